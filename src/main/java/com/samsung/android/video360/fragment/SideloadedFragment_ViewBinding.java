/*
 * Links the fragment's swipe-refresh layout to its view in the inflated layout, on top of the base
 * class's bindings, and clears that link on unbind.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class SideloadedFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private SideloadedFragment target;

  @UiThread
  public SideloadedFragment_ViewBinding(SideloadedFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SwipeRefreshLayout; the
    // quoted text names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SideloadedFragment target = this.target;
    // The target is dropped on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
