/*
 * Wraps the user's three notification settings, which come from a nested configs object with
 * snake_case keys. Each getter reads that object directly.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class UserConfigsResponse {

    private Configs configs;

    /**
     * The getters dereference configs without a check, so the object passed in, or the parsed
     * configs object, must not be null.
     */
    public UserConfigsResponse (Configs config){
        this.configs = config;
    }

    public boolean isNotificationBroadcast() {
        return configs.notificationsBroadcast;
    }

    public boolean isNotificationsAll() {
        return configs.notificationsAll;
    }

    public boolean isNotificationsFollowings() {
        return configs.notificationsFollowings;
    }

    public static class Configs {
        @Json(name = "notifications_all")
        boolean notificationsAll;

        @Json(name = "notifications_broadcast")
        boolean notificationsBroadcast;

        @Json(name = "notifications_followings")
        boolean notificationsFollowings;
    }
}
