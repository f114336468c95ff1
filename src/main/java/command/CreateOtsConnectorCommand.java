/*
 * Defines the shell command cotsc, which creates a connector that sinks a DataHub topic into an
 * OTS table. The columns come only from the required -c text via Tool.getColumnField, never from
 * the topic schema. A SinkOtsConfig is filled by double-brace initialisation, and one
 * createConnector call is made. Client errors are printed as request id and message.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.SinkOtsConfig;

import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateOtsConnectorCommand {

    /**
     * -p, -t, -it, -ta, -e, -wm and -c have no defaults, so they must be supplied. -m defaults to
     * STS, so the access id and key are ignored unless -m AK is given.
     */
    @ShellMethod(value = "Create ots connector",group = "connector",key = "cotsc")
    public void createOtsConnector(@ShellOption(value = "-p",help = "projectName") String projectName,
                                   @ShellOption(value = "-t",help = "topicName") String topicName,
                                   @ShellOption(value = "-i",help = "accessId",defaultValue = "") String otsAccessId,
                                   @ShellOption(value = "-k",help = "accessKey",defaultValue = "")String otsAccessKey,
                                   @ShellOption(value = "-it",help = "instanceId") String instanceId,
                                   @ShellOption(value = "-m",help = "authMode",defaultValue = "STS") String authMode,
                                   @ShellOption(value = "-ta",help = "table") String table,
                                   @ShellOption(value = "-e",help = "endpoint") String endpoint,
                                   @ShellOption(value = "-wm",help = "writeMode PUT OR UPDATE") String writeMode,
                                   @ShellOption(value = "-c", help = "column such as (field1,field2)") String columnName){
        try {
            List<String> field = Tool.getColumnField(columnName);
            SinkOtsConfig config = new SinkOtsConfig(){
                {
                    setEndpoint(endpoint);
                    setInstance(instanceId);
                    setTable(table);
                    if(authMode.equals("AK")){
                        setAuthMode(AuthMode.AK);
                        setAccessId(otsAccessId);
                        setAccessKey(otsAccessKey);
                    }else if(authMode.equals("STS")){
                        setAuthMode(AuthMode.STS);
                    }else{
                        System.out.println("authMode error");
                    }
                    // Both tests are exact and case-sensitive, so a value such as put matches
                    // neither and no write mode is set.
                    if(writeMode.equals("PUT")){setWriteMode(WriteMode.PUT);}
                    if(writeMode.equals("UPDATE")){setWriteMode(WriteMode.UPDATE);}
                }
            };
            ClientUtil.readProperty().createConnector(projectName,topicName,ConnectorType.SINK_OTS,field,config);
            System.out.println("create  connector successful");
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
