// Stand-in for the DataHub client library (see README): the record type of a topic.
package com.aliyun.datahub.client.model;

public enum RecordType {
    BLOB, TUPLE
}
