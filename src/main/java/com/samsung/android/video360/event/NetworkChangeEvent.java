/*
 * Carries one connectivity flag, and the constructor always overwrites the field's false default.
 */
package com.samsung.android.video360.event;

/**
 * Notification of network change
 */
public class NetworkChangeEvent {

    private boolean mConnected = false;

    public NetworkChangeEvent(boolean isConnected) {
        this.mConnected = isConnected;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
