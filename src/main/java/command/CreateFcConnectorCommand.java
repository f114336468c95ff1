/*
 * Shell command "cfc" creates a sink connector that sends a topic's records to a function service.
 * It parses the column list, then builds a config holding the service, endpoint, function and auth
 * settings. It creates the connector starting from the current time and reports
 * DatahubClientException as a request id and message.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.SinkConfig;
import com.aliyun.datahub.client.model.SinkFcConfig;

import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateFcConnectorCommand {

    @ShellMethod(value = "Create fc connector",group = "connector",key="cfc",prefix = "")
    public static void createFcConnector(
            @ShellOption(value = "-p",help = "projectName")String projectName,
            @ShellOption(value = "-t",help = "topicName")String topicName,
            @ShellOption(value = "-e",help = "endpoint")String endpoint,
            @ShellOption(value = "-s",help = "service")String service,
            @ShellOption(value = "-f",help = "function")String function,
            @ShellOption(value = "-au",help = "authMode AK OR STS",defaultValue = "STS" )String authMode,
            @ShellOption(value = "-i",help = "accessId",defaultValue = "")String accessId,
            @ShellOption(value = "-k",help = "accessKey",defaultValue = "")String accessKey,
            @ShellOption(value = "-n",help = " columnName such as (field1,field2)  ")String columnName
    ){
        try{
            DatahubClient client = ClientUtil.readProperty();
            // The -n option has no default, so a column list must always be given.
            List<String> field = Tool.getColumnField(columnName);

            SinkFcConfig config = new SinkFcConfig(){
                {
                    setService(service);
                    setEndpoint(endpoint);
                    setFunction(function);
                    // The auth mode is case-sensitive and defaults to "STS", which ignores the
                    // access id and key. These are set only with "AK".
                    if (authMode.equals("AK")){
                        setAuthMode(SinkConfig.AuthMode.AK);
                        setAccessId(accessId);
                        setAccessKey(accessKey);
                    }else if (authMode.equals("STS")){
                        setAuthMode(SinkConfig.AuthMode.STS);
                    }
                    else {
                        // Any other auth mode prints a message only; the connector is still
                        // created with no auth mode set.
                        System.out.println("authMode error");
                    }
                }
            };
            // The connector starts from the current time in milliseconds, taken at this call.
            client.createConnector(projectName,topicName,ConnectorType.SINK_FC,System.currentTimeMillis(),field,config);
            System.out.println("create connector successful");
        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }

    }
}
