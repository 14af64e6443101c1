/*
 * Binds the fragment's optional progress bar: the constructor finds R.id.progressbar under the
 * source view and stores it in the target fragment, and unbind clears that field and the link to
 * the fragment.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class BaseSupportFragment_ViewBinding implements Unbinder {
  private BaseSupportFragment target;

  @UiThread
  public BaseSupportFragment_ViewBinding(BaseSupportFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSupportFragment target = this.target;
    // Calling unbind a second time throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
