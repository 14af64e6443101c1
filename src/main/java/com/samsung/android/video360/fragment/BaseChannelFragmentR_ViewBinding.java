/*
 * Binds three views of BaseChannelFragmentR by id with Butter Knife after the base class binds its
 * own views, and clears them again on unbind.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class BaseChannelFragmentR_ViewBinding extends BaseSupportFragment_ViewBinding {
  private BaseChannelFragmentR target;

  @UiThread
  public BaseChannelFragmentR_ViewBinding(BaseChannelFragmentR target, View source) {
    // super binds the BaseSupportFragment fields first. findRequiredViewAsType then fails if an id
    // is missing or has another type, and names the field in its message.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.gotoTopButton = Utils.findRequiredViewAsType(source, R.id.go_to_top_button, "field 'gotoTopButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BaseChannelFragmentR target = this.target;
    // A second unbind finds target null and throws. This class's fields are cleared before
    // super.unbind(), which reverses the binding order.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.gotoTopButton = null;

    super.unbind();
  }
}
