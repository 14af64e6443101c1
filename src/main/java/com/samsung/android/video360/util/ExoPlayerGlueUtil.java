/*
 * Translates the integer error and state codes that ExoPlayerGlue reports into the app's
 * VideoPlayerError and VideoPlayerState enums, using one static switch for each kind of code.
 * Neither method keeps state.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;

import timber.log.Timber;

public class ExoPlayerGlueUtil {

  // Maps ExoPlayerGlue fatal error codes to player errors
  public static VideoPlayerError getVideoPlayerFatalError(int fatalError) {
    // Codes outside the four listed cases are logged and return NONE, so callers treat them as no
    // error rather than as a failure.
    VideoPlayerError error = VideoPlayerError.NONE;
    switch (fatalError) {
      case -1:
        error = VideoPlayerError.PLAYER;
        break;
      case -9:
        error = VideoPlayerError.NO_VIDEO_TRACK;
        break;
      case -8:
        error = VideoPlayerError.NOT_ENOUGH_AUDIO_TRACKS;
        break;
      case -7:
        error = VideoPlayerError.COULD_NOT_DECODE_FIRST_FRAME;
        break;
      default:
        Timber.e("getVideoPlayerFatalError: Unhandled ExoPlayerGlue error " + fatalError);
    }
    return error;
  }

  // Maps ExoPlayerGlue state codes to player states
  public static VideoPlayerState getVideoPlayerState(int state) {
    // Codes other than the six listed return UNDEFINED after the log line, never null.
    VideoPlayerState playerState = VideoPlayerState.UNDEFINED;
    switch (state) {
      case 1:
        playerState = VideoPlayerState.IDLE;
        break;
      case 4:
        playerState = VideoPlayerState.BUFFERING;
        break;
      case 7:
        playerState = VideoPlayerState.PLAY_COMPLETE;
        break;
      case 3:
        playerState = VideoPlayerState.LOADING;
        break;
      case 5:
        playerState = VideoPlayerState.PAUSED;
        break;
      case 6:
        playerState = VideoPlayerState.PLAYING;
        break;
      default:
        Timber.e("OnStateChanged: Unknown ExoPlayerGlue state reported");
    }
    return playerState;
  }
}
