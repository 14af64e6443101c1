package com.samsung.android.video360.event;

/**
 * Fired when the user stops seeking.
 */
public class SeekingEventEnded {

}
