// Stand-in for the DataHub client library (see README): a connector's status by shard id.
package com.aliyun.datahub.client.model;

import java.util.Map;

public class GetConnectorShardStatusResult {
    private final Map<String, ConnectorShardStatusEntry> statusEntryMap;

    public GetConnectorShardStatusResult(Map<String, ConnectorShardStatusEntry> statusEntryMap) {
        this.statusEntryMap = statusEntryMap;
    }

    public Map<String, ConnectorShardStatusEntry> getStatusEntryMap() {
        return statusEntryMap;
    }
}
