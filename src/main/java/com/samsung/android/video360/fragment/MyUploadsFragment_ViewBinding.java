/*
 * Connects the views of an inflated MyUploadsFragment layout to its fields and detaches them
 * again. The constructor lets the base binding fill base-class fields first, then finds the pager,
 * tab strip and progress bar. unbind undoes this, nulling this class's fields before the base
 * class clears its own.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

public class MyUploadsFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private MyUploadsFragment target;

  @UiThread
  public MyUploadsFragment_ViewBinding(MyUploadsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view has the wrong type, rather than leaving the field
    // null; the string names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", RtlViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    MyUploadsFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so any later unbind sees the cleared state.
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.progressBar = null;

    super.unbind();
  }
}
