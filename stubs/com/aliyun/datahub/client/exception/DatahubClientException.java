// Stand-in for the DataHub client library (see README): a call that the service refuses.
package com.aliyun.datahub.client.exception;

import java.util.UUID;

public class DatahubClientException extends RuntimeException {
    private final String requestId = UUID.randomUUID().toString().replace("-", "");
    private final String errorCode;

    public DatahubClientException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
