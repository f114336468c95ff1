/*
 * Replaces the shell's default prompt with a provider that shows DataHub=> in green, so the prompt
 * names the service the commands talk to.
 */
package command;

import org.jline.utils.AttributedString;
import org.jline.utils.AttributedStyle;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.shell.jline.PromptProvider;

@Configuration
public class ShellConfiguration {
    @Bean
    public PromptProvider promptProvider(){
        return () -> new AttributedString("DataHub=>",
                AttributedStyle.DEFAULT.foreground(AttributedStyle.GREEN));
    }
}
