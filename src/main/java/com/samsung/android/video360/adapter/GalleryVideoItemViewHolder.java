/*
 * Binds one gallery video into a grid cell. The constructor binds the duration and thumbnail views
 * from the item layout and injects dependencies. bind() then fills in the duration text, starts an
 * asynchronous thumbnail load and wires the cell's listeners. The Picasso instance and event bus
 * arrive as arguments on each bind rather than from fields, so the same holder can be rebound to
 * another video as the list scrolls.
 */
package com.samsung.android.video360.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.GalleryItemView;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

public class GalleryVideoItemViewHolder extends RecyclerView.ViewHolder {

  /**
   * Marked nullable so view binding still succeeds when the inflated layout has no view with this
   * id.
   */
  @Nullable @BindView(R.id.thumbnail)
  ImageView thumbnail;
  @BindView(R.id.duration) TextView duration;

  /**
   * Kept with its GalleryItemView type, because the inherited itemView field is a plain View, so
   * setupListeners can be called without a cast.
   */
  private GalleryItemView mItemView;

  public GalleryVideoItemViewHolder(ModalPopupMonitor modalPopupMonitor, GalleryItemView itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    Video360Application.getApplication().getVideo360Component().inject(this);
    mItemView = itemView;
  }

  public void bind(Video2 video, Picasso picasso, Bus eventBus) {
    duration.setText(UiUtils.getSecondsInFormattedString(video.getDuration()));
    loadThumbnail(video, picasso);
    setListeners(video, eventBus);
  }

  public void onRecycled() {
  }

  private void loadThumbnail(Video2 video, Picasso picasso) {
    if (video == null) {
      return;
    }
    // Shows the placeholder until the image arrives, and asks Picasso to schedule this request
    // ahead of normal-priority ones.
    picasso.load(video.getThumbnailUri())
        .placeholder(R.drawable.video_placeholder)
        .priority(Picasso.Priority.HIGH)
        .into(thumbnail);
  }

  private void setListeners(Video2 video, Bus eventBus) {
    if (mItemView != null) {
      mItemView.setupListeners(video, eventBus, true);
    }
  }
}
