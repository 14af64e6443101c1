/*
 * Carries a selected tag string and its position, both public and mutable.
 */
package com.samsung.android.video360.event;

public class TagSelectEvent {

    public TagSelectEvent(String tagselected, int pos) {
        Tag = tagselected;
        Position = pos;
    }

    public String Tag;
    public int Position;
}
