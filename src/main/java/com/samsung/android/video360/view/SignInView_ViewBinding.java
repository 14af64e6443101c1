/*
 * Connects a SignInView's annotated fields to views found under a source view, and clears them
 * again on unbind; the one-argument constructor searches the target itself.
 */
package com.samsung.android.video360.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class SignInView_ViewBinding implements Unbinder {
  private SignInView target;

  @UiThread
  public SignInView_ViewBinding(SignInView target) {
    this(target, target);
  }

  @UiThread
  public SignInView_ViewBinding(SignInView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing under the source.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.signInView = Utils.findRequiredView(source, R.id.signin_button, "field 'signInView'");
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInView target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.signInView = null;
    target.dividerLine = null;
  }
}
