// Stand-in for the DataHub client library (see README): how far a subscription has read one shard.
package com.aliyun.datahub.client.model;

public class SubscriptionOffset {
    private long sequence;
    private long timestamp;
    private long versionId;

    public SubscriptionOffset(long sequence, long timestamp, long versionId) {
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.versionId = versionId;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getVersionId() {
        return versionId;
    }
}
