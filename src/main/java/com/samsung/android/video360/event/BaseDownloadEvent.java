/*
 * Shared base for download events that holds one list of Video2 items, kept by reference and
 * returned unchanged by getVideos.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;

import java.util.List;

public class BaseDownloadEvent {
    private final List<Video2> videos;

    public BaseDownloadEvent(List<Video2> videos) {
        this.videos = videos;
    }

    public List<Video2> getVideos() {
        return videos;
    }
}
