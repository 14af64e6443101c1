/*
 * A Moshi-mapped reply holding a code and a numeric status. Its constructor is private, so
 * instances come only from JSON parsing.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class AuthAutocodeResponse {

    @Json(name = "code")
    private String code;

    @Json(name = "status")
    private int status;

    private AuthAutocodeResponse() {
    }

    public String code() {
        return code;
    }

    public int status() {
        return status;
    }
}
