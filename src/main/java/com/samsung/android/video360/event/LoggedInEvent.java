/*
 * Carries the SDK User object in one public final field, set at construction.
 */
package com.samsung.android.video360.event;

import com.samsung.msca.samsungvr.sdk.User;

public class LoggedInEvent {
    public final User mVrLibUser;

    public LoggedInEvent(User vrLibUser) {
        mVrLibUser = vrLibUser;
    }
}
