// Stand-in for the DataHub client library (see README): the values of one record, by field index.
package com.aliyun.datahub.client.model;

public class TupleRecordData {
    private final Object[] values;

    public TupleRecordData(RecordSchema recordSchema) {
        values = new Object[recordSchema.getFields().size()];
    }

    public void setField(int index, Object value) {
        values[index] = value;
    }

    public Object getField(int index) {
        return values[index];
    }
}
