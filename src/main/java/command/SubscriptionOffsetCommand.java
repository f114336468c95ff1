/*
 * Registers the shell command "gso", which prints a subscription's stored offsets for the shards
 * of a topic. It first lists the topic's shards, then sends all their ids in one
 * getSubscriptionOffset request. Each returned offset is printed as its timestamp followed by its
 * version id and sequence. Both requests share one client from ClientUtil.readProperty, and a
 * DatahubClientException prints the request id and message.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.GetSubscriptionOffsetResult;
import com.aliyun.datahub.client.model.ShardEntry;
import com.aliyun.datahub.client.model.SubscriptionOffset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class SubscriptionOffsetCommand {
    @ShellMethod(value = "Get subscription offset",group = "shard",key = "gso",prefix = "")
    public static void getSubscriptionOffset(@ShellOption(value = "-p",help = "projectName") String projectName,
                                             @ShellOption(value = "-t",help = "topicName") String topicName,
                                             @ShellOption(value = "-s",help = "subId") String subId){
        try {
            DatahubClient datahubClient = ClientUtil.readProperty();
            List<String> shardIds = new ArrayList<>();
            // The ids are the topic's own, so shards made by a merge are queried too.
            for (ShardEntry shard : datahubClient.listShard(projectName, topicName).getShards()) {
                shardIds.add(shard.getShardId());
            }
            GetSubscriptionOffsetResult getSubscriptionOffsetResult = datahubClient.getSubscriptionOffset(projectName, topicName, subId, shardIds);
            Map<String, SubscriptionOffset> offsets = getSubscriptionOffsetResult.getOffsets();
            // Despite the two-column header, each entry prints two lines: a timestamp line, then a
            // line with the version id and sequence. For example, one shard gives a line like
            // 1600000000000, then a line like 3 followed by two tabs and 42.
            System.out.println("versionId\tsequence");
            // The map key, the shard id, is not printed, so the lines are not labelled by shard
            // and follow the map's iteration order.
            for (Map.Entry<String, SubscriptionOffset> entry : offsets.entrySet()) {
                SubscriptionOffset subscriptionOffset = entry.getValue();
                System.out.println(subscriptionOffset.getTimestamp());
                System.out.println(subscriptionOffset.getVersionId() + "\t\t" + subscriptionOffset.getSequence());
            }
        }
        catch (DatahubClientException e){
            System.out.println("requestId:" + e.getRequestId() +"\tmessage:" + e.getErrorMessage());
        }
    }
}
