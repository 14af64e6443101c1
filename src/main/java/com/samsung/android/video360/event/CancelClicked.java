package com.samsung.android.video360.event;

/**
 * Emitted when the user clicks a 'Cancel' button
 */
public class CancelClicked {
}
