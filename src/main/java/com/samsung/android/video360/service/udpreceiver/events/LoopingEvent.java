/*
 * Holds one loop flag, which the handler passes to the player's setLooping.
 */
package com.samsung.android.video360.service.udpreceiver.events;

public class LoopingEvent {

    private boolean mLoop;

    public boolean isLoop() {
        return mLoop;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }
}
