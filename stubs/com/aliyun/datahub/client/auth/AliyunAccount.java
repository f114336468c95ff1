// Stand-in for the DataHub client library (see README): the account a client signs in with; keys are not checked.
package com.aliyun.datahub.client.auth;

public class AliyunAccount {
    private String accessId;
    private String accessKey;

    public AliyunAccount(String accessId, String accessKey) {
        this.accessId = accessId;
        this.accessKey = accessKey;
    }

    public String getAccessId() {
        return accessId;
    }
}
