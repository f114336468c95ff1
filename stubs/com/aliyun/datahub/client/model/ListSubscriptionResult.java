// Stand-in for the DataHub client library (see README): one page of a topic's subscriptions.
package com.aliyun.datahub.client.model;

import java.util.List;

public class ListSubscriptionResult {
    private final List<SubscriptionEntry> subscriptions;

    public ListSubscriptionResult(List<SubscriptionEntry> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<SubscriptionEntry> getSubscriptions() {
        return subscriptions;
    }
}
