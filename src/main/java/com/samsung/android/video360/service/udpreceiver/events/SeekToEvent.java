/*
 * Holds a playback position, which the handler passes unchanged to the player's seekTo.
 */
package com.samsung.android.video360.service.udpreceiver.events;

public class SeekToEvent {

    private long mPosition;

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long position) {
        mPosition = position;
    }

}
