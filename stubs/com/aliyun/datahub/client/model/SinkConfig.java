// Stand-in for the DataHub client library (see README): the credentials of a sink connector.
package com.aliyun.datahub.client.model;

public class SinkConfig extends ConnectorConfig {
    public enum AuthMode { AK, STS }

    private AuthMode authMode;
    private String accessId;
    private String accessKey;

    public void setAuthMode(AuthMode authMode) {
        this.authMode = authMode;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
