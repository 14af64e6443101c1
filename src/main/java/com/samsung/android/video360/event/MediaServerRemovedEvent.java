/*
 * Immutable wrapper around the one DlnaDevice that was removed, held by reference and returned by
 * getDeviceRemoved.
 */
package com.samsung.android.video360.event;

import com.samsung.android.dlnalib.DlnaDevice;

public class MediaServerRemovedEvent {

    private final DlnaDevice mDevice;

    public MediaServerRemovedEvent(DlnaDevice device) {
        mDevice = device;
    }

    public DlnaDevice getDeviceRemoved() {
        return mDevice;
    }
}
