package com.samsung.android.video360.eventhandler;

import android.view.View;
import android.widget.ProgressBar;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.AsyncOperationStartedEvent;
import com.samsung.android.video360.fragment.BaseVideoPlayerFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

/**
 * Singular Event handler to consolidate event handling of the same type thrown by multiple senders
 */
public class EventHandlerDelegate {
  /**
   * A weak reference, so the bus registration never keeps the activity alive.
   */
  private final WeakReference<BaseActionBarActivity> activityRef;

  public EventHandlerDelegate(BaseActionBarActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  /**
   * Generic method for hiding progress bar
   * or resetting the video player view
   * @param event that tells us to stop waiting
   */
  @Subscribe
  public void asyncOperationEndedEvent(AsyncOperationEndedEvent event) {
    BaseActionBarActivity activity = activityRef.get();
    if (activity != null) {
      // The player activity has no activity progress bar; its fragment restores the playback
      // buttons and resets the view instead.
      if (activity instanceof VideoPlayerActivity) {
        BaseVideoPlayerFragment videoFragment = ((VideoPlayerActivity) activity).getFragment();
        if (videoFragment != null) {
          videoFragment.setPlaybackBtns(true);
          videoFragment.resetView(false);
        }
      } else {
        // The progress bar is only touched while the activity can handle events; otherwise it is
        // left null.
        ProgressBar progressBar = activity.canHandleEvent()
            ? activity.getProgressBar() : null;
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Generic method for showing progress bar
   * @param event that tells us to go into wait mode (show a spinner)
   */
  @Subscribe
  public void asyncOperationStartedEvent(AsyncOperationStartedEvent event) {
    BaseActionBarActivity activity = activityRef.get();
    if (activity != null) {
      if (activity instanceof VideoPlayerActivity) {
        BaseVideoPlayerFragment videoFragment = ((VideoPlayerActivity) activity).getFragment();
        if (videoFragment != null) {
          // Assumes the fragment's progress bar is non-null once the fragment exists.
          videoFragment.getProgressBar().setVisibility(View.VISIBLE);
          videoFragment.setPlaybackBtns(false);
        }
      } else {
        ProgressBar progressBar = activity.canHandleEvent()
            ? activity.getProgressBar() : null;
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
