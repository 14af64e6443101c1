/*
 * Pairs a video player state with an error in one immutable event. Both fields are public final
 * and also returned by getters, so readers may use either.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;

/**
 * Used to set the state of the video player
 */
public class VideoPlayerStateChangedEvent {
  public final VideoPlayerState state;
  public final VideoPlayerError error;

  /**
   * Neither argument is checked, so either field may hold null.
   */
  public VideoPlayerStateChangedEvent(VideoPlayerState state, VideoPlayerError error) {
    this.state = state;
    this.error = error;
  }

  public VideoPlayerError getError() {
    return error;
  }

  public VideoPlayerState getState() {
    return state;
  }
}
