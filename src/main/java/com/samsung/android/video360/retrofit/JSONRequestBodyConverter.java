/*
 * Turns a value into a JSON request body by sending its toString() text under a UTF-8 JSON media
 * type. One shared, stateless instance serves all calls.
 */
package com.samsung.android.video360.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends an org.json JSONObject or JSONArray as a UTF-8 JSON request body.
 */
final class JSONRequestBodyConverter<T> implements Converter<T, RequestBody> {
  static final JSONRequestBodyConverter<Object> INSTANCE = new JSONRequestBodyConverter<>();
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  /**
   * The constructor is private, so INSTANCE is the only object.
   */
  private JSONRequestBodyConverter() {
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    // This relies on toString() producing JSON text, as JSONObject and JSONArray do. A null value
    // throws.
    return RequestBody.create(MEDIA_TYPE, value.toString());
  }
}
