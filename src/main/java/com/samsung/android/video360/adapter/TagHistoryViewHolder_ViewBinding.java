/*
 * Finds the tag text view by id when constructed and assigns it to the holder's mTagItem, failing
 * at once if the layout lacks it; unbind clears the field, and a second unbind throws.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class TagHistoryViewHolder_ViewBinding implements Unbinder {
  private TagHistoryViewHolder target;

  @UiThread
  public TagHistoryViewHolder_ViewBinding(TagHistoryViewHolder target, View source) {
    this.target = target;

    target.mTagItem = Utils.findRequiredViewAsType(source, R.id.tag_history_item, "field 'mTagItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagItem = null;
  }
}
