/*
 * Maps the stereo layout strings "left-right", "none" and "top-bottom" to enum values, with
 * UNKNOWN for anything else.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

public enum StereoscopicType {
    LEFT_RIGHT("left-right"),
    NONE("none"),
    TOP_BOTTOM("top-bottom"),
    UNKNOWN("Unknown");

    private String stereoscopicType;

    StereoscopicType(String stereoscopicType){
        this.stereoscopicType = stereoscopicType;
    }

    /**
     * Exact, case-sensitive match; null or empty gives UNKNOWN, and so does "Top-Bottom".
     */
    public static StereoscopicType getByValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (StereoscopicType type : values()) {
                if (type.stereoscopicType.equals(value)) {
                    return type;
                }
            }
        }

        return UNKNOWN;
    }

    public String getType(){
        return stereoscopicType;
    }
}
