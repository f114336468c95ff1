/*
 * Defines the shell command dt, which deletes several topics of one project through a single
 * client obtained before the loop.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class DeleteTopicCommand {

    @ShellMethod(value = "Delete topic",group = "topic",key ="dt",prefix = "")
    public void deleteTopic(@ShellOption(value = "-p", help = "projectName") String projectName,
                            @ShellOption(value = "-t", help ="topicNameList") String... topicList){
        try {
            DatahubClient datahubClient = ClientUtil.readProperty();
            // Topics are deleted in the order given. The first DatahubClientException ends the
            // loop, leaves earlier deletions in place and prints its request id and message.
            for (String topic : topicList) {
                datahubClient.deleteTopic(projectName,topic);
                System.out.println("delete topic:"+topic+" successful ");
            }
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
