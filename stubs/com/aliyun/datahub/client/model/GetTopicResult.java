// Stand-in for the DataHub client library (see README): a topic's settings and schema.
package com.aliyun.datahub.client.model;

public class GetTopicResult {
    private final String topicName;
    private final int shardCount;
    private final long createTime;
    private final long lastModifyTime;
    private final int lifeCycle;
    private final RecordType recordType;
    private final String comment;
    private final String creator;
    private final ExpandMode expandMode;
    private final RecordSchema recordSchema;

    public GetTopicResult(String topicName, int shardCount, long createTime, long lastModifyTime, int lifeCycle, RecordType recordType, String comment, String creator, ExpandMode expandMode, RecordSchema recordSchema) {
        this.topicName = topicName;
        this.shardCount = shardCount;
        this.createTime = createTime;
        this.lastModifyTime = lastModifyTime;
        this.lifeCycle = lifeCycle;
        this.recordType = recordType;
        this.comment = comment;
        this.creator = creator;
        this.expandMode = expandMode;
        this.recordSchema = recordSchema;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getShardCount() {
        return shardCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public int getLifeCycle() {
        return lifeCycle;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public String getComment() {
        return comment;
    }

    public String getCreator() {
        return creator;
    }

    public ExpandMode getExpandMode() {
        return expandMode;
    }

    public RecordSchema getRecordSchema() {
        return recordSchema;
    }
}
