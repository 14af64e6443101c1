/*
 * Maps each media kind to a string code and looks a kind up again from its code.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

public enum  MediaType {
    IMAGE("image"),
    VIDEO("video"),
    OBJECT("object"),
    UNKNOWN("Unknown");

    private String type;

    MediaType(String type) {
        this.type = type;
    }

    /**
     * Case-sensitive exact match. Null, empty or unmatched names all return UNKNOWN.
     */
    public static MediaType getByValue(String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            for (MediaType type : values()) {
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
