// Stand-in for the DataHub client library (see README): the sink type of a connector.
package com.aliyun.datahub.client.model;

public enum ConnectorType {
    SINK_ODPS, SINK_OSS, SINK_OTS, SINK_FC, SINK_ES, SINK_HOLOGRES, SINK_DATAHUB, SINK_MYSQL, SINK_ADS
}
