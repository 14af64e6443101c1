/*
 * Builds presentation-mode command strings of the form {"cmd":"name","data":value}. Each create
 * method clears one shared StringBuffer, writes the header, appends its data and closes the
 * object. It then returns a fresh String copy, so a returned payload is not altered by later
 * calls. Play, pause and stop wrap a JSON-escaped string and seekTo a quoted number. Load nests a
 * JSON object, and headpos sends its three angles inside one string.
 */
package com.samsung.android.video360.service.presentationmode;

import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.VideoType;

import org.json.simple.JSONObject;

public enum PayloadUtil {
    INSTANCE;

    private final StringBuffer mStringBuffer = new StringBuffer();

    private void prepareEnd(StringBuffer sb) {
        sb.append("}");
    }

    /**
     * Leaves the data value open; prepareEnd must follow to close the object.
     */
    private void prepareStart(StringBuffer sb, String command) {
        sb.append("{\"cmd\":\"");
        sb.append(command);
        sb.append("\",\"data\":");
    }

    public String createHeadPositionPayload(float x, float y, float z) {
        // Clearing is needed because the buffer is shared; without it, each payload would be
        // appended after the previous one.
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "headpos");
        // Angles are run together with no separators, e.g. 1, 2, 3 gives "rx=1.0ry=2.0rz=3.0".
        mStringBuffer.append("\"rx=" + x + "ry=" + y + "rz=" + z + "\"");
        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();
    }

    public String createLoadPayload(String videoUrl, long startPosition,
                                           AudioType audioType, VideoType videoType, String title,
                                           String thumbnailUrl) {
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "load");

        //append video item parameters
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("url", videoUrl);
        jsonParams.put("position", startPosition);
        //todo  add capabilities
        jsonParams.put("audio_type", audioType.getType());
        jsonParams.put("video_type", videoType.getType());
        jsonParams.put("title", title);
        jsonParams.put("timestamp", thumbnailUrl);
        // json-simple's JSONObject is a HashMap, so the data is a nested JSON object whose key
        // order is not fixed.
        mStringBuffer.append(jsonParams.toString());

        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();

    }

    public String createPausePayload(String payload) {
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "pause");
        // Escaping keeps quotes and backslashes in the payload from ending the string early, e.g.
        // a"b becomes "a\"b".
        mStringBuffer.append("\"" + JSONObject.escape(payload) + "\"");
        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();
    }

    public String createPlayPayload(String payload) {
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "play");
        mStringBuffer.append("\"" + JSONObject.escape(payload) + "\"");
        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();
    }

    public String createSeekToPayload(long payload) {
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "seekTo");
        // The position goes as a quoted string, e.g. 1500 becomes "data":"1500".
        mStringBuffer.append("\"" + payload + "\"");
        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();
    }

    public String createStopPayload(String payload) {
        mStringBuffer.delete(0, mStringBuffer.length());
        prepareStart(mStringBuffer, "stop");
        mStringBuffer.append("\"" + JSONObject.escape(payload) + "\"");
        prepareEnd(mStringBuffer);

        return mStringBuffer.toString();
    }
}
