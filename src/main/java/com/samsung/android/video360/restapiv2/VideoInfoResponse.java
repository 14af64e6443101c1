/*
 * Wraps a video info response's info object and can re-extract that object from the raw body as
 * text.
 */
package com.samsung.android.video360.restapiv2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.video360.model.BaseGSONModel;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import timber.log.Timber;

public class VideoInfoResponse extends BaseGSONModel {

  @SerializedName("info")
  VideoInfo info;

  public VideoInfo getInfo() {
    return info;
  }

  /**
   * Returns null for an empty body, a parse error, a top-level value that is not an object, or a
   * missing info key; for {"info":{"id":"a"}} it returns {"id":"a"}, re-serialised by json-simple
   * so key order may differ from the body.
   */
  static String getVideoInfoJSONString(String body) {
    String info = null;
    if(!TextUtils.isEmpty(body)) {
      JSONParser parser = new JSONParser();
      try {
        JSONObject jsonObject = null;
        Object obj = parser.parse(body);
        if (obj instanceof JSONObject) {
          jsonObject = (JSONObject) obj;
        }
        if (jsonObject != null && jsonObject.get("info") != null) {
          info = jsonObject.get("info").toString();
        }
      } catch (ParseException e) {
        Timber.e("getVideoInfoJSONString: Error parsing body " + body);
      }
    }
    return info;
  }

}
