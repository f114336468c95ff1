/*
 * Spring Boot runner that lets the shell run a single command given on the process command line.
 * With no arguments it returns and leaves the interactive prompt to start as usual. With
 * arguments, it disables the interactive runner and replays the arguments as one line of script
 * input.
 */
package command;

import java.io.StringReader;

import org.jline.reader.Parser;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.shell.CommandNotFound;
import org.springframework.shell.Shell;
import org.springframework.shell.jline.FileInputProvider;
import org.springframework.shell.jline.InteractiveShellApplicationRunner;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * A low order value makes this runner run before the interactive shell runner, so that it can
 * disable that runner in time.
 */
@Order(-100)
@Component
public class CliApplicationRunner implements ApplicationRunner{

    @Lazy
    @Autowired
    private Parser parser;

    @Lazy
    @Autowired
    private Shell shell;

    @Lazy
    @Autowired
    private ConfigurableEnvironment environment;


    @Override
    public void run(ApplicationArguments args) throws Exception {
        String[] sourceArgs = args.getSourceArgs();
        if (sourceArgs.length == 0) {
            return;
        }
        // This must happen before the command runs so that no interactive prompt opens after the
        // command finishes.
        InteractiveShellApplicationRunner.disable(environment);

        // Arguments are joined with single spaces and tokenized again by the parser, so quoting is
        // lost. For example ["acf","-p","my proj"] becomes "acf -p my proj", and "my" and "proj"
        // are read as separate tokens.
        String argStr = StringUtils.arrayToDelimitedString(sourceArgs, " ");
        try {
            shell.run(new FileInputProvider(new StringReader(argStr), parser));
        } catch (CommandNotFound ex) {
            // Show help on invalid command
            shell.run(new FileInputProvider(new StringReader("help"), parser));
        }
    }
}
