/*
 * Defines the shell command dp, which deletes each project named after -p in turn.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class DeleteProjectCommand {

    @ShellMethod(value = "Delete project ",group = "project",key ="dp",prefix = "")
    public void deleteProject(@ShellOption(value = "-p",help = "projectName") String... projectList){
        try {
            // Deletion stops at the first DatahubClientException, whose request id and message are
            // printed. Projects already deleted stay deleted.
            for(String project : projectList){
                ClientUtil.readProperty().deleteProject(project);
                System.out.println("delete project:"+project+" successful");
            }
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
