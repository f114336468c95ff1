// Stand-in for the DataHub client library (see README): the table an ADS sink writes to.
package com.aliyun.datahub.client.model;

public class SinkAdsConfig extends SinkMysqlConfig {
}
