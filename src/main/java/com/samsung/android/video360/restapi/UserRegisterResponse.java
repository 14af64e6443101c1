/*
 * Holds a registration reply that Moshi parses from the reason, registered, status and user_id
 * keys. The private no-argument constructor lets Moshi create instances, while other code reads
 * them only through getters.
 */
package com.samsung.android.video360.restapi;

import com.squareup.moshi.Json;

public class UserRegisterResponse {
    @Json(name = "reason")
    private String mReason;
    @Json(name = "registered")
    private boolean mRegistered;
    @Json(name = "status")
    private int mStatus;
    @Json(name = "user_id")
    private String mUserId;

    @SuppressWarnings("unused")
    private UserRegisterResponse() {
    }

    public int getStatus() {
        return mStatus;
    }

    public String getReason() {
        return mReason;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isRegistered() {
        return mRegistered;
    }
}
