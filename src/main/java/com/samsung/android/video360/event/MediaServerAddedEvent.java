/*
 * Immutable wrapper around the one DlnaDevice that was added, held by reference and read back
 * through getDeviceAdded.
 */
package com.samsung.android.video360.event;

import com.samsung.android.dlnalib.DlnaDevice;

public class MediaServerAddedEvent {

    private final DlnaDevice mDevice;

    public MediaServerAddedEvent(DlnaDevice device) {
        mDevice = device;
    }

    public DlnaDevice getDeviceAdded() {
        return mDevice;
    }
}
