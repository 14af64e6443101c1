/*
 * Binds views from an item layout to a VideoItemViewHolder's fields and later clears them. The
 * constructor looks up every id in source: required lookups fail with an exception when the view
 * is absent, optional ones leave the field null, and the plain findViewById calls also yield null
 * without any type check. This lets one holder serve layouts that omit some views. unbind nulls
 * every field and may run only once per binding.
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

public class VideoItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the holder; setting it to null marks the binding as cleared.
   */
  private VideoItemViewHolder target;

  @UiThread
  public VideoItemViewHolder_ViewBinding(VideoItemViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findOptionalViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // authorProfile, duration, title and mPrivacyIcon are the required views, so every layout
    // bound here must contain these ids with compatible view types.
    target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'authorProfile'", TransitionImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.created = Utils.findOptionalViewAsType(source, R.id.created, "field 'created'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.authorName = Utils.findOptionalViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    // Looked up with findViewById, so these fields are plain View types, and an absent id simply
    // leaves null.
    target.mOpenMenuPopupBtn = source.findViewById(R.id.button_open_menu);
    target.mDownloadContainer = source.findViewById(R.id.download_container);
    target.mPrivacyIcon = Utils.findRequiredViewAsType(source, R.id.privacy_icon, "field 'mPrivacyIcon'", ImageView.class);
    target.m3dIcon = Utils.findOptionalViewAsType(source, R.id.object_3d_icon, "field 'm3dIcon'", ImageView.class);
    target.mLiveLayout = Utils.findOptionalViewAsType(source, R.id.live_layout, "field 'mLiveLayout'", LinearLayout.class);
    target.mInfoBelow = Utils.findOptionalViewAsType(source, R.id.info_below, "field 'mInfoBelow'", LinearLayout.class);
    target.mVideoStats = Utils.findOptionalViewAsType(source, R.id.video_stats, "field 'mVideoStats'", LinearLayout.class);
    target.mLikeIcon = Utils.findOptionalViewAsType(source, R.id.like_count_icon, "field 'mLikeIcon'", ImageView.class);
    target.mLikeCount = Utils.findOptionalViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
    target.mDislikeIcon = Utils.findOptionalViewAsType(source, R.id.dislike_count_icon, "field 'mDislikeIcon'", ImageView.class);
    target.mDislikeCount = Utils.findOptionalViewAsType(source, R.id.dislike_count, "field 'mDislikeCount'", TextView.class);
    target.replyCountIcon = Utils.findOptionalViewAsType(source, R.id.reply_count_icon, "field 'replyCountIcon'", ImageView.class);
    target.tv_replyCount = Utils.findOptionalViewAsType(source, R.id.reply_count, "field 'tv_replyCount'", TextView.class);
    // Also an untyped lookup, null in layouts without a selection rectangle.
    target.select_rectangle = source.findViewById(R.id.select_rectangle);
    target.mPurchasePriceBackgroundLayout = Utils.findOptionalViewAsType(source, R.id.purchase_price_background_layout, "field 'mPurchasePriceBackgroundLayout'", LinearLayout.class);
    target.mPurchasePrice = Utils.findOptionalViewAsType(source, R.id.purchase_price, "field 'mPurchasePrice'", TextView.class);
    target.mPurchasedLayout = Utils.findOptionalViewAsType(source, R.id.purchased_layout, "field 'mPurchasedLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the holder stop pinning the views after unbinding; code using
    // the holder must then treat every field as null.
    target.thumbnail = null;
    target.authorProfile = null;
    target.duration = null;
    target.created = null;
    target.title = null;
    target.authorName = null;
    target.mOpenMenuPopupBtn = null;
    target.mDownloadContainer = null;
    target.mPrivacyIcon = null;
    target.m3dIcon = null;
    target.mLiveLayout = null;
    target.mInfoBelow = null;
    target.mVideoStats = null;
    target.mLikeIcon = null;
    target.mLikeCount = null;
    target.mDislikeIcon = null;
    target.mDislikeCount = null;
    target.replyCountIcon = null;
    target.tv_replyCount = null;
    target.select_rectangle = null;
    target.mPurchasePriceBackgroundLayout = null;
    target.mPurchasePrice = null;
    target.mPurchasedLayout = null;
  }
}
