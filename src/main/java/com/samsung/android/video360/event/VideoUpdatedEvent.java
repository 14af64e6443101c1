/*
 * Immutable bundle describing an updated video: its id, the Video2 object, its VideoRight status
 * and an isAutoDownload flag. Each value is passed through unchanged, without checks.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util.VideoRight;

/**
 * This event is sent whenever a Video2 object is updated
 */
public class VideoUpdatedEvent {

  public final String         mVideoId;
  public final Video2         mVideo2;
  public final VideoRight     mVideoRightStatus;
  public final boolean        isAutoDownload;

  public VideoUpdatedEvent(String videoId, Video2 video2, VideoRight videoRightStatus, boolean isAutoDownload) {
    mVideoId = videoId;
    mVideo2 = video2;
    mVideoRightStatus = videoRightStatus;
    this.isAutoDownload = isAutoDownload;
  }
}
