/*
 * Lists a creator's videos using Video2RecyclerAdapter, and swaps in a no-uploads layout for the
 * empty state when the channel id is "#CreatorObjects".
 */
package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.model.ChannelNode;

import java.util.List;

public class CreatorRecyclerAdapter
    extends Video2RecyclerAdapter {

  public CreatorRecyclerAdapter(final List<? extends ChannelNode> videoArray, String channelId, VideoItemViewHolder.IVideoItemOnMenuClick menuClickListener) {
    super();
    mVideoItemOnMenuClick = menuClickListener;
    init(videoArray, channelId);
  }

  @Override
  protected void init(final List<? extends ChannelNode> videoArray, String channelId) {
    mItems.clear();

    if (videoArray != null) {
      mItems.addAll(videoArray);
    }
    mChannelId = channelId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only the EMPTY view type for that channel id gets special handling, and its holder is also
    // recorded in mVHs. Every other case goes to the parent.
    if (viewType == ViewType.EMPTY.ordinal() && "#CreatorObjects".equals(mChannelId)) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_object_item, parent, false);
      NoUploadsItemViewHolder holder = new NoUploadsItemViewHolder(view);
      mVHs.add(holder);
      return holder;
    }
    return super.onCreateViewHolder(parent, viewType);
  }
}
