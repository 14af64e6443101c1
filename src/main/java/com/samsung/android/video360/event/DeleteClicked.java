package com.samsung.android.video360.event;

/**
 * Emitted when the user clicks a 'Delete' button
 */
public class DeleteClicked {
}
