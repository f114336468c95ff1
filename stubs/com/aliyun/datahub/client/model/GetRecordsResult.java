// Stand-in for the DataHub client library (see README): a batch of records and the cursor after it.
package com.aliyun.datahub.client.model;

import java.util.List;

public class GetRecordsResult {
    private final List<RecordEntry> records;
    private final String nextCursor;

    public GetRecordsResult(List<RecordEntry> records, String nextCursor) {
        this.records = records;
        this.nextCursor = nextCursor;
    }

    public List<RecordEntry> getRecords() {
        return records;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public int getRecordCount() {
        return records.size();
    }
}
