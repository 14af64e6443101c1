/*
 * Extends the base fragment's view binding with three more views of VideoInfoFragment: the pager,
 * its tab strip and the expander image. The super constructor binds the base views before this
 * class looks up its own. unbind clears these three fields and then calls super.unbind so the base
 * fields are released too.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

public class VideoInfoFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private VideoInfoFragment target;

  @UiThread
  public VideoInfoFragment_ViewBinding(VideoInfoFragment target, View source) {
    super(target, source);
    this.target = target;

    // A missing or mistyped view throws here, after the base bindings have already been made.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", RtlViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mExpanderImage = Utils.findRequiredViewAsType(source, R.id.expander, "field 'mExpanderImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mExpanderImage = null;

    // Runs after this class's own double-unbind check, so a second unbind throws before reaching
    // the base.
    super.unbind();
  }
}
