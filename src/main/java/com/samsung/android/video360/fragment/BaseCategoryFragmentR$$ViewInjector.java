/*
 * Extends the BaseSupportFragment view binder with the category fragment's RecyclerView. Both
 * inject and reset call the parent first, so the inherited views are bound and cleared as well.
 * The feed list is a required view, so a layout without it makes inject fail.
 */
package com.samsung.android.video360.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;

public class BaseCategoryFragmentR$$ViewInjector<T extends BaseCategoryFragmentR> extends BaseSupportFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.feed_recyclerview, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
  }
}
