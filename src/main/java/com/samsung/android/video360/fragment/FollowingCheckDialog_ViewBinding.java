/*
 * Looks up FollowingCheckDialog's three TextViews in an inflated view and assigns them to its
 * fields, then clears them on unbind. Every lookup is required. A layout that lacks one of the
 * ids, or gives it another view type, fails at bind time, and the message names the field.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class FollowingCheckDialog_ViewBinding implements Unbinder {
  private FollowingCheckDialog target;

  @UiThread
  public FollowingCheckDialog_ViewBinding(FollowingCheckDialog target, View source) {
    this.target = target;

    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelBtn'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'mOkBtn'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingCheckDialog target = this.target;
    // unbind works once. A second call throws because the first call cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mDescription = null;
  }
}
