/*
 * Lists the media format strings the API sends, each constant holding its wire text so that raw
 * text maps back to a constant.
 */
package com.samsung.android.video360.type;

public enum MediaFormat {

    BITMAP("bitmap"),

    BITMAP_ZIP("bitmap_zip"),

    D2("d2"),

    GLTF("gltf"),

    GLTFE("gltfe"),

    OBJ("obj"),

    OBJ_ZIP("obj_zip"),

    SVV("svv"),

    PLY("ply"),

    PLY_SEQUENCE("ply_sequence"),

    PLY_ZIP("ply_zip"),

    UNITY_FS5("unity_fs5"),

    UNKNOWN("unknown"),

    /**
     * Constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    MediaFormat(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Case-sensitive scan over every constant. "unknown" maps to UNKNOWN, while unlisted text, and
     * null, map to $UNKNOWN instead of throwing.
     */
    public static MediaFormat safeValueOf(String rawValue) {
        for (MediaFormat enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
