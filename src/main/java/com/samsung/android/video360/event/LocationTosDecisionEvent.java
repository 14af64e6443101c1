/*
 * Holds one public final flag, true when the location Tos was accepted.
 */
package com.samsung.android.video360.event;

public class LocationTosDecisionEvent {
    public final boolean mLocationTosAccepted;

    public LocationTosDecisionEvent(boolean locationTosAccepted) {
        mLocationTosAccepted = locationTosAccepted;
    }
}
