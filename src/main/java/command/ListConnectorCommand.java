/*
 * Registers the shell command "lc", which prints a topic's connectors. First comes each connector
 * id, prefixed with the topic name and a tab, then each connector name on a line of its own. The
 * two lists are printed in separate loops, so an id and its name never share a line. A
 * DatahubClientException prints the request id and message instead.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ListConnectorResult;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class ListConnectorCommand {
    @ShellMethod(value = "List connector",group = "connector",key = "lc",prefix = "")
    public void listConnector(
            @ShellOption(value = "-p", help = "projectName") String projectName,
            @ShellOption(value = "-t", help = "topicName") String topicName){
        try
        {
            ListConnectorResult listConnectorResult = ClientUtil.readProperty().listConnector(projectName, topicName);
            for (String cId : listConnectorResult.getConnectorIds()) {
                System.out.println(topicName + "\t" + cId);
            }
            for (String name : listConnectorResult.getConnectorNames()) {
                System.out.println(name);
            }
        }
        catch (DatahubClientException e)
        {
            System.out.println("requestId:" + e.getRequestId() +"\tmessage:" + e.getErrorMessage());
        }
    }

}
