/*
 * Immutable bus message carrying the play data, the outcome, the autoplay flag and the channel of
 * one playback check; the success flag is false when playback rights were refused.
 */
package com.samsung.android.video360.service;

import com.samsung.android.video360.model.VideoPlayData;

public class VideoVerifiedEvent {
        public final VideoPlayData mVideoPlayData;
        public final boolean mSuccess;
        public final boolean mIsAutoPlay;
        public final String mChannelId;

        public VideoVerifiedEvent(final VideoPlayData videoPlayData, final boolean success, final boolean isAutoPlay, final String channelId) {
            mVideoPlayData = videoPlayData;
            mSuccess = success;
            mIsAutoPlay = isAutoPlay;
            mChannelId = channelId;
        }
}
