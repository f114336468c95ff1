/*
 * Registers the shell command "gt", which prints a topic's metadata as one row and then one row
 * per shard. The topic metadata, the shard list and two cursors per shard all come from a single
 * client built by ClientUtil.readProperty. A topic with N shards therefore costs 2 + 2N requests.
 * A DatahubClientException at any of these calls ends the output where it stands and prints the
 * request id and message.
 */
package command;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.CursorType;
import com.aliyun.datahub.client.model.ExpandMode;
import com.aliyun.datahub.client.model.GetCursorResult;
import com.aliyun.datahub.client.model.GetTopicResult;
import com.aliyun.datahub.client.model.ListShardResult;
import com.aliyun.datahub.client.model.RecordType;
import com.aliyun.datahub.client.model.ShardEntry;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ClientUtil;

@ShellComponent
public class GetTopicCommand {
    @ShellMethod(value = "Get topic", group = "topic", key = "gt", prefix = "")
    public void getTopic(@ShellOption(value = "-p", help = "projectName") String projectName,
                         @ShellOption(value = "-t", help = "topicName") String topicName
    ) {
        try {
            DatahubClient datahubClient = ClientUtil.readProperty();
            GetTopicResult topicResult = datahubClient.getTopic(projectName, topicName);
            int shardCount = topicResult.getShardCount();
            long createTime = topicResult.getCreateTime();
            long lastModifyTime = topicResult.getLastModifyTime();
            int lifeCycle = topicResult.getLifeCycle();
            RecordType recordType = topicResult.getRecordType();
            String comment = topicResult.getComment();
            String creator = topicResult.getCreator();
            ExpandMode expandMode = topicResult.getExpandMode();
            System.out.println("----------------------------------------------------topic----------------------------------------------------");
            System.out.format(
                    "%-20s%-20s%-20s%-20s%-20s%-20s%-20s%-20s\n",
                    "ShardCount", "CreateTime", "LastModifyTime", "LifeCycle",
                    "RecordType", "comment", "creator","expandmode");
            System.out.format(
                    "%-20s%-20s%-20s%-20s%-20s%-20s%-20s%-20s\n",
                    shardCount, createTime, lastModifyTime, lifeCycle, recordType.toString(), comment, creator,expandMode.toString());

            System.out.println("----------------------------------------------------shard----------------------------------------------------");
            System.out.format("%-20s%-20s%-20s%-20s%-20s\n", "shardid", "status", "oldTimeStamp", "latestsequence", "recordcount");
            ListShardResult listShardResult = datahubClient.listShard(projectName, topicName);
            // With no shards the shard header is still printed, followed by no rows.
            if (listShardResult.getShards().size() > 0) {
                for (ShardEntry entry : listShardResult.getShards()) {
                    String shardId = entry.getShardId();
                    // The OLDEST and LATEST cursors mark the first and last sequence still held in
                    // the shard, and both timestamps and sequences are read from them.
                    GetCursorResult oldCursorResult = datahubClient.getCursor(projectName, topicName, shardId, CursorType.OLDEST);
                    GetCursorResult latestCursorResult = datahubClient.getCursor(projectName, topicName, shardId, CursorType.LATEST);
                    long oldSequence = oldCursorResult.getSequence();
                    long oldTimeStamp = oldCursorResult.getTimestamp();
                    long latestSequence = latestCursorResult.getSequence();
                    long latestTimeStamp = latestCursorResult.getTimestamp();
                    // Both ends are counted. An oldest sequence of 100 and a latest of 149 give
                    // 149 - 100 + 1 = 50.
                    long recordCount = latestSequence - oldSequence + 1;
                    System.out.format("%-20s%-20s%-20s%-20s%-20s\n",
                            shardId, entry.getState(), oldTimeStamp, latestTimeStamp, recordCount);
                }
            }
        } catch (DatahubClientException e) {
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }
    }
}
