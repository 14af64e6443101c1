/*
 * Binds the activity's video play layout after the base-class bindings, and clears it on unbind so
 * the activity no longer holds that view.
 */
package com.samsung.android.video360;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Class used for the ButterKnife library to allow for binding XML views in the class.
 */
public class VideoPlayerActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks videoplayview_layout, and the quoted field name is used in that
    // error.
    target.mVideoPlayViewLayout = Utils.findRequiredView(source, R.id.videoplayview_layout, "field 'mVideoPlayViewLayout'");
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayViewLayout = null;

    super.unbind();
  }
}
