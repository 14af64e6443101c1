package com.samsung.android.video360.fragment;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import com.samsung.android.video360.R;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.event.SamsungVRCompatEvent;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.event.TouchListenerStateChangedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.GalleryImage;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ChannelUtil;
import com.samsung.android.video360.util.DeviceUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.IntentUriParser;
import com.samsung.android.video360.util.TelephonyUtil;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.simple.JSONArray;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment  {

    protected static boolean mIsLockedOrientation = false;

    protected boolean controllerVisible;

    private boolean mControlsStayWhenPaused;

    // Orientation flip listener
    private OrientationFlipListener mFlipListener;

    // Vars holding the playback state of the activity
    private long savedPlaybackPosition;
    private long savedPlaybackDuration;
    @Inject
    GalleryImageRepository galleryImageRepository;
    private boolean mIsSaveInstanceProcessed;
    private boolean mMediaPlayerDestroyedOnPause;
    /*Views */
    protected VideoPlayView mVideoPlayView;
    protected MediaPlayerControl mediaPlayerControl;
    protected View videoLayout;
    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;
    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;

    //Countdown timer
    protected boolean mIsCountdownOn;
    protected boolean mCountdownWasInterrupted;
    protected boolean mAllowCountDown;
    boolean uploadMode;
    private boolean navigatingY;
    private boolean navigatingX;
    private VideoPlayerState savedPlayerState;
    // List of videos to play in playback mode.
    private List<VideoPlayData> mVideoList;
    private String mPlaylistString;
    // Video play data
    protected VideoPlayData videoPlayData;
    private int navigationMode;
    private PhoneStateListener callStateListener;
    private boolean isActiveCall;
    private Handler mHandler;
    //Bluetooth
    private AudioManager mAudioManager;
    private BroadcastReceiver audioAccessoryReceiver;
    private IntentFilter audioAccessoryFilter;
    //Touch Listeners
    protected VideoControlsTouchListener videoControlsTouchListener;
    private boolean mInRetailMode;
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private VideoLockInfo mLockedInfo;
    /**
     * Cycles the screen mesh to the next entry of the supported list, wrapping at the end. Nothing
     * changes when the current mesh type is absent from that list, or when the list is empty.
     */
    protected void onNextScreenMeshTypeClicked() {
        if (canHandleEvent()) {
            // Get the supported screen mesh types
            ScreenMeshType supportedMeshTypes[] = mediaPlayerControl.getSupportedScreenMeshTypes();
            int nextScreenMeshIndex = -1;
            int currentMeshTypeIndex = -1;
            ScreenMeshType meshType = mediaPlayerControl.getScreenMeshType();

            // Find the index of the current screen mesh type in the supported screen mesh types array
            int i = 0;
            for (ScreenMeshType supportedMeshType : supportedMeshTypes) {
                if (meshType == supportedMeshType) {
                    currentMeshTypeIndex = i;
                    break;
                }
                i++;
            }
            // Compute the index of the next element in the supported screen mesh array
            if (currentMeshTypeIndex != -1) {
                // With three supported types and the current one at index 2, this gives 3, which
                // equals the length and wraps back to 0.
                nextScreenMeshIndex = currentMeshTypeIndex + 1;
                if (nextScreenMeshIndex == supportedMeshTypes.length) {
                    nextScreenMeshIndex = 0;
                }
            }

            // Set the next mesh type
            if (nextScreenMeshIndex != -1) {
                mediaPlayerControl.setScreenMeshType(supportedMeshTypes[nextScreenMeshIndex]);
                onScreenMeshTypeChanged();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause: ");

        // message removing
        mHandler.removeMessages(2);

        videoLayout.clearAnimation();

        CustomPreferenceManager.commit(getActivity());

        TelephonyUtil.unregisterCallStateListener(callStateListener);

        // Must stay paired with the registerReceiver call in onResume, so each pause undoes
        // exactly one resume.
        getActivity().unregisterReceiver(audioAccessoryReceiver);
        //Save the player state.
        savedPlayerState = mediaPlayerControl.getPlayerState();
        // Pause the player
        mediaPlayerControl.pause();

        // Save the current position of the media player
        videoPlayData.setSeekTimeSeconds(mediaPlayerControl.getCurrentPosition() / 1000);

        // Store VideoPlayData and video list for AccessoryReceiver re-launching VR App in correct continuation position.
        ProximitySensorReceiver.setContextData(getActivity(), videoPlayData.toJSONString(), mPlaylistString);

        // The seek position saved just above is in whole seconds: 83,500 ms is stored as 83, so
        // the fraction is dropped. ProximitySensorReceiver gets this position and mPlaylistString,
        // which is null unless the last VR launch used a playlist.
        Timber.d("onPause: abandonAudioFocus");
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        mVideoPlayView.onPause();

        cancelHideVideoController();
        mFlipListener.disable();

        // Release the player on low-resource devices
        if (DeviceUtil.isLowResourcesModel(Build.MODEL)) {
            Timber.d("onPause() - Destroying player. Low resources model detected: " + Build.MODEL);
            mediaPlayerControl.destroy(true);
            mMediaPlayerDestroyedOnPause = true;
        }
    }
    @OnClick(R.id.pausebtn_video)
    public void onPauseClicked() {
        Timber.d("onPauseClicked:");
        if (mediaPlayerControl == null) {
            Timber.e("onPauseClicked: Null Video Play View ");
            return;
        }
        mediaPlayerControl.pause();
        playPauseFlip.setDisplayedChild(1);

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(!mControlsStayWhenPaused);
        }
    }
    @OnClick(R.id.playBtn_video)
    public void onPlay() {
        if (mediaPlayerControl == null) {
            Timber.e("onPlay: Null Video Play View ");
            return;
        }

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }

        // A completed video is replayed by seeking to 0 rather than calling start, and the
        // play/pause flipper is left unchanged on this path.
        if (mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAY_COMPLETE) {
            Timber.d("onPlay: seeking to 0");
            // Set the seek position to 0 so the playback is played again
            mediaPlayerControl.seekTo(0);
        } else {
            Timber.d("onPlay: calling play");
            // start playback
            if (mediaPlayerControl.getPlayerState() == VideoPlayerState.UNDEFINED) {
                mediaPlayerControl.initialize();
            }
            mediaPlayerControl.start();
            playPauseFlip.setDisplayedChild(0);
        }
    }


    @OnClick(R.id.repeatbtn_video)
    public void onRepeatClicked() {
        onPlay();
    }

    @OnClick(R.id.videoRecenterIcon)
    public void onResetViewClick() {
        resetView(true);
    }
    @Override
    public void onResume() {
        super.onResume();

        controllerVisible = true;
        Timber.d("onResume: savedPlayerState " + savedPlayerState);

        getActivity().registerReceiver(audioAccessoryReceiver, audioAccessoryFilter);

        TelephonyUtil.registerCallStateListener(getActivity(), callStateListener);
        isActiveCall = TelephonyUtil.isActiveCall(getActivity());

        doSetNextPrevBtns();
        if (mediaPlayerControl != null) {
            setBufferingPlayPauseErrorButtonState(mediaPlayerControl.getPlayerState());
        }
        setVRToggleBtnVisibility();
        initializeBluetoothCurrentState();

        mVideoPlayView.onResume();

        // Skipped on the very first resume. In that case savedPlayerState is still UNDEFINED and
        // onVideoPlayerResumed starts playback from scratch.
        if (savedPlayerState != VideoPlayerState.UNDEFINED) {
            // Seek the media player to the last playing position
            if (mediaPlayerControl.getPlayerState() == VideoPlayerState.IDLE) {
                // Converts the stored whole seconds back to milliseconds: 83 becomes 83,000, so
                // the resume point can be up to one second earlier than the pause point.
                mediaPlayerControl.seekTo(videoPlayData.getSeekTimeSeconds() * 1000);
            }

            showVideoController(0);
        }

        // Runs before onVideoPlayerResumed, so the lock state is applied before playback is
        // restarted.
        handleResumeWhenLocked();
        onVideoPlayerResumed(savedPlayerState);

        // Enable the orientation change listener.
        if (!mInRetailMode && !mLockedInfo.isLocked) {
            Timber.d("resume: enabling mFlipListener...");
            mFlipListener.enable();
        }

        if (!uploadMode) { //disable countdown in uploadMode
            // lock orientation
            lockOrientation(mLockedInfo.isLocked, false);

            // Bars are hidden in landscape or when orientation is locked, and shown only in
            // unlocked portrait.
            if (DisplayHelper.getOrientation() == ORIENTATION_LANDSCAPE) {
                hideNavAndStatusBar();
            } else if (mIsLockedOrientation) { // lock screen
                hideNavAndStatusBar();
            } else {
                showNavBar();
            }

            // Re-enters the completion flow only if playback had finished before the pause and no
            // comment edit is in progress.
            if (canHandleForegroundEvent() && !Video360Application.getApplication().isRetailMode() &&
                    savedPlayerState == VideoPlayerState.PLAY_COMPLETE && videoPlayData != null && !CommentEditModeMgr.INSTANCE.isBusy()) {

                // enables or disables whether countdown is allowed to play when video completes
                mAllowCountDown = mIsCountdownOn || mCountdownWasInterrupted;
                mCountdownWasInterrupted = false;

                doOnVideoPlayerStateChanged(VideoPlayerState.PLAY_COMPLETE, VideoPlayerError.NONE);
            }
        }

        Timber.d("onResume call checkAndShowTutorialIfNeeded()");
        checkAndShowTutorialIfNeeded();
    }
    protected void onSamsungVRCompatEvent(SamsungVRCompatEvent samsungVRCompatEvent){
        if(canHandleEvent()) {
            setVRToggleBtnVisibility();
        }
    }
    protected void onSaveClicked() {
        if (canHandleEvent()) {
            if (videoPlayData != null) {
                GalleryImage galleryImage = galleryImageRepository.getImage(videoPlayData.getImageId());
                ScreenMeshType screenMeshType = mediaPlayerControl.getScreenMeshType();
                Timber.d("onSaveClicked: current mesh type " + screenMeshType + " image " + galleryImage);
                if (galleryImage != null && screenMeshType != ScreenMeshType.UNKNOWN) {
                    galleryImage.setScreenMeshType(screenMeshType);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before anything else so the flag is already true by the time any later step reads
        // it.
        mIsSaveInstanceProcessed = true;
        super.onSaveInstanceState(outState);
        // Save the current video data that is being played
        outState.putParcelable("video2.playdata", videoPlayData);
        // Save the list of the current videos being played if in playback mode
        if (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY) {
            outState.putParcelableArrayList("video2.currentVideoList", (ArrayList<VideoPlayData>) mVideoList);
        }
        // savedPlayerState must be non-null at this point, or ordinal() throws.
        outState.putInt("STATE_SAVED_PLAYER_STATE_ORDINAL", savedPlayerState.ordinal());
        outState.putInt("navigationMode", navigationMode);
        outState.putBoolean("uploadMode", uploadMode);

        // Save the playback position and duration
        long playbackPosition = savedPlaybackPosition <= 0 ? (mediaPlayerControl != null ? mediaPlayerControl.getCurrentPosition() : 0) : savedPlaybackPosition;
        // The same rule applies to duration: a stored value greater than 0, else the player's
        // duration, else 0.
        long playbackDuration = savedPlaybackDuration > 0 ? savedPlaybackDuration : (mediaPlayerControl != null ? mediaPlayerControl.getDuration() : 0);
        outState.putLong("STATE_PLAYBACK_POSITION", playbackPosition);
        outState.putLong("STATE_PLAYBACK_DURATION", playbackDuration);

        Channel channel = ChannelUtil.getChannel(videoPlayData, Video360Application.getApplication().getChannelRepository());
        // EXTRAS_IS_CATEGORY is written only when a channel is found. Readers must cope with the
        // key being absent.
        if (channel != null){
            outState.putBoolean("EXTRAS_IS_CATEGORY", channel.isCategory());
        }
    }

    public void onSeekEvent(float yaw, float pitch, float deltaYaw, boolean asyncCall) {
        // Lets callers off the main thread post the seek asynchronously instead of dispatching it
        // inline.
        if (asyncCall) {
            postEventAsync(new SeekEvent(yaw, pitch, deltaYaw));
        } else {
            postEvent(new SeekEvent(yaw, pitch, deltaYaw));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart: ");
        // Brings the controller back if it was hidden when the fragment last went away.
        if (!controllerVisible) {   // Make sure controller is always visible by default
            showControllerView();
        }
        // Called on every start, including after onPause destroyed the player on low-resource
        // devices.
        mediaPlayerControl.initialize();

        setAllowCountDown(true);
    }
    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop: ");
    }

    @Subscribe
    public void onTouchListenerStateChangedEvent(TouchListenerStateChangedEvent touchListenerStateChangedEvent) {
        // A null listener also clears touch handling, even when the event says touch is enabled.
        if (touchListenerStateChangedEvent.isTouchEnabled() && videoControlsTouchListener != null) {
            videoControlsLayout.setOnTouchListener(videoControlsTouchListener);
        } else {
            videoControlsLayout.setOnTouchListener(null);
        }
    }
    @OnClick(R.id.vrToggle_video)
    public void onVRToggleClicked() {

        if(canHandleEvent()) {
            // Without a compatible VR app, a download dialog is shown instead of launching
            // anything.
            if(!VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()){
                DialogUtil.openDownloadGearVRDialog(getActivity(), getFragmentManager());
                return;
            }
            if (!navigatingY && !navigatingX) {
                onSeekingEventEnded(true);
            }

            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.VIEWONGEARVR);

            final FragmentActivity activity = getActivity();

            // Clears the stored context before new launch data is built.
            ProximitySensorReceiver.resetContext(activity);

            // Stored in whole seconds, so a sub-second position is truncated.
            videoPlayData.setSeekTimeSeconds(mediaPlayerControl.getCurrentPosition() / 1000);

            // Store VideoPlayData and video list for AccessoryReceiver re-launching VR App in correct continuation position.
            mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            Intent vrAppLaunchIntent;
            // A null or empty playlist launches by URI and clears mPlaylistString, so the next
            // onPause stores no list.
            if (mVideoList == null || mVideoList.size() == 0) {
                mPlaylistString = null;
                String launchUri = IntentUriParser.createPlaybackUrlForVRAppLaunchIntent(videoPlayData).toString();
                Timber.i("onVRToggleClicked. Uri: " +  launchUri);

                vrAppLaunchIntent = ProximitySensorReceiver.buildIntent2LaunchVRWithUri(activity, launchUri);
            } else {
                JSONArray playlistJsonArray = Video2Util.getPlaylistJsonArray(mVideoList);
                mPlaylistString = playlistJsonArray.toJSONString();
                vrAppLaunchIntent = ProximitySensorReceiver.buildIntent2LaunchVRWithPlaylist(activity, videoPlayData, playlistJsonArray);
            }
            // If no intent could be built, only an error is logged and nothing is started.
            if (vrAppLaunchIntent == null) {
                Timber.e("onVRToggleClicked: unable to create launch intent");
            } else {
                startActivity(vrAppLaunchIntent);
            }
        }
    }
    /**
     * Restarts playback on the first resume, or after the player was destroyed in onPause. A
     * player that had already been paused is paused again straight after starting.
     */
    protected void onVideoPlayerResumed(VideoPlayerState stateWhenPaused) {
        Timber.d("onVideoPlayerResumed() stateWhenPaused:" + stateWhenPaused + " mediaPlayerDestroyed:" + mMediaPlayerDestroyedOnPause);

        if (stateWhenPaused == VideoPlayerState.UNDEFINED || mMediaPlayerDestroyedOnPause) {

            if(mediaPlayerControl != null) {
                if (networkStateAllowsPlayback()) {
                    Timber.d("onVideoPlayerResumed() startPlayback");
                    startPlayBack();
                    // Only a real earlier state is re-paused; a first launch keeps playing.
                    if (stateWhenPaused != VideoPlayerState.UNDEFINED){
                        mediaPlayerControl.pause();
                    }
                } else {
                    setNetworkConnectivityError();
                }
            }
        }

        // Cleared on every path, including when there is no player or the network blocks playback,
        // so a destroyed player is handled on one resume only.
        mMediaPlayerDestroyedOnPause = false;
    }

}
