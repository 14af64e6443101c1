/*
 * Finds the holder's seven views in the item view by id, checks their types and assigns them to
 * its public fields. unbind clears those fields once and throws if called again.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class FollowingViewHolder_ViewBinding implements Unbinder {
  private FollowingViewHolder target;

  @UiThread
  public FollowingViewHolder_ViewBinding(FollowingViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when a view is missing or has
    // the wrong type, so a layout lacking any of these ids cannot be bound.
    target.mFollowProfileWrapper = Utils.findRequiredViewAsType(source, R.id.following_profile_wrapper, "field 'mFollowProfileWrapper'", LinearLayout.class);
    target.mFollowButtonWrapper = Utils.findRequiredViewAsType(source, R.id.following_button_wrapper, "field 'mFollowButtonWrapper'", LinearLayout.class);
    target.mFollowImage = Utils.findRequiredViewAsType(source, R.id.followingProfile, "field 'mFollowImage'", TransitionImageView.class);
    target.mFollowingId = Utils.findRequiredViewAsType(source, R.id.followingId, "field 'mFollowingId'", TextView.class);
    target.mFollowingButton = Utils.findRequiredViewAsType(source, R.id.following_button, "field 'mFollowingButton'", TextView.class);
    target.mFollowersCount = Utils.findRequiredViewAsType(source, R.id.following_followers, "field 'mFollowersCount'", TextView.class);
    target.mFollowingItemCount = Utils.findRequiredViewAsType(source, R.id.following_items, "field 'mFollowingItemCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowProfileWrapper = null;
    target.mFollowButtonWrapper = null;
    target.mFollowImage = null;
    target.mFollowingId = null;
    target.mFollowingButton = null;
    target.mFollowersCount = null;
    target.mFollowingItemCount = null;
  }
}
