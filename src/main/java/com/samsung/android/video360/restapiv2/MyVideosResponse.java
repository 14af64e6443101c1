/*
 * Moshi model holding a list of the user's videos and their count; the private no-arg constructor
 * leaves instances to Moshi.
 */
package com.samsung.android.video360.restapiv2;

import com.samsung.android.video360.model.MyVideoItem;
import com.squareup.moshi.Json;

import java.util.List;

public class MyVideosResponse {

    @SuppressWarnings("unused")
    @Json(name = "count")
    private int count;

    private List<MyVideoItem> videos;

    private MyVideosResponse() {
    }

    public int getCount() {
        return count;
    }

    public List<MyVideoItem> getVideos() {
        return videos;
    }
}
