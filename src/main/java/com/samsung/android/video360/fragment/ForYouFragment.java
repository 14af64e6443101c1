/*
 * Shows the For You channel list for a user who follows something, and keeps the shared follow
 * counts current. onCreate resets the cached channel, registers a private bus listener and asks
 * the profile proxy for the user's follow counts. The response stores the channel, category and
 * total counts in MyProfileRepository. A positive total makes the list visible and reloads it. A
 * zero total posts ForYouRecommendedEvent with action 2, which ForYouRootFragment answers by
 * refreshing its tabs. Each follow action seen by the listener repeats the query. Several
 * overrides only call the superclass version.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ForYouFragment extends ChannelFragmentR {

    /**
     * Holds the follow counts written in getProfileData; ForYouRootFragment reads
     * getTotalFollowingCount from its own injected MyProfileRepository to choose its child.
     */
    @Inject
    MyProfileRepository mMyProfileRepository;

    @Inject
    UserProfileDataProxy userProfileDataProxy;

    /**
     * Registered in onCreate and unregistered in onDestroy, so follow events still reach it while
     * the view is destroyed and recreated.
     */
    private UpdateContentController mUpdateContentController = new UpdateContentController();

    /**
     * GalleryVideosFragment stores its channel id under the same ARG_CHANNEL_ID key.
     */
    public static ForYouFragment newInstance(String channelId) {
        ForYouFragment fragment = new ForYouFragment();
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", channelId);
        fragment.setArguments(args);

        return fragment;
    }

    public ForYouFragment() {
        // Injection runs in the constructor, so channelRepository and eventBus are set before
        // onCreate uses them.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository may have no channel for this id yet; reset is skipped in that case.
        Channel channel = channelRepository.getChannel(channelId);
        if (channel != null) {
            channel.reset();
        }

        eventBus.register(mUpdateContentController);
        getProfileData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; Otto's Bus throws if asked to unregister an
        // object that is not registered.
        eventBus.unregister(mUpdateContentController);
        super.onDestroy();
    }

    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
    }

    @Override
    protected void getNextPageVideosFromServer() {
        super.getNextPageVideosFromServer();
    }

    @Subscribe
    @Override
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        super.onGetChannelNodesResult(event);
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodes, List<VideoUploadItem> uploadList, List<Video2> unSyncedList) {
        return super.getRecyclerAdapter(nodes, uploadList, unSyncedList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        super.setMenuVisibility(menuVisible);
    }

    @Subscribe
    @Override
    public void onScrollToItem(ScrollToItemEvent event) {
        super.onScrollToItem(event);
    }

    /**
     * The result arrives through a callback, so the view may be gone or not yet created when it
     * runs; both branches null-check recyclerView.
     */
    private void getProfileData() {

        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onResponse(UserInformationNode userInfo) {
                mMyProfileRepository.setFollowingCategoriesCount(userInfo.getFollowingCategoriesCount());
                mMyProfileRepository.setFollowingChannelsCount(userInfo.getFollowingCount());
                // The total is channels plus categories; for example, 3 followed channels and 2
                // categories store 5, which takes the list branch below.
                mMyProfileRepository.setTotalFollowingCount(userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount());
                if (mMyProfileRepository.getTotalFollowingCount() > 0) {
                    Timber.d("before list update");
                    ViewGroup recyclerView = ForYouFragment.this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // The spinner is shown before the reload so it covers the time
                    // refreshVideoList takes to fetch.
                    showProgressBar();
                    refreshVideoList();
                } else {
                    // With no follows, the root fragment's refreshTabs computes mode 0 and swaps
                    // this fragment for RecommendForYouFragment.
                    eventBus.post(new RecommendForYouFragment.ForYouRecommendedEvent(2));
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the stored counts keep their previous values; the list is only made
                // visible and is not reloaded.
                Timber.e ("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
                ViewGroup recyclerView = ForYouFragment.this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Follow or unfollow actions can change the total, so each one re-queries the profile; a drop
     * to zero can move the root to recommendations.
     */
    private class UpdateContentController {

        @Subscribe
        public void onFollowAction(FollowItemActionEvent event) {
                getProfileData();
        }
    }
}
