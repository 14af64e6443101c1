/*
 * Shows one creator's uploaded videos or objects, chosen by the tab type, in a recycler list. The
 * author id and tab type are turned into two channel ids in the ChannelRepository. Requests go to
 * the author's own channel, either the id itself or the id plus "_OBJECTS". The list is drawn from
 * a shared display channel, "#CreatorVideos" or "#CreatorObjects". A RepositoryGetNodesEvent for
 * the author's channel triggers the redraw. Profile changes, reconnects and pull-to-refresh clear
 * both channels and request again, and paging asks for 20 more items while fewer than the server
 * total are loaded.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.adapter.CreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.event.UserProfileEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CreatorFragmentR extends BaseChannelFragmentR {

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back, so the author and tab
     * survive the fragment being rebuilt.
     */
    private static final String AUTHOR_ID = "author_id";
    private static final String TAB_TYPE = "tab_type";

    /**
     * Set by newInstance, by a UserProfileEvent or from saved state; while null, dataRequest and
     * refreshVideoList do nothing.
     */
    private String mAuthorID;

    /**
     * Every branch tests only for VIDEOS, so UNKNOWN and OBJECTS both take the objects path with
     * the "_OBJECTS" channel.
     */
    private TabType mTabType = TabType.UNKNOWN;
    /**
     * Holds the adapter last built by getRecyclerAdapter, so onResume can redraw it.
     */
    private Video2RecyclerAdapter mVideo2RecyclerAdapter;
    @Inject
    ChannelRepository mChannelRepository;

    public static final Integer FOLLOWERS_COUNT_DEFAULT_VALUE = -1;

    public CreatorFragmentR() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * The author id and tab type go into fields, not the arguments bundle; after recreation they
     * come back only through the saved state restored in onCreate.
     */
    public static Fragment newInstance(TabType type, String authorId) {
        CreatorFragmentR creatorFragment = new CreatorFragmentR();
        creatorFragment.mTabType = type;
        Bundle args = new Bundle();
        if (type == TabType.VIDEOS) {
            args.putString("ARG_CHANNEL_ID", "#CreatorVideos");
        } else {
            args.putString("ARG_CHANNEL_ID", "#CreatorObjects");
        }
        creatorFragment.setArguments(args);
        creatorFragment.mAuthorID = authorId;

        return creatorFragment;
    }

    /**
     * Redraws the list from the shared display channel. The current adapter can be updated in
     * place only when it is a live Video2RecyclerAdapter and the server is reachable; otherwise
     * the channel goes to the base class's onVideo2FeedFromChannelSuccess.
     */
    private void updateVideoList() {
        Channel newChannel;
        if (mTabType == TabType.VIDEOS) {
            newChannel = channelRepository.getChannel("#CreatorVideos");
        } else {
            newChannel = channelRepository.getChannel("#CreatorObjects");
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // OfflineRecyclerAdapter is tested first because getRecyclerAdapter stores it as a
        // Video2RecyclerAdapter, so it would pass the second test; a null adapter fails the
        // instanceof test and also takes this branch.
        if (adapter instanceof OfflineRecyclerAdapter ||
                !(adapter instanceof Video2RecyclerAdapter) ||
                !NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            onVideo2FeedFromChannelSuccess(newChannel);
        } else {
            hideProgressBar();
            Video2RecyclerAdapter video2RecyclerAdapter = (Video2RecyclerAdapter) adapter;
            video2RecyclerAdapter.resetNodesList(newChannel.getNodes());

            // With no nodes, a single null entry is put at position 0, so the adapter never holds
            // zero items after this reset.
            if (newChannel.getNodes() == null || newChannel.getNodes().size() == 0) {
                video2RecyclerAdapter.add(0, null);
            }

            video2RecyclerAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh spinner that refreshVideoList started, on both branches.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void OnUserProfileEvent(UserProfileEvent userProfileEvent) {
        // A new author replaces the old one, and both of its channels are cleared and fetched
        // again.
        mAuthorID = userProfileEvent.mAuthorID;
        refreshVideoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the base class's empty-view flag before any data arrives, so an empty creator shows
        // the empty view.
        mShowEmptyView = true;
        removeVerticalDivider();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoItemDecor = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tab type is stored as its ordinal, so values()[ordinal] gives back the same constant
        // only while the TabType order stays the same.
        if (savedInstanceState != null) {
            mAuthorID = savedInstanceState.getString(AUTHOR_ID);
            mTabType = TabType.values()[savedInstanceState.getInt(TAB_TYPE)];
        }

        // The fetch starts in onCreate, before the view exists; the answer arrives later as a
        // RepositoryGetNodesEvent.
        dataRequest();
    }

    /**
     * Fetches only when makeCreatorChannel returns true, and fetches from the author's channel,
     * not the display channel. VIDEOS calls getNodes(true); any other tab calls getObjects(true).
     */
    public void dataRequest() {
        if (mAuthorID != null) {
            if (mTabType == TabType.VIDEOS) {
                if (channelRepository.makeCreatorChannel(mAuthorID)) {
                    channelRepository.getChannel(mAuthorID).getNodes(true);
                }
            } else {
                // For example, author "abc" on the objects tab uses the channel "abc_OBJECTS".
                String creatorObjId = mAuthorID + "_OBJECTS";
                if (channelRepository.makeCreatorChannel(creatorObjId)) {
                    channelRepository.getChannel(creatorObjId).getObjects(true);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on through the event bus to its subscribers.
        eventBus.post(new ConfigurationChangeEvent(newConfig));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AUTHOR_ID, mAuthorID);
        // Stored as an int ordinal; onCreate turns it back into a TabType.
        outState.putInt(TAB_TYPE, mTabType.ordinal());
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Only a new connection triggers a reload; a lost connection leaves the list as it is.
        if (event.isConnected()) {
            refreshVideoList();
        }
    }

    @Override
    protected void getNextPageVideosFromServer() {
        String channelId;
        if (mTabType == TabType.VIDEOS) {
            channelId = mAuthorID;
        } else { // OBJECTS
            channelId = mAuthorID + "_OBJECTS";
        }
        // Paging needs the author's channel to exist first, which means a dataRequest has already
        // run.
        if (!channelRepository.hasChannel(channelId)) {
            return;
        }
        Channel newChannel;
        if (mTabType == TabType.VIDEOS) {
            newChannel = channelRepository.getChannel("#CreatorVideos");
        } else { //OBJECTS
            newChannel = channelRepository.getChannel("#CreatorObjects");
        }
        // The loaded count comes from the display channel. With 20 items shown and a server total
        // of 45, 20 < 45, so one more page of 20 is requested; at 45 of 45 nothing happens.
        if (newChannel.getNodes() == null) {
            return;
        }
        int total = newChannel.getServersTotalItemsCount();
        int currentChannelSize = newChannel.getNodes().size();
        if (currentChannelSize < total) {
            // The next page is requested only when makeCreatorChannel returns true, just as in
            // dataRequest.
            if (channelRepository.makeCreatorChannel(channelId)) {
                if (mTabType == TabType.VIDEOS) {
                    channelRepository.getNextChannelPage(channelId, 20);
                } else { //OBJECTS
                    channelRepository.getNextChannelPageObjects(channelId, 20);
                }
            }
        }
    }

    /**
     * Creates the adapter for the creator's items, or an offline adapter when the server
     * can't be reached.
     *
     * @param nodeList     Entire channel node items
     * @param videoUploads Uploading video items
     * @param videos       Video items
     * @return Recycler adapter for this fragment
     */
    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodeList, List<VideoUploadItem> videoUploads, List<Video2> videos) {
        // Also stores the adapter in mVideo2RecyclerAdapter. Only nodeList is used to build it.
        String id = getChannelId();
        Context activityContext = getActivity();
        // A CreatorRecyclerAdapter is built when the server is reachable, or for the "#Downloaded"
        // channel or any "#gvr#" channel even when offline. Item menu clicks go to ApplicationUtil
        // with the activity taken when the adapter is built.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false) || ("#Downloaded").equals(id) || id.startsWith("#gvr#")) {
            mVideo2RecyclerAdapter = new CreatorRecyclerAdapter(nodeList, id, new VideoItemViewHolder.IVideoItemOnMenuClick() {
                @Override
                public boolean processClick(@NonNull VideoItemMenuEvent mVideoItemMenuEvent) {
                    return ApplicationUtil.processVideoItemMenuEvent(activityContext, mVideoItemMenuEvent);
                }
            });
        } else {
            mVideo2RecyclerAdapter = new OfflineRecyclerAdapter();
        }
        return mVideo2RecyclerAdapter;
    }

    @Override
    public void onClear() {
        if (!canHandleEvent()) {
            return;
        }
        // Puts an empty CreatorRecyclerAdapter in place whatever the network state. Unlike reset,
        // it removes no channel.
        List<ChannelNode> list = new ArrayList<>();
        Context activityContext = getActivity();
        RecyclerView.Adapter adapter = new CreatorRecyclerAdapter(list, getChannelId(), new VideoItemViewHolder.IVideoItemOnMenuClick() {
            @Override
            public boolean processClick(@NonNull VideoItemMenuEvent videoItemMenuEvent) {
                return ApplicationUtil.processVideoItemMenuEvent(activityContext, videoItemMenuEvent);
            }
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Subscribe
    public void onRepositoryGetNodes(RepositoryGetNodesEvent sampleEvent) {
        // Events for other channels, or events that arrive while canHandleEvent is false, are
        // ignored; the redraw then reads the display channel, not the event's channel.
        String channelId = mTabType == TabType.VIDEOS ? mAuthorID : mAuthorID + "_OBJECTS";
        if (!canHandleEvent() || !TextUtils.equals(sampleEvent.getChannelId(), channelId)) {
            return;
        }
        updateVideoList();
        Activity activity = getActivity();
        // The toast shows only when the event's result is 1, the fragment can handle foreground
        // events and an activity is attached; the list is redrawn either way.
        if (canHandleForegroundEvent() && sampleEvent.getResult() == 1 && activity != null) {
            String message = activity.getString(R.string.action_cannot_reach_server);
            Toast360.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws any rows that changed while the fragment was paused.
        if (mVideo2RecyclerAdapter != null) {
            mVideo2RecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshVideoList() {
        // A null id does nothing and an empty id is logged. Otherwise the author's channel nodes
        // are set to null and the display channel's to an empty list, and then a new fetch starts.
        if (mAuthorID != null) {
            if (TextUtils.isEmpty(mAuthorID)) {
                Timber.e("Creator ID is empty");
                return;
            }
            // Only the channels of the current tab are cleared; those of the other tab are left
            // alone.
            if (mTabType == TabType.VIDEOS) {
                if (channelRepository.hasChannel(mAuthorID)) {
                    channelRepository.getChannel(mAuthorID).setNodes(null);
                }
                if (channelRepository.hasChannel("#CreatorVideos")) {
                    channelRepository.getChannel("#CreatorVideos").setNodes(new ArrayList<>());
                }
            } else {
                if (channelRepository.hasChannel(mAuthorID + "_OBJECTS")) {
                    channelRepository.getChannel(mAuthorID + "_OBJECTS").setNodes(null);
                }
                if (channelRepository.hasChannel("#CreatorObjects")) {
                    channelRepository.getChannel("#CreatorObjects").setNodes(new ArrayList<>());
                }
            }
            // The spinner runs until updateVideoList ends it once the matching
            // RepositoryGetNodesEvent arrives.
            mSwipeRefreshLayout.setRefreshing(true);
            dataRequest();
        }
    }

    public void reset() {
        if (!canHandleEvent()) {
            return;
        }
        // Passing an empty list makes getRecyclerAdapter build a fresh adapter, online or offline,
        // and store it in mVideo2RecyclerAdapter.
        Video2RecyclerAdapter newAdapter = getRecyclerAdapter(new ArrayList<>(), null, null);
        if (recyclerView != null) {
            recyclerView.setAdapter(newAdapter);
        }
        // Removes only the display channel of this tab; the author's channel stays in the
        // repository.
        if (mTabType == TabType.VIDEOS) {
            channelRepository.removeChannel("#CreatorVideos");
        } else {
            channelRepository.removeChannel("#CreatorObjects");
        }
    }
}
