/*
 * Shell command "acf" adds one or more field names to an existing connector on a topic. It reads
 * the client from the stored properties, then makes one client call per name, in the order the
 * names were given.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class AppendConnectorFieldCommand {
    @ShellMethod(value = "Add connector field",group = "connector",key = "acf",prefix = "")
    public void appendConnectorField(
            @ShellOption(value = "-p",help = "projectName") String projectName,
            @ShellOption(value = "-t",help = "topicName") String topicName,
            @ShellOption(value = "-c",help = "connectorId") String connectorId,
            @ShellOption(value = "-f",help = "fieldName") String... fieldName
    ){
        try {
            DatahubClient client = ClientUtil.readProperty();
            // Each name is sent in its own call. If a call throws, names already sent stay added,
            // the rest are skipped, and the success line is not printed.
            for (int i=0;i< fieldName.length;i++){
                client.appendConnectorField(projectName,topicName,connectorId,fieldName[i]);
            }
            System.out.println("add connector field success!please don't forget reload connector ");
        }catch (DatahubClientException e){
            // Only DatahubClientException is caught here; any other exception reaches the shell.
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }

    }
}
