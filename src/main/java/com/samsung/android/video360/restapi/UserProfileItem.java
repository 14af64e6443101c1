/*
 * Holds a user profile that Moshi parses from JSON and that other code reads only through getters.
 * Fields with no @Json name match the JSON key of the same name. Absent keys leave strings null
 * and booleans false.
 */
package com.samsung.android.video360.restapi;

import com.squareup.moshi.Json;

public class UserProfileItem {
    public static final String TYPE_USER_PROFILE = "user_profile";

    @SuppressWarnings("unused")
    private UserProfileItem() {}

    @Json(name = "@type")
    private String type;

    private String profile_pic;
    private String email;
    private String name;
    private boolean authenicated;
    @Json(name = "require_tos_agreement")
    private boolean tos_agreement;
    @Json(name = "user_id")
    private String id;

    public String getType() {
        return type;
    }

    public String getPic() {
        return profile_pic;
    }

    /**
     * Returns the value of the require_tos_agreement key.
     */
    public boolean tosAgreement() {
        return tos_agreement;
    }

    public boolean isAuthenticated() {
        return authenicated;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
