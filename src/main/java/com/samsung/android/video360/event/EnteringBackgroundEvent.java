package com.samsung.android.video360.event;

/**
 * Sent when the application enters background.
 */
public class EnteringBackgroundEvent {
}
