/*
 * Carries no data; the handler reacts to it by finishing the activity it holds.
 */
package com.samsung.android.video360.service.udpreceiver.events;

public class StopEvent {
}
