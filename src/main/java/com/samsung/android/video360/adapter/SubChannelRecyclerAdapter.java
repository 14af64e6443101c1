/*
 * Feeds a RecyclerView row with channel nodes from the inherited mItems list. It shows at most
 * MAXIMUM of them and adds one trailing "more" entry when the channel's total item count is above
 * that cap. getItemCount caps the list and stores the shown size in mTotalDisplaySize, which
 * getItemViewType then uses to find the "more" position, so the count has to be computed before
 * view types are asked for. onCreateViewHolder builds one holder per view type and records it in
 * the inherited mVHs list. onBindViewHolder attaches listeners that call the optional state-saver
 * hook before posting an event on the injected bus. In promotion mode every loaded position gets a
 * separate thumbnail-only view type.
 */
package com.samsung.android.video360.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.samsung.android.video360.view.SubChannelVideoItemView;
import com.samsung.android.video360.view.VideoErrorItemView;

import java.util.List;

public class SubChannelRecyclerAdapter extends Video2RecyclerAdapter {
    /**
     * View type code returned for promotion items. It is compared against ViewType ordinals in
     * both onCreateViewHolder and onBindViewHolder, so it must not equal any of them.
     */
    private static final int PROMOTION_SUBCHANNEL = 10000;

    /**
     * Item total for the whole channel, which can be larger than the number of nodes loaded into
     * mItems. Only this value decides whether the "more" entry is appended.
     */
    private final int mTotalItemsCount;
    private String mParentChannelId = "";
    private boolean isPromotionChannelAdapter = false;
    private ISubChannelStateSaverHook mSubChannelStateSaverHook;
    private RoundedRectTransform mRoundedRectTransform;
    /**
     * Cap on how many nodes are shown before the "more" entry.
     */
    private final int MAXIMUM = 10;
    /**
     * Written only by getItemCount. It equals both the number of nodes shown and the adapter
     * position of the "more" entry.
     */
    private int mTotalDisplaySize;

    public SubChannelRecyclerAdapter(String parentChannelId, List<ChannelNode> channelNodes, String channelId, int totalChannelItemsCount, ISubChannelStateSaverHook saverHook) {
        super(channelNodes, channelId);
        Video360Application app = Video360Application.getApplication();
        // Fills the inherited picasso, eventBus, REST service and profile repository fields
        // through the members injector, before any holder is created.
        app.getVideo360Component().inject(this);
        mParentChannelId = parentChannelId;
        mTotalItemsCount = totalChannelItemsCount;
        mSubChannelStateSaverHook = saverHook;
        // Shared transform that rounds the corners of app icons. It is handed to each
        // AppItemViewHolder on bind.
        mRoundedRectTransform = new RoundedRectTransform(app.getResources().getDimensionPixelSize(R.dimen.app_icon_corner_radius));
    }

    /**
     * Promotion variant: has no state saver hook, and marks every loaded item as PROMOTION_SUBCHANNEL.
     */
    public SubChannelRecyclerAdapter(String parentChannelId, List<ChannelNode> channelNodes, String channelId, boolean isPromotionAdapter, int totalChannelItemsCount) {
        // Delegating with a null hook is why every listener below checks mSubChannelStateSaverHook
        // for null before calling it.
        this(parentChannelId, channelNodes, channelId, totalChannelItemsCount, null);
        Video360Application.getApplication().getVideo360Component().inject(this);
        // Set after delegation, so the flag is still false while the delegated constructor runs.
        isPromotionChannelAdapter = isPromotionAdapter;
    }

    @Override
    public int getItemCount() {
        // Example: 15 nodes loaded and a total of 40 gives 10 shown, mTotalDisplaySize 10, and a
        // return of 11, with the "more" entry at position 10. With 3 nodes loaded and a total of
        // 12 it returns 4, with "more" at position 3. A null list returns 0 and leaves
        // mTotalDisplaySize unchanged.
        int size = 0;
        if (mItems != null) {
            size = mItems.size();

            size = size > MAXIMUM ? MAXIMUM : size;
            mTotalDisplaySize = size;

            if (mTotalItemsCount > MAXIMUM) {
                size += 1;
            }
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position falls through and keeps UNKNOWN.
        int viewType = ViewType.UNKNOWN.ordinal();
        // The bound here is the uncapped mItems size. In promotion mode any position past the
        // loaded nodes falls through to the normal checks below.
        if (isPromotionChannelAdapter && position < mItems.size()) {
            viewType = PROMOTION_SUBCHANNEL;
        } else {
            if (position >= 0) {
                // Checked before mItems.get so the extra "more" position never indexes past the
                // nodes that are shown.
                if (position == mTotalDisplaySize) {
                    viewType = ViewType.MOREBTN.ordinal();
                    return viewType;
                }
                // A null entry in the list becomes EMPTY instead of failing on the checks below.
                ChannelNode node = mItems.get(position);
                if (node == null) {
                    viewType = ViewType.EMPTY.ordinal();
                    return viewType;
                }

                if (node.isSubchannel()) {
                    viewType = ViewType.SUBCHANNEL.ordinal();
                    return viewType;
                }

                if (node.isAppNode()) {
                    viewType = ViewType.APP_NODE.ordinal();
                    return viewType;
                }

                // Any node that is neither a subchannel nor an app node is treated as a Video2.
                // The checks run in order, so a live or gallery video with a non-zero error code
                // shows as VIDEO_WITH_ERROR.
                Video2 video = (Video2) node;
                if (video.getErrorCode() != 0) {
                    viewType = ViewType.VIDEO_WITH_ERROR.ordinal();
                    return viewType;
                }

                if (video.isFromGallery()) {
                    viewType = ViewType.GALLERY_VIDEO.ordinal();
                    return viewType;
                }

                if (video.isLiveVideo()) {
                    viewType = ViewType.LIVE_VIDEO.ordinal();
                    return viewType;
                }

                if (video.isUserProfile()) {
                    viewType = ViewType.USER_PROFILE.ordinal();
                    return viewType;
                }

                viewType = ViewType.VIDEO.ordinal();
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        // An empty list, or one whose first entry is null, binds nothing. This matches
        // onCreateViewHolder returning an empty holder when the list is empty.
        if (mItems.size() == 0) {
            return;
        }

        if (mItems.get(0) == null) {
            return;
        }

        int viewType = getItemViewType(position);

        if (viewType == PROMOTION_SUBCHANNEL) {
            // The thumbnail is looked up by id inside the component_video_thumb layout that
            // onCreateViewHolder inflated into the holder's RelativeLayout.
            picasso.load(mItems.get(position).castToVideo2().getThumbnailUri())
                    .placeholder(R.drawable.subchannel_divider)
                    .fit()
                    .into((ImageView) vh.itemView.findViewById(R.id.thumbnail));

            Video2 videoClicked = mItems.get(position).castToVideo2();
            if (videoClicked != null) {
                vh.itemView.setOnTouchListener(new SubchannelVideoTouchListener(eventBus, videoClicked, mChannelId));
            }
        } else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            VideoErrorItemViewHolder errorVh = (VideoErrorItemViewHolder) vh;
            errorVh.bind(mItems.get(position).castToVideo2());
        } else if (viewType == ViewType.SUBCHANNEL.ordinal()) {
            SubSubchannelItemViewHolder subSubVh = (SubSubchannelItemViewHolder) vh;
            subSubVh.bind(mItems.get(position).castToSubchannel(), picasso, eventBus);
        } else if (viewType == ViewType.MOREBTN.ordinal()) {
            // The listener is set again on every bind, replacing the previous one. The hook saves
            // state first, then the event carries both the parent and the current channel id.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // save last valid subchannel & its video position
                    if (mSubChannelStateSaverHook != null) {
                        mSubChannelStateSaverHook.onSubChannelStateNeedToBeSaved();
                    }
                    eventBus.post(new ShowSubLevelEvent(mParentChannelId, mChannelId));
                }
            });
            // Also runs the parent class's binding for the "more" position after the click
            // listener is set.
            super.onBindViewHolder(vh, position);
        } else if (viewType == ViewType.VIDEO.ordinal() || viewType == ViewType.LIVE_VIDEO.ordinal()) {
            // Declared final so the anonymous touch listener below can capture this exact node.
            final Video2 video = mItems.get(position).castToVideo2();
            // Same order as the "more" button: the state hook runs before the click event is
            // posted.
            vh.itemView.setOnTouchListener(new BaseSubchannelTouchListener(null) {
                @Override
                protected void onItemTouchCompleted() {
                    // save last valid subchannel & its video position
                    if (mSubChannelStateSaverHook != null) {
                        mSubChannelStateSaverHook.onSubChannelStateNeedToBeSaved();
                    }
                    eventBus.post(new Video2ListItemClickedEvent(video, mChannelId));
                }
            });
            super.onBindViewHolder(vh, position);
        } else if (viewType == ViewType.APP_NODE.ordinal()) {
            // View types with no branch in this chain, such as GALLERY_VIDEO, USER_PROFILE and
            // EMPTY, are left exactly as onCreateViewHolder built them.
            AppItemViewHolder appVH = (AppItemViewHolder) vh;
            appVH.bind(mItems.get(position).castToAppNode(), picasso, mRoundedRectTransform);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // While the list is empty, every view type gets the empty layout, whatever type was
        // requested.
        if (mItems.size() == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.component_empty_video_item,
                    parent, false);
            EmptyItemViewHolder emptyVh = new EmptyItemViewHolder(v);
            mVHs.add(emptyVh);
            return emptyVh;
        }

        if (viewType == PROMOTION_SUBCHANNEL) {
            RelativeLayout rl = new RelativeLayout(parent.getContext());
            // Inflating with rl as root attaches the layout to rl and returns rl itself, so the
            // holder's item view is the fresh RelativeLayout.
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.component_video_thumb,
                    rl);

            EmptyItemViewHolder recommendedVh = new EmptyItemViewHolder(rl);
            mVHs.add(recommendedVh);
            return recommendedVh;
        } else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            VideoErrorItemView view = new VideoErrorItemView(parent.getContext(), true);
            VideoErrorItemViewHolder vh = new VideoErrorItemViewHolder(null, view);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.VIDEO.ordinal() || viewType == ViewType.LIVE_VIDEO.ordinal()) {
            SubChannelVideoItemView view = new SubChannelVideoItemView(parent.getContext());
            // Rows whose parent is a search result list use the four-argument view constructor
            // with its flag set to true.
            if ("#SearchVideo".equals(mParentChannelId) || "#SearchChannel".equals(mParentChannelId)) {
                view = new SubChannelVideoItemView(parent.getContext(), null, 0, true);
            } else {
                view = new SubChannelVideoItemView(parent.getContext());
            }
            VideoItemViewHolder vh = new VideoItemViewHolder(mPopupMonitor, view, mChannelId, true);
            // subChannel uses original video view holder and view for scroll event
            vh.setEnableToReceiveScrollEvent(true, AnalyticsUtil.PathName.SUB_CHANNEL.getPath());
            // Every holder created here is recorded in the inherited mVHs list, whatever its type.
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.SUBCHANNEL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.component_subsubchannel,
                    parent, false);
            SubSubchannelItemViewHolder vh = new SubSubchannelItemViewHolder(view, mChannelId);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.APP_NODE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_promo_x1_sub, parent, false);
            AppItemViewHolder vh = new AppItemViewHolder(view);
            mVHs.add(vh);
            return vh;
        } else if (viewType == ViewType.MOREBTN.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_subchannel_more_item, parent, false);
            EmptyItemViewHolder vh = new EmptyItemViewHolder(view);
            mVHs.add(vh);
            return vh;
        }

        // Fallback for types with no branch above, including GALLERY_VIDEO, USER_PROFILE, EMPTY
        // and UNKNOWN.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.component_empty_video_item,
                parent, false);
        EmptyItemViewHolder vh = new EmptyItemViewHolder(view);
        mVHs.add(vh);
        return vh;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Subchannel and app holders release their own state here; for a subchannel holder this
        // means leaving the bus and cancelling image loads. Every other type goes to the parent
        // class.
        int type = holder.getItemViewType();
        if(type == ViewType.SUBCHANNEL.ordinal()) {
            SubSubchannelItemViewHolder vh = (SubSubchannelItemViewHolder) holder;
            vh.onRecycled();
        }
        else if(type == ViewType.APP_NODE.ordinal()) {
            AppItemViewHolder vh = (AppItemViewHolder) holder;
            vh.onRecycled();
        }
        else {
            super.onViewRecycled(holder);
        }
    }

    /**
     * Implemented by the owner of the adapter. It is called only from the "more" and video
     * listeners, just before their event is posted.
     */
    interface ISubChannelStateSaverHook {
        void onSubChannelStateNeedToBeSaved();
    }
}
