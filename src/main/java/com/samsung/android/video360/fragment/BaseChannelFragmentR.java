/*
 * Builds and keeps a RecyclerView of channel nodes that switches between a one-column list and a
 * two-column grid. Tablets always get the grid; phones get the list in portrait and the grid in
 * landscape. Data arrives through onVideo2FeedFromChannelSuccess or a configuration change, which
 * pick an adapter via getRecyclerAdapter and bind it through populateGridLayout or
 * populateListLayout. onResume wires the touch, scroll and layout listeners that fade a go-to-top
 * button in and out, request the next page near the list end, log flick analytics and post
 * GazingThumbnailEvent messages; onPause and onDestroyView cancel the timer, scroll events and
 * adapter.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.GazingThumbnailEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.VideoItemDecor;
import com.samsung.android.video360.view.VideoListItemDivider;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Controller for the channel list screen.
 */

public class BaseChannelFragmentR extends BaseSupportFragment {
    /**
     * The fragment must be created with an arguments bundle, because onViewCreated reads it
     * without a null check; a bundle without this key leaves channelId null and skips the progress
     * bar.
     */
    public static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";
    /**
     * Delay in milliseconds, passed to postDelayed, between the last scroll past the first item
     * and the start of the go-to-top fade-out; each such scroll restarts this countdown.
     */
    public static final int HIDE_GO_TO_TOP_BUTTON_TIME = 500;

    @BindView(R.id.feed_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.go_to_top_button)
    ImageButton gotoTopButton;

    @Inject ChannelRepository channelRepository;
    @Inject ServiceVideoRepository serviceVideoRepository;
    @Inject UserProfileDataProxy userProfileDataProxy;
    @Inject Video360RestV2Service video360RestV2Service;

    protected int fragmentType;
    /**
     * The channel that is displayed in this fragment.
     */
    protected String channelId;

    /**
     * Grid decoration, created lazily by addVideoItemDecor and removed whenever the list layout
     * takes over; updateLayout nulls it on switching to portrait and onDestroyView nulls it so the
     * next view builds a new one.
     */
    protected VideoItemDecor mVideoItemDecor;

    /**
     * Check if show empty view only after we have the scene data in DB or from server.
     */
    protected boolean mShowEmptyView;

    private VideoListItemDivider mVerticalDivider;

    /**
     * Set in onCreateView, so it is valid from onViewCreated on; when true, the orientation
     * handling in setLastPhoneOrientation, populatePhoneLayout, updateLayout and
     * updatePhoneLayoutOnResume is skipped.
     */
    protected boolean isTablet;

    /**
     * Orientation the phone layout was last built for; updatePhoneLayoutOnResume compares it with
     * the current one to rebuild a layout whose orientation changed while the fragment was not
     * resumed.
     */
    protected int mLastPhoneOrientation = Configuration.ORIENTATION_PORTRAIT; // assume current one is portrait and also default value

    /**
     * Gates addVideoItemDecor; removeVerticalDivider clears it so later grid binds add no
     * VideoItemDecor.
     */
    private boolean hasDivider;

    /**
     * Fade-in and fade-out for the go-to-top button, rebuilt in every onResume; their listeners
     * make the button VISIBLE when the fade-in starts and GONE when the fade-out ends, so
     * visibility follows the animation.
     */
    private AlphaAnimation appearAnimation;
    private AlphaAnimation disappearAnimation;
    /**
     * Created once in onViewCreated so the same instance can be handed to removeCallbacks from
     * onPause and from the scroll listener.
     */
    private Runnable disappearAnimationRunnable;
    /**
     * Counts of consecutive onScrolled callbacks in one direction; an opposite-direction callback
     * or a new drag resets them, and a flick is logged when one reaches exactly 10.
     */
    private int scrollUpCount;
    private int scrollDownCount;
    /**
     * Visible range last reported by the touch listener; a GazingThumbnailEvent is posted only
     * when a slow ACTION_MOVE finds a range different from this one.
     */
    private int preFirstVisiblePos;
    private int preLastVisiblePos;

    /**
     * Set at the end of onResume and consumed by the first layout change that finds an adapter
     * attached, which turns scroll events on again and posts one more initial gazing event for
     * holders created by that layout.
     */
    private boolean onemoreInitGazingEvent = false; // one more init gazing thumbnail event post needed after draw view

    /**
     * Kept so the next onResume can remove the listener it added before adding a new one; without
     * the removal each resume would stack another copy.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Common code initializing the recyclerview list.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Phones start with the single-column list and tablets with the two-column grid; isTablet
        // is already set because onCreateView runs before this method.
        createAndSetLayoutManager(!isTablet);
        Timber.v("onViewCreated in orientation " + DisplayHelper.getConfiguration().orientation);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color_accent);

        // Pull-to-refresh runs this class's refresh hook first, then notifies the parent
        // registered through setParentRefresh, if there is one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVideoList();
                if (null != mParentRefreshCallback) {
                    mParentRefreshCallback.refreshCallback();
                }
            }
        });

        // Reset for each new view, so no empty placeholder is added until something turns this on.
        mShowEmptyView = false;
        channelId = getArguments().getString(ARG_CHANNEL_ID);

        // The progress bar is shown only for a known channel id; onVideo2FeedFromChannelSuccess
        // hides it when data arrives.
        if (null != channelId) {
            showProgressBar();
        }

        disappearAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                // The null checks cover a run that fires before onResume has built the animation
                // or without a bound button.
                if (gotoTopButton != null && disappearAnimation != null) {
                    gotoTopButton.startAnimation(disappearAnimation);
                }
            }
        };
    }

    /**
     * The base refresh only stops the swipe spinner; an override that reloads data still needs the
     * spinner cleared, since nothing else in this class does it.
     */
    protected void refreshVideoList() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public String getChannelId() {
        // Returns this fragment's channelId only when the repository knows that channel, and
        // otherwise falls back to the base class value; the adapter choice and the '#gvr#' and
        // '#Downloaded' checks all use this result.
        Channel channel = channelRepository.getChannel(channelId);
        return (channel != null) ? channelId : super.getChannelId();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the base teardown, while the RecyclerView is still bound.
        onRelease();
        super.onDestroyView();
        mVideoItemDecor = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels any pending fade-out so it cannot run while paused, then tells the current view
        // holders to stop reacting to scroll events.
        handler.removeCallbacks(disappearAnimationRunnable);
        setEnableScrollEvent(false);
    }

    /**
     * The channelId parameter is used only for logging; the scroll happens only when
     * canHandleForegroundEvent allows it.
     */
    protected void scrollToTop(String channelId, boolean smooth) {
        if (canHandleForegroundEvent()) {
            Timber.d("scrollToTop channelId " + channelId);
            scrollToItemAt(0, smooth);
        }
    }

    protected void scrollToItemAt(int position, boolean smooth) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        // Ignored while a smooth scroll is in progress and for positions outside the adapter: with
        // 5 items, position 5 or -1 does nothing and position 4 scrolls.
        if ((adapter != null) && (mgr != null) && !mgr.isSmoothScrolling()) {
            int itemsCount = adapter.getItemCount();

            if ((position >= 0) && (position < itemsCount)) {
                if (smooth) {
                    recyclerView.smoothScrollToPosition(position);
                } else {
                    mgr.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Feeds the channel's nodes into the layout for this device: grid on tablets,
     * orientation-based on phones. A channel without nodes gives null nodes, which still binds an
     * empty adapter when mShowEmptyView is on, so the empty placeholder can appear.
     */
    protected void onVideo2FeedFromChannelSuccess(Channel channel) {
        List<ChannelNode> nodes = null;
        if (channel != null && channel.hasNodes()) {
            nodes = channel.getNodes();
        }

        Timber.d("onVideo2FeedFromChannelSuccess: " + channel);

        // Hidden before the early return, so the spinner stops even when there is nothing to show.
        hideProgressBar();

        if (nodes == null && !mShowEmptyView) {
            Timber.e("onVideo2FeedFromChannelSuccess: Null channel OR videos list");
            return;
        }

        if (isTablet) {
            populateGridLayout(nodes);
        } else {
            // Storing the orientation first means a later onResume in the same orientation does
            // not rebuild the layout again.
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            populatePhoneLayout(nodes, DisplayHelper.getConfiguration());
            // sync the recyclerview state with the actual data
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.v("onActivityCreated in orientation " + getResources().getConfiguration().orientation);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.v("onConfigurationChanged new config orientation " + newConfig.orientation);
        // Recording the orientation here stops updatePhoneLayoutOnResume from rebuilding a second
        // time for this change.
        setLastPhoneOrientation(newConfig);

        Channel channel = channelRepository.getChannel(channelId);
        List<ChannelNode> nodes;
        if (channel != null && channel.hasNodes()) {
            nodes = channel.getNodes();
        } else {
            nodes = null;
        }

        // With cached nodes the adapter is rebuilt for the new orientation; without them only the
        // layout manager is swapped, keeping the current adapter and scroll position. On tablets
        // both paths do nothing.
        if (nodes != null) {
            populatePhoneLayout(nodes, newConfig);
        } else {
            updateLayout(newConfig);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Computed before inflation so that onViewCreated, which runs next, can choose the first
        // layout manager.
        isTablet = DisplayHelper.isTablet();

        return inflater.inflate(R.layout.fragment_category_recyclerview, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the orientation changed since the view was last seen, update the layout.
        updatePhoneLayoutOnResume();

        // Clicks smooth-scroll straight to position 0, without the range and in-progress checks of
        // scrollToItemAt.
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Each onResume replaces the scroll and layout listeners added before; the touch listener
        // also replaces the previous one.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // The tracker lives from the first event of a gesture until ACTION_UP recycles it; the
            // next event obtains a new one.
            private VelocityTracker mVelocityTracker = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mVelocityTracker == null) {
                    // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                    mVelocityTracker = VelocityTracker.obtain();
                }
                // Add a user's movement to the tracker.
                mVelocityTracker.addMovement(event);

                int action = event.getAction();

                int firstVisiblePosition = 0;
                int lastVisiblePosition = 0;

                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // A unit of 1 makes the velocity pixels per millisecond, so the test below
                        // passes only for movement slower than 1 px/ms either way: -0.4 passes,
                        // 2.5 does not.
                        mVelocityTracker.computeCurrentVelocity(1);

                        float upDownVelocity = mVelocityTracker.getYVelocity();

                        // Only slow drags report visible items here; faster scrolls are reported
                        // when the scroll state returns to idle.
                        if (upDownVelocity > -1 && upDownVelocity < 1) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (null != layoutManager) {
                                // Any layout manager that is neither grid nor linear leaves both
                                // positions at 0.
                                if (layoutManager instanceof GridLayoutManager) {
                                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                                } else if (layoutManager instanceof LinearLayoutManager) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                                }
                            }

                            // Posting only on a changed range avoids repeating the event for every
                            // move sample: 3..7 followed by 3..7 posts nothing, while 4..8 posts
                            // once.
                            if ((preFirstVisiblePos != firstVisiblePosition) || (preLastVisiblePos != lastVisiblePosition)) {
                                preFirstVisiblePos = firstVisiblePosition;
                                preLastVisiblePos = lastVisiblePosition;
                                Timber.d("Analytics base ACTION_MOVE event post");
                                eventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.Scroll, recyclerView));
                            }
                        }

                        break;

                    case MotionEvent.ACTION_DOWN:
                        break;

                    case MotionEvent.ACTION_UP:
                        // Return a VelocityTracker object back to be re-used by others.
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                        break;

                    default:
                        break;
                }

                // Returning false leaves the touch to RecyclerView's own scrolling; this listener
                // only observes.
                return false;
            }
        });

        // Removing the previous listener first keeps a single scroll listener across repeated
        // resumes; on the first resume none has been added yet.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every stop of scrolling posts a gazing event, so the items now at rest are
                // reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    Timber.d("Analytics base SCROLL_STATE_IDLE event post");
                    eventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.Scroll, recyclerView));
                }

                // A new drag restarts both flick counters.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollUpCount = scrollDownCount = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // With no child views there is nothing to measure against, so the button, paging
                // and analytics steps are skipped.
                if (view.getChildAt(0) == null) {
                    return;
                }

                // Child 0 is the top attached child, not always item 0. The button hides while the
                // scroll offset is below that child's height: with a 300 px child, offset 120
                // hides it and offset 450 shows it.
                if ((view.computeVerticalScrollOffset() < view.getChildAt(0).getHeight())) {
                    if (gotoTopButton.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(disappearAnimationRunnable);
                        gotoTopButton.startAnimation(disappearAnimation);
                    }
                } else {
                    if (gotoTopButton.getVisibility() != View.VISIBLE) {
                        gotoTopButton.startAnimation(appearAnimation);
                    }

                    // Each scroll past the threshold restarts the 500 ms countdown, so the button
                    // fades out only after scrolling pauses.
                    handler.removeCallbacks(disappearAnimationRunnable);
                    handler.postDelayed(disappearAnimationRunnable, HIDE_GO_TO_TOP_BUTTON_TIME);
                }

                synchronized (this) {
                    int visibleItemCount = view.getChildCount();
                    int itemCount = getItemCount();

                    // Asks for the next page once the first fully visible position exceeds the
                    // number of items not attached as child views. With 30 items and 8 children
                    // that number is 22, so paging starts when item 23 is the first fully visible
                    // one. It fires on every scroll callback while this holds, so
                    // getNextPageVideosFromServer may be called repeatedly.
                    if ((itemCount - visibleItemCount) < getFirstCompletelyVisibleItemPos()) {
                        getNextPageVideosFromServer();
                    }
                }

                // Positive dy counts toward scrollUpCount and negative dy toward scrollDownCount;
                // a dy of 0 changes neither.
                if (dy > 0) {
                    scrollUpCount++;
                    scrollDownCount = 0;
                } else if (dy < 0) {
                    scrollUpCount = 0;
                    scrollDownCount++;
                }

                // Testing for equality rather than >= logs one event when a run reaches 10
                // callbacks; the 11th and later callbacks of the same run log nothing.
                if (10 == scrollUpCount) {
                    AnalyticsUtil.INSTANCE.logFlicking("home", "up");
                }

                if (10 == scrollDownCount) {
                    AnalyticsUtil.INSTANCE.logFlicking("home", "down");
                }
            }
        });

        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The one-off re-enable waits for a layout pass with an adapter attached, because
                // setEnableScrollEvent walks the holders that such a layout creates.
                boolean enableScrollEvent = (recyclerView.getAdapter() != null);
                if (onemoreInitGazingEvent && enableScrollEvent) {
                    onemoreInitGazingEvent = false;
                    setEnableScrollEvent(true);
                }
            }
        });

        // Both animations last 300 ms and are rebuilt on each resume, replacing the instances that
        // the scroll listener and the fade-out runnable read from the fields.
        appearAnimation = new AlphaAnimation(0.0f, 1.0f);
        appearAnimation.setDuration(300);
        appearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != gotoTopButton) {
                    gotoTopButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        disappearAnimation = new AlphaAnimation(1.0f, 0.0f);
        disappearAnimation.setDuration(300);
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != gotoTopButton) {
                    gotoTopButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Holders that are already bound get scroll events now; the flag asks the layout listener
        // to do it once more after the next layout with an adapter.
        setEnableScrollEvent(true);
        onemoreInitGazingEvent = true;
    }

    /**
     * Bind video data to the list in grid layout.
     */
    protected void populateGridLayout(List<? extends ChannelNode> nodes) {
        // Binds nodes only, passing null for upload items and Video2 items.
        populateGridLayout(nodes, null, null);
    }

    /**
     * Bind video data to the list in list layout.
     */
    protected void populateListLayout(List<? extends ChannelNode> nodes) {
        // Binds nodes only, passing null for upload items and Video2 items.
        populateListLayout(nodes, null, null);
    }

    /**
     * Ignored on tablets, whose layout does not depend on orientation.
     */
    protected void setLastPhoneOrientation(Configuration newConfig) {
        if (!isTablet) {
            mLastPhoneOrientation = newConfig.orientation;
        }
    }

    /**
     * Landscape needs a grid manager set before binding, while populateListLayout sets its own
     * list manager; any other orientation value leaves the list unchanged.
     */
    protected void populatePhoneLayout(List<? extends ChannelNode> nodes, Configuration newConfig) {
        if (!isTablet) {
            Timber.d("populatePhoneLayout for orientation " + newConfig.orientation);
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    createAndSetLayoutManager(false);
                    populateGridLayout(nodes);
                    break;

                case Configuration.ORIENTATION_PORTRAIT:
                    populateListLayout(nodes);
                    break;
            }
        }
    }

    /**
     * Same orientation switch as the node-only overload, also passing upload items and Video2
     * items on to the adapter.
     */
    protected void populatePhoneLayout(List<ChannelNode> nodes, List<VideoUploadItem> uploadItems,
                                       List<Video2> video2items, Configuration newConfig) {
        if (!isTablet) {
            Timber.d("populatePhoneLayout for orientation " + newConfig.orientation);
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    createAndSetLayoutManager(false);
                    populateGridLayout(nodes, uploadItems, video2items);
                    break;

                case Configuration.ORIENTATION_PORTRAIT:
                    populateListLayout(nodes, uploadItems, video2items);
                    break;
            }
        }
    }

    protected void populateGridLayout(List<? extends ChannelNode> nodes,
                                      List<VideoUploadItem> uploadItems
            , List<Video2> video2items) {
        // Does not replace the layout manager, so callers must have set a grid first:
        // onViewCreated does on tablets and populatePhoneLayout does in landscape.
        // setSpanLayoutManager receives the RecyclerView before the adapter is attached to it.
        Video2RecyclerAdapter adapter = getRecyclerAdapter(nodes, uploadItems, video2items);
        adapter.setSpanLayoutManager(recyclerView);
        int itemCount = adapter.getItemCount();
        // A null entry goes in at position 0 when the empty view is wanted and the adapter is
        // empty, except for a '#gvr#' channel whose nodes are null. For example, '#gvr#x' with
        // null nodes gets no entry, while '#gvr#x' with an empty list, or any other channel, does.
        if (mShowEmptyView && (itemCount == 0) && (!getChannelId().startsWith("#gvr#")
                || (null != (nodes)))) {
            adapter.add(0, null);
        }
        recyclerView.setAdapter(adapter);
        addVideoItemDecor();
    }

    protected void addVideoItemDecor() {
        // Removing before re-adding keeps a single copy of the decoration when grids are bound
        // repeatedly; nothing happens without a RecyclerView or while hasDivider is false.
        if (null != recyclerView && hasDivider) {

            if (null != mVideoItemDecor) {
                recyclerView.removeItemDecoration(mVideoItemDecor);
            } else {
                mVideoItemDecor = new VideoItemDecor(getContext());
            }
            recyclerView.addItemDecoration(mVideoItemDecor);
        }
    }

    /**
     * Turning off change animations makes item updates rebind in place without a cross-fade; the
     * cast needs the item animator to be a SimpleItemAnimator.
     */
    protected void adjustItemAnimations() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    protected void populateListLayout(List<? extends ChannelNode> nodes,
                                      List<VideoUploadItem> uploadItems
            , List<Video2> video2items) {
        // Always switches to the list manager first, so the list shape holds even if this is
        // called on a tablet or in landscape.
        createAndSetLayoutManager(true);

        Video2RecyclerAdapter adapter = getRecyclerAdapter(nodes, uploadItems, video2items);
        int itemCount = adapter.getItemCount();
        if (mShowEmptyView && (itemCount == 0) && (!getChannelId().startsWith("#gvr#")
                || (null != (nodes)))) {
            adapter.add(0, null);
        }

        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
            // The grid decoration is removed but kept in the field, so a later addVideoItemDecor
            // reuses the same instance.
            if (null != mVideoItemDecor ) {
                recyclerView.removeItemDecoration(mVideoItemDecor);
            }
        }
    }

    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodes,
                                                       List<VideoUploadItem> uploadItems
            , List<Video2> video2items) {
        Timber.d("getRecyclerAdapter - Nodes size: " + (nodes == null ? "null" : nodes.size()));
        // Uses the full Video2RecyclerAdapter when the server is reachable or for the
        // '#Downloaded' and '#gvr#'-prefixed channels. Otherwise it returns
        // OfflineRecyclerAdapter, a Video2RecyclerAdapter subtype that is given none of the
        // supplied lists.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false) || "#Downloaded".equals(getChannelId())
                || getChannelId().startsWith("#gvr#")) {
            return new Video2RecyclerAdapter(getFragmentManager(), nodes, getChannelId(),
                    new VideoItemViewHolder.IVideoItemOnMenuClick() {
                        @Override
                        public boolean processClick(@NonNull VideoItemMenuEvent event) {
                            // Item menu clicks are handed to ApplicationUtil together with the
                            // hosting activity.
                            return ApplicationUtil.processVideoItemMenuEvent(getActivity(), event);
                        }
                    }
            );
        } else {
            Timber.i("OFFLINE - new OfflineRecyclerAdapter");
            return new OfflineRecyclerAdapter();
        }
    }

    /**
     * List manager that refuses requests to scroll a child rectangle into view, so a child that
     * gains focus or asks to be shown does not make the list jump; returning false reports that no
     * scroll happened.
     */
    private static class AutoScrollDisabledLayoutManager extends LinearLayoutManager {
        public AutoScrollDisabledLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            return false;
        }
    }

    protected void createAndSetLayoutManager(boolean isList) {
        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager;
        if (isList) {
            layoutManager = new AutoScrollDisabledLayoutManager(getContext(), GridLayoutManager.VERTICAL, false);
        } else {
            // The grid has a fixed span count of 2.
            layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        }
        // Children are recycled when the RecyclerView is detached from its window, which returns
        // their views to the pool.
        layoutManager.setRecycleChildrenOnDetach(true);

        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Swaps only the layout manager on a phone orientation change and keeps the adapter. The first
     * visible position is read from the old manager before it is replaced and then restored on the
     * new one, so item 12 at the top in portrait is again first in landscape.
     */
    private void updateLayout(Configuration newConfig) {
        if (!isTablet) {
            int firstVisibleItemPos = getFirstVisibleItemPos();
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    createAndSetLayoutManager(false);
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
                        ((Video2RecyclerAdapter) recyclerView.getAdapter()).setSpanLayoutManager(recyclerView);
                    }
                    addVideoItemDecor();
                    break;

                case Configuration.ORIENTATION_PORTRAIT:
                    createAndSetLayoutManager(true);
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
                    }
                    if (null != mVideoItemDecor) {
                        recyclerView.removeItemDecoration(mVideoItemDecor);
                    }
                    // Nulling the field makes the next grid bind create a new decoration instead
                    // of reusing this one.
                    mVideoItemDecor = null;
                    break;
            }
        }
    }

    /**
     * Item count as the layout manager reports it; 0 with no manager or with one that is not
     * linear.
     */
    private int getItemCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null != layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                return gridLayoutManager.getItemCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.getItemCount();
            }
        }
        return 0;
    }

    /**
     * The manager returns RecyclerView.NO_POSITION (-1) when no item is fully visible, which keeps
     * the paging test false; without a manager the result is 0.
     */
    protected int getFirstCompletelyVisibleItemPos() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null != layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                return gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Used by updateLayout to carry the scroll position across a manager swap; 0 with no manager.
     */
    protected int getFirstVisibleItemPos() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null != layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                return gridLayoutManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Walks the adapter's view holders and switches their scroll-event handling on or off.
     * Subchannel rows take only the flag; video rows also get the current analytics path, or the
     * literal string "null" when none is set. Any adapter that is not a Video2RecyclerAdapter,
     * including none, is ignored.
     */
    private void setEnableScrollEvent(boolean enable) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Timber.d("Analytics setEnableScrollEvent( " + ((enable) ? "TRUE" : "FALSE") +
                " ) adapter : " + adapter);

        if (adapter instanceof Video2RecyclerAdapter) {
            Video2RecyclerAdapter video2RecyclerAdapter = (Video2RecyclerAdapter) adapter;
            List<RecyclerView.ViewHolder> holders = video2RecyclerAdapter.getVHs();
            if (holders != null) {
                Timber.d("Analytics setEnableScrollEvent( " + ((enable) ? "TRUE" : "FALSE") +
                        " )  VHs size:" + holders.size());

                for(RecyclerView.ViewHolder holder : holders) {
                    if (holder instanceof SubchannelItemViewHolder) {
                        SubchannelItemViewHolder subchannelHolder = (SubchannelItemViewHolder)holder;
                        subchannelHolder.setEnableToReceiveScrollEvent(enable);
                    } else if (holder instanceof VideoItemViewHolder) {
                        VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder)holder;

                        if (null != AnalyticsUtil.INSTANCE.getCurrentPath()) {
                            videoItemViewHolder.setEnableToReceiveScrollEvent(enable,
                                    AnalyticsUtil.INSTANCE.getCurrentPath().getPath());
                        } else {
                            videoItemViewHolder.setEnableToReceiveScrollEvent(enable,"null");
                        }
                    }
                }

                // An initial gazing event is posted whenever at least one holder exists, also when
                // scroll events are being turned off, as in onPause.
                if (holders.size() > 0) {
                    eventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.Initial, recyclerView));
                }
            }
        }
    }

    /**
     * Called when the list is scrolled near its end; subclasses load the next page here.
     */
    protected void getNextPageVideosFromServer() {
        // The base hook only logs.
        Timber.d("Reach bottom of the channel");
    }

    protected void updatePhoneLayoutOnResume() {
        // Rebuilds the phone layout only if the orientation differs from the one last recorded; an
        // unchanged orientation leaves the layout as it is.
        if (!isTablet) {
            // if the device is not in the same orientation when the user last saw the view
            if (mLastPhoneOrientation != DisplayHelper.getConfiguration().orientation) {
                Timber.v("onResume in orientation " + DisplayHelper.getConfiguration().orientation);
                setLastPhoneOrientation(DisplayHelper.getConfiguration());
                updateLayout(DisplayHelper.getConfiguration());
            }
        }
    }

    /**
     * Detach the adapter from the recyclerView.
     * this method should be called when parent view call destroyView
     */
    protected void onRelease() {
        // Setting the adapter to null detaches it from the RecyclerView; with no view or no
        // adapter only an error is logged.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            Timber.d("onRelease set adapter to null");
            recyclerView.setAdapter(null);
        } else {
            Timber.e("onRelease recyclerview " + recyclerView + " adapter " + (recyclerView != null ? recyclerView.getAdapter() : null));
        }
    }

    /**
     * remove vertical divider between tiles on a recyclerview.
     */
    public void removeVerticalDivider() {
        // Removes the divider if present and clears hasDivider, which also keeps addVideoItemDecor
        // from adding the grid decoration afterwards.
        if (null != mVerticalDivider) {
            recyclerView.removeItemDecoration(mVerticalDivider);
            mVerticalDivider = null;
        }

        hasDivider = false;
    }

    /**
     * The callback runs after refreshVideoList on every pull-to-refresh; passing null turns it
     * off.
     */
    public void setParentRefresh(IParentRefreshCallback callback) {
        mParentRefreshCallback = callback;
    }

    IParentRefreshCallback mParentRefreshCallback;

    /**
     * Single-method callback for the parent to react to pull-to-refresh.
     */
    public interface IParentRefreshCallback {
        public void refreshCallback();
    }
    public void setFragmentType(int type){
        fragmentType = type;
    }
}
