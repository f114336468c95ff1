// Stand-in for the DataHub client library (see README): the shard that a merge makes.
package com.aliyun.datahub.client.model;

public class MergeShardResult {
    private final String shardId;
    private final String beginHashKey;
    private final String endHashKey;

    public MergeShardResult(String shardId, String beginHashKey, String endHashKey) {
        this.shardId = shardId;
        this.beginHashKey = beginHashKey;
        this.endHashKey = endHashKey;
    }

    public String getShardId() {
        return shardId;
    }

    public String getBeginHashKey() {
        return beginHashKey;
    }

    public String getEndHashKey() {
        return endHashKey;
    }
}
