/*
 * Immutable event with a video id, a boolean flag and an integer rotation, all in public final
 * fields.
 */
package com.samsung.android.video360.event;

public class ReportVideoEvent {
    public final String mVideoId;
    public final boolean mVideoFlag;
    public final int mRotation;

    public ReportVideoEvent(String videoid, boolean flag, int rotation) {
        mVideoId = videoid;
        mVideoFlag = flag;
        mRotation = rotation;
    }

    /**
     * Without a rotation argument, mRotation is set to 0.
     */
    public ReportVideoEvent(String videoid, boolean flag) {
        mVideoId = videoid;
        mVideoFlag = flag;
        mRotation = 0;
    }
}
