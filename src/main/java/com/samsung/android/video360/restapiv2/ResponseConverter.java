/*
 * Turns Retrofit response bodies into model objects by reading the stream fully into a string and
 * letting Gson map it when the requested type is one of four known response classes; any other
 * type gets the raw string back. Video info responses also keep their info subtree as text on the
 * parsed object. getErrorJson reuses the same reading and closing helpers but yields an org.json
 * object.
 */
package com.samsung.android.video360.restapiv2;

import com.google.gson.Gson;
import com.samsung.android.video360.restapi.UserProfileItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import timber.log.Timber;

public class ResponseConverter implements Converter {

  private final Gson gson;

  public ResponseConverter() {
    Timber.d("ResponseConverter: Custom Converter");
    gson = new Gson();
  }

  @Override
  public Object fromBody(TypedInput body, Type type) throws ConversionException {
    InputStream in = null;
    try {
      in = body.in();
      String responseBody = readResponseBody(in);
      // The stream is closed as soon as the text is read and the reference cleared, so the finally
      // block only closes it when reading failed part way.
      safeClose(in);
      in = null;

      // Map the body to the requested response class; unknown types get the raw body
      if(ChannelResponse.class.equals(type)) {
        return (ChannelResponse) gson.fromJson(responseBody, type);
      } else if(VideoInfoResponse.class.equals(type)) {
        VideoInfoResponse vir = (VideoInfoResponse) gson.fromJson(responseBody, type);
        // A body without an info object leaves getInfo() null, and the exception that follows is
        // wrapped as a ConversionException by the catch below.
        vir.getInfo().setOriginalJSON(VideoInfoResponse.getVideoInfoJSONString(responseBody));
        return vir;
      } else if(UserProfileItem.class.equals(type)) {
        return (UserProfileItem) gson.fromJson(responseBody, type);
      } else if(LicenseResponse.class.equals(type)) {
        return (LicenseResponse) gson.fromJson(responseBody,type);
      }

      Timber.e("fromBody: Unsupported type");
      return responseBody;
    } catch (Exception e) {
      throw new ConversionException(e);
    } finally {
      safeClose(in);
    }


  }

  @Override public TypedOutput toBody(Object object) {
    return null;
  }

  /**
   * readLine drops line terminators, so a body of several lines comes back joined into one line
   * with no separators.
   */
  private static String readResponseBody(InputStream in) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

    String line;
    StringBuilder stringBuilder = new StringBuilder();

    while ((line = reader.readLine()) != null) {
      stringBuilder.append(line);
    }

    return stringBuilder.toString();
  }

  private static void safeClose(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
        Timber.e("safeClose: Error closing input stream");
      }
    }
  }

  /**
   * A read failure is only printed, leaving the text null; a body that is not a JSON object makes
   * the JSONObject constructor throw JSONException to the caller.
   */
  public static JSONObject getErrorJson(TypedInput body) throws JSONException {
    String s = null;
    InputStream in = null;
    try {
      in = body.in();

      s = readResponseBody(in);
      safeClose(in);
      in = null;
    } catch(IOException ioe){
      ioe.printStackTrace();
    } finally {
      safeClose(in);
    }
    return new JSONObject(s);
  }

}
