/*
 * ButterKnife binding that first lets the base class bind its views, then looks up the recycler
 * view, swipe refresh layout and go-to-top button in the inflated view and assigns them to the
 * fragment. unbind nulls those fields and then the base bindings. A second unbind call throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class ARAppsFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private ARAppsFragment target;

  @UiThread
  public ARAppsFragment_ViewBinding(ARAppsFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGotoTopButton = Utils.findRequiredViewAsType(source, R.id.go_to_top_button, "field 'mGotoTopButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ARAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null after unbind, which is why its runnable and animation
    // listeners check mGotoTopButton for null.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mGotoTopButton = null;

    super.unbind();
  }
}
