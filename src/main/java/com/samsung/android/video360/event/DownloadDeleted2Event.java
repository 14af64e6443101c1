/*
 * Adds nothing to BaseDownloadEvent, so the list handling is the base class's and the type names
 * the case.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;

import java.util.List;

public class DownloadDeleted2Event extends BaseDownloadEvent {
    public DownloadDeleted2Event(List<Video2> videos) {
        super(videos);
    }
}
