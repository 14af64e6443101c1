/*
 * ButterKnife view binder: inject binds the superclass views first, then finds the required
 * feed_recyclerview in source and stores it in target.recyclerView; reset clears it after the
 * superclass reset.
 */
package com.samsung.android.video360.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;

public class GalleryImagesFragment$$ViewInjector<T extends GalleryImagesFragment> extends BaseSupportFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // A missing view makes findRequiredView throw, naming the field in its message.
    view = finder.findRequiredView(source, R.id.feed_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.feed_recyclerview, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
  }
}
