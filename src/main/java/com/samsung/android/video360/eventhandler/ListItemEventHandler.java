package com.samsung.android.video360.eventhandler;

import android.content.Intent;
import android.widget.Toast;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.PlaylistActivity;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ShowSubLevelEvent;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Opens what the channel lists of a screen post, as SearchActivity and MyVideosActivity do for their own
 * lists: a tapped video card goes through the premium check to the player (a 3D object to its viewer), a
 * tapped row opens its playlist; a card menu's Download and Add to watch later, which
 * ApplicationUtil.processVideoItemMenuEvent leaves to the bus, act as on SearchActivity. Only the resumed screen acts.
 */
public class ListItemEventHandler {
  /**
   * The activity is held weakly so a subscribed handler never keeps a destroyed screen in memory.
   * Once it is collected, get() returns null and every event is ignored.
   */
  private final WeakReference<BaseActionBarActivity> activityRef;
  /**
   * The video tapped last; a verification result for any other video is dropped.
   */
  private Video2 mSelectedVideo;

  public ListItemEventHandler(BaseActionBarActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  /**
   * Returns null when the activity is gone or canHandleForegroundEvent() refuses. Screens in the
   * background therefore do not react to events posted for the resumed one.
   */
  private BaseActionBarActivity foregroundActivity() {
    BaseActionBarActivity activity = activityRef.get();
    return activity != null && activity.canHandleForegroundEvent() ? activity : null;
  }

  @Subscribe
  public void onVideo2ListItemClicked(final Video2ListItemClickedEvent event) {
    final BaseActionBarActivity activity = foregroundActivity();
    final Video2 video = event.getVideo2();
    if (activity == null || video == null) {
      return;
    }
    // This is set before the connection check. A click stopped by that check still replaces the
    // previous selection, so verification results for the older video are dropped.
    mSelectedVideo = video;

    // Gallery items and finished downloads play offline; the dialog's OK tries again.
    if (!video.isFromGallery() && video.getDownloadState() != DownloadState.DOWNLOADED
        && !NetworkMonitor.INSTANCE.checkConnectionWithErrorPopup(activity, activity.getSupportFragmentManager(),
        new GenericDialogFragment.Listener() {
          @Override
          public void onOkClicked() {
            // The retry runs the whole handler again, including the foreground and connection
            // checks.
            onVideo2ListItemClicked(event);
          }

          @Override
          public void onCancelClicked() {
          }
        })) {
      return;
    }

    VideoPlayData videoPlayData = VideoPlayData.newInstance(video);
    videoPlayData.setChannelId(event.getChannelId());
    // Order matters here. Non-service videos go straight to the player. The premium check comes
    // before the 3D check, so an unpaid premium 3D object opens PremiumContentActivity, not its
    // viewer.
    if (!video.isFromService()) {
      VideoGatekeeper.INSTANCE.doStartPlayerActivity(videoPlayData, activity);
    } else if (video.isPremiumContent() && !video.isPremiumContentPaid() && !video.isOwner()) {
      activity.startActivity(new Intent(activity, PremiumContentActivity.class).putExtra("video2.playdata", videoPlayData));
    } else if (video.is3DObject()) {
      open3DObject(activity, video);
    } else {
      // The player starts once the video is verified (onVideoVerified).
      activity.verifyServiceVideoWithPermissions(video.getId(), video, event.getChannelId());
    }
  }

  private void open3DObject(final BaseActionBarActivity activity, Video2 video) {
    final Object3DData object3DData = Object3DData.newInstance(video);
    if (video.hasLocalUri()) {
      // A local copy is preferred over streaming, so a stored object launches without any Wi-Fi
      // prompt.
      activity.launchMainUnityActivity(object3DData);
    } else if (video.hasStreamingUrl()) {
      Runnable launch = new Runnable() {
        @Override
        public void run() {
          activity.launchMainUnityActivity(object3DData);
        }
      };
      // When the Wi-Fi dialog shows, it launches through the runnable.
      if (!Video360Application.getApplication().showWiFiDialogForObject(activity, launch)) {
        launch.run();
      }
    } else if (!Video360Application.getApplication().getDownloadRepository2().getDownloadedAndDownloadingMedia().contains(video)) {
      // Downloaded 3D objects are offered only on high-end GPUs. Other devices get a log entry and
      // an error toast instead.
      if (Video360Application.isHighEndGPU()) {
        DialogUtil.openDownloadConfirmDialog(activity, activity.getSupportFragmentManager(), video);
      } else {
        Timber.e("Device does not support downloaded 3D objects");
        Toast360.makeText(activity, R.string.unsupported_video, Toast.LENGTH_LONG).show();
      }
    }
  }

  @Subscribe
  public void onVideoVerified(VideoVerifiedEvent event) {
    BaseActionBarActivity activity = foregroundActivity();
    // Ignored here: auto-play results, results with no play data, and results for any video other
    // than the last one tapped. A late answer for an earlier tap therefore never starts the
    // player.
    if (activity == null || event.mVideoPlayData == null || mSelectedVideo == null || event.mIsAutoPlay
        || !event.mVideoPlayData.getVideoId().equals(mSelectedVideo.getId())) {
      return;
    }
    if (!event.mSuccess) {
      Timber.e("onVideoVerified failure");
      return;
    }
    event.mVideoPlayData.setChannelId(event.mChannelId);
    VideoGatekeeper.INSTANCE.doStartPlayerActivity(event.mVideoPlayData, activity);
  }

  @Subscribe
  public void onShowSubLevelEvent(ShowSubLevelEvent event) {
    BaseActionBarActivity activity = foregroundActivity();
    if (activity == null) {
      return;
    }
    // When the server is unreachable, no playlist is opened and the user gets a short toast
    // instead.
    if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
      Toast360.makeText(activity, R.string.action_cannot_reach_server, Toast.LENGTH_SHORT).show();
      return;
    }
    activity.startActivity(new Intent(activity, PlaylistActivity.class)
        .putExtra("channelId", event.mSelectedSubchannelId)
        .putExtra("Path", AnalyticsUtil.INSTANCE.getCurrentPath().getPath()));
  }

  @Subscribe
  public void onVideoItemMenuClicked(VideoItemMenuEvent event) {
    final BaseActionBarActivity activity = foregroundActivity();
    final Video2 video = event.mItem;
    if (activity == null) {
      return;
    }
    // Only Download and Add to watch later are handled here; any other menu action is ignored.
    if (event.mMenuAction == Video2Util.VideoMenuAction.DOWNLOAD) {
      AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, AnalyticsUtil.INSTANCE.getCurrentPath(),
          video.getId(), video.getName(), null, null);
      Runnable download = new Runnable() {
        @Override
        public void run() {
          ApplicationUtil.downloadVideoEvent(activity, video, Video360Application.getApplication().getDownloadRepository2());
        }
      };
      // Without storage the download starts after the permission prompt.
      if (activity.isGrantedExternalStorage(download, R.string.permissions_description_dialog_download)) {
        download.run();
      }
    } else if (event.mMenuAction == Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER) {
      // Signed out, the sign-in comes first (request 5, see onActivityResult).
      ApplicationUtil.addToWatchLaterAction(activity, video);
    }
  }

  /**
   * After the sign-in that Add to watch later asked for, the video it sent along goes to watch later.
   */
  public void onActivityResult(int requestCode, Intent data) {
    // Only request 5 whose intent carries a "video2" parcelable adds anything. A null intent or a
    // missing extra is a no-op.
    Video2 video = requestCode == 5 && data != null ? data.<Video2>getParcelableExtra("video2") : null;
    if (video != null) {
      Video360Application.getApplication().getWatchLaterRepository().addToWatchLater(video, AnalyticsUtil.INSTANCE.getCurrentPath());
    }
  }
}
