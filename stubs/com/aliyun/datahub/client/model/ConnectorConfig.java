// Stand-in for the DataHub client library (see README): the settings every connector keeps.
package com.aliyun.datahub.client.model;

public abstract class ConnectorConfig {
    public enum TimestampUnit { MICROSECOND, MILLISECOND, SECOND }

    private TimestampUnit timestampUnit;

    public void setTimestampUnit(TimestampUnit timestampUnit) {
        this.timestampUnit = timestampUnit;
    }
}
