/*
 * Immutable event naming a video by id and the menu action that completed on it.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.Video2Util;

public class VideoItemActionCompletedEvent {
    public final String mVideoId;
    public final Video2Util.VideoMenuAction mMenuAction;

    public VideoItemActionCompletedEvent(String videoId, Video2Util.VideoMenuAction menuAction) {
        mVideoId = videoId;
        mMenuAction = menuAction;
    }
}
