/*
 * Adds the fragment's RecyclerView lookup on top of the base bindings, and clears it on unbind
 * before the base bindings are released.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

/**
 * Binds GalleryImagesFragment's grid on top of the bindings that the base class makes.
 */
public class GalleryImagesFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private GalleryImagesFragment target;

  @UiThread
  public GalleryImagesFragment_ViewBinding(GalleryImagesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryImagesFragment target = this.target;
    // Clearing target right after the check makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
