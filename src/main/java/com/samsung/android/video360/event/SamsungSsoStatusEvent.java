/*
 * Carries one SamsungSSO.Status value in a public final field, fixed at construction.
 */
package com.samsung.android.video360.event;

import com.samsung.dallas.salib.SamsungSSO;

public class SamsungSsoStatusEvent {
    public final SamsungSSO.Status mStatus;

    public SamsungSsoStatusEvent(SamsungSSO.Status status) {
        mStatus = status;
    }
}
