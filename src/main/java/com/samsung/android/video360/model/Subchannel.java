/*
 * A scrollable node that marks a channel entry as a subchannel, answering true to isSubchannel and
 * returning itself from castToSubchannel.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.restapiv2.ChannelItem;

public class Subchannel extends ScrollableNode {

    public Subchannel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Only items of type "category" produce a subchannel, and its id and name stay unset; any
     * other type gives null.
     */
    public static Subchannel newSubchannelInstance(ChannelItem channelItem) {
        return "category".equals(channelItem.getType()) ? new Subchannel() : null;
    }

    private Subchannel() {
    }

    @Override
    public Subchannel castToSubchannel() {
        return this;
    }

    @Override
    public boolean isSubchannel() {
        return true;
    }
}
