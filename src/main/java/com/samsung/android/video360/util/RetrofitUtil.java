/*
 * Static helpers for reading a Retrofit or OkHttp response: one parses the body as a JSON object
 * and the other reads the declared length. Each returns a fallback value instead of throwing.
 */
package com.samsung.android.video360.util;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Static methods dealing with Retrofit 2.
 *
 */
public class RetrofitUtil {
    private RetrofitUtil() {

    }

    /**
     * string() reads the entire body, so the body cannot be read again afterwards. After logging,
     * the method returns null when reading fails or the text is not a JSON object.
     */
    public static JSONObject getBodyJson(ResponseBody body) {
        JSONObject bodyJson = null;
        try {
            bodyJson = new JSONObject(body.string());
        } catch (IOException | JSONException e) {
            Timber.e("getBodyJson; unable to obtain json: %s", e.toString());
        }
        return bodyJson;
    }

    public static long getContentLength(Response response) {
        // Read from the Content-Length header; 0 when missing or unparsable
        String headerContentLength = response.headers().get("Content-Length");
        long contentLength = 0;
        try {
            // Long.parseLong(null) throws NumberFormatException, so an absent header also ends up
            // here.
            contentLength = Long.parseLong(headerContentLength);
        } catch (NumberFormatException nfe) {
            Timber.e(nfe, "getContentLength failed: " + headerContentLength);
        }

        return contentLength;
    }
}
