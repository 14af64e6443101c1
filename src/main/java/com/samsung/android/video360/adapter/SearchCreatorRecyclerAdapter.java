package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.ChannelNode;

import java.util.List;

/**
 * Adapter for creator search results. SUBCHANNEL and EMPTY view types get their own search
 * layouts, and every other type goes to Video2RecyclerAdapter. Construction relies on the
 * superclass no-argument constructor. It injects dependencies first, then stores the menu
 * callback, then loads items through the overridden init.
 */
public class SearchCreatorRecyclerAdapter extends Video2RecyclerAdapter {

    public SearchCreatorRecyclerAdapter(List<? extends ChannelNode> items, String channelId,
                                        VideoItemViewHolder.IVideoItemOnMenuClick callback) {
        // Injection comes first, so injected fields are set before init and before any holder is
        // created.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mVideoItemOnMenuClick = callback;
        init(items, channelId);
    }

    @Override
    protected void init(List<? extends ChannelNode> items, String channelId) {
        // Clearing first means each init replaces the list instead of appending to it. A null list
        // leaves it empty.
        mItems.clear();
        if(items != null) {
            mItems.addAll(items);
        }
        // Read by onCreateViewHolder when creating subchannel holders.
        mChannelId = channelId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.SUBCHANNEL.ordinal()) {
            View channelItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_search_creator, parent, false);
            SubchannelItemViewHolder holder = new SubchannelItemViewHolder(channelItem, mChannelId, null);
            // Each created holder is recorded in the inherited mVHs list, like the empty-state
            // holder below.
            mVHs.add(holder);
            return holder;
        } else if (viewType == ViewType.EMPTY.ordinal()) {
            View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_search, parent, false);
            EmptyItemViewHolder holder = new EmptyItemViewHolder(empty);
            mVHs.add(holder);
            return holder;
        }
        // Video and other view types use the superclass layouts unchanged.
        return super.onCreateViewHolder(parent, viewType);
    }
}
