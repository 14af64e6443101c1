/*
 * An Android service that turns each start intent into upload items and queues them on
 * VideoUploadMgr. It reads the video metadata extras, builds items with
 * UploadUtil.getUploadVideos, logs a preflight result for each item and passes them on. It stops
 * itself when the manager posts VideoUploadIdleEvent on the bus.
 */
package com.samsung.android.video360.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoUploadIdleEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.msca.samsungvr.sdk.User;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class VideoUploadService extends Service {

  private Bus mBus;
  private VideoUploadMgr mManager;
  private AnalyticsUtil mAnalyticsUtil;

  /**
   * stopSelf with this id stops the service only if no newer start came in, so a start after the
   * idle event keeps it running.
   */
  private int mLastStartId;

  public VideoUploadService() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mManager = VideoUploadMgr.INSTANCE;
    mBus = Video360Application.getApplication().getEventBus();
    mBus.register(this);
    mAnalyticsUtil = AnalyticsUtil.INSTANCE;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mBus.unregister(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    mLastStartId = startId;
    final User user = SyncSignInState.INSTANCE.getUser();
    // A null intent or no signed-in user means nothing is queued for this start.
    if (intent != null && user != null) {
      final String title = intent.getStringExtra("com.samsung.android.video360.VIDEO_TITLE");
      final String description = intent.getStringExtra("com.samsung.android.video360.VIDEO_DESC");
      final ArrayList<String> tags = intent.getStringArrayListExtra("com.samsung.android.video360.VIDEO_TAG");
      final String permission = intent.getStringExtra("com.samsung.android.video360.VIDEO_ACCESS");
      final boolean is360 = true;
      final double latitude =
          intent.getDoubleExtra("com.samsung.android.video360.VIDEO_LATITUDE", 100000.0);
      final double longitude =
          intent.getDoubleExtra("com.samsung.android.video360.VIDEO_LONGITUDE", 100000.0);
      final double altitude =
          intent.getDoubleExtra("com.samsung.android.video360.VIDEO_ALTITUDE", 100000.0);
      final ArrayList<String> categories = intent.getStringArrayListExtra("com.samsung.android.video360.CATEGORY");
      final List<VideoUploadItem> items = UploadUtil.getUploadVideos(intent, this, title,
          description, tags, permission, is360, latitude, longitude, altitude, categories);
      for (VideoUploadItem item : items) {
        // An item passes preflight only if UploadUtil returned it as PENDING; otherwise its failed
        // reason is logged.
        final boolean preflightOk = item.getStatus() == VideoUploadItem.Status.PENDING;
        mAnalyticsUtil.logUploadPreflight(null, preflightOk,
            !preflightOk ? item.getFailedReason() : "");
      }
      if (!items.isEmpty()) {
        mManager.uploadVideos(items);
      }
    }
    // START_NOT_STICKY means the system does not restart the service with a null intent after
    // killing it.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Subscribe
  public void onVideoUploadIdleEvent(VideoUploadIdleEvent videoUploadIdleEvent) {
    stopSelf(mLastStartId);
  }
}
