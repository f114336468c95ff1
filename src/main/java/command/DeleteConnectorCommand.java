/*
 * Defines the shell command dc, which deletes one or more connectors of a topic. It prints a line
 * after each deletion, or the request id and message if the client throws.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class DeleteConnectorCommand {

    @ShellMethod(value = "Delete connector",group = "connector",key ="dc",prefix = "")
    public void deleteConnector(@ShellOption(value = "-p",help = "projectName") String projectName,
                                @ShellOption(value = "-t",help = "topicName") String topicName,
                                @ShellOption(value = "-c",help = "connectorIdList ") String... connectorIdList){
        try {
            // The loop stops at the first DatahubClientException. Connectors deleted before it
            // stay deleted, and later ids are not tried. A fresh readProperty call is made for
            // every id.
            for (String connectorId : connectorIdList){
                ClientUtil.readProperty().deleteConnector(projectName,topicName,connectorId);
                System.out.println("connector:"+connectorId+" delete success");
            }
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
