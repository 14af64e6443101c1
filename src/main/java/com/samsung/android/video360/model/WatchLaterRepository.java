/*
 * Keeps the user's watch-later list in the channel named "bookmarks" held by ChannelRepository,
 * and announces each change by posting UpdateWatchLaterEvent on the Otto bus. Adds and removes go
 * to the server first through updateWatchLaterData. The local node list changes only in the
 * success branch of the Retrofit callback. Queries such as contains, size and the 3D/video split
 * read that same node list on each call and treat a null list as empty. Login and network
 * reconnection trigger refresh, while logout resets the channel.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.UpdateWatchLaterEvent;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Hosts user watch later data
 * Listeners:
 * * LoggedInEvent, LoggedOutEvent, NetworkChangeEvent.
 * Event:
 * * UpdateWatchLaterEvent
 * <p>
 */
public class WatchLaterRepository {

    /**
     * Page size for refresh: at most this many bookmark items are requested, starting at offset 0.
     */
    private static int WATCH_LATER_LIMIT = 100;

    /**
     * These fields are filled by the inject(this) call in the constructor and are null until it
     * returns.
     */
    @Inject
    Video360RestV2Service mRestService;

    @Inject
    ChannelRepository mChannelRepository;
    @Inject
    ServiceChannelRepository mServiceChannelRepository;

    @Inject
    Bus mBus;

    @Inject
    Context mContext;

    public WatchLaterRepository() {
        Video360Application.getApplication().getVideo360Component().inject(this);
        // Registration must follow injection, since mBus is itself an injected field; after this
        // the @Subscribe methods below start receiving login, logout and network events.
        mBus.register(this);
    }

    public void addToWatchLater(final Video2 video, final AnalyticsUtil.PathName pathName) {
        if(contains(video.getId())){
            Toast360.makeText(mContext,
                    R.string.already_added_to_watch_later, Toast.LENGTH_LONG).show();
        } else {
            addVideo(video, new Runnable() {
                @Override
                public void run() {
                    // addVideo also runs this callback after a network failure, when nothing was
                    // added, so this check limits the success toast and the analytics "on" event
                    // to the case where the node really landed in the list.
                    if (!contains(video.getId())) {
                        return;
                    }
                    Toast360.makeText(mContext,
                            R.string.added_to_watch_later, Toast.LENGTH_LONG).show();
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.WATCH_LATER, pathName,
                            video.getId(), video.getName(), "on", null);
                }
            });
        }
    }

    public void addVideo(final ChannelNode node, final Runnable runnable) {
        // For an add the node id goes in the third argument; removeVideo passes it in the fourth.
        Call<ResponseBody> call = mRestService.updateWatchLaterData(null, null, node.getId(), null, null);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response with an error status changes nothing: no list update, no event, and
                // the runnable is not run.
                if (response.isSuccessful()) {
                    // Builds a new list from the current nodes plus the new one; a null list
                    // starts empty, so the first add gives a one-element list. No duplicate check
                    // is made here.
                    List<ChannelNode> nodes = new ArrayList<>();
                    Channel channel = mChannelRepository.getChannel("bookmarks");
                    List<ChannelNode> nodesFromChannel = channel.getNodes();
                    if (nodesFromChannel != null) {
                        nodes.addAll(nodesFromChannel);
                    }
                    nodes.add(node);

                    channel.setNodes(nodes);

                    mBus.post(new UpdateWatchLaterEvent());

                    // The channel already holds the new node at this point, so a contains() check
                    // inside the runnable finds it.
                    if (runnable != null) {
                        runnable.run();
                    }

                    Timber.i(String.format("Video %s added to watch later", node.getId()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the user sees a toast and the runnable still runs, so
                // callers cannot take the runnable as proof that the add happened.
                Timber.e(t.getMessage());
                Toast360.makeText(mContext,
                        R.string.action_cannot_reach_server, Toast.LENGTH_SHORT).show();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public boolean contains(String videoId) {
        Channel channel = mChannelRepository.getChannel("bookmarks");
        List<ChannelNode> nodes = channel.getNodes();
        if (nodes != null) {
            // Compares each node's id field with equals, stopping at the first match.
            for (ChannelNode node : nodes) {
                if (node.id.equals(videoId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Together with getVideoList this splits the bookmarks by is3DObject, sending each node to
     * exactly one of the two lists in its original order; both return a new list, empty when there
     * are no nodes.
     */
    public List<ChannelNode> get3DObjectList() {
        Channel channel = mChannelRepository.getChannel("bookmarks");
        List<ChannelNode> nodes = channel.getNodes();
        List<ChannelNode> objectList = new ArrayList<>();
        if (nodes != null) {
            for (ChannelNode node : nodes) {
                if (node.is3DObject()) {
                    objectList.add(node);
                }
            }
        }
        return objectList;
    }

    public List<ChannelNode> getVideoList() {
        Channel channel = mChannelRepository.getChannel("bookmarks");
        List<ChannelNode> nodes = channel.getNodes();
        List<ChannelNode> videoList = new ArrayList<>();
        if (nodes != null) {
            for (ChannelNode node : nodes) {
                if (!node.is3DObject()) {
                    videoList.add(node);
                }
            }
        }
        return videoList;
    }

    /**
     * Request server and update local watch later list
     */
    public void refresh() {
        ChannelItemsCache.getPlaylistData("bookmarks", mServiceChannelRepository, 0, WATCH_LATER_LIMIT, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                // Items past the limit are not fetched: a server total of 120 only logs this
                // error, and at most the first 100 are requested.
                if (channel.getServersTotalItemsCount() > WATCH_LATER_LIMIT) {
                    Timber.e("User have more items that watch later limit " + WATCH_LATER_LIMIT);
                }
                mBus.post(new UpdateWatchLaterEvent());
            }

            @Override
            public void onFailure(final String message) {
                // A failed refresh only logs; listeners get no event.
                Timber.e(message);
            }
        });
    }

    public void removeVideo(final ChannelNode node, final Runnable runnable) {
        Call<ResponseBody> call = mRestService.updateWatchLaterData(
                null, null, null, node.getId(), null);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Channel channel = mChannelRepository.getChannel("bookmarks");
                    List<ChannelNode> nodes = channel.getNodes();
                    // indexOf relies on ChannelNode equality, while the removal below goes by id.
                    // A node missing locally logs an error, posts no event and skips the runnable,
                    // even though the server accepted the request.
                    int position = nodes == null ? -1 : nodes.indexOf(node);
                    if (position >= 0) {
                        channel.removeVideo(node.getId());
                        // This event form carries the removed node, unlike the no-argument form
                        // posted after adds and refreshes.
                        mBus.post(new UpdateWatchLaterEvent(true, node));

                        if (runnable != null) {
                            runnable.run();
                        }

                        Timber.i(String.format("Video %s removed from watch later", node.getId()));
                    } else {
                        Timber.e(String.format("Video %s was not removed from watch later", node.getId()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e(t.getMessage());
                Toast360.makeText(mContext,
                        R.string.action_cannot_reach_server, Toast.LENGTH_SHORT).show();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    public int size() {
        Channel channel = mChannelRepository.getChannel("bookmarks");
        List<ChannelNode> nodes = channel.getNodes();
        // Counts 3D objects and videos alike; 0 when the list is null.
        return nodes == null ? 0 : nodes.size();
    }

    @Subscribe
    public void onLoggedIn(final LoggedInEvent event) {
        Timber.d("LoggedInEvent");
        refresh();
    }

    @Subscribe
    public void onLoggedOut(final LoggedOutEvent event) {
        Timber.d("LoggedOutEvent");
        Channel channel = mChannelRepository.getChannel("bookmarks");
        // Clears the local list without any server call.
        channel.reset();
        mBus.post(new UpdateWatchLaterEvent());
    }

    @Subscribe
    public void onNetworkChangeEvent(final NetworkChangeEvent event) {
        Timber.d("onNetworkChangeEvent");
        // Only a change to connected triggers a refresh; a disconnect is ignored.
        if (event.isConnected()) {
            refresh();
        }
    }
}
