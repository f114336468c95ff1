// Stand-in for the DataHub client library (see README): a record, with its sequence and system time once it is written.
package com.aliyun.datahub.client.model;

public class RecordEntry {
    private TupleRecordData recordData;
    private long sequence = -1;
    private long systemTime = -1;

    public RecordEntry() {
    }

    public RecordEntry(TupleRecordData recordData, long sequence, long systemTime) {
        this.recordData = recordData;
        this.sequence = sequence;
        this.systemTime = systemTime;
    }

    public void setRecordData(TupleRecordData recordData) {
        this.recordData = recordData;
    }

    public TupleRecordData getRecordData() {
        return recordData;
    }

    public long getSequence() {
        return sequence;
    }

    public long getSystemTime() {
        return systemTime;
    }
}
