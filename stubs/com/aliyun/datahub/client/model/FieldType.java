// Stand-in for the DataHub client library (see README): the type of a schema field.
package com.aliyun.datahub.client.model;

public enum FieldType {
    BIGINT, BOOLEAN, DOUBLE, TIMESTAMP, DECIMAL, STRING, TINYINT, SMALLINT, INTEGER, FLOAT
}
