/*
 * Immutable share request holding a url id, a display name and an EVENT_TYPE that selects whether
 * a video, category, playlist or creator is shared.
 */
package com.samsung.android.video360.event;

public class ShareEvent {

    public enum EVENT_TYPE {
        SHARE_VIDEO,
        SHARE_CATEGORY,
        SHARE_PLAYLIST,
        SHARE_CREATOR
    }

    public final String urlId;
    public final String displayName;
    public final EVENT_TYPE eventType;

    public ShareEvent(String urlId, String name, EVENT_TYPE eventType) {
        this.urlId = urlId;
        this.displayName = name;
        this.eventType = eventType;
    }
}
