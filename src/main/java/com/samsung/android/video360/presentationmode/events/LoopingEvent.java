package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when the video looping is updated.
 */
public class LoopingEvent {
    /**
     * Defaults to false, so an event posted without setLoop turns looping off.
     */
    private boolean mLoop;

    public boolean isLoop() {
        return mLoop;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }
}
