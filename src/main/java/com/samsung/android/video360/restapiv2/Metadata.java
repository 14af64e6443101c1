/*
 * Holds a video's audio type and stereoscopic type strings, read from the JSON fields audio_type
 * and stereoscopic_type, with read-only getters.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

public class Metadata {

    @Json(name = "audio_type")
    private String audioType;

    @Json(name = "stereoscopic_type")
    private String stereoscopicType;

    private Metadata() {}

    public String getAudioType() {
        return audioType;
    }

    public String getStereoscopicType() {
        return stereoscopicType;
    }

}
