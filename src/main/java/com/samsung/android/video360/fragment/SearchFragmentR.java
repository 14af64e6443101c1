/*
 * Shows search results for either videos (search type 0, channel "#SearchVideo") or creators (type
 * 1, channel "#SearchChannel"), reading the result nodes from that channel in the channel
 * repository. Searches run through the injected SearchUtil, which takes this fragment as its
 * listener in onResume. Results arrive as SearchNodesGetEvent on the event bus and are either
 * swapped into the current adapter or handed to the base class to rebuild the list.
 * Pull-to-refresh restarts the search at offset 0, and reaching the bottom asks for the next page
 * of 20.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.SearchCreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.SearchVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.SearchNodesGetEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.SearchUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchFragmentR extends BaseChannelFragmentR {

    /**
     * Argument key for the search mode: 0 is video search, 1 is creator search.
     */
    public static final String ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE";
    /**
     * Decides which adapter is built, which search options are reset and which result events are
     * accepted.
     */
    private int searchType;
    @Inject
    ServiceChannelRepository serviceChannelRepository;
    @Inject
    SearchUtil searchUtil;

    /**
     * Redraws the list from results already held in the repository. It does nothing while
     * SearchUtil is still updating the matching search, because the fresh results will come as a
     * SearchNodesGetEvent. It also does nothing if the channel is missing.
     */
    private void getVideo2FeedFromChannel() {
        Channel channel = channelRepository.getChannel(channelId);

        if (channel == null) {
            Timber.e("getVideo2FeedFromChannel: Error finding channel with id " + channelId);
            return;
        } else if (searchType == 0 && !searchUtil.isSearchUpdating("#SearchVideo")) {
            Timber.d("getVideo2FeedFromChannel: Re populating search channel videos...");
            if(canHandleEvent()) {
                onVideo2FeedFromChannelSuccess(channel);
            }
        } else if (searchType == 1 && !searchUtil.isSearchUpdating("#SearchChannel")) {
            if(canHandleEvent()) {
                onVideo2FeedFromChannelSuccess(channel);
            }
        }
    }

    public static Fragment newInstance(String channelId) {
        return newInstance(channelId, 0);
    }

    /**
     * The mode is written both to the field and to the arguments. Only the arguments survive when
     * the system recreates the fragment, so onCreate reads it back from them.
     */
    public static Fragment newInstance(String channelId, int mode) {
        SearchFragmentR fragment = new SearchFragmentR();
        fragment.setSearchType(mode);
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", channelId);
        args.putInt(SearchFragmentR.ARG_SEARCH_TYPE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Installs an adapter over an empty node list, which leaves the result list with no rows.
     */
    private void reset() {
        if(canHandleEvent()) {
            Video2RecyclerAdapter recyclerAdapter = getRecyclerAdapter(new ArrayList<ChannelNode>(), null, null);
            if (recyclerView != null) {
                recyclerView.setAdapter(recyclerAdapter);
            }
        }
    }

    private void setSearchType(int mode) {
        this.searchType = mode;
    }

    @Override
    protected void getNextPageVideosFromServer() {
        Timber.d("Reach bottom of the channel search fragment");
        Channel channel = channelRepository.getChannel(channelId);
        searchUtil.getPageFromServer(channel, 20);
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodesList, List<VideoUploadItem> uploadingItems, List<Video2> createdVideos) {
        final Context activityContext = getActivity();
        final VideoItemViewHolder.IVideoItemOnMenuClick menuClickListener = new VideoItemViewHolder.IVideoItemOnMenuClick() {
            @Override
            public boolean processClick(@NonNull VideoItemMenuEvent videoItemMenuEvent) {
                return ApplicationUtil.processVideoItemMenuEvent(activityContext, videoItemMenuEvent);
            }
        };
        if (searchType == 1) {
            return new SearchCreatorRecyclerAdapter(nodesList, channelId, menuClickListener);
        }
        return new SearchVideoRecyclerAdapter(nodesList, channelId, getFragmentManager(),
                menuClickListener);
    }

    @Override
    public void onClear() {
        reset();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        eventBus.post(new ConfigurationChangeEvent(newConfig));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and reading the mode both happen before super.onCreate, so searchUtil and
        // searchType are ready for anything the base class sets up.
        Video360Application.getApplication().getVideo360Component().inject(this);
        if (getArguments() != null) {
            searchType = getArguments().getInt(ARG_SEARCH_TYPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone, so the fragment holds no decoration from the old view.
        mVideoItemDecor = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        searchUtil.setListener(this);

        // Dismisses popups on the view holders the adapter keeps, passes other holder kinds to
        // onViewRecycled, then rebinds every row.
        Video2RecyclerAdapter videoAdapter = (Video2RecyclerAdapter) recyclerView.getAdapter();
        if (videoAdapter != null) {
            for (RecyclerView.ViewHolder vh : videoAdapter.getVHs()) {
                if (vh instanceof SubchannelItemViewHolder) {
                    SubchannelItemViewHolder shvh = (SubchannelItemViewHolder) vh;
                    shvh.doDismissPopup();
                } else if (vh instanceof VideoItemViewHolder) {
                    VideoItemViewHolder vivh = (VideoItemViewHolder) vh;
                    vivh.doDismissPopup();
                } else {
                    videoAdapter.onViewRecycled(vh);
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onScrollToItem(ScrollToItemEvent event) {
        scrollToTop(event.mChannelId, true);
    }

    @Subscribe
    public void onSearchNodesGetEvent(SearchNodesGetEvent event) {
        // An instance accepts only results for its own mode. The event's channel id must also
        // equal this fragment's channelId.
        boolean isVideoSearch = ((searchType == 0) && event.getChannelId().equals("#SearchVideo"));
        boolean isCreatorSearch = ((searchType == 1) && event.getChannelId().equals("#SearchChannel"));
        Channel channel = channelRepository.getChannel(channelId);
        if(canHandleEvent() && event.getChannelId().equals(channelId) && (channel != null) &&
                (isVideoSearch || isCreatorSearch)) {
            Timber.i("SearchNodesGetEvent channelId:"+channelId);
            boolean update = false;
            // A result of 1 invalidates the list. Any other result invalidates it only on a first
            // page, where the current offset is 0. Example: a creator reply with result 2 while
            // the user offset is 20 gives update false, so the rows are replaced in place.
            if (event.getResult() == 1) {
                update = true;
            } else {
                if (isCreatorSearch){
                    update = (searchUtil.getUserSearchOptions().getOffset() == 0);
                } else {
                    update = (searchUtil.getVideoSearchOptions().getOffset() == 0);
                }
            }
            onVideo2FeedFromChannelSuccess(channel, update);
        }

    }


    /**
     * If invalidateList is false and a Video2RecyclerAdapter is already set, that adapter gets the
     * new nodes and a full rebind. Otherwise the base handler builds the list. A channel without
     * nodes gives a null list, which only gets past the first check when mShowEmptyView is set.
     */
    protected void onVideo2FeedFromChannelSuccess(Channel channel, boolean invalidateList) {
        List<ChannelNode> channelNodes = null;

        if (channel != null && channel.hasNodes()) {
            channelNodes = channel.getNodes();
        }
        Timber.d("onVideo2FeedFromChannelSuccess: " + channel);
        if (channelNodes == null && !mShowEmptyView) {
            Timber.e("onVideo2FeedFromChannelSuccess: Null channel OR videos list");
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!invalidateList && adapter != null && adapter instanceof Video2RecyclerAdapter) {
            Video2RecyclerAdapter videoAdapter = (Video2RecyclerAdapter)adapter;
            videoAdapter.resetNodesList(channelNodes);
            videoAdapter.notifyDataSetChanged();
            hideProgressBar();
            return;
        }
        super.onVideo2FeedFromChannelSuccess(channel);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets a channel with no nodes pass the null check in onVideo2FeedFromChannelSuccess
        // instead of returning early.
        mShowEmptyView = true;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        mSwipeRefreshLayout.setLayoutParams(params);

        // Draws results already in the repository. The progress bar is hidden even if nothing was
        // drawn, because later results arrive by event.
        getVideo2FeedFromChannel();
        hideProgressBar();
    }

    @Override
    protected void refreshVideoList() {
        adjustItemAnimations();
        SearchUtil searchUtil;
        // With the server reachable, the base refresh runs and the current search restarts at
        // offset 0 with a count of 20. The reply therefore counts as a first page in
        // onSearchNodesGetEvent.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            super.refreshVideoList();

            if (searchType == 0) {
                searchUtil = this.searchUtil;

                searchUtil.getVideoSearchOptions().setOffset(0);

                searchUtil.getVideoSearchOptions().setCount(20);
                searchUtil.performSearch(searchUtil.getVideoSearchOptions(), "#SearchVideo");
            } else {
                searchUtil = this.searchUtil;

                searchUtil.getUserSearchOptions().setOffset(0);

                searchUtil.getUserSearchOptions().setCount(20);
                searchUtil.performSearchByCreator(searchUtil.getUserSearchOptions());
            }

        } else {
            // The dialog's OK button calls refreshVideoList again, which repeats the availability
            // check. The spinner is stopped while the dialog is up.
            NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), getActivity().getSupportFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    refreshVideoList();// Try to retry again the connect manually
                }

                @Override
                public void onCancelClicked() {

                }
            });
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

}
