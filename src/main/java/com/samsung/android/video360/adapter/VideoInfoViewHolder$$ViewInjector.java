/*
 * Binds views from a layout to a VideoInfoViewHolder's fields and clears them again. inject looks
 * up each view by resource id through the finder and casts it to the field's type. reset sets
 * every field back to null, so the holder stops referencing the views.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class VideoInfoViewHolder$$ViewInjector<T extends VideoInfoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The thumbnail is optional, so a layout without R.id.thumbnail leaves the field null. The
    // other five lookups use findRequiredView and report the named field if the view is absent.
    view = finder.findOptionalView(source, R.id.thumbnail, null);
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    // authorSection is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.author_section, "field 'authorSection'");
    target.authorSection = view;
    view = finder.findRequiredView(source, R.id.authorProfile, "field 'authorProfile'");
    target.authorProfile = finder.castView(view, R.id.authorProfile, "field 'authorProfile'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
  }

  @Override public void reset(T target) {
    target.thumbnail = null;
    target.authorSection = null;
    target.authorProfile = null;
    target.author = null;
    target.title = null;
    target.date = null;
  }
}
