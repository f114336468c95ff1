// Stand-in for the DataHub client library (see README): the records that a put could not write.
package com.aliyun.datahub.client.model;

import java.util.List;

public class PutRecordsResult {
    private final List<RecordEntry> failedRecords;

    public PutRecordsResult(List<RecordEntry> failedRecords) {
        this.failedRecords = failedRecords;
    }

    public List<RecordEntry> getFailedRecords() {
        return failedRecords;
    }

    public int getFailedRecordCount() {
        return failedRecords.size();
    }
}
