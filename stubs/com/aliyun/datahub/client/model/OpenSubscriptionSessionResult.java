// Stand-in for the DataHub client library (see README): the offsets a subscription session starts from, by shard id.
package com.aliyun.datahub.client.model;

import java.util.Map;

public class OpenSubscriptionSessionResult {
    private final Map<String, SubscriptionOffset> offsets;

    public OpenSubscriptionSessionResult(Map<String, SubscriptionOffset> offsets) {
        this.offsets = offsets;
    }

    public Map<String, SubscriptionOffset> getOffsets() {
        return offsets;
    }
}
