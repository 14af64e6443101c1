/*
 * Carries a parent channel id and a subchannel id; both fields are final, set once by the
 * constructor and only read through the getters.
 */
package com.samsung.android.video360.event;

public class EmptySubchannelEvent {
    final String parentChannelId;
    final String subChannelId;

    public EmptySubchannelEvent(String parentChannelId, String subChannelId) {
        this.parentChannelId = parentChannelId;
        this.subChannelId = subChannelId;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }
}
