/*
 * Single shared repository that presents device videos as channels and nodes. initialize(filter)
 * clears all state and queues ACTION_INITIALIZE to GalleryVideosService. Results then arrive
 * through scanStarted, setNodes, addChannel, updateChannel and scanEnded. Every video node is
 * indexed by id in mVideos. Top-level nodes build up in mTopNodes and are filtered into the top
 * channel. Content observers on the internal and external MediaStore video tables only raise a
 * flag. refreshIfNeeded turns that flag into an ACTION_REFRESH job. Every change is announced as
 * an event on the bus.
 */
package com.samsung.android.video360.model;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.GalleryChannelUpdatedEvent;
import com.samsung.android.video360.event.GalleryVideosRemoved;
import com.samsung.android.video360.event.GalleryVideosScanStarted;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.service.GalleryVideosService;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public enum GalleryVideosRepository implements Repository {

    INSTANCE(Video360Application.getApplication());

    /**
     * Prefix for this repository's channel ids; the root channel is looked up as this prefix plus
     * "root".
     */
    public static final String GALLERY_VIDEOS_REPO_PREFIX = "#gvr#";
    public static final String FILTER_UPLOADABLE_ONLY = "FILTER_UPLOADABLE_ONLY";

    /**
     * Lets both observers deliver onChange on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Channel> mChannels = new HashMap<>();
    private final Bus mBus;
    private final ChannelRepository mChannelRepository;
    private final Permission mPermission;
    private final Video360Application mApp;
    private final Map<String, Video2> mVideos = new HashMap<>();
    /**
     * Static, so it survives reset() and initialize() and is created only once, in setNodes.
     */
    private static Channel mTopChannel = null;
    private String mFilter;
    private boolean mInitialized;
    private boolean mIsEnable;
    private boolean mRefreshRequired;
    /**
     * Top-level nodes collected across setNodes and addChannel calls. reset, scanStarted and
     * initialize set it back to null.
     */
    private List<ChannelNode> mTopNodes;

    /**
     * Only sets the refresh flag; the refresh itself is started by refreshIfNeeded.
     */
    private ContentObserver mExtVideoObserver = new ContentObserver(mMainHandler) {
        public void onChange(boolean selfChange, Uri uri) {
            setRefreshRequired("ext", uri);
        }
    };

    private ContentObserver mIntVideoObserver = new ContentObserver(mMainHandler) {
        public void onChange(boolean selfChange, Uri uri) {
            setRefreshRequired("int", uri);
        }
    };




    /**
     * Runs when INSTANCE is first used. The observers are registered with notifyForDescendants set
     * to true, so a change to any single video URI under either table raises the flag.
     */
    GalleryVideosRepository(Video360Application app) {
        mApp = app;
        mBus = app.getEventBus();
        mChannelRepository = app.getChannelRepository();
        mPermission = app.getPermission();
        ContentResolver resolver = mApp.getContentResolver();
        resolver.registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                true, mIntVideoObserver);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true, mExtVideoObserver);
        mBus.register(this);
    }


    /**
     * Indexes only video nodes, by node id. A later node with the same id overwrites the earlier
     * one.
     */
    private void extractVideos(@Nullable List<ChannelNode> items) {
        if(items == null) return;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            ChannelNode node = items.get(i);
            if(node.isVideo()) {
                Video2 video = node.castToVideo2();
                mVideos.put(node.getId(), video);
            }
        }
    }


    /**
     * Filters the list in place and returns the same list instance. Only video nodes are cast to
     * Video2 and checked; other nodes such as subchannels are kept as they are.
     */
    private List<ChannelNode> filter(@Nullable List<ChannelNode> items) {
        if (items == null) return null;

        // Only FILTER_UPLOADABLE_ONLY changes the list; any other filter value returns it
        // untouched. Example: [subchannel, uploadable video A, non-uploadable video B] becomes
        // [subchannel, A].
        if (mFilter != null && mFilter.equals(FILTER_UPLOADABLE_ONLY)) {
            List<ChannelNode> filtered = new ArrayList<>();
            for (ChannelNode node : items) {
                if (!node.isVideo()) {
                    filtered.add(node);
                    continue;
                }
                Video2 video = node.castToVideo2();
                if (video.canGalleryVideoBeUploaded()) {
                    filtered.add(video);
                }
            }
            // Rewrites the given list in place. When mTopNodes is passed, the rejected videos are
            // dropped from it for good.
            items.clear();
            items.addAll(filtered);
        }
        return items;
    }


    private void setRefreshRequired(String who, Uri uri) {
        Timber.d("setRefreshRequired; who: " + who + ", uri: " + uri);
        mRefreshRequired = true;
    }


    /**
     * Indexes the channel's videos and registers the channel. With addTop, a Subchannel entry is
     * added to the top nodes and the root channel is updated.
     */
    public void addChannel(Channel channel, boolean addTop) {
        Timber.d("addChannel: " + channel.getDisplayName());

        extractVideos(channel.getNodes());

        mChannels.put(channel.getId(), channel);

        if(addTop) {
            Subchannel subchannel = new Subchannel(channel.getId(), channel.getDisplayName());

            if(mTopNodes == null) {
                mTopNodes = new ArrayList<>();
            }
            mTopNodes.add(subchannel);

            // The root channel comes from ChannelRepository, not mChannels. If it is absent, the
            // top nodes still grow but no event is posted.
            Channel topChannel = mChannelRepository.getChannel(GALLERY_VIDEOS_REPO_PREFIX
                    + "root");
            if (topChannel != null) {
                topChannel.setNodes(filter(mTopNodes));
                mBus.post(new GalleryChannelUpdatedEvent());
            }
        }
    }


    @Override
    public Video2 findVideo(String id) {
        return mVideos.get(id);
    }


    @Override
    public Channel getChannel(String id) {
        return mChannels.get(id);
    }


    @Nullable
    public String getFilter() {
        return mFilter;
    }


    /**
     * Returns a snapshot copy; its order follows HashMap iteration and is not defined.
     */
    public List<Video2> getGalleryVideos() {
        return new ArrayList<>(mVideos.values());
    }


    /**
     * Posts the result on the bus synchronously: error code 0 with the channel's nodes, or 1 with
     * null for an unknown id. isSubRequest and fillChannelID are not used.
     */
    @Override
    public void getNodes(String channelID, boolean isSubRequest, int fillChannelID) {
        Channel channel = mChannels.get(channelID);
        int errorCode = 1;
        List<ChannelNode> nodes = null;
        if (channel != null) {
            errorCode = 0;
            nodes = channel.getNodes();
        }
        mBus.post(new RepositoryGetNodesEvent(channelID, errorCode, nodes));
    }


    /**
     * Does nothing; this repository has no separate objects to load.
     */
    @Override
    public void getObjects(String nodeID, boolean isSubRequest) {}


    @Override
    public void initialize() {
        initialize(null);
    }


    public boolean isEnable() {
        return mIsEnable;
    }


    /**
     * Queues a refresh only when gallery videos are enabled, a scan has ended and an observer has
     * fired since the last scanStarted. The flag is not cleared here; scanStarted clears it.
     */
    public boolean refreshIfNeeded() {
        boolean isMK2 = mApp.isGalleryVideosEnabled();
        Timber.i("refreshIfNeeded; initialized: " + mInitialized
                + ", refreshRequired: " + mRefreshRequired
                + " Gallery Videos enabled " + isMK2);
        boolean refresh = false;
        if(isMK2 && mInitialized && mRefreshRequired) {
            Intent intent = new Intent(mApp, GalleryVideosService.class).setAction(GalleryVideosService.ACTION_REFRESH);
            GalleryVideosService.enqueueWork(mApp.getApplicationContext(), intent);
            refresh = true;
        }
        return refresh;
    }

    /**
     * Unlike initialize, this queues no scan and posts GalleryVideosRemoved. mFilter and the
     * refresh flag are kept.
     */
    public void reset() {
        Timber.d("reset");
        mChannels.clear();
        mVideos.clear();
        mTopNodes = null;
        mInitialized = false;
        mBus.post(new GalleryVideosRemoved());
    }


    public void scanEnded() {
        scanEnded(true);
    }


    public void scanStarted() {
        Timber.d("scanStarted ");
        mChannels.clear();
        mVideos.clear();
        mTopNodes = null;
        // Cleared at scan start, so MediaStore changes made during the scan set the flag again.
        mRefreshRequired = false;
        mBus.post(new GalleryVideosScanStarted());

        Channel topChannel = mChannelRepository.getChannel(GalleryVideosRepository.GALLERY_VIDEOS_REPO_PREFIX
                + "root");
        if(topChannel != null) {
            topChannel.setNodes(null);
            mBus.post(new GalleryChannelUpdatedEvent());
        }
    }


    public void sendUpdateEvent(Uri uri) {
        // The URI must be non-null, because toString() is called on it.
        mBus.post(new GalleryChannelUpdatedEvent(uri.toString()));
    }


    public void setEnable() {
        mIsEnable = true;
    }


    /**
     * nodes must be non-null, since addAll is called on it.
     */
    public void setNodes(List<ChannelNode> nodes) {
        extractVideos(nodes);

        if(mTopNodes == null) {
            mTopNodes = new ArrayList<>();
        }
        mTopNodes.addAll(nodes);

        if (mTopChannel == null) {
            mTopChannel = Channel.createGalleryVideosChannel();
        }
        // Put again on every call, because initialize, scanStarted and reset clear mChannels while
        // mTopChannel lives on.
        mChannels.put(mTopChannel.getId(), mTopChannel);
        mTopChannel.setNodes(filter(mTopNodes));
        mBus.post(new GalleryChannelUpdatedEvent());
    }


    public void updateChannel(Channel gvchannel, List<ChannelNode> nodes) {
        Timber.d("updateChannel: " + gvchannel.getDisplayName());

        // Skips empty updates and channels that have not been registered through addChannel.
        if(nodes.isEmpty()) return;
        Channel channel = getChannel(gvchannel.getId());
        if(channel == null) return;

        extractVideos(nodes);

        // Builds a fresh list of the existing nodes followed by the new ones, so filtering never
        // rewrites the channel's current list in place.
        List<ChannelNode> itemList = new ArrayList<>();
        List<ChannelNode> newNodes = channel.getNodes();
        if(newNodes != null) {
            itemList.addAll(newNodes);
        }
        itemList.addAll(nodes);
        channel.setNodes(filter(itemList));
        mBus.post(new GalleryChannelUpdatedEvent());
    }


    /**
     * The filter is kept and applied by every later filter() call. mInitialized stays false until
     * scanEnded.
     */
    public void initialize(@Nullable String filter) {
        Timber.d("initialize:");
        mFilter = filter;
        mInitialized = false;
        mChannels.clear();
        mVideos.clear();
        mTopNodes = null;

        Intent intent = new Intent(mApp, GalleryVideosService.class).setAction(GalleryVideosService.ACTION_INITIALIZE);
        GalleryVideosService.enqueueWork(mApp.getApplicationContext(), intent);
    }


    /**
     * Marks the scan finished. If no nodes arrived, the root channel is given an empty list.
     * Passing notify as false suppresses the update event.
     */
    public void scanEnded(boolean notify) {
        Timber.d("scanEnded ");
        mInitialized = true;

        if(mTopNodes == null) {
            mTopNodes = new ArrayList<>();
            Channel topChannel = mChannelRepository.getChannel(GalleryVideosRepository.GALLERY_VIDEOS_REPO_PREFIX
                    + "root");
            if (topChannel != null) {
                topChannel.setNodes(filter(mTopNodes));
            }
        }

        if(notify) {
            mBus.post(new GalleryChannelUpdatedEvent());
        }
    }

}
