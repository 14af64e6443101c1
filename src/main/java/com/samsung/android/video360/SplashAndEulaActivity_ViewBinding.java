/*
 * Connects SplashAndEulaActivity's view fields and click handlers to a layout tree, and undoes
 * that on unbind. The constructor looks up each id under the source view and casts it to the
 * field's type. For the four clickable views (exit, cancel, ok and permissions request), it also
 * keeps the view in its own field and sets a debouncing click listener that calls the matching
 * activity method. unbind clears the target, every bound field and every listener, and may run
 * only once.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashAndEulaActivity_ViewBinding implements Unbinder {
  private SplashAndEulaActivity target;

  private View view2131296571;

  private View view2131296410;

  private View view2131296763;

  private View view2131296788;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required-view lookups fail for ids that are not found.
   */
  @UiThread
  public SplashAndEulaActivity_ViewBinding(SplashAndEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAndEulaActivity_ViewBinding(final SplashAndEulaActivity target, View source) {
    this.target = target;

    // The same local is reused for each clickable id, so the instance that was found is the one
    // cast into the field, stored for unbind and given a listener.
    View view;
    target.splashRoot = Utils.findRequiredViewAsType(source, R.id.splash_root, "field 'splashRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_button, "field 'exitButton' and method 'onExitButtonClicked'");
    target.exitButton = Utils.castView(view, R.id.exit_button, "field 'exitButton'", ImageButton.class);
    view2131296571 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not run
    // onExitButtonClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitButtonClicked();
      }
    });
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImage'", ImageView.class);
    target.versionNumberText = Utils.findRequiredViewAsType(source, R.id.version_number_text, "field 'versionNumberText'", TextView.class);
    target.eulaContainer = Utils.findRequiredViewAsType(source, R.id.eula_container, "field 'eulaContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'eulaCancelBtn' and method 'onCancelClicked'");
    target.eulaCancelBtn = Utils.castView(view, R.id.cancel_button, "field 'eulaCancelBtn'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'eulaAgreeBtn' and method 'onAgreeClicked'");
    target.eulaAgreeBtn = Utils.castView(view, R.id.ok_button, "field 'eulaAgreeBtn'", TextView.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked();
      }
    });
    target.eulaHeader = Utils.findRequiredViewAsType(source, R.id.msg, "field 'eulaHeader'", TextView.class);
    target.permissionsDialogContainer = Utils.findRequiredViewAsType(source, R.id.permissions_dialog_container, "field 'permissionsDialogContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.permissions_request_btn, "field 'permissionsRequestBtn' and method 'onPermissionsRequestBtnClicked'");
    target.permissionsRequestBtn = Utils.castView(view, R.id.permissions_request_btn, "field 'permissionsRequestBtn'", TextView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionsRequestBtnClicked();
      }
    });
    target.storagePermissionPrompt = Utils.findRequiredViewAsType(source, R.id.permission_prompt_1, "field 'storagePermissionPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAndEulaActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of acting on
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer points at its views, and any later use of
    // these fields in the activity would throw NullPointerException.
    target.splashRoot = null;
    target.exitButton = null;
    target.splashImage = null;
    target.versionNumberText = null;
    target.eulaContainer = null;
    target.eulaCancelBtn = null;
    target.eulaAgreeBtn = null;
    target.eulaHeader = null;
    target.permissionsDialogContainer = null;
    target.permissionsRequestBtn = null;
    target.storagePermissionPrompt = null;

    // Each listener is removed before its view is released, so the view no longer holds a listener
    // that points back at the target activity.
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
  }
}
