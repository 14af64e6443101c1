/*
 * Immutable event holding a video ID and its VideoItem, stored without checks.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.VideoItem;

public class VideoItemReportEvent {

    public final String mVideoId;

    public final VideoItem mVideoItem;

    public VideoItemReportEvent(String videoId, VideoItem videoItem) {
        mVideoId = videoId;
        mVideoItem = videoItem;
    }

}
