/*
 * A Moshi-mapped list of tag strings from the "tags" key. The list stays null when that key is
 * absent.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

import java.util.List;

public class RelatedTagItem {
    @Json(name = "tags")
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
