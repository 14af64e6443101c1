package com.samsung.android.video360.event;

/** emitted when the description text opens/closes */
public class VideoDescriptionStateEvent {
    /**
     * isOpen is true when the description has opened, false when it has closed.
     */
    public VideoDescriptionStateEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
    public final boolean isOpen;
}
