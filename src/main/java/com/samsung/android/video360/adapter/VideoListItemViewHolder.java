/*
 * Holds the thumbnail, author image, author name and title views of one video list row, filled by
 * ButterKnife from the view passed to the constructor.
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

public class VideoListItemViewHolder {
  @Optional @InjectView(R.id.thumbnail)
  public ImageView thumbnail;

  @InjectView(R.id.authorProfile)
  public TransitionImageView authorProfile;

  @InjectView(R.id.author)
  public TextView author;

  @InjectView(R.id.title)
  public TextView title;

  public VideoListItemViewHolder(View view) {
    // A null view skips injection, leaving every field null.
    if (view != null) {
      ButterKnife.inject(this, view);
    }
  }
}
