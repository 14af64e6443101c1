/*
 * Immutable event pairing a video with the menu action chosen for it and a channel id, all fixed
 * at construction.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;

public class VideoItemMenuEvent {
    public final Video2 mItem;
    public final Video2Util.VideoMenuAction mMenuAction;
    public final String mChannelId;

    public VideoItemMenuEvent(Video2 item, Video2Util.VideoMenuAction menuAction, String channelId) {
        mItem = item;
        mMenuAction = menuAction;
        mChannelId = channelId;
    }
}
