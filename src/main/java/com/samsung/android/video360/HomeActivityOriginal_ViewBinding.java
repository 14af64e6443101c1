/*
 * Binds three views of HomeActivityOriginal (pager, tab layout and progress bar) from a view tree
 * using ButterKnife, and clears them again in unbind. Binding calls the base binding first and
 * then sets this class's fields. unbind clears this class's fields before delegating to the base
 * class.
 */
package com.samsung.android.video360;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

public class HomeActivityOriginal_ViewBinding extends BaseActionBarActivity_ViewBinding {
    private HomeActivityOriginal target;

    @UiThread
    public HomeActivityOriginal_ViewBinding(HomeActivityOriginal target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivityOriginal_ViewBinding(HomeActivityOriginal target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", RtlViewPager.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    }

    @Override
    public void unbind() {
        HomeActivityOriginal target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
            target.slidingTabLayout = null;
            target.progressBar = null;
            super.unbind();
        }
    }
}
