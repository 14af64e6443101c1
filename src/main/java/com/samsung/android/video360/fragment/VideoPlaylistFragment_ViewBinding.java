/*
 * Binds the fragment's two FrameLayout fields to views in the inflated layout after the base class
 * binds its own. unbind clears them and then the base bindings. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class VideoPlaylistFragment_ViewBinding extends BaseChannelFragmentR_ViewBinding {
  private VideoPlaylistFragment target;

  @UiThread
  public VideoPlaylistFragment_ViewBinding(VideoPlaylistFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // FrameLayout.
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.feed_recyclerview_container, "field 'mRecyclerViewContainer'", FrameLayout.class);
    target.mGoTopContainer = Utils.findRequiredViewAsType(source, R.id.go_to_top_button_container, "field 'mGoTopContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewContainer = null;
    target.mGoTopContainer = null;

    super.unbind();
  }
}
