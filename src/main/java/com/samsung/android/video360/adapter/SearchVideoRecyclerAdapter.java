/*
 * Extends the video recycler adapter for search results, adding an empty-result row type and
 * keeping user follow state in sync. The constructor injects dependencies first, so eventBus and
 * the other fields exist before init copies the items. The adapter listens on the bus only while
 * attached to a RecyclerView, and on a follow event it updates matching user entries in place.
 */
package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.UserNode;
import com.squareup.otto.Subscribe;

import java.util.List;

public class SearchVideoRecyclerAdapter extends Video2RecyclerAdapter {

    public SearchVideoRecyclerAdapter(
            List<? extends ChannelNode> items,
            String channelId,
            FragmentManager fragmentManager,
            VideoItemViewHolder.IVideoItemOnMenuClick videoItemOnMenuClick) {

        // Injection must run before attachment because onAttachedToRecyclerView registers with the
        // injected eventBus.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mFragmentManager = fragmentManager;
        mVideoItemOnMenuClick = videoItemOnMenuClick;
        init(items, channelId);
    }

    @Override
    protected void init(
            List<? extends ChannelNode> items, String channelId) {
        // Clearing first makes a repeated init replace the items rather than append to them; a
        // null list leaves the adapter empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mChannelId = channelId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        eventBus.register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The EMPTY type gets the search-specific empty layout, and its holder is also added to
        // mVHs.
        if (viewType == ViewType.EMPTY.ordinal()) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_empty_search, parent, false);
            EmptyItemViewHolder viewHolder = new EmptyItemViewHolder(itemView);
            mVHs.add(viewHolder);
            return viewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the register in onAttachedToRecyclerView, so events stop arriving once the
        // list is detached.
        eventBus.unregister(this);
    }

    @Subscribe
    public void onFollowAction(FollowItemActionEvent event) {
        // Only an adapter whose channel id is #SearchVideo reacts; each UserNode with the event's
        // id takes its follower count and following flag, and the list redraws after each match.
        if(mChannelId.equals("#SearchVideo")) {
            if (mItems != null && mItems.size() != 0) {
                for (ChannelNode node : mItems) {
                    if (node instanceof UserNode) {
                        UserNode mUserNode = (UserNode) node;
                        if (mUserNode.getId().equals(event.mFollowItem.getId())) {
                            mUserNode.setFollowerCount(event.mFollowItem.getFollowerCount());
                            mUserNode.setFollowing(event.mFollowItem.getFollowing());
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
