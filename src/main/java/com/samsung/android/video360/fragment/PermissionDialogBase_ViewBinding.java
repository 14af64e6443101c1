/*
 * Connects the views of a PermissionDialogBase layout to the dialog's fields and its two click
 * handlers, and disconnects them in unbind. The constructor looks up each required view, casts it
 * to its declared type and stores it on the target. The cancel and settings buttons also get
 * debouncing listeners that call onCancel and OnSettings. This object keeps the two button views
 * so that unbind can remove their listeners.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class PermissionDialogBase_ViewBinding implements Unbinder {
  private PermissionDialogBase target;

  private View view2131296410;

  private View view2131296925;

  @UiThread
  public PermissionDialogBase_ViewBinding(final PermissionDialogBase target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view; the string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancel'");
    // castView throws if the view is not a TextView.
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "field 'mSettingsButton' and method 'OnSettings'");
    target.mSettingsButton = Utils.castView(view, R.id.settings_button, "field 'mSettingsButton'", TextView.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSettings();
      }
    });
    target.mPermissionMessage = Utils.findRequiredViewAsType(source, R.id.permission_message, "field 'mPermissionMessage'", TextView.class);
    target.mPermissionsList = Utils.findRequiredViewAsType(source, R.id.permissions_list, "field 'mPermissionsList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PermissionDialogBase target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mSettingsButton = null;
    target.mPermissionMessage = null;
    target.mPermissionsList = null;

    // Removing the listeners stops taps from reaching a dialog whose bound fields are now null.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
