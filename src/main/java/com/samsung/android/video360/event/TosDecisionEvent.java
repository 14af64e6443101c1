/*
 * Holds one public final flag, true when the Tos was accepted.
 */
package com.samsung.android.video360.event;

public class TosDecisionEvent {
    public final boolean mTosAccepted;

    public TosDecisionEvent(boolean accepted) {
        mTosAccepted = accepted;
    }
}
