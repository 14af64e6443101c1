/*
 * Wraps the static ExoPlayerGlue player in an enum singleton that forwards playback, seek, track
 * and texture calls. It keeps the state the player needs across screens: the current listener, a
 * count of listener holders and the last loaded URL. initialize sets up the player and its web
 * headers from the application's header config, and the header setters can be rerun alone to
 * refresh those headers. setListener with increment raises the count, and release lowers it and
 * destroys the player once it reaches zero. The single instance is built with
 * Video360Application.getApplication() when the enum is first used.
 */
package com.samsung.android.video360.util;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerGlue;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapi.Video360HeaderConfig;

import java.io.File;

import timber.log.Timber;

public enum ExoPlayerGlueWrapper {
  INSTANCE(Video360Application.getApplication());

  private final static int CONTENT_TYPE_DASH = 0;
  private final static int CONTENT_TYPE_SS = 1;
  private final static int CONTENT_TYPE_HLS = 2;
  private final static int CONTENT_TYPE_OTHER = 3;
  private final static int CONTENT_TYPE_AUTODETECT = 4;

  private ExoPlayerGlue.Listener mCurrentListener;
  private final Video360Application mApp;
  /**
   * Counts the holders registered through setListener with increment; release never lets it go
   * below zero.
   */
  private int mRefCount;
  private String mVideoUri;

  ExoPlayerGlueWrapper(Video360Application app) {
    mApp = app;
  }

  private void acquire() {
    ++mRefCount;
    Timber.d("acquire: count " + mRefCount);
  }

  public boolean UpdateTexture(float x, float y, float w, float h, int vw, int vh, int proMode) {
    return ExoPlayerGlue.UpdateTexture(x, y, w, h, vw, vh, proMode);
  }

  public long getBitrateEstimate() {
    return ExoPlayerGlue.GetBitrateEstimate();
  }

  public long getCurrentPosition() {
    return ExoPlayerGlue.GetCurrentPosition();
  }

  public long getDuration() {
    return ExoPlayerGlue.GetDuration();
  }

  public int getTextureId() {
    return ExoPlayerGlue.GetGLSurfaceTextureID();
  }

  public String getVideoUrl() {
    return mVideoUri;
  }

  public void initialize() {
    Timber.i("ExoPlayerGlueWrapper initialize: Init, SetWebHeader");
    Video360HeaderConfig config = mApp.getVideo360HeaderConfig();
    ExoPlayerGlue.Init(mApp, config.getClient(), config.getVersion(), false, false, 0);

    ExoPlayerGlue.SetWebHeader("X-360-Client", config.getClient());
    ExoPlayerGlue.SetWebHeader("X-360-Version", config.getVersion());
    ExoPlayerGlue.SetWebHeader("X-360-GUID", config.getGuid());
    setCookieHeader();
    setLanguageHeader();
    setRegionHeader();
    setScreenModeHeader();
  }

  /**
   * A null or empty URL still goes to LoadAndPlay, but it leaves mVideoUri holding the previous
   * URL.
   */
  public void loadAndPlay(String videoUrl, int contentType, long timeOffset, String deviceToken, String licenseUrl) {
    ExoPlayerGlue.LoadAndPlay(videoUrl, CONTENT_TYPE_AUTODETECT, contentType, timeOffset, getSubtitleUrl(videoUrl), deviceToken, licenseUrl);
    if (videoUrl != null && !videoUrl.isEmpty()) {
      mVideoUri = videoUrl;
    }
  }

  /**
   * A SAMI file beside a video on the phone, with the video's name and the ending .smi, holds its
   * subtitles; other videos have none.
   */
  static String getSubtitleUrl(String videoUrl) {
    Uri uri = videoUrl != null ? Uri.parse(videoUrl) : null;
    if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
      return null;
    }
    String path = uri.getPath();
    int dot = path.lastIndexOf('.');
    File subtitles = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".smi");
    return subtitles.isFile() ? Uri.fromFile(subtitles).toString() : null;
  }

  public void pause() {
    ExoPlayerGlue.Pause();
  }

  public void play() {
    ExoPlayerGlue.Play();
  }

  /**
   * Returns the position from DestroyPlayer when this call brings the count to zero, or when the
   * count was already zero, and -1 otherwise. Destroying the player also forgets the URL and
   * detaches the listener if it is the current one.
   */
  public long release(boolean clear, ExoPlayerGlue.Listener listener) {
    Timber.d("release: count at entry " + mRefCount);
    long position = -1;
    if (mRefCount > 0) {
      --mRefCount;
    }
    if (mRefCount <= 0) {
      position = ExoPlayerGlue.DestroyPlayer(clear);
      mVideoUri = null;
      INSTANCE.removeCurrentListener(listener);
    }
    return position;
  }

  public void removeCurrentListener(ExoPlayerGlue.Listener listener) {
    try {
      if (mCurrentListener.equals(listener)) {
        mCurrentListener = null;
        ExoPlayerGlue.SetListener(null);
      }
    } catch(Exception e) {
      // This branch runs when mCurrentListener is null, because equals is then called on null; the
      // player's listener is cleared anyway.
      ExoPlayerGlue.SetListener(null);
    }
  }

  public void seekTo(long msec) {
    ExoPlayerGlue.SeekTo(msec);
  }

  public void setAudioTrack(int audioTrackIndex) {
    ExoPlayerGlue.SetAudioTrack(audioTrackIndex);
  }

  public void setCookieHeader() {
    ExoPlayerGlue.SetWebHeader("Cookie", mApp.getVideo360HeaderConfig().getCookieValue());
  }

  public void setLanguageHeader() {
    ExoPlayerGlue.SetWebHeader("Accept-Language", mApp.getVideo360HeaderConfig().getRegion());
  }

  public void setListener(ExoPlayerGlue.Listener listener, boolean increment) {
    if (listener == null) {
      Timber.e("ExoPlayerGlueWrapper.setListener() ExoPlayerGlue.Listener is null!");
    } else if (!listener.equals(mCurrentListener)) {
      Timber.d("setListener: mRefCount at entry " + mRefCount);
      mCurrentListener = listener;
      ExoPlayerGlue.SetListener(listener);

      if (listener != null && increment) {
        acquire();
      } else if (listener == null && mRefCount > 1) {
        --mRefCount;
      }
    }
  }

  public void setLooping(boolean isLooping) {
    ExoPlayerGlue.SetLooping(isLooping);
  }

  public void setRegionHeader() {
    ExoPlayerGlue.SetWebHeader("X-360-Region", mApp.getVideo360HeaderConfig().getRegion());
  }

  public void setScreenModeHeader() {
    ExoPlayerGlue.SetWebHeader("X-360-screen-mode", mApp.getVideo360HeaderConfig().getScreenMode());
  }

  public void setSubtitleTrack(int movieAccessIndex) {
    ExoPlayerGlue.SetSubtitleTrack(movieAccessIndex);
  }

  public void startBandwidthTest(String videoUrl, int sampleCount) {
    ExoPlayerGlue.BandwidthTest(videoUrl, sampleCount);
  }
}
