/*
 * Holds a video and a download action in final fields set by the constructor, the same shape as
 * DownloadItemActionEvent but a separate type.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;

public class DownloadItemMenuEvent {
  public final Video2 mVideo;
  public final Video2Util.DownloadItemAction mAction;

  public DownloadItemMenuEvent(Video2 video, Video2Util.DownloadItemAction action) {
    mVideo = video;
    mAction = action;
  }
}
