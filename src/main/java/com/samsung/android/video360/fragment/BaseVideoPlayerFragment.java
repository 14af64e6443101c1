package com.samsung.android.video360.fragment;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.BaseVideoPlayerActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MaxHeightScrollView;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.RotateLayout;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import java.util.List;

import javax.inject.Inject;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.reactions.ReactionType;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.LanguageUtil;
import com.samsung.android.video360.util.UiUtils;
import java.util.ArrayList;
import java.util.Locale;
import timber.log.Timber;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoPlayerStateChangedEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.presentationmode.presenter.auto.PresenterAutoManager;
import com.samsung.android.video360.service.udpreceiver.VRMirrorUtil;
import com.samsung.android.video360.service.udpreceiver.events.UDPReceiverEventHandler;
import com.samsung.android.video360.presentationmode.PresentationModeUtil;
import com.samsung.android.video360.presentationmode.events.PresentationModeEventHandler;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import java.io.File;
import android.preference.PreferenceManager;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.view.Toast360;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.graphics.Rect;
import butterknife.OnClick;
import butterknife.Optional;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import com.samsung.android.video360.model.GalleryVideosRepository;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Surface;
import com.samsung.android.video360.event.GyroChangedEvent;
import com.samsung.android.video360.util.ChannelUtil;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import android.os.Build;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.event.SamsungVRCompatEvent;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.event.TouchListenerStateChangedEvent;
import com.samsung.android.video360.model.GalleryImage;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.util.DeviceUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.IntentUriParser;
import com.samsung.android.video360.util.TelephonyUtil;
import com.squareup.otto.Subscribe;
import org.json.simple.JSONArray;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.receiver.AudioAccessoryReceiver;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.event.AudioAccessoryConnectivityEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.PermissionStatusEvent;
import com.samsung.android.video360.event.PlaylistClickEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.event.SearchNodesGetEvent;
import com.samsung.android.video360.event.SeekLimitChangedEvent;
import com.samsung.android.video360.event.SeekResult;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import java.lang.ref.WeakReference;

/**
 * The simple or empty hooks here (setMenuBtn, adjustXYseekBar, startUpNextCountdown,
 * doShowXYSeekBars, doHideXYSeekBars) are protected or public and not final, so a subclass can
 * replace them. Several fields are static and so shared by every instance: the flipper rotation,
 * the rotation-lock flag and mIsLockedOrientation, which onDestroyView resets to false.
 */
public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    /**
     * The audio-track popup closes 300 ms after a choice, so the newly checked radio button stays
     * on screen that long before dismissal.
     */
    protected static final long AUDIOTRACK_POPUP_DISMISS_DELAY = 300L;
    /**
     * A quarter of DateUtils.SECOND_IN_MILLIS, i.e. 250 ms; the whole-controller duration below
     * doubles it to 500 ms.
     */
    protected static final long FAST_ANIMATION_DURATION_MILLIS = DateUtils.SECOND_IN_MILLIS / 4;
    public static final long WHOLE_CONTROLLER_ANIMATION_DURATION_MILLIS = FAST_ANIMATION_DURATION_MILLIS * 2;
    protected static final long SHOW_PROGRESS_DELAY_MILLIS = DateUtils.SECOND_IN_MILLIS;

    public static final long CONTROLLER_HIDE_DELAY_MILLIS = 3000l; // 3 seconds
    protected static final long PLAY_CONTROL_BAR_HIDE_DELAY_ON_DRAG_MILLIS = 2000l; // 2 seconds

    private static final String EXTRAS_IS_CATEGORY = "EXTRAS_IS_CATEGORY";

    /**
     * Message code handled by CustomHandler to refresh the time bar; it must differ from any other
     * code sent to mHandler.
     */
    private static final int SHOW_PROGRESS = 2;
    public static final int PLAY = 1;

    /**
     * Same sentinel that getInteger returns when the fragment has no activity; init turns that
     * sentinel into 0 for the seek bar limits.
     */
    protected final int RES_NOT_FOUND = Integer.MIN_VALUE;

    /**
     * Rotation of the control overlay in degrees (0, 90, 180 or 270) when orientation is locked;
     * static, so every instance of the player sees the same value. setControlFlipper,
     * setSubtitleRotation and setPopupWindowRotation read it.
     */
    protected static int mFlipperRotation = 0;
    /**
     * True when the system auto-rotate setting is off (ACCELEROMETER_ROTATION reads 0); refreshed
     * in onCreate, onConfigurationChanged and the flip listener, and read by the lock toggle
     * buttons before they request SCREEN_ORIENTATION_SENSOR.
     */
    private static boolean mRotationLock = false;

    /**
     * Once portrait was forced, the orientation listener built in init waits until the device
     * reading is within 45 degrees of upright and then posts mResetRequestedOriantationRunnable
     * with a 300 ms delay, which hands orientation back to SCREEN_ORIENTATION_USER.
     */
    protected static final int DEGREES_TO_RESET_REQUESTED_ORIENTATION = 45;
    protected static final int REQUESTED_ORIENT_RESET_DELAY = 300;


    /**
     * Static lock flag read by the seek bar maths, popups and the flip listener; onDestroyView
     * clears it so a new player screen starts unlocked.
     */
    protected static boolean mIsLockedOrientation = false;

    /**
     * These keys hold the same text that onCreate and onSaveInstanceState write as literals, so
     * changing one side without the other breaks state restore.
     */
    private static final String STATE_PLAYBACK_DURATION = "STATE_PLAYBACK_DURATION";
    private static final String STATE_PLAYBACK_POSITION = "STATE_PLAYBACK_POSITION";
    private static final String STATE_SAVED_PLAYER_STATE_ORDINAL = "STATE_SAVED_PLAYER_STATE_ORDINAL";


    /**
     * Animator for the double-tap zoom; kept in a field so its update listener can cancel it when
     * the fragment can no longer handle foreground events.
     */
    private ValueAnimator mValueAnimator;

    /**
     * Retrofit service used only by voteForVideoOnServer to send like and dislike changes.
     */
    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    ServiceVideoRepository mServiceVideoRepository;

    @Inject
    WatchLaterRepository mWatchLaterRepository;

    /**
     * Renderer taken from mVideoPlayView in onCreateView; used for FOV changes, surface size in
     * touch maths and view resets.
     */
    protected VideoPlayRenderer mRenderer;

    /**
     * Read in init from the application; in this mode the gyro toggle drives orientation locking
     * and navigationMode decides the gyro and touch flags.
     */
    private boolean mInRetailMode;

    /**
     * Views bound by ButterKnife from the inflated layout; the ones marked Nullable may be absent
     * from a layout, the rest are used without null checks.
     */
    @BindView(R.id.video_network_error_txt) TextView networkErrorTxt;
    @BindView(R.id.button_panel2) protected View mButtonPanel;
    @BindView(R.id.control_bar_title) TextView mControlBarTitle;
    @BindView(R.id.control_bar_subtitle) TextView mControlBarSubtitle;

    @BindView(R.id.like_btn) protected ViewSwitcher mLikesButton;
    @BindView(R.id.dislike_btn) protected ViewSwitcher mDislikesButton;
    @BindView(R.id.watch_later_btn) protected ViewSwitcher mWatchLaterButton;
    @BindView(R.id.dislike) protected TextView mDislikes;
    @BindView(R.id.like) protected TextView mLikes;
    @BindView(R.id.like_layout) protected LinearLayout mLikesLayout;
    @BindView(R.id.dislike_layout) protected LinearLayout mDislikesLayout;
    @BindView(R.id.watch_later_layout) protected LinearLayout mWatchLaterLayout;
    @BindView(R.id.share_layout) protected LinearLayout mShareLayout;
    @BindView(R.id.toggle_lock_orientation_layout) @Nullable public ViewSwitcher toggleLockOrientationLayout;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @BindView(R.id.menu_btn) ImageButton mMenuBtn;

    @BindView(R.id.mediacontroller_progress) SeekBar seekBar;
    @BindView(R.id.button_vrmodetoggle) ImageButton vrToggleBtn;

    @BindView(R.id.time) TextView totalTime;
    @BindView(R.id.time_current) TextView currentTime;
    @BindView(R.id.live_icon) @Nullable ImageView liveIcon;
    @BindView(R.id.live_broadcast_over) @Nullable TextView liveBroadcastOver;
    @BindView(R.id.next_screen_mesh_type) ImageButton nextRendererButton;
    @BindView(R.id.playpauseflip) ViewFlipper playPauseFlip;
    @BindView(R.id.play) ImageButton playBtn;
    @BindView(R.id.error) ImageButton errorBtn;

    @BindView(R.id.control_bar_layout) LinearLayout mControlBarLayout;
    @BindView(R.id.top_control_bar) LinearLayout mTopControlBarLayout;

    @BindView(R.id.prev) @Nullable ImageButton prevBtn;
    @BindView(R.id.next) @Nullable ImageButton nextBtn;
    @BindView(R.id.pause) ImageButton pauseBtn;
    @BindView(R.id.save) ImageButton saveButton;
    @BindView(R.id.playpause_layout) LinearLayout playPauseLayout;
    @BindView(R.id.wholelayoutvideo) RelativeLayout videoControlsLayout;
    @BindView(R.id.control_bar_and_buttons) RelativeLayout controlBarAndButtons;
    @BindView(R.id.slider_image) ImageView sliderImage;
    @BindView(R.id.x_seek_bar) SeekBar xSeek;
    @BindView(R.id.y_seek_bar) SeekBar ySeek;
    @BindView (R.id.seek_bars)     RelativeLayout seekBars;
    @BindView(R.id.touchflip) ViewSwitcher touchFlip;
    @BindView(R.id.compassflip) ViewSwitcher gyroFlip;
    @BindView(R.id.fov_indicator) View mFovIndicator;
    @BindView(R.id.video_progressbar_layout) LinearLayout mVideoProgresBarLayout;
    @BindView(R.id.up_next_container) View upNextContainer;
    @BindView(R.id.subtitles) SubtitleView subtitleView;
    @BindView(R.id.time_container) @Nullable RelativeLayout timeContainer;
    @BindView(R.id.back_btn) ImageView backBtn;


    // Maximum value of Seek Bar for measuring Angle
    private int X_SEEK_BAR_MAX;
    /**
     * Both maximums and both unit counts are filled in init from integer resources and become 0
     * when the fragment has no activity at that moment.
     */
    private int Y_SEEK_BAR_MAX;

    /**
     * Seek bar progress units per unit of view angle; getViewPortXAngle and getProgressFromXAngle
     * divide and multiply by it to move between bar positions and angles.
     */
    private int X_SEEK_BAR_TO_ANGLE_UNITS;
    private int Y_SEEK_BAR_TO_ANGLE_UNITS;

    //SeekBar margins in Portrait mode (for handling rotation)
    protected static int mXseekMarginPortrait;
    protected static int mYseekMarginPortrait;
    protected static int mYseekTopMarginPortrait;

    //SeekBar margins in Landscape mode (for handling rotation)
    protected static int mXseekMarginLandscape;
    protected static int mYseekMarginLandscape;

    protected static int mXYseekMarginSmall;
    protected static int mXYseekMarginTopSmall;

    /**
     * setScrollViewMaxHeight picks 300 when the display rotation is Surface.ROTATION_0 and 160
     * otherwise, and passes the number straight to MaxHeightScrollView.setMaxHeight.
     */
    private static int MAX_SCROLLVIEW_HEIGHT_PORTRAIT = 300;
    private static int MAX_SCROLLVIEW_HEIGHT_LANDSCAPE = 160;

    /**
     * Fractions of the video height used as top margins for the slider image and the X/Y seek
     * bars; showControllerView uses the EXPANDABLE_ON pair with mLargeVideoHeight and the
     * EXPANDABLE_OFF pair with mVideoHeight, e.g. 0.31 × 1000 px gives a 310 px top margin.
     */
    private static float XSEEK_MARGIN_EXPANDABLE_ON = 0.31f;
    private static float XSEEK_MARGIN_EXPANDABLE_OFF = 0.19f;
    private static float YSEEK_MARGIN_EXPANDABLE_ON = 0.386f;
    private static float YSEEK_MARGIN_EXPANDABLE_OFF = 0.3f;
    private static float XSEEK_MARGIN_FULLSCREEN = 0.4f;
    private static float YSEEK_MARGIN_FULLSCREEN = 0.435f;
    private static float XSEEK_MARGIN_LANDSCAPE = 0.15f;
    private static float YSEEK_MARGIN_LANDSCAPE = 0.3f;
    private static float SLIDER_MARGIN_LANDSCAPE = 0.11f;

    /**
     * Both heights come from dimension resources in init; in upload mode both take the upload
     * height, otherwise the normal and large video heights, and init passes them to
     * mRenderer.setSize.
     */
    protected int mLargeVideoHeight;
    protected int mVideoHeight;
    /**
     * Ratio of the upload video height to the normal video height, computed in init.
     */
    private float mVideoHeightRatio;

    /**
     * Set once in onCreate to a MediaPlayerControlImpl and cleared in onDestroyView; methods that
     * can run after that check it for null.
     */
    protected MediaPlayerControl mediaPlayerControl;
    /**
     * CustomHandler created anew in each init and set to null in onDestroyView, so posting
     * SHOW_PROGRESS before init or after destruction is not possible.
     */
    private Handler mHandler;
    /**
     * These values equal the playPauseFlip child indexes used throughout: 0 is the pause button
     * shown while playing, 1 play, 2 error and 3 repeat.
     */
    public static final int PAUSE = 0;
    public static final int ERROR = 2;
    public static final int REPEAT = 3;
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    /**
     * Live broadcast flags copied from the play data by onCreate and setOnAirLayout;
     * isEndedLiveOnAir is set when an on-air live stream completes and from then on keeps
     * setPlaybackBtns from showing the play/pause flipper.
     */
    protected boolean isOnAir;
    protected boolean isEndedLiveOnAir;
    /**
     * RotateLayout that holds the inflated controller layout from onCreateView.
     */
    protected RotateLayout controllerContainer;
    /**
     * True while the control overlay is shown; hideControllerView sets it false at the start of
     * the fade, showControllerView sets it true, and onResume forces it true.
     */
    protected boolean controllerVisible;

    /**
     * Set by the toggle buttons and sent in GyroChangedEvent; mGyroOn and mTouchOn further down
     * are a separate pair that onGyroStateChanged and onViewCreated maintain.
     */
    protected boolean gyroOn;
    protected boolean touchOn;
    protected boolean isLive;
    /**
     * Last duration read by setProgress, in milliseconds; mSeekListener multiplies it by the bar's
     * per-mille progress.
     */
    protected long duration;
    protected View videoControllerRootView;

    private static final String TAG = BaseVideoPlayerFragment.class.getSimpleName();
    /**
     * Service-side record for the current item, looked up from the play data; null for items the
     * repository does not know, in which case reactions, watch later and titles fall back.
     */
    protected Video2 mVideo;
    // List of videos to play in playback mode.
    private List<VideoPlayData> mVideoList = new ArrayList<>();

    // Video play data
    protected VideoPlayData videoPlayData;
    //Touch Listeners
    protected VideoControlsTouchListener videoControlsTouchListener;
    /*Views */
    protected VideoPlayView mVideoPlayView;

    /**
     * Built in init only when an activity exists; it is enabled by the lock-on toggle and disabled
     * in onConfigurationChanged unless portrait is requested.
     */
    private OrientationEventListener mOrientationEventListener;
    // Orientation flip listener
    private OrientationFlipListener mFlipListener;
    /**
     * Created in onCreate; hands the requested orientation back to SCREEN_ORIENTATION_USER.
     */
    private Runnable mResetRequestedOriantationRunnable;

    /**
     * Registered on the event bus in onViewCreated and unregistered in onDestroyView; the UDP and
     * presentation handlers exist only when their receiver modes are enabled.
     */
    private EventHandler mEventHandler;
    private UDPReceiverEventHandler mUDPReceiverEventHandler;
    private PresentationModeEventHandler mPresentationModeEventHandler;
    private GestureDetector mGestureDetector;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private PhoneStateListener callStateListener;

    // Bluetooth Headset
    private AudioManager mAudioManager;
    /**
     * Set from AudioAccessoryConnectivityEvent; bluetoothConnected is also seeded in onResume by
     * initializeBluetoothCurrentState. audioToAccessory ORs the two.
     */
    private boolean headsetConnected;
    private boolean bluetoothConnected;
    /**
     * True while a call rings or is off hook; start and seekTo refuse to act and the time seek bar
     * stays disabled.
     */
    private boolean isActiveCall = false;
    private BroadcastReceiver audioAccessoryReceiver;
    private IntentFilter audioAccessoryFilter;

    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;

    /**
     * Copied from SeekLimitChangedEvent; the touch listener reads them to block drag directions.
     */
    protected boolean mYSeekBarLimited;
    /**
     * False in upload mode; otherwise the application setting decides which portrait margin set
     * showControllerView applies.
     */
    private boolean isExpandable = true;

    /**
     * Only logged by hideXYSeekBarsRunnable.
     */
    protected boolean hiddenXYSeekBar = false;
    /**
     * Read from the app preferences in init; when true the touch listener subtracts drag deltas
     * instead of adding them, inverting both drag directions.
     */
    private boolean dragToAngle;
    /**
     * True while a seek bar is tracked or a finger is down on the video; button handlers then skip
     * onSeekingEventEnded so auto-hide is not rescheduled mid-drag.
     */
    private boolean navigatingX;
    // to check gesture before sliding the layout context-wise..
    private boolean navigatingY;

    /**
     * In retail mode navigationMode 0 gives touch only, 1 gyro only and 2 both; otherwise the
     * stored preferences decide.
     */
    private boolean mTouchOn;
    private boolean mGyroOn;

    protected View videoLayout;
    /**
     * Target time in milliseconds computed while the user drags the time bar; onStopTrackingTouch
     * seeks to it.
     */
    private long newPosition;

    private int navigationMode = 0;

    /**
     * When true, shouldKeepControls keeps the overlay up in any non-playing state, and
     * onPauseClicked does not schedule a hide.
     */
    private boolean mControlsStayWhenPaused = true;
    /**
     * Last scale applied to the play/pause flipper, reused after every state change in
     * doOnVideoPlayerStateChanged.
     */
    private float mPlayPauseScaleFactor = 1; // 1.0f = 100%

    /**
     * True while the time bar thumb is held; setProgress and CustomHandler then leave the bar
     * alone.
     */
    private boolean mDragging;
    /**
     * Set once a finger drag on the video passes the touch slop and cleared on release.
     */
    private boolean mDraggingVideo;
    /**
     * True while the control bar is hidden
     */
    private boolean mControlBarHidden;
    /**
     * True after a yaw/pitch drag faded the control bar out so only the seek bars remain; the next
     * tap restores the bar before anything else.
     */
    private boolean mShowingSeekBarsOnly;
    /**
     * Surface rotation constant; ROTATION_0 selects the portrait backgrounds and scroll heights,
     * any other value the landscape ones.
     */
    private int mDisplayRotation;
    /**
     * Zoom amount clamped to -1..1 by ScaleListener, 0 being the default view; it also damps drag
     * speed in the touch listener.
     */
    private float mScaleFactor = 0;
    private final float SCALE_SPEED = 5.0f / 4;

    /**
     * Whether the next completion may start the up-next countdown; setAllowCountDown clears it
     * when autoplay is off or in retail mode.
     */
    protected boolean mAllowCountDown;

    private ScaleGestureDetector mScaleDetector;

    /**
     * Built in onCreate; showVideoController and hideVideoController post it with a delay and
     * cancelHideVideoController removes it, so at most the latest schedule runs.
     */
    private Runnable mHideVideoControllerRunnable;
    /**
     * Wall-clock time of the last successful start; LOADING to PLAYING subtracts it to log time to
     * playback.
     */
    private long mPlayCmdIssuedTimeMillis;

    /**
     * x,y,original screen size of device
     */
    private Point mRealSize;
    /**
     * Real display size in pixels from Display.getRealSize, used to size the overlay and subtitles
     * when they are rotated by the flipper.
     */
    private Resources mResources;
    /**
     * 1 after the lock-on toggle was pressed in landscape, 0 after the lock-off toggle;
     * lockOrientation skips requesting SCREEN_ORIENTATION_SENSOR while it is 1.
     */
    private int mClickLockBtn = 0;
    /**
     * init resets track selections and view angles only when the URI differs from this value, so
     * re-running init for the same item keeps them.
     */
    private String mLastUriPlayed = "";
    protected boolean mIncreaseDisabled;
    protected boolean mDecreaseDisabled;

    //Countdown timer
    protected boolean mIsCountdownOn;
    /**
     * Set when a countdown got interrupted, so that it can be resumed once allowed again
     */
    protected boolean mCountdownWasInterrupted;
    /**
     * Stored by setHasPrevNextBtns; doSetNextPrevBtns sets both from the playlist size.
     */
    protected boolean mHasNextBtn;
    protected boolean mHasPrevBtn;

    /**
     * Set in onSaveInstanceState and cleared in onCreate; network change events are ignored once
     * state was saved.
     */
    private boolean mIsSaveInstanceProcessed = false;
    /**
     * True while the trailer is played instead of the feature video.
     */
    protected boolean mIsPlayingTrailer = false;

    //Last played position and duration for SaveInstanceState
    private long savedPlaybackPosition;
    /**
     * Position and duration in milliseconds restored from saved state and shown in the time labels
     * by onViewCreated; LOADING clears both so onSaveInstanceState falls back to the live player.
     */
    private long savedPlaybackDuration;
    /**
     * UNDEFINED means there was no earlier playback in this instance; onResume and
     * onVideoPlayerResumed use it to decide whether to start playback.
     */
    private VideoPlayerState savedPlayerState;

    /**
     * While it is not null the control bar stays hidden on taps and state changes; any state other
     * than PLAY_COMPLETE destroys it.
     */
    protected AutoPlayHelper2 mAutoPlayHelper;
    /**
     * Autoplay request waiting for VideoVerifiedEvent or PermissionStatusEvent; the skip methods
     * use its action and target.
     */
    private AutoPlayEvent mNewAutoPlayEvent;

    /**
     * Set in onPause on low-resource models that release the player; onVideoPlayerResumed rebuilds
     * the player and clears it.
     */
    private boolean mMediaPlayerDestroyedOnPause = false;
    /**
     * Only permanent loss (AUDIOFOCUS_LOSS) pauses; transient losses and focus gains fall through
     * the switch without effect.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Timber.d("onAudioFocusChange: " + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost focus for an unbounded amount of time: pause playback
                            onPauseClicked();
                            break;
                    }

                }
            };

    /**
     * Applies changes of the system caption settings to the subtitle view
     */
    //If callback for captioning changes added through addCaptioningChangeListener(), this
    // callback will be invoked when the captioning properties have changed.
    private CaptioningManager.CaptioningChangeListener captioningChangeListener =
            new CaptioningManager.CaptioningChangeListener() {

                @Override
                public void onEnabledChanged(boolean enabled) {
                    super.onEnabledChanged(enabled);
                }

                // A changed user caption style is applied at once; enabled and locale changes only
                // reach the superclass.
                @Override
                public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    super.onUserStyleChanged(userStyle);
                    if (subtitleView != null) {
                        subtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(userStyle));
                    }
                }

                @Override
                public void onLocaleChanged(Locale locale) {
                    super.onLocaleChanged(locale);
                }

                // Uses the library default text fraction times the new scale, without the 0.0533
                // base and portrait halving of configureSubtitleView, until the next
                // configureSubtitleView call.
                @Override
                public void onFontScaleChanged(float fontScale) {
                    super.onFontScaleChanged(fontScale);
                    if (subtitleView != null) {
                        subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * fontScale);
                    }
                }
            };

    /**
     * The user's current reaction with the count shown for it; mPreviousUserReaction below is the
     * snapshot taken before a vote so a failed request can be rolled back.
     */
    private Reaction mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0L);
    private Reaction mPreviousUserReaction = new Reaction(ReactionType.DEFAULT, 0L);
    /**
     * True from the moment a vote request is queued until a response arrives; onVideoUpdatedEvent
     * ignores updates meanwhile so the optimistic counts are not overwritten.
     */
    private boolean mIsServerCallPending;

    /**
     * Radio button index of the chosen entry; index 0 is the "do not show" or "original audio"
     * entry, so the player track is the index minus one, and 0 selects track -1.
     */
    private int mSelectedSubtitle;
    private int mSelectedAudioTrack;
    /**
     * Display names have one leading entry more than the track codes: language list index i names
     * code i - 1.
     */
    private List<String> mVideoSubtitleLanguages;
    private List<String> mVideoSubtitleCodes;
    private List<String> mVideoAudioTrackLanguages;
    private List<String> mVideoAudioTrackCodes;
    private boolean mIsSubTitle = false;
    private boolean mIsAudioTrack = false;
    /**
     * Set as soon as a dismissal is scheduled; the change listeners ignore further checks until
     * the popup's dismiss listener clears it.
     */
    private boolean mDismissingSubtitlePopup = false;
    private Runnable mDismissSubtitlePopupRunnable;
    private boolean mDismissingAudioTrackPopup = false;
    private Runnable mDismissAudioTrackPopupRunnable;
    protected static final long SUBTITILE_POPUP_DISMISS_DELAY = 300L;
    /**
     * Set when the flip listener hides the second tutorial away from ROTATION_0;
     * checkAndShowTutorialIfNeeded then holds back the first tutorial.
     */
    private boolean mSecondTutorialHiddenForLand;

    /**
     * The container for subtitle language selection PopupWindow
     */
    private Api21PopupWindow mSubtitleLanguagePopup;
    /**
     * The container for audio track language selection PopupWindow
     */
    private Api21PopupWindow mAudioTrackLanguagePopup;
    private Api21PopupWindow mFileMissingPopup;
    private Api21PopupWindow mPlaybackErrorPopup;
    private MaxHeightScrollView mSubtitleScrollView;
    private MaxHeightScrollView mAudioTrackScrollView;
    private boolean mFileMissingError;

    private LinearLayout mVideoPlayerTutorialFirst;
    private View mVideoPlayerTutorialSecond;
    private View mDialog1;
    private View mDialog2;
    private View closeBtn2;

    /**
     * Lock state of the layout; onDestroyView sets it to null, so methods that read it must not
     * run after that.
     */
    private VideoLockInfo mLockedInfo = new VideoLockInfo();

    protected View mRootView;

    /**
     * Set while the play/pause/error button state is being changed
     */
    private boolean mChangeButtonState;
    /**
     * JSON playlist handed to ProximitySensorReceiver in onPause; rebuilt in onVRToggleClicked and
     * null when the playlist is empty there.
     */
    private String mPlaylistString;

    /**
     * Runs only when the fragment can still handle events, so a late callback after teardown does
     * nothing.
     */
    protected final Runnable hideXYSeekBarsRunnable = new Runnable() {

        @Override
        public void run() {
            Timber.d("hideXYSeekBarsRunnable.run: is xySeekBars hidden " + hiddenXYSeekBar);

            if (canHandleEvent()) {
                doHideXYSeekBars(true);
            }
        }
    };

    /**
     * Last state seen by doOnVideoPlayerStateChanged; restartPlayer and
     * resetPlayerToCurrentPosition set it back to UNDEFINED.
     */
    private VideoPlayerState mPlayerState;

    @Inject ChannelRepository channelRepository;
    @Inject GalleryImageRepository galleryImageRepository;

    /**
     * True while the progress bar is shown
     */
    private boolean mShowingProgressBar;
    /**
     * Boolean to monitor when different error is present
     */
    private boolean mStreamingError;

    /**
     * Menu button background captured on its first focus change, so focus can restore it after a
     * button state change cleared it.
     */
    private Drawable mLastBackround;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * App preference file opened in init to read the drag direction setting.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Set from the intent or saved state; upload mode hides back, VR, lock, gyro, FOV and button
     * panel views and disables prev/next.
     */
    boolean uploadMode;

    /**
     * While the fragment cannot handle foreground events the update listener cancels this set
     * instead of moving the subtitle view.
     */
    private AnimatorSet mSubtitleAnimation;
    /**
     * Pixel distance for subtitle sliding, read from a dimension in onCreate.
     */
    private float mSubtitleLayoutSlideAmount;
    ValueAnimator.AnimatorUpdateListener mSubtitleAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            if (canHandleForegroundEvent()) {
                Float value = (Float) animation.getAnimatedValue();
                subtitleView.setTranslationY(value);
                subtitleView.requestLayout();
            } else {
                mSubtitleAnimation.cancel();
            }

        }
    };
    /**
     * One-shot listener added by resizeFirstTutorial: after layout it caps the first tutorial
     * dialog at 80% of the space above the info layout and centres it vertically in portrait.
     */
    final ViewTreeObserver.OnGlobalLayoutListener firstTutorialLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Timber.d("VideoPlayerTutorialFirst onGlobalLayout ");
                    VideoPlayerActivity activity = null;
                    if (getActivity() instanceof VideoPlayerActivity) {
                        activity = (VideoPlayerActivity) getActivity();
                    }
                    // The listener removes itself only on this path; if the activity or views are
                    // missing it stays registered and runs again on the next layout pass.
                    if (activity != null && mVideoPlayerTutorialFirst != null && mDialog1 != null) {
                        mDialog1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int tutorialHeight = mDialog1.getHeight();
                        View infoLayout = activity.getInfoLayout();
                        if (infoLayout == null) {
                            Timber.e("VideoPlayerTutorialFirst onGlobalLayout infoLayout = null");
                            return;
                        }

                        // the tutorial may use at most 80% of the space above the info layout
                        int remainingSpaceMax = infoLayout.getTop();
                        // Example: info layout top at 1000 px allows 800 px; a 900 px dialog is
                        // cut to 800 px, and in portrait the top padding becomes (1000 - 800) / 2
                        // = 100 px.
                        int maxTutorialHeight = (int) (remainingSpaceMax * .80);
                        if (tutorialHeight > maxTutorialHeight) {
                            Timber.d("VideoPlayerTutorialFirst onGlobalLayout tutorial height changed to maxTutorialHeight = "
                                     + maxTutorialHeight);

                            tutorialHeight = maxTutorialHeight;
                            ViewGroup.LayoutParams params = mDialog1.getLayoutParams();
                            params.height = tutorialHeight;
                            mDialog1.setLayoutParams(params);
                        }

                        // In landscape the dialog is centred by the parent rule and the padding is
                        // cleared instead.
                        if (getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                            RelativeLayout.LayoutParams lp =
                                    (RelativeLayout.LayoutParams) mVideoPlayerTutorialFirst.getLayoutParams();
                            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);

                            int margin = (remainingSpaceMax - tutorialHeight) / 2;

                            mVideoPlayerTutorialFirst.setPadding(0, margin, 0, 0);
                        }
                        else {
                            RelativeLayout.LayoutParams lp =
                                    (RelativeLayout.LayoutParams) mVideoPlayerTutorialFirst.getLayoutParams();
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                            mVideoPlayerTutorialFirst.setPadding(0, 0, 0, 0);
                        }

                    } else {
                        Timber.e("VideoPlayerTutorialFirst onGlobalLayout activity = null or tutorial = null");
                    }
                }
            };
    /**
     * Receives player callbacks; all of them except onCues and onBandwidthTestError first check
     * canHandleForegroundEvent and drop the call when it fails.
     */
    private final VideoPlayView.StateListener mVideoPlayViewListener =
            new VideoPlayView.StateListener() {

                @Override
                public void onProjectionChange(String type) {
                    if (!canHandleForegroundEvent()) {
                        Timber.d("VideoPlayView.StateListener: onProjectionChange cannot handle foreground event");
                        return;
                    }

                    Timber.d("VideoPlayView.StateListener: onProjectionChange type = " + type);

                    // Only a switch to the mono equirectangular type is handled: the play data
                    // becomes a sphere mesh, the gyro and FOV views appear outside upload mode,
                    // and the layout, info tabs and tutorial check are refreshed.
                    if (type.equals(VideoType.MONO_EQUI_360.getType())) {
                        if (touchFlip != null) {
                            touchFlip.setVisibility(View.GONE);
                        }

                        // not upload mode
                        if (!uploadMode) {
                            if (gyroFlip != null) {
                                gyroFlip.setVisibility(View.VISIBLE);
                            }

                            if (mFovIndicator != null) {
                                mFovIndicator.setVisibility(View.VISIBLE);
                            }

                            setToggleLockOrientationInGyroModeButton();

                        }

                        // The play data is updated before updateVideoLayout and the info fragment
                        // read it, so both see the sphere mesh.
                        videoPlayData.setVideoType(VideoType.MONO_EQUI_360);
                        videoPlayData.setScreenMeshType(ScreenMeshType.SPHERE);

                        if (seekBars != null) {
                            doShowXYSeekBars(false);
                        }

                        updateVideoLayout(getResources().getConfiguration(), false);

                        VideoPlayerActivity activity = null;
                        if (getActivity() instanceof VideoPlayerActivity) {
                            activity = (VideoPlayerActivity) getActivity();
                        }
                        if (activity != null && activity.getInfoFragment() != null) {
                            activity.getInfoFragment().updatePlayData(videoPlayData);
                            activity.getInfoFragment().setUpTabLayout();
                        }
                        Timber.d("onProjectionChange call checkAndShowTutorialIfNeeded()");
                        checkAndShowTutorialIfNeeded();

                    }
                }

                @Override
                public void onAudioTracksFound(List<String> audioTracks) {
                    if (!canHandleForegroundEvent()) {
                        Timber.d("VideoPlayView.StateListener: onAudioTracksFound cannot handle foreground event");
                        return;
                    }

                    Timber.d("VideoPlayView.StateListener: onAudioTracksFound size = " +
                             (audioTracks != null ? audioTracks.size() : "null"));
                    // Builds the popup list with the "original audio" label first and then one
                    // name per code, so list index i maps to code i - 1.
                    if (audioTracks != null && !audioTracks.isEmpty()) {
                        mVideoAudioTrackCodes = audioTracks;
                        mVideoAudioTrackLanguages = new ArrayList<>();
                        mVideoAudioTrackLanguages.add(mResources.getString(R.string.original_audio));
                        LanguageUtil.getInstance().fillLanguagesListByCodes(mVideoAudioTrackCodes,
                                mVideoAudioTrackLanguages);
                        mIsAudioTrack = true;
                        // The menu button slides in with MenuBtnAnimation only when it is hidden,
                        // so a second track report does not restart it.
                        if (mMenuBtn != null && mMenuBtn.getVisibility() != View.VISIBLE) {
                            mMenuBtn.startAnimation(new MenuBtnAnimation());
                        }
                        Timber.d("Selecting audio track " + (mSelectedAudioTrack - 1));
                        // Reapplies the stored selection to the new tracks; with the default 0
                        // this passes -1 to the player.
                        ExoPlayerGlueWrapper.INSTANCE.setAudioTrack(mSelectedAudioTrack - 1);
                    }
                }

                @Override
                public void onStateChanged(VideoPlayerState state, VideoPlayerError error) {
                    Timber.d("VideoPlayView.StateListener: onStateChanged " + state);
                    if (canHandleForegroundEvent()) {
                        doOnVideoPlayerStateChanged(state, error);
                    }
                }

                @Override
                public void onSubtitleTracksFound(List<String> subtitleTracks) {
                    if (!canHandleForegroundEvent()) {
                        Timber.d("VideoPlayView.StateListener: onSubtitleTracksFound cannot handle foreground event");
                        return;
                    }

                    Timber.d("VideoPlayView.StateListener: onSubtitleTracksFound size = " +
                             (subtitleTracks != null ? subtitleTracks.size() : "null"));
                    if (subtitleTracks != null && !subtitleTracks.isEmpty()) {
                        mVideoSubtitleCodes = subtitleTracks;
                        mVideoSubtitleLanguages = new ArrayList<>();
                        mVideoSubtitleLanguages
                                .add(mResources.getString(R.string.do_not_show_subtitles));
                        LanguageUtil.getInstance().fillLanguagesListByCodes(mVideoSubtitleCodes,
                                mVideoSubtitleLanguages);
                        mIsSubTitle = true;
                        if (mMenuBtn != null && mMenuBtn.getVisibility() != View.VISIBLE) {
                            mMenuBtn.startAnimation(new MenuBtnAnimation());
                        }
                        Timber.d("Selecting subtitle track " + (mSelectedSubtitle - 1));
                        ExoPlayerGlueWrapper.INSTANCE.setSubtitleTrack(mSelectedSubtitle - 1);
                    }
                }

                // Cues reach the subtitle view even when the fragment is in the background.
                @Override
                public void onCues(List<Cue> cues) {
                    Timber.d("VideoPlayView.StateListener: onCues size = " + cues.size());
                    if (subtitleView != null) {
                        subtitleView.setCues(cues);
                    }
                }

                // The error is only logged with the current position; playback state is not
                // changed.
                @Override
                public void onBandwidthTestError(Throwable cause) {
                    if (cause != null && videoPlayData != null && mediaPlayerControl != null) {
                        long position = mediaPlayerControl.getCurrentPosition();
                        AnalyticsUtil.INSTANCE.logException(videoPlayData, position, cause.getMessage(),
                                Log.getStackTraceString(cause));
                    }
                }
            };

    /**
     * Each user move of the yaw bar also moves the slider image via setXSeekProgress and sends a
     * SeekEvent tagged 1 with the angles of both bars.
     */
    private SeekBar.OnSeekBarChangeListener xSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromUser) {
            // Progress set from code, such as onResult or resetView, is skipped here so it does
            // not post a second SeekEvent.
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            setXProgress(progress);
            setXSeekProgress();

            // update render progress
            onSeekEvent(getViewPortXAngle(progress), getViewPortYAngle(ySeek.getProgress()),
                    1, true);
        }

        // Pressing the yaw bar cancels the pending overlay hide and fades the control bar, leaving
        // only the seek bars visible during the drag.
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            Timber.d("xSeekListener: onStartTrackingTouch:");
            navigatingX = true;
            cancelHideVideoController();
            hideControlBarAndButtons();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Timber.d("xSeekListener: onStopTrackingTouch:");
            navigatingX = false;
            // After the drag the bar returns when controls should stay, otherwise the whole
            // overlay hides after 2 s.
            if (shouldKeepControls()) {
                showControlBarAndButtons();
            } else {
                hideVideoController(PLAY_CONTROL_BAR_HIDE_DELAY_ON_DRAG_MILLIS);
            }

        }
    };
    /**
     * Same handling as the yaw bar but for pitch; its SeekEvent is tagged 2.
     */
    private SeekBar.OnSeekBarChangeListener ySeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            setYProgress(progress);
            setYSeekProgress();

            // update render progress
            onSeekEvent(getViewPortXAngle(xSeek.getProgress()), getViewPortYAngle(ySeek.getProgress()),
                    2, true);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            Timber.d("ySeekListener: onStartTrackingTouch:");
            navigatingY = true;
            cancelHideVideoController();
            hideControlBarAndButtons();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Timber.d("ySeekListener: onStopTrackingTouch:");
            navigatingY = false;
            if (shouldKeepControls()) {
                showControlBarAndButtons();
            } else {
                hideVideoController(PLAY_CONTROL_BAR_HIDE_DELAY_ON_DRAG_MILLIS);
            }

        }
    };
    /**
     * The time bar's range is 0..1000 (set in init), so progress is per mille of the duration.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            Timber.d("mSeekListener: onStartTrackingTouch:");
            mDragging = true;
            cancelHideVideoController();
            // Pending progress refreshes on mHandler are removed for the whole drag. They are
            // not restarted here, only by setProgress in onStopTrackingTouch.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            long duration = BaseVideoPlayerFragment.this.duration;
            // Example: duration 90000 ms and progress 500 give newPosition 45000 ms; only the
            // label changes during the drag, the seek waits for release.
            newPosition = (duration * progress) / 1000L;
            if (currentTime != null) {
                currentTime.setText(UiUtils.stringForTime(newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Timber.d("mSeekListener: onStopTrackingTouch:");
            if (mediaPlayerControl == null) {
                return;
            }
            // setProgress runs while mDragging is still true, so it only refreshes mDragging from
            // the bar's focus and returns; the seek then uses newPosition from the last user move,
            // which is an earlier value if the thumb was not moved.
            setProgress();

            mediaPlayerControl.seekTo(newPosition);
            mDragging = false;
        }
    };
    /**
     * Dismiss listener of the subtitle language selection PopupWindow
     */
    private PopupWindow.OnDismissListener mSubtitleLanguageDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference lets the next open build a new popup.
                    mSubtitleLanguagePopup = null;
                    mDismissingSubtitlePopup = false;
                }
            };
    /**
     * Radio ids equal list indexes because openSubtitleLanguagePopup gives button i the id i.
     */
    private final RadioGroup.OnCheckedChangeListener mSubtitleLanguageChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    Timber.d("onCheckedChange() - Id " + checkedId);
                    // A second check while a dismissal is pending is ignored, so one choice gives
                    // one track change and one analytics entry.
                    if (!mDismissingSubtitlePopup) {
                        mSelectedSubtitle = checkedId;
                        Timber.d("Selecting subtitle index " + (mSelectedSubtitle - 1));
                        ExoPlayerGlueWrapper.INSTANCE.setSubtitleTrack(mSelectedSubtitle - 1);
                        // The dismissal is delayed by SUBTITILE_POPUP_DISMISS_DELAY so the new
                        // check mark stays visible before the popup closes.
                        handler.postDelayed(mDismissSubtitlePopupRunnable, SUBTITILE_POPUP_DISMISS_DELAY);
                        mDismissingSubtitlePopup = true;
                        if (mVideoSubtitleCodes != null && mediaPlayerControl != null) {
                            // Example: checkedId 2 logs code index 1; checkedId 0 logs "none".
                            String language = mSelectedSubtitle > 0 ?
                                    mVideoSubtitleCodes.get(mSelectedSubtitle - 1) : "none";

                            AnalyticsUtil.INSTANCE.logSubtitleChange(videoPlayData, mediaPlayerControl.getCurrentPosition(),
                                    mVideoSubtitleCodes.size(), language);
                        } else {
                            Timber.w("BaseVideoPlayerFragment: mSubtitleLanguageChangeListener - AnalyticsUtil was not send");
                        }
                    }
                }

            };
    private PopupWindow.OnDismissListener mAudioLanguageDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mAudioTrackLanguagePopup = null;
                    mDismissingAudioTrackPopup = false;
                }
            };
    private final RadioGroup.OnCheckedChangeListener mAudioLanguageChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    Timber.d("onCheckedChange() - Id " + checkedId);
                    // Same flow as the subtitle listener: set the track, schedule dismissal, then
                    // block repeats until the popup is gone.
                    if (!mDismissingAudioTrackPopup) {
                        mSelectedAudioTrack = checkedId;
                        Timber.d("Selecting AudioTrack index " + (mSelectedAudioTrack - 1));
                        ExoPlayerGlueWrapper.INSTANCE.setAudioTrack(mSelectedAudioTrack - 1);
                        handler.postDelayed(mDismissAudioTrackPopupRunnable, AUDIOTRACK_POPUP_DISMISS_DELAY);
                        mDismissingAudioTrackPopup = true;

                        if (mVideoAudioTrackCodes != null) {
                            String language = mSelectedAudioTrack > 0 ?
                                    mVideoAudioTrackCodes.get(mSelectedAudioTrack - 1) : "";
                        } else {
                            Timber.w("BaseVideoPlayerFragment: mAudioLanguageChangeListener - AnalyticsUtil was not send");
                        }
                    }
                }
            };

    /**
     * Auto-hide delay used when a tap shows the overlay.
     */
    private static final long VIDEO_CONTROL_AUTO_HIDE_TIMEOUT = 2000L;

    public BaseVideoPlayerFragment() {
    }


    /**
     * Reads a global setting and treats a missing value as 1, so devices without it count as hint
     * mode.
     */
    public static boolean isGestureHintMode(ContentResolver resolver) {
        int mode = Settings.Global.getInt(resolver, "navigation_bar_gesture_hint", 1);

        return (mode == 1);
    }

    /**
     * A missing value counts as 0, i.e. not in gesture mode.
     */
    public static boolean isGestureMode(ContentResolver resolver) {
        int mode = Settings.Global.getInt(resolver, "navigation_bar_gesture_while_hidden", 0);

        return (mode == 1);
    }

    /**
     * True if any wired or Bluetooth output is connected; onAudioAccessoryConnectivityEvent
     * compares it before and after a change.
     */
    private boolean audioToAccessory() {
        return (headsetConnected || bluetoothConnected);
    }


    /**
     * Reconciles the lock record with the current orientation when resuming; retail mode with a
     * lock leaves it unchanged.
     */
    private void handleResumeWhenLocked() {
        Timber.w("handleResumeWhenLocked inRetailMode " + mInRetailMode);
        if (mLockedInfo.isLocked && mInRetailMode) {
            return;
        }

        Activity activity = getActivity();

        if (activity == null) {
            Timber.w("handleResumeWhenLocked activity is not valid");
            return;
        }

        final int orientation = mResources.getConfiguration().orientation;

        // Both branches record portrait as the locked orientation, so lockedInLandscape is false
        // and updateVideoLayout no longer returns early.
        if (mLockedInfo.isLockedInLandscapeFullscreen() && (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            Timber.d("handleResumeWhenLocked layout was locked in landscape fs but now activity is in portrait");

            mLockedInfo.lockedOrientation = orientation;


        } else if (mLockedInfo.isLockedInPortraitFullscreen() && (orientation == Configuration.ORIENTATION_PORTRAIT)) {
            Timber.d("handleResumeWhenLocked layout was locked in portrait fs but now activity is in portrait");

            mLockedInfo.lockedOrientation = orientation;

        }
    }

    /**
     * Seeds bluetoothConnected from the A2DP profile state on resume, since accessory events only
     * report later changes; it only ever sets the flag true.
     */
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

        // A connecting profile counts as connected, so a headset that is still pairing already
        // counts as an audio accessory.
        int currentStatus = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        if ((currentStatus == BluetoothProfile.STATE_CONNECTED)
                || (currentStatus == BluetoothProfile.STATE_CONNECTING)) {
            bluetoothConnected = true;
        }

        Timber.d("initializeBluetoothCurrentState: bluetoothConnected=" + bluetoothConnected);
    }


    /**
     * Looks the second tutorial views up from the current view; with no view the fields keep their
     * old values.
     */
    private void initSecondTutorialViews() {
        if (getView() == null) {
            return;
        }
        mVideoPlayerTutorialSecond = getView().findViewById(R.id.videoplayer_tutorial_2);
        mDialog2 = getView().findViewById(R.id.dialog_second);
        closeBtn2 = getView().findViewById(R.id.close_btn2);
    }


    /**
     * Applies the system caption style and font scale to the subtitle view and registers the
     * captioning listener; onDestroyView removes that listener.
     */
    private void configureSubtitleView() {
        Video360Application application = Video360Application.getApplication();

        CaptioningManager captioningManager =
                (CaptioningManager) application.getSystemService(Context.CAPTIONING_SERVICE);

        CaptionStyleCompat captionStyle = CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
        float fontScale = captioningManager.getFontScale();
        captioningManager.addCaptioningChangeListener(captioningChangeListener);
        subtitleView.setStyle(captionStyle);
        // Portrait halves the scale; example: font scale 1.0 in portrait gives 0.5 × 0.0533 =
        // 0.02665 of the view height.
        if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fontScale /= 2.0f;
        }
        float subtitleSize = 0.0533f;
        subtitleView.setFractionalTextSize((fontScale * subtitleSize));
    }


    /**
     * Marks the tutorial as hidden for landscape so checkAndShowTutorialIfNeeded does not show the
     * first tutorial in its place.
     */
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

    /**
     * Only file URIs are checked on disk; missing play data, a null URI or any other scheme count
     * as playable.
     */
    private boolean fileStateAllowsPlayback() {
        String path;

        // Nothing to play if no data
        if (videoPlayData == null) {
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

    /**
     * Leaves the missing-file state and restores the play button before recomputing the button
     * state from the player.
     */
    private final void clearFileMissingError() {
        Timber.d("clearFileMissingError()");
        if (mFileMissingError) {
            dismissFileMissingPopup();
            mFileMissingError = false;
            Timber.d("PPF play");
            playPauseFlip.setDisplayedChild(1);
            // The flag is cleared before this call because setBufferingPlayPauseErrorButtonState
            // returns at once while an error flag is set.
            setBufferingPlayPauseErrorButtonState(mediaPlayerControl.getPlayerState());

        }
    }

    /**
     * Fades the control bar to 20% over 500 ms and then hides it, leaving only the seek bars; the
     * end action checks that the fragment is still in the foreground.
     */
    private void hideControlBarAndButtons() {
        Timber.d("hideControlBarAndButtons:");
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



    /**
     * Central reaction to a player state change: logs buffering, resets or dims the overlay, runs
     * per-state actions, then updates buttons, scale, the bus event and the VR toggle.
     */
    private void doOnVideoPlayerStateChanged(VideoPlayerState playerState, VideoPlayerError errorType) {
        Timber.d("doOnVideoPlayerStateChanged: " + mPlayerState + " -> " + playerState + ", error " + errorType);

        // Each BUFFERING or LOADING report opens a buffering interval in analytics.
        if (playerState == VideoPlayerState.BUFFERING || playerState == VideoPlayerState.LOADING) {
            AnalyticsUtil.INSTANCE.logVideoBufferingBegin();
        }

        // The interval closes when leaving BUFFERING for any state, or on LOADING to PLAYING,
        // using the current position.
        if (mediaPlayerControl != null &&
                ((mPlayerState == VideoPlayerState.BUFFERING) || (mPlayerState == VideoPlayerState.LOADING && playerState == VideoPlayerState.PLAYING))) {
            AnalyticsUtil.INSTANCE.logVideoBufferingEnd(mediaPlayerControl.getCurrentPosition());
        }
        // The former state is kept because several cases below depend on the transition, not only
        // on the new state.
        final VideoPlayerState formerState = mPlayerState;
        // Any state other than completion removes the completion dimming, tears down the autoplay
        // helper and brings back the FOV indicator for non-flat, non-upload items.
        if (playerState != VideoPlayerState.PLAY_COMPLETE) {
            videoControlsLayout.setBackgroundColor(getResources().getColor(R.color.fully_transparent));
            if (mAutoPlayHelper != null) {
                mAutoPlayHelper.getView().setVisibility(View.GONE);
                mAutoPlayHelper.onDestroy();
                mAutoPlayHelper = null;
            }
            if (mFovIndicator.getVisibility() != View.VISIBLE && !uploadMode
                    && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT) {
                mFovIndicator.setVisibility(View.VISIBLE);
            }
            // Leaving completion restores the top bar; the button panel is shown only for remote
            // items with a real id, and hidden for gallery, DLNA and intent sources.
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
            // Completion dims the controls with a 30% black background behind the countdown.
            videoControlsLayout.setBackgroundColor(getResources().getColor(R.color.translucent_black_30_percent));
        }

        this.mPlayerState = playerState;
        AnalyticsUtil.INSTANCE.setPlayingVideo(mPlayerState == VideoPlayerState.PLAYING);

        switch (playerState) {
            // Paused: show the controller with no auto-hide; after BUFFERING the time labels are
            // refreshed once, and audio focus is released.
            case PAUSED:
                showVideoController(0);
                if (formerState == VideoPlayerState.BUFFERING) {
                    setProgress();
                }

                Timber.d("paused: abandonAudioFocus");
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                break;

            // Playing: schedule a 3 s hide; on the LOADING to PLAYING transition log the time to
            // playback, e.g. a start at 1000 ms and playback at 2500 ms logs "1.5", with 0 for
            // streaming items and 1 otherwise.
            case PLAYING:
                hideVideoController(3000);
                if (formerState == VideoPlayerState.LOADING) {
                    final long timeMillis = mediaPlayerControl.getCurrentPosition();
                    if (Video2Util.getAnalyticsIsStreaming(videoPlayData)) {
                        AnalyticsUtil.INSTANCE.logTimeToPlayback(videoPlayData, timeMillis, Float.toString((System.currentTimeMillis() - mPlayCmdIssuedTimeMillis) / 1000f), 0);
                    } else {
                        AnalyticsUtil.INSTANCE.logTimeToPlayback(videoPlayData, timeMillis, Float.toString((System.currentTimeMillis() - mPlayCmdIssuedTimeMillis) / 1000f), 1);
                    }

                    // The play counter is incremented only on the first LOADING to PLAYING per
                    // load.
                    if (canHandleForegroundEvent()) {
                        CustomPreferenceManager.incrementPlayCount();
                        CustomPreferenceManager.commit(getContext());
                    }
                }
                setVideoProgressBarVisibility(true, true);

                requestAudioFocus();

                break;

            // An idle player re-applies the layout for the current configuration.
            case IDLE:
                updateVideoLayout(getResources().getConfiguration(), false);
                break;

            // A new load clears saved position and duration so onSaveInstanceState reads the live
            // player instead.
            case LOADING:
                savedPlaybackPosition = 0;
                savedPlaybackDuration = 0;
                break;

            // For a live stream that is on air, an error reloads the channel nodes so onGetResult
            // can rebuild the playlist and live layout.
            case ERROR:
                if((isLive && isOnAir)){
                    channelRepository.getChannel(this.videoPlayData.getChannelId()).getNodes(true);
                }
                // falls through: an error is shown like buffering
            case BUFFERING:
                showVideoController(0);

                // Both error and buffering show the controller and log the player's stack trace if
                // one exists.
                Throwable errorInfo = mediaPlayerControl.getErrorStackTrace();
                if (errorInfo != null && videoPlayData != null) {
                    long currentPosition = mediaPlayerControl.getCurrentPosition();
                    AnalyticsUtil.INSTANCE.logException(videoPlayData, currentPosition, errorInfo.getMessage(), Log.getStackTraceString(errorInfo));
                }

                break;

            // Completion hides the time bar, shows the controller and clears leftover subtitle
            // cues.
            case PLAY_COMPLETE:
                setVideoProgressBarVisibility(false, true);
                showVideoController(0);
                subtitleView.setCues(new ArrayList<>());

                // A live stream that ended while on air switches to the broadcast-over view:
                // title, menu, seek bars, lock, prev/next, play/pause and FOV views go away and
                // the broadcast-over text appears.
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
                    // With a one-item list the countdown gets no prev/next keys; with more it
                    // looks both neighbours up around the current id. When a countdown is not
                    // allowed this time, the flag is turned back on for the next completion.
                    if (canHandleForegroundEvent() && mAllowCountDown) {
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

        // The button state is set after mPlayerState was updated, so the VR toggle check below
        // already sees the new state.
        setBufferingPlayPauseErrorButtonState(playerState);
        applyPlayPauseFlipperScale(mPlayPauseScaleFactor);
        postEventAsync(new VideoPlayerStateChangedEvent(playerState, errorType));

        setVRToggleBtnVisibility();
    }

    /**
     * Handles channel node results: when they belong to the current channel or author, rebuilds
     * the playlist and refreshes the live layout and prev/next buttons. The dialog flag is not
     * read.
     */
    private void onGetResult(String channelId, boolean mShowProgressDialog) {
        Timber.d("BaseVideoPlayerActivity: onGetResult - ChannelId=" + channelId);
        if (videoPlayData == null) {
            Timber.e("videoPlayData in videoplayer == null");
            return;
        }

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

    /**
     * For images only the display rotation is passed to the view. Otherwise the change is applied
     * when the value differs, or always in retail mode.
     */
    private void onGyroStateChanged(boolean isGyroOn) {
        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            Timber.d("onGyroStateChanged: MediaType.IMAGE. Nothing to do");
            mVideoPlayView.updateRotation(DisplayHelper.getDisplayRotation());
            return;
        }

        Log.d(TAG, "onGyroStateChanged: isGyroOn " + isGyroOn);
        if (mGyroOn != isGyroOn || mInRetailMode) {
            mGyroOn = isGyroOn;
            handleGyroSetting(mGyroOn);
        } else {
            Timber.d("onGyroChangedEvent: NO OP returning...");
        }
    }

    /**
     * Only retail mode acts here: gyro on locks to portrait and gyro off unlocks, through
     * lockOrientation.
     */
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

    /**
     * Applies or releases an orientation lock. In retail mode, locking records the orientation and
     * forces portrait and unlocking goes back to sensor. Otherwise, with no lock the flip listener
     * is enabled and sensor orientation is requested unless the lock button was pressed in
     * landscape; any lock records the orientation and forces portrait.
     */
    private void lockOrientation(boolean doLock, boolean isRetailMode) {
        Activity activity = getActivity();

        if (!(activity instanceof VideoPlayerActivity)) {
            Log.w(TAG, "lockOrientation activity is not valid");
            return;
        }

        Timber.d("lockOrientation doLock=" + doLock + " isRetailMode " + isRetailMode);
        mLockedInfo.isLocked = doLock;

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

        if (!doLock && !mIsLockedOrientation) {
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mClickLockBtn != 1) {
                    mFlipListener.enable();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // In landscape the FOV goes back to 1.0 with a duration of 0.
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
     * Only remote service items with an https URI depend on the network; the wifi-only preference
     * passes true to isServerAvailable, e.g. such an item on mobile data with the wifi-only
     * preference set gets whatever that check returns for true.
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

    /**
     * Prev/next exist only for lists of two or more items that are not on air; upload mode counts
     * as an empty list.
     */
    private void doSetNextPrevBtns() {
        int videoListSize = 0;
        if (mVideoList != null && !uploadMode) {
            videoListSize = mVideoList.size();
        }
        Timber.d("doSetNextPrevBtns videoListSize: " + videoListSize);

        if (videoListSize == 0 || videoListSize == 1 || isOnAir) {
            setHasPrevNextBtns(false, false);
        } else if (videoListSize > 1) {
            setHasPrevNextBtns(true, true);
        }
    }

    /**
     * Reads the framework boolean config_showNavigationBar from system resources.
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

    /**
     * Applies the newly chosen mesh: a flat mesh hides the gyro toggle, both seek bars and the FOV
     * indicator, the touch toggle is always hidden, and the overlay hides after 3 s unless
     * controls should stay.
     */
    private void onScreenMeshTypeChanged() {
        Timber.e("onScreenMeshTypeChanged ->>> Unschedule hideControlBar");
        handler.removeCallbacks(hideXYSeekBarsRunnable);
        cancelHideVideoController();

        int visibility = View.VISIBLE;

        if(mediaPlayerControl.getScreenMeshType() == ScreenMeshType.FLAT) {
            visibility = View.GONE;
        }
        gyroFlip.setVisibility(visibility);
        touchFlip.setVisibility(View.GONE);
        xSeek.setVisibility(visibility);
        ySeek.setVisibility(visibility);
        mFovIndicator.setVisibility(visibility);
        onSeekingEventEnded(!shouldKeepControls());
    }

    /**
     * Always cancels the pending hide first, so autoHide false leaves the overlay up with no
     * timer.
     */
    private void onSeekingEventEnded(boolean autoHide) {
        Timber.d("onSeekingEventEnded: ");
        cancelHideVideoController();
        if (autoHide) {
            hideVideoController(3000L);
        }
    }

    /**
     * When signed in the switcher flips at once as feedback; the callbacks then set the icon from
     * the repository and log "on" or "off".
     */
    private void onWatchLaterViewClicked() {
        if (mVideo == null) {
            return;
        }
        if(SyncSignInState.INSTANCE.isSignedIn()) {
            mWatchLaterButton.showNext();
        }

        if (mWatchLaterRepository.contains(mVideo.getId())) {
            mWatchLaterRepository.removeVideo(mVideo, new Runnable() {
                @Override
                public void run() {
                    setWatchLaterIcon();
                    ChannelNode video = mVideo;
                    if (video != null) {
                        AnalyticsUtil.INSTANCE.logButton(
                                AnalyticsUtil.ButtonName.WATCH_LATER,
                                AnalyticsUtil.PathName.VIDEO,
                                video.getId(),
                                mVideo.getName(),
                                "off",
                                null
                        );
                    }
                }
            });
        } else {
            mWatchLaterRepository.addVideo(mVideo, new Runnable() {
                @Override
                public void run() {
                    setWatchLaterIcon();
                    ChannelNode video = mVideo;
                    // The "on" entry is logged only if the repository now contains the video, so a
                    // failed add leaves no analytics entry.
                    if (video != null && mWatchLaterRepository.contains(video.getId())) {
                        AnalyticsUtil.INSTANCE.logButton(
                                AnalyticsUtil.ButtonName.WATCH_LATER,
                                AnalyticsUtil.PathName.VIDEO,
                                video.getId(),
                                mVideo.getName(),
                                "on",
                                null
                        );
                    }
                }
            });
        }
    }

    /**
     * Shows a one-button dialog tagged "FILEMISSING" with the file-missing heading and message.
     */
    private void openFileMissingPopup() {
        if (mFileMissingPopup != null && mFileMissingPopup.isShowing()) {
            return;
        }
        Timber.d("Opening file missing popup");
        String mHeading = getResources().getString(R.string.file_missing_heading);
        String mMsg = getResources().getString(R.string.file_missing_message);
        OneButtonDialog.newInstance(mHeading, mMsg, R.string.ok, null).show(getFragmentManager(), "FILEMISSING");
    }

    /**
     * OK on the no-network dialog calls onPlay again; cancel does nothing.
     */
    private void openNetworkErrorPopup() {
        NetworkMonitor.INSTANCE.openNoNetworkDialog(getContext(), getFragmentManager(),
                new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                onPlay();
            }

            @Override
            public void onCancelClicked() {
            }
        });
    }

    private void openNetworkErrorWifiOnlyPopup() {
        NetworkMonitor.INSTANCE.openNoWifiDialog(getContext(), getFragmentManager());
    }

    /**
     * Shows a one-button dialog tagged "PLAYBACK_ERROR".
     */
    private void openPlaybackErrorPopup() {
        String dialogHeading = getResources().getString(R.string.playback_error_heading);
        String dialogMsg = getResources().getString(R.string.playback_error_message);
        OneButtonDialog.newInstance(dialogHeading, dialogMsg, R.string.ok, null).show(getFragmentManager(), "PLAYBACK_ERROR");
    }


    /**
     * Logs a video start for autoplay navigation and then sets the analytics path; it stops first
     * when any channel data or name is missing or the target is a DLNA or gallery item.
     */
    private void postAnalyticsUtilCurrentPath(VideoPlayData videoPlayData, AnalyticsUtil.PathName startPath, AnalyticsUtil.PathName nextPath) {
        String channelId = this.videoPlayData != null ? this.videoPlayData.getChannelId() : null;
        Channel channel = channelId == null ? null :channelRepository.getChannel(videoPlayData.getChannelId());
        String channelName = channel != null ? channel.getDisplayName() : null;

        if(videoPlayData == null
                || this.videoPlayData == null
                || channelId == null
                || channel == null
                || (channelName == null )
                || channelRepository == null
                || (videoPlayData.getName() == null )
                || (videoPlayData.getMediaSourceType() != null)
                && (MediaSourceType.DLNA.equals(videoPlayData.getMediaSourceType())
                || MediaSourceType.GALLERY.equals(videoPlayData.getMediaSourceType())) ){
            return;
        }

        if(channelRepository.getChannel(this.videoPlayData.getChannelId()) != null) {
            AnalyticsUtil.INSTANCE.logVideoStart(
                    Video2Util.getAnalyticsVideoId(videoPlayData),
                    videoPlayData.getName(),
                    startPath,
                    channelName,
                    videoPlayData.getChannelId()
            );
        } else {
            AnalyticsUtil.INSTANCE.logVideoStart(
                    Video2Util.getAnalyticsVideoId(videoPlayData),
                    videoPlayData.getName(),
                    startPath,
                    AnalyticsUtil.PathName.NONE.getPath(),
                    this.videoPlayData.getChannelId()
            );
        }
        // The current path is updated only after a start was logged; every early return above
        // leaves it unchanged.
        AnalyticsUtil.INSTANCE.setCurrentPath(nextPath);

    }

    /**
     * Requests permanent focus on the music stream; a refusal, for example during a call, is only
     * logged and playback continues.
     */
    private void requestAudioFocus() {
        Timber.d("requestAudioFocus()");
        int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Timber.w("fail when get AudioFocus_GAIN. may be during call");
        }
    }

    /**
     * Sets the dialog to the tutorial width with wrapping height, then lets
     * firstTutorialLayoutListener cap the height after the next layout.
     */
    private void resizeFirstTutorial() {
        if (mDialog1 == null) {
            return;
        }
        Timber.d("VideoPlayerTutorialFirst resize()");
        final ViewGroup.LayoutParams layoutParams = mDialog1.getLayoutParams();
        int tutorialWidth = DisplayHelper.getTutorialWidth();
        Timber.d("VideoPlayerTutorialFirst resize() tutorialWidth = " + tutorialWidth);
        layoutParams.width = tutorialWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog1.setLayoutParams(layoutParams);
        mDialog1.getViewTreeObserver().addOnGlobalLayoutListener(firstTutorialLayoutListener);
    }

    /**
     * Only portrait changes the width; landscape re-applies the existing layout params.
     */
    private void resizeSecondTutorial() {
        View dialog2 = mDialog2;
        if (dialog2 == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = dialog2.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int tutorialWidth = DisplayHelper.getTutorialWidth();
            Timber.d("VideoPlayerTutorialSecond resize() tutorialWidth = " + tutorialWidth);
            layoutParams.width = tutorialWidth;
        }
        mDialog2.setLayoutParams(layoutParams);
    }

    /**
     * Refreshes the live flags from the data when given, then shows the live icon and hides time,
     * seek bar, prev/next and watch later for an on-air stream, or the reverse.
     */
    private void setOnAirLayout(VideoPlayData videoPlayData) {
        if(videoPlayData != null) {
            this.isLive = videoPlayData.getLive();
            this.isOnAir = videoPlayData.getOnAir();
        }

        if(isOnAir) {
            totalTime.setVisibility(View.INVISIBLE);
            currentTime.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            liveIcon.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.INVISIBLE);
            nextBtn.setVisibility(View.INVISIBLE);
            mWatchLaterLayout.setVisibility(View.GONE);
        } else {
            totalTime.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            liveIcon.setVisibility(View.GONE);
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            mWatchLaterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the play/pause row and the network error text by top × (scale - 1), e.g. top 400 px
     * and scale 1.25 give a 100 px shift down; only inside VideoPlayerActivity.
     */
    private void setPlayPauseLayoutTranslation(float ratio) {
        FragmentActivity mActivity = getActivity();
        if (null != mActivity && mActivity instanceof VideoPlayerActivity) {
            float diff = playPauseLayout.getTop() * (ratio - 1);
            playPauseLayout.setTranslationY(diff);
            networkErrorTxt.setTranslationY(diff);
        }
    }

    /**
     * Counter-rotates popup content against the flipper: 90 maps to -90, 180 to 180, 270 to 90,
     * and any other value to 0.
     */
    private void setPopupWindowRotation(Api21PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        float rotation = 0f;
        switch (mFlipperRotation) {
            case 90:
                rotation = -90f;
                break;
            case 180:
                rotation = 180f;
                break;
            case 270:
                rotation = 90f;
                break;
        }
        setPopupWindowRotation(popupWindow, rotation);
    }

    /**
     * When visible, sizes and rotates the subtitle view to match the flipper; sideways rotations
     * swap width and height and translate so the rotated view stays centred.
     */
    private void setSubtitleRotation() {
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            if (mFlipperRotation == 90) {
                subtitleView.getLayoutParams().height = mRealSize.x;
                int subtitleWidth = subtitleView.getLayoutParams().width = mRealSize.y;
                // Example with a 1080 × 2220 real size at 90 degrees: height 1080, width 2220,
                // translationY 1110 - 540 = 570 and translationX 540 - 1110 = -570, then rotation
                // -90.
                subtitleView.setTranslationY(subtitleWidth / 2 - mRealSize.x / 2);
                subtitleView.setTranslationX(mRealSize.x / 2 - mRealSize.y / 2);
                subtitleView.animate().setDuration(0).rotation(-90);
                subtitleView.requestLayout();
            } else if (mFlipperRotation == 270) {
                subtitleView.getLayoutParams().height = mRealSize.x;
                int subtitleWidth = subtitleView.getLayoutParams().width = mRealSize.y;
                subtitleView.setTranslationY(subtitleWidth / 2 - mRealSize.x / 2);
                subtitleView.setTranslationX(mRealSize.x / 2 - mRealSize.y / 2);
                subtitleView.animate().setDuration(0).rotation(90);
                subtitleView.requestLayout();
            } else if (mFlipperRotation == 180) {
                subtitleView.getLayoutParams().height = mRealSize.y;
                subtitleView.getLayoutParams().width = mRealSize.x;
                subtitleView.setTranslationY(0f);
                subtitleView.setTranslationX(0f);
                subtitleView.animate().setDuration(0).rotation(180);
                subtitleView.requestLayout();
            } else {
                subtitleView.getLayoutParams().height = mRealSize.y;
                subtitleView.getLayoutParams().width = mRealSize.x;
                subtitleView.setTranslationY(0f);
                subtitleView.setTranslationX(0f);
                subtitleView.animate().setDuration(0).rotation(0);
                subtitleView.requestLayout();
            }
        }
    }
    
    /**
     * Shows or hides the FOV indicator, menu and VR toggle; the FOV indicator needs show, no
     * upload mode and a non-flat mesh.
     */
    private void setTopControlBarButtonsVisibility(boolean show) {
        boolean fovIndicatorVisible = show
                && !uploadMode
                && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT;

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        String mAmbientKey = getString(R.string.settings_app_auto_play_key);
        boolean autoPlay = preference.getBoolean(mAmbientKey, false);
        mFovIndicator.setVisibility(fovIndicatorVisible ? View.VISIBLE : View.INVISIBLE);

        if (show) {
            setMenuBtn();
            setVRToggleBtnVisibility();
        } else {
            mMenuBtn.setVisibility(View.GONE);
            vrToggleBtn.setVisibility(View.GONE);
        }

        // This last block decides the menu button from the source type alone and replaces what the
        // show/hide branch just set: gone for DLNA and gallery items, visible for all others.
        if(videoPlayData.getMediaSourceType()
                == MediaSourceType.DLNA
                || videoPlayData.getMediaSourceType()
                == MediaSourceType.GALLERY){
            mMenuBtn.setVisibility(View.GONE);
        } else {
            mMenuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Child 1 of the switcher means the video is in the watch-later list and child 0 that it is
     * not; the switch happens only when the child differs.
     */
    private void setWatchLaterIcon() {
        if (mVideo == null || mWatchLaterRepository == null || mWatchLaterButton == null) {
            return;
        }
        if (mWatchLaterRepository.contains(mVideo.getId())) {
            if (mWatchLaterButton.getDisplayedChild() != 1) {
                mWatchLaterButton.setDisplayedChild(1);
            }
        } else {
            if (mWatchLaterButton.getDisplayedChild() != 0) {
                mWatchLaterButton.setDisplayedChild(0);
            }
        }
    }

    /**
     * Undoes an optimistic vote after a failed request. Example: likes 10 with LIKE selected, then
     * a dislike makes likes 9, dislikes 6 and DISLIKE 6; reverting sets dislikes to 6 - 1 = 5 and
     * likes back to 10.
     */
    private void revertToPreviousReaction() {
        if ((mSelectedReaction != null) && (mPreviousUserReaction != null) && (mVideo != null)) {
            Timber.d("revertToPreviousReaction " + mSelectedReaction + " -> " + mPreviousUserReaction);
            if (mSelectedReaction.getType() != ReactionType.DEFAULT) {
                long selectedCount = mSelectedReaction.getCount() - 1;
                if (mSelectedReaction.getType() == ReactionType.LIKE) {
                    mVideo.setLikesCount(selectedCount);
                } else {
                    mVideo.setDislikesCount(selectedCount);
                }
            }

            // set previously selected count
            if (mPreviousUserReaction.getType() != ReactionType.DEFAULT) {
                long previousCount = mPreviousUserReaction.getCount();
                if (mPreviousUserReaction.getType() == ReactionType.LIKE) {
                    mVideo.setLikesCount(previousCount);
                } else {
                    mVideo.setDislikesCount(previousCount);
                }
            }

            // set selected reaction to previous one
            mSelectedReaction = new Reaction(mPreviousUserReaction.getType(), mPreviousUserReaction.getCount());
            // reset previous reaction
            mPreviousUserReaction = new Reaction(ReactionType.DEFAULT, 0);
            mVideo.setMineReaction(mSelectedReaction.getType().getServerReactionName());
            setLikesDislikes();
        }
        // The cannot-reach-server toast is shown whether or not the counts could be reverted.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast360.makeText(activity, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows formatted counts and highlights the selected reaction; child 1 of each switcher is the
     * selected state.
     */
    private void setLikesDislikes() {

        if (mVideo == null) {
            Timber.e("setLikesDislikes video2 is null");
            return;
        }

        long likesCount = mVideo.getLikesCount();
        long dislikesCount = mVideo.getDislikesCount();

        Timber.d("mVideo.getID = " + mVideo.getId() + ": " + "likes = " + likesCount + ", dislikes = " + dislikesCount);

        mLikes.setText(Reaction.getCount(likesCount, DisplayHelper.getResources()));
        mDislikes.setText(Reaction.getCount(dislikesCount, DisplayHelper.getResources()));

        switch (mSelectedReaction.getType()) {
            case LIKE:
                if (mLikesButton.getDisplayedChild() != 1) {
                    mLikesButton.setDisplayedChild(1);
                }
                if (mDislikesButton.getDisplayedChild() != 0) {
                    mDislikesButton.setDisplayedChild(0);
                }
                break;
            case DISLIKE:
                if (mLikesButton.getDisplayedChild() != 0) {
                    mLikesButton.setDisplayedChild(0);
                }
                if (mDislikesButton.getDisplayedChild() != 1) {
                    mDislikesButton.setDisplayedChild(1);
                }
                break;
            default:
                if (mLikesButton.getDisplayedChild() != 0) {
                    mLikesButton.setDisplayedChild(0);
                }
                if (mDislikesButton.getDisplayedChild() != 0) {
                    mDislikesButton.setDisplayedChild(0);
                }
        }
    }

    /**
     * Bends the yaw bar along a curve by translating it vertically from its distance to the
     * centre, in four bands with growing slopes; the curve is continuous at each band edge, e.g.
     * at val 0.25 both the inner and the next band give 0.25 × shO.
     */
    private void setXSeekProgress() {
        if (xSeek == null || sliderImage == null || sliderImage.getLayoutParams().height == 0) {
            return;
        }
        // Landscape-style offsets apply when locked at 90 degrees, at any 270 flip, or unlocked in
        // a landscape configuration.
        if ((mIsLockedOrientation && mFlipperRotation == 90) || mFlipperRotation == 270 ||
                (!mIsLockedOrientation && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            /* landscape*/
            float shO = sliderImage.getLayoutParams().height / 30.0f;
            float halfShOffset = sliderImage.getLayoutParams().height / 15.0f;
            float quarterShOffset = sliderImage.getLayoutParams().height / 7.0f;
            float sixteenShOffset = sliderImage.getLayoutParams().height / 2.8f;

            // val is 0 at the centre and 1 at either end; with a maximum of 3600 and progress 300
            // it is 1500 / 1800 = 0.833, which lies in the outer band below 450.
            float val = (float) Math.abs(xSeek.getProgress() - X_SEEK_BAR_MAX / 2.0f) / (X_SEEK_BAR_MAX / 2.0f);

            if (xSeek.getProgress() < X_SEEK_BAR_MAX * (1.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (7.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + 0.25f * halfShOffset + 0.25f * quarterShOffset + (val - 0.75f) * sixteenShOffset);
            } else if (xSeek.getProgress() < X_SEEK_BAR_MAX * (2.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (6.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + 0.25f * halfShOffset + (val - 0.5f) * quarterShOffset);
            } else if (xSeek.getProgress() < X_SEEK_BAR_MAX * (3.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (5.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + (val - 0.25f) * halfShOffset);
            } else {
                xSeek.setTranslationY(val * shO);
            }

        } else {
            /*portrait*/
            float shO = sliderImage.getLayoutParams().height / 24.9f;
            float halfShOffset = sliderImage.getLayoutParams().height / 7.6f;
            float quarterShOffset = sliderImage.getLayoutParams().height / 5.2f;
            float sixteenShOffset = sliderImage.getLayoutParams().height / 3.3f;

            float val = (float) Math.abs(xSeek.getProgress() - X_SEEK_BAR_MAX / 2.0f) / (X_SEEK_BAR_MAX / 2.0f);

            if (xSeek.getProgress() < X_SEEK_BAR_MAX * (1.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (7.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + 0.25f * halfShOffset + 0.25f * quarterShOffset + (val - 0.75f) * sixteenShOffset);
            } else if (xSeek.getProgress() < X_SEEK_BAR_MAX * (2.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (6.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + 0.25f * halfShOffset + (val - 0.5f) * quarterShOffset);
            } else if (xSeek.getProgress() < X_SEEK_BAR_MAX * (3.0f / 8.0f) || xSeek.getProgress() > X_SEEK_BAR_MAX * (5.0f / 8.0f)) {
                xSeek.setTranslationY(0.25f * shO + (val - 0.25f) * halfShOffset);
            } else {
                xSeek.setTranslationY(val * shO);
            }
        }
    }

    /**
     * Bends the pitch bar horizontally by its distance from the centre; landscape uses four bands
     * based on the real height, portrait two bands based on the real width.
     */
    private void setYSeekProgress() {
        if (ySeek == null || sliderImage == null || mRealSize == null) {
            return;
        }
        if ((mIsLockedOrientation && mFlipperRotation == 90) || mFlipperRotation == 270 ||
                (!mIsLockedOrientation && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {

            float val = (float) Math.abs(ySeek.getProgress() - Y_SEEK_BAR_MAX / 2.0f) / (Y_SEEK_BAR_MAX / 2.0f);
            final float sha = mRealSize.y / 38.0f;
            float lan = mRealSize.y / 30.0f;

            float half = mRealSize.y / 18.0f;
            float quarter = mRealSize.y / 10.0f;

            if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (1.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (7.0f / 8.0f)) {
                ySeek.setTranslationX(-(0.25f * sha + 0.25f * lan + 0.25f * half + (val - 0.75f) * quarter));
            } else if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (2.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (6.0f / 8.0f)) {
                ySeek.setTranslationX(-(0.25f * sha + 0.25f * lan + (val - 0.5f) * half));
            } else if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (3.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (5.0f / 8.0f)) {
                ySeek.setTranslationX(-(0.25f * sha + (val - 0.25f) * lan));
            } else {
                ySeek.setTranslationX(-val * sha);
            }
        } else {

            float val = (float) Math.abs(ySeek.getProgress() - Y_SEEK_BAR_MAX / 2.0f) / (Y_SEEK_BAR_MAX / 2.0f);
            final float sha = mRealSize.x / 60.0f;
            // Example in portrait with a 1080 px width: sha 18 and lan 54; at val 0.5 both bands
            // give -9 px, so the curve is continuous at the quarter mark.
            final float lan = mRealSize.x / 20.0f;
            if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (1.0f / 4.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (3.0f / 4.0f)) {
                ySeek.setTranslationX(-0.5f * sha - ((val - 0.5f) * lan));
            } else {
                ySeek.setTranslationX(-val * sha);
            }

        }
    }

    /**
     * True only for service-backed items whose play data is missing or comes from the remote
     * service source; updateButtonsArea needs it to show reactions.
     */
    private boolean shouldRequestVideoInfo() {
        boolean result = false;
        if (mVideo != null && mVideo.isFromService() &&
                (videoPlayData == null || videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR)) {
            result = true;
        }
        Timber.d("shouldRequestVideoInfo " + result);
        return result;
    }

    /**
     * Controls stay when pausing is set to keep them and the player is not playing, or whenever a
     * streaming or file error is shown.
     */
    private boolean shouldKeepControls() {
        return (mControlsStayWhenPaused && mediaPlayerControl != null && mediaPlayerControl.getPlayerState() != VideoPlayerState.PLAYING) || (mStreamingError || mFileMissingError);
    }

    /**
     * Makes the control bar visible before fading it in, because hideControlBarAndButtons left it
     * GONE.
     */
    private void showControlBarAndButtons() {
        Timber.d("showControlBarAndButtons:");
        controlBarAndButtons.setVisibility(View.VISIBLE);
        controlBarAndButtons.animate().alpha(1.0f).setDuration(500).start();
        mShowingSeekBarsOnly = false;

        slideSubtitlesUp();
    }

    /**
     * Resizes first so the global layout listener is attached before the fade-in; returns if the
     * tutorial view was never looked up.
     */
    private void showFirstTutorial() {

        resizeFirstTutorial();

        if (mVideoPlayerTutorialFirst == null) {
            return;
        }

        mVideoPlayerTutorialFirst.setVisibility(View.VISIBLE);

        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(250);
        mVideoPlayerTutorialFirst.startAnimation(fadeInAnimation);
    }

    /**
     * Shows the second tutorial with no animation and clears the landscape-hidden flag; it does
     * not check the view for null.
     */
    private void showSecondTutorial() {

        resizeSecondTutorial();

        mSecondTutorialHiddenForLand = false;
        mVideoPlayerTutorialSecond.setVisibility(View.VISIBLE);
    }

    private void showSecondTutorialWithAnimation() {

        resizeSecondTutorial();

        if (mVideoPlayerTutorialSecond == null) {
            return;
        }

        mVideoPlayerTutorialSecond.setVisibility(View.VISIBLE);

        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(250);
        mVideoPlayerTutorialSecond.startAnimation(fadeInAnimation);
    }

    /**
     * Used when a non-user autoplay target failed verification or permission: starts a countdown
     * around it. For next in a list of more than two, the previous key is the current id and the
     * next key the failed id, so the countdown looks past the failed item; a two-item list gets no
     * keys.
     */
    private void skipOverNewVideoAndStartCountdown() {
        if (Video360Application.getApplication().isAutoPlayEnabled() && videoPlayData != null && mNewAutoPlayEvent != null && mNewAutoPlayEvent.mVideoPlayData != null && !mNewAutoPlayEvent.mFromUser) {
            Timber.d("skipOverNewVideoAndStartCountdown " + mNewAutoPlayEvent);
            if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
                if (mVideoList.size() > 1) {
                    if (mVideoList.size() == 2) {
                        startUpNextCountdownForVideos(videoPlayData, null, null);
                    } else {
                        startUpNextCountdownForVideos(videoPlayData, videoPlayData.getVideoId(), mNewAutoPlayEvent.mVideoPlayData.getVideoId());
                    }
                }
            } else if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
                if (mVideoList.size() > 1) {
                    if (mVideoList.size() == 2) {
                        startUpNextCountdownForVideos(videoPlayData, null, null);
                    } else {
                        startUpNextCountdownForVideos(videoPlayData, mNewAutoPlayEvent.mVideoPlayData.getVideoId(), videoPlayData.getVideoId());
                    }
                }
            } else if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.REPEAT_CURRENT) {
                if (mVideoList.size() > 1) {
                    startUpNextCountdownForVideos(mNewAutoPlayEvent.mVideoPlayData, mNewAutoPlayEvent.mVideoPlayData.getVideoId(), mNewAutoPlayEvent.mVideoPlayData.getVideoId());
                }
            } else {
                Timber.e("skipOverNewVideoAndStartCountdown not handling AutoPlayAction " + mNewAutoPlayEvent.mAction);
            }
        }
    }

    /**
     * Used when a user-triggered next or previous failed: posts another autoplay in the same
     * direction starting from the failed item, so it is skipped. A one-item list does nothing.
     */
    private void skipOverNewVideo() {
        if (videoPlayData != null && mNewAutoPlayEvent != null && mNewAutoPlayEvent.mVideoPlayData != null && mNewAutoPlayEvent.mFromUser) {
            Timber.d("skipOverNewVideo " + mNewAutoPlayEvent);
            if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
                if (mVideoList.size() != 1) {
                    postAutoPlayEvent(mNewAutoPlayEvent.mVideoPlayData.getVideoId(), Video2Util.AutoPlayAction.PLAY_NEXT, true);
                }
            } else if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
                if (mVideoList.size() != 1) {
                    postAutoPlayEvent(mNewAutoPlayEvent.mVideoPlayData.getVideoId(), Video2Util.AutoPlayAction.PLAY_PREVIOUS, true);
                }
            } else {
                Timber.e("skipOverNewVideo not handling AutoPlayAction " + mNewAutoPlayEvent.mAction);
            }
        }
    }

    /**
     * Clears a network error, passes receiver mode from the IS_STARTED_FROM_UDP extra to the
     * renderer, then starts playback if the file is present or enters the missing-file state.
     */
    private void startPlayBack() {
        clearNetworkConnectivityError();

        VideoPlayerActivity activity = null;

        if (getActivity() instanceof VideoPlayerActivity) {
            activity = (VideoPlayerActivity) getActivity();
        }

        if (mRenderer != null) {
            boolean isReceiverMode = (activity != null) && activity.getIntent().getBooleanExtra("IS_STARTED_FROM_UDP", false);
            mRenderer.setIsReceiverMode(isReceiverMode);
        }

        if (fileStateAllowsPlayback()) {
            clearFileMissingError();
            mediaPlayerControl.start();
        } else {
            setFileMissingError();
            // In receiver mode a missing file cannot be shown to anyone on this device, so the
            // code toasts and finishes the activity.
            if (activity != null && activity.getIntent().getBooleanExtra("IS_STARTED_FROM_UDP", false)) {
                Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.video_rights_unavailable, Toast.LENGTH_LONG).show();
                Timber.e("file '" + (videoPlayData != null ? videoPlayData.getUri() : "null") + "' is missed, finishing activity...");
                activity.finish();
            }
        }
    }

    /**
     * Derives the selected reaction from the server's "like" or "dislike" string with the matching
     * count; any other value or null means DEFAULT, then buttons and the watch-later icon are
     * redrawn.
     */
    private void updateButtonsArea() {
        if (mVideo == null || !shouldRequestVideoInfo()) {
            Timber.e("updateButtonsArea video2 is null or video is not from service");
            return;
        }

        Timber.d("updateButtonsArea");

        String mineReaction = mVideo.getMineReaction();

        mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0);

        if (mineReaction != null) {
            switch (mineReaction) {
                case "like":
                    mSelectedReaction = new Reaction(ReactionType.LIKE, mVideo.getLikesCount());
                    break;
                case "dislike":
                    mSelectedReaction = new Reaction(ReactionType.DISLIKE, mVideo.getDislikesCount());
                    break;
            }
        }

        setLikesDislikes();
        setWatchLaterIcon();
    }

    /**
     * Tap handling for the overlay: while an autoplay helper exists a hidden control bar stays
     * hidden. Otherwise a tap shows the overlay, with no auto-hide when controls should stay, or
     * hides it; if only the seek bars were showing, the control bar comes back first.
     */
    private void toggleVideoControllerVisibility() {
        if (mControlBarHidden) {
            mControlBarHidden = (mAutoPlayHelper != null);
        }
        if (!mControlBarHidden) {
            if (!isControllerVisible()) {
                if (mShowingSeekBarsOnly) {
                    Timber.d("Touch event - Restoring control bar and buttons");
                    showControlBarAndButtons();
                }
                Timber.d("Touch event - Showing controls");
                showVideoController(shouldKeepControls() ? 0 : VIDEO_CONTROL_AUTO_HIDE_TIMEOUT);
            } else {
                if (mShowingSeekBarsOnly) {
                    Timber.d("Touch event - Restoring control bar and buttons");
                    showControlBarAndButtons();
                    showVideoController(VIDEO_CONTROL_AUTO_HIDE_TIMEOUT);
                } else {
                    Timber.d("Touch event - Hiding controls");
                    hideVideoController(0);
                }
            }
        }
    }

    /**
     * Lays out the player for the given orientation. Landscape makes the video full screen;
     * portrait follows the activity's full-screen state and pads the controls for flat or upload
     * items differently from panoramic ones.
     */
    private void updateVideoLayout(Configuration configuration, boolean isAfterLockOrientationClick) {

        if (mRootView == null) {
            Timber.d("updateVideoLayout for orientation " + configuration.orientation);
            return;
        }

        // A portrait lock is only logged; layout continues below. A landscape lock returns,
        // leaving onResume to sort it out.
        if (mLockedInfo.lockedInPortrait()) {
            Timber.d("updateVideoLayout layout was locked in portrait. Do nothing");
        }

        if (mLockedInfo.lockedInLandscape()) {
            Timber.d("updateVideoLayout layout was locked in landscape. Allow control flipping in portrait in onResume");
            return;
        }

        Timber.d("updateVideoLayout for orientation " + configuration.orientation);

        int leftPadding = (int) getResources().getDimension(
                R.dimen.videoplayer_progressbar_layout_left_padding);
        int rightPadding = (int) getResources().getDimension(
                R.dimen.videoplayer_progressbar_layout_right_padding);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int bottomPadding;

            getView().clearAnimation();
            videoLayout.clearAnimation();
            toggleLockOrientationLayout.setDisplayedChild(1);

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            Display dp = wm.getDefaultDisplay();
            Point size = new Point();
            dp.getSize(size);

            // In landscape the info layout is pushed below the screen by a top margin equal to the
            // display height, and the video takes the whole height with FOV 1 over a 1 ms change.
            videoLayout.setTranslationY(0);
            videoLayout.requestLayout();
            if (getActivity() instanceof VideoPlayerActivity) {
                View infoLayout = ((VideoPlayerActivity) getActivity()).getInfoLayout();
                ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).setMargins(0, size.y, 0, 0);
            }
            mLockedInfo.isFullScreen = true;

            changeViewPort(1.0f, size.y, 1);
            getView().getLayoutParams().height = size.y;
            hideNavAndStatusBar();

            getView().findViewById(R.id.bottom_space).setVisibility(View.GONE);
            bottomPadding = 0;
            getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);
            mVideoProgresBarLayout.setPadding(leftPadding, 0, rightPadding,
                    0);

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            int bottomPadding;

            FragmentActivity activity = getActivity();
            if (activity instanceof VideoPlayerActivity) {
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) activity;

                // Re-applies the activity's current full-screen state; the system bars stay hidden
                // only if it was full screen and the controller is hidden.
                boolean wasInFullScreen = videoPlayerActivity.getIsFullScreen();
                videoPlayerActivity.toggleFullScreen(wasInFullScreen, false);

                if (wasInFullScreen && !controllerVisible) {
                    hideNavAndStatusBar();
                } else {
                    showNavBar();
                }

                if (uploadMode || videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT) {
                    getView().findViewById(R.id.bottom_space).setVisibility(View.GONE);
                    bottomPadding = 0;
                    getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);

                    // Flat and upload items get bottom padding only when the real screen height
                    // differs from the activity's maximum video height.
                    if (videoPlayerActivity.getRealScreenHeight() != videoPlayerActivity.getMaxVideoHeight()) {
                        bottomPadding = (int) getResources().getDimension(
                                R.dimen.videoplayer_progressbar_layout_bottom_padding);
                        getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);
                        mVideoProgresBarLayout.setPadding(leftPadding, 0, rightPadding,
                                bottomPadding);
                    }

                } else {

                    getView().findViewById(R.id.bottom_space).setVisibility(View.VISIBLE);
                    // Panoramic items leave room for the activity's handler height and make the
                    // info layout visible.
                    bottomPadding = videoPlayerActivity.getWholeHandlerHeight();
                    getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);
                    mVideoProgresBarLayout.setPadding(leftPadding, 0, rightPadding, 0);
                    View infoLayout = videoPlayerActivity.getInfoLayout();
                    if (infoLayout.getVisibility() != View.VISIBLE) {
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Applies a like or dislike locally first, then sends it to the server and rolls it back on
     * failure. Example: likes 10, dislikes 4 with DISLIKE selected; pressing like gives dislikes
     * 3, likes 11 and LIKE 11. Pressing the already selected reaction cancels it.
     */
    private void voteForVideoOnServer(boolean isLike) {

        if (mVideo == null) {
            Timber.e("voteForVideoOnServer video2 is null");
            return;
        }

        // Without a reachable server nothing changes and a toast is shown.
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.e("voteForVideoOnServer server not available");
            Toast360.makeText(getContext(), R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            return;
        }

        // The snapshot is taken before any count changes so revertToPreviousReaction can restore
        // it.
        mPreviousUserReaction = new Reaction(mSelectedReaction.getType(), mSelectedReaction.getCount());

        long likesCount = mVideo.getLikesCount();
        long dislikesCount = mVideo.getDislikesCount();

        // state machine for video2 like/dislike
        if (((mSelectedReaction.getType() == ReactionType.LIKE) && (isLike)) ||
                ((mSelectedReaction.getType() == ReactionType.DISLIKE) && (!isLike))) {
            // cancel vote reaction
            long count = mSelectedReaction.getCount();
            count--;
            if (mSelectedReaction.getType() == ReactionType.LIKE) {
                mVideo.setLikesCount(count);
            } else {
                mVideo.setDislikesCount(count);
            }
            mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0L);

        } else if (isLike) {

            if (mSelectedReaction.getType() == ReactionType.DISLIKE) {

                dislikesCount--;
                mVideo.setDislikesCount(dislikesCount);
            }
            likesCount++;
            mVideo.setLikesCount(likesCount);
            mSelectedReaction = new Reaction(ReactionType.LIKE, likesCount);
        } else {

            if (mSelectedReaction.getType() == ReactionType.LIKE) {

                likesCount--;
                mVideo.setLikesCount(likesCount);
            }
            dislikesCount++;
            mVideo.setDislikesCount(dislikesCount);
            mSelectedReaction = new Reaction(ReactionType.DISLIKE, dislikesCount);
        }

        //Update local copy of the video2
        mVideo.setMineReaction(mSelectedReaction.getType().getServerReactionName());
        setLikesDislikes();
        ReactionType reactionType = mSelectedReaction.getType();
        Timber.d("voteForVideoOnServer " + reactionType + " " + ((reactionType == ReactionType.DEFAULT) ? "remove" : "add"));

        // request server
        Call<ResponseBody> call = video360RestV2Service.reactToVideo((reactionType == ReactionType.DEFAULT) ? "remove" : "add",
                mVideo.getId(),
                reactionType.getServerReactionName());
        mIsServerCallPending = true;
        call.enqueue(new Callback<ResponseBody>() {
            // The id is captured when the request is queued, so the analytics entry names the
            // voted video even if mVideo changes before the reply.
            final String videoId = mVideo.getId();

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                mIsServerCallPending = false; // clear flag that server call is pending. allow further reactions

                if (response.isSuccessful()) {
                    Timber.d("voteForVideoOnServer success");
                    AnalyticsUtil.INSTANCE.logVideoReaction(videoId, reactionType.getServerReactionName());
                } else {
                    Timber.e("voteForVideoOnServer failed; code: " + response.code() + ", message: " + response.message());

                    // restore previous reaction
                    revertToPreviousReaction();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Timber.e("voteForVideoOnServer failed: " + t.toString());

                // restore previous reaction
                revertToPreviousReaction();
            }
        });
    }

    /**
     * Scales the play/pause/error children; any other child, such as repeat, stays at scale 1. The
     * up-next cancel button and container move by (scale - 1) × margin × 3, e.g. scale 1.2 with a
     * 20 px margin gives 12 px.
     */
    public void applyPlayPauseFlipperScale(float scale) {
        mPlayPauseScaleFactor = scale;
        //apply scale to play/pause/error button in the layout
        if (playPauseFlip.getDisplayedChild() == 0 || playPauseFlip.getDisplayedChild() == 1 || playPauseFlip.getDisplayedChild() == 2) {
            playPauseFlip.setScaleX(mPlayPauseScaleFactor);
            playPauseFlip.setScaleY(mPlayPauseScaleFactor);
            setPlayPauseLayoutTranslation(mPlayPauseScaleFactor);
        } else {
            playPauseFlip.setScaleX(1.f);
            playPauseFlip.setScaleY(1.f);
            setPlayPauseLayoutTranslation(1.f);
        }
        //Apply scale changes to Cancel btn
        View upNextCancelBtn = upNextContainer.findViewById(R.id.cancel_btn);
        float scaleValue = mPlayPauseScaleFactor - 1;
        float y = scaleValue * getResources().getDimensionPixelOffset(R.dimen.autoplay_cancel_btn_margin_top) * 3;
        upNextCancelBtn.setTranslationY(y);
        y = scaleValue * getResources().getDimensionPixelOffset(R.dimen.autoplay_cancel_btn_margin_top) * 3;
        upNextContainer.setTranslationY(y);
    }

    // Leaves the streaming error state and restores the play button
    protected final void clearNetworkConnectivityError() {
        Timber.d("clearNetworkConnectivityError");
        // The flag must be cleared before the button update below, since
        // setBufferingPlayPauseErrorButtonState does nothing while it is set.
        if (mStreamingError) {
            mStreamingError = false;
            Timber.d("PPF play");
            playPauseFlip.setDisplayedChild(1);
            setBufferingPlayPauseErrorButtonState(mediaPlayerControl.getPlayerState());
        }
    }


    /**
     * Hides the seek bar group whatever the argument; callers that expect the bars to appear get
     * them GONE here.
     */
    protected void doShowXYSeekBars(boolean isEnabled) {
        Timber.d("doShowXYSeekBars: SeekBars are disabled at build config");
        seekBars.setVisibility(View.GONE);
    }


    protected void doHideXYSeekBars(boolean isEnabled) {
        Timber.d("doHideXYSeekBars: SeekBars are disabled at build config");
        seekBars.setVisibility(View.GONE);
    }

    /**
     * Fades to transparent over 250 ms and marks the view GONE at the end, only if the fragment
     * can still handle events.
     */
    protected void doAnimateHide(final View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (canHandleEvent()) {
                    view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Sets the view visible before fading in so the animation can be seen.
     */
    protected void doAnimateShow(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setDuration(250).start();
    }

    protected void doSetBtn(View btn, boolean visible) {
        if (btn == null) {
            return;
        }

        btn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when a hidden overlay ends with touch navigation on: seek bars, time bar, VR toggle
     * and, for videos, the play/pause flipper.
     */
    protected void allBarsVisible() {
        //Display Seek Bars
        doShowXYSeekBars(false);
        if (!mShowingProgressBar) {
            setVideoProgressBarVisibility(true, true);
        }
        setVRToggleBtnVisibility();
        if (videoPlayData.getMediaType() == MediaType.VIDEO) {
            setPlaybackBtns(true);
        }

    }

    /**
     * Hides Whole Video Controller Layout. Including all control bars and buttons.
     */
    public void hideControllerView() {
        Timber.d("hideControllerView:");
        if (controllerVisible) {
            if (videoControlsLayout != null) {
                videoControlsLayout.clearAnimation();
                videoControlsLayout.animate().alpha(0.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (canHandleForegroundEvent()) {
                            if (videoControlsLayout != null) {
                                videoControlsLayout.setVisibility(View.INVISIBLE);

                                // The control bar is made visible again under the hidden layout,
                                // so the next showControllerView does not bring back only the seek
                                // bars.
                                controlBarAndButtons.setVisibility(View.VISIBLE);

                                mShowingSeekBarsOnly = false;
                                if (touchOn) {
                                    allBarsVisible();
                                }
                            }
                        }
                    }
                }).start();

                backBtn.clearAnimation();
                backBtn.animate().alpha(0.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (canHandleForegroundEvent()) {
                            if (videoControlsLayout != null) {
                                backBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                }).start();
                VideoPlayerActivity videoPlayerActivity;
                if (getActivity() instanceof VideoPlayerActivity) {
                    videoPlayerActivity = (VideoPlayerActivity) getActivity();
                } else {
                    videoPlayerActivity = null;
                }

                if (videoPlayerActivity != null) {
                    videoPlayerActivity.setInfoLayoutVisibility(false);
                    // The system bars are hidden only in full screen, outside upload mode and not
                    // while the activity processes an expand gesture.
                    if (!uploadMode && videoPlayerActivity.getIsFullScreen() && !videoPlayerActivity.isExpandGestureProcessing()) {
                        hideNavAndStatusBar();
                    }
                }
                controllerVisible = false;
                slideSubtitlesDown();
                return;
            }
        }
        Timber.d("hideControllerView: Nothing to do. controllerVisible " + controllerVisible + ", has videoControlsLayout " + (videoControlsLayout != null));
    }

    /**
     * Hides time bar, play/pause and seek bars and marks the control bar hidden until
     * showControlBar2.
     */
    protected void hideControlBar2() {
        Timber.d("hideControlBar2");
        setVideoProgressBarVisibility(false, true);
        setPlaybackBtns(false);
        doHideXYSeekBars(false);
        mControlBarHidden = true;
    }


    public void cancelHideVideoController() {
        Timber.d("cancelHideVideoController:");
        handler.removeCallbacks(mHideVideoControllerRunnable);
    }

    /**
     * Shows a tutorial only in portrait full screen or in landscape. The first one is for service
     * or gallery panoramic videos, unknown items with a sphere mesh, or octahedron meshes; the
     * second needs the controller visible, a non-flat mesh, portrait and no first tutorial on
     * screen.
     */
    public void checkAndShowTutorialIfNeeded() {
        VideoPlayerActivity videoPlayerActivity;
        if (getActivity() instanceof VideoPlayerActivity) {
            videoPlayerActivity = (VideoPlayerActivity) getActivity();
        } else {
            videoPlayerActivity = null;
        }

        int orientation = DisplayHelper.getOrientation();

        if (videoPlayerActivity != null && ((orientation == Configuration.ORIENTATION_PORTRAIT && videoPlayerActivity.getIsFullScreen()) || (orientation == Configuration.ORIENTATION_LANDSCAPE))) {
            ScreenMeshType type = videoPlayData != null ? videoPlayData.getScreenMeshType() : null;
            if (CustomPreferenceManager.isNeedToShowFirstVideoPlayerTutorial()) {
                if ((mVideo != null && (mVideo.isFromService() || mVideo.isGallery360Video())) || (mVideo == null && type == ScreenMeshType.SPHERE) || type == ScreenMeshType.OCTAHEDRON) {
                    if (isFirstVideoPlayerTutorialVisible()) {
                        Timber.d("checkAndShowTutorialIfNeeded() firstVideoPlayerTutorial already visible");
                        return;
                    }

                    mVideoPlayerTutorialFirst = (LinearLayout) getView().findViewById(R.id.videoplayer_tutorial_1);
                    mDialog1 = getView().findViewById(R.id.dialog_first);
                    Timber.d("checkAndShowTutorialIfNeeded() isNeedToShowFirstVideoPlayerTutorial isSecondVideoPlayerTutorialVisible() = " + isSecondVideoPlayerTutorialVisible());
                    // The first tutorial waits while the second is on screen or hidden for
                    // landscape; the branch returns either way, so the second tutorial is not
                    // checked in the same call.
                    if (!isSecondVideoPlayerTutorialVisible() && !mSecondTutorialHiddenForLand) {
                        Timber.d("checkAndShowTutorialIfNeeded() show firstVideoPlayerTutorial");
                        showFirstTutorial();
                    }
                    return;
                }
            }
            if (CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial() && controllerVisible) {
                if(type == ScreenMeshType.FLAT) {
                    return;
                }
                initSecondTutorialViews();
                Timber.d("checkAndShowTutorialIfNeeded() isNeedToShowSecondVideoPlayerTutorial isFirstVideoPlayerTutorialVisible() = " + isFirstVideoPlayerTutorialVisible());
                if (orientation == Configuration.ORIENTATION_PORTRAIT && !isFirstVideoPlayerTutorialVisible()) {
                    Timber.d("checkAndShowTutorialIfNeeded() isNeedToShowSecondVideoPlayerTutorial show videoPlayerTutorialSecond");
                    showSecondTutorialWithAnimation();
                }
            }
        }
    }

    public void dismissAudioTrackLanguagePopup() {
        Timber.d("dismissAudioTrackLanguagePopup()");
        if (mAudioTrackLanguagePopup != null && mAudioTrackLanguagePopup.isShowing()) {
            mAudioTrackLanguagePopup.dismiss();
        }
    }

    /**
     * The menu popup lives in the activity's decor view: in the background it is removed at once,
     * in the foreground it fades over 250 ms, then the controller is shown and the popup removed.
     */
    public void dismissMenuPopup() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View popupLayout = getActivity().getWindow().getDecorView().findViewById(R.id.playing_video_menu_whole_layout);
        if (popupLayout != null && canHandleEvent()) {
            if (!canHandleForegroundEvent()) {
                Timber.d("dismiss menu popup");
                ((ViewGroup) (activity.getWindow().getDecorView())).removeView(popupLayout);
            } else {
                popupLayout.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable() {

                    @Override
                    public void run() {
                        if (canHandleEvent()) {
                            showControllerView();
                            popupLayout.setVisibility(View.GONE);
                            ((ViewGroup) (activity.getWindow().getDecorView())).removeView(popupLayout);
                        }
                    }
                }).start();
            }
        }
    }

    public void dismissSubtitleLanguagePopup() {
        Timber.d("dismissSubtitleLanguagePopup()");
        if (mSubtitleLanguagePopup != null && mSubtitleLanguagePopup.isShowing()) {
            mSubtitleLanguagePopup.dismiss();
        }
    }

    /**
     * Handles the toggle's off child: enters full screen in portrait, requests sensor orientation
     * unless auto-rotate is off, and logs FULLSCREEN_ON for videos. Nothing happens while the
     * controller is hidden.
     */
    @OnClick(R.id.toggle_lock_orientation_layout_off)
    @Optional
    public void doToggleLockOrientationModeOff() {
        if (controllerVisible) {
            if (!(navigatingY || navigatingX)) {
                onSeekingEventEnded(true);
            }
            mClickLockBtn = 0;
            toggleLockOrientationLayout.setDisplayedChild(1);
            Activity activity = getActivity();
            if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                ((VideoPlayerActivity) getActivity()).toggleFullScreen(true, true);
            }
            if (!mRotationLock) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (videoPlayData.getMediaType() == MediaType.IMAGE) {
                Timber.d("doToggleLockOrientationMode: MediaType.IMAGE. Nothing to do");
                return;
            }
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FULLSCREEN_ON);

        }
    }

    /**
     * Handles the toggle's on child: leaves full screen and unlocks; in landscape with sensor or
     * user orientation it forces portrait and re-enables the orientation listener, which hands
     * control back to USER once the phone is upright. mClickLockBtn records that this happened in
     * landscape.
     */
    @OnClick(R.id.toggle_lock_orientation_layout_on)
    @Optional
    public void doToggleLockOrientationModeOn() {
        if (controllerVisible) {
            if (!(navigatingY || navigatingX)) {
                onSeekingEventEnded(true);
            }
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mClickLockBtn = 1;
            }
            mLockedInfo.isLocked = false;
            mIsLockedOrientation = false;
            Activity activity = getActivity();
            if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                ((VideoPlayerActivity) getActivity()).toggleFullScreen(false, true);
            }
            toggleLockOrientationLayout.setDisplayedChild(0);
            int oldOrientation = activity.getRequestedOrientation();
            // In landscape with sensor or user orientation requested, switch back to portrait mode
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    ((oldOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) || (oldOrientation == ActivityInfo.SCREEN_ORIENTATION_USER))) {
                if (activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) getActivity()).setIsFullScreen(false);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //Toggle back on
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.enable();
                }

            } else {
                if (!mRotationLock) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
            if (videoPlayData.getMediaType() == MediaType.IMAGE) {
                Timber.d("doToggleLockOrientationMode: MediaType.IMAGE. Nothing to do");
                return;
            }
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FULLSCREEN_OFF);
        }
    }

    /**
     * True only when a service record exists and its details were retrieved.
     */
    public boolean areVideoDetailsRetrieved() {
        return (mVideo != null && mVideo.getDetailsRetrieved());
    }


    /**
     * Global on-screen bounds of the first tutorial dialog; mDialog1 is set only after
     * checkAndShowTutorialIfNeeded found it.
     */
    public Rect getFirstTutorialBounds() {
        Rect bounds = new Rect();
        mDialog1.getGlobalVisibleRect(bounds);
        return bounds;
    }

    public Rect getSecondTutorialBounds() {
        Rect bounds = new Rect();
        mDialog2.getGlobalVisibleRect(bounds);
        return bounds;
    }

    /**
     * Returns an empty Rect when the close button was never looked up.
     */
    public Rect getSecondTutorialCloseButtonBounds() {
        Rect bounds = new Rect();
        if (closeBtn2 != null)
            closeBtn2.getGlobalVisibleRect(bounds);
        return bounds;
    }

    /**
     * Takes a dimension resource id and returns its pixel size through getDimensionPixelSize.
     */
    int dpToPixel(int dp) {
        Resources resources = getActivity().getResources();
        return resources.getDimensionPixelSize(dp);
    }

    /**
     * Returns Integer.MIN_VALUE with no activity; init maps that to 0.
     */
    protected int getInteger(int value) {
        if (getActivity() != null) {
            return mResources.getInteger(value);
        } else {
            return Integer.MIN_VALUE;
        }

    }

    public int getClickLockBtn() {
        return mClickLockBtn;
    }

    /**
     * Inverse of getViewPortXAngle; e.g. maximum 3600 with 10 units per angle: angle 90 gives 1800
     * + 900 = 2700.
     */
    protected int getProgressFromXAngle(float angle) {
        return (int) (X_SEEK_BAR_MAX / 2.0f + (angle) * X_SEEK_BAR_TO_ANGLE_UNITS);
    }

    /**
     * The pitch bar runs inverted; with maximum 1800 and 10 units, angle 45 gives 1800 - (900 +
     * 450) = 450.
     */
    protected int getProgressFromYAngle(float angle) {
        return Y_SEEK_BAR_MAX - (int) (Y_SEEK_BAR_MAX / 2.0f + (angle) * Y_SEEK_BAR_TO_ANGLE_UNITS);
    }

    /**
     * Centre of the bar is angle 0; e.g. progress 2700 of 3600 with 10 units gives (2700 - 1800) /
     * 10 = 90.
     */
    protected float getViewPortXAngle(int progress) {
        return (progress - (X_SEEK_BAR_MAX / 2.0f)) / X_SEEK_BAR_TO_ANGLE_UNITS;
    }

    /**
     * Inverted against the bar: progress 450 of 1800 with 10 units gives 1350 / 10 - 90 = 45,
     * matching getProgressFromYAngle.
     */
    protected float getViewPortYAngle(int progress) {
        return ((float) (Y_SEEK_BAR_MAX - progress) / Y_SEEK_BAR_TO_ANGLE_UNITS) - Y_SEEK_BAR_MAX / (Y_SEEK_BAR_TO_ANGLE_UNITS * 2.0f);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public VideoPlayerState getPlayerState() {
        return mPlayerState;
    }

    public VideoPlayData getVideoPlayData() {
        return videoPlayData;
    }

    public double getVideoDownloadSizeBytes() {
        return mVideo != null ? mVideo.getDownloadSizeBytes() : 0d;
    }

    /**
     * Sends the FOV and its change duration to the renderer and sets the controls layout height to
     * the GL view height.
     */
    public void changeViewPort(float fov, int glViewHeight, int duration) {
        mRenderer.setFOV(fov, duration);
        ViewGroup.LayoutParams layoutParams = videoControlsLayout.getLayoutParams();
        layoutParams.height = glViewHeight;
        videoControlsLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shrinks to 90% and fades out over 270 ms; at the end the second tutorial appears in portrait
     * if it is still due and the mesh is not flat. The watched flag is saved at once, before the
     * animation ends.
     */
    public void hideFirstTutorial() {
        mVideoPlayerTutorialFirst.animate().scaleY(0.9f).scaleX(0.9f).alpha(0.0f).setDuration(270)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mVideoPlayerTutorialFirst != null) {
                            mVideoPlayerTutorialFirst.setVisibility(View.GONE);
                        }
                        if (CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial()
                                && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT) {
                            initSecondTutorialViews();
                            // 1 equals Configuration.ORIENTATION_PORTRAIT.
                            if (DisplayHelper.getOrientation() == 1) {
                                Timber.d("close VideoPlayerTutorialFirst videoPlayerTutorialSecond show");
                                showSecondTutorialWithAnimation();
                            }
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mVideoPlayerTutorialFirst != null) {
                            mVideoPlayerTutorialFirst.setAlpha(1.0f);
                        }
                    }
                }).start();
        CustomPreferenceManager.setWatchedFirstVideoPlayerTutorial(true);
        CustomPreferenceManager.commit(getContext());
    }

    /**
     * Shrinks towards its bottom edge and fades over 350 ms, then re-checks the first tutorial
     * and, while playing or paused, schedules a 3 s hide.
     */
    public void hideSecondTutorial() {
        // Shrink towards the bottom edge
        mVideoPlayerTutorialSecond.setPivotY(mVideoPlayerTutorialSecond.getHeight());
        mVideoPlayerTutorialSecond.animate().scaleY(0.3f).scaleX(0.3f).alpha(0.0f).setDuration(350)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mVideoPlayerTutorialSecond != null) {
                            mVideoPlayerTutorialSecond.setVisibility(View.GONE);
                        }
                        if (CustomPreferenceManager.isNeedToShowFirstVideoPlayerTutorial()) {
                            Timber.d("close VideoPlayerTutorialSecond need to show videoPlayerTutorialFirst call checkAndShowTutorialIfNeeded");
                            checkAndShowTutorialIfNeeded();
                        }
                        if (mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAYING
                                || mediaPlayerControl.getPlayerState() == VideoPlayerState.PAUSED) {
                            hideVideoController(3000);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (mVideoPlayerTutorialSecond != null) {
                            mVideoPlayerTutorialSecond.setAlpha(1.0f);
                        }
                    }
                }).start();
        CustomPreferenceManager.setWatchedSecondVideoPlayerTutorial(true);
        CustomPreferenceManager.commit(getContext());
    }

    /**
     * In portrait while the second tutorial is still due the overlay never hides, since that
     * tutorial needs the controller visible; a timeout of 0 or less hides at once.
     */
    public void hideVideoController(long timeOutInMillis) {
        Timber.d("hideVideoController:");
        cancelHideVideoController();
        boolean canHideCtrl = true;
        if (getActivity() instanceof VideoPlayerActivity) {
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (isPortrait && CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial()) {
                canHideCtrl = false;
            }
        }
        if (canHandleForegroundEvent() && canHideCtrl) {
            if (timeOutInMillis > 0) {
                Timber.d("mHideVideoControllerRunnable ... scheduling... delay " + timeOutInMillis);
                handler.postDelayed(mHideVideoControllerRunnable, timeOutInMillis);
            } else {
                hideControllerView();
            }
        }
    }

    /**
     * Resets and configures every control for the current play data; onViewCreated and
     * restartPlayer both call it, so it must stay safe to run more than once.
     */
    protected void init() {
        Timber.d("init");

        mVideoPlayView.getRenderer().resetTouch();
        videoLayout.clearAnimation();

        backBtn.setVisibility(View.VISIBLE);
        setMenuBtn();
        // Adds the layout change listener on each call; the listener does nothing.
        videoControlsLayout.addOnLayoutChangeListener(mLayoutChangeListener);

        mVideoHeightRatio = getActivity().getResources().getDimension(R.dimen.video_upload_height) / getActivity().getResources().getDimension(R.dimen.video_height);
        if (uploadMode) {
            mVideoHeight = (int) getActivity().getResources().getDimension(R.dimen.video_upload_height);
            mLargeVideoHeight = (int) getActivity().getResources().getDimension(R.dimen.video_upload_height);
        } else {
            mVideoHeight = (int) getActivity().getResources().getDimension(R.dimen.video_height);
            mLargeVideoHeight = (int) getActivity().getResources().getDimension(R.dimen.videoplayer_large_height);
        }

        configureSubtitleView();

        mInRetailMode = Video360Application.getApplication().isRetailMode();
        Timber.d("PPF gone");
        playPauseFlip.setVisibility(View.GONE);

        gyroOn = CustomPreferenceManager.gyroOn();
        // touchOn is forced true, so the else branch below does not run here.
        touchOn = true;

        if (touchOn) {
            doShowXYSeekBars(false);
            touchFlip.setDisplayedChild(1);
        } else {
            doHideXYSeekBars(false);
            touchFlip.setDisplayedChild(0);
        }

        if (gyroOn) {
            gyroFlip.setDisplayedChild(1);
        } else {
            gyroFlip.setDisplayedChild(0);
        }

        setToggleLockOrientationInGyroModeButton();

        // Flat items lose the touch and gyro toggles, seek bars and FOV indicator; panoramic items
        // show the gyro toggle and FOV indicator.
        if (videoPlayData != null) {
            if (videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT) {
                touchFlip.setVisibility(View.GONE);
                gyroFlip.setVisibility(View.GONE);

                doHideXYSeekBars(false);
                mFovIndicator.setVisibility(View.GONE);
            } else {
                touchFlip.setVisibility(View.GONE);
                gyroFlip.setVisibility(View.VISIBLE);

                doShowXYSeekBars(false);
                mFovIndicator.setVisibility(View.VISIBLE);
            }
        }

        mDragging = false;
        mShowingProgressBar = false;
        mControlBarHidden = false;
        mShowingSeekBarsOnly = false;
        // The seek bar limits come from integer resources; if the fragment has no activity, each
        // becomes 0.
        int xMaximum = getInteger(R.integer.x_seek_maximum);
        int yMaximum = getInteger(R.integer.y_seek_maximum);
        int xToAngle = getInteger(R.integer.x_seek_to_angle_units);
        int yToAngle = getInteger(R.integer.y_seek_to_angle_units);
        X_SEEK_BAR_MAX = xMaximum == Integer.MIN_VALUE ? 0 : xMaximum;
        Y_SEEK_BAR_MAX = yMaximum == Integer.MIN_VALUE ? 0 : yMaximum;
        X_SEEK_BAR_TO_ANGLE_UNITS = xToAngle == Integer.MIN_VALUE ? 0 : xToAngle;
        Y_SEEK_BAR_TO_ANGLE_UNITS = yToAngle == Integer.MIN_VALUE ? 0 : yToAngle;

        touchFlip.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in));
        touchFlip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out));
        gyroFlip.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in));
        gyroFlip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out));

        // Set Button Animation
        mLikesButton.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        mLikesButton.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mDislikesButton.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        mDislikesButton.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mWatchLaterButton.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        mWatchLaterButton.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

        // A locked layout is rotated to the stored flipper angle; otherwise the seek bars are
        // adjusted for the current configuration.
        if (mIsLockedOrientation) {
            setControlFlipper();
        } else {
            adjustXYseekBar(mResources.getConfiguration(), 0);
        }

        seekBar.setProgress(0);
        // Progress runs 0..1000, so setProgress and mSeekListener treat it as per mille of the
        // duration; the bar stays disabled until a state enables it.
        seekBar.setMax(1000);
        // Half the thumb size is used as padding so the thumb's ends line up with the time labels.
        int seekbarPadding = (int) (getResources().getDimension(R.dimen.videoplayer_progressbar_thumb_size) / 2.0f);
        seekBar.setPadding(seekbarPadding, 0, seekbarPadding, 0);
        currentTime.setPadding(seekbarPadding, 0, 0, 0);
        totalTime.setPadding(0, 0, seekbarPadding, 0);
        xSeek.setOnSeekBarChangeListener(xSeekListener);
        ySeek.setOnSeekBarChangeListener(ySeekListener);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        seekBar.setEnabled(false);
        currentTime.setText("00:00");
        totalTime.setText("00:00");

        // Update title
        if (mVideo != null) {
            // A trailer shows the preview label with no subtitle; items without a service record
            // show the play data name only.
            if (mIsPlayingTrailer) {
                mControlBarTitle.setText(getResources().getString(R.string.preview));
                mControlBarSubtitle.setText("");
                mControlBarSubtitle.setVisibility(View.INVISIBLE);
            } else {
                mControlBarTitle.setText(mVideo.getName());
                mControlBarSubtitle.setText(mVideo.getAuthor());
            }
        } else {
            mControlBarTitle.setText(videoPlayData.getName());
            mControlBarSubtitle.setVisibility(View.INVISIBLE);
        }

        videoControlsLayout.setOnTouchListener(videoControlsTouchListener);
        // Touches on the control bar are fed to the same listener as the video, so drags on the
        // bar also rotate the view.
        mControlBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoControlsTouchListener.handleOnTouch(v, event);

                return true;
            }
        });

        // Each init creates a new handler; SHOW_PROGRESS messages queued on the old one are not
        // moved.
        mHandler = new CustomHandler(this);

        // Images have no time bar or lock toggle and get the next-mesh and save buttons instead.
        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            currentTime.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            totalTime.setVisibility(View.INVISIBLE);
            toggleLockOrientationLayout.setVisibility(View.GONE);
            nextRendererButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }

        if (uploadMode) {
            setControlBarTitleSubtitleInvisible(false);
            backBtn.setVisibility(View.GONE);
            vrToggleBtn.setVisibility(View.GONE);
            toggleLockOrientationLayout.setVisibility(View.GONE);
            gyroFlip.setVisibility(View.GONE);
            mFovIndicator.setVisibility(View.GONE);
            mButtonPanel.setVisibility(View.GONE);
            mVideoProgresBarLayout.setMinimumHeight((int) getResources().getDimension(R.dimen.videoplayer_progressbar_layout_minheight_upload));
            getView().findViewById(R.id.bottom_space).setVisibility(View.GONE);
        }

        setOnAirLayout(videoPlayData);

        if (videoPlayData != null) {
            // Flat gallery items show the creation date from the gallery repository as subtitle,
            // or no subtitle when the item is not found; a non-positive date is logged and leaves
            // an empty subtitle.
            if (videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT) {
                Video2 video = GalleryVideosRepository.INSTANCE.findVideo(videoPlayData.getVideoId());
                if (video != null) {
                    long startTime = video.getCreatedOn();
                    String createdOn = "";
                    if (startTime > 0) {
                        createdOn = UiUtils.getTimeString(startTime, getResources());
                    } else {
                        Timber.e("Date parse error: createdOn = " + startTime + " for video with id " + video.getId());
                    }
                    mControlBarSubtitle.setText(createdOn);
                    if (mControlBarSubtitle.getVisibility() != View.VISIBLE) {
                        mControlBarSubtitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    mControlBarSubtitle.setVisibility(View.GONE);
                }
                mFovIndicator.setVisibility(View.GONE);
                toggleLockOrientationLayout.setVisibility(View.GONE);
            }

            // Local sources hide the button panel, and the subtitle unless the mesh is flat;
            // remote service items show the panel outside upload mode.
            MediaSourceType sourceType = videoPlayData.getMediaSourceType();
            if (sourceType == MediaSourceType.GALLERY ||
                    sourceType == MediaSourceType.DLNA ||
                    sourceType == MediaSourceType.INTENT) {
                mButtonPanel.setVisibility(View.GONE);
                if (videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT) {
                    mControlBarSubtitle.setVisibility(View.GONE);
                }
            } else if (sourceType == MediaSourceType.SAMSUNG_VR) {
                if (!uploadMode) mButtonPanel.setVisibility(View.VISIBLE);
            }
        }

        updateButtonsArea();

        // Load settings to set drag to angle option
        String packageName = getActivity().getPackageName();
        // Opens the preference file named after the package with "_preferences" and reads the drag
        // direction flag, defaulting to false.
        String prefName = packageName + "_preferences";
        sharedPreferences = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        dragToAngle = sharedPreferences.getBoolean(getActivity().getString(R.string.settings_app_drag_changes_angle_key), false);


        // On focus the menu button shows no background while the play/pause state is being
        // changed, and its original background otherwise.
        mMenuBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mLastBackround == null) {
                    mLastBackround = v.getBackground();
                }
                if (hasFocus) {
                    if (mChangeButtonState) {
                        v.setBackgroundColor(Color.alpha(0));
                    } else {
                        v.setBackground(mLastBackround);
                    }
                }
            }
        });

        if (mVideoPlayView != null && mRenderer != null) {
            // The renderer gets the real height in portrait and the real width in landscape as its
            // third size.
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRenderer.setSize(mVideoHeight, mLargeVideoHeight, mRealSize.y);
            } else {
                mRenderer.setSize(mVideoHeight, mLargeVideoHeight, mRealSize.x);
            }

        }

        if (videoPlayData != null) {
            String currentUriToPlay = videoPlayData.getUri();
            Timber.d("VideoPlayer init() mLastUriPlayed = " + mLastUriPlayed + ", currentUriToPlay = " + currentUriToPlay + ", id = " + videoPlayData.getVideoId());
            // A new URI clears track choices and resets the view: with gyro on the current bar
            // angles are kept, otherwise both bars go to their centres; zoom resets to 0 and a
            // SeekEvent is posted with postEvent.
            if (currentUriToPlay != null && !currentUriToPlay.equals(mLastUriPlayed)) {
                mLastUriPlayed = currentUriToPlay;
                mSelectedSubtitle = 0;
                mVideoSubtitleCodes = null;
                mVideoSubtitleLanguages = null;
                mSelectedAudioTrack = 0;
                mVideoAudioTrackCodes = null;
                mVideoAudioTrackLanguages = null;

                float xSeekAngle = 0;
                float ySeekAngle = 0;
                if (mGyroOn) {
                    xSeekAngle = getViewPortXAngle(xSeek.getProgress());
                    ySeekAngle = getViewPortYAngle(ySeek.getProgress());
                    setYProgress(ySeek.getProgress());
                    setYSeekProgress();
                } else {
                    setXProgress(mResources.getInteger(R.integer.x_seek_maximum) / 2);
                    setYProgress(mResources.getInteger(R.integer.y_seek_maximum) / 2);
                    setXSeekProgress();
                    setYSeekProgress();
                }
                mScaleFactor = 0.0f;
                onSeekEvent(xSeekAngle, ySeekAngle, mScaleFactor, false);
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The listener resets the requested orientation only while portrait is forced; any
            // other request is left alone.
            mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // reset the requested orientation once the device is back near upright portrait
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        if (Math.abs(orientation) < DEGREES_TO_RESET_REQUESTED_ORIENTATION) {
                            if (handler != null) {
                                handler.postDelayed(mResetRequestedOriantationRunnable, REQUESTED_ORIENT_RESET_DELAY);
                            }
                        }
                    }
                }

            };
        }
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    public boolean isCountdownOn() {
        return mIsCountdownOn;
    }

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

    /**
     * notifyGA true also runs onGyroStateChanged, which in retail mode locks or unlocks
     * orientation; the bus event is posted either way.
     */
    protected void notifyGyroChanged(final boolean notifyGA) {
        if (notifyGA) {
            onGyroStateChanged(gyroOn);
        }

        postEventAsync(new GyroChangedEvent(gyroOn, touchOn));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated in orientation " + mResources.getConfiguration().orientation);

        // The layout is applied once the activity exists, and the current display rotation is
        // passed to the view.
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
                // 5 is the request code used when watch later sent the user to sign in; a
                // successful sign-in repeats the watch-later action.
                case 5:
                    onWatchLaterViewClicked();
                    break;
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The flip listener needs a context, so it is built here rather than in onCreate.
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

    /**
     * Re-reads the auto-rotate setting and applies it, then relays out seek bars, video,
     * tutorials, popup heights, backgrounds and subtitles for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
            lockOrientation(mRotationLock, mInRetailMode);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        adjustXYseekBar(newConfig, 0);
        mDisplayRotation = DisplayHelper.getDisplayRotation();
        Log.d(TAG, "onConfigurationChanged displayRotation " + mDisplayRotation);
        if (mVideoPlayView != null) {
            mVideoPlayView.updateRotation(mDisplayRotation);
        }

        Timber.d("onConfigurationChanged new config orientation " + newConfig.orientation);
        updateVideoLayout(newConfig, false);
        Timber.d("onConfigurationChanged call checkAndShowTutorialIfNeeded");
        checkAndShowTutorialIfNeeded();

        if (isFirstVideoPlayerTutorialVisible()) {
            Timber.d("onConfigurationChanged mVideoPlayerTutorialFirst resize()");
            resizeFirstTutorial();
        }

        if (isSecondVideoPlayerTutorialVisible()) {
            Timber.d("onConfigurationChanged mVideoPlayerTutorialSecond resize()");
            resizeSecondTutorial();
        }

        setScrollViewMaxHeight(mSubtitleScrollView);
        setScrollViewMaxHeight(mAudioTrackScrollView);

        // Only Surface.ROTATION_0 selects the portrait backgrounds; ROTATION_180 gets the
        // landscape ones.
        boolean isPortrait = mDisplayRotation == Surface.ROTATION_0;
        mControlBarLayout.setBackground(getResources()
                .getDrawable(isPortrait ? R.drawable.player_controlbar_bg : R.drawable.player_controlbar_bg_land, null));
        mTopControlBarLayout.setBackground(getResources()
                .getDrawable(isPortrait ? R.drawable.player_top_controlbar_bg : R.drawable.player_top_controlbar_bg_land, null));

        // The orientation listener is only useful while portrait is forced, so it is disabled
        // otherwise.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

        // While playing or paused, a configuration change schedules the overlay to hide after 3 s.
        if (mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAYING || mediaPlayerControl.getPlayerState() == VideoPlayerState.PAUSED) {
            hideVideoController(3000L);
        }
        configureSubtitleView();
    }

    /**
     * Restores or reads the play data and playlist and builds every runnable and listener later
     * steps rely on; it must run before onViewCreated uses mediaPlayerControl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Timber.d("onCreate");

        super.onCreate(savedInstanceState);
        mIsSaveInstanceProcessed = false;
        // mResources is taken from the activity here and used by most later layout code.
        mResources = getActivity().getResources();

        try {
            mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mRealSize = new Point();
        // getRealSize includes system decorations, so the size matches the full screen the overlay
        // is rotated across.
        display.getRealSize(mRealSize);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());

        if (savedInstanceState != null) {
            uploadMode = savedInstanceState.getBoolean("uploadMode");
            videoPlayData = savedInstanceState.getParcelable("video2.playdata");
            navigationMode = savedInstanceState.getInt("navigationMode", 0);
            // Gallery playlists come back from saved state; other sources ask VideoGatekeeper
            // again.
            if (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY) {
                mVideoList = savedInstanceState.getParcelableArrayList("video2.currentVideoList");
            } else {
                mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            }

            int viewPlayerStateOrdial = savedInstanceState.getInt("STATE_SAVED_PLAYER_STATE_ORDINAL");
            // The saved ordinal is an index into VideoPlayerState.values(), so reordering that
            // enum changes what is restored.
            savedPlayerState = VideoPlayerState.values()[viewPlayerStateOrdial];
            savedPlaybackPosition = savedInstanceState.getLong("STATE_PLAYBACK_POSITION");
            savedPlaybackDuration = savedInstanceState.getLong("STATE_PLAYBACK_DURATION");

            Channel channel = ChannelUtil.getChannel(videoPlayData, Video360Application.getApplication().getChannelRepository());

            // An empty restored channel gets its category flag back and reloads its nodes, which
            // reaches onGetResult and rebuilds the playlist.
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

        isExpandable = uploadMode ? false : Video360Application.getApplication().getExpandable();

        mPlayerState = VideoPlayerState.UNDEFINED;
        if (videoPlayData != null) {
            isLive = videoPlayData.getLive();
            isOnAir = videoPlayData.getOnAir();
        }
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // The playlist JSON is built once here for ProximitySensorReceiver in onPause.
        if (mVideoList != null && mVideoList.size() > 0) {
            mPlaylistString = Video2Util.getPlaylistJsonArray(mVideoList).toString();
        }

        videoControlsTouchListener = new VideoControlsTouchListener(getActivity());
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

        // Hands the requested orientation back to the user's setting; it runs only in the
        // foreground.
        mResetRequestedOriantationRunnable = new Runnable() {
            @Override
            public void run() {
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

        callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (canHandleEvent()) {
                    // Ringing and off hook both count as an active call; active playback, loading
                    // or buffering is paused, other states are left alone.
                    isActiveCall = state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING;
                    VideoPlayerState playerState = mediaPlayerControl.getPlayerState();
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

        mediaPlayerControl = new MediaPlayerControlImpl();
        mSubtitleLayoutSlideAmount = mResources.getDimensionPixelSize(R.dimen.videoplayer_subtitle_layout_slide_amount);
    }

    /**
     * The controller layout is inflated separately and added to the RotateLayout so it can be
     * rotated apart from the video.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_videoplayer, container, false);

        mVideoPlayView = (VideoPlayView) mRootView.findViewById(R.id.videoplayview);

        mRenderer = mVideoPlayView.getRenderer();
        videoLayout = mRootView.findViewById(R.id.videoplayview_layout);

        controllerContainer = (RotateLayout) mRootView.findViewById(R.id.controlBarFragment);

        videoControllerRootView = inflater.inflate(R.layout.exoplayer_controller, container, false);
        controllerContainer.addView(videoControllerRootView);

        return mRootView;
    }

    /**
     * Unregisters bus handlers, stops and destroys the player and drops view and model references;
     * later callbacks must check these fields for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView: ");


        eventBus.unregister(mEventHandler);
        if (mUDPReceiverEventHandler != null) {
            eventBus.unregister(mUDPReceiverEventHandler);
            mUDPReceiverEventHandler = null;
        }
        if (mPresentationModeEventHandler != null) {
            eventBus.unregister(mPresentationModeEventHandler);
            mPresentationModeEventHandler = null;
        }

        AnalyticsUtil.INSTANCE.setPlayingVideo(false);

        if (mVideoPlayView != null) {
            mVideoPlayView.onStop();
        }

        if (mediaPlayerControl != null) {
            // Destroying with true also sends exit analytics through
            // MediaPlayerControlImpl.destroy.
            mediaPlayerControl.destroy(true);
        }
        mediaPlayerControl = null;

        mHandler = null;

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
        captioningManager.removeCaptioningChangeListener(captioningChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach: ");
    }

    /**
     * Turns touch navigation on: stores the setting, decides auto-hide, shows the seek bars and
     * touch child 1, and posts the gyro state without the retail lock logic.
     */
    @OnClick(R.id.dragOnButtonLayout)
    public void onDragOffClicked() {

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        touchOn = true;
        CustomPreferenceManager.changeTouch(touchOn);
        final boolean hideAfterDelay = !shouldKeepControls();
        onSeekingEventEnded(hideAfterDelay);

        doShowXYSeekBars(true);
        touchFlip.setDisplayedChild(1);

        notifyGyroChanged(false);
    }

    /**
     * Turns touch navigation off and hides the seek bars.
     */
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

    /**
     * Error button: a streaming error opens the wifi-only or no-network dialog, whose OK calls
     * this again; a missing file reopens its popup; any other error re-initializes and starts the
     * player.
     */
    @OnClick(R.id.exo_error_popup_ok_btn)
    public void onErrorClicked() {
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

    /**
     * Turns gyro on despite the method name, stores it, shows child 1 and logs
     * MOTION_VIEW_TOGGLE_OFF.
     */
    @OnClick(R.id.gyroOffButtonLayout)
    public void onGyroOffClicked() {

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        gyroOn = true;
        CustomPreferenceManager.changeGyro(gyroOn);
        gyroFlip.setDisplayedChild(1);

        notifyGyroChanged(true);

        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.MOTION_VIEW_TOGGLE_OFF);
    }

    /**
     * Turns gyro off, stores it, shows child 0 and logs MOTION_VIEW_TOGGLE_ON.
     */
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

        if (extras != null) {
            // A new intent replaces the current item and refreshes the playlist and prev/next
            // buttons.
            restartPlayer((VideoPlayData) extras.getParcelable("video2.playdata"));
            mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            doSetNextPrevBtns();
        }
    }
    /**
     * Cycles to the next supported mesh type, wrapping to the first; e.g. with three types and the
     * current one last, index 2 + 1 = 3 wraps to 0. A current type not in the list changes
     * nothing.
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
    /**
     * The order matters: the state is saved before pausing so onResume knows what the player was
     * doing, and the position is stored in whole seconds before the player can be destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause: ");

        // message removing
        mHandler.removeMessages(SHOW_PROGRESS);

        videoLayout.clearAnimation();

        CustomPreferenceManager.commit(getActivity());

        TelephonyUtil.unregisterCallStateListener(callStateListener);

        getActivity().unregisterReceiver(audioAccessoryReceiver);
        //Save the player state.
        savedPlayerState = mediaPlayerControl.getPlayerState();
        // Pause the player
        mediaPlayerControl.pause();

        // Save the current position of the media player
        videoPlayData.setSeekTimeSeconds(mediaPlayerControl.getCurrentPosition() / 1000);

        // Store VideoPlayData and video list for AccessoryReceiver re-launching VR App in correct continuation position.
        ProximitySensorReceiver.setContextData(getActivity(), videoPlayData.toJSONString(), mPlaylistString);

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
        // The play child is shown right away instead of waiting for the PAUSED callback.
        playPauseFlip.setDisplayedChild(1);

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(!mControlsStayWhenPaused);
        }
    }
    /**
     * A completed video restarts by seeking to 0; an undefined player is initialized before start.
     */
    @OnClick(R.id.playBtn_video)
    public void onPlay() {
        if (mediaPlayerControl == null) {
            Timber.e("onPlay: Null Video Play View ");
            return;
        }

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }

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
    /**
     * Registers call and accessory receivers, resumes the view and restarts or re-seeks playback
     * depending on savedPlayerState, then applies orientation, system bars and a pending
     * countdown.
     */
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

        if (savedPlayerState != VideoPlayerState.UNDEFINED) {
            // Seek the media player to the last playing position
            if (mediaPlayerControl.getPlayerState() == VideoPlayerState.IDLE) {
                mediaPlayerControl.seekTo(videoPlayData.getSeekTimeSeconds() * 1000);
            }

            showVideoController(0);
        }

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

            if (DisplayHelper.getOrientation() == ORIENTATION_LANDSCAPE) {
                hideNavAndStatusBar();
            } else if (mIsLockedOrientation) { // lock screen
                hideNavAndStatusBar();
            } else {
                showNavBar();
            }

            // A video that had completed before pausing replays its completion handling; the
            // countdown may run again only if it was running or was interrupted.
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
    /**
     * Re-checks the VR toggle when the companion app's compatibility changes.
     */
    protected void onSamsungVRCompatEvent(SamsungVRCompatEvent samsungVRCompatEvent){
        if(canHandleEvent()) {
            setVRToggleBtnVisibility();
        }
    }
    /**
     * Stores the currently shown mesh type on the gallery image, unless the type is UNKNOWN or the
     * image is not found.
     */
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

    /**
     * Saves play data, gallery playlist, state, mode flags and position; position and duration
     * prefer the saved values when positive and otherwise read the live player, or 0 without one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mIsSaveInstanceProcessed = true;
        super.onSaveInstanceState(outState);
        // Save the current video data that is being played
        outState.putParcelable("video2.playdata", videoPlayData);
        // Save the list of the current videos being played if in playback mode
        if (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY) {
            outState.putParcelableArrayList("video2.currentVideoList", (ArrayList<VideoPlayData>) mVideoList);
        }
        outState.putInt("STATE_SAVED_PLAYER_STATE_ORDINAL", savedPlayerState.ordinal());
        outState.putInt("navigationMode", navigationMode);
        outState.putBoolean("uploadMode", uploadMode);

        // Save the playback position and duration
        long playbackPosition = savedPlaybackPosition <= 0 ? (mediaPlayerControl != null ? mediaPlayerControl.getCurrentPosition() : 0) : savedPlaybackPosition;
        long playbackDuration = savedPlaybackDuration > 0 ? savedPlaybackDuration : (mediaPlayerControl != null ? mediaPlayerControl.getDuration() : 0);
        outState.putLong("STATE_PLAYBACK_POSITION", playbackPosition);
        outState.putLong("STATE_PLAYBACK_DURATION", playbackDuration);

        Channel channel = ChannelUtil.getChannel(videoPlayData, Video360Application.getApplication().getChannelRepository());
        if (channel != null){
            outState.putBoolean("EXTRAS_IS_CATEGORY", channel.isCategory());
        }
    }

    /**
     * Wraps view angles and a yaw delta in a SeekEvent; asyncCall picks postEventAsync, otherwise
     * postEvent.
     */
    public void onSeekEvent(float yaw, float pitch, float deltaYaw, boolean asyncCall) {
        if (asyncCall) {
            postEventAsync(new SeekEvent(yaw, pitch, deltaYaw));
        } else {
            postEvent(new SeekEvent(yaw, pitch, deltaYaw));
        }
    }
    /**
     * Brings the controller up if it is hidden, prepares the player and allows the countdown
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart: ");
        if (!controllerVisible) {   // Make sure controller is always visible by default
            showControllerView();
        }
        mediaPlayerControl.initialize();

        setAllowCountDown(true);
    }
    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop: ");
    }

    /**
     * Touch handling on the controls layout is attached or removed as the bus event says.
     */
    @Subscribe
    public void onTouchListenerStateChangedEvent(TouchListenerStateChangedEvent touchListenerStateChangedEvent) {
        if (touchListenerStateChangedEvent.isTouchEnabled() && videoControlsTouchListener != null) {
            videoControlsLayout.setOnTouchListener(videoControlsTouchListener);
        } else {
            videoControlsLayout.setOnTouchListener(null);
        }
    }
    /**
     * Stores the position in seconds before handing off; a cardboard launch ends here, an
     * incompatible VR app opens the download dialog, otherwise the VR app is launched with a
     * single URI or the playlist JSON.
     */
    @OnClick(R.id.vrToggle_video)
    public void onVRToggleClicked() {

        if(canHandleEvent()) {
            // With the cardboard switch on, the headset is a cardboard viewer for this phone.
            if (getActivity() instanceof BaseVideoPlayerActivity) {
                videoPlayData.setSeekTimeSeconds(mediaPlayerControl.getCurrentPosition() / 1000);
                if (((BaseVideoPlayerActivity) getActivity()).launchCardboardPlayerIfEnabled(videoPlayData)) {
                    return;
                }
            }
            if(!VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()){
                DialogUtil.openDownloadGearVRDialog(getActivity(), getFragmentManager());
                return;
            }
            if (!navigatingY && !navigatingX) {
                onSeekingEventEnded(true);
            }

            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.VIEWONGEARVR);

            final FragmentActivity activity = getActivity();

            ProximitySensorReceiver.resetContext(activity);

            videoPlayData.setSeekTimeSeconds(mediaPlayerControl.getCurrentPosition() / 1000);

            // Store VideoPlayData and video list for AccessoryReceiver re-launching VR App in correct continuation position.
            mVideoList = VideoGatekeeper.INSTANCE.getVideoPlayList();
            Intent vrAppLaunchIntent;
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
            if (vrAppLaunchIntent == null) {
                Timber.e("onVRToggleClicked: unable to create launch intent");
            } else {
                startActivity(vrAppLaunchIntent);
            }
        }
    }
    /**
     * Starts playback again when nothing played before or the player was destroyed on pause; in
     * the second case it is paused right after start, so the video comes back paused.
     */
    protected void onVideoPlayerResumed(VideoPlayerState stateWhenPaused) {
        Timber.d("onVideoPlayerResumed() stateWhenPaused:" + stateWhenPaused + " mediaPlayerDestroyed:" + mMediaPlayerDestroyedOnPause);

        if (stateWhenPaused == VideoPlayerState.UNDEFINED || mMediaPlayerDestroyedOnPause) {

            if(mediaPlayerControl != null) {
                if (networkStateAllowsPlayback()) {
                    Timber.d("onVideoPlayerResumed() startPlayback");
                    startPlayBack();
                    if (stateWhenPaused != VideoPlayerState.UNDEFINED){
                        mediaPlayerControl.pause();
                    }
                } else {
                    setNetworkConnectivityError();
                }
            }
        }

        mMediaPlayerDestroyedOnPause = false;
    }

    /**
     * Registers bus handlers, resolves trailer or feature URLs, runs init, connects the view to
     * the play data and listener, and sets up touch, accessory receiver, gyro state and the
     * reaction buttons.
     */
    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        Timber.d("onViewCreated");
        super.onViewCreated(view, bundle);
        mEventHandler = new EventHandler();
        eventBus.register(mEventHandler);
        // While a receiver runs, the commands it receives act on this player.
        if (VRMirrorUtil.isVRMirroringEnabled(getActivity())) {
            mUDPReceiverEventHandler = new UDPReceiverEventHandler(getActivity(), mediaPlayerControl);
            eventBus.register(mUDPReceiverEventHandler);
        }
        if (PresentationModeUtil.isReceiverModeEnabled(getActivity())) {
            mPresentationModeEventHandler = new PresentationModeEventHandler(getActivity(), mediaPlayerControl);
            eventBus.register(mPresentationModeEventHandler);
        }
        if (videoPlayData != null) {
            mVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);
        }

        mIsPlayingTrailer = false;
        if (mVideo != null) {
            // Unpaid premium content that the user does not own plays the trailer URL.
            if (mVideo.isPremiumContent() && !mVideo.isPremiumContentPaid() && !mVideo.isOwner()) {
                String trailerUrl = mVideo.getTrailerVideo().getStreamingUrl();
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            } else if (mVideo.getFeatureVideo() != null) {
                Video2 tempVid = mVideo;
                mVideo = mVideo.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo);
                String featureUrl = tempVid.getStreamingUrl();
                videoPlayData.setUri(featureUrl);
                mIsPlayingTrailer = true;
            }
        }
        init();

        // Saved time labels show right away, before the player reports its own position.
        currentTime.setText(UiUtils.stringForTime(savedPlaybackPosition));
        totalTime.setText(UiUtils.stringForTime(savedPlaybackDuration));
        doSetNextPrevBtns();


        /*
         * Video render init
         */
        if (mVideoPlayView == null) {
            mVideoPlayView = (VideoPlayView) view.findViewById(R.id.videoplayview);
        }
        if (mRenderer == null) {
            mRenderer = mVideoPlayView.getRenderer();

        }

        mVideoPlayView.setVideoPlayData(videoPlayData);
        mVideoPlayView.setStateListener(mVideoPlayViewListener);

        /**
         * General touch
         */
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        videoControlsTouchListener.handleOnTouch(v, event);
                        return true;
                    }
                });

        // headset and bluetooth connection changes

        audioAccessoryFilter = new IntentFilter(android.content.Intent.ACTION_HEADSET_PLUG);
        // Headset plug and Bluetooth connection changes both reach AudioAccessoryReceiver, which
        // posts AudioAccessoryConnectivityEvent on the bus.
        audioAccessoryFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        audioAccessoryReceiver = new AudioAccessoryReceiver(eventBus);

        if (mInRetailMode) {
            mGyroOn = (navigationMode == 1) || (navigationMode == 2);

            mTouchOn = (navigationMode == 0) || (navigationMode == 2);
        } else {
            mGyroOn = CustomPreferenceManager.gyroOn();
            mTouchOn = CustomPreferenceManager.touchOn();
        }
        onGyroStateChanged(mGyroOn);

        if (this.uploadMode) {
            setControlBarTitleSubtitleInvisible(false);
            backBtn.setVisibility(View.GONE);
            vrToggleBtn.setVisibility(View.GONE);
            toggleLockOrientationLayout.setVisibility(View.GONE);
            gyroFlip.setVisibility(View.GONE);
        }

        lockOrientation(mIsLockedOrientation, mInRetailMode);
        postEvent(new GyroChangedEvent(mGyroOn, mTouchOn));

        // auto center, seek reset
        onSeekEvent(0, 0, 3, false);

        // One listener serves like, dislike, share and watch later; it acts only while the
        // controller is visible and refreshes the hide timer first, 2 s while playing without an
        // autoplay helper and none otherwise.
        final View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*
                     * Video controller
                     */
                if (!canHandleEvent()) {
                    return;
                }
                if (controllerVisible) {
                    long timeout;
                    if (mAutoPlayHelper == null && mPlayerState == VideoPlayerState.PLAYING) {
                        timeout = 2000L;
                    } else {
                        timeout = 0;
                    }
                    showVideoController(timeout);

                    switch (v.getId()) {
                        // base buttons
                        case R.id.share_layout:

                            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.VIDEOPLAYERINFO);
                            if (mVideo != null && canHandleEvent() && canHandleForegroundEvent()) {
                                ApplicationUtil.shareAction(getContext(), new ShareEvent(mVideo.getViewUrl(), mVideo.getName(), ShareEvent.EVENT_TYPE.SHARE_VIDEO));
                                AnalyticsUtil.INSTANCE.logShareIntentSelected(mVideo.getId(), mVideo.getName());
                            }
                            break;

                        // base buttons
                        case R.id.watch_later_layout:
                            if (SyncSignInState.INSTANCE.isSignedIn()) {
                                onWatchLaterViewClicked();
                            } else {
                                // Request code 5 is the one onActivityResult checks to retry watch
                                // later after sign-in.
                                startActivityForResult(new Intent(getActivity(),
                                        SignInActivity.class).putExtra("Path", AnalyticsUtil.PathName.VIDEO.getPath()),
                                        5);
                            }
                            break;

                        default:
                            if (SyncSignInState.INSTANCE.isSignedIn()) {
                                if (v.getId() == R.id.like_layout) {
                                    AnalyticsUtil.ButtonName name = AnalyticsUtil.ButtonName.LIKE;
                                    AnalyticsUtil.INSTANCE.logButton(name, null, null, null, name.name(), null);
                                    voteForVideoOnServer(true);
                                } else if (v.getId() == R.id.dislike_layout) {
                                    AnalyticsUtil.ButtonName name = AnalyticsUtil.ButtonName.DISLIKE;
                                    AnalyticsUtil.INSTANCE.logButton(name, null, null, null, name.name(), null);
                                    voteForVideoOnServer(false);
                                }
                            } else if (eventBus != null) {
                                Timber.d("OnButtonAreaClick notify to show SignInActivity...");
                                eventBus.post(new UserNeedsToSignInEvent());
                            }
                            break;
                    }
                }
            }
        };
        mLikesLayout.setOnClickListener(buttonListener);
        mDislikesLayout.setOnClickListener(buttonListener);
        mShareLayout.setOnClickListener(buttonListener);
        mWatchLaterLayout.setOnClickListener(buttonListener);
    }

    /**
     * Builds the audio-track popup: one radio button per language with id equal to its index, the
     * current choice checked, a cancel button, rotation when locked and 50% dimming behind it. No
     * language list or an open popup means nothing happens.
     */
    protected void openAudioTrackLanguagePopup() {
        if (mVideoAudioTrackLanguages == null) {
            return;
        }
        if ((mAudioTrackLanguagePopup != null) && mAudioTrackLanguagePopup.isShowing()) {
            return;
        }

        Timber.d("Opening audio track popup");

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.audiotracks_popup, null);

        mAudioTrackLanguagePopup = new Api21PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mAudioTrackLanguagePopup.setFocusable(true);
        mAudioTrackLanguagePopup.setTouchable(true);
        mAudioTrackLanguagePopup.setSplitTouchEnabled(false);
        mAudioTrackLanguagePopup.setOnDismissListener(mAudioLanguageDismissListener);

        if (mIsLockedOrientation) {
            mAudioTrackLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAudioTrackLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        }
        // This dismiss listener replaces mAudioLanguageDismissListener set just above, so it is
        // not the one that runs on dismiss.
        mAudioTrackLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideNavAndStatusBar();
                } else if (mIsLockedOrientation) {
                    hideNavAndStatusBar();
                }
            }
        });
        mAudioTrackScrollView = (MaxHeightScrollView) popupView.findViewById(R.id.scrollview);
        setScrollViewMaxHeight(mAudioTrackScrollView);

        RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radiogroup);

        for (int i = 0; i < mVideoAudioTrackLanguages.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(i);
            button.setText(mVideoAudioTrackLanguages.get(i));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog, null));
            } else {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog));
            }
            button.setButtonDrawable(R.drawable.sem_btn_radio_material_anim);
            Typeface typeface = Typeface.create("sec-roboto-light", Typeface.NORMAL);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            radioGroup.addView(button);
        }
        // The current selection index must fall within the buttons just added.
        RadioButton btn = (RadioButton) radioGroup.getChildAt(mSelectedAudioTrack);
        btn.setChecked(true);

        radioGroup.setOnCheckedChangeListener(mAudioLanguageChangeListener);

        View releaseBtn = popupView.findViewById(R.id.cancel_btn);

        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts the dismissal and blocks the change listener, so a check during
                // closing is ignored.
                handler.post(mDismissAudioTrackPopupRunnable);
                mDismissingAudioTrackPopup = true;
            }
        });

        if (mIsLockedOrientation) {
            setPopupWindowRotation(mAudioTrackLanguagePopup);
        } else {
            setPopupWindowRotation(mAudioTrackLanguagePopup, 0);
        }

        mDismissingAudioTrackPopup = false;
        mAudioTrackLanguagePopup.showAtLocation(playPauseFlip, Gravity.CENTER, 0, 0);

        // window dimmed
        mAudioTrackLanguagePopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Same construction as the audio popup, for subtitles, with the "do not show" entry at index
     * 0.
     */
    protected void openSubtitleLanguagePopup() {
        if (mVideoSubtitleLanguages == null) {
            return;
        }
        if ((mSubtitleLanguagePopup != null) && mSubtitleLanguagePopup.isShowing()) {
            return;
        }

        Timber.d("Opening subtitles popup");

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.subtitles_popup, null);

        mSubtitleLanguagePopup = new Api21PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mSubtitleLanguagePopup.setFocusable(true);
        mSubtitleLanguagePopup.setTouchable(true);
        mSubtitleLanguagePopup.setSplitTouchEnabled(false);
        if (mIsLockedOrientation) {
            mSubtitleLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSubtitleLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        }
        mSubtitleLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideNavAndStatusBar();
                } else if (mIsLockedOrientation) {
                    hideNavAndStatusBar();
                }
            }
        });
        mSubtitleScrollView = (MaxHeightScrollView) popupView.findViewById(R.id.scrollview);
        setScrollViewMaxHeight(mSubtitleScrollView);

        RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radiogroup);

        for (int i = 0; i < mVideoSubtitleLanguages.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(i);
            button.setText(mVideoSubtitleLanguages.get(i));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog, null));
            } else {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog));
            }
            button.setButtonDrawable(R.drawable.sem_btn_radio_material_anim);
            Typeface typeface = Typeface.create("sec-roboto-light", Typeface.NORMAL);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            radioGroup.addView(button);
        }
        RadioButton btn = (RadioButton) radioGroup.getChildAt(mSelectedSubtitle);
        btn.setChecked(true);

        radioGroup.setOnCheckedChangeListener(mSubtitleLanguageChangeListener);

        View releaseBtn = popupView.findViewById(R.id.cancel_btn);

        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(mDismissSubtitlePopupRunnable);
                mDismissingSubtitlePopup = true;
            }
        });

        if (mIsLockedOrientation) {
            setPopupWindowRotation(mSubtitleLanguagePopup);
        } else {
            setPopupWindowRotation(mSubtitleLanguagePopup, 0);
        }

        mDismissingSubtitlePopup = false;
        mSubtitleLanguagePopup.showAtLocation(playPauseFlip, Gravity.CENTER, 0, 0);

        // window dimmed
        mSubtitleLanguagePopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Finds the neighbour of the played video in the playlist, posts AutoPlayEvent and logs the
     * path; false when there is no neighbour or the action is not next or previous.
     */
    protected boolean postAutoPlayEvent(String playedVideoId, Video2Util.AutoPlayAction playAction, boolean buttonPressed) {
        VideoPlayData playData = null;
        AnalyticsUtil.PathName autoPlayVideoId = null;
        if (playAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
            playData = Video2Util.getNextVideo(playedVideoId, mVideoList);
            autoPlayVideoId = AnalyticsUtil.PathName.NEXT;
        } else if (playAction == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
            playData = Video2Util.getPreviousVideo(playedVideoId, mVideoList);
            autoPlayVideoId = AnalyticsUtil.PathName.PREV;
        } else {
            Timber.w("postAutoPlayEvent: no implementation for action " + playAction);
        }

        if (playData != null && autoPlayVideoId != null) {
            setOnAirLayout(playData);

            postEvent(new AutoPlayEvent(playData, playAction, buttonPressed));

            postAnalyticsUtilCurrentPath(playData, AnalyticsUtil.PathName.PREV_NEXT, autoPlayVideoId);
            return true;
        } else {
            Timber.w("postAutoPlayEvent problem: playData = " + playData + "; autoPlayVideoId = " + playedVideoId + "; playAction = " + playAction);
            return false;
        }
    }

    /*
     * seek
     */

    public void resetView(boolean headTrakcingcehckbox) {

        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        setXProgress(mResources.getInteger(R.integer.x_seek_maximum) / 2);
        setYProgress(mResources.getInteger(R.integer.y_seek_maximum) / 2);
        setXSeekProgress();
        setYSeekProgress();

        mScaleFactor = 0.0f;
        if (mVideoPlayView != null && mRenderer != null) {
            mRenderer.resetView(headTrakcingcehckbox);
        }
    }


    /**
     * Sets the play/pause/error child, progress spinner, seek bars and seek bar enabling for a
     * state; it does nothing while a streaming or file error is shown.
     */
    protected void setBufferingPlayPauseErrorButtonState(VideoPlayerState state) {
        Timber.d("setBufferingPlayPauseErrorButtonState: state " + state + ", isActiveCall " + isActiveCall + ", connectivityError: " + mStreamingError + ", fileError: " + mFileMissingError);

        boolean canUpdate = !(mStreamingError || mFileMissingError);
        if (!canUpdate) {
            return;
        }

        mChangeButtonState = true;
        boolean showProgress = false;

        networkErrorTxt.setVisibility(View.GONE);

        switch (state) {
            case BUFFERING:
            case LOADING:
                // The spinner appears only for http and https URIs while buffering or loading;
                // local files keep the flipper.
                if (videoPlayData != null && videoPlayData.getUri().startsWith("http")) { //Only with http
                    showProgress = true;
                }
                break;
            case IDLE:
                Timber.d("PPF play");
                playPauseFlip.setDisplayedChild(1);
                break;
            case PLAYING:
                Timber.d("PPF pause");
                playPauseFlip.setDisplayedChild(0);

                // Only a resumed fragment starts the progress ticker.
                if (isBaseFragmentResumed()) {
                    // The progress refresh is posted only while playing in a resumed fragment
                    // and removed on pause and completion.
                    mHandler.sendEmptyMessage(SHOW_PROGRESS);
                }
                break;
            case PAUSED:
                Timber.d("PPF play");
                playPauseFlip.setDisplayedChild(1);

                mHandler.removeMessages(SHOW_PROGRESS);
                break;
            case PLAY_COMPLETE:
                Timber.d("PPF repeat");
                playPauseFlip.setDisplayedChild(3);

                mHandler.removeMessages(SHOW_PROGRESS);
                break;
            case ERROR:
                Timber.d("PPF error");
                playPauseFlip.setDisplayedChild(2);

                if (!networkStateAllowsPlayback()) {
                    networkErrorTxt.setVisibility(View.VISIBLE);
                }
                break;
            default:
                Timber.e("setBufferingPlayPauseErrorButtonState: Unhandled state " + state);
                break;
        }

        mChangeButtonState = false;
        if (showProgress) {
            Timber.d("Showing Progress Bar");
            // With the spinner up, the control bar layout is invisible and the seek bars hidden;
            // otherwise both return.
            progressBar.setVisibility(View.VISIBLE);
            playPauseFlip.setVisibility(View.INVISIBLE);
            mShowingProgressBar = true;
            final boolean noFade = false;
            showControlBarAndButtons();
            doHideXYSeekBars(noFade);
            mControlBarLayout.setVisibility(View.INVISIBLE);
        } else {
            Timber.d("Hiding Progress Bar");
            progressBar.setVisibility(View.GONE);
            playPauseFlip.setVisibility(View.VISIBLE);
            mShowingProgressBar = false;
            doShowXYSeekBars(true);
            mControlBarLayout.setVisibility(View.VISIBLE);
        }

        boolean isVideo = videoPlayData != null && videoPlayData.getMediaType() == MediaType.VIDEO;

        // A hidden control bar stays hidden while an autoplay helper exists.
        if (mControlBarHidden) {
            mControlBarHidden = mAutoPlayHelper != null; // stays hidden while an auto play helper exists
        }

        boolean showVideoControls = isVideo && !mControlBarHidden;
        setPlaybackBtns(showVideoControls);

        // The time seek bar is enabled only in PLAYING, PAUSED, PLAY_COMPLETE and UNDEFINED, and
        // never during a call.
        if (isActiveCall) {
            seekBar.setEnabled(false);
        } else {
            switch (state) {
                case BUFFERING:
                case LOADING:
                case ERROR:
                case IDLE:
                    seekBar.setEnabled(false);
                    break;
                default:
                    seekBar.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Switches playback to new data in place: the old player is destroyed, trailer or feature
     * rules applied, states reset, popups closed and the view recentred; playback starts here only
     * if resumed, otherwise onResume starts it because savedPlayerState is UNDEFINED.
     */
    protected void restartPlayer(VideoPlayData newVideoPlayData) {
        Timber.d("restartPlayer: playData.id=" +
                (newVideoPlayData == null ? "(playData==null)" : newVideoPlayData.getVideoId()));

        // A different video id makes comment editing available again.
        if (videoPlayData != null && newVideoPlayData != null && !TextUtils.equals(videoPlayData.getVideoId(), newVideoPlayData.getVideoId())) {
            CommentEditModeMgr.INSTANCE.setAvailable(true);
        }

        mediaPlayerControl.destroy(false);
        videoPlayData = newVideoPlayData;
        mVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);

        // reset play trailer to false
        mIsPlayingTrailer = false;

        // Check premium and trailer
        if (mVideo != null) {
            if (mVideo.isPremiumContent() && !mVideo.isPremiumContentPaid() && !mVideo.isOwner()) {
                // change playing url to trailer url
                String trailerUrl = mVideo.getTrailerVideo().getStreamingUrl();
                // change video data
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            } else if (mVideo.getFeatureVideo() != null) {
                Video2 trailerVideo = mVideo;
                mVideo = mVideo.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo);
                String trailerUrl = trailerVideo.getStreamingUrl();
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            }
        }

        mVideoPlayView.setVideoPlayData(videoPlayData);
        mediaPlayerControl.initialize();
        setOnAirLayout(videoPlayData);

        // Reset state
        savedPlayerState = VideoPlayerState.UNDEFINED;
        mPlayerState = VideoPlayerState.UNDEFINED;

        dismissMenuPopup();
        dismissSubtitleLanguagePopup();
        dismissAudioTrackLanguagePopup();

        mIsSubTitle = false;
        mIsAudioTrack = false;

        resetView(false);

        // With no network the error state is shown and the new player is destroyed until a retry.
        if (isBaseFragmentResumed()) {
            if (networkStateAllowsPlayback()) {
                startPlayBack();
            } else {
                setNetworkConnectivityError();
                mediaPlayerControl.destroy(true);
            }
        } else {
            Timber.d("restartPlayer: Not starting playback here...");
        }

        init();

        setPlayerButtonsVisibilityForReceiverMode();

        doSetNextPrevBtns();

        showControlBar2();

        Timber.d("restartPlayer call checkAndShowTutorialIfNeeded()");
        checkAndShowTutorialIfNeeded();
    }

    /**
     * Shows the missing-file state once; the popup is skipped while the player is UNDEFINED or
     * IDLE, for example right after a switch.
     */
    protected final void setFileMissingError() {
        Timber.d("setFileMissingError()");

        if (mFileMissingError) {
            return;
        }

        mFileMissingError = true;

        final long fromPlaybackError = 0L;
        showVideoController(fromPlaybackError);

        Timber.d("PPF error");
        playPauseFlip.setDisplayedChild(2);

        if (!networkStateAllowsPlayback()) {
            networkErrorTxt.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.GONE);
        mShowingProgressBar = false;

        final boolean visible = true;
        setPlaybackBtns(visible);

        seekBar.setEnabled(false);

        VideoPlayerState state = mediaPlayerControl.getPlayerState();
        if (state != VideoPlayerState.UNDEFINED && state != VideoPlayerState.IDLE) { // not already switching video
            openFileMissingPopup();
        } else {
            Timber.d("setFileMissingError(): skipping popup for now...");
        }
    }

    /**
     * Shows the streaming error once; a player already running is reset to its current position so
     * a retry resumes there.
     */
    protected final void setNetworkConnectivityError() {
        Timber.d("setNetworkConnectivityError");

        if (mStreamingError) {
            return;
        }

        mStreamingError = true;

        final long fromPlaybackError = 0L;
        showVideoController(fromPlaybackError);

        Timber.d("PPF error");
        playPauseFlip.setDisplayedChild(2);

        VideoPlayerState state = mediaPlayerControl.getPlayerState();
        networkErrorTxt.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        mShowingProgressBar = false;

        final boolean visible = true;
        setPlaybackBtns(visible);

        seekBar.setEnabled(false);

        if (state != VideoPlayerState.UNDEFINED && state != VideoPlayerState.IDLE) { // not already switching video
            mediaPlayerControl.resetPlayerToCurrentPosition();

            // Only the wifi-only case opens a dialog here; a plain no-network error shows the text
            // and error button.
            if (NetworkMonitor.INSTANCE.getStreamWifiOnly()) {
                openNetworkErrorWifiOnlyPopup();
            }
        } else {
            Timber.d("setNetworkConnectivityError(): skipping popup for now...");
        }
    }

    protected void setHasPrevNextBtns(boolean hasPrev, boolean hasNext) {
        mHasPrevBtn = hasPrev;
        mHasNextBtn = hasNext;
    }

    public void setIsCountdownProcessing(boolean isCountdownProcessing) {
        mIsCountdownOn = isCountdownProcessing;
    }

    public void setClickLockBtn(int id) {
        mClickLockBtn = id;
    }

    /**
     * true fades title and subtitle in from alpha 0 over 500 ms; false shows them at once at full
     * alpha.
     */
    public void setControlBarTitleSubtitleVisible(boolean isVisible) {
        if (isVisible) {
            mControlBarTitle.setAlpha(0f);
            mControlBarTitle.clearAnimation();
            mControlBarTitle.animate().setDuration(500).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mControlBarTitle.setVisibility(View.VISIBLE);
                }
            }).start();
            mControlBarSubtitle.setAlpha(0f);
            mControlBarSubtitle.clearAnimation();
            mControlBarSubtitle.animate().setDuration(500).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mControlBarSubtitle.setVisibility(View.VISIBLE);
                }
            }).start();
        } else {
            mControlBarTitle.setAlpha(1f);
            mControlBarTitle.setVisibility(View.VISIBLE);
            mControlBarSubtitle.setAlpha(1f);
            mControlBarSubtitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true fades both out over 500 ms and then resets alpha to 1 so a later plain show is not
     * transparent; false hides them at once.
     */
    public void setControlBarTitleSubtitleInvisible(boolean isVisible) {
        if (isVisible) {
            mControlBarTitle.clearAnimation();
            mControlBarTitle.animate().setDuration(500).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (mControlBarTitle != null) {
                        mControlBarTitle.setVisibility(View.INVISIBLE);
                        mControlBarTitle.setAlpha(1f);
                    }
                }
            }).start();
            mControlBarSubtitle.clearAnimation();
            mControlBarSubtitle.animate().setDuration(500).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mControlBarSubtitle != null) {
                        mControlBarSubtitle.setVisibility(View.INVISIBLE);
                        mControlBarSubtitle.setAlpha(1f);
                    }
                }
            }).start();
        } else {
            mControlBarTitle.setVisibility(View.INVISIBLE);
            mControlBarSubtitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rotates the controls layout to the flipper rotation, swapping width and height when sideways
     */
    public void setControlFlipper() {
        // Example for 90 degrees with a 1080 × 2220 real size: height 1080, width 2220,
        // translationY 570, translationX -570 and rotation -90; 270 rotates by 90, 180 by 180.
        Configuration config = new Configuration();
        if (videoControlsLayout == null) {
            return;
        }

        switch (mFlipperRotation) {
            case 90:
            case 270: {
                config.orientation = Configuration.ORIENTATION_LANDSCAPE;
                adjustXYseekBar(config, 1);
                ViewGroup.LayoutParams params = videoControlsLayout.getLayoutParams();
                params.height = mRealSize.x;
                params.width = mRealSize.y;
                videoControlsLayout.setTranslationY(mRealSize.y / 2 - mRealSize.x / 2);
                videoControlsLayout.setTranslationX(mRealSize.x / 2 - mRealSize.y / 2);
                videoControlsLayout.animate().setDuration(0).rotation(mFlipperRotation == 90 ? -90f : 90f);
                videoControlsLayout.requestLayout();
                break;
            }
            default: {
                config.orientation = Configuration.ORIENTATION_PORTRAIT;
                adjustXYseekBar(config, 1);
                ViewGroup.LayoutParams params = videoControlsLayout.getLayoutParams();
                params.height = mRealSize.y;
                params.width = mRealSize.x;
                videoControlsLayout.setTranslationY(0f);
                videoControlsLayout.setTranslationX(0f);
                videoControlsLayout.animate().setDuration(0).rotation(mFlipperRotation == 180 ? 180f : 0f);
                videoControlsLayout.requestLayout();
                break;
            }
        }
    }

    protected void setMenuBtn() {
        Timber.d("setMenuBtn: ");
    }

    /**
     * The new listener still runs the default subtitle dismiss listener first, so the reference
     * and flag are cleared before the action.
     */
    public void setOnSubtitleLanguagePopupDissmissAction(final Runnable action) {
        if (mSubtitleLanguagePopup != null) {
            mSubtitleLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSubtitleLanguageDismissListener.onDismiss();
                    action.run();
                }
            });
        }
    }

    /**
     * A changed rotation closes the menu popup; when locked, the subtitle and audio popups and the
     * subtitle view are rotated to match.
     */
    public void setFlipperRotation(int rotation) {
        if (mFlipperRotation != rotation) {
            mFlipperRotation = rotation;
            dismissMenuPopup();
        }

        // Change subtitle popup window rotation
        if (mIsLockedOrientation) {
            setPopupWindowRotation(mSubtitleLanguagePopup);
            setSubtitleRotation();

            setPopupWindowRotation(mAudioTrackLanguagePopup);
        }
    }

    /**
     * Mode 0 uses small play, pause, spinner and error sizes, any other value the large ones; the
     * pitch bar is re-bent afterwards since its curve depends on the layout.
     */
    void setPlayBackBtnSize(int mode) {
        if (mode == 0) {
            playBtn.setImageResource(R.drawable.vr_control_btn_play_s);
            pauseBtn.setImageResource(R.drawable.vr_control_btn_pause_s);
            progressBar.getLayoutParams().height = dpToPixel(R.dimen.videoplayer_progress_bar);
            progressBar.getLayoutParams().width = dpToPixel(R.dimen.videoplayer_progress_bar);
            errorBtn.setImageResource(R.drawable.vr_control_btn_error);
            errorBtn.getLayoutParams().height = dpToPixel(R.dimen.videoplayer_error_btn_size);
            errorBtn.getLayoutParams().width = dpToPixel(R.dimen.videoplayer_error_btn_size);
        } else {
            playBtn.setImageResource(R.drawable.vr_control_btn_play);
            pauseBtn.setImageResource(R.drawable.vr_control_btn_pause);
            progressBar.getLayoutParams().height = dpToPixel(R.dimen.videoplayer_large_progress_bar);
            progressBar.getLayoutParams().width = dpToPixel(R.dimen.videoplayer_large_progress_bar);
            errorBtn.setImageResource(R.drawable.vr_control_btn_error_l);
            errorBtn.getLayoutParams().height = dpToPixel(R.dimen.videoplayer_error_btn_size_land);
            errorBtn.getLayoutParams().width = dpToPixel(R.dimen.videoplayer_error_btn_size_land);
        }
        setYProgress(ySeek.getProgress());
        setYSeekProgress();
    }

    public void setPlaybackBtns(boolean isVisible) {
        // After an on-air broadcast ended, the flipper stays GONE; while the spinner is visible it
        // is INVISIBLE so it keeps its space.
        if (isVisible && !isEndedLiveOnAir) {
            Timber.d("PPF visible");
            if (progressBar.getVisibility() == View.VISIBLE) {
                playPauseFlip.setVisibility(View.INVISIBLE);
            } else {
                playPauseFlip.setVisibility(View.VISIBLE);
            }
        } else {
            Timber.d("PPF gone");
            playPauseFlip.setVisibility(View.GONE);
        }
    }

    /**
     * The flag holds only when autoplay is enabled and retail mode is off; a completion whose
     * countdown was interrupted is replayed once allowed.
     */
    public void setAllowCountDown(boolean allowCountDown) {
        mAllowCountDown = allowCountDown && Video360Application.getApplication().isAutoPlayEnabled() && !Video360Application.getApplication().isRetailMode();
        if (!canHandleForegroundEvent()) {
            return;
        }

        if (videoPlayData != null && mediaPlayerControl != null) {
            VideoPlayerState playerState = mediaPlayerControl.getPlayerState();
            if (playerState == VideoPlayerState.PLAY_COMPLETE && mAllowCountDown && mCountdownWasInterrupted) {
                mCountdownWasInterrupted = false;
                doOnVideoPlayerStateChanged(VideoPlayerState.PLAY_COMPLETE, VideoPlayerError.NONE);
            }
        }
    }

    private void slideSubtitlesDown() {
    }

    private void slideSubtitlesUp() {
    }

    /**
     * Refreshes the time bar from the player and returns the position; e.g. 30000 ms of 120000 ms
     * sets progress 250. During a drag it only updates mDragging and returns 0.
     */
    protected long setProgress() {
        if (mDragging || mediaPlayerControl == null) {
            mDragging = seekBar != null && seekBar.hasFocus();
            return 0;
        }

        long position = mediaPlayerControl.getCurrentPosition();
        duration = mediaPlayerControl.getDuration();
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (1000 * position / duration));
            totalTime.setText(UiUtils.stringForTime(duration));

        }
        if (currentTime != null) {
            currentTime.setText(UiUtils.stringForTime(position));
        }
        return position;
    }

    /**
     * Picks the height from the stored display rotation, not the new configuration.
     */
    public void setScrollViewMaxHeight(MaxHeightScrollView maxHeightScrollView) {
        int maxHeight = mDisplayRotation == Surface.ROTATION_0 ? MAX_SCROLLVIEW_HEIGHT_PORTRAIT
                : MAX_SCROLLVIEW_HEIGHT_LANDSCAPE;

        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMaxHeight(maxHeight);
        }
    }

    /**
     * The lock toggle is hidden for images and when there is no play data.
     */
    protected void setToggleLockOrientationInGyroModeButton() {
        if (toggleLockOrientationLayout == null) {
            return;
        }

        if (videoPlayData == null) {
            toggleLockOrientationLayout.setVisibility(View.GONE);
            return;
        }

        if (videoPlayData.getMediaType() == MediaType.IMAGE) {
            toggleLockOrientationLayout.setVisibility(View.GONE);
        } else {
            toggleLockOrientationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The VR toggle needs the headset app reported installed, no upload mode and a player that has
     * not completed.
     */
    protected void setVRToggleBtnVisibility() {
        if (videoPlayData != null) {
            if (VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled() && !uploadMode && mPlayerState != VideoPlayerState.PLAY_COMPLETE) {
                vrToggleBtn.setVisibility(View.VISIBLE);
            } else {
                vrToggleBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror sources or the "#Mirroring" channel hide the menu when there are no tracks to choose;
     * intent, mirror and invalid-id items hide the button panel.
     */
    public void setPlayerButtonsVisibilityForReceiverMode() {
        Timber.d("setPlayerButtonsVisibilityForReceiverMode: ");
        boolean isInMirrorMode = videoPlayData.getMediaSourceType() == MediaSourceType.MIRROR
                || "#Mirroring".equals(videoPlayData.getChannelId());
        boolean isSubtitlesPresent = isVideoSubTitlesPresent();
        boolean isAudioTracksPresent = isVideoAudioTracksPresent();
        Timber.d("setPlayerButtonsVisibilityForReceiverMode: isSubtitlesPresent = "
                + isSubtitlesPresent + ", isAudioTracksPresent = " + isAudioTracksPresent);
        if (isInMirrorMode && !isSubtitlesPresent && !isAudioTracksPresent) {
            mMenuBtn.setVisibility(View.GONE);
        }

        Timber.d("setPlayerButtonsVisibilityForReceiverMode: mediaSourceType() = "
                + videoPlayData.getMediaSourceType() + ", videoId = "
                + videoPlayData.getVideoId());
        if (videoPlayData.getMediaSourceType() == MediaSourceType.INTENT
                || isInMirrorMode
                || "InvalidVideoId".equals(videoPlayData.getVideoId())) {
            mButtonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * In gesture navigation without the hint, the info layout is forced visible when the bars are
     * shown.
     */
    @Override
    public void showNavBar() {
        super.showNavBar();
        Context context = getContext();
        if (context != null) {
            isSoftwareNavigationBar();
            boolean isGestureHintMode = isGestureHintMode(context.getContentResolver());
            boolean isGestureMode = isGestureMode(context.getContentResolver());
            if (isGestureMode && !isGestureHintMode) {
                Timber.d("showNavBar: navigationBar is in GestureMode without GestureHintMode - forcing setInfoLayoutVisibility(true) call!");
                VideoPlayerActivity activity = getActivity() instanceof VideoPlayerActivity ? (VideoPlayerActivity) getActivity() : null;
                if (activity != null) {
                    activity.setInfoLayoutVisibility(true);
                }
            }
        }
    }

    /**
     * Always cancels the pending hide; a positive delay schedules a new one, 0 keeps the overlay
     * up.
     */
    protected void showVideoController(long delayPeriod) {
        Timber.d("showVideoController:");
        cancelHideVideoController();
        if (canHandleForegroundEvent()) {
            showControllerView();
            if (delayPeriod > 0) {
                Timber.d("mHideVideoControllerRunnable ... scheduling... delay " + delayPeriod);
                handler.postDelayed(mHideVideoControllerRunnable, delayPeriod);
            }
        }
    }

    public void startUpNextCountdown(VideoPlayData currentVideo, VideoPlayData prevVideo, VideoPlayData nextVideo) {
        Timber.d("startUpNextCountdown do nothing");
    }

    /**
     * Looks the neighbours up from the keys and hands them to startUpNextCountdown, which does
     * nothing in this class.
     */
    protected void startUpNextCountdownForVideos(VideoPlayData currentVideo, String prevVideoKey, String nextVideoKey) {
        startUpNextCountdown(currentVideo, Video2Util.getPreviousVideo(prevVideoKey, mVideoList), Video2Util.getNextVideo(nextVideoKey, mVideoList));
    }

    /**
     * Brings back the time bar, play/pause, portrait margins, back button and the whole layout
     * with a 500 ms fade, then re-bends the seek bars and shows the navigation bar outside
     * landscape and upload mode.
     */
    public void showControllerView() {
        Timber.d("showControllerView:");
        if (!controllerVisible && videoControlsLayout != null) {

            if (!mShowingProgressBar) {
                setVideoProgressBarVisibility(true, true);
            }

            if (videoPlayData.getMediaType() == MediaType.VIDEO) {
                this.setPlaybackBtns(true);
            }

            // Example with mLargeVideoHeight 1000 px: slider top margin 310 px, yaw bar 310 px
            // minus a quarter of the seek bar width, pitch bar 386 px.
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && isExpandable && !mIsLockedOrientation) {
                setPlayBackBtnSize(1);

                // Adjust X bar margins.
                int marginLeft = getResources().getDimensionPixelSize(R.dimen.videoplayer_orientation_seek_margin);
                ((RelativeLayout.LayoutParams) sliderImage.getLayoutParams()).setMargins(marginLeft,
                        (int) (XSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight), marginLeft, 0);

                // Adjust margins of X/Y seek bars.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) xSeek.getLayoutParams();
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ySeek.getLayoutParams();

                lp.setMargins(0, (int) (XSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight)
                        - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4, 0, 0);

                lp2.setMargins(0, (int) (YSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight),
                        getResources().getDimensionPixelSize(R.dimen.videoplayer_y_seek_margin_right_portrait)
                        - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4, 0);

                xSeek.setLayoutParams(lp);
                ySeek.setLayoutParams(lp2);
            } else if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && !isExpandable && !mIsLockedOrientation) {
                setPlayBackBtnSize(0);

                int marginLeft = getResources().getDimensionPixelSize(R.dimen.videoplayer_orientation_seek_margin);
                ((RelativeLayout.LayoutParams) sliderImage.getLayoutParams()).setMargins(marginLeft,
                        (int) (XSEEK_MARGIN_EXPANDABLE_OFF * mVideoHeight), marginLeft, 0);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) xSeek.getLayoutParams();
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ySeek.getLayoutParams();

                lp.setMargins(0, (int) (XSEEK_MARGIN_EXPANDABLE_OFF * mVideoHeight)
                        - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4, 0,
                        0);
                lp2.setMargins(0, (int) (YSEEK_MARGIN_EXPANDABLE_OFF * mVideoHeight),
                        getResources().getDimensionPixelSize(R.dimen.videoplayer_y_seek_margin_right_portrait)
                                - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4,
                        0);

                xSeek.setLayoutParams(lp);
                ySeek.setLayoutParams(lp2);
            }

            controlBarAndButtons.animate().alpha(1.0f);
            if (!uploadMode) {
                backBtn.animate().alpha(1.0f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        backBtn.setVisibility(View.VISIBLE);
                    }
                }).start();
            }
            // Seek bars might be present at the center.
            // Hide them while video controller is visible
            seekBars.setVisibility(View.GONE);

            videoControlsLayout.clearAnimation();
            videoControlsLayout.setVisibility(View.VISIBLE);
            videoControlsLayout.animate().alpha(1.0f).setDuration(500).start();
            controllerVisible = true;

            slideSubtitlesUp();

            // Update the center seek bar position
            setXSeekProgress();
            setYSeekProgress();

            // Show the navigation bar unless in landscape or upload mode.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !uploadMode) {
                showNavBar();
            }
        } else {
            Timber.d("showControllerView: Nothing to do. controllerVisible "
                    + controllerVisible + ", has videoControlsLayout "
                    + (videoControlsLayout != null));
        }
    }

    /**
     * Reverses hideControlBar2; seek bars return only with touch navigation on.
     */
    protected void showControlBar2() {
        Timber.d("showControlBar2");
        if (!mShowingProgressBar) {
            setVideoProgressBarVisibility(true, true);

        }
        if (touchOn) {
            doShowXYSeekBars(true);
        }
        setPlaybackBtns(true);
        mControlBarHidden = false;
    }

    /**
     * The playlist is cleared after the restart, so prev/next disappear for data set this way.
     */
    public void setVideoPlayData(VideoPlayData data) {
        restartPlayer(data);
        if (mVideoList != null) {
            mVideoList.clear();
        }
        doSetNextPrevBtns();
    }

    /**
     * Already matching visibility returns early; fading in sets alpha 0 at start, fading out hides
     * the layout only at the end.
     */
    public void setVideoProgressBarVisibility(boolean visible, boolean animate) {
        if ((visible && mVideoProgresBarLayout.getVisibility() == View.VISIBLE) ||
                (!visible && mVideoProgresBarLayout.getVisibility() != View.VISIBLE)) {
            // Already in the requested state - nothing to do
            return;
        }
        if (animate) {
            mVideoProgresBarLayout.animate().setDuration(500).alpha(visible ? 1.0f : 0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (visible && mVideoProgresBarLayout != null) {
                                // if needs to be displayed
                                mVideoProgresBarLayout.setVisibility(View.VISIBLE);
                                mVideoProgresBarLayout.setAlpha(0);
                            }   // else wait until animation finish to hide it
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (mVideoProgresBarLayout != null) {
                                mVideoProgresBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
        } else {
            mVideoProgresBarLayout.setAlpha(1);
            mVideoProgresBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void adjustXYseekBar(Configuration newConfig, int mInitVideoHeight) {
    }

    public void setXProgress(int progress) {
        xSeek.setProgress(progress);
    }

    public void setYProgress(int progress) {
        ySeek.setProgress(progress);
    }

    public void updateRotation(int displayRotation) {
        mVideoPlayView.updateRotation(displayRotation);
    }

    private void setPopupWindowRotation(Api21PopupWindow popupWindow, float rotation) {
        if (popupWindow != null) {
            popupWindow.getContentView().animate().setDuration(0).rotation(rotation);
        }
    }

    /**
     * Follows device rotation while not locked: re-reads auto-rotate, locks once when it is turned
     * off or unlocks once when it is turned back on, and shows the second tutorial only at
     * ROTATION_0.
     */
    private class OrientationFlipListener extends OrientationEventListener {
        public OrientationFlipListener(Context context, int i) {
            super(context, i);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (!(orientation == ORIENTATION_UNKNOWN) && !mIsLockedOrientation) {
                int prevDisplayRotation = mDisplayRotation;
                try {
                    boolean isPrevRotationLock = mRotationLock;
                    if (getContext() != null && getContext().getContentResolver() != null) {
                        mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
                        // With auto-rotate off the method returns here, so the tutorial handling
                        // below is skipped.
                        if (mRotationLock) {
                            if (isPrevRotationLock != mRotationLock) {
                                lockOrientation(true, mInRetailMode);
                            }
                            return;
                        } else if (isPrevRotationLock != mRotationLock) {
                            lockOrientation(false, mInRetailMode);
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                if (prevDisplayRotation != mDisplayRotation) {
                    Log.d(TAG, "onOrientationChanged displayRotation " + mDisplayRotation);
                    if (mVideoPlayView != null) {
                        mVideoPlayView.updateRotation(mDisplayRotation);
                    }
                }
            }

            Activity activity = getActivity();
            VideoPlayerActivity parentActivity = activity instanceof VideoPlayerActivity ? (VideoPlayerActivity) activity : null;
            if (parentActivity != null) {
                int displayRotation = DisplayHelper.getDisplayRotation();
                if (!isFirstVideoPlayerTutorialVisible()
                        && CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial()
                        && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT) {
                    if (displayRotation == Surface.ROTATION_0) {
                        Timber.d("onOrientationChanged() videoPlayerTutorialSecond show");
                        showSecondTutorial();
                    } else {
                        Timber.d("onOrientationChanged() videoPlayerTutorialSecond hide");
                        hideSecondTutorialWithoutAnimation();
                    }
                }
            }
        }
    }

    /**
     * Variant carrying a source index instead of a yaw delta; async picks postEventAsync.
     */
    public void onSeekEvent(float x, float y, int index, boolean async) {
        if (async) {
            postEventAsync(new SeekEvent(x, y, index));
        } else {
            postEvent(new SeekEvent(x, y, index));
        }
    }

    /**
     * Variant that also carries the zoom value.
     */
    public void onSeekEvent(float x, float y, float panel, int index, boolean async) {
        if (async) {
            postEventAsync(new SeekEvent(x, y, panel, index));
        } else {
            postEvent(new SeekEvent(x, y, panel, index));
        }
    }

    /**
     * Receives bus events for seek limits, audio accessories, autoplay, network state,
     * list clicks, permissions, seek results and video updates.
     */
    public class EventHandler {

        /**
         * Only stores the limits; the touch listener reads them on the next move.
         */
        @Subscribe
        public void changeLimitedSeekBar(SeekLimitChangedEvent event) {
            mYSeekBarLimited = event.isYSeekBarLimited();

            mIncreaseDisabled = event.isIncreaseDisabled();
            mDecreaseDisabled = event.isDecreaseDisabled();
        }

        /**
         * Pauses and shows the controller only when audio goes from an accessory to the speaker,
         * e.g. unplugging wired headphones with no Bluetooth output connected.
         */
        @Subscribe
        public void onAudioAccessoryConnectivityEvent(AudioAccessoryConnectivityEvent event) {
            boolean prevToAccessory = audioToAccessory();
            switch (event.getState()) {
                case BLUETOOTH_CONNECTED:
                    bluetoothConnected = true;
                    break;
                case BLUETOOTH_DISCONNECTED:
                    bluetoothConnected = false;
                    break;
                case HEADSET_CONNECTED:
                    headsetConnected = true;
                    break;
                case HEADSET_DISCONNECTED:
                    headsetConnected = false;
                    break;
            }
            boolean newToAccessory = audioToAccessory();
            Timber.d("onAudioAccessoryConnectivityEvent: " + event.getState() + ", prevToAcc "
                    + prevToAccessory + ", newToAcc " + newToAccessory);
            if (prevToAccessory && !newToAccessory) {
                mediaPlayerControl.pause();
                showVideoController(0); // Show playback control here
            }
        }

        /**
         * Remote service items are verified first and finish in onVideoVerified; other sources
         * post NextVideoEvent and restart at once.
         */
        @Subscribe
        public void onAutoPlayEvent(AutoPlayEvent event) {
            Timber.d("onAutoPlayEvent " + event);

            if (event.mVideoPlayData
                    .getMediaSourceType() == MediaSourceType.SAMSUNG_VR) {
                mNewAutoPlayEvent = event;

                doSetNextPrevBtns();

                VideoGatekeeper.INSTANCE.verifyServiceVideo(
                        mNewAutoPlayEvent.mVideoPlayData.getVideoId(), true,
                        mNewAutoPlayEvent.mVideoPlayData.getChannelId());
            }
            else {
                postEventAsync(new NextVideoEvent(event.mVideoPlayData));
                restartPlayer(event.mVideoPlayData);
            }
        }

        @Subscribe
        public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
            onGetResult(event.getChannelId(),
                    event.getResult() == 0);
        }

        /**
         * After state was saved, network changes are ignored; otherwise they set or clear the
         * streaming error.
         */
        @Subscribe
        public void onNetworkChangeEvent(NetworkChangeEvent event) {
            Timber.d("onNetworkChangeEvent");

            if (!mIsSaveInstanceProcessed && canHandleEvent()) {
                if (mediaPlayerControl != null && videoPlayData != null) {
                    if (networkStateAllowsPlayback()) {
                        clearNetworkConnectivityError();
                    }
                    else {
                        setNetworkConnectivityError();
                    }
                }
            }
        }

        /**
         * A playlist or related-list click brings the controller back if it is hidden.
         */
        @Subscribe
        public void onNewVideoFromPlayListClick(PlaylistClickEvent event) {
            if (canHandleForegroundEvent() && !isControllerVisible()) {
                //Show the video controller.
                toggleVideoControllerVisibility();
            }
        }

        @Subscribe
        public void onNewVideoFromRelatedListClick(Video2ListItemClickedEvent event) {
            if (canHandleForegroundEvent() && !isControllerVisible()) {
                //Show the video controller.
                toggleVideoControllerVisibility();
            }
        }

        /**
         * Only a storage permission result for an autoplay matters; a refusal skips the pending
         * item, by user or by countdown.
         */
        @Subscribe
        public void onPermissionStatus(PermissionStatusEvent event) {
            if (!canHandleForegroundEvent() || !event.mIsAutoPlay) {
                Timber.e("onPermissionStatus cannot handle event, or video is not autoplayed");
                return;
            }

            if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(event.mPermission)) {
                Timber.w("onPermissionStatus unexpected permission " + event.mPermission);
                return;
            }

            if (event.mStatus != 0) {
                Timber.e("onPermissionStatus failure - skipping over...");
                if (mNewAutoPlayEvent.mFromUser) {
                    skipOverNewVideo();
                }
                else {
                    skipOverNewVideoAndStartCountdown();
                }
            }
        }

        /**
         * Converts the renderer's angles back to bar positions, moves and bends both bars, and
         * re-posts the angles with the event's scale through postEvent.
         */
        @Subscribe
        public void onResult(SeekResult event) {
            int xProgress = getProgressFromXAngle(event.rotAboutXAxis());
            int yProgress = getProgressFromYAngle(event.rotAboutYAxis());
            Timber.d("onResult: event " + event + ", XYProgress{" + xProgress + "," + yProgress
                    + "}");

            setXProgress(xProgress);
            setYProgress(yProgress);

            setXSeekProgress();
            setYSeekProgress();

            //Apply the new seek position right away
            BaseVideoPlayerFragment.this
                    .onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                            getViewPortYAngle(ySeek.getProgress()), event.getScale(),
                            3, false);
        }

        @Subscribe
        public void onSearchNodesGetResult(SearchNodesGetEvent event) {
            onGetResult(event.getChannelId(),
                    event.getResult() == 0);
        }

        /**
         * Applies server updates for the current video unless a vote is in flight; it copies
         * categories, location and tags of mVideo into the play data and refreshes titles,
         * reactions and the menu.
         */
        @Subscribe
        public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
            Timber.d("onVideoUpdatedEvent event.mVideoId=" + event.mVideoId);
            if (mIsServerCallPending) {
                Timber.d("onVideoUpdatedEvent server call is pending");
                return;
            }

            Timber.d("onVideoUpdatedEvent server call not pending");

            if (mVideo == null) {
                Timber.e("onVideoUpdatedEvent. Post data to Video2 problem: mVideo = null");
                return;
            }

            if (!TextUtils.equals(mVideo.getId(), event.mVideoId)) {
                //Ignore updates for a video other than the current one
                return;
            }

            Video2 item = event.mVideo2;

            if (item != null) {
                // copy video metadata into the play data
                videoPlayData.setCategories(mVideo.getCategories());
                videoPlayData.setLatitude(mVideo.getLatitude());
                videoPlayData.setLongitude(mVideo.getLongitude());
                videoPlayData.setTags(mVideo.getTags());

                if (!mIsPlayingTrailer) {
                    // video name & author
                    String newTitle = mVideo.getName();
                    if (newTitle != null && !TextUtils
                            .equals(newTitle, mControlBarTitle.getText())) {
                        mControlBarTitle.setText(newTitle);
                    }

                    String newAuthor = mVideo.getAuthor();
                    if (newAuthor != null && !TextUtils
                            .equals(newAuthor, mControlBarSubtitle.getText())) {
                        mControlBarSubtitle.setText(newAuthor);
                    }
                }
                updateButtonsArea();
                
                VideoPlayerActivity videoPlayerActivity = null;
                if (getActivity() instanceof VideoPlayerActivity) {
                    videoPlayerActivity = (VideoPlayerActivity) getActivity();
                }
                if (videoPlayerActivity != null && videoPlayerActivity.getFragment() instanceof VideoPlayerFragment) {
                    Timber.d("onVideoUpdatedEvent getVideoDownloadSizeBytes() = " + getVideoDownloadSizeBytes());
                    ((VideoPlayerFragment) videoPlayerActivity.getFragment()).updateMenuPopupItemsIfNeeded();
                }
            }
            else {
                Timber.d("onVideoUpdatedEvent item == null");
                // With no video but a rights status, the error code is stored, the status message
                // toasted and the activity finished.
                Video2Util.VideoRight rightsStatus = event.mVideoRightStatus;
                if (rightsStatus != null) {
                    Timber.e(
                            "onVideoUpdatedEvent video has error info; videoId: " + mVideo.getId()
                                    + ", rightsStatus = " + rightsStatus);
                    String displayMessage = Video360Application.getApplication()
                            .getString(rightsStatus.getCannedMsgId());
                    mVideo.setErrorCode(rightsStatus.ordinal());
                    Toast360.makeText(
                            Video360Application.getApplication().getApplicationContext(),
                            displayMessage, 1).show();

                    VideoPlayerActivity videoPlayerActivity = null;
                    if (getActivity() instanceof VideoPlayerActivity) {
                        videoPlayerActivity = (VideoPlayerActivity) getActivity();
                    }
                    if (videoPlayerActivity != null) {
                        videoPlayerActivity.finish();
                    }
                }
            }
        }

        /**
         * Completes a pending autoplay: the result must match its video id; success copies the
         * pending channel id, posts NextVideoEvent and restarts, failure skips by user or by
         * countdown.
         */
        @Subscribe
        public void onVideoVerified(VideoVerifiedEvent event) {
            if (!canHandleForegroundEvent() || !event.mIsAutoPlay
                    || event.mVideoPlayData == null) {
                Timber.e(
                        "onVideoVerified cannot handle event, videoPlayData is null, " +
                                "or video is not autoplayed");
                return;
            }

            if (mNewAutoPlayEvent == null || mNewAutoPlayEvent.mVideoPlayData == null || !event.mVideoPlayData
                    .getVideoId().equals(mNewAutoPlayEvent.mVideoPlayData.getVideoId())) {
                Timber.e(
                        "onVideoVerified autoplay event is null, its videoPlayData is null, or event videoId is different");
                return;
            }

            Timber.d("onVideoVerified video " + event.mVideoPlayData.getVideoId()
                    + " "
                    + event.mVideoPlayData.getName());

            if (event.mSuccess) {
                VideoPlayData vpd = event.mVideoPlayData;
                vpd.setChannelId(mNewAutoPlayEvent.mVideoPlayData.getChannelId());
                postEventAsync(new NextVideoEvent(vpd));
                restartPlayer(vpd);
            }
            else {
                Timber.e("onVideoVerified failure - skipping over...");
                if (mNewAutoPlayEvent.mFromUser) {
                    skipOverNewVideo();
                }
                else {
                    skipOverNewVideoAndStartCountdown();
                }
            }
        }
    }

    private enum WholeThingDragState {
        DRAG_NONE,
        DRAG_SWIPING,  // got move events with no finger lifted
        DRAG_FLINGING // set on touch down; a fast lift snaps the X seek bar
    }

    /**
     * Turns one-finger drags into yaw and pitch progress, scaled by FOV, aspect ratio, zoom and
     * pitch, and snaps the yaw bar one grid on a fast flick without prior moves; two-finger
     * gestures are left to the scale detector.
     */
    protected class VideoControlsTouchListener implements View.OnTouchListener {
        private static final int MIN_FLING_VELOCITY_THRESHOLD = 5000;
        private static final int UNIT_PIXELS_PER_SECOND = 1000;
        private static final int X_SEEK_BAR_NUM_GRIDS = 8;
        private final int touchSlop;
        private final int minimumFlingVelocity;
        private final int maximumFlingVelocity;
        /**
         * -1 marks no active touch; both are reset on release.
         */
        private float lastX = -1, lastY = -1;
        private boolean firstAllow = true;
        private boolean twoPointers = false;
        private boolean allowYDragging = false;
        private VelocityTracker velocityTracker;

        private float prevX = -1, prevY = -1;
        private float xSeekProgress;
        private float ySeekProgress;

        private WholeThingDragState dragState;

        public VideoControlsTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            minimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
            maximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
            Timber.d("VideoControlsTouchListener(): touchSlop " + touchSlop
                    + ", fling vel min/max " + minimumFlingVelocity
                    + "/" + maximumFlingVelocity );
            dragState = WholeThingDragState.DRAG_NONE;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            handleOnTouch(v, event);
            return true;
        }

        private boolean handleOnTouch(View v, MotionEvent event) {
            // Scale and gesture detectors see every event first, so pinches and taps work
            // alongside drags.
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);

            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }

            float dx;
            float dragScaleFactor;
            float deltaDegreePercent;
            float FOV = mRenderer.getFOV();
            float height = mRenderer.getSurfaceHeight();
            float width = mRenderer.getSurfaceWidth();
            float aspectRatio = width / height;

            final int action = event.getActionMasked();
            float x = event.getRawX();
            float y = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        twoPointers = true;
                    } else {
                        navigatingX = true;
                        navigatingY = true;
                        lastX = x;
                        lastY = y;
                        velocityTracker = VelocityTracker.obtain();
                        dragState = WholeThingDragState.DRAG_FLINGING;
                        prevX = x;
                        prevY = y;
                        xSeekProgress = xSeek.getProgress();
                        // Pitch progress is kept inverted, maximum minus bar progress, matching
                        // getViewPortYAngle.
                        ySeekProgress = ySeek.getMax() - ySeek.getProgress();
                        firstAllow = true;
                    }
                    return true;
                }

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_SCROLL: {
                    // After a second finger went down, moves are ignored until the last finger
                    // lifts.
                    if (twoPointers) {
                        return false;
                    }

                    if (firstAllow) {
                        lastX = event.getX();
                        lastY = event.getY();
                        firstAllow = false;
                    }

                    // Pitch changes only after the finger passes the touch slop vertically, so a
                    // mainly horizontal drag does not tilt the view.
                    if (!allowYDragging) {
                        if ((Math.abs(lastY - y) > touchSlop)) {
                            lastY = event.getY();
                            allowYDragging = true;
                        }
                    }

                    float sinValue;

                    // |sin(pitch)| + 1 ranges from 1 to 2, so drags turn faster the further the
                    // view looks up or down.
                    sinValue = (float) Math.sin(Math.toRadians(getViewPortYAngle(ySeek.getProgress())));
                    float mulVal = mScaleFactor > 0 ? 0.6f : 0.7f;

                    sinValue = (float) Math.abs(sinValue) + 1;
                    // Zoom damps drags: scale 1 gives 1 - 0.6 = 0.4, scale -1 gives 1 + 0.7 = 1.7.
                    dragScaleFactor = (1- (mScaleFactor * (mulVal)));

                    // When locked sideways, the screen's vertical movement drives yaw.
                    if (mIsLockedOrientation && (mFlipperRotation % 180) == 90) {
                        dx = (y - prevY)
                                * getInteger(R.integer.x_seek_to_angle_units)
                                * aspectRatio  * FOV * dragScaleFactor * sinValue / width;
                    } else {

                        // A drag across the full surface width changes progress by units-per-angle
                        // × aspect ratio × FOV, times the zoom and pitch factors.
                        dx = (x - prevX)
                                * getInteger(R.integer.x_seek_to_angle_units)
                                * aspectRatio  * FOV * dragScaleFactor * sinValue / width;

                    }

                    // X-dragging
                    if (dragToAngle) {
                        // Direction limits from SeekLimitChangedEvent zero out blocked yaw moves
                        // here when the pitch bar is not limited; dragToAngle flips the sign.
                        xSeekProgress -= !mYSeekBarLimited
                                ? ((dx > 0 && mIncreaseDisabled)
                                || (dx < 0 && mDecreaseDisabled)) ? 0 : dx
                                : dx;
                    } else {
                        xSeekProgress += !mYSeekBarLimited
                                ? ((dx < 0 && mIncreaseDisabled)
                                || (dx > 0 && mDecreaseDisabled)) ? 0 : dx
                                : dx;
                    }
                    setXProgress((int) xSeekProgress);

                    // setting boundaries
                    if (xSeekProgress >= xSeek.getMax()) {
                        xSeekProgress = 0;
                    } else if (xSeekProgress <= 0) {
                        xSeekProgress = xSeek.getMax();
                    }

                    // Y-dragging
                    if (allowYDragging) {
                        deltaDegreePercent =
                                mIsLockedOrientation && (mFlipperRotation % 180) == 90 ?
                                        (-x + prevX) * (getInteger(R.integer.y_seek_to_angle_units) * FOV / height) * (1 - (mScaleFactor * (mScaleFactor > 0 ? .5f : .8f))) :
                                        (y - prevY) * (getInteger(R.integer.y_seek_to_angle_units) * FOV / height) * (1 - (mScaleFactor * (mScaleFactor > 0 ? .5f : .8f)));
                        if (dragToAngle) {
                            ySeekProgress -= mYSeekBarLimited
                                    ? ((deltaDegreePercent < 0 && mIncreaseDisabled)
                                    || (deltaDegreePercent > 0 && mDecreaseDisabled)) ? 0 : deltaDegreePercent
                                    : deltaDegreePercent;
                        } else {
                            ySeekProgress += mYSeekBarLimited
                                    ? ((deltaDegreePercent > 0 && mIncreaseDisabled)
                                    || (deltaDegreePercent < 0 && mDecreaseDisabled)) ? 0 : deltaDegreePercent
                                    : deltaDegreePercent;
                        }

                        // setting boundaries
                        if (ySeekProgress < 0) {
                            ySeekProgress = ySeek.getMax();
                        } else if (ySeekProgress > ySeek.getMax()) {
                            ySeekProgress = 0;
                        } else {
                            int yVal = ySeek.getMax() - (int) ySeekProgress;
                            setYProgress(yVal);
                        }
                    }

                    setXSeekProgress();
                    setYSeekProgress();
                    onSeekEvent(getViewPortXAngle((int) xSeekProgress),
                            getViewPortYAngle(ySeek.getProgress()), 3,
                            false);

                    prevX = x;
                    prevY = y;
                    dragState = WholeThingDragState.DRAG_SWIPING;

                    // Moving beyond the slop from the start point marks the gesture as dragging
                    // the video.
                    if (Math.abs(lastX - x) > touchSlop || Math.abs(lastY - y) > touchSlop) {
                        mDraggingVideo = true;
                    }

                    return true;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // A release while two pointers were active only clears the flag on the final
                    // ACTION_UP and leaves the rest of the state alone.
                    if (twoPointers) {
                        if (action == MotionEvent.ACTION_UP) {
                            twoPointers = false;
                        }
                        return false;
                    }
                    navigatingX = false;
                    navigatingY = false;
                    lastX = -1;
                    lastY = -1;
                    firstAllow = true;
                    allowYDragging = false;

                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(UNIT_PIXELS_PER_SECOND, maximumFlingVelocity);
                        float xVelocity = velocityTracker.getXVelocity();
                        // A fling counts only if no move came after touch down; faster than 5000
                        // px/s, rightward snaps the yaw bar down one grid and leftward snaps it
                        // up.
                        if (dragState == WholeThingDragState.DRAG_FLINGING) {
                            if (Math.abs(xVelocity) > MIN_FLING_VELOCITY_THRESHOLD) {
                                if (xVelocity > 0) {
                                    snapProgressDownSeekBar(X_SEEK_BAR_NUM_GRIDS);
                                    onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                                            getViewPortYAngle(ySeek.getProgress()), 3,
                                            true);
                                } else if (xVelocity < 0) {
                                    snapProgressUpSeekBar(X_SEEK_BAR_NUM_GRIDS);
                                    onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                                            getViewPortYAngle(ySeek.getProgress()), 3,
                                            true);
                                }
                            }
                        }
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;
                    dragState = WholeThingDragState.DRAG_NONE;

                    if (mDraggingVideo) {
                        mDraggingVideo = false;
                    }

                    return false;
                }
            }

            return true;
        }

        /**
         * Moves back to the previous grid line; e.g. maximum 3600 and 8 grids give step 450:
         * progress 1000 moves by 100 to 900, progress 900 moves by a whole step to 450.
         */
        private void snapProgressDownSeekBar(int numGrids) {
            final int startProgress = xSeek.getProgress();
            if (startProgress == 0) {
                return;
            }
            // snap back to the previous grid line
            int step =  numGrids == 0 ? 0 : xSeek.getMax() / numGrids;
            int extra = startProgress % step;
            if (extra == 0) {
                extra = step;  // already on a grid line, so move a whole grid
            }
            int snapToProgress = startProgress - extra;
            setXProgress(snapToProgress);
        }

        /**
         * Moves to the next grid line; with step 450, progress 1000 moves by 350 to 1350 and
         * progress 900 by 450 to 1350.
         */
        private void snapProgressUpSeekBar(int numGrids) {
            final int startProgress = xSeek.getProgress();
            if (startProgress == xSeek.getMax()) {
                return;
            }
            int step =  numGrids == 0 ? 0 : xSeek.getMax() / numGrids;
            int extra = step - startProgress % step;
            if (extra == 0) {
                extra = step;  // already on a grid line, so move a whole grid
            }
            int snapToProgress = startProgress + extra;
            setXProgress(snapToProgress);
        }
    }
    /**
     * Shrinks the menu button from the lock button width to 0 over 250 ms and then marks it GONE.
     */
    protected class MenuBtnGoneAnimation extends Animation {
        int width = getResources().getDimensionPixelSize(R.dimen.videoplayer_lock_btn_size);

        MenuBtnGoneAnimation() {
            setDuration(250);
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMenuBtn.setVisibility(View.GONE);
                    mMenuBtn.requestLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            mMenuBtn.getLayoutParams().width = (int) (width * (1 - interpolatedTime));
            mMenuBtn.requestLayout();
        }
    }

    /**
     * Lock record of the layout: whether it is locked, full screen, and in which configuration
     * orientation.
     */
    private class VideoLockInfo {
        public boolean isLocked = false;
        public boolean isFullScreen = false;
        public int lockedOrientation = Configuration.ORIENTATION_PORTRAIT;

        VideoLockInfo() {
        }

        void setLocked(boolean isLocked, boolean isFullScreen, int lockedOrientation) {
            this.isLocked = isLocked;
            this.isFullScreen = isFullScreen;
            this.lockedOrientation = lockedOrientation;
        }

        boolean isLockedInPortraitFullscreen() {
            return (lockedInPortrait() && isFullScreen);
        }

        boolean isLockedInPortraitWindowed() {
            return (lockedInPortrait() && !isFullScreen);
        }

        boolean isLockedInLandscapeFullscreen() {
            return (lockedInLandscape() && isFullScreen);
        }

        boolean isLockedInLandscapeWindowed() {
            return (lockedInLandscape() && !isFullScreen);
        }

        boolean lockedInLandscape() {
            return (isLocked && lockedOrientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        boolean lockedInPortrait() {
            return (isLocked && lockedOrientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Delegates to mVideoPlayView and returns neutral values when the view is gone (0, false,
     * UNDEFINED, UNKNOWN, an empty array or null); start, pause, seek and destroy also notify both
     * presenter managers and analytics.
     */
    private class MediaPlayerControlImpl implements MediaPlayerControl
    {
        @Override
        public long getCurrentPosition() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public long getDuration() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getDuration();
            } else {
                return 0;
            }
        }

        @Override
        public boolean initialize() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.initialize();
            } else {
                return false;
            }
        }

        @Override
        public boolean resetPlayerToCurrentPosition() {
            boolean retval = false;

            // Rebuilds the player at its current position: destroy keeping the activity, reset
            // both states, reload the data, initialize and seek back.
            if (mVideoPlayView != null && videoPlayData != null) {
                retval = true;
                long currentPosition = mVideoPlayView.getCurrentPosition();
                mVideoPlayView.destroy(false);
                savedPlayerState = VideoPlayerState.UNDEFINED;
                mPlayerState = VideoPlayerState.UNDEFINED;
                mVideoPlayView.setVideoPlayData(videoPlayData);
                mVideoPlayView.initialize();
                mediaPlayerControl.seekTo(currentPosition);
            }

            return retval;
        }

        /**
         * Clears subtitles and cancels the hide timer, then asks postAutoPlayEvent for the
         * previous item as a user action.
         */
        @Override
        public boolean startPrevious() {
            Timber.d("startPrevioius:");
            subtitleView.setCues(new ArrayList<>());
            cancelHideVideoController();
            return postAutoPlayEvent(videoPlayData.getVideoId(), Video2Util.AutoPlayAction.PLAY_PREVIOUS, true);
        }

        @Override
        public boolean startNext() {
            Timber.d("startNext:");
            subtitleView.setCues(new ArrayList<>());
            cancelHideVideoController();
            return postAutoPlayEvent(videoPlayData.getVideoId(), Video2Util.AutoPlayAction.PLAY_NEXT, true);
        }

        @Override
        public boolean start() {
            boolean retval = false; // assume failure
            // During a call start refuses with a toast and returns false; an already playing view
            // returns true without changes.
            if (isActiveCall) {
                Toast360.makeText(getActivity(), R.string.active_call_playback_error, Toast.LENGTH_SHORT).show();
            } else if (mVideoPlayView != null) {
                if (mVideoPlayView.getPlayerState() != VideoPlayerState.PLAYING) {
                    boolean resumed = mVideoPlayView.getPlayerState() == VideoPlayerState.PAUSED;
                    retval = mVideoPlayView.play();
                    if(retval == true) {
                        long currentPosition = mediaPlayerControl.getCurrentPosition();
                        // The automatic presenter has the receivers follow: a paused video plays on,
                        // any other start loads the video there; a new video counts towards the rating reminder.
                        if (resumed) {
                            PresenterAutoManager.INSTANCE.postPlay(videoPlayData.getUri());
                            com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE.postPlay(videoPlayData.getUri());
                        } else {
                            PresenterAutoManager.INSTANCE.postLoadAndPlay(videoPlayData.getUri(), currentPosition,
                                    videoPlayData.getAudioType(), videoPlayData.getVideoType(), videoPlayData.getName(),
                                    videoPlayData.getChannelId());
                            com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE.postLoadAndPlay(videoPlayData.getUri(), currentPosition,
                                    videoPlayData.getAudioType(), videoPlayData.getVideoType(), videoPlayData.getName());
                            CustomPreferenceManager.incrementPlayCount();
                            CustomPreferenceManager.commit(Video360Application.getApplication());
                        }
                        AnalyticsUtil.PathName storedPath = AnalyticsUtil.INSTANCE.getCurrentPath();
                        Timber.d("Analytics VideoPlay video = " + videoPlayData.getName() + ", path = " + storedPath);

                        // The analytics source is the URI for referrer paths, the path's purpose
                        // otherwise, or the NONE path when nothing is stored.
                        if(AnalyticsUtil.PathName.REFERRER.equals(storedPath)) {
                            Timber.d("Analytics VideoPlay uri = " + videoPlayData.getUri());
                            AnalyticsUtil.INSTANCE.logVideoPlay(videoPlayData, currentPosition, videoPlayData.getUri());
                        } else {
                            AnalyticsUtil.INSTANCE.logVideoPlay(videoPlayData, currentPosition, storedPath == null ? AnalyticsUtil.PathName.NONE.getPath() : AnalyticsUtil.INSTANCE.getPurpose(storedPath));
                        }

                        mPlayCmdIssuedTimeMillis = System.currentTimeMillis();
                    }
                } else {
                    retval = true;
                }
            }
            return retval;
        }

        @Override
        public boolean pause() {
            boolean retval = false;
            if (mVideoPlayView != null) {
                // Analytics and presenters hear about a pause only when the view actually leaves
                // another state; already paused returns true.
                if (mVideoPlayView.getPlayerState() != VideoPlayerState.PAUSED) {
                    retval = mVideoPlayView.pause();
                    if (retval) {
                        AnalyticsUtil.INSTANCE.logVideoPause(Video2Util.getAnalyticsVideoId(videoPlayData));
                        PresenterAutoManager.INSTANCE.postPause(videoPlayData.getUri());
                        com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE.postPause(videoPlayData.getUri());
                    }
                } else {
                    retval = true;
                }
            }
            return retval;
        }

        @Override
        public void seekTo(long location) {
            // The call toast appears only in the foreground; in the background during a call the
            // seek does nothing at all.
            if (canHandleForegroundEvent() && isActiveCall) {
                Toast360.makeText(getActivity(), R.string.active_call_playback_error, Toast.LENGTH_SHORT).show();
            } else if (mVideoPlayView != null) {
                if (mVideoPlayView.seekTo(location)) {
                    AnalyticsUtil.INSTANCE.logSeekTo(Video2Util.getAnalyticsVideoId(videoPlayData), Long.toString(location));
                    PresenterAutoManager.INSTANCE.seekTo(location);
                    com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE.seekTo(location);
                }
            }
        }

        @Override
        public void setLooping(boolean looping) {
            if (mVideoPlayView != null) {
                mVideoPlayView.setLooping(looping);
            }
        }

        @Override
        public void setScreenMeshType(ScreenMeshType screenMeshType) {
            if (mVideoPlayView != null) {
                mVideoPlayView.setScreenMeshType(screenMeshType);
            }
        }

        @Override
        public VideoPlayerState getPlayerState() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getPlayerState();
            }
            else {
                return VideoPlayerState.UNDEFINED;
            }
        }

        @Override
        public void destroy(boolean isActivityDestroyed) {
            if (mVideoPlayView != null) {
                // State and position are read before the view is destroyed, since afterwards they
                // are gone.
                VideoPlayerState currentPlayerState = getPlayerState();

                long totalPlayTime = mediaPlayerControl.getCurrentPosition();

                long timeWatched = mVideoPlayView.destroy(isActivityDestroyed);
                if (videoPlayData != null) {
                    PresenterAutoManager.INSTANCE.stop(videoPlayData.getUri());
                    com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE.stop(videoPlayData.getUri());
                }

                switch (currentPlayerState) {
                    case PLAYING:
                    case PAUSED:
                    case PLAY_COMPLETE: {
                        // Watched time is rounded to whole seconds, e.g. 12499 ms gives 12 and
                        // 12500 ms gives 13; only playing, paused or completed players log an
                        // exit.
                        if (timeWatched >= 0) {
                            timeWatched = (timeWatched + 500) / 1000;
                            AnalyticsUtil.PathName storedPath = AnalyticsUtil.INSTANCE.getCurrentPath();
                            Timber.d("Analytics VideoExit video = " + videoPlayData.getName() + ", path = " + storedPath);

                            //adding categories to video data from original video
                            if(videoPlayData.getCategories() == null && mServiceVideoRepository.getOriginalVideo(videoPlayData) != null) {
                                videoPlayData.setCategories(mServiceVideoRepository.getOriginalVideo(videoPlayData).getCategories());
                            }

                            if(AnalyticsUtil.PathName.REFERRER.equals(storedPath)) {
                                Timber.d("Analytics VideoExit uri = " + videoPlayData.getUri());
                                AnalyticsUtil.INSTANCE.logVideoExited(videoPlayData, timeWatched, totalPlayTime, videoPlayData.getUri());
                            } else {
                                AnalyticsUtil.INSTANCE.logVideoExited(videoPlayData, timeWatched, totalPlayTime, storedPath == null ? AnalyticsUtil.PathName.NONE.getPath() : storedPath.getPath());
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        }

		@Override
		public ScreenMeshType[] getSupportedScreenMeshTypes() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getSupportedScreenMeshTypes();
            } else {
                return new ScreenMeshType[0];
            }
		}

		@Override
		public ScreenMeshType getScreenMeshType() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getScreenMeshType();
            } else {
                return ScreenMeshType.UNKNOWN;
            }
		}

        @Override
        public Throwable getErrorStackTrace() {
            if (mVideoPlayView != null) {
                return mVideoPlayView.getErrorStackTrace();
            } else {
                return null;
            }
        }

	}


    /**
     * Holds the fragment weakly so queued progress messages do not keep a destroyed fragment
     * alive.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<BaseVideoPlayerFragment> mWeekPlayerFragment;
        public CustomHandler(BaseVideoPlayerFragment baseVideoPlayerFragment) {
            mWeekPlayerFragment = new WeakReference<>(baseVideoPlayerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoPlayerFragment baseVideoPlayer = mWeekPlayerFragment.get();
            if(baseVideoPlayer == null) {
                return;
            }

            switch(msg.what) {
                case SHOW_PROGRESS: {
                    if (baseVideoPlayer.canHandleEvent() && baseVideoPlayer.isBaseFragmentResumed()) {
                        if (baseVideoPlayer.mediaPlayerControl != null) {
                            long currentPosition = baseVideoPlayer.setProgress();
                            // The tick only re-arms itself while playing and not dragging; once it
                            // stops, nothing in this handler restarts it, so whoever resumes play
                            // or ends a drag must post SHOW_PROGRESS again.
                            if (!baseVideoPlayer.mDragging && baseVideoPlayer.mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAYING) {
                                msg = obtainMessage(SHOW_PROGRESS);
                                // The next tick lands just after the next whole second, at least
                                // 500 ms away: position 12300 waits 700 ms, position 12800 waits
                                // 200 + 1000 = 1200 ms.
                                long remainder = 1000 - (currentPosition % 1000);
                                if (remainder < 500) {
                                    remainder += 1000;
                                }
                                sendMessageDelayed(msg, remainder);
                            } else {
                                Timber.d("handleMessage: mDragging " + baseVideoPlayer.mDragging
                                        + ", VideoPlayerState " + baseVideoPlayer.mediaPlayerControl.getPlayerState());
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    // handle taps on the video player window: single tap toggles the controller, double tap zooms
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Base length in milliseconds for double-tap zoom animations.
         */
        private static final float DURATION_SCALE = 500;
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This method is mutually exclusive with onDoubleTap; and will be
            // triggered only if a second touch event within double tap timeout after first one till does not come.
            // This will be not the case when double taps one after another with fast speed.
            // But will be true when taps each time and gap is higher than double tap timeout.
            toggleVideoControllerVisibility();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zoomed views animate back to 0 in a time proportional to the zoom, e.g. 0.4 takes
            // 200 ms; an unzoomed view animates to -1 over 500 ms.
            if (mScaleFactor != 0.0F) {
                mValueAnimator = ValueAnimator.ofFloat(mScaleFactor, 0.0F);
                long duration = (long)(DURATION_SCALE * Math.abs(mScaleFactor));
                mValueAnimator.setDuration(duration);
            } else {
                mValueAnimator = ValueAnimator.ofFloat(0.0F, -1.0F);
                mValueAnimator.setDuration((long)DURATION_SCALE);
            }
            mValueAnimator.setInterpolator(new DecelerateInterpolator(5.0f));
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(canHandleForegroundEvent()) {
                        float scaleFactor = (float) animation.getAnimatedValue();

                        // mScaleFactor changes only at the end values 0 and -1; values in between
                        // are sent in SeekEvent only.
                        if (scaleFactor == 0.0F) {
                            mScaleFactor = 0.0F;
                        }

                        if (mScaleFactor == 0.0F && scaleFactor == -1) {
                            mScaleFactor = -1F;
                        }

                        onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                        getViewPortYAngle(ySeek.getProgress()),
                        scaleFactor, true /* fromUser */);
                    } else {
                        mValueAnimator.cancel();
                    }
                }
            });
            mValueAnimator.start();
            return true;
        }
    }

    // track pinch gesture on the video player window, convert to zoom scale factor
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // A pinch with detector scale 1.1 gives delta -0.125 and raises mScaleFactor by 0.125;
            // 0.9 lowers it by the same amount.
            float scaleFactorDelta = (1-detector.getScaleFactor())* 1.25F;
            mScaleFactor -= scaleFactorDelta;
            // don't let the object get too small or too large
            mScaleFactor = Math.max(-1.0F, Math.min(mScaleFactor, 1.0F));

            onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                        getViewPortYAngle(ySeek.getProgress()),
                        mScaleFactor, true /* fromUser */);
            return true;
        }
    }

    /**
     * Grows the menu button from width 0 to the lock button size over 250 ms after making it
     * visible at width 0.
     */
    private class MenuBtnAnimation extends Animation {
        int width = getResources().getDimensionPixelSize(R.dimen.videoplayer_lock_btn_size);
        MenuBtnAnimation() {
            setDuration(250);
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mMenuBtn.getLayoutParams().width = 0;
                    mMenuBtn.setVisibility(View.VISIBLE);
                    mMenuBtn.requestLayout();
                }
                @Override
                public void onAnimationEnd(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            mMenuBtn.getLayoutParams().width = (int)(interpolatedTime * width);
            mMenuBtn.requestLayout();
        }
    }
}
