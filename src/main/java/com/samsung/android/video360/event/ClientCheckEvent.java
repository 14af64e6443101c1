/*
 * Empty class whose instances are all indistinguishable, so only the type matters.
 */
package com.samsung.android.video360.event;

public class ClientCheckEvent {
}
