package com.samsung.android.video360.util;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VRLibReadyEvent;
import com.samsung.msca.samsungvr.sdk.VR;
import com.squareup.otto.Bus;

import timber.log.Timber;

/**
 * Single process-wide holder of the VR server library's start-up. The library is initialized once
 * against the app's API base URL; a VRLibReadyEvent is posted on the app event bus when it is
 * ready.
 */
public enum VRLibWrapper {
  INSTANCE;

  private final Bus mBus;
  /**
   * mReady never returns to false. mInitializing is true only while an attempt is outstanding.
   */
  private boolean mReady;
  private boolean mInitializing;

  /**
   * Results are delivered on the main thread, where the bus subscribers expect them.
   */
  private final VR.Result.Init mInitCallback = new VR.Result.Init() {
    @Override
    public void onSuccess(Object closure) {
      Timber.d("VRLib initialized");
      mInitializing = false;
      // mReady is set before the event is posted, so subscribers that call initializeVRLib get
      // true.
      mReady = true;
      mBus.post(new VRLibReadyEvent());
    }

    @Override
    public void onFailure(Object closure, int status) {
      // Not ready; the next initializeVRLib call starts a new attempt.
      Timber.e("VRLib init failed: " + status);
      // Every ending other than success clears mInitializing, so a later call can try again.
      mInitializing = false;
    }

    @Override
    public void onException(Object closure, Exception ex) {
      Timber.e(ex, "VRLib init exception");
      mInitializing = false;
    }

    @Override
    public void onCancelled(Object closure) {
      Timber.e("VRLib init cancelled");
      mInitializing = false;
    }
  };

  VRLibWrapper() {
    // Requires Video360Application to be initialised before INSTANCE is first touched.
    mBus = Video360Application.getApplication().getEventBus();
  }

  /**
   * Returns true when the library is ready. Otherwise starts the initialization, if it is not
   * already running, and returns false; callers wait for the VRLibReadyEvent.
   */
  public boolean initializeVRLib() {
    // Once ready, the library is never initialized again.
    if (mReady) {
      return true;
    }
    if (!mInitializing) {
      String serverUrl = Video360Application.getApplication().getApiBaseUrl().toString();
      // If initAsync returns false, no attempt is recorded and the next call tries again.
      mInitializing = VR.initAsync(serverUrl, mInitCallback, new Handler(Looper.getMainLooper()), null);
    }
    return false;
  }
}
