/*
 * Carries one boolean flag, fixed at construction and returned by isTouchEnabled.
 */
package com.samsung.android.video360.event;

public class TouchListenerStateChangedEvent {

    private boolean mEnableTouch;

    public TouchListenerStateChangedEvent(boolean isEnable) {
        this.mEnableTouch = isEnable;
    }

    public boolean isTouchEnabled() {
        return mEnableTouch;
    }
}
