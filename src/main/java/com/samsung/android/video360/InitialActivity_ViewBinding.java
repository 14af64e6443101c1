/*
 * Connects InitialActivity's eight layout views to its fields and releases them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. The two-argument one binds the base class's views first, then each field by id. unbind
 * nulls the fields, and InitialActivity's visibilityNoConnectionLayer checks for that null before
 * it touches the two containers.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class InitialActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  private InitialActivity target;

  @UiThread
  public InitialActivity_ViewBinding(InitialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitialActivity_ViewBinding(InitialActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at once if its id is missing or the view is not of the expected class, so
    // a layout mismatch fails during binding rather than on first use.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay_layout, "field 'mOverlayView'", FrameLayout.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'mNextButton'", LinearLayout.class);
    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.button_finish, "field 'mFinishButton'", LinearLayout.class);
    target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'mSkipButton'", LinearLayout.class);
    target.mActionPrev = Utils.findRequiredViewAsType(source, R.id.button_prev, "field 'mActionPrev'", FrameLayout.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", LinearLayout.class);
    target.mNoNetworkContainer = Utils.findRequiredViewAsType(source, R.id.no_network_container, "field 'mNoNetworkContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InitialActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mOverlayView = null;
    target.mNextButton = null;
    target.mFinishButton = null;
    target.mSkipButton = null;
    target.mActionPrev = null;
    target.mMainContainer = null;
    target.mNoNetworkContainer = null;

    // Base class views are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
