package com.samsung.android.video360.event;

/**
 * Fired when the user starts seeking.
 */
public class SeekingEvent {

}
