package command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.jline.reader.LineReader;
import org.jline.reader.Parser;
import org.jline.terminal.Terminal;
import org.jline.terminal.impl.DumbTerminal;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.DefaultApplicationArguments;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.core.env.Environment;
import org.springframework.shell.Shell;
import org.springframework.shell.jline.InteractiveShellApplicationRunner;
import org.springframework.shell.jline.PromptProvider;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Starts the console as Run does, with the prompt off, in a fresh working directory whose
 * conf/datahub.properties points the stand-in service at a folder of its own. Lines run the way a
 * one-shot command does, through CliApplicationRunner.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = {Run.class, ConsoleTest.TestTerminal.class}, properties = "spring.shell.interactive.enabled=false")
public abstract class ConsoleTest {

    /** What the shell itself writes (help, errors) instead of the console's terminal. */
    static final ByteArrayOutputStream TERMINAL = new ByteArrayOutputStream();

    static File workDir;

    @Rule
    public OutputCapture output = new OutputCapture();

    @Autowired
    CliApplicationRunner runner;

    @TestConfiguration
    static class TestTerminal {
        @Bean
        @Primary
        Terminal testTerminal() throws IOException {
            return new DumbTerminal(new ByteArrayInputStream(new byte[0]), TERMINAL);
        }

        /** The prompt's runner, which the console has and which stays off here. */
        @Bean
        InteractiveShellApplicationRunner interactiveShellApplicationRunner(@Lazy LineReader lineReader, PromptProvider promptProvider,
                @Lazy Parser parser, @Lazy Shell shell, Environment environment) {
            return new InteractiveShellApplicationRunner(lineReader, promptProvider, parser, shell, environment);
        }
    }

    @BeforeClass
    public static void newWorkDir() throws IOException {
        workDir = Files.createTempDirectory("console").toFile();
        File conf = new File(workDir, "conf");
        conf.mkdir();
        Files.write(new File(conf, "datahub.properties").toPath(),
                "datahub.accessid=tester\ndatahub.accesskey=k\ndatahub.endpoint=data\n".getBytes());
        System.setProperty("user.dir", workDir.getPath());
    }

    /** Runs one command line as the program's arguments and returns what it printed. */
    String run(String line) throws Exception {
        output.reset();
        TERMINAL.reset();
        runner.run(new DefaultApplicationArguments(line.split(" ")));
        return output.toString();
    }

    /** Asserts that the pattern occurs in the text, with . matching line ends too. */
    static void assertFinds(String regex, String text) {
        Assert.assertTrue(text, Pattern.compile(regex, Pattern.DOTALL).matcher(text).find());
    }

    /** Creates a project and in it a TUPLE topic of two shards with a name and an age field. */
    void tupleTopic(String project, String topic) throws Exception {
        run("cp -p " + project + " -t c");
        run("ct -p " + project + " -t " + topic + " -m TUPLE -f [(name,string,true),(age,bigint,false)] -s 2 -l 3 -c c1");
    }
}
