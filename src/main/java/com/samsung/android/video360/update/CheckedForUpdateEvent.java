package com.samsung.android.video360.update;

/**
 * Event when check for update status is received
 */
public class CheckedForUpdateEvent {
}
