/*
 * Wires the settings button in a NoPermissionFragment view to the fragment's onSettingsOpen method
 * through a debouncing click listener, so rapid repeated taps don't each fire. unbind undoes that
 * wiring.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class NoPermissionFragment_ViewBinding implements Unbinder {
  private NoPermissionFragment target;

  private View view2131296925;

  @UiThread
  public NoPermissionFragment_ViewBinding(final NoPermissionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the string names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onSettingsOpen'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsOpen();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NoPermissionFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
