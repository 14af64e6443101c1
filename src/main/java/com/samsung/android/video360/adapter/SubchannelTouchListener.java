/*
 * Turns a completed touch on a subchannel row into a ShowSubLevelEvent that carries the channel
 * and subchannel ids fixed at construction, posted on the shared event bus.
 */
package com.samsung.android.video360.adapter;

import com.squareup.otto.Bus;

public class SubchannelTouchListener extends BaseSubchannelTouchListener {

    private final String mChannelId;
    private final String mSubchannelId;

    public SubchannelTouchListener(Bus eventBus, String channelId, String subchannelId) {
        super(eventBus);
        mChannelId = channelId;
        mSubchannelId = subchannelId;
    }

    @Override
    protected void onItemTouchCompleted() {
        mEventBus.post(new ShowSubLevelEvent(mChannelId, mSubchannelId));
    }
}
