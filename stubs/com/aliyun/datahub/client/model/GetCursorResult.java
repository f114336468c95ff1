// Stand-in for the DataHub client library (see README): a cursor with its record's sequence and system time.
package com.aliyun.datahub.client.model;

public class GetCursorResult {
    private final String cursor;
    private final long sequence;
    private final long timestamp;

    public GetCursorResult(String cursor, long sequence, long timestamp) {
        this.cursor = cursor;
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    public String getCursor() {
        return cursor;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
