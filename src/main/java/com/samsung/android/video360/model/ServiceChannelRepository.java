/*
 * Caches Channel objects by id and fills their node lists on demand, answering requests by posting
 * on the Otto bus rather than by return value. getNodes and getObjects post cached nodes at once
 * when allowed; otherwise they, like the package-private paging methods, start a server fetch
 * whose callback updates the channel, sets its state back to IDLE and posts a
 * RepositoryGetNodesEvent carrying 0 on success or 1 on failure. Creator fetches also copy their
 * nodes into the shared "#CreatorVideos" or "#CreatorObjects" channel. Video lookups go to the
 * injected ServiceVideoRepository, whose deletion events prune the cached channels here.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

import com.samsung.android.video360.event.ChannelRepositoryRefreshed;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.event.ServiceVideoDeletedEvent;
import com.samsung.android.video360.type.SearchOrder;
import com.samsung.android.video360.util.ChannelUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.jetty.util.StringUtil;

import timber.log.Timber;

public class ServiceChannelRepository implements Repository {

    /**
     * Holds every known channel by id. Entries come from putChannel, from getChannel's lazy
     * creation of the search and tag channels, and from fetch callbacks that create the creator
     * mirror channels; initialize empties it.
     */
    private final Map<String, Channel> mChannelMap = new HashMap<>();
    private final Bus mBus;
    private final ServiceVideoRepository mServiceVideoRepository;

    /**
     * Sort order sent with category fetches, starting at POPULAR. It is read when each request is
     * built, so changing it affects only later requests and does not refetch anything.
     */
    private SearchOrder mCategorySearchOrder = SearchOrder.POPULAR;

    @Inject
    ChannelItemsCache mGraphQLDataSource;

    public ServiceChannelRepository(final Bus bus, ServiceVideoRepository serviceVideoRepository) {
        mBus = bus;
        mServiceVideoRepository = serviceVideoRepository;
        // Registering on the bus is what lets onServiceVideoDeleted receive
        // ServiceVideoDeletedEvent posts, such as those sent by
        // ServiceVideoRepository.removeServiceVideo.
        bus.register(this);
    }

    /**
     * Loads one page of a creator's objects. Only channels based on an author id send a request;
     * any other channel, or a false result from ChannelUtil.serverRequestPreparation, returns
     * without posting an event.
     */
    private void getChannelObjectsFromServer(final String channelId, final int pageOffset,
                                             final int pageSize) {
        final Channel channel = getChannel(channelId);
        if (!ChannelUtil.serverRequestPreparation(pageOffset, channel)) {
            return;
        }

        if (channel.isBasedOnAuthorId()) {
            // The author id is the channel id with "_OBJECTS" removed, e.g. "abc_OBJECTS" gives
            // "abc".
            String authorId = StringUtil.replace(channelId, "_OBJECTS", "");
            ChannelItemsCache.requestObjectsByCreator(authorId, this, pageOffset,
                    pageSize, new ChannelItemsCache.ISearchChannelCallback() {
                        @Override
                        public void onSuccess(ChannelItemsCache.SearchChannelInfo channelInfo,
                                              List<ChannelNode> nodes) {
                            // Offset 0 replaces the whole list; a later page is appended only if
                            // it is non-empty and its offset equals the current count. Example:
                            // with 20 nodes held, a page at offset 20 is appended, but a late
                            // reply for offset 20 arriving after 40 nodes are held is dropped, so
                            // a page is never added twice.
                            if (pageOffset == 0) {
                                channel.setNodes(nodes);
                            } else {
                                if (!nodes.isEmpty() && channel.getNodes() != null
                                        && pageOffset == channel.getNodes().size()) {
                                    channel.appendNodes(nodes);
                                }
                            }

                            // The shared "#CreatorObjects" channel is created and registered on
                            // first use, then receives the same node list and the server total, so
                            // code reading that id sees the latest creator results.
                            Channel creatorObjectsChannel = getChannel("#CreatorObjects");
                            if (creatorObjectsChannel == null) {
                                creatorObjectsChannel = new Channel("#CreatorObjects", "",
                                        ServiceChannelRepository.this);
                                creatorObjectsChannel.setBasedOnAuthorId(true);
                                putChannel("#CreatorObjects", creatorObjectsChannel);
                            }
                            creatorObjectsChannel.setNodes(channel.getNodes());
                            creatorObjectsChannel
                                    .setServersTotalItemsCount(channelInfo.videoTotalCount);

                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            Timber.d("Paging: requestObjectsByCreator - onSuccess: Request for channelId #CreatorObjects"
                                    + "; channel = " + channel);

                            // The event carries the whole accumulated list, not just the new page.
                            mBus.post(new RepositoryGetNodesEvent(channelId, 0, channel.getNodes(), null));
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            Timber.e("Paging: requestObjectsByCreator - onFailure - Request category data error: " + errorMessage);
                            // No node list is sent on failure; listeners only get the failure
                            // code.
                            mBus.post(new RepositoryGetNodesEvent(channelId, 1, null));
                        }
                    });
        }
    }

    /**
     * Loads one page for a channel, choosing the request by channel kind: creator videos for
     * author-based channels, category data with the current search order for categories, and plain
     * channel data otherwise. The argument is any channel id, looked up with getChannel.
     */
    private void getChannelVideosFromServer(final String authorId, final int pageOffset,
                                            final int pageSize) {
        final Channel channel = getChannel(authorId);
        if (!ChannelUtil.serverRequestPreparation(pageOffset, channel)) {
            return;
        }

        if (channel.isBasedOnAuthorId()) {
            ChannelItemsCache.requestVideosByCreator(authorId, 0, this, pageOffset,
                    pageSize, new ChannelItemsCache.ISearchChannelCallback() {
                        @Override
                        public void onSuccess(ChannelItemsCache.SearchChannelInfo channelInfo,
                                              List<ChannelNode> nodes) {
                            // Unlike the objects path, the server total is stored on this channel
                            // as well as on the mirror channel.
                            channel.setServersTotalItemsCount(channelInfo.videoTotalCount);
                            // Same paging rule as getChannelObjectsFromServer: offset 0 replaces,
                            // a matching non-empty later page appends, anything else is dropped.
                            if (pageOffset == 0) {
                                channel.setNodes(nodes);
                            } else {
                                if (!nodes.isEmpty() && channel.getNodes() != null
                                        && pageOffset == channel.getNodes().size()) {
                                    channel.appendNodes(nodes);
                                }
                            }

                            // Copies the result into the shared "#CreatorVideos" channel, creating
                            // and registering it on first use.
                            Channel creatorVideosChannel = getChannel("#CreatorVideos");
                            if (creatorVideosChannel == null) {
                                creatorVideosChannel = new Channel("#CreatorVideos", "",
                                        ServiceChannelRepository.this);
                                creatorVideosChannel.setBasedOnAuthorId(true);
                                putChannel("#CreatorVideos", creatorVideosChannel);
                            }
                            creatorVideosChannel.setNodes(channel.getNodes());
                            creatorVideosChannel
                                    .setServersTotalItemsCount(channelInfo.videoTotalCount);

                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            Timber.d("Paging: requestVideosByCreator - onSuccess: Request for channelId #CreatorVideos"
                                    + "; channel = " + channel);

                            mBus.post(new RepositoryGetNodesEvent(authorId, 0, channel.getNodes(), null));
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            Timber.e("Paging: requestVideosByCreator - onFailure - Request category data error: " + errorMessage);
                            mBus.post(new RepositoryGetNodesEvent(authorId, 1, null));
                        }
                    });
        } else if (channel.isCategory()) {
            Timber.d("getChannelVideosFromServer for category id = " + authorId
                    + ", pageOffset = " + pageOffset + ", mCategorySearchOrder = " + mCategorySearchOrder);
            ChannelItemsCache.getCategoryData(authorId, this, pageOffset, pageSize,
                    mCategorySearchOrder, new ChannelItemsCache.IChannelCallback() {
                        @Override
                        public void onSuccess(Channel aChannel) {
                            Timber.d("Paging: getCategoryData onSuccess getCategoryData" +
                                    " for category " + authorId
                                    + "; aChannel = " + aChannel);
                            // For category and plain channels the data layer hands back a Channel
                            // and no page merging is done here; a null channel ends the request
                            // without any event.
                            if (aChannel != null) {
                                aChannel.setState(Channel.CHANNEL_STATE.IDLE);
                                mBus.post(new RepositoryGetNodesEvent(authorId, 0,
                                        aChannel.getNodes(), null));
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Timber.e("Paging: Request category data error: " + error);
                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            mBus.post(new RepositoryGetNodesEvent(authorId, 1, null));
                        }
                    });

        } else {

            ChannelItemsCache.getChannelData(authorId, this, pageOffset, pageSize,
                    new ChannelItemsCache.IChannelCallback() {

                        @Override
                        public void onSuccess(Channel aChannel) {
                            Timber.d("Paging: getChannelData onSuccess for channel " + authorId
                                    + "; aChannel = " + aChannel);
                            if (aChannel != null) {
                                aChannel.setState(Channel.CHANNEL_STATE.IDLE);
                                mBus.post(new RepositoryGetNodesEvent(authorId, 0,
                                        aChannel.getNodes(), null));
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Timber.e("Paging: Request channel data error: " + error);
                            if (channel != null) {
                                channel.setState(Channel.CHANNEL_STATE.IDLE);
                            }
                            mBus.post(new RepositoryGetNodesEvent(authorId, 1, null));
                        }
                    });
        }
    }

    @Override
    public Video2 findVideo(String videoId) {
        return mServiceVideoRepository.getServiceVideo(videoId);
    }

    public SearchOrder getCategorySearchOrder() {
        return mCategorySearchOrder;
    }

    /**
     * Returns the cached channel, or null for a null or empty id. Only "#SearchChannel",
     * "#SearchVideo" and "#VideoTag" are created on a miss; any other unknown id stays null.
     */
    @Override
    public Channel getChannel(String channelId) {
        Timber.d("getChannel(): " + channelId);
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        Channel chan = mChannelMap.get(channelId);
        if (chan == null) {
            if ("#SearchChannel".equals(channelId)) {
                chan = new Channel("#SearchChannel", "Search", this);
                mChannelMap.put(channelId, chan);
            } else if ("#SearchVideo".equals(channelId)) {
                chan = new Channel("#SearchVideo", "Search", this);
                mChannelMap.put(channelId, chan);
            } else if ("#VideoTag".equals(channelId)) {
                chan = new Channel("#VideoTag", "", this);
                mChannelMap.put(channelId, chan);
            }
        }

        return chan;
    }

    @Override
    public void getNodes(String channelId, boolean forceUpdate, int size) {
        // Enforces a minimum page of 20: a request for 10 fetches 20, one for 50 fetches 50.
        size = size < 20
                ? 20
                : size;
        Timber.w("getNodes(), channelId: " + channelId);
        // Reads the map directly rather than through getChannel, so the search and tag channels
        // are served here only once getChannel or putChannel has created them; an unknown id only
        // logs and posts nothing.
        Channel channel = mChannelMap.get(channelId);
        if (channel != null) {
            Timber.d("getNodes() - channel: " + channel.getDisplayName()
                    + ", channelId: " + channelId
                    + ", forceRefresh: " + forceUpdate);

            // A forced update always restarts at offset 0, which replaces the cached nodes in the
            // author-based path.
            if (forceUpdate) {
                getChannelVideosFromServer(channelId, 0, size);
            } else {

                List<ChannelNode> nodes = channel.getNodes();
                if (nodes == null) {
                    getChannelVideosFromServer(channelId, 0, size);
                } else {
                    Timber.d("getNodes() - Returning cached channel items");
                    // Cached nodes are answered at once with the three-argument event and no
                    // server call; an empty but non-null list still counts as cached.
                    mBus.post(new RepositoryGetNodesEvent(channelId, 0, nodes));
                }
            }
        } else {
            Timber.e("getNodes() called for unknown channel!!!");
        }
    }

    /**
     * Same cache-or-fetch logic as getNodes but through the objects fetch, with a fixed page size
     * of 20.
     */
    @Override
    public void getObjects(String channelId, boolean forceUpdate) {
        Timber.w("getObjects(), channelId: " + channelId);
        Channel channel = mChannelMap.get(channelId);
        if (channel != null) {
            Timber.d("getObjects() - channel: " + channel.getDisplayName()
                    + ", channelId: " + channelId
                    + ", forceRefresh: " + forceUpdate);

            if (forceUpdate) {
                getChannelObjectsFromServer(channelId, 0, 20);
            } else {

                List<ChannelNode> nodes = channel.getNodes();
                if (nodes == null) {
                    getChannelObjectsFromServer(channelId, 0, 20);
                } else {
                    Timber.d("getObjects() - Returning cached channel items");
                    mBus.post(new RepositoryGetNodesEvent(channelId, 0, nodes));
                }
            }
        } else {
            Timber.e("getObjects() called for unknown channel!!!");
        }
    }

    /**
     * Paging entry points for later pages; unlike getNodes they pass the page size through without
     * the minimum of 20 and always go to the server.
     */
    void getPageNodes(String channelId, int pageOffset, int pageSize) {
        getChannelVideosFromServer(channelId, pageOffset, pageSize);
    }

    void getPageObjects(String channelId, int pageOffset, int pageSize) {
        getChannelObjectsFromServer(channelId, pageOffset, pageSize);
    }

    public ServiceVideoRepository getServiceVideoRepository() {
        return mServiceVideoRepository;
    }

    @Override
    public void initialize() {
        Timber.d("initialize: ");

        // Drops all channels, including the special and mirror channels, which getChannel or the
        // fetch callbacks recreate on demand; the video repository keeps only videos with a
        // download state.
        mChannelMap.clear();
        mServiceVideoRepository.reset();
    }

    @Subscribe
    public void onServiceVideoDeleted(ServiceVideoDeletedEvent event) {
        String mVideoId = event.mVideoId;
        // Removes the deleted video from every cached channel, then posts one
        // ChannelRepositoryRefreshed for the whole sweep.
        for (Map.Entry<String, Channel> entry : mChannelMap.entrySet()) {
            Channel channel = entry.getValue();
            channel.removeVideo(mVideoId);
        }

        mBus.post(new ChannelRepositoryRefreshed());
    }

    public void putChannel(String channelId, Channel channel) {
        mChannelMap.put(channelId, channel);
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public void removeChannel(String channelId) {
        if (mChannelMap.containsKey(channelId)) {
            mChannelMap.remove(channelId);
        }
    }

    public void setCategorySearchOrder(SearchOrder categorySearchOrder) {
        mCategorySearchOrder = categorySearchOrder;
    }
}
