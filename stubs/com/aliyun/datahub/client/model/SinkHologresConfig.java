// Stand-in for the DataHub client library (see README): where a Hologres sink writes.
package com.aliyun.datahub.client.model;

public class SinkHologresConfig extends SinkDatahubConfig {
    private String instanceId;

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
