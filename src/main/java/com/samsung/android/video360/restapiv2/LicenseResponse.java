/*
 * A Moshi-mapped license reply. Only the IV, the raw AES key, the encrypted flag and the valid
 * flag have getters. The api field, the aes_key field and the expiry are parsed but never read.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class LicenseResponse {

    @Json(name = "@api")
    private String api;

    @Json(name = "aes_key")
    private String aesKey;

    private String iv;

    private boolean encrypted;

    @Json(name = "raw_aes_key")
    private String rawAesKey;

    private boolean valid;

    private String expires;

    private LicenseResponse() {
    }

    public String getIv() {
        return iv;
    }

    public String getRawAesKey() {
        return rawAesKey;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isValid() {
        return valid;
    }
}
