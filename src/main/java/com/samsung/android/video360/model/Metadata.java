/*
 * Value object for the audio and stereoscopic types. It is read by Moshi under snake_case JSON
 * names and written back out as a json-simple object with the same keys.
 */
package com.samsung.android.video360.model;

import com.squareup.moshi.Json;

import org.json.simple.JSONObject;

public class Metadata {
    @Json(name = "audio_type")
    private String audioType;
    @Json(name = "stereoscopic_type")
    private String stereoscopicType;

    /**
     * No-argument constructor that Moshi can use to create an instance before filling in the
     * annotated fields.
     */
    private Metadata() {}

    public Metadata(String audioType, String stereoscopicType) {
        this.audioType = audioType;
        this.stereoscopicType = stereoscopicType;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getStereoscopicType() {
        return stereoscopicType;
    }

    /**
     * Null fields are still put into the object as null values.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        jo.put("audio_type", audioType);
        jo.put("stereoscopic_type", stereoscopicType);
        return jo;
    }
}
