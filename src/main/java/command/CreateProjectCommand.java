/*
 * Defines the shell command cp, which creates one DataHub project. It prints a success line, or
 * the request id and message of a DatahubClientException.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class CreateProjectCommand {

    @ShellMethod(value = "Create project",group = "project",key ="cp",prefix = "")
    public void createProject(@ShellOption(value = "-p", help ="projectName") String projectName,
                              @ShellOption(value = "-t", help = "topicName") String comment){
        try {
            ClientUtil.readProperty().createProject(projectName,comment);
            System.out.println("project:"+projectName+" create success");
        } catch (DatahubClientException e) {
            System.out.println("requestId:"+e.getRequestId()+"\tmessage:"+e.getErrorMessage());
        }
    }
}
