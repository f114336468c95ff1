/*
 * Defines the shell command csc, which creates a connector that sinks a DataHub topic into an OSS
 * bucket. Columns come from the topic schema when -c is empty, and from Tool.getColumnField
 * otherwise. A SinkOssConfig is then filled by double-brace initialisation and passed to
 * createConnector. ClientUtil.readProperty is called once for the schema lookup and again for the
 * creation.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.SinkOssConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateOssConnectorCommand {

    /**
     * -b, -e, -pr, -tf, -tr and -m have no defaults, so each must be given. -c, -i and -k default
     * to empty strings.
     */
    @ShellMethod(value = "Create oss connector",group = "connector",key = "csc",prefix = "")
    public void createOssConnector(@ShellOption(value = "-p",help = "projectName") String projectName,
                                   @ShellOption(value = "-t",help = "topicName") String topicName,
                                   @ShellOption(value = "-b",help ="ossBucket") String ossBucket,
                                   @ShellOption(value = "-e",help = "ossEndpoint")String ossEndpoint,
                                   @ShellOption(value = "-pr",help = "ossPrefix") String ossPrefix,
                                   @ShellOption(value = "-tf",help = "ossTimeFormat") String ossTimeFormat,
                                   @ShellOption(value = "-tr",help ="timeRange") int timeRange,
                                   @ShellOption(value = "-c", help = "column,such as (f1,f2),default all fields",defaultValue = "") String column,
                                   @ShellOption(value = "-i",help = "accessId",defaultValue = "") String accessId,
                                   @ShellOption(value = "-k",help = "accessKey",defaultValue = "") String accessKey,
                                   @ShellOption(value = "-m", help = "-m type:STS OR AK") String authMode){
        List<String> columns = new ArrayList<>();
        // With -c left empty, each field name of the topic schema becomes a column, in the order
        // getFields returns them. This lookup sits outside the try below, so a
        // DatahubClientException thrown here is not caught by it.
        if(column == null || column.length() == 0){
            List<Field> fields = ClientUtil.readProperty().getTopic(projectName,topicName).getRecordSchema().getFields();
            for(Field f : fields){
                columns.add(f.getName());
            }
        }else {
            columns = Tool.getColumnField(column);
        }
        SinkOssConfig ossConfig = new SinkOssConfig(){

            {
                // Only AK mode sends the -i and -k values, while STS sets the mode alone. Both
                // comparisons are exact and case-sensitive.
                if(authMode.equals("AK")){
                    setAuthMode(AuthMode.AK);
                    setAccessId(accessId);
                    setAccessKey(accessKey);
                }else if(authMode.equals("STS")){
                    setAuthMode(AuthMode.STS);
                }else{
                    System.out.println("authMode error");
                }
                setBucket(ossBucket);
                setEndpoint(ossEndpoint);
                setPrefix(ossPrefix);
                setTimeFormat(ossTimeFormat);
                setTimeRange(timeRange);
            }
        };
        try {
            // This createConnector form takes no start time, unlike the one in the ODPS command.
            ClientUtil.readProperty().createConnector(projectName,topicName,ConnectorType.SINK_OSS,columns,ossConfig);
            System.out.println("create  connector successful");
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
