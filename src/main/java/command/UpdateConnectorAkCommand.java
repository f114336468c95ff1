/*
 * Implements the "uca" shell command, which writes a new access id and key into the sink
 * connectors of one topic. It first lists every connector of the topic and records each one's
 * type. Then, for each connector whose type string equals the requested one, it fetches that
 * connector again and casts its config to the sink config class for that type. It sets the two
 * credentials on that config and sends it back with updateConnector. Client errors are caught once
 * for the whole run, so a failure skips every connector not yet handled.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.GetConnectorResult;
import com.aliyun.datahub.client.model.ListConnectorResult;
import com.aliyun.datahub.client.model.SinkFcConfig;
import com.aliyun.datahub.client.model.SinkHologresConfig;
import com.aliyun.datahub.client.model.SinkOdpsConfig;
import com.aliyun.datahub.client.model.SinkOssConfig;
import com.aliyun.datahub.client.model.SinkOtsConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class UpdateConnectorAkCommand {

    /**
     * None of the five options has a default value, so the shell requires each one. The same id
     * and key go to every matching connector, so a topic with two SINK_ODPS connectors has both
     * updated.
     */
    @ShellMethod(value = "Update connector ak", group = "connector", prefix = "", key = "uca")
    public static void updateConnectorAk(
            @ShellOption(value = "-p", help = "projectName") String projectName,
            @ShellOption(value = "-t", help = "topicName") String topicName,
            @ShellOption(value = "-ty", help = "connectorType,such as SINK_ODPS") String connectorType,
            @ShellOption(value = "-a", help = "accessId") String accessId,
            @ShellOption(value = "-k", help = "accessKey") String accessKey
    ) {
        try {

            DatahubClient datahubClient = ClientUtil.readProperty();
            ListConnectorResult listConnectorResult = datahubClient.listConnector(projectName, topicName);
            // There is one variable per config class, and each is assigned only in its own case
            // branch.
            SinkOdpsConfig sinkOdpsConfig = null;
            SinkFcConfig sinkFcConfig = null;
            SinkHologresConfig sinkHologresConfig = null;
            SinkOtsConfig sinkOtsConfig = null;
            SinkOssConfig sinkOssConfig = null;
            // Maps connector ID to type string. Every connector is looked up here before any
            // config is changed, so a failing get in this loop leaves all connectors as they were.
            HashMap<String, String> map = new HashMap<>();
            for (String connectorId : listConnectorResult.getConnectorIds()) {
                GetConnectorResult getConnectorResult = datahubClient.getConnector(projectName, topicName, connectorId);
                ConnectorType type = getConnectorResult.getType();
                map.put(connectorId, type.toString());
            }
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String connectorId = entry.getKey();
                String type = entry.getValue();
                // The match is an exact, case-sensitive string comparison. For example, -ty
                // sink_odps matches no connector, and the command prints nothing. Entries are
                // visited in HashMap order, not listing order.
                if (connectorType.equals(type)) {
                    switch (type) {
                        case "SINK_ODPS":
                            // The config is fetched fresh and cast to this type's class, so only
                            // the two credential fields are changed before the object is sent
                            // back.
                            sinkOdpsConfig= (SinkOdpsConfig) datahubClient.getConnector(projectName, topicName, connectorId).getConfig();
                            sinkOdpsConfig.setAccessId(accessId);
                            sinkOdpsConfig.setAccessKey(accessKey);
                            datahubClient.updateConnector(projectName, topicName, connectorId,sinkOdpsConfig);
                            System.out.println("update " + " odpsConnectorAk successful");
                            break;
                        case "SINK_HOLOGRES":
                            sinkHologresConfig= (SinkHologresConfig) datahubClient.getConnector(projectName, topicName, connectorId).getConfig();
                            sinkHologresConfig.setAccessId(accessId);
                            sinkHologresConfig.setAccessKey(accessKey);
                            datahubClient.updateConnector(projectName, topicName, connectorId,sinkHologresConfig);
                            System.out.println("update " + " holoConnectorAk successful");
                            break;
                        case "SINK_OTS":
                            sinkOtsConfig= (SinkOtsConfig) datahubClient.getConnector(projectName, topicName, connectorId).getConfig();
                            sinkOtsConfig.setAccessId(accessId);
                            sinkOtsConfig.setAccessKey(accessKey);
                            datahubClient.updateConnector(projectName, topicName, connectorId,sinkOtsConfig);
                            System.out.println("update " + " otsConnectorAk successful");
                            break;
                        case "SINK_OSS":
                            sinkOssConfig= (SinkOssConfig) datahubClient.getConnector(projectName, topicName, connectorId).getConfig();
                            sinkOssConfig.setAccessId(accessId);
                            sinkOssConfig.setAccessKey(accessKey);
                            datahubClient.updateConnector(projectName, topicName, connectorId,sinkOssConfig);
                            System.out.println("update " + " ossConnectorAk successful");
                            break;
                        case "SINK_FC":
                            sinkFcConfig= (SinkFcConfig)  datahubClient.getConnector(projectName, topicName, connectorId).getConfig();
                            sinkFcConfig.setAccessId(accessId);
                            sinkFcConfig.setAccessKey(accessKey);
                            datahubClient.updateConnector(projectName, topicName, connectorId,sinkFcConfig);
                            System.out.println("update " + " fcConnectorAk successful");
                            break;
                        // Reached only when a connector's type equals the requested string but is
                        // none of the five handled sinks. That connector is left unchanged.
                        default:
                            System.out.println("Invalid connector type");
                    }
                }
            }
        } catch (DatahubClientException ex) {
            // Only client exceptions are caught. Updates already sent before the failure are not
            // rolled back.
            System.out.println("requestId:" + ex.getRequestId() + "\tmessage:" + ex.getErrorMessage());
        }
    }
}
