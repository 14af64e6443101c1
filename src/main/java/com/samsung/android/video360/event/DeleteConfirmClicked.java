/*
 * Immutable event carrying one video id string, exposed through getVideoId.
 */
package com.samsung.android.video360.event;

public class DeleteConfirmClicked {
    private final String mVideoId;

    public DeleteConfirmClicked(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
