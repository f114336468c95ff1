// Stand-in for the DataHub client library (see README): where an ODPS sink writes.
package com.aliyun.datahub.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only setters here, with no getters as the DataHub client's class has; PartitionConfig's map is
 * likewise never read.
 */
public class SinkOdpsConfig extends SinkConfig {
    public enum PartitionMode { SYSTEM_TIME, USER_DEFINE, EVENT_TIME, META_TIME }

    public static class PartitionConfig {
        private Map<String, String> configMap = new LinkedHashMap<>();

        public void addConfig(String key, String format) {
            configMap.put(key, format);
        }
    }

    private String endpoint;
    private String project;
    private String table;
    private PartitionMode partitionMode;
    private PartitionConfig partitionConfig;
    private int timeRange;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setPartitionMode(PartitionMode partitionMode) {
        this.partitionMode = partitionMode;
    }

    public void setPartitionConfig(PartitionConfig partitionConfig) {
        this.partitionConfig = partitionConfig;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
