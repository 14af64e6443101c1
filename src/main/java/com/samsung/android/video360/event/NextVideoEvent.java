/*
 * Wraps the VideoPlayData to play next in one public final field, with no null check.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.VideoPlayData;

public class NextVideoEvent {

    public final VideoPlayData videoPlayData;

    public NextVideoEvent(VideoPlayData videoPlayData) {
        this.videoPlayData = videoPlayData;
    }
}
