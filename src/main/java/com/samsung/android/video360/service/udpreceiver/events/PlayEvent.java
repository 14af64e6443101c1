/*
 * Carries no data; when it arrives on the bus, the handler starts playback.
 */
package com.samsung.android.video360.service.udpreceiver.events;

public class PlayEvent {
}
