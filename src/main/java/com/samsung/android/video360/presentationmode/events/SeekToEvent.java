package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when the video position is updated.
 */
public class SeekToEvent {
    /**
     * Position in milliseconds, handed to seekTo unchanged.
     */
    private long mPosition;

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long position) {
        mPosition = position;
    }
}
