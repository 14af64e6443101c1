/*
 * Holds one VideoPlayData that setmData can replace after construction, so every holder of the
 * same instance sees the change.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.VideoPlayData;

public class PlaylistClickEvent {

    private VideoPlayData mData;

    public PlaylistClickEvent(VideoPlayData data) {
        this.mData = data;
    }

    public VideoPlayData getmData() {
        return mData;
    }

    public void setmData(VideoPlayData mData) {
        this.mData = mData;
    }
}
