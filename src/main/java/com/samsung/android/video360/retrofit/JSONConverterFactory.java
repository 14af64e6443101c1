/*
 * Plugs JSON handling into Retrofit: request bodies typed exactly as JSONArray or JSONObject share
 * one request converter, and each response body gets the array or object converter that matches
 * its declared type.
 */
package com.samsung.android.video360.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JSONConverterFactory extends Converter.Factory {

  public static JSONConverterFactory create() {
    return new JSONConverterFactory();
  }

  private JSONConverterFactory() {
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
    // Matching is by exact class identity, so subclasses are not claimed; returning null lets
    // Retrofit ask the next registered factory.
    if (type == JSONArray.class || type == JSONObject.class) {
      return JSONRequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                          Retrofit retrofit) {
    // Any declared type other than these two falls through to null.
    if (type == JSONArray.class) {
      return JSONResponseBodyConverters.JSONArrayResponseBodyConverter.INSTANCE;
    } else if (type == JSONObject.class) {
      return JSONResponseBodyConverters.JSONObjectResponseBodyConverter.INSTANCE;
    }
    return null;
  }
}
