/*
 * Defines the shell command coc, which creates a connector that sinks a DataHub topic into an ODPS
 * table. It gets a client from ClientUtil.readProperty. It builds the column list either from the
 * topic's own schema or from the -c text. It then fills a SinkOdpsConfig through double-brace
 * initialisation and makes one createConnector call. Client errors from the schema lookup or the
 * creation are caught together and printed as request id, error code and message, not rethrown.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.ConnectorType;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.SinkOdpsConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;
import util.Tool;

@ShellComponent
public class CreateOdpsConnectorCommand {

    /**
     * Options are matched by the exact names given in value because prefix is empty. Any option
     * without a defaultValue must be supplied, so -p, -t, -e, -op, -ot and -l are required. -tf
     * takes one or more words and falls back to just ds when it is omitted.
     */
    @ShellMethod(value = "Create odps connector",group = "connector",key = "coc",prefix = "")
    public void createOdpsConnector(@ShellOption(value = "-p",help = "projectName") String projectName,
                                    @ShellOption(value = "-t",help = "topicName") String topicName,
                                    @ShellOption(value = "-m",help = "partitionMode", defaultValue = "SYSTEM_TIME")String partitionMode,
                                    @ShellOption(value = "-e",help ="odpsEndpoint") String odpsEndpoint,
                                    @ShellOption(value = "-op",help = "odpsProject")String odpsProject,
                                    @ShellOption(value = "-ot",help = "odpsTable") String odpsTable,
                                    @ShellOption(value = "-oa",help = "odpsAccessId",defaultValue = "")String odpsAccessId,
                                    @ShellOption(value = "-ok",help = "odpsAccessKey",defaultValue = "")String odpsAccessKey,
                                    @ShellOption(value = "-tr",help = "timeRange",defaultValue = "60")int timeRange,
                                    @ShellOption(value = "-c", help = "column,such as (f1,f2),default all fields",defaultValue = "") String column,
                                    @ShellOption(value = "-u",help = "timestampUnit",defaultValue = "") String timestampUnit,
                                    @ShellOption(value = "-l",help = "startTime") long startTime,
                                    @ShellOption(value = "-tf", help ="timeFormat such as ds hh mm ",defaultValue = "ds") String... timeFormat){
        try {
            // The same client instance serves both the schema lookup and the later createConnector
            // call.
            DatahubClient datahubClient = ClientUtil.readProperty();
            List<String> columns = new ArrayList<>();
            // An empty -c, which is its default, means every field of the topic schema is used, in
            // the order getFields returns them. For a topic with fields name and age, the list
            // becomes [name, age].
            if(column == null || column.length() == 0){
                List<Field> fields = datahubClient.getTopic(projectName,topicName).getRecordSchema().getFields();
                for(Field f : fields){
                    columns.add(f.getName());
                }
            }else {
                // Otherwise the list is whatever Tool.getColumnField derives from the -c text, and
                // it replaces the empty list made above.
                columns = Tool.getColumnField(column);
            }
            // The anonymous subclass's instance initializer runs these setters during
            // construction, which is why every captured parameter must be effectively final.
            SinkOdpsConfig config = new SinkOdpsConfig(){
                {
                    setEndpoint(odpsEndpoint);
                    setProject(odpsProject);
                    setTable(odpsTable);
                    setAccessId(odpsAccessId);
                    setAccessKey(odpsAccessKey);
                    // The mode text must match a constant name exactly, including case.
                    switch (partitionMode){
                        case "SYSTEM_TIME":
                            setPartitionMode(PartitionMode.SYSTEM_TIME);
                            break;
                        case "USER_DEFINE":
                            setPartitionMode(PartitionMode.USER_DEFINE);
                            break;
                        case "EVENT_TIME":
                            setPartitionMode(PartitionMode.EVENT_TIME);
                            break;
                        case "META_TIME":
                            setPartitionMode(PartitionMode.META_TIME);
                            break;
                        default:System.out.println("partitionMode error");
                    }
                    // The empty string is -u's default, so leaving the option out skips
                    // setTimestampUnit altogether.
                    switch (timestampUnit){
                        case "MICROSECOND":setTimestampUnit(TimestampUnit.MICROSECOND);break;
                        case "MILLISECOND":setTimestampUnit(TimestampUnit.MILLISECOND);break;
                        case "SECOND":setTimestampUnit(TimestampUnit.SECOND);break;
                        case "":break;
                        default:System.out.println("timestampUnit error");
                    }
                    // The partition config is built the same double-brace way. Each -tf word adds
                    // one entry in the order given, so -tf ds hh adds ds with %Y%m%d and then hh
                    // with %H.
                    PartitionConfig partitionConfig = new PartitionConfig(){
                      {
                          for (String format : timeFormat){
                              if("ds".equals(format)){
                                  addConfig("ds","%Y%m%d");
                              }else if ("hh".equals(format)){
                                  addConfig("hh","%H");
                              }else if ("mm".equals(format)){
                                  addConfig("mm","%M");
                              }else {
                                  System.out.println("timeFormat error!");
                              }

                          }
                      }
                    };
                    setPartitionConfig(partitionConfig);
                    // timeRange is 60 when -tr is omitted.
                    setTimeRange(timeRange);
                }
            };
            // The -l start time and the resolved columns go straight to the service, and
            // ConnectorType.SINK_ODPS pairs this call with the ODPS config built above.
            datahubClient.createConnector(projectName,topicName,ConnectorType.SINK_ODPS,startTime,columns,config);
            System.out.println("create  connector successful");
        } catch (DatahubClientException e) {
            // Only DatahubClientException is caught here. This message also includes the error
            // code, which the other commands here leave out.
            System.out.println("requestId:"+e.getRequestId()+"\terrorcode:"+e.getErrorCode()+"\tmessage:"+e.getErrorMessage());
        }

    }
}
