/*
 * Wraps one MotionEvent by reference, without copying it, and returns that same object from
 * getEvent.
 */
package com.samsung.android.video360.event;

import android.view.MotionEvent;

public class SwipeEvent {
    private MotionEvent event;

    public SwipeEvent(MotionEvent event) {
        this.event = event;
    }

    public MotionEvent getEvent() {
        return event;
    }
}
