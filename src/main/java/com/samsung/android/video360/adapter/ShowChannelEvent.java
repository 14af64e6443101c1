/*
 * Event carrying one immutable channel id, fixed at construction.
 */
package com.samsung.android.video360.adapter;

public class ShowChannelEvent {
    final public String mChannelId;
    public ShowChannelEvent(String channelId) {
        mChannelId = channelId;
    }
}
