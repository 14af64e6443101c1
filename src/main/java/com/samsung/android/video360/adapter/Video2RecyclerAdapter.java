/*
 * Feeds a RecyclerView from one list of channel nodes, where a null entry stands for an empty
 * placeholder row. getItemViewType sorts each node into a ViewType ordinal. onCreateViewHolder
 * builds the matching holder and records it in mVHs, onBindViewHolder casts node and holder back
 * by that same ordinal, and onViewRecycled releases them the same way. Every constructor injects
 * dependencies from the application component before the list is filled. The add, reset and
 * placeholder methods manage the single null placeholder of an empty list and send change
 * notifications, and setSpanLayoutManager sizes grid rows from the same list.
 */
package com.samsung.android.video360.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.CategoryNode;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.TopCreatorsNode;
import com.samsung.android.video360.model.UserNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.view.CategoriesItemView;
import com.samsung.android.video360.v2.view.CategoriesItemViewHolder;
import com.samsung.android.video360.v2.view.TopChannelItemViewHolder;
import com.samsung.android.video360.v2.view.TopChannelsItemView;
import com.samsung.android.video360.view.GalleryItemView;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.samsung.android.video360.view.UserProfileView;
import com.samsung.android.video360.view.VideoErrorItemView;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holders of many kinds share this adapter, so the generic holder type is RecyclerView.ViewHolder
 * and each callback casts by view type.
 */
public class Video2RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Nodes in display order; entries may be null, and a list holding only a null at index 0 is
     * the empty placeholder that isEmptyItem tests for.
     */
    protected List<ChannelNode> mItems = new ArrayList<>();
    /**
     * Set while attached to a RecyclerView and set back to null on detach.
     */
    protected RecyclerView recyclerView;
    /**
     * Menu callback handed to every video and live video holder; null when a constructor without
     * it is used.
     */
    VideoItemViewHolder.IVideoItemOnMenuClick mVideoItemOnMenuClick;
    /**
     * Every holder onCreateViewHolder makes is appended here and stays until
     * onDetachedFromRecyclerView clears the list, so it grows with the number of holders created,
     * not with the number of visible rows.
     */
    protected List<RecyclerView.ViewHolder> mVHs = new ArrayList<>();
    /**
     * One monitor shared by all video, live video, gallery and subchannel holders; error holders
     * get none.
     */
    protected final ModalPopupMonitor mPopupMonitor = new ModalPopupMonitor();
    private RoundedRectTransform mRoundedRectTransform;
    /**
     * Handed to video and subchannel holders and compared with the lobby For You id when an empty
     * row is created, so it must not be null by then; the no-argument constructor uses an empty
     * string.
     */
    protected String mChannelId; // the channel these videos belong to
    /**
     * getItemViewType returns ordinals of these constants, and bind and recycle map the int back
     * with values(), so every view type this adapter receives must be one of these ordinals.
     */
    public static enum ViewType {UNKNOWN, VIDEO, EMPTY, HEADER, UPLOAD, PENDING_VIDEO, GALLERY_VIDEO, DOWNLOAD_VIDEO, LIVE_VIDEO, FOLLOWING_SIGNIN, SUBCHANNEL, USER_PROFILE, DIVIDER, MOREBTN, CATEGORIES, TOP_CREATORS, USER_NODE, APP_NODE, VIDEO_WITH_ERROR, LIVE_EMPTY, LIVE_PASS_VIDEO, LIVE_PASS_VIDEO_LANDSCAPE}
    public final static boolean LIVE_ONAIR = true;
    public final static boolean LIVE_ENDED = false;
    public static final int MAX_COUNT = 10;
    /**
     * Only the four-argument constructor sets this; it is passed to FollowingViewHolder.bind and
     * is null otherwise.
     */
    FragmentManager mFragmentManager;

    /**
     * The four injected fields are filled by the inject call in commonCtor, so they are set by the
     * time any constructor returns.
     */
    @Inject
    Picasso picasso;
    @Inject
    Bus eventBus;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    MyProfileRepository myProfileRepository;

    /**
     * Starts with an empty list and an empty channel id.
     */
    public Video2RecyclerAdapter() {
        commonCtor();
        init(null, "");
    }
    public Video2RecyclerAdapter(List<? extends ChannelNode> items, String channelID) {
        commonCtor();
        init(items, channelID);
    }

    public Video2RecyclerAdapter(List<? extends ChannelNode> items, String channelID, VideoItemViewHolder.IVideoItemOnMenuClick menuCallbacks) {
        commonCtor();
        mVideoItemOnMenuClick = menuCallbacks;
        init(items, channelID);
    }

    public Video2RecyclerAdapter(FragmentManager fragmentManager, List<? extends ChannelNode> items, String channelID, VideoItemViewHolder.IVideoItemOnMenuClick menuCallbacks) {
        commonCtor();
        mFragmentManager = fragmentManager;
        mVideoItemOnMenuClick = menuCallbacks;
        init(items, channelID);
    }
    private void commonCtor() {
        final Video360Application app = Video360Application.getApplication();
        // Injection happens here rather than through a caller, so every constructor gets picasso
        // and eventBus.
        app.getVideo360Component().inject(this);
        // Corner radius in pixels from the app icon dimension; this one transform is reused for
        // every app node bind.
        mRoundedRectTransform = new RoundedRectTransform(app.getResources().getDimensionPixelSize(R.dimen.app_icon_corner_radius));
    }
    /**
     * Copies the given nodes into the adapter's own list, so later structural changes to the
     * caller's list do not reach it; a null list leaves it empty, and no notification is sent.
     */
    protected void init(List<? extends ChannelNode> items, String channelID) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mChannelId = channelID;
    }

    /**
     * Returns the live list; changes made through it send no notification to the RecyclerView.
     */
    public List<ChannelNode> getItems() {
        return mItems;
    }

    public List<RecyclerView.ViewHolder> getVHs() {
        return mVHs;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Timber.v("onDetachedFromRecyclerView mVHs size " + mVHs.size());
        // Runs this adapter's recycle hook on every holder created since the last detach, then
        // forgets them all along with the RecyclerView reference.
        for (RecyclerView.ViewHolder vh : mVHs) {
            onViewRecycled(vh);
        }
        mVHs.clear();
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Timber.v("onAttachedToRecyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current list rather than read from the holder, so the
        // casts below rely on the node at this position still matching the holder's type.
        ViewType itemType = ViewType.values()[getItemViewType(position)];

        if (itemType == ViewType.VIDEO) {
            ((VideoItemViewHolder) holder).bind(mItems.get(position).castToVideo2(), picasso, eventBus);
        }
        else if ((itemType == ViewType.VIDEO_WITH_ERROR) && holder instanceof VideoErrorItemViewHolder) {
            VideoErrorItemViewHolder errVH = (VideoErrorItemViewHolder) holder;
            errVH.bind(mItems.get(position).castToVideo2());
        }
        else if (itemType == ViewType.LIVE_VIDEO) {
            ((VideoItemViewHolder) holder).bind(mItems.get(position).castToVideo2(), picasso, eventBus);
        }
        else if (itemType == ViewType.GALLERY_VIDEO) {
            ((GalleryVideoItemViewHolder) holder).bind(mItems.get(position).castToVideo2(), picasso, eventBus);
        }
        else if (itemType == ViewType.APP_NODE) {
            AppItemViewHolder vh = (AppItemViewHolder) holder;
            vh.bind(mItems.get(position).castToAppNode(), picasso, mRoundedRectTransform);
        }
        else if (itemType == ViewType.HEADER) {
            ((HeaderItemViewHolder) holder).bind(mItems.get(position).castToVideo2());
        }
        else if (itemType == ViewType.SUBCHANNEL) {
            ((SubchannelItemViewHolder) holder).bind(mItems.get(position).castToSubchannel(), picasso, eventBus);
        }
        else if (itemType == ViewType.USER_PROFILE) {
            // Profile rows are bound only when the node casts to a non-null Video2.
            Video2 video2 = mItems.get(position).castToVideo2();
            if (video2 != null) {
                ((UserProfileViewHolder) holder).bind(video2, eventBus);
            }
        }
        else if (itemType == ViewType.CATEGORIES) {
            // These direct casts rely on getItemViewType having chosen the type from the node's
            // own isCategoryNode, isTopCreatorsNode or isUserNode check.
            CategoryNode categoryNode = (CategoryNode)mItems.get(position);
            ((CategoriesItemViewHolder) holder).bind(categoryNode);
        }
        else if (itemType == ViewType.TOP_CREATORS) {
            TopCreatorsNode topCreatorNode = (TopCreatorsNode) mItems.get(position);
            ((TopChannelItemViewHolder) holder).bind(topCreatorNode);
        }
        else if (itemType == ViewType.USER_NODE) {
            UserNode userNode = (UserNode) mItems.get(position);
            ((FollowingViewHolder) holder).bind(userNode, picasso, mFragmentManager);
        }
        else if (itemType == ViewType.EMPTY) {
            // no member fields to set
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch builds the view for one type, records the holder in mVHs and returns it;
        // types without a branch, such as EMPTY and UNKNOWN, fall through to the empty row at the
        // end.
        if (viewType == ViewType.VIDEO.ordinal()) {
            VideoItemView itemView = new VideoItemView(parent.getContext());
            VideoItemViewHolder vh = new VideoItemViewHolder(mPopupMonitor, itemView, mChannelId, mVideoItemOnMenuClick);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
            // The error holder gets no popup monitor, which makes its bind hide the menu button.
            VideoErrorItemView itemView = new VideoErrorItemView(parent.getContext(), false);
            VideoErrorItemViewHolder vh = new VideoErrorItemViewHolder(null, itemView);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.LIVE_VIDEO.ordinal()) {
            // Live videos use the same view and holder as plain videos; only their type differs.
            VideoItemView itemView = new VideoItemView(parent.getContext());
            VideoItemViewHolder vh = new VideoItemViewHolder(mPopupMonitor, itemView, mChannelId, mVideoItemOnMenuClick);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.GALLERY_VIDEO.ordinal()) {
            GalleryItemView itemView = new GalleryItemView(parent.getContext());
            GalleryVideoItemViewHolder vh = new GalleryVideoItemViewHolder(mPopupMonitor, itemView);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.APP_NODE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_promo_x1, parent, false);
            AppItemViewHolder vh = new AppItemViewHolder(v);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.HEADER.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_header_item, parent, false);
            HeaderItemViewHolder vh = new HeaderItemViewHolder(v);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.SUBCHANNEL.ordinal()) {
            // Tablets get the grid variant of the subchannel layout.
            final View view = DisplayHelper.isTablet() ? LayoutInflater.from(parent.getContext()).inflate(R.layout.component_subchannel_grid, parent, false)
                    :  LayoutInflater.from(parent.getContext()).inflate(R.layout.component_subchannel, parent, false);
            SubchannelItemViewHolder vh = new SubchannelItemViewHolder(view, mChannelId, mPopupMonitor);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.USER_PROFILE.ordinal()) {
            final UserProfileView itemView = new UserProfileView(parent.getContext(), eventBus);
            UserProfileViewHolder vh = new UserProfileViewHolder(itemView);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.CATEGORIES.ordinal()) {
            final CategoriesItemView itemView = new CategoriesItemView(parent.getContext());
            // These views are built in code rather than inflated against parent, so full-width,
            // content-height layout params are set here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            CategoriesItemViewHolder vh = new CategoriesItemViewHolder(itemView, picasso);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.TOP_CREATORS.ordinal()) {
            final TopChannelsItemView itemView = new TopChannelsItemView(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TopChannelItemViewHolder vh = new TopChannelItemViewHolder(itemView, picasso);
            mVHs.add(vh);
            return vh;
        }
        else if (viewType == ViewType.USER_NODE.ordinal()) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_profile_following_large, parent, false);
            // This holder listens on the event bus only while attached; see
            // onViewAttachedToWindow.
            final FollowingViewHolder vh = new FollowingViewHolder(itemView, parent.getContext());
            mVHs.add(vh);
            return vh;
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_video_item, parent, false);
            // The For You instructions appear only when this adapter's channel is the lobby For
            // You channel; for any other channel null is passed and the message stays hidden.
            String strMsg = mChannelId.equals(ChannelItemsCache.LOBBY_FORYOU())
                    ? parent.getResources().getString(R.string.empty_foryou_instructions) : null;
            EmptyItemViewHolder vh = new EmptyItemViewHolder(itemView, strMsg);
            mVHs.add(vh);
            return vh;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // A negative position or an empty list yields UNKNOWN, which onCreateViewHolder turns into
        // an empty row.
        if (position < 0 || mItems == null || mItems.size() <= 0) {
            return ViewType.UNKNOWN.ordinal();
        }

        ChannelNode node = mItems.get(position);
        // A null entry, such as the placeholder, is an EMPTY row.
        if (node == null) {
            return ViewType.EMPTY.ordinal();
        }
        // Node kinds are tested before isVideo, so a node that answers true to several is
        // classified by the first match in this order.
        if (node.isSubchannel()) {
            return Video2RecyclerAdapter.ViewType.SUBCHANNEL.ordinal();
        }
        if (node.isCategoryNode()) {
            return Video2RecyclerAdapter.ViewType.CATEGORIES.ordinal();
        }
        if (node.isTopCreatorsNode()) {
            return Video2RecyclerAdapter.ViewType.TOP_CREATORS.ordinal();
        }
        if (node.isUserNode()) {
            return Video2RecyclerAdapter.ViewType.USER_NODE.ordinal();
        }
        if (node.isAppNode()) {
            return Video2RecyclerAdapter.ViewType.APP_NODE.ordinal();
        }
        // Any other non-video node is UNKNOWN.
        if (!node.isVideo()) {
            return ViewType.UNKNOWN.ordinal();
        }
        Video2 v = (Video2)node;
        // Among videos, the error code wins over every flag: a live gallery video with error code
        // 3 is VIDEO_WITH_ERROR, and the same video with code 0 is GALLERY_VIDEO, because gallery
        // is tested before live.
        if (v.getErrorCode() != 0) {
            return ViewType.VIDEO_WITH_ERROR.ordinal();
        }
        else if (v.isFromGallery()) {
            return ViewType.GALLERY_VIDEO.ordinal();
        }
        else if (v.isLiveVideo()) {
            return ViewType.LIVE_VIDEO.ordinal();
        }
        else if (v.isUserProfile()) {
            return ViewType.USER_PROFILE.ordinal();
        }
        return ViewType.VIDEO.ordinal();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts with inserts and removals instead of staying
        // with a node.
        return position;
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Following rows listen on the bus only while on screen; each register here is paired with
        // the unregister in onViewDetachedFromWindow.
        if (holder instanceof FollowingViewHolder) {
            eventBus.register(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof FollowingViewHolder) {
            eventBus.unregister(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Reads the type the holder was created with, so the cast matches the holder's class even
        // if the list has changed since.
        ViewType itemType = ViewType.values()[holder.getItemViewType()];

        // Error, category and top creator rows, like header and empty rows, need no release here.
        if (itemType == ViewType.VIDEO) {
            ((VideoItemViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.LIVE_VIDEO) {
            ((VideoItemViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.GALLERY_VIDEO) {
            ((GalleryVideoItemViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.APP_NODE) {
            ((AppItemViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.SUBCHANNEL) {
            ((SubchannelItemViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.USER_PROFILE) {
            ((UserProfileViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.USER_NODE) {
            ((FollowingViewHolder) holder).onRecycled();
        }
        else if (itemType == ViewType.HEADER) {
        }
        else if (itemType == ViewType.EMPTY) {
        }
    }

    /**
     * Inserts the null placeholder only into an empty list; add then sends a full change
     * notification.
     */
    public void setEmpty() {
        if (mItems.size() == 0) {
            add(0, null);
        }
    }

    public void setEmptyIfNeeded() {
        setEmpty();
        // This holds both when setEmpty has just added the placeholder and when it was already
        // there, so in the first case observers get a second full change notification.
        if (mItems.size() == 1 && isEmptyItem(0)) {
            notifyDataSetChanged();
            Timber.d("setEmptyIfNeeded");
        }
    }

    /**
     * Removes only the first node whose id matches, and TextUtils.equals also matches when both
     * ids are null; no notification is sent, so callers must notify themselves.
     */
    public void removeItem(final String videoId) {
        for (ChannelNode node : mItems) {
            if (node != null && TextUtils.equals(node.getId(), videoId)) {
                mItems.remove(node);
                // Stopping right after the removal keeps the for-each loop from using its iterator
                // again, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Drops the placeholder before real items arrive, so it does not stay behind as row 0.
     */
    protected void removeEmptyItemIfNeeded() {
        if (mItems.size() == 1 && isEmptyItem(0)) {
            mItems.clear();
            notifyDataSetChanged();
            Timber.d("removeEmptyItemIfNeeded");
        }
    }
    protected boolean isEmptyItem(int itemIndex) {
        // A null anywhere else, or in a longer list, is not the empty item here, though
        // getItemViewType still maps it to EMPTY.
        return mItems.size()==1 && itemIndex==0 && mItems.get(itemIndex)==null;
    }


    /**
     * location must lie between 0 and the current size; the node may be null, which is how
     * setEmpty adds the placeholder, and a full change notification is always sent.
     */
    public void add(int location, ChannelNode video) {
        mItems.add(location, video);
        notifyDataSetChanged();
    }

    public void add(List<? extends ChannelNode> videos) {
        // A null or empty list is ignored without any notification.
        if (videos != null && !videos.isEmpty()) {
            removeEmptyItemIfNeeded();

            // Read after the placeholder is removed, so replacing the placeholder counts as
            // starting from zero.
            int previous_size = mItems.size();
            mItems.addAll(videos);
            // From an empty list the whole set is reported as changed; otherwise only the new tail
            // is: with 3 items and 2 added, positions 3 and 4 are reported as inserted.
            if (previous_size == 0) {
                notifyDataSetChanged();
            }
            else if (previous_size > 0){
                notifyItemRangeInserted(previous_size, videos.size());
            }
        }
    }

    /**
     * Clearing sends no notification by itself; when nodes is null or empty, observers are told
     * the whole list changed.
     */
    public void resetNodesList(List<? extends ChannelNode> nodes) {
        mItems.clear();
        if (nodes != null && !nodes.isEmpty()) {
            // Since the list was just cleared, add sees a previous size of zero and sends a full
            // change notification.
            add(nodes);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Installs a span size lookup on the grid: user profile rows and the empty item
     * take the whole row, section headers take two columns, everything else one.
     */
    public void setSpanLayoutManager(RecyclerView recyclerView) {
        // The RecyclerView must already have a GridLayoutManager, or this cast throws.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        setSpanLayoutManager(layoutManager);
    }
    public void setSpanLayoutManager(final GridLayoutManager layoutManager) {
        // With a span count of 3, a user profile row or the lone placeholder gets 3, a header gets
        // 2 and any other row gets 1; the lookup reads mItems on each call, so it follows later
        // list changes.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // Special case for user profile single item rows, which have to take all the available space
                if (mItems.size() > 0 && position < mItems.size() && mItems.get(position) != null && mItems.get(position).isVideo() && mItems.get(position).castToVideo2().isUserProfile()) {
                    return layoutManager.getSpanCount();
                }
                // Another special case for the empty item, which has to take all the available space
                else if (isEmptyItem(position)) {
                    return layoutManager.getSpanCount();
                }
                // Section headers span two columns
                else if (getItemViewType(position) == Video2RecyclerAdapter.ViewType.HEADER.ordinal()) {
                    return 2;
                }
                // Regular items take a single column
                return 1;
            }
        });
    }

    public static class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The title view is looked up directly after the ButterKnife bind.
            header_title = (TextView)itemView.findViewById(R.id.header_container_title);
        }

        TextView header_title;

        /**
         * A null item leaves the previous title in place, which a recycled holder may still show.
         */
        public void bind(Video2 item) {
            if (item != null) {
                header_title.setText(item.getName());
            }
        }
    }

    public static class NoUploadsItemViewHolder extends RecyclerView.ViewHolder {
        public NoUploadsItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Picasso picasso) {
        }
    }

    public static class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        public EmptyItemViewHolder(View itemView) {
            super(itemView);
        }

        EmptyItemViewHolder(View itemView, String msg) {
            super(itemView);
            // Visibility is decided once, at construction rather than on bind, and a layout
            // without the message view is tolerated.
            TextView messageTextView = (TextView)itemView.findViewById(R.id.empty_text_instructions);
            if (messageTextView != null) {
                messageTextView.setVisibility(View.GONE);
                if (msg != null) {
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setText(msg);
                }
            }
        }
    }
}
