/*
 * Shell command "cdhc" creates a connector that copies one DataHub topic into another. The
 * connector is created on the -p/-t topic, while the config holds the -sp/-st topic and the
 * endpoint. When no column list is given, the columns are taken from the -p/-t topic's schema.
 * Auth mode and timestamp unit are chosen from string options before creation, which starts from
 * the current time.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorConfig;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.SinkConfig;
import com.aliyun.datahub.client.model.SinkDatahubConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateDataHubConnectorCommand {
    @ShellMethod(value = "Create datahub connector ",group = "connector",key = "cdhc",prefix = "")
    public static void createDataHubConnector(
            @ShellOption(value = "-p",help = "project")String projectName,
            @ShellOption(value = "-t",help = "topic")String topicName,
            @ShellOption(value = "-sp",help = "sourceProject")String sourceProjectName,
            @ShellOption(value = "-st",help = "sourceTopic")String sourceTopicName,
            @ShellOption(value = "-m",help = "authMode,AK OR STS",defaultValue = "STS")String authMode,
            @ShellOption(value = "-i",help = "accessId",defaultValue = "")String accessId,
            @ShellOption(value = "-k",help = "accessKey",defaultValue = "")String accessKey,
            @ShellOption(value = "-c",help = "column,such as (f1,f2),default all fields",defaultValue = "")String column,
            @ShellOption(value = "-e",help = "endpoint")String endpoint,
            @ShellOption(value = "-u",help = "timestampUnit",defaultValue = "MICROSECOND")String timestampUnit

    ){
        // The client and the schema lookup sit outside the try, so a DatahubClientException from
        // getTopic is not caught and reaches the shell.
        DatahubClient client = ClientUtil.readProperty();
        List<String> columns = new ArrayList<>();
        // The default for -c is "", which takes the else branch.
        if (column != null&&column.length()!=0){
            columns = Tool.getColumnField(column);
        }else {
            // The schema is read from the -p/-t topic, and every field name is used in schema
            // order. For example, a schema with fields (id, name) gives columns ["id","name"].
            List<Field> fields = client.getTopic(projectName, topicName).getRecordSchema().getFields();
            for (Field f:fields){
                columns.add(f.getName());
            }
        }
        SinkDatahubConfig config = new SinkDatahubConfig(){
            {
                // The auth mode is case-sensitive. With "AK" the access id and key are set. With
                // "STS" they are ignored. Any other value prints "authMode error" and leaves the
                // mode unset, yet the connector is still created.
                if (authMode.equals("AK")){
                    setAuthMode(SinkConfig.AuthMode.AK);
                    setAccessId(accessId);
                    setAccessKey(accessKey);
                }else if (authMode.equals("STS")){
                    setAuthMode(SinkConfig.AuthMode.STS);
                }else {
                    System.out.println("authMode error");
                }
                // The unit is upper-cased first, so "millisecond" selects MILLISECOND. An unknown
                // unit only prints a message, and creation goes ahead with no unit set.
                switch (timestampUnit.toUpperCase()){
                    case "MICROSECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.MICROSECOND);
                        break;
                    case "MILLISECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.MILLISECOND);
                        break;
                    case "SECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.SECOND);
                        break;
                    default:System.out.println("Invalid timestamp type:"+timestampUnit);
                }

                setEndpoint(endpoint);
                // The source project and topic are stored only in the config.
                setProjectName(sourceProjectName);
                setTopicName(sourceTopicName);
            }
        };

        try {
            client.createConnector(projectName, topicName, ConnectorType.SINK_DATAHUB,System.currentTimeMillis(), columns, config);
            System.out.println("create connector successful");
        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\t message"+e.getErrorMessage());
        }




    }
}
