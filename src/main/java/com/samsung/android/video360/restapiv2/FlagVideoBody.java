/*
 * A request body that flags a video. The action goes in action, the video id goes in item, and the
 * reason is stored under the "reason" key of the data map. Each setter returns this for chaining.
 */
package com.samsung.android.video360.restapiv2;

import java.util.HashMap;
import java.util.Map;

public class FlagVideoBody {
    public static final String ACTION_ADD = "add";
    String action;
    String item;
    Map<String, String> data = new HashMap<>();

    public FlagVideoBody setAction(String action) {
        this.action = action;
        return this;
    }

    public FlagVideoBody setReason(String reason) {
        // Calling this again overwrites the earlier reason under the same key.
        data.put("reason", reason);
        return this;
    }

    public FlagVideoBody setVideoId(String videoId) {
        item = videoId;
        return this;
    }
}
