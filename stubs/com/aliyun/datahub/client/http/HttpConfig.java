// Stand-in for the DataHub client library (see README): transport settings, which a local folder does not need.
package com.aliyun.datahub.client.http;

public class HttpConfig {
    public enum CompressType { LZ4 }

    public HttpConfig setCompressType(CompressType compressType) {
        return this;
    }

    public HttpConfig setConnTimeout(int connTimeout) {
        return this;
    }
}
