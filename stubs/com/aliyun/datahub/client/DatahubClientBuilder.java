// Stand-in for the DataHub client library (see README): builds a client on the configured endpoint folder.
package com.aliyun.datahub.client;

import com.aliyun.datahub.client.common.DatahubConfig;
import com.aliyun.datahub.client.http.HttpConfig;

public class DatahubClientBuilder {
    private DatahubConfig datahubConfig;

    public static DatahubClientBuilder newBuilder() {
        return new DatahubClientBuilder();
    }

    public DatahubClientBuilder setDatahubConfig(DatahubConfig datahubConfig) {
        this.datahubConfig = datahubConfig;
        return this;
    }

    public DatahubClientBuilder setHttpConfig(HttpConfig httpConfig) {
        return this;
    }

    public DatahubClient build() {
        return new DatahubClient(datahubConfig);
    }
}
