/*
 * Implements the "uct" shell command, which sets the connector of one type on a topic to STOPPED
 * or RUNNING and prints a line once the call returns.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorState;
import com.aliyun.datahub.client.model.ConnectorType;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class UpdateConnectorStateCommand {

    @ShellMethod(value = "update connector state", group = "connector", prefix = "", key = "uct")
    public void updateConnectorState(@ShellOption(value = "-p", help = "projectName") String projectName,
                                     @ShellOption(value = "-t", help = "topicName") String topicName,
                                     @ShellOption(value = "-c", help = "ConnectorType", defaultValue = "SINK_ODPS") String connectorType,
                                     @ShellOption(value = "-s", help = "connectorState,such as STOPPED or RUNNING") String connectorState) {

        try {
            DatahubClient client = ClientUtil.readProperty();
            // The state is upper-cased, so "running" also works. Any other state value makes no
            // call and prints nothing, and in that case an invalid connector type is never
            // checked.
            if (connectorState.toUpperCase().equals("STOPPED")) {
                // valueOf is case-sensitive and throws IllegalArgumentException for an unknown
                // name. The DatahubClientException handler does not catch it.
                client.updateConnectorState(projectName, topicName, ConnectorType.valueOf(connectorType), ConnectorState.STOPPED);
                System.out.println("stop connector task success!");
            }
            if (connectorState.toUpperCase().equals("RUNNING")) {
                client.updateConnectorState(projectName, topicName, ConnectorType.valueOf(connectorType), ConnectorState.RUNNING);
                System.out.println("start connector task success!");
            }
        } catch (DatahubClientException ex) {
            System.out.println("requestId:" + ex.getRequestId() + "\tmessage:" + ex.getErrorMessage());
        }
    }
}
