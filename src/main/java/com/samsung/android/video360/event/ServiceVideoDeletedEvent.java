/*
 * Carries the id of a deleted video in one public final field.
 */
package com.samsung.android.video360.event;

public class ServiceVideoDeletedEvent {
    public final String mVideoId;

    public ServiceVideoDeletedEvent(String videoId) {
        mVideoId = videoId;
    }
}
