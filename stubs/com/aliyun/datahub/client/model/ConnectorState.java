// Stand-in for the DataHub client library (see README): the state of a connector and of its shards.
package com.aliyun.datahub.client.model;

public enum ConnectorState {
    RUNNING, STOPPED
}
