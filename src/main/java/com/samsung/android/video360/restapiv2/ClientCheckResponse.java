/*
 * A Moshi-mapped reply to the client-check call: a region code, an update type and three feature
 * flags. isCompatible is derived from the update type. The static equals compares two replies
 * using the derived compatibility rather than the raw update type.
 */
package com.samsung.android.video360.restapiv2;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import timber.log.Timber;

public class ClientCheckResponse {
    /**
     * The update-type values known to this class; only REQUIRED affects isCompatible.
     */
    public static final String UPDATE_TYPE_NONE = "none";
    public static final String UPDATE_TYPE_OPTIONAL = "optional";
    public static final String UPDATE_TYPE_REQUIRED = "required";

    @Json(name = "region")
    private String regionCode;

    @Json(name = "upgrade")
    private String updateType;

    @Json(name = "alteno")
    private boolean alteno;

    @Json(name = "upload_supported")
    private boolean uploadSupported;

    @Json(name = "comment_disable")
    private boolean commentDisable;

    /**
     * Handles null inputs and compares compatibility, not updateType. For example, "optional"
     * against "none" both give isCompatible true, so the two replies count as equal; null against
     * "none" does too. The three flags must match exactly, and the region is then compared as a
     * string.
     */
    public static boolean equals(ClientCheckResponse obj1, ClientCheckResponse obj2) {
        if (obj1 == obj2) {
            return true;
        }

        if (obj1 == null || obj2 == null) {
            return false;
        }

        if (obj1.isCompatible() != obj2.isCompatible()) {
            return false;
        }

        if (obj1.isUploadSupported() != obj2.isUploadSupported()) {
            return false;
        }

        if (obj1.isAlteno() != obj2.isAlteno()) {
            return false;
        }

        if (obj1.isCommentDisable() != obj2.isCommentDisable()) {
            return false;
        }

        // Reached only when everything else has matched. Two null regions are equal, a single null
        // makes the replies unequal, and two non-null regions fall through to the string
        // comparison below.
        if (obj1.getRegionCode() == null && obj2.getRegionCode() == null) {
            return true;
        } else if (obj1.getRegionCode() != null && obj2.getRegionCode() == null) {
            return false;
        } else if (obj1.getRegionCode() == null && obj2.getRegionCode() != null) {
            return false;
        }

        if (!(obj1.getRegionCode().equals(obj2.getRegionCode()))) {
            return false;
        }

        return true;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getUpdateType() {
        // Logs every read at info level, including the reads made through isCompatible. One equals
        // call therefore logs twice.
        Timber.i("ClientCheckResponse.getUpdateType: updateType = '" + updateType + "'");
        return updateType;
    }

    public boolean isCommentDisable() {
        return commentDisable;
    }

    public boolean isCompatible() {
        // Only the exact string "required" marks the client incompatible. A null value or any
        // other string, including one not listed above, counts as compatible.
        return !TextUtils.equals(getUpdateType(), UPDATE_TYPE_REQUIRED);
    }

    public boolean isUploadSupported() {
        return uploadSupported;
    }

    public boolean isAlteno() {
        return alteno;
    }
}
