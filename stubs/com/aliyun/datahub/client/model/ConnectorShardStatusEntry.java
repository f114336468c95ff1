// Stand-in for the DataHub client library (see README): where a connector stands on one shard.
package com.aliyun.datahub.client.model;

public class ConnectorShardStatusEntry {
    private final ConnectorState state;
    private final long currSequence;
    private final long doneTime;
    private final long updateTime;

    public ConnectorShardStatusEntry(ConnectorState state, long currSequence, long doneTime, long updateTime) {
        this.state = state;
        this.currSequence = currSequence;
        this.doneTime = doneTime;
        this.updateTime = updateTime;
    }

    public ConnectorState getState() {
        return state;
    }

    public long getCurrSequence() {
        return currSequence;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
