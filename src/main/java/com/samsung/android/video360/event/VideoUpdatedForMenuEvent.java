package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;

/**
 * This event is sent when a video is updated for a menu
 */
public class VideoUpdatedForMenuEvent {

  /**
   * The id and video are set once for the menu that shows this video.
   */
  public final String mVideoId;
  public final Video2 mVideo2;

  public VideoUpdatedForMenuEvent(String videoId, Video2 video2) {
    mVideoId = videoId;
    mVideo2 = video2;
  }
}
