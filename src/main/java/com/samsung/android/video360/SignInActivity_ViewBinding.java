/*
 * Binds SignInActivity's views and click handlers on top of the base class bindings. The
 * constructor finds the create-account link, the cancel button and the main sign-in button in the
 * source view. It stores the first two in the activity and routes clicks on the buttons to
 * onCancelButton and onSsoBtnClicked through debouncing listeners. unbind undoes all of this and
 * then lets the base class clear its own bindings.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private SignInActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View cancelButtonView;

  private View mainSignInButtonView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // When no source view is given, the window's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    // Base bindings run first, so inherited fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mCreateAcctLink = Utils.findRequiredViewAsType(source, R.id.sso_username_or_create_acct_link, "field 'mCreateAcctLink'", TextView.class);
    // Butter Knife's required lookup throws if the id is absent; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelButton'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after one already handled,
    // so a double tap runs onCancelButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_singin_button, "method 'onSsoBtnClicked'");
    mainSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSsoBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAcctLink = null;
    target.mCancelButton = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    mainSignInButtonView.setOnClickListener(null);
    mainSignInButtonView = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
