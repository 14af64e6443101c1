/*
 * Holds one JSON answer on whether a video is in a list, filled by Moshi and read through two
 * getters.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class VideoInListResponse {

    @Json(name = "item")
    private String videoId;

    @Json(name = "in_list")
    private boolean inList;

    /**
     * Private, so instances come only from Moshi, which sets the private fields reflectively.
     */
    private VideoInListResponse() {

    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isInList() {
        return inList;
    }

    @Override
    public String toString() {
        return "VideoInListResponse{" +
                "videoId='" + videoId + '\'' +
                ", inList=" + inList +
                '}';
    }
}
