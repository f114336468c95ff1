/*
 * Registers the shell command "lss", which prints one page of a topic's subscriptions. Each
 * subscription gets a tab-separated line of id, state, type and comment. Page number and page size
 * arrive as strings, with defaults 1 and 100, and are converted to integers just before the
 * request.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ListSubscriptionResult;
import com.aliyun.datahub.client.model.SubscriptionEntry;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class ListSubscriptionCommand {

    @ShellMethod(value = " List subscription",group = "subscription",key = "lss",prefix = "")
    public void listSubscriptionCommand(@ShellOption(value = "-p",help = "projectName") String projectName,
                                        @ShellOption(value = "-t",help = "topicName")String topicName,
                                        @ShellOption(value = "-n",help = "pageNum",defaultValue = "1") String pageNum,
                                        @ShellOption(value = "-s",help = "pageSize",defaultValue = "100") String pageSize){
        try {
            // Integer.valueOf throws NumberFormatException for input such as "ten". Only
            // DatahubClientException is caught here, so that exception leaves the method.
            ListSubscriptionResult listSubscriptionResult = ClientUtil.readProperty().listSubscription(projectName, topicName, Integer.valueOf(pageNum), Integer.valueOf(pageSize));
            // An empty page prints nothing at all, not even a header.
            if(listSubscriptionResult.getSubscriptions().size()>0){
                for (SubscriptionEntry entry : listSubscriptionResult.getSubscriptions()) {
                    System.out.println(entry.getSubId()+"\t"+entry.getState()+"\t"+entry.getType()+"\t"+entry.getComment());
                }
            }
        }catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }
    }
}
