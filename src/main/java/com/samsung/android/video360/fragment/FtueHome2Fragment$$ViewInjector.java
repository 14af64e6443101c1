/*
 * Butter Knife binder for the first-run screen: after the superclass binds its views, it assigns
 * the root_container view to rootContaner, and reset clears it the same way.
 */
package com.samsung.android.video360.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;

public class FtueHome2Fragment$$ViewInjector<T extends com.samsung.android.video360.fragment.FtueHome2Fragment> extends com.samsung.android.video360.fragment.BaseSupportFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // If the id is missing, findRequiredView fails, using the quoted field description.
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContaner'");
    target.rootContaner = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.rootContaner = null;
  }
}
