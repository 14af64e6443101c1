/*
 * Builds the JSON payloads for presentation-mode messages through a single enum instance. Each
 * method creates a fresh JSONObject and puts a fixed set of keys. A JSONException is logged with
 * Timber rather than thrown, and the object is returned as far as it was filled, so callers never
 * get null but may get missing keys.
 */
package com.samsung.android.video360.presentationmode;

import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.VideoType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public enum PayloadUtil {

    INSTANCE;

    /**
     * The floats are widened to double. A NaN or infinite value makes put throw, and the remaining
     * keys are skipped; for example, if ry is NaN, only rx is present.
     */
    public JSONObject createHeadPositionPayload(float rx, float ry, float rz) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("rx", rx);
            payload.put("ry", ry);
            payload.put("rz", rz);

        } catch (JSONException e) {
            Timber.e("createHeadPositionPayload error: " + e);
        }

        return payload;
    }

    /**
     * audioType and videoType must be non-null: calling getType on null throws
     * NullPointerException, which the JSONException catch does not handle. A null url or title
     * leaves that key out. looping is always false.
     */
    public JSONObject createLoadPayload(String url, long position, AudioType audioType, VideoType videoType, String title) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("url", url);
            payload.put("position", position);
            payload.put("audio_type", audioType.getType());
            payload.put("video_type", videoType.getType());
            payload.put("title", title);
            payload.put("looping", false);

        } catch (JSONException e) {
            Timber.e("createLoadPayload error: " + e);
        }

        return payload;
    }

    public JSONObject createLoadRspPayload(String url, boolean success) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("url", url);
            payload.put("status", success);
        } catch (JSONException e) {
            Timber.e("createLoadRspPayload error: " + e);
        }

        return payload;
    }

    /**
     * missing is always sent as an empty array.
     */
    public JSONObject createPlaylistRspPayload(int state) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("state", state);
            payload.put("missing", new JSONArray());
        } catch (JSONException e) {
            Timber.e("createPlaylistRspPayload error: " + e);
        }

        return payload;
    }

    public JSONObject createSeekToPayload(long position) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("position", position);
        } catch (JSONException e) {
            Timber.e("createSeekToPayload error: " + e);
        }

        return payload;
    }

    /**
     * Both values are written as given, with no range check or unit change.
     */
    public JSONObject createStatusPayload(int batteryLevel, int temperature) {

        JSONObject payload = new JSONObject();

        try {
            payload.put("battery", batteryLevel);
            payload.put("temperature", temperature);
        } catch (JSONException e) {
            Timber.e("createStatusPayload error: " + e);
        }

        return payload;
    }
}
