/*
 * Maps each media source kind to a string code and looks a kind up again from its code.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

public enum MediaSourceType {
    GALLERY("gallery"),
    DLNA("dlna"),
    SAMSUNG_VR("samsungvr"),
    INTENT("intent"),
    MIRROR("mirror"),
    SIDELOADED("sideloaded"),
    UNKNOWN("Unknown");

    private String type;

    MediaSourceType(String type) {
        this.type = type;
    }

    /**
     * Case-sensitive exact match. Null, empty or unknown names give UNKNOWN; for example "GALLERY"
     * gives UNKNOWN, while "gallery" gives GALLERY.
     */
    public static MediaSourceType getByValue(String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            for (MediaSourceType type : values()) {
                if (type.getType().equals(typeName)) {
                    return type;
                }
            }
        }

        return UNKNOWN;
    }

    public String getType() {
        return type;
    }
}
