/*
 * Maps the JSON key "item" to a user id and reads a notification flag from a nested user object. A
 * missing user object counts as notifications disabled.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class FollowingNotificationResponse {
    @Json(name = "item")
    private String userId;

    private User user;

    public String getUserId() {
        return userId;
    }

    public boolean isNotificationEnabled() {
        return user != null ? user.notification : false;
    }

    public static class User {
        @Json(name = "notification")
        boolean notification;
    }
}
