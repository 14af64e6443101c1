package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when a stop event is received.
 */
public class StopEvent {
}
