/*
 * Names the videos and objects tabs, plus UNKNOWN, each paired with a lowercase string returned by
 * getStringValue.
 */
package com.samsung.android.video360.model;

public enum TabType {
    VIDEOS("videos"),
    OBJECTS("objects"),
    UNKNOWN("unknown");

    private String stringValue;

    TabType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
