/*
 * Posts a Video2ListItemClickedEvent for the video and channel id given at construction once the
 * base listener reports a completed touch on the item.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.Video2;
import com.squareup.otto.Bus;

public class SubchannelVideoTouchListener extends BaseSubchannelTouchListener {

    private final Video2 mVideo;
    private final String mChannelId;
    public SubchannelVideoTouchListener(Bus eventBus, Video2 video, String channelId) {
        super(eventBus);
        mVideo = video;
        mChannelId = channelId;
    }

    @Override
    protected void onItemTouchCompleted() {
        // A null bus skips the post instead of throwing.
        if (mEventBus != null) {
            mEventBus.post(new Video2ListItemClickedEvent(mVideo, mChannelId));
        }
    }
}
