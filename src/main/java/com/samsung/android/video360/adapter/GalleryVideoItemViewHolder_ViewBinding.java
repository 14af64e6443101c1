// Hand-written ButterKnife 10 view binding for GalleryVideoItemViewHolder, in the form of its generated siblings.
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class GalleryVideoItemViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoItemViewHolder target;

  @UiThread
  public GalleryVideoItemViewHolder_ViewBinding(GalleryVideoItemViewHolder target, View source) {
    this.target = target;

    // Optional lookup: the field is set to null when the layout has no thumbnail view.
    target.thumbnail = Utils.findOptionalViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // Required lookup: a layout without this view makes binding throw.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoItemViewHolder target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer refers to the holder.
    this.target = null;

    // Nulling the fields stops the holder from keeping its views reachable.
    target.thumbnail = null;
    target.duration = null;
  }
}
