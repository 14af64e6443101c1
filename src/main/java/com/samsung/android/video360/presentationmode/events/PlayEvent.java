package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when a play event is received.
 */
public class PlayEvent {
}
