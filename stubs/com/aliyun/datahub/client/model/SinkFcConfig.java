// Stand-in for the DataHub client library (see README): the function an FC sink calls.
package com.aliyun.datahub.client.model;

public class SinkFcConfig extends SinkConfig {
    private String endpoint;
    private String service;
    private String function;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
