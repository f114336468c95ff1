// Stand-in for the DataHub client library (see README): a subscription's offsets by shard id.
package com.aliyun.datahub.client.model;

import java.util.Map;

public class GetSubscriptionOffsetResult {
    private final Map<String, SubscriptionOffset> offsets;

    public GetSubscriptionOffsetResult(Map<String, SubscriptionOffset> offsets) {
        this.offsets = offsets;
    }

    public Map<String, SubscriptionOffset> getOffsets() {
        return offsets;
    }
}
