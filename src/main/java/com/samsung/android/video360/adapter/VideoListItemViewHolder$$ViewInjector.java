/*
 * Binds the four views of VideoListItemViewHolder from a source view by resource id and clears
 * them again. The thumbnail lookup is optional, so a layout without it leaves that field null,
 * while the other three lookups are required and a missing one makes inject fail. reset nulls
 * every field so the holder stops referencing the views.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class VideoListItemViewHolder$$ViewInjector<T extends VideoListItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.thumbnail, null);
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.authorProfile, "field 'authorProfile'");
    target.authorProfile = finder.castView(view, R.id.authorProfile, "field 'authorProfile'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.thumbnail = null;
    target.authorProfile = null;
    target.author = null;
    target.title = null;
  }
}
