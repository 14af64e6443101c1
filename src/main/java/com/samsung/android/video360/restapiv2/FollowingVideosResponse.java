/*
 * Moshi model of a followed-channel feed response. It holds channel info and the feed items, plus
 * the page and total counts mapped from page_count and total_count.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

import java.util.List;

public class FollowingVideosResponse {

    private ChannelItem info;

    @SuppressWarnings("unused")
    @Json(name = "page_count")
    private int count;

    @SuppressWarnings("unused")
    @Json(name = "total_count")
    private int totalCount;

    private List<ChannelItem> feed;

    /**
     * Sets only info and feed; count and totalCount stay 0 unless Moshi fills them.
     */
    public FollowingVideosResponse(ChannelItem info, List<ChannelItem> feed) {
        this.info = info;
        this.feed = feed;
    }

    public int getCount() {
        return count;
    }

    public ChannelItem getInfo() {
        return info;
    }

    /**
     * Returns the stored feed list itself, which may be null.
     */
    public List<ChannelItem> getItems() {
        return feed;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
