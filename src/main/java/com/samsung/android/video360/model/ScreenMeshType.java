package com.samsung.android.video360.model;

import android.text.TextUtils;

/**
 * Maps a mesh type string to a constant with a case-sensitive comparison. Null, empty or unmatched
 * input gives UNKNOWN, and so does the literal "Unknown".
 */
public enum ScreenMeshType {
    SPHERE("sphere"), FLAT("flat"), OCTAHEDRON("octahedron"), UNKNOWN("Unknown");

    private String mMeshType;

    ScreenMeshType(String v) {
        mMeshType = v;
    }

    public static ScreenMeshType getByValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (ScreenMeshType type : ScreenMeshType.values()) {
                if (type.mMeshType.equals(value)) {
                    return type;
                }
            }
        }

        return UNKNOWN;
    }

    public String getType() {
        return mMeshType;
    }
}
