package com.samsung.android.video360.model;

import java.util.List;

public class VideoItem {
    public static final String VR = "VR";
    public static final String ANDROID = "Android";
    public static final String WEB = "Web";
    private static final String ALL = "all";

    private VideoItem() {
        // Instances are only ever created by the JSON converter, so any direct call fails at once.
        throw new RuntimeException("Moshi should never invoke this ctor; see VideoItemResponseBodyConverter.java");
    }

    public static boolean platformIsPresent(List<String> list, String key) {

        boolean keyIsNotNull = key != null;
        // A missing platform list counts as present for any non-null key
        boolean result = keyIsNotNull;

        // A null key always gives false; a non-null list must hold either the key itself or the
        // "all" wildcard, and null entries are skipped.
        if (keyIsNotNull && list != null) {
            result = false;
            for (String string: list) {
                if (string != null && (key.equals(string) || ALL.equals(string))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
