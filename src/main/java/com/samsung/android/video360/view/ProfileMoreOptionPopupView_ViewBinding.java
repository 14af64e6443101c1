/*
 * Binds the three entry fields of a ProfileMoreOptionPopupView by id, using the view itself as the
 * root to search, and clears them in unbind. A second unbind throws IllegalStateException.
 */
package com.samsung.android.video360.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class ProfileMoreOptionPopupView_ViewBinding implements Unbinder {
  private ProfileMoreOptionPopupView target;

  @UiThread
  public ProfileMoreOptionPopupView_ViewBinding(ProfileMoreOptionPopupView target) {
    this(target, target);
  }

  @UiThread
  public ProfileMoreOptionPopupView_ViewBinding(ProfileMoreOptionPopupView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field in the message.
    target.actionSignIn = Utils.findRequiredView(source, R.id.action_sign_in, "field 'actionSignIn'");
    target.actionSignOut = Utils.findRequiredView(source, R.id.action_sign_out, "field 'actionSignOut'");
    target.actionEdit = Utils.findRequiredView(source, R.id.action_edit, "field 'actionEdit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMoreOptionPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.actionSignIn = null;
    target.actionSignOut = null;
    target.actionEdit = null;
  }
}
