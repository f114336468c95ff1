/*
 * Implements the "utl" shell command, which sends one updateTopic call for a topic with the given
 * lifecycle and comment.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class UpdateTopicCommand {
    @ShellMethod(value = "Update topic lifeCycle", group = "topic", prefix = "", key="utl")
    public void updateTopic(
            @ShellOption(value = "-p", help = "projectName") String projectName,
            @ShellOption(value = "-t", help = "topicName") String topicName,
            @ShellOption(value = "-l", help = "lifeCycle") int lifeCycle,
            @ShellOption(value = "-c", help = "comment") String comment) {
        try {
            // -l must parse as an int, and -c has no default, so both values are required. The
            // success line prints only when updateTopic returns without throwing.
            ClientUtil.readProperty().updateTopic(projectName,topicName,lifeCycle,comment);
            System.out.println("update topic lifeCycle success!");
        } catch (DatahubClientException ex) {
            System.out.println("requestId:" + ex.getRequestId() + "\tmessage:" + ex.getErrorMessage());
        }
    }

}
