// Stand-in for the DataHub client library (see README): how a topic's shards are extended.
package com.aliyun.datahub.client.model;

public enum ExpandMode {
    SPLIT_EXTEND, ONLY_EXTEND
}
