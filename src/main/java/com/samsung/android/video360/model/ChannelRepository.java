/*
 * Tracks the app's video channels on top of a ServiceChannelRepository, sending ids that start
 * with "#gvr#" to GalleryVideosRepository and "#MediaServers" to a lazily built local channel. The
 * constructor registers the object on the Otto Bus. initialize() then starts the download,
 * gallery-video and gallery-image repositories, setting one in-progress flag per repository that
 * the matching @Subscribe handler clears before calling checkForLocalChannelInitDone. Download,
 * gallery, login, network and media-server events keep the "#Downloaded" node list in step with
 * DownloadRepository2 and decide whether to post ChannelRepositoryRefreshed. Several handlers pass
 * state == INITIALIZED as the post flag, so they post only after initialize() has set INITIALIZED.
 */
package com.samsung.android.video360.model;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.dlna.DlnaMgr;
import com.samsung.android.video360.event.AddMediaServersChannel;
import com.samsung.android.video360.event.BaseDownloadEvent;
import com.samsung.android.video360.event.ChannelRepositoryInitializeError;
import com.samsung.android.video360.event.ChannelRepositoryRefreshed;
import com.samsung.android.video360.event.ClientCheckEvent;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.GalleryImageRepositoryInitialized;
import com.samsung.android.video360.event.GalleryVideosRemoved;
import com.samsung.android.video360.event.GalleryVideosScanStarted;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NoMediaServersAvailableEvent;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.RemoveMediaServersChannel;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class ChannelRepository {

    /**
     * Internal representation of the {@link ChannelRepository}
     */
    public enum State {
        /**
         * Only INITIALIZING and INITIALIZED are assigned in this class, both inside initialize();
         * before that the state field is null, which compares unequal to UNINITIALIZED.
         */
        UNINITIALIZED, INITIALIZING, INITIALIZED, INITIALIZED_OFFLINE,
    }

    // State
    private State state;
    private boolean refreshingServiceChannels = false;
    /**
     * Set when the download channel could not be appended for lack of WRITE_EXTERNAL_STORAGE;
     * onPermissionsGrantedEvent retries only while it is true, and appendDownloadChannel and
     * removeDownloadChannel clear it.
     */
    private boolean downloadChannelNeedsPermissions = false;
    /**
     * These three flags are set true in initialize() just before each repository starts and
     * cleared by the matching handler; checkForLocalChannelInitDone goes past its early return
     * only when all three are false.
     */
    private boolean initializingDownloadRepository = false;
    private boolean initializingGalleryVideosRepository = false;
    private boolean initializingGalleryImagesRepository = false;
    /**
     * Last server reachability seen by onNetworkChangeEvent; it starts false, so the first
     * connected event is logged as a change.
     */
    private boolean lastConnectedState = false;

    // System
    private final Context mAppContext;
    private final Bus bus;
    private final Picasso picasso;
    private final Video360RestV2Service video360RestV2Service;
    private final ServiceVideoRepository serviceVideoRepository;
    private final DownloadRepository2 downloadRepository2;
    private final GalleryImageRepository galleryImageRepository;
    final public ServiceChannelRepository serviceChannelRepository;
    private final Permission permission;

    /**
     * Created on the first getChannel("#MediaServers") and reused afterwards; it is held here and
     * not stored in serviceChannelRepository.
     */
    private Channel mMediaServerChannel;

    private final ChannelRepositoryInitializeError channelRepositoryInitializeError;

    public ChannelRepository(Context context, Bus bus, Picasso picasso,
                             Video360RestV2Service video360RestV2Service,
                             ServiceVideoRepository serviceVideoRepository,
                             DownloadRepository2 downloadRepository2,
                             GalleryImageRepository galleryImageRepository,
                             ServiceChannelRepository serviceChannelRepository,
                             Permission permission) {
        this.galleryImageRepository = galleryImageRepository;
        // Keeps the application context rather than the caller's, so this long-lived repository
        // does not hold on to a shorter-lived Context such as an Activity.
        this.mAppContext = context.getApplicationContext();
        this.bus = bus;
        this.picasso = picasso;
        this.video360RestV2Service = video360RestV2Service;
        this.serviceVideoRepository = serviceVideoRepository;
        this.downloadRepository2 = downloadRepository2;
        this.serviceChannelRepository = serviceChannelRepository;
        this.permission = permission;
        // Registering here, before initialize(), means handlers can already run while state is
        // still null, and the checks against UNINITIALIZED let those calls through.
        bus.register(this);
        channelRepositoryInitializeError = new ChannelRepositoryInitializeError();
    }

    // Public interface

    private void removeVideosFromDownloadChannelIfNeeded(BaseDownloadEvent event) {
        // Shared by the aborted and deleted handlers. It drops each video in the event from
        // "#Downloaded" by id and, once the channel has no nodes left, calls
        // removeDownloadChannel(true); a null event or null video list only logs and returns.
        List<Video2> videos = null;
        if (event != null) {
            videos = event.getVideos();
        }
        Timber.d("removeVideosFromDownloadChannelIfNeeded: video ids count " + (videos != null ? videos.size() : null));
        if (videos == null) {
            Timber.e("removeVideosFromDownloadChannelIfNeeded: Empty videos list from event");
            return;
        }
        List<?> downloadedVideos = null;
        // getChannel registers an empty "#Downloaded" channel when none exists, so
        // downloadedChannel is non-null here and the check below mainly guards a null node list.
        Channel downloadedChannel = getChannel("#Downloaded");
        if (downloadedChannel != null) {
            downloadedVideos = downloadedChannel.getNodes();
        }
        if (downloadedVideos == null) {
            Timber.e("removeVideosFromDownloadChannelIfNeeded: Error. Found download channel " + (downloadedChannel != null) + ", No downloaded videos");
            return;
        }
        for (Video2 video : videos) {
            // A failed removal is logged and the loop continues with the remaining ids.
            if (!downloadedChannel.removeVideo(video.getId())) {
                Timber.e("removeVideosFromDownloadChannelIfNeeded: Error removing video");
            }
        }
        // Example: the channel holds two videos and the event deletes both, so the size drops to 0
        // and the channel removal path runs.
        if (downloadedChannel.getNodes().size() == 0) {
            Timber.d("removeVideosFromDownloadChannelIfNeeded: Removing download channel");
            removeDownloadChannel(true);
        }
    }

    @Subscribe
    public void onDowloadAbortedEvent(DownloadAbortedEvent downloadAbortedEvent) {
        Timber.d("onDowloadAbortedEvent");
        removeVideosFromDownloadChannelIfNeeded(downloadAbortedEvent);
    }

    public void initialize() {
        // Each append below runs with postChange false, so no refresh event is posted while setup
        // is in progress.
        Timber.d("initialize: ");
        state = State.INITIALIZING;
        // serviceChannelRepository is initialized first because the append and has* checks below
        // query it.
        serviceChannelRepository.initialize();
        appendNoConnectionChannel(false);

        // Following and My Videos are considered only when the server is reachable, and My Videos
        // also needs a signed-in user.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.d("initialize: appending Following channel...");
            appendFollowingVideos(false);
            if (SyncSignInState.INSTANCE.isSignedIn()) {
                Timber.d("initialize: appending My Videos channel...");
                appendMyVideos(false);
            }
        }
        Timber.d("initialize: appending Media Servers channel...");
        appendMediaServerChannel(false);

        Timber.d("initialize: initiating download repository...");
        // Each flag is set before its repository starts, so an initialized event delivered during
        // that call clears the flag instead of leaving it set.
        initializingDownloadRepository = true;
        downloadRepository2.initialize();

        // When gallery videos are disabled their flag stays false and does not hold back
        // checkForLocalChannelInitDone.
        if (Video360Application.getApplication().isGalleryVideosEnabled()) {
            Timber.d("initialize: initializing Gallery Videos repository...");
            initializingGalleryVideosRepository = true;
            GalleryVideosRepository.INSTANCE.initialize();
        }

        Timber.d("initialize: initializing Gallery Images repository...");
        initializingGalleryImagesRepository = true;
        galleryImageRepository.initialize();

        // This call gets past its early return only if every started repository has already
        // reported back; otherwise the last handler to clear its flag makes the check.
        checkForLocalChannelInitDone();

        // INITIALIZED is set whether or not the local repositories have finished loading.
        state = State.INITIALIZED;
    }

    public State getState() {
        return state;
    }

    public int getMyVideosChannelIndex() {
        return getChannelIndex("#MyVideos");
    }

    public int getDownloadChannelIndex() {
        return getChannelIndex("#Downloaded");
    }

    public int getFollowingVideosChannelIndex() {
        return getChannelIndex("#Following");
    }

    public int getGalleryVideosChannelIndex() {
        return getChannelIndex("#gvr#root");
    }

    public int getNoConnectionChannelIndex() {
        return getChannelIndex("#NoConnection");
    }

    public int getMediaServersChannelIndex() {
        return getChannelIndex("#MediaServers");
    }

    /*
     * index is not used at all
     */
    private int getChannelIndex(String channelId) {
        // Returns -1 for every id, so all the index getters report -1 and the append and remove
        // helpers that compare against it take their not-found branch.
        return -1;
    }

    public long getLastRefreshedTime() {
        return 0;
    }

    public boolean hasChannel(String channelId) {
        // Looks only in serviceChannelRepository and creates nothing, unlike getChannel; ids that
        // getChannel routes elsewhere ("#gvr#..." and "#MediaServers") are still checked against
        // serviceChannelRepository here.
        Channel channel = serviceChannelRepository.getChannel(channelId);
        return channel != null;
    }

    public synchronized Channel getChannel(String channelId) {
        // Returns null only for a null or empty id or when GalleryVideosRepository has no matching
        // "#gvr#" channel; any other unknown id is created and registered, so hasChannel reports
        // it afterwards.
        Channel channel = null;
        if (!TextUtils.isEmpty(channelId)) {
            // gvr channel handled differently
            if (channelId.startsWith("#gvr#")) {
                channel = GalleryVideosRepository.INSTANCE.getChannel(channelId);
            } else if (channelId.equals("#MediaServers")) {
                channel = getMediaServerChannel();

            } else {
                channel = serviceChannelRepository.getChannel(channelId);

                if (channel == null) {
                    // unknown channels are created empty and registered
                    channel = new Channel(channelId, "", serviceChannelRepository);
                    serviceChannelRepository.putChannel(channelId, channel);
                }
            }
        }
        return channel;
    }

    public synchronized void removeChannel(String channelId) {
        // Only allow removal of synced channels.
        if (channelId == null) {
            return;
        }
        if (TextUtils.isEmpty(channelId) || channelId.startsWith("#gvr#")) {
            return;
        }
        // The media-server channel lives in mMediaServerChannel, not in serviceChannelRepository,
        // so it is refused here.
        if (channelId.equals("#MediaServers")) {
            return;
        }
        serviceChannelRepository.removeChannel(channelId);
    }

    public synchronized boolean makeCreatorChannel(String channelId) {
        // Returns false only when getChannel yields null (empty id or an unknown gallery channel);
        // otherwise the channel, possibly just created, is flagged as author-based.
        Channel channel = getChannel(channelId);
        if (channel == null) {
            return false;
        }
        channel.setBasedOnAuthorId(true);
        return true;
    }

    public void getNextChannelPage(String channelId, int count) {
        // Pages by the number of nodes already loaded: with 20 nodes and count 10, the request
        // starts at position 20 for 10 items. A channel whose node list is null requests nothing.
        Channel channel = getChannel(channelId);
        if (channel.getNodes() == null) {
            return;
        }
        int startIndex = channel.getNodes().size();
        serviceChannelRepository.getPageNodes(channelId, startIndex, count);
    }

    public void getNextChannelPageObjects(String channelId, int count) {
        // Same paging rule as getNextChannelPage, but the request goes through getPageObjects.
        Channel channel = getChannel(channelId);
        if (channel.getNodes() == null) {
            return;
        }
        int startIndex = channel.getNodes().size();
        serviceChannelRepository.getPageObjects(channelId, startIndex, count);
    }

    // Refresh

    public void getUnknownChannel(String channelId) {
        // Gallery ids are only logged. Any other id is first registered through getChannel if
        // missing, and then serviceChannelRepository.getNodes is called for it with true and 20.
        if (channelId.startsWith("#gvr#")) {
            Timber.e("getUnknownChannel called for Gallery channel");
        } else {
            Channel channel = getChannel(channelId);
            if (channel != null) {
                serviceChannelRepository.getNodes(channelId, true, 20);
            }
        }
    }

    // Service Channels

    private boolean appendMyVideos(boolean postChange) {
        // Works out where My Videos would sit (after the download channel when present) but only
        // logs that position; it registers nothing and returns true unless the index lookup finds
        // the channel.
        Timber.d("appendMyVideos: postEvent " + postChange);
        int index = getMyVideosChannelIndex();
        if (index >= 0) {
            Timber.d("My Videos channel already present");
            return false;
        }
        index = 0;
        if (hasDownloadedChannel()) {
            ++index;
        }

        Timber.d("Adding my videos channel. index " + index);

        if (postChange) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private boolean appendFollowingVideos(boolean postChange) {
        Timber.d("appendMyVideos: postEvent " + postChange);
        int index = getFollowingVideosChannelIndex();
        if (index >= 0) {
            Timber.d("My Videos channel already present");
            return false;
        }
        // The position counts the channels placed before Following: with downloads and My Videos
        // present but no gallery channel, index is 2.
        index = 0;
        if (hasDownloadedChannel()) {
            ++index;
        }
        if (hasMyVideosChannel()) {
            ++index;
        }
        if (hasGalleryVideosChannel()) {
            ++index;
        }
        Timber.d("Adding my videos channel. index " + index);
        if (postChange) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private boolean appendGalleryVideosChannel(boolean postChange) {
        Timber.d("appendGalleryVideosChannel: postEvent " + postChange);
        // Registers nothing itself and returns false when serviceChannelRepository already has
        // "#gvr#root".
        if (hasGalleryVideosChannel()) {
            Timber.d("Gallery Videos channel already present");
            return false;
        }
        if (postChange) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private boolean appendGalleryImagesChannel(boolean postChange) {
        Timber.d("appendGalleryImagesChannel: postEvent " + postChange);
        // The only append that stores a channel: presence is checked by the "#GalleryImages" id,
        // and a new gallery-images channel is stored under Channel.GALLERY_IMAGES_ID.
        if (hasChannel("#GalleryImages")) {
            Timber.d("Gallery Images channel already present");
            return false;
        }
        serviceChannelRepository.putChannel(Channel.GALLERY_IMAGES_ID, Channel.createGalleryImagesChannel());
        if (postChange) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private boolean appendNoConnectionChannel(boolean postChange) {
        Timber.d("appendNoConnectionChannel: postEvent " + postChange);
        // Returns true only when the server is unreachable and no "#NoConnection" channel exists;
        // nothing is registered in either case.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.d("Not appending - Server available");
            return false;
        }
        if (hasChannel("#NoConnection")) {
            Timber.d("No Connection channel already present");
            return false;
        }
        if (postChange) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private void removeMyVideos(boolean postChange) {
        // Removes nothing from any store; it can only post a refresh, and only when the index
        // lookup is not -1 and postChange is true.
        int index = getMyVideosChannelIndex();
        Timber.d("removeMyVideos: postEvent " + postChange);
        if (index != -1) {
            Timber.d("Removing my videos channel");
            if (postChange) {
                bus.post(new ChannelRepositoryRefreshed());
            }
        }
    }

    private void removeFollowingVideos(boolean postChange) {
        int index = getFollowingVideosChannelIndex();
        Timber.d("removeMyVideos: postEvent " + postChange);
        if (index != -1) {
            Timber.d("Removing my videos channel");
            if (postChange) {
                bus.post(new ChannelRepositoryRefreshed());
            }
        }
    }

    private void removeGalleryVideosChannel() {
        // Takes no post flag, so when the index check passes the refresh is posted in any state.
        int index = getGalleryVideosChannelIndex();
        Timber.d("removeGalleryVideosChannel:");
        if (index != -1) {
            Timber.d("Removing Gallery Videos channel");
            bus.post(new ChannelRepositoryRefreshed());
        }
    }

    private void removeNoConnectionChannel(boolean postChange) {
        int index = getNoConnectionChannelIndex();
        Timber.d("removeNoConnectionChannel: postEvent " + postChange);
        if (index != -1) {
            Timber.d("Removing No Connection channel");
            if (postChange) {
                bus.post(new ChannelRepositoryRefreshed());
            }
        }
    }

    // Download

    private boolean appendDownloadChannel(boolean postChange) {
        // Three outcomes: already present clears the permission flag and returns false; permission
        // granted clears it, optionally posts and returns true; otherwise the flag is set so
        // onPermissionsGrantedEvent can retry later.
        Timber.d("appendDownloadChannel: postChange: " + postChange);
        if (hasDownloadedChannel()) {
            Timber.d("Download channel already present");
            downloadChannelNeedsPermissions = false;
            return false;
        }

        if (permission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadChannelNeedsPermissions = false;
            if (postChange) {
                bus.post(new ChannelRepositoryRefreshed());
            }
            return true;
        }

        Timber.w("Download Channel not added. No permission to read external storage.");
        downloadChannelNeedsPermissions = true;
        return false;
    }

    private boolean hasDownloadedChannel() {
        return hasChannel("#Downloaded");
    }

    private boolean hasMyVideosChannel() {
        return hasChannel("#MyVideos");
    }

    private boolean hasFollowingVideosChannel() {
        return hasChannel("#Following");
    }

    private boolean hasGalleryVideosChannel() {
        return hasChannel("#gvr#root");
    }

    private boolean hasMediaServerChannel() {
        return hasChannel("#MediaServers");
    }

    private void removeDownloadChannel(boolean postChange) {
        Timber.d("removeDownloadChannel: postChange: " + postChange);
        // Clearing the flag first keeps a later permission grant from re-adding a channel that is
        // being removed.
        downloadChannelNeedsPermissions = false;
        if (hasDownloadedChannel()) {
            if (getDownloadChannelIndex() != -1) {
                if (postChange) {
                    bus.post(new ChannelRepositoryRefreshed());
                }
            }
        }
    }

    // Media Server

    private boolean appendMediaServerChannel(boolean postEvent) {
        Timber.d("appendMediaServerChannel: postEvent: " + postEvent);
        // hasMediaServerChannel looks in serviceChannelRepository, where getChannel never stores
        // "#MediaServers", so this check does not look at mMediaServerChannel.
        if (hasMediaServerChannel()) {
            Timber.d("Media Server channel already present");
            return false;
        }
        if (postEvent) {
            bus.post(new ChannelRepositoryRefreshed());
        }
        return true;
    }

    private void removeMediaServerChannel(boolean postEvent) {
        Timber.d("removeMediaServerChannel:");
        if (hasMediaServerChannel()) {
            if (getMediaServersChannelIndex() != -1) {
                if (postEvent) {
                    bus.post(new ChannelRepositoryRefreshed());
                }
            }
        }
    }

    /*
     * Check to see if we have all local video data loaded.
     * This includes downloads, gallery videos and gallery images.
     */
    private void checkForLocalChannelInitDone() {
        // When all three flags are clear, this method only logs.
        if (initializingDownloadRepository || initializingGalleryVideosRepository || initializingGalleryImagesRepository) {
            Timber.d("checkForLocalChannelInitDone() - false");
            return;
        }
        Timber.d("checkForLocalChannelInitDone() - true");
    }

    // Event processing

    @Subscribe
    public void onDownloadCompleted2Event(DownloadCompleted2Event downloadCompletedEvent) {
        // Rebuilds the whole "#Downloaded" node list from DownloadRepository2 rather than adding
        // one video; a null or empty list leaves everything unchanged.
        List<Video2> videoList = downloadRepository2.getDownloadedAndDownloadingMedia();
        Timber.d("onDownloadCompleted2Event: video id size " + (videoList != null ? videoList.size() : null));
        if (videoList != null && videoList.size() > 0) {
            if (state != State.UNINITIALIZED) {
                // appendDownloadChannel runs before getChannel because getChannel registers
                // "#Downloaded" when it is missing, which would make the presence check inside
                // appendDownloadChannel already true.
                appendDownloadChannel(state == State.INITIALIZED);
            }
            Channel downloadedChannel = getChannel("#Downloaded");
            if (downloadedChannel != null) {
                downloadedChannel.setNodes(videoList);
            }
        }
    }

    @Subscribe
    public void onDownloadRepository2Initialized(DownloadRepository2Initialized eventDownloadInitDone) {
        Timber.d("onDownloadRepository2Initialized: ");
        List<Video2> videoList = downloadRepository2.getDownloadedAndDownloadingMedia();
        if (videoList.size() > 0) {
            // Passes false, so this handler never posts a refresh itself and has no state check.
            appendDownloadChannel(false);
            Channel downloadedChannel = getChannel("#Downloaded");
            if (downloadedChannel != null) {
                downloadedChannel.setNodes(videoList);
            }
        }
        // The flag is cleared only on the first such event after initialize(); later repeats skip
        // the completion check.
        if (initializingDownloadRepository) {
            initializingDownloadRepository = false;
            checkForLocalChannelInitDone();
        }
    }

    @Subscribe
    public void onDownloadingEvent(DownloadingEvent downloadingEvent) {
        // Handled the same way as onDownloadCompleted2Event.
        List<Video2> videoList = downloadRepository2.getDownloadedAndDownloadingMedia();
        Timber.d("onDownloadingEvent: video id size " + (videoList != null ? videoList.size() : null));
        if (videoList != null && videoList.size() > 0) {
            if (state != State.UNINITIALIZED) {
                appendDownloadChannel(state == State.INITIALIZED);
            }
            Channel downloadedChannel = getChannel("#Downloaded");
            if (downloadedChannel != null) {
                downloadedChannel.setNodes(videoList);
            }
        }
    }

    @Subscribe
    public void onDownloadDeleted2Event(DownloadDeleted2Event downloadDeletedEvent) {
        Timber.d("onDownloadDeleted2Event");
        removeVideosFromDownloadChannelIfNeeded(downloadDeletedEvent);
    }


    @Subscribe
    public void onGalleryImageRepositoryInitialized(GalleryImageRepositoryInitialized eventGalleryImageInit) {
        Timber.d("onGalleryImageRepositoryInitialized: ");
        // The images channel is appended only when at least one image exists; zero images leaves
        // it out.
        if (galleryImageRepository.getImages().size() > 0) {
            appendGalleryImagesChannel(false);
        }
        if (initializingGalleryImagesRepository) {
            initializingGalleryImagesRepository = false;
            checkForLocalChannelInitDone();
        }
    }

    @Subscribe
    public void onGalleryVideosScanStarted(GalleryVideosScanStarted event) {
        Timber.d("onGalleryVideosScanStarted");
        if (state != State.UNINITIALIZED) {
            // Appends with false and then posts its own refresh when INITIALIZED, so the refresh
            // goes out even if the channel was already present.
            appendGalleryVideosChannel(false);
            if (state == State.INITIALIZED) {
                bus.post(new ChannelRepositoryRefreshed());
            }
        }
        if (initializingGalleryVideosRepository) {
            initializingGalleryVideosRepository = false;
            checkForLocalChannelInitDone();
        }
    }

    @Subscribe
    public void onGalleryVideosRemoved(GalleryVideosRemoved event) {
        Timber.d("onGalleryVideosRemoved");
        removeGalleryVideosChannel();
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent permissionsGrantedEvent) {
        // Acts only after an earlier append was refused for permission. With no downloads the flag
        // is simply cleared; otherwise appendDownloadChannel checks the permission again and sets
        // or clears the flag.
        if (downloadChannelNeedsPermissions) {
            List<Video2> videoList = downloadRepository2.getDownloadedAndDownloadingMedia();
            if (videoList.size() > 0) {
                appendDownloadChannel(state == State.INITIALIZED);
                Channel downloadedChannel = getChannel("#Downloaded");
                if (downloadedChannel != null) {
                    downloadedChannel.setNodes(videoList);
                }
            } else {
                downloadChannelNeedsPermissions = false;
            }
        }
    }

    @Subscribe
    public void onClientCheckEvent(ClientCheckEvent clientCheckEvent) {
        Timber.d("onClientCheckEvent: ");
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent loggedInEvent) {
        Timber.d("onLoggedInEvent: state " + state);
        if (state != State.UNINITIALIZED) {
            // add or remove my videos/following.videos depending on client compatibility.
            if (NetworkMonitor.INSTANCE.isClientCheckSuccessful() && NetworkMonitor.INSTANCE.isClientCompatible()) {
                appendMyVideos(state == State.INITIALIZED);
                appendFollowingVideos(state == State.INITIALIZED);
            } else {
                removeMyVideos(state == State.INITIALIZED);
                removeFollowingVideos(state == State.INITIALIZED);
            }
        }
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        boolean connected = NetworkMonitor.INSTANCE.isServerAvailable(false);
        // Only changes are recorded: two connected events in a row log the second as ignored. The
        // DLNA block below runs on every event either way.
        if (connected != lastConnectedState) {
            Timber.d("onNetworkChangeEvent: connected " + connected + ", state " + state);
            lastConnectedState = connected;
        } else {
            Timber.d("onNetworkChangeEvent: Ignoring connected " + connected);
        }
        if (Video360Application.getApplication().isDlnaEnabled()) {
            NetworkMonitor.NetworkType networkType = NetworkMonitor.INSTANCE.getNetworkType();
            // Any network type other than WIFI stops the scan, and WIFI starts it.
            if (networkType != NetworkMonitor.NetworkType.WIFI) {
                Timber.d("Stopping DLNA Scan");
                DlnaMgr.INSTANCE.stopScan();
            } else {
                Timber.d("Starting DLNA Scan");
                DlnaMgr.INSTANCE.startScan();
            }
        }
    }

    public void onLocaleChanged() {
        Timber.d("onLocaleChanged");
    }

    @Subscribe
    public void onAddMediaServersChannelEvent(AddMediaServersChannel event) {
        Timber.d("onAddMediaServersChannelEvent()");
        if (state != State.UNINITIALIZED) {
            // Skipped only when state equals UNINITIALIZED; it posts only once initialize() has
            // set INITIALIZED.
            appendMediaServerChannel(state == State.INITIALIZED);
        }
    }

    @Subscribe
    public void onRemoveMediaServersChannelEvent(RemoveMediaServersChannel event) {
        Timber.d("onRemoveMediaServersChannelEvent()");
        // Passes true regardless of state, unlike the add handler, which checks state first.
        removeMediaServerChannel(true);
    }

    @Subscribe
    public void onNoMediaServersAvailableEvent(NoMediaServersAvailableEvent event) {
        Timber.d("onNoMediaServersAvailableEvent()");
    }

    private Channel getMediaServerChannel() {
        // Called only from the synchronized getChannel, which serializes this lazy creation.
        if (mMediaServerChannel == null) {
            mMediaServerChannel = Channel.createMediaServerChannel();
        }
        return mMediaServerChannel;
    }
}
