/*
 * Shell command "cec" creates an Elasticsearch sink connector. It parses four comma lists (id,
 * type, router and column fields) and turns the start timestamp into epoch milliseconds. It then
 * builds the ES config and creates the connector from that start time. Unlike the other create
 * commands, the start time comes from the user here, not from the current time.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.SinkEsConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateEsConnectorCommand {

    @ShellMethod(value = "Create elasticsearch connector" ,group = "connector",key = "cec",prefix = "")
    public static void createEsConnector(
            @ShellOption(value = "-p",help = "projectName")String projectName,
            @ShellOption(value = "-t",help = "topicName")String topicName,
            @ShellOption(value = "-e",help = "endpoint")String endpoint,
            @ShellOption(value = "-i",help = "index")String index,
            @ShellOption(value = "-u",help = "user")String user,
            @ShellOption(value = "-w",help = "password")String password,
            @ShellOption(value = "-n",help = " idFields such as (field1,field2)  ")String idFields,
            @ShellOption(value = "-ty",help = " typeFields such as (field1,field2)  ")String typeFields,
            @ShellOption(value = "-r",help = " routerFields such as (field1,field2)  ")String routerFields,
            @ShellOption(value = "-c",help = " columnFields such as (field1,field2)  ")String columnFields,
            @ShellOption(value = "-ti",help = "timestamp",defaultValue = "1970-01-01 00:00:00")String timestamp
    ){
        try {
            DatahubClient client = ClientUtil.readProperty();
            // The id, type and router lists go into the config. The column list is passed
            // separately as the connector's columns.
            List<String> id = Tool.getColumnField(idFields);
            List<String> type = Tool.getColumnField(typeFields);
            List<String> router = Tool.getColumnField(routerFields);
            List<String> column = Tool.getColumnField(columnFields);
            // The timestamp is parsed in the JVM's default time zone. So the default "1970-01-01
            // 00:00:00" is 0 only under UTC; under UTC+8 it is -28800000 ms. An unparseable string
            // throws the ParseException caught below, before anything is created.
            long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp).getTime();

            SinkEsConfig config = new SinkEsConfig(){
                {
                    setEndpoint(endpoint);
                    setIndex(index);
                    setUser(user);
                    setPassword(password);
                    setIdFields(id);
                    setTypeFields(type);
                    setRouterFields(router);
                    // Proxy mode is always turned on; no option changes it.
                    setProxyMode(true);
                }
            };
            // startTime is the parsed -ti value.
            client.createConnector(projectName,topicName,ConnectorType.SINK_ES,startTime,column,config);
            System.out.println("create connector successful");
        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }catch (ParseException e){
            // A bad timestamp prints only a stack trace, with no short user message.
            e.printStackTrace();
        }
    }
}
