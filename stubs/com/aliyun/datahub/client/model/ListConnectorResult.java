// Stand-in for the DataHub client library (see README): the ids and names of a topic's connectors.
package com.aliyun.datahub.client.model;

import java.util.List;

public class ListConnectorResult {
    private final List<String> connectorIds;
    private final List<String> connectorNames;

    public ListConnectorResult(List<String> connectorIds, List<String> connectorNames) {
        this.connectorIds = connectorIds;
        this.connectorNames = connectorNames;
    }

    public List<String> getConnectorIds() {
        return connectorIds;
    }

    public List<String> getConnectorNames() {
        return connectorNames;
    }
}
