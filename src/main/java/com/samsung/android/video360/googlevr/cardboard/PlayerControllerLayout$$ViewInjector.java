/*
 * Binds the four controller child views of a PlayerControllerLayout into its package-visible
 * fields by resource ID, and clears them again. inject() looks up each view with findRequiredView,
 * whose description string names the field in the error raised when the view is absent, and then
 * casts the view to the field's type. reset() sets the same four fields back to null.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;

public class PlayerControllerLayout$$ViewInjector<T extends PlayerControllerLayout> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.busy_pause_play_flipper, "field 'busyPausePlayFlipper'");
    target.busyPausePlayFlipper = finder.castView(view, R.id.busy_pause_play_flipper, "field 'busyPausePlayFlipper'");
    view = finder.findRequiredView(source, R.id.time_current, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.time_current, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.media_progress, "field 'mediaProgress'");
    target.mediaProgress = finder.castView(view, R.id.media_progress, "field 'mediaProgress'");
  }

  @Override public void reset(T target) {
    target.busyPausePlayFlipper = null;
    target.currentTime = null;
    target.duration = null;
    target.mediaProgress = null;
  }
}
