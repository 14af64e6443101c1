/*
 * Connects an UpdateDialog to its inflated views. The constructor finds the dialog root and both
 * buttons, stores them in the dialog's fields, and attaches click listeners that call OnCancel and
 * OnUpdate. It keeps its own references to the two buttons so that unbind can detach those
 * listeners after clearing the dialog's fields. The listeners are ButterKnife's debouncing kind,
 * so rapid repeated taps are not all delivered.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View view2131296686;

  private View view2131297067;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout; the quoted text names the field and
    // method in that error.
    target.mDialog = Utils.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    view = Utils.findRequiredView(source, R.id.later_button, "field 'mCancelButton' and method 'OnCancel'");
    target.mCancelButton = view;
    view2131296686 = view;
    // The listener captures the final target, so clicks reach that dialog until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_button, "field 'mSettingsButton' and method 'OnUpdate'");
    target.mSettingsButton = view;
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialog = null;
    target.mCancelButton = null;
    target.mSettingsButton = null;

    // Detaching the listeners drops their hold on the dialog, so the buttons can no longer call
    // into it after unbind.
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}
