/*
 * Immutable carrier pairing a video ID with its VideoItem, the Video2Util rights status and an
 * auto-download flag.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoItem;

public class VideoItemEvent {

    public final boolean isAutoDownload;

    public final String mVideoId;

    public final VideoItem mVideoItem;

    public final Video2Util.VideoRight mVideoRightStatus;

    /**
     * Arguments are stored as given with no null checks, so any reference field may be null.
     */
    public VideoItemEvent(String videoId, VideoItem videoItem,
            Video2Util.VideoRight videoRightStatus, boolean autoDownload) {
        mVideoId = videoId;
        mVideoItem = videoItem;

        mVideoRightStatus = videoRightStatus;
        isAutoDownload = autoDownload;
    }

}
