// Stand-in for the DataHub client library (see README): where a stopped connector resumes on a shard.
package com.aliyun.datahub.client.model;

public class ConnectorOffset {
    private long sequence;
    private long timestamp;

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
}
