package com.samsung.android.video360.model;

import org.json.simple.JSONObject;

/**
 * Where a video was shot; read from the "geodata" object of a video's JSON.
 */
public class Geodata {
    private double latitude;
    private double longitude;

    private Geodata() {}

    public Geodata(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Both coordinates are written as doubles under the keys latitude and longitude.
     */
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        jo.put("latitude", latitude);
        jo.put("longitude", longitude);
        return jo;
    }
}
