package com.samsung.android.video360.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.GyroChangedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ChannelUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MaxHeightScrollView;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.RotateLayout;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import java.util.List;

import timber.log.Timber;

/**
 * Base class for the video player fragments.
 */
public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    private static final String TAG = BaseVideoPlayerFragment.class.getSimpleName();

    public static final int ERROR = 2;

    protected static boolean mIsLockedOrientation;

    private static boolean mRotationLock;

    protected View videoControllerRootView;
    protected RotateLayout controllerContainer;
    @BindView(R.id.control_bar_layout)
    LinearLayout mControlBarLayout;
    @BindView(R.id.top_control_bar)
    LinearLayout mTopControlBarLayout;
    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;
    @BindView(R.id.touchflip)
    ViewSwitcher touchFlip;
    @BindView(R.id.compassflip)
    ViewSwitcher gyroFlip;
    protected MediaPlayerControl mediaPlayerControl;
    protected boolean isLive;
    protected boolean isOnAir;
    protected VideoPlayView mVideoPlayView;
    protected VideoPlayData videoPlayData;
    private VideoPlayerState savedPlayerState;
    private VideoPlayerState mPlayerState;
    private String mPlaylistString;
    private float mSubtitleLayoutSlideAmount;
    private boolean mIsAudioTrack = false;
    private boolean mIsSubTitle = false;
    private AudioManager mAudioManager;
    protected VideoControlsTouchListener videoControlsTouchListener;
    protected boolean touchOn;
    protected boolean gyroOn;

    private MaxHeightScrollView mSubtitleScrollView;
    private MaxHeightScrollView mAudioTrackScrollView;
    private Api21PopupWindow mSubtitleLanguagePopup;
    private Api21PopupWindow mAudioTrackLanguagePopup;
    private Runnable mDismissSubtitlePopupRunnable;
    private Runnable mDismissAudioTrackPopupRunnable;
    private Runnable mHideVideoControllerRunnable;
    private Runnable mResetRequestedOriantationRunnable;
    // to check gesture before sliding the layout context-wise..
    private boolean navigatingY;
    private boolean navigatingX;
    private boolean mInRetailMode;
    private boolean mStreamingError;
    private boolean mFileMissingError;
    private OrientationFlipListener mFlipListener;
    private Point mRealSize;
    private Handler mHandler;
    private EventHandler mEventHandler;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private OrientationEventListener mOrientationEventListener;

    private VideoLockInfo mLockedInfo;
    private boolean isActiveCall;
    private PhoneStateListener callStateListener;
    protected View mRootView;
    private int mDisplayRotation;

    private Reaction mSelectedReaction;
    private Reaction mPreviousUserReaction;
    private Resources mResources;
    private boolean isExpandable;

    //If callback for captioning changes added through addCaptioningChangeListener(), this
    // callback will be invoked when the captioning properties have changed.
    private CaptioningManager.CaptioningChangeListener captioningChangeListener;

    boolean uploadMode;

    private List<VideoPlayData> mVideoList;

    private int navigationMode;

    private boolean mIsSaveInstanceProcessed;
    private long savedPlaybackDuration;
    private long savedPlaybackPosition;
    protected VideoPlayRenderer mRenderer;
    protected View videoLayout;
    protected Video2 mVideo;

    private LinearLayout mVideoPlayerTutorialFirst;
    private View mVideoPlayerTutorialSecond;

    public boolean isFirstVideoPlayerTutorialVisible() {
        return (mVideoPlayerTutorialFirst != null && mVideoPlayerTutorialFirst.getVisibility() == View.VISIBLE);
    }

    public boolean isSecondVideoPlayerTutorialVisible() {
        return (mVideoPlayerTutorialSecond != null && mVideoPlayerTutorialSecond.getVisibility() == View.VISIBLE);
    }


    public boolean isSubtitleLanguagePopupShown() {
        return (mSubtitleLanguagePopup != null && mSubtitleLanguagePopup.isShowing());
    }

    public boolean isVideoAudioTracksPresent() {
        return mIsAudioTrack;
    }

    public boolean isVideoSubTitlesPresent() {
        return mIsSubTitle;
    }

    protected void notifyGyroChanged(final boolean notifyGA) {
        if (notifyGA) {
            onGyroStateChanged(gyroOn);
        }

        postEventAsync(new GyroChangedEvent(gyroOn, touchOn));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mResources is set in onCreate, which always runs before onActivityCreated.
        Log.d(TAG, "onActivityCreated in orientation " + mResources.getConfiguration().orientation);

        // The initial layout pass is flagged as true here; onConfigurationChanged passes false for
        // later changes.
        updateVideoLayout(mResources.getConfiguration(), true);
        mDisplayRotation = DisplayHelper.getDisplayRotation();
        Log.d(TAG, "onActivityCreated displayRotation " + mDisplayRotation);
        if (mVideoPlayView != null) {
            mVideoPlayView.updateRotation(mDisplayRotation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 5:
                    onWatchLaterViewClicked();
                    break;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new flip listener is created on each attach with the attaching context, at normal
        // sensor rate.
        mFlipListener = new OrientationFlipListener(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @OnClick(R.id.exo_error_popup_close_btn)
    public void onBackBtnClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.video_player_tooltip_close_1)
    void onClickTutorialCloseBtn1(View v) {
        hideFirstTutorial();
    }

    @OnClick(R.id.video_player_tooltip_close_2)
    void onClickTutorialCloseBtn2(View v) {
        hideSecondTutorial();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The rotation lock is on when the system auto-rotate setting is 0. It is re-read on
            // every configuration change so toggling it in system settings takes effect. If the
            // setting is missing, the previous lock value is kept.
            mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
            lockOrientation(mRotationLock, mInRetailMode);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The seek bars are adjusted for the new configuration before the rotation is re-read and
        // passed to the video view.
        adjustXYseekBar(newConfig, 0);
        mDisplayRotation = DisplayHelper.getDisplayRotation();
        Log.d(TAG, "onConfigurationChanged displayRotation " + mDisplayRotation);
        if (mVideoPlayView != null) {
            mVideoPlayView.updateRotation(mDisplayRotation);
        }

        Timber.d("onConfigurationChanged new config orientation " + newConfig.orientation);
        updateVideoLayout(newConfig, false);
        Timber.d("onConfigurationChanged call checkAndShowTutorialIfNeeded");
        // Tutorials may be shown for the first time after a rotation; the ones already visible are
        // then resized to the new screen size.
        checkAndShowTutorialIfNeeded();

        if (isFirstVideoPlayerTutorialVisible()) {
            Timber.d("onConfigurationChanged mVideoPlayerTutorialFirst resize()");
            resizeFirstTutorial();
        }

        if (isSecondVideoPlayerTutorialVisible()) {
            Timber.d("onConfigurationChanged mVideoPlayerTutorialSecond resize()");
            resizeSecondTutorial();
        }

        // Popup scroll heights depend on screen height, so they are recomputed after each
        // rotation.
        setScrollViewMaxHeight(mSubtitleScrollView);
        setScrollViewMaxHeight(mAudioTrackScrollView);

        // Only ROTATION_0 counts as portrait. ROTATION_180 and both landscape rotations get the
        // landscape control bar backgrounds.
        boolean isPortrait = mDisplayRotation == Surface.ROTATION_0;
        mControlBarLayout.setBackground(getResources()
                .getDrawable(isPortrait ? R.drawable.player_controlbar_bg : R.drawable.player_controlbar_bg_land, null));
        mTopControlBarLayout.setBackground(getResources()
                .getDrawable(isPortrait ? R.drawable.player_top_controlbar_bg : R.drawable.player_top_controlbar_bg_land, null));

        // The orientation listener is turned off whenever the activity no longer requests fixed
        // portrait.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

        // Controls auto-hide after 3000 ms only while a video is playing or paused; loading, error
        // and idle states keep them visible.
        if (mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAYING || mediaPlayerControl.getPlayerState() == VideoPlayerState.PAUSED) {
            hideVideoController(3000L);
        }
        configureSubtitleView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Timber.d("onCreate");

        super.onCreate(savedInstanceState);
        mIsSaveInstanceProcessed = false;
        mResources = getActivity().getResources();

        try {
            mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The real size covers the whole display, including system bars.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mRealSize = new Point();
        display.getRealSize(mRealSize);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());

        // A restored state takes priority over the launching intent's extras, so a recreated
        // fragment resumes the saved video rather than re-reading the intent.
        if (savedInstanceState != null) {
            uploadMode = savedInstanceState.getBoolean("uploadMode");
            videoPlayData = savedInstanceState.getParcelable("video2.playdata");
            navigationMode = savedInstanceState.getInt("navigationMode", 0);
            // videoPlayData must be non-null here; a saved bundle without "video2.playdata" throws
            // before any other state is restored.
            if (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY) {
                // Gallery playlists are kept in the saved bundle itself; every other source type
                // reloads the shared playlist from VideoGatekeeper.
                mVideoList = savedInstanceState.getParcelableArrayList("video2.currentVideoList");
            } else {
                mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            }

            // The player state is saved as an enum ordinal, so reordering or removing
            // VideoPlayerState constants breaks restoring older saved states, and a missing key
            // restores the first constant (ordinal 0).
            int viewPlayerStateOrdial = savedInstanceState.getInt("STATE_SAVED_PLAYER_STATE_ORDINAL");
            savedPlayerState = VideoPlayerState.values()[viewPlayerStateOrdial];
            savedPlaybackPosition = savedInstanceState.getLong("STATE_PLAYBACK_POSITION");
            savedPlaybackDuration = savedInstanceState.getLong("STATE_PLAYBACK_DURATION");

            Channel channel = ChannelUtil.getChannel(videoPlayData, Video360Application.getApplication().getChannelRepository());

            // A restored channel without nodes gets its category flag back before its nodes are
            // requested again.
            if (channel != null && !channel.hasNodes()) {
                channel.setCategory(savedInstanceState.getBoolean("EXTRAS_IS_CATEGORY", false));
                channel.getNodes(true);
            }

        } else if (getActivity().getIntent().getExtras() != null && videoPlayData == null) {
            Bundle extras = getActivity().getIntent().getExtras();
            videoPlayData = extras.getParcelable("video2.playdata");
            navigationMode = extras.getInt("navigationMode", 0);
            uploadMode = extras.getBoolean("uploadMode", false);
            mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            savedPlayerState = VideoPlayerState.UNDEFINED;

        } else {
            savedPlayerState = VideoPlayerState.UNDEFINED;
        }

        // Upload mode always disables the expandable layout, whatever the application-wide setting
        // says.
        isExpandable = uploadMode ? false : Video360Application.getApplication().getExpandable();

        // The live player state always starts UNDEFINED; the restored state is kept apart in
        // savedPlayerState.
        mPlayerState = VideoPlayerState.UNDEFINED;
        if (videoPlayData != null) {
            isLive = videoPlayData.getLive();
            isOnAir = videoPlayData.getOnAir();
        }
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // An empty or null playlist leaves mPlaylistString null instead of holding an empty JSON
        // array.
        if (mVideoList != null && mVideoList.size() > 0) {
            mPlaylistString = Video2Util.getPlaylistJsonArray(mVideoList).toString();
        }

        videoControlsTouchListener = new VideoControlsTouchListener(getActivity());
        // Each delayed runnable checks canHandleForegroundEvent() first, because it may run after
        // the fragment has left the foreground.
        mHideVideoControllerRunnable = new Runnable() {
            @Override
            public void run() {
                if (canHandleForegroundEvent()) {
                    Timber.d("mHideVideoControllerRunnable.run: hiding player control with animation...");
                    hideControllerView();
                }
            }
        };


        mDismissSubtitlePopupRunnable = new Runnable() {
            @Override
            public void run() {
                if (canHandleForegroundEvent() && mSubtitleLanguagePopup != null) {
                    mSubtitleLanguagePopup.dismiss();
                }
            }
        };

        mDismissAudioTrackPopupRunnable = new Runnable() {
            @Override
            public void run() {
                if (canHandleForegroundEvent() && mAudioTrackLanguagePopup != null) {
                    mAudioTrackLanguagePopup.dismiss();
                }
            }
        };

        mResetRequestedOriantationRunnable = new Runnable() {
            @Override
            public void run() {
                // The activity is read before the check, but it is only used once the check has
                // passed.
                Activity activity = getActivity();
                if (canHandleForegroundEvent()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };

        mLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        };

        // Calls pause active playback only. Paused, complete, idle, errored and undefined players
        // are left as they are, and playback is never resumed when the call ends.
        callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (canHandleEvent()) {
                    // Both ringing and off-hook count as an active call; idle clears the flag.
                    isActiveCall = state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING;
                    VideoPlayerState playerState = mediaPlayerControl.getPlayerState();
                    // The buttons are refreshed on every call-state change, so they show the new
                    // isActiveCall value before any pause happens.
                    setBufferingPlayPauseErrorButtonState(playerState);
                    Timber.d("onCallStateChanged: is call active %s, player state %s", isActiveCall, playerState);
                    if (isActiveCall) {
                        switch (playerState) {
                            case PLAYING:
                            case LOADING:
                            case BUFFERING:
                                Timber.d("onCallStateChanged: pausing video player");
                                mediaPlayerControl.pause();
                                break;
                            case ERROR:
                            case IDLE:
                            case PAUSED:
                            case PLAY_COMPLETE:
                            case UNDEFINED:
                                Timber.d("onCallStateChanged: NOOP");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };

        // The player control is created last, after every runnable and listener it might trigger
        // already exists.
        mediaPlayerControl = new MediaPlayerControlImpl();
        // The slide amount is read in whole pixels for the current screen density.
        mSubtitleLayoutSlideAmount = mResources.getDimensionPixelSize(R.dimen.videoplayer_subtitle_layout_slide_amount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller layout is inflated on its own and added to the RotateLayout so the
        // controls can be rotated apart from the video.
        mRootView = inflater.inflate(R.layout.fragment_videoplayer, container, false);

        mVideoPlayView = (VideoPlayView) mRootView.findViewById(R.id.videoplayview);

        mRenderer = mVideoPlayView.getRenderer();
        videoLayout = mRootView.findViewById(R.id.videoplayview_layout);

        controllerContainer = (RotateLayout) mRootView.findViewById(R.id.controlBarFragment);

        videoControllerRootView = inflater.inflate(R.layout.exoplayer_controller, container, false);
        controllerContainer.addView(videoControllerRootView);

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView: ");


        // The event handler is unregistered first so no bus event reaches views that are about to
        // be nulled.
        eventBus.unregister(mEventHandler);

        AnalyticsUtil.INSTANCE.setPlayingVideo(false);

        if (mVideoPlayView != null) {
            mVideoPlayView.onStop();
        }

        if (mediaPlayerControl != null) {
            // The player is destroyed and then nulled. Callbacks that run later must check
            // canHandleEvent before using mediaPlayerControl.
            mediaPlayerControl.destroy(true);
        }
        mediaPlayerControl = null;

        mHandler = null;

        // The orientation lock flag is static and shared, so it is cleared here to keep it from
        // carrying into the next player fragment.
        mIsLockedOrientation = false;
        mRootView = null;
        videoControllerRootView = null;
        mVideoPlayView = null;
        mLockedInfo = null;
        controllerContainer = null;
        mVideo = null;
        mSelectedReaction = null;
        mPreviousUserReaction = null;

        dismissPlaybackErrorPopup();

        CaptioningManager captioningManager = (CaptioningManager) Video360Application.getApplication().getSystemService(Context.CAPTIONING_SERVICE);
        // The listener is removed from the application-level CaptioningManager, which outlives
        // this view.
        captioningManager.removeCaptioningChangeListener(captioningChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach: ");
    }

    @OnClick(R.id.dragOnButtonLayout)
    public void onDragOffClicked() {

        // If no drag seek is in progress, any pending seek is ended with a delayed hide. It is
        // then ended again with the keep-controls rule applied.
        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        // Touch mode is saved to preferences and shows the XY seek bars; child 1 of the switcher
        // is the "on" face.
        touchOn = true;
        CustomPreferenceManager.changeTouch(touchOn);
        final boolean hideAfterDelay = !shouldKeepControls();
        onSeekingEventEnded(hideAfterDelay);

        doShowXYSeekBars(true);
        touchFlip.setDisplayedChild(1);

        // Touch toggles send the gyro event but skip analytics, which only gyro toggles report.
        notifyGyroChanged(false);
    }

    @OnClick(R.id.dragOffButtonLayout)
    public void onDragOnClicked() {

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        touchOn = false;

        CustomPreferenceManager.changeTouch(touchOn);
        final boolean hideAfterDelay = !shouldKeepControls();
        onSeekingEventEnded(hideAfterDelay);

        doHideXYSeekBars(true);
        touchFlip.setDisplayedChild(0);

        notifyGyroChanged(false);
    }

    @OnClick(R.id.exo_error_popup_ok_btn)
    public void onErrorClicked() {
        // Streaming errors go first to the network dialogs. Retrying there calls this method
        // again, so the dialog loops until the network problem is gone. Other errors reinitialize
        // and restart playback.
        if (mStreamingError) {
            if (NetworkMonitor.INSTANCE.getStreamWifiOnly()) {
                openNetworkErrorWifiOnlyPopup();
            } else {
                NetworkMonitor.INSTANCE.openNoNetworkDialog(getContext(), getFragmentManager(), new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        onErrorClicked();
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
            }
        } else if (mFileMissingError) {
            openFileMissingPopup();
        } else {
            mediaPlayerControl.initialize();
            mediaPlayerControl.start();
            playPauseFlip.setDisplayedChild(0);
        }
    }

    @OnClick(R.id.gyroOffButtonLayout)
    public void onGyroOffClicked() {

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        // The button names are the reverse of the action: the "off" button turns gyro on, and
        // analytics logs the toggle from the button's side.
        gyroOn = true;
        CustomPreferenceManager.changeGyro(gyroOn);
        // Unlike the other toggles, turning gyro on ends any seek only when no drag is active and
        // applies no keep-controls check.
        gyroFlip.setDisplayedChild(1);

        notifyGyroChanged(true);

        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.MOTION_VIEW_TOGGLE_OFF);
    }

    @OnClick(R.id.gyroOnButtonLayout)
    public void onGyroOnClicked() {


        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        gyroOn = false;
        CustomPreferenceManager.changeGyro(gyroOn);
        final boolean hideAfterDelay = !shouldKeepControls();
        onSeekingEventEnded(hideAfterDelay);

        gyroFlip.setDisplayedChild(0);

        notifyGyroChanged(true);

        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.MOTION_VIEW_TOGGLE_ON);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent: ");

        Bundle extras = intent != null ? intent.getExtras() : null;

        // A new intent without extras leaves the current video and playlist unchanged. Otherwise
        // the player restarts first, and then the playlist and next/previous buttons are
        // refreshed.
        if (extras != null) {
            restartPlayer((VideoPlayData) extras.getParcelable("video2.playdata"));
            mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            doSetNextPrevBtns();
        }
    }
}
