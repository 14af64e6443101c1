/*
 * Queues video uploads for each signed-in user and sends them one at a time through the VR SDK.
 * Each user's list lives in mMap, and mUploadInfo points at the active user's list. Items arrive
 * through uploadVideos, and startUploadIfNecessary picks the next one with findNextUpload, starts
 * it and keeps it in mUploadClosure. Callbacks in mVRUploadListener accept only that exact
 * closure, update the item, clear the closure and search again. List and status events go out on
 * the bus only for the active user, and VideoUploadIdleEvent is posted once nothing is left
 * outstanding.
 */
package com.samsung.android.video360.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.VRLibReadyEvent;
import com.samsung.android.video360.event.VideoUploadIdleEvent;
import com.samsung.android.video360.event.VideoUploadItemRemovedEvent;
import com.samsung.android.video360.event.VideoUploadItemStatusEvent;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.event.VideoUploadItemsChangedEvent;
import com.samsung.android.video360.event.VideoUploadItemsInsertedEvent;
import com.samsung.android.video360.location.Location;
import com.samsung.android.video360.upload.VideoUploadItem.RetryType;
import com.samsung.android.video360.upload.VideoUploadItem.Status;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.VRLibWrapper;
import com.samsung.msca.samsungvr.sdk.User;
import com.samsung.msca.samsungvr.sdk.UserVideo;
import com.samsung.msca.samsungvr.sdk.UserVideo.LocationInfo;
import com.samsung.msca.samsungvr.sdk.UserVideo.Permission;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public enum VideoUploadMgr {

  /**
   * The single instance is built from the application; its constructor registers on the bus and
   * loads the cached list of any user already signed in.
   */
  INSTANCE(Video360Application.getApplication());

  private static final String TAG = "VideoUploadMgr";
  /**
   * Outcome strings passed to logExternalUploadFinished for success, cancel and failure.
   */
  private static final String UPLOAD_SUCCESSFUL = "success";
  private static final String UPLOAD_CANCELLED = "cancelled";
  private static final String UPLOAD_FAILED = "failure";

  private final Context mAppContext;

  private final AnalyticsUtil mAnalyticsUtil;
  private final VideoUploadCache mCache;
  private final Bus mBus;
  private final NetworkMonitor mNetworkMonitor;
  /**
   * Bound to the main looper; used only to delay the retry that follows an SDK exception.
   */
  private final Handler mHandler;

  /**
   * The upload handed to the SDK, or null. While it is set, startUploadIfNecessary starts nothing
   * else, and every listener callback compares its closure to this object by identity.
   */
  private UploadClosure mUploadClosure;

  /*
   * mUploadInfo is for the active user. mMap holds upload info for all users, including the active
   * one, so when more than one user is logged in during the application lifetime, there will be
   * something saved for each of them.
   */
  private UploadInfo mUploadInfo;
  private final Map<String, UploadInfo> mMap = new HashMap<>();

  /**
   * Posted with a 500 ms delay by onException so the failed item is tried again.
   */
  private final Runnable mStartUploadDelayed = new Runnable() {
    @Override
    public void run() {
      startUploadIfNecessary();
    }
  };

  private final User.Result.UploadVideo mVRUploadListener = new User.Result.UploadVideo() {

    @Override
    public void onCancelled(Object closure) {
      // Identity check drops callbacks for any closure that is no longer current, such as one
      // cleared earlier.
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      final UploadInfo uploadInfo = mUploadClosure.mUploadInfo;
      final VideoUploadItem item = mUploadClosure.mItem;
      mAnalyticsUtil.logExternalUploadFinished(item.mUrl, item.getVideoId(), UPLOAD_CANCELLED);
      item.closeFile();
      // cancelVideoUpload normally sets CANCELED and removes the item before the SDK calls back,
      // so only the file closing above is left to do; this branch covers a cancel the manager did
      // not request.
      if (item.getStatus() != VideoUploadItem.Status.CANCELED) {
        // should not get here
        Log.e(TAG, "Unexpected VRLib.onCancelled received");
        item.setStatus(VideoUploadItem.Status.CANCELED);
        final int index = uploadInfo.mVideos.indexOf(item);
        if (index >= 0) {
          uploadInfo.mVideos.remove(index);
          if (uploadInfo == mUploadInfo) {
            mBus.post(new VideoUploadItemRemovedEvent(item, index));
          }
        }
      }
      // Must be cleared before startUploadIfNecessary, which returns at once while a closure is
      // set.
      mUploadClosure = null;
      startUploadIfNecessary();
    }

    @Override
    public void onException(Object closure, Exception e) {
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      Log.d(TAG, "Unexpected VRLib.onException received: " + e.getClass().getSimpleName());

      final UploadInfo uploadInfo = mUploadClosure.mUploadInfo;
      final VideoUploadItem item = mUploadClosure.mItem;

      // FAILED with AUTO retry lets findNextUserUpload select this item again once the delayed run
      // fires; no analytics outcome is logged on this path.
      item.setFailed(mAppContext.getString(R.string.upload_waiting_network),
          VideoUploadItem.RetryType.AUTO);

      if (uploadInfo == mUploadInfo) {
        final int index = uploadInfo.mVideos.indexOf(item);
        if (index >= 0) {
          mBus.post(new VideoUploadItemStatusEvent(item, index));
        }
      }
      mUploadClosure = null;

      // retry after a short delay
      mHandler.postDelayed(mStartUploadDelayed, 500L);
    }

    @Override
    public void onFailure(Object closure, int result) {
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      final UploadInfo uploadInfo = mUploadClosure.mUploadInfo;
      final VideoUploadItem item = mUploadClosure.mItem;
      mAnalyticsUtil.logExternalUploadFinished(item.mUrl, item.getVideoId(), UPLOAD_FAILED);

      String message;
      RetryType retryType = RetryType.MANUAL;
      // Result 1 gives the quota message and keeps MANUAL retry. Results 3 and 4 give the length
      // message with NONE, so the item is never picked again and does not count as outstanding in
      // the idle check. Any other code, for example 7, gives upload_failed_code formatted with 7
      // and MANUAL retry, which blocks later items of that user until it is retried or cancelled.
      switch (result) {
        case 1:
          message = mAppContext.getString(R.string.upload_failed_quota_exceeded);
          break;
        case 3: // fall through
        case 4:
          message = mAppContext.getString(R.string.upload_failed_length_error);
          retryType = RetryType.NONE;
          break;
        default:
          message = mAppContext.getString(R.string.upload_failed_code, result);
      }

      item.setFailed(message, retryType);
      Log.e(TAG, "UploadVideo error code: " + result);
      if (uploadInfo == mUploadInfo) {
        final int index = uploadInfo.mVideos.indexOf(item);
        if (index >= 0) {
          mBus.post(new VideoUploadItemStatusEvent(item, index));
        }
      }
      mUploadClosure = null;
      startUploadIfNecessary();
    }

    @Override
    public void onProgress(Object closure, long totalSize) {
      // not used
    }

    @Override
    public void onProgress(Object closure, float progress, long totalSize, long doneSize) {
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      final UploadInfo uploadInfo = mUploadClosure.mUploadInfo;
      final VideoUploadItem item = mUploadClosure.mItem;
      // The cast truncates the fraction, so 42.9 becomes 42.
      item.setUploadPercentComplete((int) progress);
      if (uploadInfo == mUploadInfo) {
        final int index = uploadInfo.mVideos.indexOf(item);
        if (index >= 0) {
          mBus.post(new VideoUploadItemStatusEvent(item, index));
        }
      }
    }

    @Override
    public void onSuccess(Object closure) {
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      final UploadInfo uploadInfo = mUploadClosure.mUploadInfo;
      final VideoUploadItem item = mUploadClosure.mItem;
      mAnalyticsUtil.logExternalUploadFinished(item.mUrl, item.getVideoId(), UPLOAD_SUCCESSFUL);
      item.closeFile();
      item.setStatus(VideoUploadItem.Status.COMPLETE);
      // The item is removed from its owner's list even when that user is no longer active; only
      // the event is limited to the active user.
      final int index = uploadInfo.mVideos.indexOf(item);
      if (index >= 0) {
        uploadInfo.mVideos.remove(index);
        if (uploadInfo == mUploadInfo) {
          mBus.post(new VideoUploadItemSuccessEvent(item, index));
        }
      }
      mUploadClosure = null;
      startUploadIfNecessary();
    }

    @Override
    public void onVideoIdAvailable(Object closure, UserVideo userVideo) {
      Log.d(TAG, "Video id available: " + userVideo.getVideoId());
      if (closure == null || closure != mUploadClosure) {
        return;
      }
      // Keeping the server-side video lets startUploadIfNecessary call retryUpload for this item
      // instead of starting a new upload.
      mUploadClosure.mItem.setUserVideo(userVideo);
    }
  };

  VideoUploadMgr(Video360Application application) {
    mAppContext = application;
    mAnalyticsUtil = AnalyticsUtil.INSTANCE;
    mCache = new VideoUploadCache(application);
    mBus = application.getEventBus();
    mBus.register(this);
    mNetworkMonitor = NetworkMonitor.INSTANCE;
    mHandler = new Handler(Looper.getMainLooper());

    // With no signed-in user, mUploadInfo stays null until onLoggedInEvent, and the public methods
    // that need it return early.
    final User user = SyncSignInState.INSTANCE.getUser();
    if (user != null) {
      final String userId = user.getUserId();
      mUploadInfo = new UploadInfo(user, mCache.getVideoList(userId));
      mMap.put(userId, mUploadInfo);
    }
  }

  /*
   * Returns an object holding the user and given item to be uploaded, or null if none.
   * This will always attempt to upload videos for the current user if possible.
   * If there are videos to be uploaded for other users:
   * - if there is no network connection, don't do any uploads
   * - set up to do the upload for other users if a network connection is available
   */
  private UploadClosure findNextUpload() {
    boolean wifiOnly = mNetworkMonitor.getUploadWifiOnly();
    // Whether the server counts as reachable depends on the wifi-only upload setting.
    boolean isAvailable = mNetworkMonitor.isServerAvailable(wifiOnly);
    UploadClosure closure = null;
    if (mUploadInfo != null) {
      closure = findNextUserUpload(mUploadInfo);
      // Offline, the active user's next item is marked as waiting for the network. It is marked
      // only if not already FAILED, so repeated checks post no repeated events. No upload is
      // returned.
      if (!isAvailable && closure != null) {
        final VideoUploadItem item = closure.mItem;
        if (item.getStatus() != VideoUploadItem.Status.FAILED) {
          item.setFailed(mAppContext.getString(R.string.upload_waiting_network),
              VideoUploadItem.RetryType.AUTO);
          final int index = mUploadInfo.mVideos.indexOf(item);
          if (index >= 0) {
            mBus.post(new VideoUploadItemStatusEvent(item, index));
          }
        }
        closure = null;
      }
    }
    // Other users are searched only when online and the active user has nothing ready. The first
    // user with a ready item wins, in HashMap iteration order, which is unspecified.
    if (isAvailable && closure == null) {
      for (UploadInfo uploadInfo : mMap.values()) {
        if (uploadInfo == mUploadInfo) {
          continue;
        }
        closure = findNextUserUpload(uploadInfo);
        if (closure != null) {
          break;
        }
      }
    }
    return closure;
  }

  private UploadClosure findNextUserUpload(UploadInfo uploadInfo) {
    // returns the first PENDING or AUTO-retry item; an ACTIVE or MANUAL-retry item ends the search
    for (int j = 0, n = uploadInfo.mVideos.size(); j < n; ++j) {
      final VideoUploadItem item = uploadInfo.mVideos.get(j);
      final Status status = item.getStatus();
      final RetryType retryType = item.getRetryType();
      // && binds tighter than ||, so this reads PENDING or (FAILED and AUTO). For [FAILED/MANUAL,
      // PENDING] the loop stops at index 0 and returns null. For [FAILED/NONE, PENDING] the first
      // item is skipped and the PENDING one is returned.
      if (status == VideoUploadItem.Status.PENDING || status == VideoUploadItem.Status.FAILED
          && retryType == VideoUploadItem.RetryType.AUTO) {
        return new UploadClosure(uploadInfo, item);
      } else if (status == VideoUploadItem.Status.ACTIVE || status == VideoUploadItem.Status.FAILED
          && retryType == VideoUploadItem.RetryType.MANUAL) {
        break; // not ready to do another one
      }
    }
    return null;
  }

  private void startUploadIfNecessary() {
    // Nothing starts until the VR library initializes; onVRLibReadyEvent calls this again later.
    if (!VRLibWrapper.INSTANCE.initializeVRLib()) {
      return;
    }
    if (mUploadClosure != null) {
      // only one upload at a time
      return;
    }
    final UploadClosure closure = findNextUpload();
    if (closure != null) {
      // there is an upload ready to be done
      boolean started;
      final VideoUploadItem item = closure.mItem;
      final UserVideo userVideo = item.getUserVideo();
      if (userVideo != null) {
        // was previously uploaded, but something failed
        started = userVideo.retryUpload(item.getFileDescriptor(), mVRUploadListener, null, closure);
      } else {
        final User user = closure.mUploadInfo.mUser;
        // An access string that Permission does not recognize falls back to PRIVATE.
        Permission permission = Permission.fromString(item.mAccess);
        if (permission == null) {
          permission = Permission.PRIVATE;
        }
        // Location is attached only when Location.isValid accepts the coordinates; otherwise null
        // is passed.
        final LocationInfo location = Location.isValid(item.mLatitude, item.mLongitude)
            ? new LocationInfo(item.mLatitude, item.mLongitude, item.mAltitude) : null;
        ParcelFileDescriptor parcelFileDescriptor = item.getFileDescriptor();
        Timber.d("startUploadIfNecessary uploadVideo item.getFileDescriptor() " + parcelFileDescriptor);
        // Without an open descriptor on the item, the content URI is opened read-only. If that
        // throws, the descriptor stays null and is passed on as it is, and the SDK's return value
        // decides whether the upload started.
        if (parcelFileDescriptor == null) {
          Uri uri = Uri.parse(item.mUrl);
          Timber.d("startUploadIfNecessary uploadVideo uri " + uri);
          try {
            parcelFileDescriptor = Video360Application.getApplication().getContentResolver().openFileDescriptor(uri, "r");
          } catch (FileNotFoundException|SecurityException e) {
            Timber.e("startUploadIfNecessary uploadVideo openFileDescriptor " + uri + ", error: " + e + ", " +  e.getMessage());
          }
        }
        started = user.uploadVideo(parcelFileDescriptor, item.mTitle, item.mDescription, item.mTag, item.mCategories,
            permission, null, location, false, mVRUploadListener, null, closure);
      }
      // Only a true result makes this the current upload and marks it ACTIVE. On false the item
      // keeps its status, and nothing runs until the next trigger such as a network change,
      // sign-in or retry.
      if (started) {
        mUploadClosure = closure;
        item.setStatus(VideoUploadItem.Status.ACTIVE);
        item.setUploadPercentComplete(0); // which will be updated by SDK
        if (mUploadInfo == closure.mUploadInfo) {
          int index = mUploadInfo.mVideos.indexOf(item);
          if (index >= 0) {
            mBus.post(new VideoUploadItemStatusEvent(item, index));
          }
        }
      }
    } else {
      // Outstanding means PENDING, ACTIVE, or FAILED with AUTO or MANUAL retry, across every user
      // in mMap. The break leaves only the inner loop, but done stays false.
      boolean done = true;
      for (UploadInfo uploadInfo : mMap.values()) {
        for (int j = 0, n = uploadInfo.mVideos.size(); j < n; ++j) {
          final VideoUploadItem item = uploadInfo.mVideos.get(j);
          final Status status = item.getStatus();
          if (status == VideoUploadItem.Status.PENDING || status == VideoUploadItem.Status.ACTIVE
              || status == VideoUploadItem.Status.FAILED
              && item.getRetryType() != VideoUploadItem.RetryType.NONE) {
            done = false;
            break;
          }
        }
      }

      if (done) {
        // VideoUploadService listens for this event and stops itself.
        mBus.post(new VideoUploadIdleEvent());

      } else {
        Timber.i("Upload failed");
      }
    }
  }

  /**
   * Only items in the active user's list can be cancelled.
   */
  public void cancelVideoUpload(long itemId) {
    if (mUploadInfo == null) {
      return;
    }
    final List<VideoUploadItem> videos = mUploadInfo.mVideos;
    final int index = mUploadInfo.indexOf(itemId);
    if (index >= 0) {
      final VideoUploadItem item = videos.get(index);
      // An ACTIVE item is cancelled through the SDK with the current closure, and the later
      // onCancelled finds it already CANCELED. Items that are not active just have their file
      // closed.
      if (item.getStatus() == VideoUploadItem.Status.ACTIVE) {
        mUploadInfo.mUser.cancelUploadVideo(mUploadClosure);
      } else {
        item.closeFile();
      }
      item.setStatus(VideoUploadItem.Status.CANCELED);
      videos.remove(index);
      mBus.post(new VideoUploadItemRemovedEvent(item, index));
      // After an SDK cancel, mUploadClosure is still set, so this call returns early and the next
      // upload starts from onCancelled instead.
      startUploadIfNecessary();
    }
  }

  public List<VideoUploadItem> getPendingItems() {
    // Returns the live list of the active user, not a copy, or null when no user is signed in.
    return mUploadInfo != null ? mUploadInfo.mVideos : null;
  }

  @Subscribe
  public void onLoggedInEvent(LoggedInEvent loggedInEvent) {
    final User user = loggedInEvent.mVrLibUser;
    final String userId = user.getUserId();
    // if list has the same user, just update User, else create new list for new user
    if (mUploadInfo != null && userId.equals(mUploadInfo.mUser.getUserId())) {
      mUploadInfo.mUser = user;
    } else {
      mUploadInfo = mMap.get(userId);
      if (mUploadInfo == null) {
        mUploadInfo = new UploadInfo(user, mCache.getVideoList(userId));
        mMap.put(userId, mUploadInfo);
      }
      mBus.post(new VideoUploadItemsChangedEvent());
      startUploadIfNecessary();
    }
  }

  @Subscribe
  public void onLoggedOutEvent(LoggedOutEvent loggedOutEvent) {
    if (mUploadInfo != null) {
      // A signed-out user with queued items stays in mMap, so findNextUpload can keep uploading
      // them while the network is available. Empty entries are dropped.
      if (mUploadInfo.mVideos.isEmpty()) {
        mMap.remove(mUploadInfo.mUser.getUserId());
      }
      mUploadInfo = null;
      mBus.post(new VideoUploadItemsChangedEvent());
    }
  }

  @Subscribe
  public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
    startUploadIfNecessary();
  }

  @Subscribe
  public void onVRLibReadyEvent(VRLibReadyEvent vrLibReadyEvent) {
    startUploadIfNecessary();
  }

  public void retryVideoUpload(long itemId) {
    if (mUploadInfo == null) {
      return;
    }
    final int index = mUploadInfo.indexOf(itemId);
    if (index >= 0) {
      final VideoUploadItem item = mUploadInfo.mVideos.get(index);
      // Any FAILED item becomes PENDING, whatever its retry type, and findNextUserUpload then
      // selects it by status alone.
      if (item.getStatus() == VideoUploadItem.Status.FAILED) {
        item.setStatus(VideoUploadItem.Status.PENDING);
        mBus.post(new VideoUploadItemStatusEvent(item, index));
        startUploadIfNecessary();
      }
    }
  }

  void uploadVideos(List<VideoUploadItem> items) {
    // A null or empty list is ignored; a non-empty one with no active user throws.
    if (items == null || items.isEmpty()) {
      return;
    }
    if (mUploadInfo == null) {
      throw new IllegalStateException("Attempt to upload videos when no User is set");
    }
    // Reverses the caller's list in place, so [a, b, c] is inserted as c, b, a starting at index
    // 0.
    Collections.reverse(items);
    // the most recent item will appear at the top of the list
    mUploadInfo.mVideos.addAll(0, items);
    mBus.post(new VideoUploadItemsInsertedEvent(0, items.size()));
    startUploadIfNecessary();
  }

  /**
   * Pairs an item with the UploadInfo that owns it. It is passed to the SDK as the callback
   * closure, so results update the right user's list even after the active user changes.
   */
  private static class UploadClosure {

    final UploadInfo mUploadInfo;
    final VideoUploadItem mItem;

    UploadClosure(UploadInfo uploadInfo, VideoUploadItem item) {
      mUploadInfo = uploadInfo;
      mItem = item;
    }
  }

  private static class UploadInfo {

    /**
     * Not final because onLoggedInEvent replaces it when the same user signs in again.
     */
    User mUser;
    final List<VideoUploadItem> mVideos;

    UploadInfo(User user, List<VideoUploadItem> list) {
      mUser = user;
      mVideos = list;
    }

    // return index of item with given id in the UploadInfo.videos list
    int indexOf(long id) {
      // Linear scan by mId that returns the first match, or -1 if none.
      for (int i = 0, n = mVideos.size(); i < n; ++i) {
        if (id == mVideos.get(i).mId) {
          return i;
        }
      }
      return -1;
    }
  }
}
