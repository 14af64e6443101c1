/*
 * Carries a video and the download action to apply to it, as final fields set once by the
 * constructor.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;

public class DownloadItemActionEvent {
  public final Video2 mVideo;
  public final Video2Util.DownloadItemAction mAction;

  public DownloadItemActionEvent(Video2 video, Video2Util.DownloadItemAction action) {
    mVideo = video;
    mAction = action;
  }
}
