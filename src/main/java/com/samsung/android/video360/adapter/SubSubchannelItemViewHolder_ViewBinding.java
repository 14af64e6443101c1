/*
 * Wires the four views of a sub-subchannel list row from a layout into the holder's fields when
 * constructed, and clears them on unbind so the holder stops referencing those views. Every lookup
 * is required, so a layout missing any of these ids fails at binding time rather than later.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class SubSubchannelItemViewHolder_ViewBinding implements Unbinder {
  private SubSubchannelItemViewHolder target;

  @UiThread
  public SubSubchannelItemViewHolder_ViewBinding(SubSubchannelItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'itemCount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.selectRectangle = Utils.findRequiredView(source, R.id.select_rectangle, "field 'selectRectangle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubSubchannelItemViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.itemCount = null;
    target.progressBar = null;
    target.selectRectangle = null;
  }
}
