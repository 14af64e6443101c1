package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when a pause event is received.
 */
public class PauseEvent {
}
