// Stand-in for the DataHub client library (see README): a shard and its state (ACTIVE or CLOSED).
package com.aliyun.datahub.client.model;

public class ShardEntry {
    private final String shardId;
    private final String state;

    public ShardEntry(String shardId, String state) {
        this.shardId = shardId;
        this.state = state;
    }

    public String getShardId() {
        return shardId;
    }

    public String getState() {
        return state;
    }
}
