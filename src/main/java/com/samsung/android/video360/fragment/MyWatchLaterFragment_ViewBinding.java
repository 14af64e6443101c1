/*
 * Binds MyWatchLaterFragment's pager, tab strip and progress bar to its fields by id after the
 * base class binds its own views, and clears them again in unbind.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

public class MyWatchLaterFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private MyWatchLaterFragment target;

  @UiThread
  public MyWatchLaterFragment_ViewBinding(MyWatchLaterFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must hold all three views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", RtlViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    MyWatchLaterFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.progressBar = null;

    super.unbind();
  }
}
