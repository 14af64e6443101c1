/*
 * Has no fields, so only its type carries any meaning.
 */
package com.samsung.android.video360.event;

public class LiveStreamEvent {
}
