/*
 * Shows one subchannel row in a list: its title, author avatar, item count and follower count, and
 * either a horizontal strip of its child nodes or a single child shown on its own. bind stores the
 * subchannel, registers this holder on the Otto bus once and asks the repository for the
 * subchannel's nodes. onGetChannelNodesResult picks up the matching RepositoryGetNodesEvent and
 * calls populate. populate chooses the single-item or list layout, attaches the adapter and wires
 * the touch, click and scroll listeners that post GazingThumbnailEvent and log flick analytics.
 * Follow events adjust the follower count kept in the holder, and onRecycled undoes the bus
 * registration and drops the adapter.
 */
package com.samsung.android.video360.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.GazingThumbnailEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Subchannel;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.PlaylistRecyclerView;
import com.samsung.android.video360.view.RoundedRectTransform;
import com.samsung.android.video360.view.SubChannelVideoItemView;
import com.samsung.android.video360.view.SubchannelPopupMenu;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SubchannelItemViewHolder extends RecyclerView.ViewHolder  {

    private static final int PLAYLIST_PADDING_TOP = 22;
    private static final int PLAYLIST_PADDING_BOTTOM = 24;

    /**
     * Views are bound by ButterKnife in the constructor; fields marked Nullable may be absent from
     * some row layouts, and the code null-checks those before use.
     */
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.item_count)
    TextView itemCount;

    @BindView(R.id.authorProfile)
    @Nullable
    ImageView authorProfile;

    @BindView(R.id.recyclerView)
    @Nullable
    PlaylistRecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.video_item_container)
    @Nullable
    RelativeLayout videoItemContainer;

    @BindView(R.id.button_open_menu)
    @Nullable
    RelativeLayout mOpenMenuPopupBtn;

    @BindView(R.id.select_rectangle)
    View selectRectangle;

    @Inject
    ChannelRepository channelRepository;

    @Inject
    ServiceVideoRepository serviceVideoRepository;

    @Inject
    Video360RestV2Service video360RestV2Service;

    private Subchannel mSubchannel;

    private String mSubchannelId;

    private Bus mEventBus;

    private View mItemView;

    /**
     * Id of the parent channel. It is passed to child adapters and touch listeners, and compared
     * against the search channel ids in populateOneItem.
     */
    private final String mChannelId;

    private final ModalPopupMonitor mPopupMonitor;

    private Context mContext;

    private SubchannelPopupMenu mActionMenu;

    /**
     * Looked up with findViewById rather than ButterKnife, so it is null when the layout has no
     * followers_count view; every use checks for that.
     */
    TextView followerCount;

    /**
     * Follower count last read from the subchannel info in onGetChannelNodesResult, then moved up
     * or down by onFollowAction.
     */
    private int followers;

    private Picasso mPicasso;

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the holder.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily the first time a single app node is shown, then reused for later app nodes in
     * this holder.
     */
    private RoundedRectTransform mRoundedRectTransform;

    protected List<PicassoTargetUtil> mPicassoTargets = new ArrayList<>();

    /**
     * Layout-manager state captured by the adapter's save hook. populate applies it once and then
     * clears it.
     */
    private Parcelable mViewLayoutSavedState;
    /**
     * Count of consecutive onScrolled calls in one direction; a new drag or a change of direction
     * resets them.
     */
    private int scrollLeftCount;
    private int scrollRightCount;
    /**
     * Visible range seen at the last slow ACTION_MOVE, so a GazingThumbnailEvent is posted only
     * when the range actually changes.
     */
    private int preFirstVisiblePos;
    private int preLastVisiblePos;

    /**
     * Flag that setEnableScrollEvent passes on to the video item holders.
     */
    private boolean ableToReceiveScrollEvent = true;

    public SubchannelItemViewHolder(View itemView, String channelId, ModalPopupMonitor popupMonitor) {
        super(itemView);
        // Must come before any view field is used, because the listeners and layout setup below
        // read the bound views.
        ButterKnife.bind(this, itemView);

        mItemView = itemView;
        mContext = mItemView.getContext();

        mChannelId = channelId;
        mActionMenu = new SubchannelPopupMenu();

        mPopupMonitor = popupMonitor;

        followerCount = (TextView) itemView.findViewById(R.id.followers_count);
        // Fills the Inject fields; the repositories are needed as soon as bind calls
        // fetchSubchannelItems.
        Video360Application.getApplication().getVideo360Component().inject(this);

        mItemView.setFocusable(true);

        // The selection rectangle tracks focus, so it is visible only while the row itself holds
        // focus.
        mItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {
                    selectRectangle.setVisibility(View.VISIBLE);
                } else {
                    selectRectangle.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mItemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // With this set, the child views are recycled when the strip is detached, which matters
        // when outer rows are recycled.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds half_margin spacing around the horizontal items; see ItemOffsetDecoration for how
        // the edges are handled.
        ItemOffsetDecoration itemOffsetDecoration =
                new ItemOffsetDecoration(mContext, R.dimen.half_margin);
        recyclerView.addItemDecoration(itemOffsetDecoration);
    }

    /**
     * Resets the row to an empty state. The touch and click listeners are removed so a row with no
     * data does not open or track the previous subchannel.
     */
    private void clearView() {
        if (followerCount != null) {
            followerCount.setText("");
        }
        if (videoItemContainer != null) {
            videoItemContainer.setVisibility(View.GONE);
        }
        itemCount.setText("");
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(View.GONE);

        itemView.setOnTouchListener(null);
        itemView.setOnClickListener(null);
    }

    /**
     * allowCache is passed straight to Channel.getNodes. The progress bar stays visible until
     * onGetChannelNodesResult gets an event for mSubchannelId and hides it. If the repository has
     * no channel for the id, nothing is requested and the bar is left as it was.
     */
    private void fetchSubchannelItems(boolean allowCache) {
        Channel sub = channelRepository.getChannel(mSubchannelId);
        if(sub == null) {
            Timber.w("fetchSubchannelItems: Error finding subchannel with id " + mSubchannelId);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Timber.d("Channel.getNodes: " + mSubchannelId);
        sub.getNodes(allowCache);
    }

    private void loadProfileImage(ChannelNode channelNode) {
        if (authorProfile == null) {
            return;
        }

        // Only Subchannel details carry an author image URL; other node types leave the current
        // drawable in place.
        if(channelNode == null || !(channelNode instanceof Subchannel)) {
            return;
        }

        String sUrl = ((Subchannel) channelNode).getAuthorProfileImageUrl();
        Timber.d("loadProfileImage sUrl = "+sUrl);
        // An empty URL is swapped for a fixed non-empty string so that the load is still made;
        // when it cannot be loaded, the error drawable below is shown.
        if (TextUtils.isEmpty(sUrl)) {
            Timber.w("loadProfileImage, Image URL is empty.");
            sUrl = "###_NO_IMAGE_ERROR_###";
        }
        mPicasso.load(sUrl).transform(new CircleTransform())
                .error(R.drawable.vr_profile_img_default_s)
                .noFade()
                .priority(Picasso.Priority.HIGH)
                .into(authorProfile);
    }

    // Populate views (recyclerView, item count) based on
    // subchannel data & videoNodeList
    private void populate(List<ChannelNode> videoNodeList) {
        if(recyclerView == null || itemView == null || itemCount == null ) {
            return;
        }

        // A null list, which onGetChannelNodesResult passes on failure, clears the row instead of
        // showing stale items.
        if(videoNodeList == null) {
            clearView();
            return;
        }

        // The single-item layout is only possible in layouts that have videoItemContainer;
        // otherwise every list, even one with one element, goes through the recycler path.
        if(videoItemContainer != null) {
            // If subchannel has only one item, hide the recyclerview and show the item on its own
            if (videoNodeList.size() == 1) {
                recyclerView.setAdapter(null);
                recyclerView.setVisibility(View.GONE);

                videoItemContainer.setVisibility(View.VISIBLE);
                videoItemContainer.removeAllViews();
                populateOneItem(videoNodeList.get(0));

                return;
            }
            // Otherwise clear the single item container and show the recyclerview
            else {
                videoItemContainer.removeAllViews();
                videoItemContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // On tablets the strip height is set to the thumbnail height, matching what
                // populateOneItem gives the single-item container.
                if(DisplayHelper.isTablet()) {
                    recyclerView.getLayoutParams().height =  UiUtils.getVideoThumbnailHeight(itemView.getContext());
                }
            }
        }

        // update item count text
        int itemCountReal = 0;
        if(channelRepository.hasChannel(mSubchannel.getId())) {
            itemCountReal = channelRepository.getChannel(mSubchannel.getId()).getServersTotalItemsCount();
            if (itemCountReal != 1) {
                String tempItemCount = UiUtils.getNumbersInLettersString(itemCountReal);
                itemCount.setText(DisplayHelper.getResources().getString(R.string.items_count, tempItemCount));
            } else {
                itemCount.setText(DisplayHelper.getResources().getString(R.string.item_count));
            }
        }

        // create adapter with save state support
        SubChannelRecyclerAdapter adapter =
               new SubChannelRecyclerAdapter(mChannelId,
                                             videoNodeList,
                                             mSubchannel.getId(),
                                             itemCountReal,
                                             new SubChannelRecyclerAdapter.ISubChannelStateSaverHook() {
                    @Override
                    public void onSubChannelStateNeedToBeSaved() {
                        if (recyclerView != null) {
                            mViewLayoutSavedState = recyclerView.getLayoutManager().onSaveInstanceState();
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        // This check comes after the adapter is set, so a row without a bus or channel id still
        // shows its items but gets no touch or click handling.
        if(mSubchannel == null || (TextUtils.isEmpty(mChannelId)) || (mEventBus == null)) {
            Timber.e("populate invalid subchannel or channelId or eventBus is null");
            return;
        }

        itemView.setOnTouchListener(new SubchannelTouchListener(mEventBus,
                mChannelId,
                mSubchannel.getId()));

        // A tap on the row posts ShowSubLevelEvent for this subchannel, which other code can use
        // to open it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBus.post(new ShowSubLevelEvent(mChannelId, mSubchannelId));
            }
        });

        // With a server total of 0 the strip stays hidden, and the touch and scroll listeners
        // below are never installed.
        if(itemCountReal == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        // Always returns false, so the RecyclerView still does its normal touch and scroll
        // handling. The tracker is obtained on the first event and released on ACTION_UP.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private VelocityTracker mVelocityTracker = null;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Units of 1 give pixels per millisecond, so only a slow drag between -1
                        // and 1 px/ms counts. For example, a drag at 0.4 px/ms that brings item 3
                        // into view changes lastVisible and posts one event; a fast swipe at 3
                        // px/ms posts nothing here and is left to SCROLL_STATE_IDLE.
                        mVelocityTracker.computeCurrentVelocity(1);
                        float velocity = mVelocityTracker.getXVelocity();
                        if (velocity > -1 && velocity < 1) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            int firstVisible = 0;
                            int lastVisible = 0;
                            if(layoutManager != null) {
                                if(layoutManager instanceof GridLayoutManager) {
                                    firstVisible = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                                    lastVisible = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                                } else if(layoutManager instanceof LinearLayoutManager) {
                                    firstVisible = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                                    lastVisible = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                                }
                            }
                            if (preFirstVisiblePos != firstVisible || preLastVisiblePos != lastVisible) {
                                preFirstVisiblePos = firstVisible;
                                preLastVisiblePos = lastVisible;
                                Timber.d("Analytics sub ACTION_MOVE event post");
                                mEventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.Scroll, recyclerView));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                        break;
                }
                return false;
            }
        });
        // Listeners from an earlier populate of this holder are removed first, so the counters and
        // analytics are not driven twice.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Timber.d("Analytics sub SCROLL_STATE_IDLE event post");
                    if (mEventBus != null) {
                        mEventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.Scroll, recyclerView));
                    }
                }

                // A new drag restarts both flick counters.
                if( newState == RecyclerView.SCROLL_STATE_DRAGGING) { // touch dragged to scroll
                    scrollLeftCount = scrollRightCount = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dx raises scrollLeftCount and a negative dx raises scrollRightCount,
                // and each resets the other, so the counts measure an unbroken run in one
                // direction.
                if( dx > 0 ){
                    scrollLeftCount++;
                    scrollRightCount = 0;
                }
                else if( dx < 0 ){
                    scrollLeftCount = 0;
                    scrollRightCount++;
                }
                // once a count reaches 10 in one direction, log it as a flick
                if( scrollLeftCount == 10 ){
                    AnalyticsUtil.INSTANCE.logFlicking("subchannel", "left");
                }
                if( scrollRightCount == 10 ){
                    AnalyticsUtil.INSTANCE.logFlicking("subchannel", "right");
                }

                // Each scroll step is handed to the subchannel, which restoreScrollPosition reads
                // back when this subchannel is populated again.
                mSubchannel.saveScrollPositions(recyclerView, dx);
            }
        });

       setEnableScrollEvent();
       // The saved layout state is applied once and cleared so a later populate does not reapply
       // an old position. restoreScrollPosition runs after it, so its position is the one that
       // takes effect.
       if(mViewLayoutSavedState != null && recyclerView != null) {
           recyclerView.getLayoutManager().onRestoreInstanceState(mViewLayoutSavedState);
                   mViewLayoutSavedState = null;
       }
       mSubchannel.restoreScrollPosition(recyclerView);
    }

    private void populateOneItem(@NonNull final ChannelNode node) {
        final View videoView;

        // The node type picks the inflated view and holder; any type other than subchannel, app or
        // video throws.
        if(node.isSubchannel()) {
            videoView = (FrameLayout) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.component_subsubchannel, null);

            SubSubchannelItemViewHolder itemHolder =
                    new SubSubchannelItemViewHolder(videoView, mSubchannelId);
            itemHolder.bind(node.castToSubchannel(), mPicasso, mEventBus);

            itemView.setOnTouchListener(new SubchannelTouchListener(mEventBus,
                    mChannelId,
                    mSubchannel.getId()));
        }
        else if(node.isAppNode()) {
            Context context = itemView.getContext();
            videoView = LayoutInflater.from(context).inflate(R.layout.app_promo_x1_sub, null);
            AppItemViewHolder itemHolder = new AppItemViewHolder(videoView);

            if(mRoundedRectTransform == null) {
                int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.app_icon_corner_radius);
                mRoundedRectTransform = new RoundedRectTransform(cornerRadius);
            }

            itemHolder.bind(node.castToAppNode(), mPicasso, mRoundedRectTransform);
            // The app holder takes click handling for the whole row, since this app is the row's
            // only item.
            itemHolder.setClickForEmbeddedPlaylistWithOneItem(itemView);
        }
        else if(node.isVideo()) {
            videoView = new SubChannelVideoItemView(itemView.getContext(), null, 0, true);
            VideoItemViewHolder itemHolder = new VideoItemViewHolder(mPopupMonitor, videoView, mSubchannelId);
            itemHolder.bind(node.castToVideo2(), mPicasso, mEventBus);
            // For the two search channel ids, the row keeps the subchannel touch listener and the
            // video view gets its own video listener; elsewhere the row itself uses the video
            // touch listener.
            if("#SearchChannel".equals(mChannelId) || "#SearchVideo".equals(mChannelId)) {
                itemHolder.setSingleChannelItem();
                itemView.setOnTouchListener(new SubchannelTouchListener(mEventBus, mChannelId, mSubchannel.getId()));
                videoView.setOnTouchListener(new SubchannelVideoTouchListener(mEventBus, node.castToVideo2(), mSubchannelId));
            } else {
                itemView.setOnTouchListener(new SubchannelVideoTouchListener(mEventBus, node.castToVideo2(), mSubchannelId));
            }
        }
        else {
            throw new RuntimeException("SubchannelItemViewHolder must support node type: " + node);
        }

        // Always singular, because this path only runs for a one-item list.
        itemCount.setText(DisplayHelper.getResources().getString(R.string.item_count));

        // The view is added and sized in a later message on the handler's looper rather than right
        // away. Video views set their own single-subchannel sizing, and the other views are
        // stretched to fill the container.
        handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoItemContainer.addView(videoView);
                        videoItemContainer.getLayoutParams().height = UiUtils.getVideoThumbnailHeight(itemView.getContext());
                        // Specify new video view layout param width/height...
                        if(videoView instanceof SubChannelVideoItemView) {
                            ((SubChannelVideoItemView)videoView).setSingleSubchannel();
                        } else {
                            videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                    }
                });

    }

    /**
     * Acts only when the current adapter is a Video2RecyclerAdapter. It then passes
     * ableToReceiveScrollEvent and the sub channel path name to each VideoItemViewHolder it holds;
     * other holders and adapters are left alone.
     */
    private void setEnableScrollEvent () {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Timber.d("Analytics SubChannel setEnableScrollEvent( " + ableToReceiveScrollEvent + " ) adapter : " + adapter);
        if (adapter instanceof  Video2RecyclerAdapter) {
            List<? extends RecyclerView.ViewHolder> VHs = ((Video2RecyclerAdapter) adapter).getVHs();
            if (VHs != null) {
                Timber.d("Analytics SubChannel setEnableScrollEvent( " + ableToReceiveScrollEvent + " )  VHs size:" + VHs.size());
                for (RecyclerView.ViewHolder vh : VHs) {
                    if (vh instanceof VideoItemViewHolder) {
                        ((VideoItemViewHolder)vh).setEnableToReceiveScrollEvent(ableToReceiveScrollEvent, AnalyticsUtil.PathName.SUB_CHANNEL.getPath());
                    }
                }
            }
        }
    }

    // Bind subchannel data to authorProfile, title textView
    public void bind(Subchannel subchannel, Picasso picasso, Bus eventBus) {
        // The bus is registered only while mEventBus is null, which holds on first bind and after
        // onRecycled, so the holder is never registered twice.
        if(mEventBus == null){
            mEventBus = eventBus;
            mEventBus.register(this);
        }
        // Compared by reference: binding the same object again skips all work, including a new
        // fetch and a new Picasso instance. onRecycled nulls mSubchannel so that the next bind
        // always runs.
        if(mSubchannel == subchannel) {
            return;
        }
        mSubchannel = subchannel;
        mPicasso = picasso;

        if (authorProfile != null) {
            this.authorProfile.setImageDrawable(
                    DisplayHelper.getResources().getDrawable(R.drawable.vr_profile_img_default_s, null));
        }
        this.title.setText(subchannel.getName());
        title.setContentDescription(subchannel.getName());
        this.itemCount.setText("");
        if (followerCount != null) {
            followerCount.setText("");
        }

        mSubchannelId = subchannel.getId();

        // Requests fresh nodes with the cache disallowed; the result arrives through
        // onGetChannelNodesResult.
        fetchSubchannelItems(false);

        //If we're not allowed to share/invite - remove the menu button from sub/subsub channel
        if(mOpenMenuPopupBtn != null) {

            // The menu button stays visible when the repository has no entry for the id, and is
            // hidden only when the channel is found and canBeShared is false. In that case the
            // method returns early, so no click listener is attached.
            Channel subChannel = channelRepository.getChannel(mSubchannelId);
            if(subChannel == null || subChannel.canBeShared()) {
                mOpenMenuPopupBtn.setVisibility(View.VISIBLE);
            } else {
                mOpenMenuPopupBtn.setVisibility(View.GONE);

                return;
            }

            mOpenMenuPopupBtn.setFocusable(true);

            mOpenMenuPopupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mActionMenu.openPopup(mPopupMonitor, mOpenMenuPopupBtn, mSubchannelId, subchannel.getName());
                }
            });
        }
    }

    public void doDismissPopup() {
        if (mActionMenu != null) {
            mActionMenu.doDismissPopup();
        }
    }

    /**
     * Dismisses any open action menu when the bus reports a configuration change.
     */
    @Subscribe
    public void onDeviceConfigChange(ConfigurationChangeEvent event) {
        Timber.d("onConfigurationChangeEvent");
        if (mActionMenu != null) {
            mActionMenu.doDismissPopup();
        }
    }

    @Subscribe
    @SuppressLint("StringFormatMatches")
    public void onFollowAction(FollowItemActionEvent followItemActionEvent) {
        Timber.d("onFollowItemActionEvent");
        // Events with an empty id are ignored; others update the count only when the id equals
        // mSubchannelId.
        if (followItemActionEvent.mFollowItem.getId().isEmpty()) {
            return;
        }
        //Check if its the same subchannel
        if (followItemActionEvent.mFollowItem.getId().equals(mSubchannelId)) {
            Timber.d("onFollowAction " + followItemActionEvent.mFollowItem.getFollowing() + ", previous followers : " + followers);
            // Following adds one and unfollowing subtracts one, never going below 0. For example,
            // with followers at 1, an unfollow makes it 0 and shows the plural string with 0, and
            // a follow then makes it 1 and shows the singular string.
            if (followItemActionEvent.mFollowItem.getFollowing()) {
                followers++;
            } else {
                if (followers > 0) {
                    followers--;
                }
            }

            if (followerCount == null) {
                return;
            }
            if (followers == 1) {
                followerCount.setText(DisplayHelper.getResources().getString(R.string.follower_count));
            } else {
                followerCount.setText(DisplayHelper.getResources().getString(R.string.followers_count,
                        UiUtils.getNumbersInLettersString(followers)));
            }
        }
    }

    @Subscribe
    @SuppressLint("StringFormatMatches")
    public void onGetChannelNodesResult(RepositoryGetNodesEvent repositoryGetNodesEvent) {
        Timber.d("onRepositoryGetNodesEvent");

        if(repositoryGetNodesEvent.getChannelId().equals(mSubchannelId)) {
            // Skips the update when the strip already shows items and no single-item view is
            // visible, so a repeated event does not rebuild a populated list. The progress bar is
            // only hidden after this check.
            if( (videoItemContainer == null || View.GONE == videoItemContainer.getVisibility()) &&
                        recyclerView.getAdapter() != null &&
                        recyclerView.getAdapter().getItemCount()!= 0 ) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            Channel subchannel = channelRepository.getChannel(mSubchannelId);
            if(subchannel == null) {
                Timber.w("onGetChannelNodesResult: Error finding subchannel with id " + mSubchannelId);
                populate(null);
                if(followerCount != null) {
                    followerCount.setText(DisplayHelper.getResources().getString(R.string.followers_count, "0"));
                }
                return;
            }

            // A result of 0 is treated as success; any other value clears the row and shows a
            // follower count of "0".
            if(repositoryGetNodesEvent.getResult() == 0) {
                loadProfileImage(subchannel.getDetail());

                List<ChannelNode> channelNodes = repositoryGetNodesEvent.getChannelNodes();

                Timber.d("onGetChannelNodesResult: Nodes.size " + (channelNodes != null ? channelNodes.size() : null));
                // Populates from the repository's node list; the event's own list is only used for
                // the log line above.
                populate(subchannel.getNodes());

                ChannelItem subchannelItem = subchannel.getInfo();
                if(followerCount != null) {
                    // A single space is set first, so the field is blank but not empty when the
                    // subchannel has no info.
                    followerCount.setText(" ");
                    if(subchannelItem != null) {
                        followers = subchannelItem.getFollowerCount();
                        if (followers == 1) {
                            followerCount.setText(DisplayHelper.getResources().getString(R.string.follower_count));
                        } else {
                            followerCount.setText(DisplayHelper.getResources().getString(R.string.followers_count,
                                    UiUtils.getNumbersInLettersString(followers)));
                        }
                    }
                    else {
                        Timber.d("onGetChannelNodesResult: info is null");
                    }
                }
            } else {
                Timber.e("onGetChannelNodesResult: FAILURE");
                populate(null);
                if(followerCount != null) {
                    followerCount.setText(DisplayHelper.getResources().getString(R.string.followers_count,"0"));
                }
            }

        }
    }


    /**
     * Has to run when the row is recycled. It unregisters from the bus and nulls it so bind
     * registers again; Otto throws IllegalArgumentException for an object that was never
     * registered, which is caught here. It also drops the adapter, clears mSubchannel, dismisses
     * the menu and cancels any Picasso targets left in the list.
     */
    protected void onRecycled() {
        //Clean all registered events
        if(mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch(IllegalArgumentException e){
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            Timber.d("onRelease set adapter to null");
            recyclerView.setAdapter(null);
        } else {
            Timber.e("onRelease recyclerview "+recyclerView+" adapter "+(recyclerView!=null?recyclerView.getAdapter():null));
        }

        mSubchannel = null;

        if (mActionMenu != null) {
            mActionMenu.doDismissPopup();
        }

        for(PicassoTargetUtil tempTarget : mPicassoTargets) {
            tempTarget.cancel();
        }
        mPicassoTargets.clear();
    }

    /**
     * Stores the flag and applies it at once to the current adapter's video holders; populate
     * applies it again after each new adapter.
     */
    public void setEnableToReceiveScrollEvent(boolean enabled) {
        ableToReceiveScrollEvent = enabled;
        setEnableScrollEvent();
    }

    /**
     * Adds mItemOffset pixels to the right of every item and to the left of the first item only,
     * with no vertical offset. For example, with half_margin at 8 px the first item gets 8 on both
     * sides and each later item gets 8 on its right, so gaps and both outer edges are all 8 px.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = mItemOffset;

            // Uses the layout position, so the leading offset follows whichever item is currently
            // at position 0.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = mItemOffset;
            }else{
                outRect.left = 0;
            }
        }
    }

}
