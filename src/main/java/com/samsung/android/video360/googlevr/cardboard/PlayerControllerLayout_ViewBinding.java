/*
 * Wires four player-control views of a PlayerControllerLayout (a view flipper, two time labels and
 * a seek bar) from a view hierarchy into its fields, and clears them in unbind. Construction must
 * come first, and unbind may run only once.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

/** @suppress */
public class PlayerControllerLayout_ViewBinding implements Unbinder {
  private PlayerControllerLayout target;

  @UiThread
  public PlayerControllerLayout_ViewBinding(PlayerControllerLayout target) {
    // With no separate source, the layout itself is searched, so its child views must already
    // exist when this runs.
    this(target, target);
  }

  @UiThread
  public PlayerControllerLayout_ViewBinding(PlayerControllerLayout target, View source) {
    this.target = target;

    target.busyPausePlayFlipper = Utils.findRequiredViewAsType(source, R.id.busy_pause_play_flipper, "field 'busyPausePlayFlipper'", ViewFlipper.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'currentTime'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.mediaProgress = Utils.findRequiredViewAsType(source, R.id.media_progress, "field 'mediaProgress'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerControllerLayout target = this.target;
    // Because target is nulled on the first call, any later call throws here instead of clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busyPausePlayFlipper = null;
    target.currentTime = null;
    target.duration = null;
    target.mediaProgress = null;
  }
}
