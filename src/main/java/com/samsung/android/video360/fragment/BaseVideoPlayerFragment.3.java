package com.samsung.android.video360.fragment;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.VideoPlayerStateChangedEvent;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    public static final int ERROR = 2;
    protected static int mFlipperRotation = 0;
    protected static boolean mIsLockedOrientation = false;
    @Inject
    ChannelRepository channelRepository;
    @BindView(R.id.control_bar_and_buttons)
    RelativeLayout controlBarAndButtons;
    protected VideoPlayRenderer mRenderer;
    protected boolean isLive, isOnAir, isEndedLiveOnAir;
    protected AutoPlayHelper2 mAutoPlayHelper;
    boolean uploadMode;
    @BindView(R.id.subtitles)
    SubtitleView subtitleView;
    protected VideoPlayData videoPlayData;
    protected boolean mAllowCountDown;

    private boolean mGyroOn;

    protected VideoPlayView mVideoPlayView;
    @BindView(R.id.live_broadcast_over)
    @Nullable
    TextView liveBroadcastOver;
    protected MediaPlayerControl mediaPlayerControl;
    @BindView(R.id.toggle_lock_orientation_layout)
    @Nullable
    public ViewSwitcher toggleLockOrientationLayout;
    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;
    @BindView(R.id.seek_bars)
    RelativeLayout seekBars;
    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;
    @BindView(R.id.prev)
    @Nullable
    ImageButton prevBtn;
    @BindView(R.id.next)
    @Nullable
    ImageButton nextBtn;
    @BindView(R.id.play)
    ImageButton playBtn;
    @BindView(R.id.pause)
    ImageButton pauseBtn;
    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;

    private static boolean mRotationLock = false;
    @BindView(R.id.fov_indicator)
    View mFovIndicator;

    private static final String TAG = BaseVideoPlayerFragment.class.getSimpleName();

    private float mPlayPauseScaleFactor;

    private Api21PopupWindow mFileMissingPopup;
    private boolean mFileMissingError;
    private Api21PopupWindow mPlaybackErrorPopup;

    private boolean mShowingSeekBarsOnly;
    private int mClickLockBtn;
    @BindView(R.id.button_panel2)
    protected View mButtonPanel;

    private View mDialog2;

    private boolean mSecondTutorialHiddenForLand;
    private View mVideoPlayerTutorialSecond;
    private View closeBtn2;

    private AudioManager mAudioManager;
    private boolean headsetConnected;
    private boolean bluetoothConnected;


    private boolean mInRetailMode;
    private Resources mResources;
    private OrientationFlipListener mFlipListener;
    private List<VideoPlayData> mVideoList;
    private VideoLockInfo mLockedInfo;

    private VideoPlayerState mPlayerState;

    /**
     * millisecond timestamp of when a play cmd was issued.
     * time stamp is used to determine timebetween play cmd and video actually playing
     */
    private long mPlayCmdIssuedTimeMillis;

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    private long savedPlaybackPosition;
    private long savedPlaybackDuration;
    private CaptioningManager.CaptioningChangeListener captioningChangeListener;


    /**
     * Gesture hint mode defaults to on when the setting is absent.
     */
    public static boolean isGestureHintMode(ContentResolver resolver) {
        int mode = Settings.Global.getInt(resolver, "navigation_bar_gesture_hint", 1);

        return (mode == 1);
    }

    /**
     * Gesture-while-hidden mode defaults to off when the setting is absent.
     */
    public static boolean isGestureMode(ContentResolver resolver) {
        int mode = Settings.Global.getInt(resolver, "navigation_bar_gesture_while_hidden", 0);

        return (mode == 1);
    }

    private boolean audioToAccessory() {
        return (headsetConnected || bluetoothConnected);
    }


    private void handleResumeWhenLocked() {
        Timber.w("handleResumeWhenLocked inRetailMode " + mInRetailMode);
        // In retail mode a locked layout is left as it is.
        if (mLockedInfo.isLocked && mInRetailMode) {
            return;
        }

        Activity activity = getActivity();

        if (activity == null) {
            Timber.w("handleResumeWhenLocked activity is not valid");
            return;
        }

        final int orientation = mResources.getConfiguration().orientation;

        // If the layout was locked in a fullscreen mode but the activity has come back in
        // portrait, the stored lock orientation is rewritten to the current one.
        if (mLockedInfo.isLockedInLandscapeFullscreen() && (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            Timber.d("handleResumeWhenLocked layout was locked in landscape fs but now activity is in portrait");

            mLockedInfo.lockedOrientation = orientation;


        } else if (mLockedInfo.isLockedInPortraitFullscreen() && (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            Timber.d("handleResumeWhenLocked layout was locked in portrait fs but now activity is in portrait");

            mLockedInfo.lockedOrientation = orientation;

        }
    }

    private void initializeBluetoothCurrentState() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Timber.d("initializeBluetoothCurrentState: Null BluetoothManager");
            return;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Timber.d("initializeBluetoothCurrentState: Null BluetoothAdapter");
            return;
        }

        // Both connected and connecting A2DP states count as a Bluetooth audio connection; the
        // flag is only ever set here, never cleared.
        int currentStatus = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        if ((currentStatus == BluetoothProfile.STATE_CONNECTED)
                || (currentStatus == BluetoothProfile.STATE_CONNECTING)) {
            bluetoothConnected = true;
        }

        Timber.d("initializeBluetoothCurrentState: bluetoothConnected=" + bluetoothConnected);
    }


    private void initSecondTutorialViews() {
        if (getView() == null) {
            return;
        }
        mVideoPlayerTutorialSecond = getView().findViewById(R.id.videoplayer_tutorial_2);
        mDialog2 = getView().findViewById(R.id.dialog_second);
        closeBtn2 = getView().findViewById(R.id.close_btn2);
    }


    private void configureSubtitleView() {
        Video360Application application = Video360Application.getApplication();

        CaptioningManager captioningManager =
                (CaptioningManager) application.getSystemService(Context.CAPTIONING_SERVICE);

        // The subtitle style and font scale follow the system captioning settings, and the
        // listener is registered so later changes are applied.
        CaptionStyleCompat captionStyle = CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
        float fontScale = captioningManager.getFontScale();
        captioningManager.addCaptioningChangeListener(captioningChangeListener);
        subtitleView.setStyle(captionStyle);
        // Portrait halves the font scale; e.g. scale 1.0 gives 0.5 × 0.0533 ≈ 0.027 of the view
        // height.
        if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fontScale /= 2.0f;
        }
        float subtitleSize = 0.0533f;
        subtitleView.setFractionalTextSize((fontScale * subtitleSize));
    }


    private void hideSecondTutorialWithoutAnimation() {
        mSecondTutorialHiddenForLand = true;
        mVideoPlayerTutorialSecond.setVisibility(View.GONE);
    }




    private void dismissFileMissingPopup() {
        if (mFileMissingPopup != null && mFileMissingPopup.isShowing()) {
            mFileMissingPopup.dismiss();
        }
    }

    private void dismissPlaybackErrorPopup() {
        if (mPlaybackErrorPopup != null && mPlaybackErrorPopup.isShowing()) {
            mPlaybackErrorPopup.dismiss();
        }
    }

    private boolean fileStateAllowsPlayback() {
        String path;

        // Nothing to play if no data
        if (videoPlayData == null) {
            // Missing data or a non-file URI is not treated as a missing file, so playback is
            // allowed.
            return true;
        }
        String uri = videoPlayData.getUri();
        if ((uri == null) || (!uri.startsWith("file://"))) {
            return true;
        }

        Uri srcUri = Uri.parse(uri);
        path = srcUri.getPath();
        File sourceFile = new File(path);

        if (!sourceFile.exists()) {
            return false;
        }
        return true;
    }

    private final void clearFileMissingError() {
        Timber.d("clearFileMissingError()");
        // Only acts if a file-missing error was raised; it then dismisses the popup and resets the
        // play/pause flipper to the current player state.
        if (mFileMissingError) {
            dismissFileMissingPopup();
            mFileMissingError = false;
            Timber.d("PPF play");
            playPauseFlip.setDisplayedChild(1);
            setBufferingPlayPauseErrorButtonState(mediaPlayerControl.getPlayerState());

        }
    }

    private void hideControlBarAndButtons() {
        Timber.d("hideControlBarAndButtons:");
        // The bar fades to 0.2 alpha over 500 ms, and is only set GONE at the end if the fragment
        // can still handle foreground events, leaving just the seek bars.
        controlBarAndButtons.animate().alpha(0.2f).setDuration(500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (canHandleForegroundEvent() && videoControlsLayout != null) {
                            controlBarAndButtons.setVisibility(View.GONE); // FOR SEEKBAR ONLY
                            mShowingSeekBarsOnly = true;
                        }
                    }
                })
                .start();
        slideSubtitlesDown();
    }



    private void doOnVideoPlayerStateChanged(VideoPlayerState playerState, VideoPlayerError errorType) {
        Timber.d("doOnVideoPlayerStateChanged: " + mPlayerState + " -> " + playerState + ", error " + errorType);

        if (playerState == VideoPlayerState.BUFFERING || playerState == VideoPlayerState.LOADING) {
            AnalyticsUtil.INSTANCE.logVideoBufferingBegin();
        }

        // Buffering ends when the prior state was BUFFERING, whatever comes next, or when LOADING
        // turns straight into PLAYING; that pairs with the begin log above so each buffering spell
        // is closed once.
        if (mediaPlayerControl != null &&
                ((mPlayerState == VideoPlayerState.BUFFERING) || (mPlayerState == VideoPlayerState.LOADING && playerState == VideoPlayerState.PLAYING))) {
            AnalyticsUtil.INSTANCE.logVideoBufferingEnd(mediaPlayerControl.getCurrentPosition());
        }
        // The old state must be captured before mPlayerState is overwritten below, since the
        // PAUSED, PLAYING and PLAY_COMPLETE branches compare against it.
        final VideoPlayerState formerState = mPlayerState;
        // Any state other than PLAY_COMPLETE clears the dimmed background and tears down the
        // auto-play helper, so leaving the end screen removes its overlay.
        if (playerState != VideoPlayerState.PLAY_COMPLETE) {
            videoControlsLayout.setBackgroundColor(getResources().getColor(R.color.fully_transparent));
            if (mAutoPlayHelper != null) {
                mAutoPlayHelper.getView().setVisibility(View.GONE);
                mAutoPlayHelper.onDestroy();
                mAutoPlayHelper = null;
            }
            // The field-of-view indicator is only shown for non-flat meshes outside upload mode;
            // videoPlayData is dereferenced here without a null check.
            if (mFovIndicator.getVisibility() != View.VISIBLE && !uploadMode
                    && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT) {
                mFovIndicator.setVisibility(View.VISIBLE);
            }
            // Coming back from PLAY_COMPLETE restores the top bar, and the button panel only for
            // sources that are not gallery, DLNA or intent files and have a real video id.
            if (formerState == VideoPlayerState.PLAY_COMPLETE) {
                setTopControlBarButtonsVisibility(true);
                if (videoPlayData != null && !uploadMode) {

                    Activity activity = getActivity();
                    if (activity instanceof VideoPlayerActivity && ((VideoPlayerActivity) activity).getIsFullScreen()) {
                        setControlBarTitleSubtitleVisible(true);
                    }
                    MediaSourceType sourceType = videoPlayData.getMediaSourceType();
                    boolean localFileCondition = ((sourceType == MediaSourceType.GALLERY)
                            || (sourceType == MediaSourceType.DLNA)
                            || (sourceType == MediaSourceType.INTENT));
                    if (!localFileCondition && !"InvalidVideoId".equals(videoPlayData.getVideoId())) {
                        mButtonPanel.setVisibility(View.VISIBLE);
                    } else {
                        mButtonPanel.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            videoControlsLayout.setBackgroundColor(getResources().getColor(R.color.translucent_black_30_percent));
        }

        // The new state is stored only after the transition checks above have used the old one.
        this.mPlayerState = playerState;
        AnalyticsUtil.INSTANCE.setPlayingVideo(mPlayerState == VideoPlayerState.PLAYING);

        switch (playerState) {
            case PAUSED:
                showVideoController(0);
                // Pausing straight out of buffering refreshes the progress display once.
                if (formerState == VideoPlayerState.BUFFERING) {
                    setProgress();
                }

                Timber.d("paused: abandonAudioFocus");
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                break;

            case PLAYING:
                hideVideoController(3000);
                // Time to playback is logged only on the first LOADING to PLAYING step; the
                // elapsed seconds come from mPlayCmdIssuedTimeMillis, e.g. 2500 ms gives "2.5".
                // The last argument is 0 for streaming and 1 otherwise.
                if (formerState == VideoPlayerState.LOADING) {
                    final long timeMillis = mediaPlayerControl.getCurrentPosition();
                    if (Video2Util.getAnalyticsIsStreaming(videoPlayData)) {
                        AnalyticsUtil.INSTANCE.logTimeToPlayback(videoPlayData, timeMillis, Float.toString((System.currentTimeMillis() - mPlayCmdIssuedTimeMillis) / 1000f), 0);
                    } else {
                        AnalyticsUtil.INSTANCE.logTimeToPlayback(videoPlayData, timeMillis, Float.toString((System.currentTimeMillis() - mPlayCmdIssuedTimeMillis) / 1000f), 1);
                    }

                    // The play count is bumped and committed only while the fragment can handle
                    // foreground events.
                    if (canHandleForegroundEvent()) {
                        CustomPreferenceManager.incrementPlayCount();
                        CustomPreferenceManager.commit(getContext());
                    }
                }
                setVideoProgressBarVisibility(true, true);

                requestAudioFocus();

                break;

            case IDLE:
                updateVideoLayout(getResources().getConfiguration(), false);
                break;

            case LOADING:
                // A fresh load drops any remembered position and duration.
                savedPlaybackPosition = 0;
                savedPlaybackDuration = 0;
                break;

            case ERROR:
                // For a live on-air stream an error triggers a refresh of the channel's nodes
                // before falling through to the buffering handling.
                if((isLive && isOnAir)){
                    channelRepository.getChannel(this.videoPlayData.getChannelId()).getNodes(true);
                }
                // falls through: an error is shown like buffering
            case BUFFERING:
                showVideoController(0);

                // An exception is logged only when the player reports a throwable and there is
                // data to attach it to.
                Throwable errorInfo = mediaPlayerControl.getErrorStackTrace();
                if (errorInfo != null && videoPlayData != null) {
                    long currentPosition = mediaPlayerControl.getCurrentPosition();
                    AnalyticsUtil.INSTANCE.logException(videoPlayData, currentPosition, errorInfo.getMessage(), Log.getStackTraceString(errorInfo));
                }

                break;

            case PLAY_COMPLETE:
                setVideoProgressBarVisibility(false, true);
                showVideoController(0);
                subtitleView.setCues(new ArrayList<>());

                // When a live on-air stream completes, every playback control is hidden and the
                // broadcast-over text shown; these views are dereferenced without null checks
                // although they are bound as nullable.
                if((isLive && isOnAir)){
                    isEndedLiveOnAir = true;
                    channelRepository.getChannel(this.videoPlayData.getChannelId()).getNodes(true);
                    setControlBarTitleSubtitleInvisible(false);
                    mMenuBtn.setVisibility(View.GONE);
                    seekBars.setVisibility(View.GONE);
                    toggleLockOrientationLayout.setVisibility(View.GONE);
                    prevBtn.setVisibility(View.INVISIBLE);
                    nextBtn.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    pauseBtn.setVisibility(View.INVISIBLE);
                    playPauseFlip.setVisibility(View.INVISIBLE);
                    mFovIndicator.setVisibility(View.INVISIBLE);
                    liveBroadcastOver.setVisibility(View.VISIBLE);
                } else {
                    // The up-next countdown runs only in the foreground with countdown allowed;
                    // otherwise it is skipped once and re-armed for the next completion.
                    if (canHandleForegroundEvent() && mAllowCountDown) {
                        // With one video the countdown gets no ids; with more, the current id is
                        // passed for both.
                        if (mVideoList != null && mVideoList.size() == 1) {
                            startUpNextCountdownForVideos(videoPlayData, null, null);
                        } else if (mVideoList != null && mVideoList.size() > 1) {
                            startUpNextCountdownForVideos(videoPlayData, videoPlayData.getVideoId(), videoPlayData.getVideoId());
                        }
                    } else {
                        setAllowCountDown(true);
                    }
                    setTopControlBarButtonsVisibility(false);
                }
                break;
        }

        // These run for every state so the play/pause button, scale, event and VR toggle always
        // match the new state.
        setBufferingPlayPauseErrorButtonState(playerState);
        applyPlayPauseFlipperScale(mPlayPauseScaleFactor);
        postEventAsync(new VideoPlayerStateChangedEvent(playerState, errorType));

        setVRToggleBtnVisibility();
    }

    private void onGetResult(String channelId, boolean mShowProgressDialog) {
        Timber.d("BaseVideoPlayerActivity: onGetResult - ChannelId=" + channelId);
        if (videoPlayData == null) {
            Timber.e("videoPlayData in videoplayer == null");
            return;
        }

        // The playlist is rebuilt only when the result is for this video's channel or author.
        if (canHandleEvent() && videoPlayData.getChannelId() != null) {
            if (TextUtils.equals(channelId, videoPlayData.getChannelId()) ||
                    TextUtils.equals(channelId, videoPlayData.getAuthorId())) {

                VideoGatekeeper.INSTANCE.buildVideoPlayList(videoPlayData);

                mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();

                setOnAirLayout(videoPlayData);
                doSetNextPrevBtns();
                setPlaybackBtns(true);
            }
        }
    }

    private void onGyroStateChanged(boolean isGyroOn) {
        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            Timber.d("onGyroStateChanged: MediaType.IMAGE. Nothing to do");
            mVideoPlayView.updateRotation(DisplayHelper.getDisplayRotation());
            return;
        }

        Log.d(TAG, "onGyroStateChanged: isGyroOn " + isGyroOn);
        // Retail mode reapplies the gyro setting even when the value has not changed.
        if (mGyroOn != isGyroOn || mInRetailMode) {
            mGyroOn = isGyroOn;
            handleGyroSetting(mGyroOn);
        } else {
            Timber.d("onGyroChangedEvent: NO OP returning...");
        }
    }

    private void handleGyroSetting(boolean isGyroOn) {
        Activity activity = getActivity();

        if (activity == null) {
            Log.w(TAG, "handleGyroSetting activity is not valid");
            return;
        }

        Log.d(TAG, "handleGyroSetting gyroOn " + isGyroOn);

        if (mInRetailMode) {
            lockOrientation(isGyroOn, true);
        }
    }

    private void lockOrientation(boolean doLock, boolean isRetailMode) {
        Activity activity = getActivity();

        if (!(activity instanceof VideoPlayerActivity)) {
            Log.w(TAG, "lockOrientation activity is not valid");
            return;
        }

        Timber.d("lockOrientation doLock=" + doLock + " isRetailMode " + isRetailMode);
        mLockedInfo.isLocked = doLock;

        // Retail mode locks to portrait or releases to sensor and skips the user-lock handling
        // below.
        if (isRetailMode) {
            if (doLock) {
                mLockedInfo.lockedOrientation = mResources.getConfiguration().orientation;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mLockedInfo.isLocked = false;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            return;
        }

        // Unlocking only takes effect when the user has not locked orientation; mClickLockBtn == 1
        // keeps the requested orientation unchanged.
        if (!doLock && !mIsLockedOrientation) {
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mClickLockBtn != 1) {
                    mFlipListener.enable();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // Unlocking in landscape also resets the renderer's field of view to 1.0.
                    mRenderer.setFOV(1.0f, 0);
                }
            } else {
                mFlipListener.enable();
                if (mClickLockBtn != 1) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                Timber.d("lockOrientation: enabling mFlipListener...");
            }
        } else {
            mLockedInfo.lockedOrientation = mResources.getConfiguration().orientation;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Only Samsung VR sources with an https URI depend on server reachability, honouring the
     * Wi-Fi-only streaming setting; everything else is allowed.
     */
    private boolean networkStateAllowsPlayback() {
        if (videoPlayData != null && videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR) {
            NetworkMonitor networkMonitor = NetworkMonitor.INSTANCE;

            String uri = videoPlayData.getUri();
            if ((uri == null) || (!uri.startsWith("https://"))) {
                return true;
            }

            if (networkMonitor.getStreamWifiOnly()) {
                return networkMonitor.isServerAvailable(true);

            } else {
                return networkMonitor.isServerAvailable(false);
            }
        }
        return true;
    }

    private void doSetNextPrevBtns() {
        int videoListSize = 0;
        if (mVideoList != null && !uploadMode) {
            videoListSize = mVideoList.size();
        }
        Timber.d("doSetNextPrevBtns videoListSize: " + videoListSize);

        // Prev/next buttons need at least two videos, are never shown while on air, and upload
        // mode counts as an empty list.
        if (videoListSize == 0 || videoListSize == 1 || isOnAir) {
            setHasPrevNextBtns(false, false);
        } else if (videoListSize > 1) {
            setHasPrevNextBtns(true, true);
        }
    }

    /**
     * Reads the platform's internal config_showNavigationBar boolean from system resources.
     */
    public static boolean isSoftwareNavigationBar() {
        int id = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool",
                "android");
        return Resources.getSystem().getBoolean(id);
    }

    public static int getFlipperRotation() {
        return mFlipperRotation;
    }

    public static boolean getIsLockedOrientation() {
        return mIsLockedOrientation;
    }

    public static boolean getIsRotationLock() {
        return mRotationLock;
    }


}
