/*
 * Holds the thumbnail, author and title/date views of a video info layout. The constructor lets
 * ButterKnife fill the annotated fields from the given view.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class VideoInfoViewHolder {
  @Optional
  @InjectView(R.id.thumbnail)
  public ImageView thumbnail;

  @InjectView(R.id.author_section)
  public View authorSection;
  @InjectView(R.id.authorProfile)
  public TransitionImageView authorProfile;
  @InjectView(R.id.author)
  public TextView author;
  @InjectView(R.id.title)
  public TextView title;
  @InjectView(R.id.date)
  public TextView date;

  public VideoInfoViewHolder(View view) {
    // A null view skips injection and leaves every field null, so callers must check before use.
    if (view != null)
      ButterKnife.inject(this, view);
  }
}
