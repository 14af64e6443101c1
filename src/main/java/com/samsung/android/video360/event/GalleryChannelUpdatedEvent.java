/*
 * Holds a public mutable id; the no-argument constructor keeps its initial empty value.
 */
package com.samsung.android.video360.event;

public class GalleryChannelUpdatedEvent {

    public String id = "";

    public GalleryChannelUpdatedEvent(String id) {
        this.id = id;
    }

    public GalleryChannelUpdatedEvent() { }
}
