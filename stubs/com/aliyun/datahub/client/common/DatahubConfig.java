// Stand-in for the DataHub client library (see README): the endpoint, here the folder that holds the service's state.
package com.aliyun.datahub.client.common;

import com.aliyun.datahub.client.auth.AliyunAccount;

public class DatahubConfig {
    private String endpoint;
    private AliyunAccount account;

    public DatahubConfig(String endpoint, AliyunAccount account, boolean enableBinary) {
        this.endpoint = endpoint;
        this.account = account;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public AliyunAccount getAccount() {
        return account;
    }
}
