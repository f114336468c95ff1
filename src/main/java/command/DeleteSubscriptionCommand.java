/*
 * Defines the shell command dsc, which deletes one subscription identified by project, topic and
 * the -s subscription id. It prints a success line, or the request id and message of a
 * DatahubClientException.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class DeleteSubscriptionCommand {

    @ShellMethod(value = "delete subscription ",group = "subscription",key ="dsc",prefix = "")
    public void deleteSubscriptionCommand(@ShellOption(value = "-p",help = "projectName") String projectName,
                                          @ShellOption(value = "-t",help = "topicName")String topicName,
                                          @ShellOption(value = "-s",help = "subId") String subId){
        try {
            // All three options are required, since none has a default value.
            ClientUtil.readProperty().deleteSubscription(projectName,topicName,subId);
            System.out.println("delete subscription successful");
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
