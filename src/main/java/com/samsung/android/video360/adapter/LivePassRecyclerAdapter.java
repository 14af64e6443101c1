/*
 * Turns a list of channel nodes into a single-column live-event list. The constructor moves
 * archived events to the end and looks up the channel's display name. getItemViewType picks a
 * layout for each item, and onCreateViewHolder and onBindViewHolder build and fill the matching
 * holder, passing any item they do not handle to the parent adapter. A divider decoration is added
 * when the adapter attaches to a RecyclerView and removed when it detaches, and
 * setSpanLayoutManager makes every row span the whole grid.
 */
package com.samsung.android.video360.adapter;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.PromotionChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LivePassRecyclerAdapter extends Video2RecyclerAdapter {
    /**
     * Set by the inject call in the constructor, and it must be set before the constructor looks
     * up the channel name.
     */
    @Inject
    ServiceChannelRepository serviceChannelRepository;

    /**
     * Marker node type: getItemViewType maps an instance to DIVIDER when its isPromotionChannel()
     * returns true, and such rows bind nothing.
     */
    private static class PastEventDivider extends ChannelNode {
    }

    private FragmentManager fragmentManager;
    /**
     * The one decoration this adapter added, kept so it can be removed on detach, or before a new
     * one is added on reattach.
     */
    private DividerItemDecoration itemDecoration;
    private static final int DECOR_FIND_MAX = 3;
    private String channelName;

    public LivePassRecyclerAdapter(List<ChannelNode> items, String channelName, FragmentManager fragmentManager) {
        super(items, channelName);

        // Fills the injected fields, including serviceChannelRepository, which the lookup at the
        // end of the constructor needs; running that lookup before this call would read a null
        // repository.
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Move archived events to the end of the list
        List<ChannelNode> pastEvents = new ArrayList<>();
        // Collects every promotion item flagged as a live archive or a recent live archive, in
        // list order.
        for (ChannelNode item : mItems) {
            if (item.isPromotionChannel()) {
                PromotionChannelNode pchan = (PromotionChannelNode) item;
                if (pchan.isLiveArchive() || pchan.isLiveArchiveRecent()) {
                    pastEvents.add(item);
                }
            }
        }

        if (pastEvents.size() > 0) {
            // removeAll then addAll moves the collected items to the tail in their original
            // relative order; for example A, pastB, C, pastD becomes A, C, pastB, pastD.
            mItems.removeAll(pastEvents);

            mItems.addAll(pastEvents);

        }
        this.fragmentManager = fragmentManager;
        final Channel channel = serviceChannelRepository.getChannel(mChannelId);
        // A channel not found in the repository gives an empty name rather than null, and this
        // name is passed to every header and item holder.
        this.channelName = (channel == null) ? "" : channel.getDisplayName();
    }

    @Override
    public int getItemViewType(int position) {
        ViewType viewType = ViewType.UNKNOWN;
        // A negative position, such as RecyclerView.NO_POSITION, skips the lookup and yields
        // UNKNOWN.
        if (position >= 0) {
            ChannelNode item = mItems.get(position);
            if (null != item && item.isPromotionChannel()) {
                if (item instanceof PastEventDivider) {
                    viewType = ViewType.DIVIDER;
                } else {
                    PromotionChannelNode mPromotionData = (PromotionChannelNode) item;
                    if (mPromotionData.getEventChannelType() == PromotionChannelNode.EventChannelType.BANNER) {
                        viewType = ViewType.HEADER;
                    } else {

                        if (mPromotionData.getEventChannelType() == PromotionChannelNode.EventChannelType.EVENT) {
                            // Orientation is read on every call, so after a rotation the same
                            // EVENT item maps to the other view type and gets the other layout;
                            // promotion types other than BANNER and EVENT stay UNKNOWN.
                            int orientation = Video360Application.getApplication().getApplicationContext()
                                    .getResources().getConfiguration().orientation;

                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                viewType = ViewType.LIVE_PASS_VIDEO;
                            } else {
                                viewType = ViewType.LIVE_PASS_VIDEO_LANDSCAPE;
                            }
                        }
                    }
                }
            } else {
                // Null items and non-promotion items use the parent adapter's view types.
                return super.getItemViewType(position);
            }

        }
        return viewType.ordinal();
    }

    private void clearItemDecor(RecyclerView recyclerView) {
        if (null != itemDecoration) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only live-pass item holders get this extra recycle hook; header, divider and parent
        // holders rely on the parent's handling alone.
        if (holder instanceof LivePassItemViewHolder) {
            ((LivePassItemViewHolder) holder).onRecycled();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing any earlier decoration first keeps a reattached adapter from drawing two
        // dividers per row.
        clearItemDecor(recyclerView);
        itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(
                recyclerView.getResources().getDrawable(R.drawable.live_pass_divider, null));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void setSpanLayoutManager(RecyclerView recyclerView) {
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // throws ClassCastException here.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position takes the full span count, so with a span count of 3 each row
                // still holds one item and the grid behaves as a single column.
                return layoutManager.getSpanCount();
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        clearItemDecor(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Header holders and both kinds of item holder are recorded in mVHs; the divider holder is
        // not.
        if (viewType == ViewType.HEADER.ordinal()) {
            View itemView = View.inflate(parent.getContext(),
                    R.layout.component_livepass_header_item, null);
            vh = new LivePassHeaderViewHolder(itemView, picasso, mChannelId, channelName);
            mVHs.add(vh);
        } else if (viewType == ViewType.DIVIDER.ordinal()) {
            View itemView = View.inflate(parent.getContext(), R.layout.component_livepass_divider, null);
            vh = new EmptyItemViewHolder(itemView);
        } else if (viewType == ViewType.LIVE_PASS_VIDEO.ordinal()) {
            View itemView = View.inflate(parent.getContext(), R.layout.component_livepass_item, null);
            vh = new LivePassItemViewHolder(itemView, mChannelId, channelName);
            mVHs.add(vh);
        } else if (viewType == ViewType.LIVE_PASS_VIDEO_LANDSCAPE.ordinal()) {
            View itemView = View.inflate(parent.getContext(), R.layout.component_livepass_land_item, null);
            // Same holder class as the portrait case; only the inflated layout differs.
            vh = new LivePassItemViewHolder(itemView, mChannelId, channelName);
            mVHs.add(vh);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == ViewType.HEADER.ordinal()) {
            LivePassHeaderViewHolder passHeader = (LivePassHeaderViewHolder) holder;
            ChannelNode tmp = mItems.get(position);
            passHeader.bind(tmp);
        } else if (viewType == ViewType.LIVE_PASS_VIDEO.ordinal()
                || viewType == ViewType.LIVE_PASS_VIDEO_LANDSCAPE.ordinal()) {
            ChannelNode item = mItems.get(position);
            // Only subchannel promotion items are bound; for any other item of these view types
            // this method writes nothing to the holder.
            if (item.isPromotionChannel()
                    && ((PromotionChannelNode) item).isSubchannel()) {
                LivePassItemViewHolder videoVHolder = (LivePassItemViewHolder) holder;
                PromotionChannelNode mPromotionData = (PromotionChannelNode) item;
                videoVHolder.bind(mPromotionData, picasso, eventBus, fragmentManager);
            }
        } else if (viewType == ViewType.DIVIDER.ordinal()) {
            // dividers have nothing to bind
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

}
