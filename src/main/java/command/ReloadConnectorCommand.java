/*
 * Registers the shell command "rc", which asks the service to reload one connector of a topic. The
 * connector is named by project, topic and connector id. The success line prints only when
 * reloadConnector returns without throwing, and a DatahubClientException prints the request id and
 * message instead.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class ReloadConnectorCommand {


    @ShellMethod(value = "Reload connector",group = "connector",key = "rc",prefix = "")
    public void reloadConnector(@ShellOption(value = "-p", help = "projectName") String projectName,
                                @ShellOption(value = "-t", help = "topicName") String topicName,
                                @ShellOption(value = "-c", help = "connectorId") String connectorId){
           try {
               // The call's result is discarded, so nothing about the connector's new state is
               // shown.
               ClientUtil.readProperty().reloadConnector(projectName,topicName,connectorId);
               System.out.println("reload connector successful");
           }catch (DatahubClientException e) {
               System.out.println("requestId:" + e.getRequestId() +"\tmessage:" + e.getErrorMessage());
            }
    }
}
