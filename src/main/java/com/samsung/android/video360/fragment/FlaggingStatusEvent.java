/*
 * Bundles a video with whether it is flagged as one immutable value and renders both as text for
 * logging.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.Video2;

public class FlaggingStatusEvent {

    private final boolean mIsFlagged;
    private final Video2 mVideo;

    public FlaggingStatusEvent(Video2 video, boolean flagged) {
        mVideo = video;
        mIsFlagged = flagged;
    }

    /**
     * A missing video counts as not ready, and toString then leaves out the flag.
     */
    private boolean isReady() {
        return mVideo != null;
    }

    public boolean isFlagged() {
        return mIsFlagged;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: an unflagged video with id "v1" and name "Clip" gives "Video: v1 Clip,
        // isReady:true, isFlagged:false". A null video gives "Video: null, isReady:false".
        sb.append("Video: ").append(mVideo != null ? mVideo.getId() : "null");
        if (mVideo != null) sb.append(" ").append(mVideo.getName());
        sb.append(", isReady:").append(isReady());
        if (isReady()) {
            sb.append(", isFlagged:").append(isFlagged());
            if (isFlagged()) sb.append(", reason:").append(mIsFlagged);
        }
        return sb.toString();
    }
}
