/*
 * Immutable event pairing a VideoPlayData with an AutoPlayAction and a flag for whether a user
 * triggered it, all held in public final fields that receivers read directly.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;

public class AutoPlayEvent {
    public final VideoPlayData mVideoPlayData;
    public final Video2Util.AutoPlayAction mAction;
    public final boolean mFromUser;

    public AutoPlayEvent(VideoPlayData videoPlayData, Video2Util.AutoPlayAction action, boolean fromUser) {
        mVideoPlayData = videoPlayData;
        mAction = action;
        mFromUser = fromUser;
    }

    /**
     * Two-argument form for triggers that did not come from the user, so mFromUser is fixed to
     * false.
     */
    public AutoPlayEvent(VideoPlayData videoPlayData, Video2Util.AutoPlayAction action) {
        mVideoPlayData = videoPlayData;
        mAction = action;
        mFromUser = false;
    }

    /**
     * Builds one log line, such as "AutoPlayEvent action: A, fromUser: true, video: id, name".
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AutoPlayEvent action: ").append(mAction).append(", fromUser: ").append(mFromUser).append(", video: ");
        // Null video data is tolerated, and the text then ends with "video: null" instead of an id
        // and name.
        if (mVideoPlayData != null) {
            builder.append(mVideoPlayData.getVideoId()).append(", ").append(mVideoPlayData.getName());
        } else {
            builder.append("null");
        }
        return builder.toString();
    }
}
