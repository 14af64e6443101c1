/*
 * Decides whether a chosen video may be played and reports the answer on the event bus, and
 * separately starts the player screen with a playlist built from the video's channel.
 * verifyServiceVideo looks the video up and checks for a finished download. A stream is answered
 * at once. A downloaded copy first needs storage permission and then a rights check from
 * VideoRightsChecker, whose reply comes back through onVideoRightsChecked; that is why the
 * singleton subscribes to the bus only while a check is pending. The request's video, autoplay
 * flag and channel are held in fields until the reply, so a second request before the reply
 * overwrites them. Every bus post goes through the main-thread handler.
 */
package com.samsung.android.video360.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.AsyncOperationStartedEvent;
import com.samsung.android.video360.event.PermissionStatusEvent;
import com.samsung.android.video360.event.VideoRightsCheckedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.restcalls.VideoRightsChecker;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.AnalyticsUtil.PathName;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Checks whether a video may be played and starts the video player
 */
public enum VideoGatekeeper {

    /**
     * The single instance is built from the application object on first use of the enum, so the
     * application must already exist and be able to inject.
     */
    INSTANCE(Video360Application.getApplication());

    /**
     * Carries verification results out and rights-check replies in; set by injection inside the
     * constructor.
     */
    @Inject
    Bus mBus;
    @Inject
    ChannelRepository channelRepository;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    ServiceVideoRepository serviceVideoRepository;
    @Inject
    Permission mPermission;

    /**
     * Every bus post in this class goes through this handler, so subscribers receive events on the
     * UI thread whichever thread ran the check.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Returned by reference from getVideoPlayList, so holders of the list see later rebuilds and
     * clears.
     */
    private List<VideoPlayData> mVideoPlayList = new ArrayList<>();

    private Context mAppContext;
    /**
     * Whether this instance is currently subscribed, so registering and unregistering happen once
     * per pending rights check.
     */
    private boolean mRegistered;

    /**
     * Stored copy of the video under check, set by isDownloadedVideo and read when the rights
     * reply arrives; null means no check is pending.
     */
    private Video2 mUserDownloadedVideo;
    /**
     * Request values saved for the asynchronous rights reply, which does not carry them.
     */
    private boolean mIsVideoAutoPlayed;
    private String mChannelId = null;

    /**
     * Injection must happen here, before any field is used; the application context is kept rather
     * than an activity's.
     */
    VideoGatekeeper(final Video360Application application) {
        mAppContext = application.getApplicationContext();
        application.getVideo360Component().inject(this);
        mUserDownloadedVideo = null;
        mIsVideoAutoPlayed = false;
        mRegistered = false;
    }

    public void clearVideoPlaylist() {
        mVideoPlayList.clear();
    }

    public List<VideoPlayData> getVideoPlayList() {
        return mVideoPlayList;
    }

    /**
     * Replaces the playlist with the channel's videos and makes sure the requested video is in it.
     * Example: channel videos A, B and a request for C give C, A, B; a request for B leaves A, B.
     * A missing channel gives a one-item list holding just the request.
     */
    public void buildVideoPlayList(final VideoPlayData videoPlayData) {
        clearVideoPlaylist();
        if (videoPlayData == null) {
            Timber.e("buildVideoPlayList invalid videoPlayData");
            return;
        }

        String channelId = videoPlayData.getChannelId();
        buildVideoPlayList(channelId);
        int index = Video2Util.getVideoIndex(videoPlayData.getVideoId(), mVideoPlayList);
        if (index == -1) {
            videoPlayData.setChannelId(channelId);
            mVideoPlayList.add(0, videoPlayData);
        }
    }

    /**
     * Appends without clearing, so callers that want a fresh list clear it first, as the
     * VideoPlayData overload does. A null or "#None" id leaves the list as it was.
     */
    public void buildVideoPlayList(final String channelId) {
        if ((channelId == null) || ("#None".equals(channelId))) {
            Timber.e("Error buildVideoPlayList: invalid channelId = " + channelId);
            return;
        }
        List<ChannelNode> nodeList = getCurrentChannelVideos(channelId);
        if (nodeList != null && !nodeList.isEmpty()) {
            Timber.v("buildVideoPlayList video list size: " + nodeList.size());
            for (ChannelNode node : nodeList) {
                // Skip 3D objects
                if (node != null && node.isVideo() && !node.is3DObject()) {
                    VideoPlayData data = VideoPlayData.newInstance(node.castToVideo2());
                    // Nodes that newInstance cannot turn into play data are left out.
                    if (data != null) {
                        data.setChannelId(channelId);
                        mVideoPlayList.add(data);
                    }
                }
            }
        } else {
            Timber.e("buildVideoPlayList video list for channel is empty or null");
        }
    }

    /**
     * Returns null when the repository has no such channel; the caller treats null and empty the
     * same way.
     */
    private List<ChannelNode> getCurrentChannelVideos(String channelId) {
        List<ChannelNode> nodeList = null;
        final Channel validChannel = channelRepository.getChannel(channelId);
        if (validChannel != null) {
            nodeList = validChannel.getNodes();
        }
        return nodeList;
    }

    public void verifyServiceVideo(final String videoId, final boolean isAutoPlayed, final String channelId) {
        verifyInnerServiceVideo(videoId, isAutoPlayed, channelId);
    }

    /**
     * An empty id or an unknown video is only logged and nothing is posted, so a waiting caller
     * gets no event. Without storage permission, a downloaded video produces a toast and, for
     * autoplay only, a denied PermissionStatusEvent, but never a VideoVerifiedEvent.
     */
    private void verifyInnerServiceVideo(final String videoId, final boolean isAutoPlayed, final String channelId) {

        Video2 serviceVideo = null;
        if (TextUtils.isEmpty(videoId)) {
            Timber.e("verifyServiceVideo() - Invalid video id");
        } else {
            serviceVideo = serviceVideoRepository.getServiceVideo(videoId);
            if (serviceVideo == null) {
                Timber.e("verifyServiceVideo() - Video not found");
            } else {
                Timber.d("Retrieved ServiceVideo - ID: " + serviceVideo.getId() + "  Title: " + serviceVideo.getName()
                        + "  Hash: " + System.identityHashCode(serviceVideo));
                // Subscribes before the rights check can start; every branch that does not start
                // one unsubscribes again.
                registerIfNeeded();
                mIsVideoAutoPlayed = isAutoPlayed;
                mChannelId = channelId;
                // Also sets mUserDownloadedVideo, which checkVideoRightsIfNeeded and
                // handleUnEncryptedVideo read.
                if (isDownloadedVideo(serviceVideo)) {
                    Timber.d("verifyServiceVideo() - Downloaded: true  Autoplay: " + isAutoPlayed + " channelId " + channelId);
                    if (mPermission.isGranted(WRITE_EXTERNAL_STORAGE)) {
                        // The subscription stays in place here; onVideoRightsChecked removes it
                        // when the answer arrives.
                        checkVideoRightsIfNeeded();
                    } else {
                        // Notify user
                        Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.permissions_storage_reason, Toast.LENGTH_LONG).show();
                        // notify permission status if autoplay
                        if (mIsVideoAutoPlayed == true) {
                            notifyPermissionStatus(new PermissionStatusEvent(WRITE_EXTERNAL_STORAGE, PERMISSION_DENIED, true));
                        }
                        unregisterIfNeeded(this);
                    }
                } else {
                    Timber.d("verifyServiceVideo() - Downloaded: false  Autoplay: " + isAutoPlayed + " channelId " + channelId);
                    // mUserDownloadedVideo is null on this path, so a Samsung VR video here is
                    // treated as a stream.
                    handleUnEncryptedVideo(serviceVideo, isAutoPlayed, channelId);
                    unregisterIfNeeded(this);
                }
            }
        }
    }

    /**
     * Logs a video start only when the video has both an id and a name and the analytics path is
     * known. Starting from the player itself counts as related videos. The channel's display name
     * is used when the repository knows the channel, otherwise PathName.NONE's path.
     */
    public void doStartPlayerActivity(final VideoPlayData videoPlayData, final Activity activity) {
        if ((activity == null) || (videoPlayData == null)) {
            Timber.e("doStartPlayerActivity invalid videoPlayData or activity");
            return;
        }

        Intent intent = new Intent(activity, VideoPlayerActivity.class)
                .putExtra("video2.playdata", videoPlayData);
        if ((videoPlayData.getVideoId() != null) && (videoPlayData.getName() != null)) {
            Timber.d("VideoGatekeeper start VideoPlayerActivity from " + activity.getClass().getSimpleName());
            PathName displayName = PathName.UNKNOWN;
            if (activity instanceof VideoPlayerActivity) {
                displayName = PathName.RELATEDVIDEOS;
                AnalyticsUtil.INSTANCE.setCurrentPath(displayName);
            } else {
                AnalyticsUtil.INSTANCE.updatePathFromActivity(activity);
                displayName = AnalyticsUtil.INSTANCE.getCurrentPath();
            }
            Timber.d("VideoGatekeeper start VideoPlayerActivity, current Analytics path = " + displayName);
            if (!displayName.equals(PathName.UNKNOWN)) {
                if (channelRepository.getChannel(videoPlayData.getChannelId()) != null) {
                    AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData), videoPlayData.getName(), displayName, channelRepository.getChannel(videoPlayData.getChannelId()).getDisplayName(), videoPlayData.getChannelId());
                } else {
                    AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData), videoPlayData.getName(), displayName, PathName.NONE.getPath(), videoPlayData.getChannelId());
                }
            }
        }

        // Filled before startActivity, so the list is ready when the new activity starts.
        buildVideoPlayList(videoPlayData);
        activity.startActivity(intent);
        // Dropping the pending download makes a late rights reply for it return early in
        // onVideoRightsChecked.
        mUserDownloadedVideo = null;
    }

    /**
     * Does nothing unless isDownloadedVideo found a stored copy. Otherwise it posts a start event
     * on the main thread and asks for rights on this thread; the answer comes back as a
     * VideoRightsCheckedEvent.
     */
    private void checkVideoRightsIfNeeded() {
        if (mUserDownloadedVideo != null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBus.post(new AsyncOperationStartedEvent());
                }
            });

            VideoRightsChecker.INSTANCE.checkVideoRights(mUserDownloadedVideo.getId());
        }
    }

    /**
     * Returns true only for a stored copy in the DOWNLOADED state and keeps that copy in
     * mUserDownloadedVideo; otherwise it clears that field and returns false. A null video returns
     * true and leaves the field unchanged.
     */
    public boolean isDownloadedVideo(final Video2 video) {
        if (video != null) {
            Video2 downloadedVideo = downloadRepository2.getVideo2(video.getId());
            if (downloadedVideo != null && downloadedVideo.getDownloadState() == DownloadState.DOWNLOADED) {
                mUserDownloadedVideo = downloadedVideo;
            } else {
                mUserDownloadedVideo = null;
            }

            if (mUserDownloadedVideo == null) {
                // Clear the local uri of service videos that are not downloaded
                if (video.isFromService()) {
                    video.setLocalUri(null);
                }
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Unsubscribes before any check, so every reply ends the pending state even when it is then
     * ignored. A reply for a different id drops the pending video. If playback is allowed, an
     * encrypted copy gets the key and IV from the reply and a plain copy goes through
     * handleUnEncryptedVideo.
     */
    @Subscribe
    public void onVideoRightsChecked(final VideoRightsCheckedEvent evt) {
        unregisterIfNeeded(this);
        if (mUserDownloadedVideo == null || evt.videoId == null) {
            Timber.e("onVideoRightsChecked userDownloadedVideo is null or evt.videoId is null");
            return;
        }

        if (!mUserDownloadedVideo.getId().equals(evt.videoId)) {
            Timber.e("onVideoRightsChecked evt.videoId " + evt.videoId + " doesn't match downloaded video id");
            mUserDownloadedVideo = null;
            return;
        }

        Timber.d("onVideoRightsChecked for video " + evt.videoId + " isAutoPlayed " + mIsVideoAutoPlayed);

        if (evt.isPlaybackAllowed()) {
            if (mUserDownloadedVideo.isEncrypted()) {
                handleEncryptedVideo(evt);
            } else {
                handleUnEncryptedVideo(mUserDownloadedVideo, mIsVideoAutoPlayed, mChannelId);
            }
        } else {
            Timber.w("onVideoRightsChecked video " + evt.videoId + " not available for playback due to error " + evt.status);
            evt.isToBeDeleted();

            // Example: an UNKNOWN status shows the cannot-reach-server text; any other status
            // shows its own message.
            int errorMessage = evt.status == Video2Util.VideoRight.UNKNOWN ? R.string.action_cannot_reach_server : evt.status.getCannedMsgId();

            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            VideoPlayData data = VideoPlayData.newInstance(mUserDownloadedVideo);
            data.setChannelId(mChannelId);
            // The failure event still carries the video's play data, so listeners can tell which
            // video was refused.
            notifyVideoVerified(new VideoVerifiedEvent(data, false, mIsVideoAutoPlayed, mChannelId));
        }
        mUserDownloadedVideo = null;
    }

    /**
     * Attaches the key and IV from the rights reply to the play data. When newInstance returns
     * null, nothing is posted and the caller gets no result.
     */
    private void handleEncryptedVideo(final VideoRightsCheckedEvent event) {
        if (mUserDownloadedVideo != null && mUserDownloadedVideo.isEncrypted()) {
            Timber.d("handleEncryptedVideo: got license for " + Video2Util.miniToString(mUserDownloadedVideo));
            VideoPlayData videoPlayData = VideoPlayData.newInstance(mUserDownloadedVideo);
            if (videoPlayData != null) {
                videoPlayData.setDecryptKey(event.getKey()).setDecryptIV(event.getIv());
                videoPlayData.setChannelId(mChannelId);
                notifyVideoVerified(new VideoVerifiedEvent(videoPlayData, true, mIsVideoAutoPlayed, mChannelId));
            } else {
                Timber.e("handleEncryptedVideo videoPlayData is invalid.");
            }
        }
    }

    /**
     * Whether the video counts as downloaded comes from mUserDownloadedVideo, not from the
     * argument, so isDownloadedVideo must run first. A downloaded Samsung VR video keeps its type
     * unless it is UNKNOWN; other source types are never changed.
     */
    private void handleUnEncryptedVideo(final Video2 video, final boolean isAutoPlayed, final String channelId) {
        Timber.d("handleUnEncryptedVideo " + video.getId() + " " + video.getName() + " isAutoPlayed " + isAutoPlayed);
        boolean isDownloadedVideo = (mUserDownloadedVideo != null);
        VideoPlayData videoPlayData = VideoPlayData.newInstance(video);
        // Streamed Samsung VR videos are forced to mono 360 (_mono360)
        if ((videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR) && (!isDownloadedVideo)) {
            Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
            videoPlayData.setVideoType(VideoType.MONO_EQUI_360);
        }
        if ((videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR) && isDownloadedVideo) {
            // Downloaded videos of unknown type default to mono 360
            if (videoPlayData.getVideoType() == VideoType.UNKNOWN) {
                videoPlayData.setVideoType(VideoType.MONO_EQUI_360);
            }
        }
        videoPlayData.setChannelId(channelId);
        notifyVideoVerified(new VideoVerifiedEvent(videoPlayData, true, isAutoPlayed, channelId));
    }

    /**
     * Posts the result and then the end event in one main-thread task, so they always arrive in
     * that order. For streams the end event is posted even though no start event was.
     */
    private void notifyVideoVerified(final VideoVerifiedEvent evt) {
        Timber.d("notifyVideoVerified " + evt.mVideoPlayData.getVideoId() + " " + evt.mVideoPlayData.getName() + " " + (evt.mSuccess ? "Success" : "Failure"));
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(evt);
                mBus.post(new AsyncOperationEndedEvent());
            }
        });
    }


    /**
     * Clears the flag before unregistering, so a failed unregister still counts as unsubscribed;
     * an IllegalArgumentException from the bus is only logged. The flag tracks this instance, and
     * every caller in this class passes this.
     */
    public void unregisterIfNeeded(final Object object) {
        try {
            if (mRegistered) {
                mRegistered = false;
                mBus.unregister(object);
            }
        } catch (IllegalArgumentException e) {
            Timber.e("Tried to unregister object that had never been registered!");
        }
    }

    /**
     * Sets the flag before registering, so a registration that throws is not retried.
     */
    private void registerIfNeeded() {
        try {
            if (!mRegistered) {
                mRegistered = true;
                mBus.register(this);
            }
        } catch (IllegalArgumentException e) {
            Timber.e("Tried to register object that had been registered already!");
        }
    }

    /**
     * Unlike notifyVideoVerified, posts no end event with the status.
     */
    private void notifyPermissionStatus(final PermissionStatusEvent evt) {
        Timber.d("notifyPermissionStatus  " + evt + " " + ((evt.mStatus == PERMISSION_GRANTED) ? "Granted" : "Not Granted"));
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mBus.post(evt);
            }
        });
    }
}
