/*
 * Carries the video that was picked, in a final field set at construction.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;

public class SuggestedVideoItemClickedEvent {
    public final Video2 mVideo;

    public SuggestedVideoItemClickedEvent(Video2 video) {
      mVideo = video;
    }
}
