/*
 * Registers the shell command "ms", which asks the service to merge a shard with an adjacent shard
 * and prints the resulting child shard's id and hash key range. The success lines are printed only
 * after mergeShard returns, so a rejected merge prints just the request id and message.
 */
package command;

import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.MergeShardResult;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class MergeShardCommand {
    @ShellMethod(value = "Merge shard", group = "shard", key = "ms", prefix = "")
    public void mergeShard(@ShellOption(value = "-p", help = "projectName") String projectName,
                @ShellOption(value = "-t", help = "topicName") String topicName,
                @ShellOption(value = "-s", help = "shardId") String shardId,
                @ShellOption(value = "-a", help = "adjacentShardId") String adjacentShardId) {
        try {
            MergeShardResult mergeShard = ClientUtil.readProperty().mergeShard(projectName, topicName, shardId, adjacentShardId);
            System.out.println("merge successful");
            // The begin and end hash keys are the child shard's key range as returned by the
            // service, printed unchanged.
            System.out.println("Child ShardId:" + mergeShard.getShardId() + " BeginHashKey:" + mergeShard.getBeginHashKey() + " EndHashKey:" + mergeShard.getEndHashKey());
        }catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() +"\tmessage:" + e.getErrorMessage());
        }

    }
}
