/*
 * Connects RateAppReminder's three button fields to views in the inflated layout and later clears
 * them. The constructor looks up each view by id and type and throws if one is missing. unbind
 * nulls the fields once and throws if it is called a second time.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class RateAppReminder_ViewBinding implements Unbinder {
  private RateAppReminder target;

  @UiThread
  public RateAppReminder_ViewBinding(RateAppReminder target, View source) {
    this.target = target;

    target.mRejectBtn = Utils.findRequiredViewAsType(source, R.id.reject_button, "field 'mRejectBtn'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelBtn'", TextView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'mOkBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppReminder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRejectBtn = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
  }
}
