/*
 * Checks how the console starts. Lines typed into a terminal run in order until exit. One command
 * line runs as a one-shot command. A missing conf file stops a command with its path in the error,
 * and an unknown command prints the help listing.
 */
package command;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.jline.reader.LineReader;
import org.jline.reader.LineReaderBuilder;
import org.jline.reader.Parser;
import org.jline.terminal.impl.DumbTerminal;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.Shell;
import org.springframework.shell.jline.InteractiveShellApplicationRunner;
import org.springframework.shell.jline.PromptProvider;

public class ConsoleStartTest extends ConsoleTest {

    @Autowired
    Shell shell;

    @Autowired
    Parser parser;

    @Autowired
    PromptProvider promptProvider;

    @Test
    public void interactiveConsoleRunsTypedLinesUntilExit() throws Exception {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        // The line after exit must never run. after_exit can still be created at the end only
        // because the loop stopped at exit, since a second create of the same project is refused.
        String typed = "cp -p typed_a -t c\ncp -p typed_b -t c\nhelp\nexit\ncp -p after_exit -t c\n";
        LineReader reader = LineReaderBuilder.builder().parser(parser)
                .terminal(new DumbTerminal(new ByteArrayInputStream(typed.getBytes()), screen)).build();
        // shell.run returns once exit is read, so the checks below see everything the earlier
        // lines did.
        shell.run(new InteractiveShellApplicationRunner.JLineInputProvider(reader, promptProvider));

        assertThat(promptProvider.getPrompt().toAnsi(), containsString("\u001B[32mDataHub=>"));
        // One prompt is drawn for each of the four lines read: cp, cp, help and exit.
        assertThat(screen.toString(), containsString("DataHub=>DataHub=>DataHub=>DataHub=>"));
        assertThat(output.toString(), containsString("project:typed_a create success\nproject:typed_b create success\n"));
        // Help goes to the shell's own terminal, not to the typed session's screen.
        assertThat(TERMINAL.toString(), containsString("subscription"));
        assertThat(run("cp -p after_exit -t c"), containsString("project:after_exit create success"));
    }

    @Test
    public void oneShotCommandRunsItsLine() throws Exception {
        assertThat(run("cp -p demo_p -t first_comment"), containsString("project:demo_p create success"));
    }

    @Test
    public void missingConfIsReportedWithItsPath() throws Exception {
        // An empty folder as user.dir has no conf/datahub.properties. The finally block restores
        // user.dir, because the client resolves its state folder from it and later tests need the
        // old value.
        System.setProperty("user.dir", Files.createTempDirectory("noconf").toString());
        try {
            run("gt -p demo_p -t t1");
            Assert.fail("a command ran with no conf");
        } catch (IllegalStateException e) {
            assertThat(e.getMessage(), containsString("datahub.properties"));
        } finally {
            System.setProperty("user.dir", workDir.getPath());
        }
    }

    @Test
    public void unknownOneShotCommandPrintsHelp() throws Exception {
        run("nosuch -p x");
        assertThat(TERMINAL.toString(), containsString("No command found for 'nosuch -p x'"));
        assertThat(TERMINAL.toString(), containsString("AVAILABLE COMMANDS"));
        assertThat(TERMINAL.toString(), containsString("cp: Create project"));
    }
}
