// Stand-in for the DataHub client library (see README): where an OSS sink writes.
package com.aliyun.datahub.client.model;

/**
 * Setters only; the DataHub client's class also has getters.
 */
public class SinkOssConfig extends SinkConfig {
    private String bucket;
    private String endpoint;
    private String prefix;
    private String timeFormat;
    private int timeRange;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
