/*
 * Shows one of the follow-related lists selected by an enum ordinal in the fragment arguments, on
 * top of the base channel fragment's recycler view and swipe-refresh handling. onResume and
 * refreshVideoList go through getVideo2FeedFromChannel, which picks a ChannelItemsCache loader
 * whose callback passes the resulting Channel to the base success handler when requestedFrom is 0,
 * or to onAddVideo2FeedFromChannelSuccess otherwise. An empty result swaps the recycler for an
 * empty layout, and for the creator and category profile lists embeds a nested instance of this
 * fragment that shows recommendations. Follow events from the event bus update the adapter rows
 * and the cached recommendation and following channels, then notify an item-count listener and log
 * analytics. Loader callbacks act only while canHandleEvent() holds and mIsSavedStatePassed is
 * false; onSaveInstanceState sets that flag, and onCreate and onResume clear it.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.adapter.FollowingRecyclerAdapter;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.NetworkSettingsEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.samsung.android.video360.view.ItemsCountChangeListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment for Following.
 */

public class FollowingFragmentR extends BaseChannelFragmentR {

    public static final String FOLLOWING_FRAGMENT_TAG = "following_fragment_tag";
    /**
     * Key under which newInstance stores the list kind as an enum ordinal; onCreate reads it back
     * with a default of 0, so a missing entry selects the first enum constant.
     */
    private static final String ARG_DATA_TYPE = "ARG_DATA_TYPE";

    /**
     * Filled by the injection call in onCreate and passed to every ChannelItemsCache loader in
     * this class.
     */
    @Inject
    ServiceChannelRepository serviceChannelRepository;

    @Inject
    Video360RestV2Service video360RestV2Service;

    /**
     * List kind decoded in onCreate; it chooses the loader, the empty layout, the cached channels
     * that follow events patch, and the analytics path.
     */
    public FollowUtil.Type mDataType;
    private FragmentManager mFragmentManager;
    private Context mContext;
    private Handler mHandler;
    private FrameLayout mEmptyContainer;
    private SwipeRefreshLayout refreshLayoutEmpty;
    /**
     * Start offset of the next page for the paged loaders. At 0 a result replaces the list; any
     * other value routes the result through onAddVideo2FeedFromChannelSuccess. resetChannel sets
     * it to 0 and getNextPageVideosFromServer advances it to the number of loaded nodes.
     */
    private int requestedFrom = 0;
    private FollowingRecyclerAdapter mAdapter;
    private ItemsCountChangeListener mItemsCountStateChangedListener;
    /**
     * First visible adapter position and its pixel offset below the top padding, both -1 until
     * saveScrollPositions first runs; the recommendation loaders scroll back to this pair after
     * applying a result.
     */
    private int  mLastIndex = -1;
    private int mLastOffset = -1;
    /**
     * True from onSaveInstanceState until the next onCreate or onResume; while it is set, loader
     * callbacks drop their results and canHandleNetworkEvent returns false.
     */
    private boolean mIsSavedStatePassed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recommend_following_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mProgressBar is an inherited field; hideProgressBar acts on the view found here.
        mProgressBar = view.findViewById(R.id.progressbar);
        mEmptyContainer = view.findViewById(R.id.empty_container);

        // recyclerView is inherited and is configured only if super.onViewCreated left it
        // non-null; mContext was already set in onCreate, which runs before this method.
        if (recyclerView != null) {
            // Declares that adapter changes do not change the RecyclerView's own size, so item
            // updates need not trigger a full layout of the parent.
            recyclerView.setHasFixedSize(true);
            // use a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected repository is set before any
        // base-class onCreate code can use it.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        mIsSavedStatePassed = false;
        mContext = getContext();
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Requires arguments as built by newInstance. Example: newInstance(id, FOLLOWING_INITIAL)
        // stores that constant's ordinal, and values() at the same index returns FOLLOWING_INITIAL
        // again, so reordering the enum would change what stored arguments decode to.
        mDataType = FollowUtil.Type.values()[getArguments().getInt(ARG_DATA_TYPE, 0)];
        mHandler = new Handler();
    }

    /**
     * Builds the fragment's arguments: the channel id under the literal key ARG_CHANNEL_ID and the
     * list kind as an ordinal under ARG_DATA_TYPE.
     */
    public static Fragment newInstance(@NonNull final String channelId, @NonNull final FollowUtil.Type dataType)
    {
        Fragment fragment = new FollowingFragmentR();
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", channelId);
        args.putInt(ARG_DATA_TYPE, dataType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            // Drops the recycler's child views when the fragment is destroyed.
            recyclerView.removeAllViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save Scroll position
        if (FollowUtil.Type.CATEGORIES_INITIAL == mDataType || FollowUtil.Type.FOLLOWING_INITIAL == mDataType) {
            // Only the two recommendation lists keep their scroll position; their loaders restore
            // it after the reload that onResume starts.
            saveScrollPositions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload data
        mIsSavedStatePassed = false;
        // Profile lists reset requestedFrom to 0 and clear their cached channel so the first page
        // is fetched again and replaces the list; recommendation lists skip the reset.
        if (FollowUtil.Type.CATEGORIES_INITIAL != mDataType &&
                FollowUtil.Type.FOLLOWING_INITIAL != mDataType) {
            resetChannel();
        }

        getVideo2FeedFromChannel();
    }

    @Override
    protected void onVideo2FeedFromChannelSuccess(final Channel channel) {
        // Returns early only when both conditions hold: the event cannot be handled and state has
        // been saved. Either one alone lets the result through.
        if (!canHandleEvent() && mIsSavedStatePassed) {
            Timber.w("FollowingFragmentR: onVideo2FeedFromChannelSuccess - can't handle event for channel=" + channel);
            return;
        }

        // A null or empty node list shows the empty layout instead of passing the channel to the
        // base handler.
        if ((channel.getNodes() == null) || (channel.getNodes().size() == 0)){
            showEmptyView();
        } else {
            // An earlier empty or error view may have hidden the recycler, so a non-empty result
            // makes it visible again and hides the container.
            if (recyclerView != null && mEmptyContainer != null) {
                recyclerView.setVisibility(View.VISIBLE);
                mEmptyContainer.setVisibility(View.GONE);
            }

            super.onVideo2FeedFromChannelSuccess(channel);
        }
    }

    @Override
    public void refreshVideoList() {
        adjustItemAnimations();
        // With the server reachable, the base refresh runs, paging restarts from 0 and the first
        // page is requested. Otherwise a no-network dialog is shown whose OK button calls this
        // method again.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            super.refreshVideoList();
            resetChannel();
            getVideo2FeedFromChannel();
        } else {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), getActivity().getSupportFragmentManager(), new GenericDialogFragment.Listener(){

                @Override
                public void onOkClicked() {
                    refreshVideoList();
                }

                @Override
                public void onCancelClicked() {

                }
            });
            // No load was started on this path, so the list's refresh spinner is stopped here.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean canHandleNetworkEvent() {
        // True only when the event can be handled, state has not been saved, and the server
        // reports itself available.
        boolean canHandleNetworkEvent = false;
        if (canHandleEvent() && !mIsSavedStatePassed) {
            canHandleNetworkEvent = NetworkMonitor.INSTANCE.isServerAvailable(false);
        }

        return canHandleNetworkEvent;
    }

    @Override
    protected boolean canReachSamsungVRService(boolean showSnackBar, boolean showCancelButton) {
        // Returns false when the server is unavailable or the client is reported incompatible. The
        // connection dialog appears only for an unavailable server when showCancelButton is true;
        // an incompatible client returns false with no dialog.
        boolean canReachSVR = NetworkMonitor.INSTANCE.isServerAvailable(false);

        if (canReachSVR) {
            if (!NetworkMonitor.INSTANCE.isClientCompatible()) {
                canReachSVR = false;
            }
        } else {
            if (showCancelButton) {
                DialogUtil.openNoNetworkConnectionDialog(getActivity(), mFragmentManager, new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        // OK opens the system Wi-Fi settings screen.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });
            }
        }
        return canReachSVR;
    }

    /**
     * Replaces the recycler with a per-kind empty layout. For the creator and category profile
     * lists it also places a nested FollowingFragmentR showing recommendations in
     * follow_container, and gives that fragment a refresh callback that reloads this outer list.
     */
    private void showEmptyView() {
        if (!canHandleEvent() && mIsSavedStatePassed) {
            Timber.w("FollowingFragmentR: showEmptyView - can't handle event");
            return;
        }
        hideProgressBar();

        View emptyView;
        BaseChannelFragmentR baseFollowFragment = null;

        Context context = getContext();
        if (context == null) {
            Timber.e("showEmptyView: Can't show because context=" + context);
            return;
        }

        switch (mDataType) {
            case CREATORS_PROFILE:
                emptyView = LayoutInflater.from(context).inflate(R.layout.component_empty_following_item, mEmptyContainer, false);
                // newInstance returns a plain Fragment, so the cast is needed to reach
                // setParentRefresh.
                baseFollowFragment = (FollowingFragmentR) newInstance("#TopChannels", FollowUtil.Type.FOLLOWING_INITIAL);
                break;
            case CATEGORIES_PROFILE:
                emptyView = LayoutInflater.from(context).inflate(R.layout.component_empty_categories_item, mEmptyContainer, false);
                baseFollowFragment = (FollowingFragmentR) newInstance("#TopCategories", FollowUtil.Type.CATEGORIES_INITIAL);
                break;
            case FOLLOWERS_PROFILE:
                emptyView = LayoutInflater.from(context).inflate(R.layout.component_empty_followers_item, mEmptyContainer, false);
                break;
            default:
                // Kinds without an empty layout get a blank View, which has no
                // swipe_refresh_layout and so gets no pull-to-refresh.
                emptyView = new View(context);
                break;
        }

        if (baseFollowFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.follow_container, baseFollowFragment)
                    .commit();

            baseFollowFragment.setParentRefresh(new BaseChannelFragmentR.IParentRefreshCallback() {
                @Override
                public void refreshCallback() {
                    refreshVideoList();
                }
            });
        }

        // Clearing first keeps exactly one empty or error view in the container.
        mEmptyContainer.removeAllViews();
        mEmptyContainer.addView(emptyView);

        // Only empty layouts that contain swipe_refresh_layout get pull-to-refresh; pulling it
        // reloads through refreshVideoList.
        refreshLayoutEmpty = emptyView.findViewById(R.id.swipe_refresh_layout);
        if (refreshLayoutEmpty != null) {
            refreshLayoutEmpty.setColorSchemeResources(R.color.app_color_accent);
            refreshLayoutEmpty.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh() {
                    refreshVideoList();
                }
            });
        }

        recyclerView.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the offline layout in the empty container with a retry button, a link that posts a
     * NetworkSettingsEvent, and a message chosen by isServerConnected: cannot_connect_to_network
     * when true, no_network_heading when false.
     */
    private void showErrorView(final boolean isServerConnected) {
        hideProgressBar();

        Context context = getContext();
        if (context == null) {
            Timber.e("showEmptyView: Can't show because context=" + context);
            return;
        }

        View errorView = LayoutInflater.from(context).inflate(R.layout.component_offline_item, mEmptyContainer, false);

        Button mTryAgainBtn = errorView.findViewById(R.id.try_again_button);
        if (mTryAgainBtn != null) {
            mTryAgainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("tryAgainBtn clicked");
                    // Retry reloads with the current requestedFrom; it does not reset paging.
                    getVideo2FeedFromChannel();
                }
            });
        }

        TextView mNetworkSettingsTv = errorView.findViewById(R.id.network_settings_tw);
        if (mNetworkSettingsTv != null) {
            // Sets the underline bit with OR so the text view's other paint flags stay set.
            mNetworkSettingsTv.setPaintFlags(mNetworkSettingsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mNetworkSettingsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("launch WiFi settings");
                    // Posts an event on the application event bus instead of starting a settings
                    // activity here.
                    Video360Application.getApplication().getEventBus().post(new NetworkSettingsEvent());
                }
            });
        }

        TextView mServiceMessage = errorView.findViewById(R.id.service_message_field);
        if (mServiceMessage != null) {
            if (isServerConnected) {
                mServiceMessage.setText(getResources().getString(R.string.cannot_connect_to_network));
            } else {
                mServiceMessage.setText(getResources().getString(R.string.no_network_heading));
            }
        }

        mEmptyContainer.removeAllViews();
        mEmptyContainer.addView(errorView);

        recyclerView.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the load to the loader for mDataType; any other kind falls to default and loads
     * nothing.
     */
    private void getVideo2FeedFromChannel() {
        switch (mDataType) {
            case CREATORS_PROFILE:
                getFollowingChannels();
                break;
            case CATEGORIES_PROFILE:
                getFollowingCategories();
                break;
            case FOLLOWERS_PROFILE:
                getFollowers();
                break;
            case CATEGORIES_INITIAL:
                getTopCategories();
                break;
            case FOLLOWING_INITIAL:
                getTopChannels();
                break;
            default:
                break;
        }
    }

    private void getFollowingChannels() {
        // Pages hold 20 items starting at requestedFrom; offset 0 replaces the list and any other
        // offset appends. A failed first page shows the offline view; later page failures are ignored.
        ChannelItemsCache.getFollowingCreatorsFromServer(requestedFrom, 20,
                                                        serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                if (canHandleEvent() && !mIsSavedStatePassed) {
                    if (requestedFrom == 0) {
                        onVideo2FeedFromChannelSuccess(channel);
                    } else {
                        onAddVideo2FeedFromChannelSuccess(channel);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (canHandleEvent() && !mIsSavedStatePassed && requestedFrom == 0) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    boolean isServerConnected = NetworkMonitor.INSTANCE.isServerAvailable(false);
                    showErrorView(isServerConnected);
                }
            }
        });
    }

    /**
     * Paged like the followed-creators loader, 20 items from requestedFrom, with the same
     * first-page or append routing on success.
     */
    private void getFollowingCategories() {
        ChannelItemsCache.getFollowingCategoryFromServer(requestedFrom, 20,
                serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                if (canHandleEvent() && !mIsSavedStatePassed) {
                    if (requestedFrom == 0) {
                        onVideo2FeedFromChannelSuccess(channel);
                    } else {
                        onAddVideo2FeedFromChannelSuccess(channel);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Same paging and routing as the followed-categories loader.
     */
    private void getFollowers() {
        ChannelItemsCache.getFollowersFromServer(requestedFrom, 20,
                serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                if (canHandleEvent() && !mIsSavedStatePassed) {
                    if (requestedFrom == 0) {
                        onVideo2FeedFromChannelSuccess(channel);
                    } else {
                        onAddVideo2FeedFromChannelSuccess(channel);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Acts only while results can be handled: paging restarts at 0 and the channel cached under
     * channelId is reset, so the next result replaces the list. getChannel must return a channel
     * for channelId here, since the result is used without a null check.
     */
    private void resetChannel() {
        if (canHandleEvent() && !mIsSavedStatePassed) {
            requestedFrom = 0;
            Channel channel = channelRepository.getChannel(channelId);
            channel.reset();
        }
    }

    /**
     * Called by the base class when the list reaches its bottom. Example: 45 items on the server,
     * 20 loaded, requestedFrom 0, so requestedFrom becomes 20 and the next page is fetched.
     * Repeated bottom events before that page arrives find requestedFrom equal to loadedVideos and
     * request nothing. At 45 loaded, requestedFrom becomes 45 but 45 is not below 45, so loading
     * stops. The recommendation loaders ignore requestedFrom, and once it is non-zero their
     * results go through onAddVideo2FeedFromChannelSuccess.
     */
    @Override
    protected void getNextPageVideosFromServer() {
        Timber.d("Reach bottom of the channel search fragment");

        Channel c = channelRepository.getChannel(channelId);
        int totalVideos = c.getServersTotalItemsCount();
        int loadedVideos = 0;
        if (c.hasNodes()) {
            loadedVideos = c.getNodes().size();
        }
        if (requestedFrom < loadedVideos) {
            requestedFrom = loadedVideos;
            if (loadedVideos < totalVideos) {
                getVideo2FeedFromChannel();
            }
        }
    }

    /**
     * Builds the adapter from videoNodes alone, copied into a new list, and keeps it in mAdapter
     * so follow events and getAdapter can reach the same instance.
     */
    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> videoNodes,
                                                       List<VideoUploadItem> cachedUploads,
                                                       List<Video2> popularVideos) {
        ArrayList items = new ArrayList<>(videoNodes);
        mAdapter = new FollowingRecyclerAdapter(items, mContext, getFragmentManager(), mDataType);
        return mAdapter;
    }

    public FollowingRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Loads the full recommended-category list, with no paging. The scroll position is saved
     * before the result replaces the rows and restored afterwards, so a reload keeps the user's
     * place.
     */
    private void getTopCategories() {
        ChannelItemsCache.getAllRecommendCategoryFromServer(serviceChannelRepository,
                new ChannelItemsCache.IChannelCallback() {
                    @Override
                    public void onSuccess(Channel channel) {
                        if (canHandleEvent() && !mIsSavedStatePassed) {
                            saveScrollPositions();
                            if (requestedFrom == 0) {
                                onVideo2FeedFromChannelSuccess(channel);
                            } else {
                                onAddVideo2FeedFromChannelSuccess(channel);
                            }
                            // mLastOffset stays -1 until the first save, so nothing is restored
                            // before then. After a save with no visible child the offset is 0, and
                            // the restore still runs.
                            if (-1 != mLastOffset && recyclerView != null) {
                                // The cast relies on the LinearLayoutManager installed in
                                // onViewCreated.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(mLastIndex, mLastOffset);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    private void getTopChannels() {
        ChannelItemsCache.getTopChannelsList(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                if (canHandleEvent() && !mIsSavedStatePassed) {
                    saveScrollPositions();
                    if (requestedFrom == 0) {
                        onVideo2FeedFromChannelSuccess(channel);
                    } else {
                        onAddVideo2FeedFromChannelSuccess(channel);
                    }
                }

                // Unlike the category loader, this restore sits outside the guard, so it also runs
                // when the result was dropped.
                if (-1 != mLastOffset && recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(mLastIndex, mLastOffset);
                }
            }

            @Override
            public void onFailure(String message) {
                // This loader and the followed-creators loader show the offline view on failure;
                // the other loaders leave the screen as it was.
                if (canHandleEvent() && !mIsSavedStatePassed) {
                    boolean isServerConnected = NetworkMonitor.INSTANCE.isServerAvailable(false);
                    showErrorView(isServerConnected);
                }
            }
        });
    }

    /**
     * Records the first visible position and its offset. Example: if item 3 is first visible, its
     * top at 40 px and the top padding 16 px, the method stores index 3 and offset 24, which
     * scrollToPositionWithOffset later takes back.
     */
    private void saveScrollPositions() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mLastIndex = layoutManager.findFirstVisibleItemPosition();

            View firstVisibleView = layoutManager.getChildAt(0);
            // The first attached child stands for the first visible item; with no child the offset
            // falls back to 0.
            mLastOffset = firstVisibleView != null ? firstVisibleView.getTop() - layoutManager.getPaddingTop() : 0;
        }
    }

    /**
     * Opens the author's creator screen from a bus event. This happens only in the foreground and
     * only when the service is reachable (otherwise a Wi-Fi settings dialog is offered) and
     * network events can be handled; in the last case a no-network dialog's OK button retries the
     * same event.
     */
    @Subscribe
    public void onAuthorIconClicked(final AuthorSearchEvent event) {
        if (!canHandleForegroundEvent()) {
            return;
        }

        if (canReachSamsungVRService(false, true)) {
            if (!canHandleNetworkEvent()) {
                NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), mFragmentManager, new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        onAuthorIconClicked(event);
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
                return;
            }

            Intent intent = new Intent(getActivity(), CreatorActivity.class);
            // The creator activity reads the author under the extra key authorId.
            intent.putExtra("authorId", event.mAuthorId);
            startActivity(intent);
        }
    }

    /**
     * Applies a follow or unfollow from the bus to every adapter row with the same id, copying its
     * follower count and following state, then patches the cached channels for this list kind so
     * the other follow lists show the same state.
     */
    @Subscribe
    public void onFollowAction(final FollowItemActionEvent event) {

        if (mAdapter != null && !mAdapter.getItems().isEmpty()) {
            for (IFollowItem item : mAdapter.getItems()) {
                if (item.getId().equals(event.mFollowItem.getId())) {
                    item.setFollowerCount(event.mFollowItem.getFollowerCount());
                    item.setFollowing(event.mFollowItem.getFollowing());

                    // Runs once per matching row, so the listener and analytics fire only when
                    // this fragment actually shows the item.
                    processFollowAction(event.mFollowItem);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // Both category kinds patch the category caches, and both creator kinds patch the channel
        // caches. The followers list and any other kind patch nothing.
        switch (mDataType) {
            case CATEGORIES_PROFILE:
            case CATEGORIES_INITIAL:
                updateCategoryItemData(event.mFollowItem.getId(), event.mFollowItem.getFollowerCount(),
                        event.mFollowItem.getFollowing());
                break;

            case CREATORS_PROFILE:
            case FOLLOWING_INITIAL:
                updateChanelsItemData(event.mFollowItem.getId(), event.mFollowItem.getFollowerCount(),
                        event.mFollowItem.getFollowing());
                break;

            default:
        }
    }

    /**
     * Updates every node whose id matches in both the recommended and the followed category
     * channels; a missing channel or node list is skipped, and duplicate ids are all updated.
     */
    private void updateCategoryItemData(String id, int followerCount, boolean following) {
        Channel recommendChannel = channelRepository.getChannel("#TopCategories");
        if (recommendChannel != null) {
            List<ChannelNode> channelNodes = recommendChannel.getNodes();
            if (channelNodes != null) {
                for (ChannelNode tempItem : channelNodes) {
                    if (tempItem.getId().equals(id)) {
                        tempItem.setFollowerCount(followerCount);
                        tempItem.setFollowing(following);
                    }
                }
            }
        }

        Channel followingChannel = channelRepository.getChannel("#FollowingCategories");
        if (followingChannel != null) {
            List<ChannelNode> channelNodes = followingChannel.getNodes();
            if (channelNodes != null) {
                for (ChannelNode tempItem : channelNodes) {
                    if (tempItem.getId().equals(id)) {
                        tempItem.setFollowerCount(followerCount);
                        tempItem.setFollowing(following);
                    }
                }
            }
        }
    }

    /**
     * Same id-matching update as for categories, applied to the recommended and followed creator
     * channels.
     */
    private void updateChanelsItemData(String id, int followerCount, boolean following) {
        Channel recommendChannel = channelRepository.getChannel("#TopChannels");
        if (recommendChannel != null) {
            List<ChannelNode> channelNodes = recommendChannel.getNodes();
            if (channelNodes != null) {
                for (ChannelNode tempItem : channelNodes) {
                    if (tempItem.getId().equals(id)) {
                        tempItem.setFollowerCount(followerCount);
                        tempItem.setFollowing(following);
                    }
                }
            }
        }

        Channel followingChannel = channelRepository.getChannel("#FollowingChannels");
        if (followingChannel != null) {
            List<ChannelNode> channelNodes = followingChannel.getNodes();
            if (channelNodes != null) {
                for (ChannelNode tempItem : channelNodes) {
                    if (tempItem.getId().equals(id)) {
                        tempItem.setFollowerCount(followerCount);
                        tempItem.setFollowing(following);
                    }
                }
            }
        }
    }

    /**
     * Acts only when the item's data type equals this fragment's, so a fragment of another kind
     * that shows the same id updates its row without notifying the listener or logging. Example: 3
     * rows with 2 followed gives onItemsChanged(2, mDataType).
     */
    private void processFollowAction(IFollowItem followItem) {
        if (followItem == null) {
            return;
        }

        if (mDataType != null && followItem.getDataType() == mDataType) {
            if (mAdapter != null && !mAdapter.getItems().isEmpty()) {
                // Count followed items to notify the listener
                final List<? extends IFollowItem> followItems = mAdapter.getItems();
                int followCount = 0;
                for(IFollowItem tmpItem: followItems) {
                    if (tmpItem.getFollowing()) {
                        followCount++;
                    }
                }
                if (mItemsCountStateChangedListener != null) {
                    mItemsCountStateChangedListener.onItemsChanged(followCount, mDataType);
                }
            }

            // Send analytics
            AnalyticsUtil.ButtonName buttonName = followItem.getFollowing()? AnalyticsUtil.ButtonName.FOLLOW :AnalyticsUtil.ButtonName.UNFOLLOW;
            // The button logs FOLLOW when the item is now followed and UNFOLLOW otherwise; both
            // category kinds log with PathName.NONE.
            switch (mDataType) {
                case CREATORS_PROFILE:
                    AnalyticsUtil.INSTANCE.logButton(buttonName, AnalyticsUtil.PathName.FOLLOWING);
                    break;
                case CATEGORIES_PROFILE:
                    AnalyticsUtil.INSTANCE.logButton(buttonName, AnalyticsUtil.PathName.NONE);
                    break;
                case FOLLOWERS_PROFILE:
                    AnalyticsUtil.INSTANCE.logButton(buttonName, AnalyticsUtil.PathName.FOLLOWERS);
                    break;
                case CATEGORIES_INITIAL:
                    AnalyticsUtil.INSTANCE.logButton(buttonName, AnalyticsUtil.PathName.NONE);
                    break;
                case FOLLOWING_INITIAL:
                    AnalyticsUtil.INSTANCE.logButton(buttonName, AnalyticsUtil.PathName.INITIAL_RECOMMEND);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles results that arrive while requestedFrom is non-zero. It returns early when there are
     * no nodes and mShowEmptyView is false. An existing adapter receives the channel's whole node
     * list through resetNodesList rather than only the new page; without an adapter, the grid
     * (tablet) or phone layout is built from the nodes.
     */
    protected void onAddVideo2FeedFromChannelSuccess(final Channel channel) {
        List<ChannelNode> videoNodes = null;
        if (channel != null && channel.hasNodes()) {
            videoNodes = channel.getNodes();
        }

        Timber.d("onAddVideo2FeedFromChannelSuccess: " + channel);

        if ((videoNodes == null) && !mShowEmptyView) {
            Timber.e("onAddVideo2FeedFromChannelSuccess: Null channel OR videos list");
            return;
        }


        // The adapter is read from the view rather than from mAdapter, so it covers whatever the
        // base layout code installed.
        Video2RecyclerAdapter recyclerAdapter = (Video2RecyclerAdapter)recyclerView.getAdapter();

        if (recyclerAdapter != null) {
            recyclerAdapter.resetNodesList(videoNodes);
            recyclerAdapter.notifyDataSetChanged();
        }
        else if (isTablet) {
            populateGridLayout(videoNodes);
        } else {
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            populatePhoneLayout(videoNodes, DisplayHelper.getConfiguration());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        
        hideProgressBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super saves state; from here until onResume, loader callbacks drop their
        // results.
        mIsSavedStatePassed = true;
    }

    /**
     * Receives the followed-item count from processFollowAction; a null listener is allowed and
     * simply skipped.
     */
    public void setItemsCountStateChangedListener(final ItemsCountChangeListener listener) {
        mItemsCountStateChangedListener = listener;
    }
}
