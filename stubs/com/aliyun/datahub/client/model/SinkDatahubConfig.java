// Stand-in for the DataHub client library (see README): the topic a DataHub sink writes to.
package com.aliyun.datahub.client.model;

public class SinkDatahubConfig extends SinkConfig {
    private String endpoint;
    private String projectName;
    private String topicName;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
