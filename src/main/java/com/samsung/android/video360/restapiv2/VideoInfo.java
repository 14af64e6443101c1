/*
 * Holds one video's description as Gson maps it from JSON, with audio and stereoscopic types
 * nested under a metadata object and reached through null-safe getters. The raw info JSON can be
 * stored beside it, which the response converter does after parsing.
 */
package com.samsung.android.video360.restapiv2;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.video360.model.BaseGSONModel;

public class VideoInfo extends BaseGSONModel {

  public static final String TYPE_VIDEO = "video";

  @SerializedName("@type")
  String type;

  @SerializedName("id")
  String id;

  @SerializedName("name")
  String name;

  @SerializedName("description")
  String description;

  @SerializedName("metadata")
  Metadata metadata;

  /**
   * Marked transient so Gson neither fills nor writes it; it is set only through setOriginalJSON.
   */
  transient private String originalJSON;

  /**
   * Returns null when the response carried no metadata object.
   */
  public String getAudioType() {
    return metadata != null ? metadata.audioType : null;
  }

  public String getDescription() {
    return description;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getOriginalJSON() {
    return originalJSON;
  }

  public void setOriginalJSON(String originalJSON) {
    this.originalJSON = originalJSON;
  }

  public String getStereoscopicType() {
    return metadata != null ? metadata.stereoscopicType : null;
  }

  public String getType() {
    return type;
  }

  public class Metadata extends BaseGSONModel {
    @SerializedName("audio_type")
    String audioType;
    @SerializedName("stereoscopic_type")
    String stereoscopicType;
  }

}
