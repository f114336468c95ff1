// Stand-in for the DataHub client library (see README): where a cursor starts.
package com.aliyun.datahub.client.model;

public enum CursorType {
    OLDEST, LATEST, SYSTEM_TIME
}
