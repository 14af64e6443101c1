/*
 * Looks up the view with id video_status_img in the item view and assigns it to the holder's
 * videoStatusImg, after the superclass binding has filled its own fields. unbind clears that field
 * and then delegates to the superclass.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class PendingVideoItemViewHolder_ViewBinding extends VideoItemViewHolder_ViewBinding {
  private PendingVideoItemViewHolder target;

  @UiThread
  public PendingVideoItemViewHolder_ViewBinding(PendingVideoItemViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the view is missing or is not an ImageView.
    target.videoStatusImg = Utils.findRequiredViewAsType(source, R.id.video_status_img, "field 'videoStatusImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PendingVideoItemViewHolder target = this.target;
    // target is nulled on the next line, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoStatusImg = null;

    super.unbind();
  }
}
