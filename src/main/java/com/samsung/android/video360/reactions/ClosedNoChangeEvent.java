/*
 * Event type that carries no data.
 */
package com.samsung.android.video360.reactions;

public class ClosedNoChangeEvent {

    public ClosedNoChangeEvent() {
    }
}
