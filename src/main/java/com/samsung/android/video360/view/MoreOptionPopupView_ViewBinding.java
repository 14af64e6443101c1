/*
 * Binds the six menu entry fields of a MoreOptionPopupView by id and clears them again. The
 * one-argument constructor uses the view itself as the root that is searched for ids. After
 * unbind, the fields are null and the binding cannot be used again.
 */
package com.samsung.android.video360.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class MoreOptionPopupView_ViewBinding implements Unbinder {
  private MoreOptionPopupView target;

  @UiThread
  public MoreOptionPopupView_ViewBinding(MoreOptionPopupView target) {
    // The view is both the object whose fields are set and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MoreOptionPopupView_ViewBinding(MoreOptionPopupView target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not under source, naming the field in the message.
    target.actionSignIn = Utils.findRequiredView(source, R.id.action_sign_in, "field 'actionSignIn'");
    target.actionSignOut = Utils.findRequiredView(source, R.id.action_sign_out, "field 'actionSignOut'");
    target.actionSettings = Utils.findRequiredView(source, R.id.action_settings, "field 'actionSettings'");
    target.actionFaq = Utils.findRequiredView(source, R.id.action_faq, "field 'actionFaq'");
    target.actionContactUs = Utils.findRequiredView(source, R.id.action_contact_us, "field 'actionContactUs'");
    target.actionWhatsNew = Utils.findRequiredView(source, R.id.action_whats_new, "field 'actionWhatsNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOptionPopupView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSignIn = null;
    target.actionSignOut = null;
    target.actionSettings = null;
    target.actionFaq = null;
    target.actionContactUs = null;
    target.actionWhatsNew = null;
  }
}
