/*
 * Groups two stateless converters that read the whole response body as a string and parse it into
 * an org.json object or array. A parse error is rethrown as an IOException, so callers handle it
 * like any other read failure.
 */
package com.samsung.android.video360.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Reads a response body as an org.json JSONArray or JSONObject; a body that is not of that root
 * type fails with an IOException.
 */
final class JSONResponseBodyConverters {
  /**
   * The holder class cannot be instantiated; only the nested converters are used.
   */
  private JSONResponseBodyConverters() {
  }

  static final class JSONObjectResponseBodyConverter implements Converter<ResponseBody, JSONObject> {
    static final JSONObjectResponseBodyConverter INSTANCE = new JSONObjectResponseBodyConverter();

    @Override
    public JSONObject convert(ResponseBody value) throws IOException {
      try {
        // string() reads the entire body into memory before parsing, so large responses are held
        // in full.
        return new JSONObject(value.string());
      } catch (JSONException e) {
        // The JSONException is kept as the cause, so the parser's message stays available.
        throw new IOException(e);
      } finally {
        // The body is closed on success and on failure alike.
        value.close();
      }
    }
  }

  static final class JSONArrayResponseBodyConverter implements Converter<ResponseBody, JSONArray> {
    static final JSONArrayResponseBodyConverter INSTANCE = new JSONArrayResponseBodyConverter();

    @Override
    public JSONArray convert(ResponseBody value) throws IOException {
      try {
        return new JSONArray(value.string());
      } catch (JSONException e) {
        throw new IOException(e);
      } finally {
        value.close();
      }
    }
  }
}
