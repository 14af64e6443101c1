/*
 * Binds three views from an inflated layout into a MyProfileFragment's fields, and clears them on
 * unbind. The swipe-refresh layout and the divider are required, so the binding throws if either
 * is missing; the list is optional and stays null when the layout lacks that id. unbind works
 * once: a second call throws because target has already been cleared.
 */
package com.samsung.android.video360.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;

public class MyProfileFragment_ViewBinding implements Unbinder {
  private MyProfileFragment target;

  @UiThread
  public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findOptionalViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.actionbarDivider = Utils.findRequiredView(source, R.id.action_bar_divider, "field 'actionbarDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.actionbarDivider = null;
  }
}
