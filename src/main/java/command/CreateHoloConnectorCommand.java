/*
 * Shell command "chc" creates a sink connector into Hologres. It builds a config from the auth
 * mode, the endpoint or instance id, the Hologres project and topic, and the timestamp unit. It
 * then creates the connector on the -p/-t topic, starting from the current time. Option checks
 * only print messages and never stop creation.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorConfig;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.SinkConfig;
import com.aliyun.datahub.client.model.SinkHologresConfig;

import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateHoloConnectorCommand {
    @ShellMethod(value = "Create holo connector" ,group = "connector",key = "chc",prefix = "")
    public static void createHoloConnector(
            @ShellOption(value = "-p",help = "projectName")String projectName,
            @ShellOption(value = "-t",help = "topicName")String topicName,
            @ShellOption(value = "-e",help = "endpoint" ,defaultValue = "")String endpoint,
            @ShellOption(value = "-it",help = "instanceId",defaultValue = "")String instanceId,
            @ShellOption(value = "-cl",help = "column,such as (field1,field2)")String columns,
            @ShellOption(value = "-au",help = "authMode",defaultValue = "AK")String authMode,
            @ShellOption(value = "-hp",help = "holoProjectName")String holoProjectName,
            @ShellOption(value = "-ht",help = "holoTopicName")String holoTopicName,
            @ShellOption(value = "-i",help = "accessId",defaultValue = "")String accessId,
            @ShellOption(value = "-k",help = "accessKey",defaultValue = "")String accessKey,
            @ShellOption(value = "-u",help = "timestampUnit",defaultValue = "MICROSECOND")String timestampUnit
    ){
        // Creating the client, parsing the columns and building the config all happen outside the
        // try. Exceptions from these steps reach the shell.
        DatahubClient client = ClientUtil.readProperty();
        List<String> field = Tool.getColumnField(columns);
        SinkHologresConfig config = new SinkHologresConfig(){
            {
                // The auth mode defaults to "AK" here, unlike the other connector commands. The
                // literal-first equals does not throw if authMode is null.
                if ("AK".equals(authMode)){
                    setAuthMode(SinkConfig.AuthMode.AK);
                    setAccessId(accessId);
                    setAccessKey(accessKey);
                }else if ("STS".equals(authMode)){
                    setAuthMode(SinkConfig.AuthMode.STS);
                }else {
                    System.out.println("authMode error");
                }
                // The endpoint wins when both are given. For example, -e x -it y sets only the
                // endpoint, and the instance id is dropped. When neither is given, a message is
                // printed and creation still goes ahead.
                if(endpoint!=null&&endpoint.length()!=0){
                    setEndpoint(endpoint);
                }else if(instanceId!=null&&instanceId.length()!=0){
                    setInstanceId(instanceId);
                }else {
                    System.out.println("you must set endpoint or instanceId");
                }
                setProjectName(holoProjectName);
                setTopicName(holoTopicName);
                // The unit is upper-cased first, so "second" selects SECOND. An unknown unit
                // prints a message and leaves the unit unset.
                switch (timestampUnit.toUpperCase()){
                    case "MICROSECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.MICROSECOND);
                        break;
                    case "MILLISECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.MILLISECOND);
                        break;
                    case "SECOND":setTimestampUnit(ConnectorConfig.TimestampUnit.SECOND);
                        break;
                    default:System.out.println("Invalid timestamp type:"+timestampUnit);
                }
            }
        };
        try {
            // Only this call is covered by the DatahubClientException handler.
            client.createConnector(projectName, topicName,ConnectorType.SINK_HOLOGRES,System.currentTimeMillis(), field, config);
            System.out.println("create connector successful");
        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }

}
