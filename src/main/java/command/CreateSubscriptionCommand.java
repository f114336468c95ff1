/*
 * Defines the shell command css, which creates a subscription on a topic with the given comment.
 * It prints a success line, or the request id and message when the client throws a
 * DatahubClientException.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class CreateSubscriptionCommand {

    @ShellMethod(value = "create subscription ",group = "subscription",key ="css",prefix = "")
    public void createSubscriptionCommand(@ShellOption(value = "-p", help = "projectName") String projectName,
                                          @ShellOption(value = "-t", help = "topicName") String topicName,
                                          @ShellOption(value = "-c", help = "comment") String comment){
        try {
            // All three options are required, and whatever createSubscription returns is discarded
            // rather than printed.
            ClientUtil.readProperty().createSubscription(projectName,topicName,comment);
            System.out.println("create subscription success ");
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
