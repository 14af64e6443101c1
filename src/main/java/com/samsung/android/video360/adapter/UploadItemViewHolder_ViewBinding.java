/*
 * Fills the holder's view fields from a row view by resource id and clears them again on unbind.
 * Every field except the upload container is looked up as required, so a missing view makes the
 * constructor throw; the upload container is optional and stays null when absent. The holder's
 * constructor reaches this class through ButterKnife.bind, before its own init runs.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class UploadItemViewHolder_ViewBinding implements Unbinder {
  private UploadItemViewHolder target;

  @UiThread
  public UploadItemViewHolder_ViewBinding(UploadItemViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorName'", TextView.class);
    target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'authorProfile'", TransitionImageView.class);
    target.mOpenMenuBtn = Utils.findRequiredView(source, R.id.button_open_menu, "field 'mOpenMenuBtn'");
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mPrivacyIcon = Utils.findRequiredViewAsType(source, R.id.privacy_icon, "field 'mPrivacyIcon'", ImageView.class);
    // A plain lookup, so a layout without this view leaves the field null, which turns off the
    // holder's upload display.
    target.mUploadContainer = source.findViewById(R.id.upload_container);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.videoStats = Utils.findRequiredViewAsType(source, R.id.video_stats, "field 'videoStats'", LinearLayout.class);
    target.mInfoBelow = Utils.findRequiredViewAsType(source, R.id.info_below, "field 'mInfoBelow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadItemViewHolder target = this.target;
    // unbind may run once; the target reference is cleared before the fields, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAuthorName = null;
    target.authorProfile = null;
    target.mOpenMenuBtn = null;
    target.mDuration = null;
    target.mPrivacyIcon = null;
    target.mUploadContainer = null;
    target.thumbnail = null;
    target.videoStats = null;
    target.mInfoBelow = null;
  }
}
