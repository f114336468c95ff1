// Stand-in for the DataHub client library (see README): where an OTS sink writes.
package com.aliyun.datahub.client.model;

public class SinkOtsConfig extends SinkConfig {
    public enum WriteMode { PUT, UPDATE }

    private String endpoint;
    private String instance;
    private String table;
    private WriteMode writeMode;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setWriteMode(WriteMode writeMode) {
        this.writeMode = writeMode;
    }
}
