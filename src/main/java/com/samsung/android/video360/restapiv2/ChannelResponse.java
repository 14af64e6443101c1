/*
 * Holds one channel response: the channel's info, its item list and a page count read from the
 * JSON key pages; the constructor leaves pages at 0.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

import java.util.List;

public class ChannelResponse {
    @Json(name = "pages")
    private int pages;

    private ChannelItem info;
    private List<ChannelItem> items;

    public ChannelResponse(ChannelItem info, List<ChannelItem> items) {
        this.info = info;
        this.items = items;
    }

    public ChannelItem getInfo() {
        return info;
    }

    public List<ChannelItem> getItems() {
        return items;
    }

    public int getPages() {
        return pages;
    }
}
