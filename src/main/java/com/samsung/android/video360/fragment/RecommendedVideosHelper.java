/*
 * Fills a recommended-videos RecyclerView with the nodes of one channel. The constructor finds the
 * list view and injects the channel repository. update stores the video and channel id, registers
 * on the Otto bus once, and asks the channel to load its nodes. The list is built only when a
 * matching RepositoryGetNodesEvent is posted. onDestroy detaches the adapter and layout manager
 * and unregisters from the bus.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RecommendedVideosHelper {
    @Inject
    ChannelRepository channelRepository;

    private Context context;
    private RecyclerView recommendedFeedRecyclerView;
    private String mChannelId;
    private Video2 mVideo;
    private Bus mEventBus;

    public RecommendedVideosHelper(View container) {
        this.recommendedFeedRecyclerView = (RecyclerView) container.findViewById(R.id.recommended_feed_recyclerview);
        this.context = Video360Application.getApplication().getApplicationContext();

        // Injection has to happen here, before any update call, because getVideo2FeedFromChannel
        // dereferences channelRepository.
        Video360Application.getApplication().getObjectGraph().inject(this);
    }

    public void update(Video2 video, String channelId){
        // setup -- this will invoke the method to get video2 feed from channels
        mVideo = video;
        mChannelId = channelId;

        // The helper registers only on the first update after construction or after onDestroy,
        // since onDestroy resets mEventBus to null.
        if(mEventBus == null) {
            mEventBus = Video360Application.getApplication().getEventBus();
            mEventBus.register(this);
        }

        // get video2 feed from channel
        getVideo2FeedFromChannel(false, false);
    }

    public void onDestroy(){
        recommendedFeedRecyclerView.setAdapter(null);
        recommendedFeedRecyclerView.setLayoutManager(null);

        if(mEventBus != null) {
            // unregister the event bus object
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            }catch(IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
    }

    /**
     * When list is true the view gets a single-column vertical list, otherwise a two-column grid.
     * Both fit in lm because GridLayoutManager extends LinearLayoutManager. Nested scrolling is
     * turned off so the list scrolls with its parent instead of on its own.
     */
    private void createAndSetLayoutManager(boolean list) {
        if (recommendedFeedRecyclerView != null) {
            LinearLayoutManager lm = null;
            if (list) {
                lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            } else {
                lm = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
            }

            lm.setRecycleChildrenOnDetach(true);
            recommendedFeedRecyclerView.setLayoutManager(lm);
            recommendedFeedRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void getVideo2FeedFromChannel(boolean forceUpdate, boolean forceNetwork) {
        // Get the list of items for the channel
        Channel channel = channelRepository.getChannel(mChannelId);
        // An unknown id is only logged, so no event handling follows and the list stays as it was.
        if (channel == null) {
            Timber.e("getVideo2FeedFromChannel: Error finding channel with id " + mChannelId);
        } else {
            Timber.d("channel.getNodes: " + channel);
            // The return value is not used here. The list is filled when the matching
            // RepositoryGetNodesEvent reaches onGetChannelNodesResult.
            channel.getNodes(forceUpdate);
        }
    }

    @Subscribe
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        // Events for other channels are ignored. A result of 0 is treated as success. Any other
        // value is logged as a failure, but the list is still rebuilt from the nodes the channel
        // currently holds.
        if (event.getChannelId().equals(mChannelId)) {
            Channel channel = channelRepository.getChannel(mChannelId);
            if (event.getResult() == 0) {
                List<ChannelNode> nodes = event.getChannelNodes();
                Timber.d("onGetChannelNodesResult: Nodes.size " + (nodes != null ? nodes.size() : null));
                updateVideoList(channel);
            } else {
                Timber.e("onGetChannelNodesResult: FAILURE");
                updateVideoList(channel);
            }
        }
    }

    /**
     * Every call creates a new layout manager and adapter, replacing the ones set by earlier
     * events.
     */
    private void updateVideoList(Channel channel) {
        createAndSetLayoutManager(true);

        Video2RecyclerAdapter videoRecyclerAdapter = new Video2RecyclerAdapter(channel.getNodes(), channel.getId());
        recommendedFeedRecyclerView.setAdapter(videoRecyclerAdapter);
    }
}
