// Stand-in for the DataHub client library (see README): a connector's type, columns and config.
package com.aliyun.datahub.client.model;

import java.util.List;

public class GetConnectorResult {
    private final ConnectorType type;
    private final List<String> columnFields;
    private final ConnectorConfig config;

    public GetConnectorResult(ConnectorType type, List<String> columnFields, ConnectorConfig config) {
        this.type = type;
        this.columnFields = columnFields;
        this.config = config;
    }

    public ConnectorType getType() {
        return type;
    }

    public List<String> getColumnFields() {
        return columnFields;
    }

    public ConnectorConfig getConfig() {
        return config;
    }
}
