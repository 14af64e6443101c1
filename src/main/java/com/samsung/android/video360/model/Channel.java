/*
 * Channel holds one content channel's id, display name, loaded node list, flags and
 * server-reported counts. Node fetching is delegated: getNodes(...) and getObjects only pass this
 * channel's id to the Repository. The in-memory list changes only through setNodes, appendNodes,
 * removeVideo and reset. The static factories build channels whose ids begin with LOCAL_PREFIX and
 * whose names come from string resources, using the application's service channel repository
 * unless another is passed. The request state is a volatile enum read and written through
 * synchronized accessors.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.ChannelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class Channel {

    /** Constants */
    private static final Context sContext = Video360Application.getApplication();

    /**
     * Page size used when getNodes(boolean) is called without an explicit count.
     */
    public static final int DEFAULT_PAGE_ITEMS_COUNT = 20;
    public static final String INVALID_ID = "#None";
    public static final String LOCAL_PREFIX = "#";

    public static final String TOP_LEVEL = "topLevel";

    public static final String NO_CONNECTION_ID = "#NoConnection";
    public static final String FOLLOWING_CATEGORIES_ID = "#FollowingCategories";
    public static final String FOLLOWING_CHANNELS_ID = "#FollowingChannels";

    public static final String TOP_CATEGORIES_ID = "#TopCategories";
    public static final String TOP_CHANNELS_ID = "#TopChannels";

    public static final String GALLERY_VIDEOS_ID = "#gvr#root";
    public static final String DOWNLOAD_ID = "#Downloaded";
    public static final String SIDELOADED_ID = "#Sideloaded";
    /**
     * Unlike most ids here, this one and PURCHASES_ID do not start with LOCAL_PREFIX.
     */
    public static final String WATCH_LATER_ID = "bookmarks";
    public static final String GALLERY_IMAGES_ID = "#GalleryImages";
    public static final String MEDIA_SERVER_ID = "#MediaServers";
    public static final String INCOMPATIBLE_ID = "#Incompatible";
    public static final String PURCHASES_ID = "purchases";

    public static final String FOR_YOU_ID = "#ForYou";
    public static final String FOLLOWING_ID = "#Following";

    public static final String CREATOR_VIDEOS_ID = "#CreatorVideos";
    public static final String CREATOR_OBJECTS_ID = "#CreatorObjects";
    public static final String TAG_CHANNEL_ID = "#VideoTag";
    public static final String SEARCH_CHANNEL_ID = "#SearchChannel";

    public static final String SEARCH_VIDEO_ID = "#SearchVideo";

    public static final String MY_VIDEOS_ID = "#MyVideos";

    public static final String FOLLOWERS_ID = "#Followers";

    public static final String RELATED_ID = "#Related";

    public static final String INTENT = "#Intent";
    public static final String MIRRORING = "#Mirroring";

    public static final String GALLERY = "#Gallery";


    /** Fields */
    private final int mDisplayNameResId;

    private final String mId;
    private String mDisplayName = "";
    /**
     * Null means no nodes are loaded, which is distinct from an empty list. reset restores null,
     * and toString prints "null" rather than a count in that case.
     */
    private List<ChannelNode> mNodes;

    private final boolean mIsSubchannel;
    private boolean mIsBasedOnAuthorId;
    private boolean mIsCategory;
    private boolean mCanBeShared = true;
    private boolean mIsPlayable = true;

    private ChannelItem mInfo;
    private ChannelNode detail;
    /**
     * The field is volatile and its accessors are synchronized, so a state set on one thread is
     * visible to readers on others.
     */
    private volatile CHANNEL_STATE mCurrentChannelState = CHANNEL_STATE.IDLE;
    private Repository mRepository;
    private String mPurpose;

    /**
     * Kept apart from the loaded list, so toString shows both the local node count and this server
     * figure side by side.
     */
    private int mTotalItemsCountReturnedFromServer;
    private int mTotalFollowersCountReturnedFromServer;

    /** Methods */
    public Channel(String channelId, String displayName, Repository repository) {
        this(channelId, displayName, repository, false);
    }

    public Channel(String id, String displayName, Repository repository, boolean isSubchannel) {
        // A null display name falls back to the id, and the resource id is 0. For example, new
        // Channel("abc", null, repo) is named "abc".
        this(id, 0, displayName == null ? id : displayName, repository, isSubchannel);
    }

    private Channel(String id, int displayNameResId, String displayName, Repository repository, boolean isSubchannel) {
        mId = id;
        mRepository = repository;
        mDisplayNameResId = displayNameResId;
        // Repeats the id fallback for the private resource-based path as well.
        mDisplayName = (displayName != null) ? displayName : mId;
        mNodes = null;
        mIsSubchannel = isSubchannel;
    }

    private Channel(String id, int displayNameResId) {
        // Resource-based channels default to the application's service channel repository.
        this(id, displayNameResId, Video360Application.getApplication().getServiceChannelRepository());
    }

    private Channel(String id, int displayNameResId, Repository repository) {
        // The name is resolved once here. A later locale change needs refreshResDisplayName to
        // re-read it.
        this(id, displayNameResId, sContext.getString(displayNameResId), repository, false);
    }

    public static Channel createDownloadChannel() {
        return new Channel(Channel.DOWNLOAD_ID, R.string.myprofile_my_downloads);
    }

    public static Channel createFollowingVideosChannel() {
        return new Channel(Channel.FOLLOWING_ID, R.string.following_title);
    }

    public static Channel createGalleryImagesChannel() {
        return new Channel(Channel.GALLERY_IMAGES_ID, R.string.title_gallery_images);
    }

    public static Channel createGalleryVideosChannel() {
        // Gallery videos alone among these factories use GalleryVideosRepository.INSTANCE instead
        // of the service repository.
        return new Channel(Channel.GALLERY_VIDEOS_ID, R.string.title_gallery_videos,
                GalleryVideosRepository.INSTANCE);
    }

    public static Channel createIncompatibleChannel() {
        return new Channel(Channel.INCOMPATIBLE_ID, R.string.title_incompatible);
    }

    public static Channel createMediaServerChannel() {
        return new Channel(Channel.MEDIA_SERVER_ID, R.string.title_media_servers);
    }

    public static Channel createMyVideosChannel() {
        return new Channel(Channel.MY_VIDEOS_ID, R.string.myprofile_my_uploads);
    }

    public static Channel createNoConnectionChannel() {
        return new Channel(Channel.NO_CONNECTION_ID, R.string.temp_featured);
    }

    public void appendNodes(List<? extends ChannelNode> nodes) {
        // The list is created lazily, so appending to a reset or fresh channel works. Passing a
        // null list makes addAll throw NullPointerException.
        if (mNodes == null) {
            mNodes = new ArrayList<>();
        }

        mNodes.addAll(nodes);
        Timber.d("ChannelRepository. Channel.appendNodes: " + this.toString());
    }

    public boolean canBeShared() {
        return mCanBeShared;
    }

    public synchronized CHANNEL_STATE getCurrentChannelState() {
        return mCurrentChannelState;
    }

    public ChannelNode getDetail() {
        return detail;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getId() {
        return mId;
    }

    public ChannelItem getInfo() {
        Timber.d("getInfo() - Id: " + mId);

        return mInfo;
    }

    /**
     * Convenience overload that requests a page of DEFAULT_PAGE_ITEMS_COUNT (20) items.
     */
    public void getNodes(boolean refresh) {
        getNodes(refresh, Channel.DEFAULT_PAGE_ITEMS_COUNT);
    }

    public void getObjects(boolean refresh) {
        Timber.d("getObjects() - Id: " + mId + ", forceRefresh: " + refresh);

        mRepository.getObjects(mId, refresh);
    }

    public String getPurpose() {
        return mPurpose;
    }

    public Repository getRepository() {
        return mRepository;
    }

    public int getServersTotalItemsCount() {
        return mTotalItemsCountReturnedFromServer;
    }

    public List<Channel> getSubChannels() {
        Timber.d("getSubChannels()");

        // A new list is built on every call. Nodes that are null or not subchannels are skipped,
        // as are subchannel ids the repository cannot resolve to a Channel.
        List<Channel> subChannels = new ArrayList<>();
        if (mNodes != null) {
            for (ChannelNode node : mNodes) {
                if (node != null && node.isSubchannel()) {
                    Channel channel = mRepository.getChannel(node.getId());

                    if (channel != null) {
                        subChannels.add(channel);
                    }
                }
            }
        }

        return subChannels;
    }

    public int getTotalFollowersCount() {
        return mTotalFollowersCountReturnedFromServer;
    }

    public Video2 getVideo(String id) {
        if (mNodes != null && mNodes.size() > 0) {
            for (ChannelNode node : mNodes) {
                // TextUtils.equals tolerates a null id. Only the first matching video node is
                // returned, cast through castToVideo2.
                if (node.isVideo() && TextUtils.equals(id, node.getId())) {
                    return node.castToVideo2();
                }
            }
        }
        return null;
    }

    public boolean hasNodes() {
        return mNodes != null && mNodes.size() > 0;
    }

    public boolean isBasedOnAuthorId() {
        return mIsBasedOnAuthorId;
    }

    public boolean isCategory() {
        return mIsCategory;
    }

    public boolean isPlayable() {
        return mIsPlayable;
    }

    public boolean isSubchannel() {
        return mIsSubchannel;
    }

    public void refreshResDisplayName() {
        // Only channels built from a string resource are refreshed. Names set by id or
        // setDisplayName stay as they are.
        if (mDisplayNameResId != 0)
            mDisplayName = sContext.getString(mDisplayNameResId);
    }

    public boolean removeVideo(String id) {
        boolean found = false;
        if (mNodes != null && mNodes.size() > 0) {
            for (ChannelNode node : mNodes) {
                // The id is dereferenced here, so it must be non-null. Only the first matching
                // video node is removed.
                if (node.isVideo() && id.equals(node.getId())) {
                    Timber.d("Removing ServiceVideo " + id);
                    mNodes.remove(node);
                    found = true;
                    // Breaking right after remove stops the for-each iterator from advancing over
                    // the modified list, which would otherwise throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

        return found;
    }

    public void reset() {
        // Drops the loaded nodes back to the "not loaded" null state, without touching state,
        // counts or detail.
        mNodes = null;
        Timber.d("ChannelRepository. Channel.reset: " + this.toString());
    }

    public void setBasedOnAuthorId(boolean basedOnAuthorId) {
        mIsBasedOnAuthorId = basedOnAuthorId;
    }

    public void setCanBeShared(boolean canBeShared) {
        mCanBeShared = canBeShared;
    }

    public void setCategory(boolean category) {
        mIsCategory = category;
    }

    public void setChannelInfo(ChannelItem mChannelItem) {
        this.mInfo = mChannelItem;
    }

    public void setDetail(ChannelNode detail) {
        this.detail = detail;
    }

    public String setDisplayName(String displayName) {
        // Returns the value just stored, which may be null since no fallback is applied here.
        mDisplayName = displayName;
        return mDisplayName;
    }

    public void setIsPlayable(boolean isPlayable) {
        mIsPlayable = isPlayable;
    }

    public void setNodes(List<? extends ChannelNode> nodes) {
        // A null argument unloads the list entirely instead of leaving it empty.
        if (nodes == null) {
            mNodes = null;
        } else {
            if (mNodes == null) {
                mNodes = new ArrayList<>();
            } else {
                // The existing list is cleared and refilled rather than replaced. The channel
                // therefore never holds the caller's list object, and later changes to that list
                // do not reach mNodes.
                mNodes.clear();
            }

            mNodes.addAll(nodes);
        }
        Timber.d("ChannelRepository. Channel.setNodes: " + this.toString());
    }

    public void setPurpose(String mPurpose) {
        this.mPurpose = mPurpose;
    }

    public void setServersTotalItemsCount(int totalCount) {
        mTotalItemsCountReturnedFromServer = totalCount;
    }

    public synchronized void setState(CHANNEL_STATE state) {
        mCurrentChannelState = state;
    }

    public void setTotalFollowersCountReturnedFromServer(int count) {
        mTotalFollowersCountReturnedFromServer = count;
    }

    @Override
    public String toString() {
        // Uses name() on the state, so the state is expected to stay non-null.
        return "Channel{" +
                "id='" + mId + '\'' +
                ", name='" + mDisplayName + '\'' +
                ", videoCount=" + (mNodes == null ? "null" : mNodes.size()) +
                ", videoServerCount=" + mTotalItemsCountReturnedFromServer +
                ", channelState=" + mCurrentChannelState.name() +
                ", isSubchannel=" + mIsSubchannel +
                ", isCategory=" + mIsCategory +
                '}';
    }



    /** Internal class */
    public enum CHANNEL_STATE {
        IDLE,
        REQUEST_FROM_0,
        REQUEST_PAGE
    }

    /**
     * Forwards the id, refresh flag and page size to the repository. The loaded list is not
     * changed here.
     */
    public void getNodes(boolean refresh, int pageItemsCount) {
        Timber.d("getNodes() - Id: " + mId + ", forceRefresh: " + refresh);

        mRepository.getNodes(mId, refresh, pageItemsCount);
    }

    public List<ChannelNode> getNodes() {
        // Returns a read-only view, not a copy. Callers cannot modify it, but later setNodes or
        // appendNodes changes show through, and null is still returned when nothing is loaded.
        return mNodes == null ? null : Collections.unmodifiableList(mNodes);
    }

}
