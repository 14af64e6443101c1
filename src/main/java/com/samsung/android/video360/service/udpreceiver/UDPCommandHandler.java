package com.samsung.android.video360.service.udpreceiver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.udpreceiver.events.HeadPositionEvent;
import com.samsung.android.video360.service.udpreceiver.events.LoopingEvent;
import com.samsung.android.video360.service.udpreceiver.events.PauseEvent;
import com.samsung.android.video360.service.udpreceiver.events.PlayEvent;
import com.samsung.android.video360.service.udpreceiver.events.SeekToEvent;
import com.samsung.android.video360.service.udpreceiver.events.StopEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Runs on the looper of the thread that creates it; the head-position state is changed from
 * handleMessage and the scroll runnable, both on that looper.
 */
public class UDPCommandHandler extends Handler {
  /**
   * Delay in milliseconds between smooth scroll steps
   */
  private static final long HEAD_POS_RATE_CONTROL_THRESHOLD_MILLIS = 16;
  /**
   * Angle step in degrees per smooth scroll frame
   */
  private static final int HEAD_POSITION_SMOOTH_STEP = 1;
  /**
   * Accept a head position change only if it differs by at least 2 degrees
   */
  private static final int HEAD_POSITION_CHANGE_THRESHOLD = 2;

  private static final int MSG_FATAL_ERROR = 100;
  private static final int MSG_HEAD_POS = 101;
  private static final int MSG_LOAD_AND_PLAY = 103;
  private static final int MSG_PLAY = 104;
  private static final int MSG_PAUSE = 105;
  private static final int MSG_SEEK_TO = 106;
  private static final int MSG_STOP = 107;
  private static final int MSG_LOOP = 108;
  private static final int MSG_HAND_POS = 109;

  public static final String PATH_CDN = "cdn";
  public static final String PATH_M3U8 = "master_list.m3u8";

  /////////////
  // MEMBERS //
  /////////////
  private int mTargetX = -1;
  /**
   * -1 means no position yet: the first step jumps straight to the target instead of scrolling.
   * Because exceededThreshold sees origin -1, the first accepted target on each axis must lie in
   * 1..357.
   */
  private int mCurrentX = -1;
  private int mTargetY = -1;
  private int mCurrentY = -1;
  private double[] mEuler = new double[3];
  private final Context mContext;
  private final Bus mBus;
  private final UDPReceiverService mService;

  //////////////////
  // EVENT MEMBERS //
  //////////////////
  private final PlayEvent mPlayEvent;
  private final PauseEvent mPauseEvent;
  private final HeadPositionEvent mHeadPositionEvent;
  private final SeekToEvent mSeekToEvent;
  private final StopEvent mStopEvent;
  private final LoopingEvent mLoopingEvent;

  /////////////////////////
  // RUNNABLES //
  /////////////////////////
  private final HeadPositionRunnable mSmoothScrollRunnable;

  /////////////////
  // CONSTRUCTOR //
  /////////////////
  public UDPCommandHandler(Context context, Bus bus, UDPReceiverService service) {
    mContext = context;
    mBus = bus;
    mService = service;
    mPlayEvent = new PlayEvent();
    mPauseEvent = new PauseEvent();
    mHeadPositionEvent = new HeadPositionEvent();
    mSeekToEvent = new SeekToEvent();
    mStopEvent = new StopEvent();
    mLoopingEvent = new LoopingEvent();
    mSmoothScrollRunnable = new HeadPositionRunnable();
  }

  //////////////////////////////////////////
  // PRIVATE
  //////////////////////////////////////////

  private void doHandleFatalError(Message msg) {
    Timber.d("doHandleFatalError: " + msg.obj);
    mService.onFatalError((String) msg.obj);
  }

  private void doHandleHandPos(String payload) {
  }

  /**
   * Head position message start the smooth scroll runnable to the specified target position
   *
   * @param msg message with target x and y positions
   */
  private void doHandleHeadPosition(Message msg) {
    // Angles arrive as whole degrees, already truncated by postHeadPosition.
    int targetX = msg.arg1;
    int targetY = msg.arg2;

    // Negative angles are rejected and logged.
    if (targetX >= 0 && targetY >= 0) {

      // Each axis is judged on its own; an axis whose change is below the threshold keeps its
      // previous target.
      boolean exceededX = exceededThreshold(mTargetX, targetX);
      boolean exceededY = exceededThreshold(mTargetY, targetY);

      if (exceededX || exceededY) {
        mTargetX = exceededX ? targetX : mTargetX;
        mTargetY = exceededY ? targetY : mTargetY;
        // A running scroll reads the targets on its next step, so it is not restarted.
        if (!mSmoothScrollRunnable.isActive()) {
          smoothScrollToHeadPosition();
        }
      }
    } else {
      Timber.e("doHandleHeadPosition: Invalid head pos:" + targetX + ", " + targetY);
    }
  }

  /**
   * Message to load a new video and start playing at a seek time position
   *
   * @param msg load message
   */
  private void doHandleLoadPlay(Message msg) {
    Timber.d("handleMessage: Load and Play:" + msg.obj);
    JSONObject json = VRMirrorUtil.getJSONObject((String) msg.obj);
    if (json != null && json.has("url")) {
      // position is in milliseconds and is truncated to whole seconds: 90500 becomes 90.
      long seek = json.optLong("position", 0);
      VideoPlayData playData = new VideoPlayData()
          .setSeekTimeSeconds(seek / 1000)
          .setLooping(json.optBoolean("looping", false))
          .setAudioType(AudioType.getByValue(VRMirrorUtil.getString(json, "audio_type", AudioType.OTHER.getType())))
          .setVideoType(VideoType.getByValue(VRMirrorUtil.getString(json, "video_type", VideoType.MONO_EQUI_360.getType())))
          .setMediaSourceType(MediaSourceType.MIRROR)
          .setName(VRMirrorUtil.getString(json, "title", ""))
          .setUri(VRMirrorUtil.getString(json, "url", ""));
      playData.setChannelId("#Mirroring");

      // For these streaming hosts the video type is forced to mono 360; a path of exactly
      // cdn/<id>/master_list.m3u8 also marks it as a service video with that id.
      if (playData.getUri().startsWith("https://360samsungvr.com") || playData.getUri().startsWith("https://samsungvr.com")) {
        Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
        playData.setVideoType(VideoType.MONO_EQUI_360);
        Uri uri = Uri.parse(playData.getUri());
        List<String> parts = uri.getPathSegments();
        if (parts != null && parts.size() == 3 && PATH_CDN.equals(parts.get(0)) && PATH_M3U8.equals(parts.get(2))) {
          String videoId = parts.get(1);
          Timber.d("Mirroring service video " + videoId);
          playData.setVideoId(videoId);
          playData.setMediaSourceType(MediaSourceType.SAMSUNG_VR);
        }
      } else if (playData.getUri().contains("com.samsung.vrvideo")) {
        Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
        playData.setVideoType(VideoType.MONO_EQUI_360);
        Uri uri = Uri.parse(playData.getUri());
        // The id is the last path segment with every ".mp4" removed, e.g. abc.mp4 gives abc.
        String videoId = uri.getLastPathSegment().replace(".mp4", "");
        Timber.d("Mirroring service video " + videoId);
        playData.setVideoId(videoId);
        playData.setMediaSourceType(MediaSourceType.SAMSUNG_VR);

        // If the file exists on the device then use that instead
        String folder = File.separator;
        // The URI path is checked as a local file path.
        File videoFile = new File(uri.getPath());
        boolean isLocalVideoFileExists = videoFile.exists();
        boolean isStoragePermissionGranted = Video360Application.getApplication().getPermission().isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        Timber.d("doHandleLoadPlay: uri for downloaded video, isLocalVideoFileExists = " + isLocalVideoFileExists + ", isStoragePermissionGranted = " + isStoragePermissionGranted);
        // The local file is used only if it exists and storage can be read; otherwise the URI is
        // rebuilt in the same cdn/<id>/master_list.m3u8 form recognized above.
        if (isLocalVideoFileExists && isStoragePermissionGranted) {
          Timber.d("doHandleLoadPlay: Playing downloaded video");
        } else {
          Timber.d("doHandleLoadPlay: Playing video from server");
          StringBuilder sb = new StringBuilder();
          sb.append("https://360samsungvr.com").append(folder + PATH_CDN).append(folder + videoId).append(folder + PATH_M3U8);
          playData.setUri(sb.toString());
        }
      }

      // Must follow the forced video type changes above, since the mesh depends on the final type.
      playData.setScreenMeshType(Video2Util.getScreenMeshType(playData.getVideoType()));

      CustomPreferenceManager.changeGyro(false);
      VideoGatekeeper.INSTANCE.clearVideoPlaylist();

      if (playData != null) {
        if (playData.getVideoId() != null && playData.getName() != null) {
          Video360Application.getApplication().getAnalyticsUtil().logVideoStart(Video2Util.getAnalyticsVideoId(playData), playData.getName(), AnalyticsUtil.PathName.MIRRORING, AnalyticsUtil.PathName.NONE.getPath(), AnalyticsUtil.PathName.NONE.getPath());
        }
      }
      Intent intent = new Intent(mContext, VideoPlayerActivity.class);
      // The context may not be an Activity, and starting an activity from such a context requires
      // a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("video2.playdata", playData);
      intent.putExtra("IS_STARTED_FROM_UDP", true);
      mContext.startActivity(intent);
    } else {
      Timber.e("doHandleLoadPlay: Error parsing data.");
    }
  }

  /**
   * Loop message handler. Posts {@link LoopingEvent} to the bus
   *
   * @param msg looping message
   */
  private void doHandleLooping(Message msg) {
    // The Boolean autoboxed by postSetLooping.
    Boolean loop = (Boolean) msg.obj;
    Timber.d("doHandleLooping: loop " + (loop != null ? loop : null));
    mLoopingEvent.setLoop(loop);
    mBus.post(mLoopingEvent);
  }

  /**
   * Pause message handler. Posts {@link PauseEvent} to the bus
   *
   * @param msg pause message
   */
  private void doHandlePause(Message msg) {
    Timber.d("doHandlePause: ");
    mBus.post(mPauseEvent);
  }

  /**
   * Play message handler. Posts {@link PlayEvent} to the bus
   *
   * @param msg play message
   */
  private void doHandlePlay(Message msg) {
    Timber.d("doHandlePlay: ");
    mBus.post(mPlayEvent);
  }

  /**
   * Seek to message handler. Posts {@link SeekToEvent} to the bus with the target seek position
   *
   * @param msg seek to message
   */
  private void doHandleSeekTo(Message msg) {
    Timber.d("doHandleSeekTo: ");
    // Only a Long posted by postSeekTo is accepted; anything else is dropped silently.
    if (msg.obj != null && msg.obj instanceof Long) {
      mSeekToEvent.setPosition((Long) msg.obj);
      mBus.post(mSeekToEvent);
    }
  }

  /**
   * Stop message handler. Posts {@link StopEvent} to the bus
   *
   * @param msg stop message
   */
  private void doHandleStop(Message msg) {
    Timber.d("doHandleStop: ");
    mBus.post(mStopEvent);
  }

  /**
   * Helper threshold method that calculates if two angles differ enough to warrant a swipe motion, taking into account all combinations where they both fall around the 0 degree area
   *
   * @param origin first value in the calculation
   * @param target second value in the calculation
   * @return <code>true</code> if the angle difference is above the defined threshold
   */
  private static boolean exceededThreshold(int origin, int target) {
    // Worked cases: 10 to 12 passes; 0 to 359 fails, being one degree across zero; 359 to 1 fails,
    // the target lying under the threshold past 360; 1 to 359 and 358 to 0 pass.
    return Math.abs(target - origin) >= HEAD_POSITION_CHANGE_THRESHOLD
        // If it spans across the zero angle
        && (origin >= HEAD_POSITION_CHANGE_THRESHOLD || target <= 360 - (HEAD_POSITION_CHANGE_THRESHOLD - origin))
        // If it spans across the 360 angle
        && (origin <= 360 - HEAD_POSITION_CHANGE_THRESHOLD || target >= HEAD_POSITION_CHANGE_THRESHOLD);
  }

  /**
   * Helper method that calculates the next angular position up or down in the direction of the shortest travel direction of a and b values
   *
   * @param a origin angle (if it's -1, then returns the target angle)
   * @param b target angle
   * @return next step in the angle calculations between a and b
   */
  private static int getNextStepUpOrDownAngle(int a, int b) {
    // Moves one degree per call along the shorter way round, wrapping 360 to 0 going up and 0 to
    // 360 going down. From 10 toward 350 it steps 9 down to 0, then 360, 359, down to 350.
    int change = 0;

    if (a == -1) {
      change = b;
    } else if (a < b) {
      // Shortest path wraps across the 0 axis when the difference is 180 or more
      if (Math.abs(b - a) < 180) {
        change = a != 360 ? a + 1 : 0;
      } else {
        change = a != 0 ? a - 1 : 360;
      }
    } else if (a > b) {
      // Shortest path wraps across the 0 axis when the difference is 180 or more
      if (Math.abs(b - a) < 180) {
        change = a != 0 ? a - 1 : 360;
      } else {
        change = a != 360 ? a + 1 : 0;
      }
    } else {
      change = a;
    }

    return change;
  }

  /**
   * Calculates positional angles for current X and Y in the direction of the target position
   */
  private void smoothScrollToHeadPosition() {
    // Each call moves both axes one degree and posts the same mutated event, so a subscriber sees
    // only the latest values. At one degree per 16 ms a 180 degree turn takes about 2.9 s.
    if (mCurrentX != mTargetX || mCurrentY != mTargetY) {
      mCurrentX = getNextStepUpOrDownAngle(mCurrentX, mTargetX);
      mCurrentY = getNextStepUpOrDownAngle(mCurrentY, mTargetY);
      mHeadPositionEvent.setRotationXAxis(mCurrentX).setRotationYAxis(mCurrentY);
      mBus.post(mHeadPositionEvent);

      // At most one scroll runnable is pending; it clears its flag before calling back here so the
      // next step can be scheduled, and scrolling stops once both axes reach their targets.
      if (!mSmoothScrollRunnable.isActive()) {
        mSmoothScrollRunnable.setActive();
        postDelayed(mSmoothScrollRunnable, HEAD_POS_RATE_CONTROL_THRESHOLD_MILLIS);
      }
    }
  }

  //////////////////////////////////////////
  // PUBLIC
  //////////////////////////////////////////

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case MSG_HEAD_POS:
        doHandleHeadPosition(msg);
        break;
      case MSG_LOAD_AND_PLAY:
        doHandleLoadPlay(msg);
        break;
      case MSG_PLAY:
        doHandlePlay(msg);
        break;
      case MSG_PAUSE:
        doHandlePause(msg);
        break;
      case MSG_SEEK_TO:
        doHandleSeekTo(msg);
        break;
      case MSG_STOP:
        doHandleStop(msg);
        break;
      case MSG_LOOP:
        doHandleLooping(msg);
        break;
      case MSG_FATAL_ERROR:
        doHandleFatalError(msg);
        break;
      case MSG_HAND_POS:
        doHandleHandPos((String) msg.obj);
        break;
      default:
        break;
    }
  }

  public void onDestroy() {
    Timber.d("onDestroy: ");
    // Removing the pending runnable and clearing the flag stops the scroll; a later head position
    // starts a fresh one.
    this.removeCallbacks(mSmoothScrollRunnable);
    mSmoothScrollRunnable.cancel();
  }

  public void postFatalError(String errorMessage) {
    // Only the latest fatal error is kept pending.
    removeMessages(MSG_FATAL_ERROR);
    sendMessage(obtainMessage(MSG_FATAL_ERROR, errorMessage));
  }

  public void postHandPosition(String data) {
    sendMessage(obtainMessage(MSG_HAND_POS, data));
  }

  public void postHeadPosition(float headX, float headY) {
    // Casting truncates toward zero: 12.9 becomes 12, and -0.5 becomes 0 and so passes the
    // negative check.
    sendMessage(obtainMessage(MSG_HEAD_POS, (int) headX, (int) headY));
  }

  public void postLoadAndPlay(String data) {
    // Replaces any pending load and cancels a stop still waiting out its 500 ms delay, so a stop
    // posted under 500 ms before a load is dropped.
    removeMessages(MSG_LOAD_AND_PLAY);
    removeMessages(MSG_STOP);
    sendMessage(obtainMessage(MSG_LOAD_AND_PLAY, data));
  }

  public void postPause() {
    // Repeated pause requests collapse to one pending message; play does the same below.
    removeMessages(MSG_PAUSE);
    sendEmptyMessage(MSG_PAUSE);
  }

  public void postPlay() {
    removeMessages(MSG_PLAY);
    sendEmptyMessage(MSG_PLAY);
  }

  public void postSeekTo(long seekTimeMillis) {
    removeMessages(MSG_SEEK_TO);
    sendMessage(obtainMessage(MSG_SEEK_TO, new Long(seekTimeMillis)));

  }

  public void postSetLooping(boolean loop) {
    removeMessages(MSG_LOOP);
    sendMessage(obtainMessage(MSG_LOOP, loop));
  }

  public void postStop() {
    removeMessages(MSG_STOP);
    // Stop runs 500 ms later; a new stop restarts the delay and a load in the meantime cancels it.
    sendEmptyMessageDelayed(MSG_STOP, 500);
  }

  //////////////
  // RUNNABLE //
  //////////////
  private class HeadPositionRunnable implements Runnable {

    private boolean mActive;

    public void cancel() {
      mActive = false;
    }

    public boolean isActive() {
      return mActive;
    }

    @Override
    public void run() {
      // Cleared before stepping so smoothScrollToHeadPosition can post the next step.
      mActive = false;
      smoothScrollToHeadPosition();
    }

    public void setActive() {
      mActive = true;
    }
  }
}
