/*
 * Shell command "cdc" creates a sink connector that writes a topic into a MySQL or ADS table. It
 * parses the column list and builds the matching config from the host, port, database, table,
 * credentials and insert-mode options. It then creates the connector starting from the current
 * time. Only DatahubClientException is reported; other failures reach the shell.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.SinkAdsConfig;
import com.aliyun.datahub.client.model.SinkMysqlConfig;

import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateDataBaseConnectorCommand {
    @ShellMethod(value = "Create database connector,ads and mysql",group = "connector",key = "cdc",prefix = "")
    public static void createDataBaseConnector(
            @ShellOption(value = "-p",help = "projectName")String projectName,
            @ShellOption(value = "-t",help = "topicName")String topicName,
            @ShellOption(value = "-h",help = "host")String host,
            @ShellOption(value = "-po",help = "port")int port,
            @ShellOption(value = "-ty",help = "database type:mysql or ads ")String type,
            @ShellOption(value = "-d",help = "database ")String database,
            @ShellOption(value = "-ta",help = "table")String table,
            @ShellOption(value = "-u",help = "user")String user,
            @ShellOption(value = "-pa",help = "password")String password,
            @ShellOption(value = "-ht",help = "insertMode IGNORE OR OVERWRITE")String insertMode,
            @ShellOption(value = "-n",help = " columnName such as (field1,field2)  ")String columnName
    ){
        try{
            DatahubClient client = ClientUtil.readProperty();
            // The column list is parsed before the type is checked, so it is parsed even when the
            // type is rejected.
            List<String> field = Tool.getColumnField(columnName);

            // The type must match exactly and is case-sensitive. Only "SINK_MYSQL" or "SINK_ADS"
            // create a connector; a value such as "mysql" prints "database error".
            if (type.equals("SINK_MYSQL")){
                // Double-brace initialization: an anonymous subclass whose instance initializer
                // calls the setters. The method parameters it reads must be effectively final.
                SinkMysqlConfig config = new SinkMysqlConfig(){{

                    setHost(host);
                    setPort(port);
                    setDatabase(database);
                    setTable(table);
                    setUser(user);
                    setPassword(password);

                    // The insert mode must be exactly "IGNORE" or "OVERWRITE". For any other value
                    // a message is printed, but the connector is still created with no insert mode
                    // set.
                    if(insertMode.equals("IGNORE")){
                        setInsertMode(SinkMysqlConfig.InsertMode.IGNORE);
                    }else if(insertMode.equals("OVERWRITE")){
                        setInsertMode(SinkMysqlConfig.InsertMode.OVERWRITE);
                    }else {
                        System.out.println("insertMode is wrong");
                    }
                }};
                // System.currentTimeMillis() is passed as the connector's start time, so it starts
                // from the moment of this call.
                client.createConnector(projectName,topicName, ConnectorType.SINK_MYSQL, System.currentTimeMillis(),field, config);
                System.out.println("create connector successful");
            }else if(type.equals("SINK_ADS")){
                SinkAdsConfig adsConfig = new SinkAdsConfig(){{

                    setHost(host);
                    setPort(port);
                    setDatabase(database);
                    setTable(table);
                    setUser(user);
                    setPassword(password);

                    if(insertMode.equals("IGNORE")){
                        setInsertMode(SinkMysqlConfig.InsertMode.IGNORE);
                    }else if(insertMode.equals("OVERWRITE")){
                        setInsertMode(SinkMysqlConfig.InsertMode.OVERWRITE);
                    }else {
                        System.out.println("insertMode is wrong");
                    }
                }};
                // The ADS branch differs from the MySQL branch only in the config class and the
                // connector type.
                client.createConnector(projectName,topicName, ConnectorType.SINK_ADS, System.currentTimeMillis(),field, adsConfig);
                System.out.println("create connector successful");
            }else {
                System.out.println("database error");
            }

        }catch (DatahubClientException e){
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
