/*
 * Connection and disconnection states for a wired headset and Bluetooth audio, plus UNKNOWN.
 */
package com.samsung.android.video360.model;

public enum AudioAccessoryState {
    HEADSET_CONNECTED,
    HEADSET_DISCONNECTED,
    BLUETOOTH_CONNECTED,
    BLUETOOTH_DISCONNECTED,
    UNKNOWN
}
