/*
 * Reports the outcome of a video rights check as a VideoRight status and a video id, plus key and
 * iv strings that are private and read through getters. Two helpers classify the status: PLAYABLE
 * allows playback, while DELETED, TAKEN_DOWN, ENCRYPTED_NO_LICENSE and NO_LONGER_ENCRYPTED mark
 * the video for deletion.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2Util.VideoRight;

/**
 * This event is sent whenever VideoRights check has completed
 */
public class VideoRightsCheckedEvent {
  public final VideoRight status;
  public final String     videoId;
  private final String    key;
  private final String    iv;

  public VideoRightsCheckedEvent(VideoRight status, String videoId, String key, String iv) {
    this.status = status;
    this.videoId = videoId;
    this.key = key;
    this.iv = iv;
  }


  public String getIv() {
    return iv;
  }

  public String getKey() {
    return key;
  }

  public boolean isPlaybackAllowed() {
    return status == VideoRight.PLAYABLE;
  }

  /**
   * A status outside this set and not PLAYABLE, including null, makes both helpers return false.
   */
  public boolean isToBeDeleted() {
    return status == VideoRight.DELETED
        || status == VideoRight.TAKEN_DOWN
        || status == VideoRight.ENCRYPTED_NO_LICENSE
        || status == VideoRight.NO_LONGER_ENCRYPTED;
  }
}
