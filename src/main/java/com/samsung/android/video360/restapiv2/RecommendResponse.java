/*
 * Moshi model whose single public field receives the JSON rendered string.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class RecommendResponse {

    @SuppressWarnings({"unused", "WeakerAccess"})
    @Json(name = "rendered")
    public String datas;

    private RecommendResponse() {
    }
}
