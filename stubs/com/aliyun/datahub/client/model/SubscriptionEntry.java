// Stand-in for the DataHub client library (see README): a subscription of a topic.
package com.aliyun.datahub.client.model;

public class SubscriptionEntry {
    private final String subId;
    private final String state;
    private final String type;
    private final String comment;

    public SubscriptionEntry(String subId, String state, String type, String comment) {
        this.subId = subId;
        this.state = state;
        this.type = type;
        this.comment = comment;
    }

    public String getSubId() {
        return subId;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }
}
