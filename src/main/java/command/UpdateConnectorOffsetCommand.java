/*
 * Implements the "uco" shell command, which moves the read position of a topic's sink connectors
 * to a point in time. It lists the topic's connectors and shards and records each connector's
 * type. For a connector whose type matches the requested one, it stops that connector type. Then,
 * for every shard, it asks for a SYSTEM_TIME cursor at the parsed time and stores that cursor's
 * sequence, together with the time, as the shard's offset. Finally it sets the connector type
 * running again. Client errors print a request id and message, and an unparseable timestamp prints
 * a stack trace.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorOffset;
import com.aliyun.datahub.client.model.ConnectorState;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.CursorType;
import com.aliyun.datahub.client.model.GetConnectorResult;
import com.aliyun.datahub.client.model.ListConnectorResult;
import com.aliyun.datahub.client.model.ListShardResult;
import com.aliyun.datahub.client.model.ShardEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class UpdateConnectorOffsetCommand {
    /**
     * When -ti is omitted, the default is parsed in the JVM's default time zone. It becomes epoch
     * millisecond 0 only when that zone is UTC. In a zone eight hours ahead, it becomes -28800000.
     */
    @ShellMethod(value = "Update connector offset", group = "connector", prefix = "", key = "uco")
    public static void updateConnectorOffset(
            @ShellOption(value = "-p", help = "projectName") String projectName,
            @ShellOption(value = "-t", help = "topicName") String topicName,
            @ShellOption(value = "-ty", help = "connectorType,such as SINK_ODPS") String connectorType,
            @ShellOption(value = "-ti", help = "timestamp", defaultValue = "1970-01-01 00:00:00") String timestamp
    ) {
        try {
            DatahubClient datahubClient = ClientUtil.readProperty();
            ListConnectorResult listConnectorResult = datahubClient.listConnector(projectName, topicName);
            // Maps connector ID to type string. Because it is a HashMap, matching connectors are
            // handled in no fixed order.
            HashMap<String, String> map = new HashMap<>();
            // Shards are listed once, through a second client from ClientUtil.readProperty, and
            // the same list is reused for every matched connector.
            ListShardResult listShardResult = ClientUtil.readProperty().listShard(projectName, topicName);
            for (String connectorId : listConnectorResult.getConnectorIds()) {
                GetConnectorResult getConnectorResult = datahubClient.getConnector(projectName, topicName, connectorId);
                ConnectorType type = getConnectorResult.getType();
                map.put(connectorId, type.toString());
            }
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Only the type is read from the entry. The state and offset calls below address
                // the connector by project, topic and type, not by ID.
                String type = entry.getValue();
                // Both parses use the same pattern and default zone, so a valid timestamp gives
                // startTime and time the same epoch milliseconds. startTime is stored in the
                // offset and time selects the cursor. Either parse throws the ParseException
                // caught below.
                long startTime = new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").parse(timestamp).getTime();
                // Parsing runs once per map entry, before the type check. A malformed timestamp
                // therefore throws on the first entry, before anything is stopped. With no
                // connectors, no parse happens at all, and nothing is printed.
                SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(timestamp);
                long time=date.getTime();
                // If several connectors share the requested type, the stop, reset and restart
                // sequence runs once for each of them.
                if (connectorType.equals(type)) {
                    switch (type) {
                        case "SINK_ODPS":
                            // The connector is stopped before any shard offset is written. If a
                            // later call throws, control leaves for the handler without reaching
                            // the RUNNING call, so the connector stays stopped.
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_ODPS,ConnectorState.STOPPED);
                            // Each shard gets its own lookup. getCursor with SYSTEM_TIME and time
                            // returns that shard's sequence, and the offset pairs it with
                            // startTime.
                            for (ShardEntry entries :  listShardResult.getShards()) {
                                long seq = datahubClient.getCursor(projectName,topicName, entries.getShardId(), CursorType.SYSTEM_TIME,time).getSequence();
                                // The anonymous subclass sets both fields in its instance
                                // initializer. It can read seq and startTime because both locals
                                // are effectively final.
                                datahubClient.updateConnectorOffset(projectName,topicName,ConnectorType.SINK_ODPS, entries.getShardId(), new ConnectorOffset() {
                                    {
                                        setTimestamp(startTime);
                                        setSequence(seq);
                                    }
                                });
                            }
                            // The connector is restarted only after every shard's offset has been
                            // written, and the success line follows the restart.
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_ODPS,ConnectorState.RUNNING);
                            System.out.println("resetoffset:" + type + " success");
                            break;
                        // This branch and the SINK_OTS, SINK_OSS and SINK_FC branches repeat the
                        // SINK_ODPS steps. They differ only in the ConnectorType constant passed
                        // to the state and offset calls.
                        case "SINK_HOLOGRES":
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_HOLOGRES,ConnectorState.STOPPED);
                            for (ShardEntry entries : listShardResult.getShards()) {
                                long seq = datahubClient.getCursor(projectName,topicName, entries.getShardId(), CursorType.SYSTEM_TIME,time).getSequence();
                                datahubClient.updateConnectorOffset(projectName,topicName,ConnectorType.SINK_HOLOGRES, entries.getShardId(), new ConnectorOffset() {
                                    {
                                        setTimestamp(startTime);
                                        setSequence(seq);
                                    }
                                });
                            }
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_HOLOGRES,ConnectorState.RUNNING);
                            System.out.println("resetoffset:" + type + " success");
                            break;
                        case "SINK_OTS":
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_OTS,ConnectorState.STOPPED);
                            for (ShardEntry entries : listShardResult.getShards()) {
                                long seq = datahubClient.getCursor(projectName,topicName, entries.getShardId(), CursorType.SYSTEM_TIME,time).getSequence();
                                datahubClient.updateConnectorOffset(projectName,topicName,ConnectorType.SINK_OTS, entries.getShardId(), new ConnectorOffset() {
                                    {
                                        setTimestamp(startTime);
                                        setSequence(seq);
                                    }
                                });
                            }
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_OTS,ConnectorState.RUNNING);
                            System.out.println("resetoffset:" + type + " success");
                            break;
                        case "SINK_OSS":
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_OSS,ConnectorState.STOPPED);
                            for (ShardEntry entries : listShardResult.getShards()) {
                                long seq = datahubClient.getCursor(projectName,topicName, entries.getShardId(), CursorType.SYSTEM_TIME,time).getSequence();
                                datahubClient.updateConnectorOffset(projectName,topicName,ConnectorType.SINK_OSS, entries.getShardId(), new ConnectorOffset() {
                                    {
                                        setTimestamp(startTime);
                                        setSequence(seq);
                                    }
                                });
                            }
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_OSS,ConnectorState.RUNNING);
                            System.out.println("resetoffset:" + type + " success");
                            break;
                        case "SINK_FC":
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_FC,ConnectorState.STOPPED);
                            for (ShardEntry entries :listShardResult.getShards()) {
                                long seq = datahubClient.getCursor(projectName,topicName, entries.getShardId(), CursorType.SYSTEM_TIME,time).getSequence();
                                datahubClient.updateConnectorOffset(projectName,topicName,ConnectorType.SINK_FC, entries.getShardId(), new ConnectorOffset() {
                                    {
                                        setTimestamp(startTime);
                                        setSequence(seq);
                                    }
                                });
                            }
                            datahubClient.updateConnectorState(projectName,topicName,ConnectorType.SINK_FC,ConnectorState.RUNNING);
                            System.out.println("resetoffset:" + type + " success");
                            break;
                        // Reached when a connector's type equals the requested string but has no
                        // branch here. Nothing is stopped or changed for that connector.
                        default:
                            System.out.println("Invalid connector type");
                    }
                }
            }
        } catch (DatahubClientException ex) {
            // After a failure partway through a reset, the shards already written keep their new
            // offsets. The connector keeps whatever state the last successful call gave it.
            System.out.println("requestId:" + ex.getRequestId() + "\tmessage:" + ex.getErrorMessage());
        } catch (ParseException e) {
            // A timestamp that does not fit yyyy-MM-dd HH:mm:ss ends up here before any connector
            // has been stopped, because parsing precedes the first state call.
            e.printStackTrace();
        }
    }
}
