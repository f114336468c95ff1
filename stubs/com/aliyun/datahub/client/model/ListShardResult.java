// Stand-in for the DataHub client library (see README): the shards of a topic.
package com.aliyun.datahub.client.model;

import java.util.List;

public class ListShardResult {
    private final List<ShardEntry> shards;

    public ListShardResult(List<ShardEntry> shards) {
        this.shards = shards;
    }

    public List<ShardEntry> getShards() {
        return shards;
    }
}
