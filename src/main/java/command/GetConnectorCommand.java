/*
 * Defines the shell command gc, which prints a table with one row per shard of a connector. It
 * fetches the connector itself and its per-shard status with two separate client calls, then joins
 * them. State comes from each status entry, while type and columns come from the connector and
 * repeat on every row.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorShardStatusEntry;
import com.aliyun.datahub.client.model.GetConnectorResult;
import com.aliyun.datahub.client.model.GetConnectorShardStatusResult;

import java.util.Map;
import java.util.Set;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class GetConnectorCommand {

    @ShellMethod(value = "Get connector",group = "connector",key ="gc",prefix = "")
    public void getConnector(@ShellOption(value = "-p", help = "projectName") String projectName,
                             @ShellOption(value = "-t", help = "topicName") String topicName,
                             @ShellOption(value = "-c", help = "connectorId") String connectorId){
        try {
            GetConnectorResult getConnectorResult = ClientUtil.readProperty().getConnector(projectName,topicName,connectorId);
            GetConnectorShardStatusResult connectorShardStatus = ClientUtil.readProperty().getConnectorShardStatus(projectName,topicName,connectorId);
            Map<String, ConnectorShardStatusEntry> statusEntryMap = connectorShardStatus.getStatusEntryMap();
            Set<String> set = statusEntryMap.keySet();
            // Each column is left-justified and padded to 15 characters. Longer values are printed
            // whole and push the later columns to the right.
            System.out.format("%-15s%-15s%-15s%-15s\n","Shard","State","Type","Columns");
            // Rows follow the iteration order of the returned map's key set.
            for (String key : set){
                ConnectorShardStatusEntry connectorShardStatusEntry = statusEntryMap.get(key);
                System.out.format("%-15s%-15s%-15s%-15s\n",key,connectorShardStatusEntry.getState(),getConnectorResult.getType(),getConnectorResult.getColumnFields().toString());
            }
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
