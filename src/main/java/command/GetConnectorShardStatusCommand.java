/*
 * Registers the shell command "gcs", which prints one fixed-width row per shard of a connector,
 * showing the shard's state, current sequence, done time and update time. Each call builds a
 * client through ClientUtil.readProperty and fetches the connector's shard status map in one
 * request. The header is printed before that request, so a failed request leaves the header
 * followed by the request id and message line.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorShardStatusEntry;
import com.aliyun.datahub.client.model.GetConnectorShardStatusResult;

import java.util.Map;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class GetConnectorShardStatusCommand {

    @ShellMethod(value = "Get connector shard status", group = "shard", key ="gcs",prefix = "")
    public void getConnectorShard(@ShellOption(value = "-p",help = "projectName") String projectName,
                                  @ShellOption(value = "-t",help = "topicName") String topicName,
                                  @ShellOption(value = "-c",help = "connectorId") String connectorId){
        try {
            // %-15s sets a minimum width, not a maximum, so a value longer than 15 characters
            // pushes the later columns of its row to the right instead of being cut.
            System.out.format("%-15s%-15s%-15s%-15s%-15s\n",
                    "ShardId", "State", "CurSequence", "DoneTime","UpdateTime");
            GetConnectorShardStatusResult connectorShardStatus = ClientUtil.readProperty().getConnectorShardStatus(projectName, topicName, connectorId);
            Map<String, ConnectorShardStatusEntry> entryMap = connectorShardStatus.getStatusEntryMap();
            // Rows follow the iteration order of the returned map, and nothing here sorts them by
            // shard id.
            for(Map.Entry<String, ConnectorShardStatusEntry> entry : entryMap.entrySet()){//逐条输出分片信息
                String key = entry.getKey();
                ConnectorShardStatusEntry value = entry.getValue();
                System.out.format("%-15s%-15s%-15s%-15s%-15s\n",
                        key, value.getState(), value.getCurrSequence(),value.getDoneTime(),value.getUpdateTime());
            }
        }catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }
    }
}
