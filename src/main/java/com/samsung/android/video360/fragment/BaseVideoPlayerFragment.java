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

/**
 * Base for the video player screens. Most state is per instance, but the orientation fields and
 * seek bar margins are static, so every instance of every subclass shares them.
 */
public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    protected static final long AUDIOTRACK_POPUP_DISMISS_DELAY = 300L;
    /**
     * DateUtils.SECOND_IN_MILLIS is 1000, so this is 250 ms.
     */
    protected static final long FAST_ANIMATION_DURATION_MILLIS = DateUtils.SECOND_IN_MILLIS / 4;
    /**
     * Twice the fast step: 1000 / 4 = 250 ms for one step, so 500 ms for the whole controller.
     */
    public static final long WHOLE_CONTROLLER_ANIMATION_DURATION_MILLIS = FAST_ANIMATION_DURATION_MILLIS * 2;
    /**
     * One second between progress refreshes while the controller is visible.
     */
    protected static final long SHOW_PROGRESS_DELAY_MILLIS = DateUtils.SECOND_IN_MILLIS;

    /**
     * The controller hides after this long with no user input.
     */
    public static final long CONTROLLER_HIDE_DELAY_MILLIS = 3000l; // 3 seconds
    /**
     * Shorter than the normal 3 s hide delay, so the bar clears sooner once a drag ends.
     */
    protected static final long PLAY_CONTROL_BAR_HIDE_DELAY_ON_DRAG_MILLIS = 2000l; // 2 seconds

    private static final String EXTRAS_IS_CATEGORY = "EXTRAS_IS_CATEGORY";

    /**
     * Message code for the progress refresh. It is private and has the same value as the public
     * ERROR state code, so the two must stay in separate namespaces and never be compared with
     * each other.
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * Play/pause state codes used by the controls. PAUSE = 0, PLAY = 1, ERROR = 2 and REPEAT = 3
     * are declared further down, so a new state needs a value not yet taken.
     */
    public static final int PLAY = 1;

    /**
     * Final but not static. It must be assigned in every constructor before use.
     */
    protected final int RES_NOT_FOUND;

    /**
     * Static, so the last flipper rotation is carried over to the next player instance. Reset it
     * when the orientation is known to have changed.
     */
    protected static int mFlipperRotation = 0;
    private static boolean mRotationLock = false;

    /**
     * Tilt in degrees the device must move before a requested orientation is cleared. Waiting for
     * this much movement keeps small wobbles from releasing a locked orientation.
     */
    protected static final int DEGREES_TO_RESET_REQUESTED_ORIENTATION = 45;
    /**
     * Delay in milliseconds before the requested orientation is reset.
     */
    protected static final int REQUESTED_ORIENT_RESET_DELAY = 300;


    /**
     * Static and shared with the static rotation lock, so a lock set in one player holds in the
     * next until cleared.
     */
    protected static boolean mIsLockedOrientation = false;

    /**
     * Keys for the saved-instance bundle. Renaming one loses the state saved under the old key.
     */
    private static final String STATE_PLAYBACK_DURATION = "STATE_PLAYBACK_DURATION";
    private static final String STATE_PLAYBACK_POSITION = "STATE_PLAYBACK_POSITION";
    /**
     * The player state is stored by its enum ordinal. Reordering the VideoPlayerState constants
     * changes what a saved ordinal maps back to.
     */
    private static final String STATE_SAVED_PLAYER_STATE_ORDINAL = "STATE_SAVED_PLAYER_STATE_ORDINAL";


    private ValueAnimator mValueAnimator;

    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    ServiceVideoRepository mServiceVideoRepository;

    @Inject
    WatchLaterRepository mWatchLaterRepository;

    protected VideoPlayRenderer mRenderer;

    private boolean mInRetailMode;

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
    /**
     * Nullable because some layouts leave this view out. Check it for null before use.
     */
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
    private int Y_SEEK_BAR_MAX;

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
     * Caps for the subtitle and audio track scroll view height, by orientation.
     */
    private static int MAX_SCROLLVIEW_HEIGHT_PORTRAIT = 300;
    private static int MAX_SCROLLVIEW_HEIGHT_LANDSCAPE = 160;

    /**
     * Seek bar margins as fractions of a screen dimension. For example, 0.19 of 1080 px is about
     * 205 px.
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

    protected int mLargeVideoHeight;
    protected int mVideoHeight;
    /**
     * Video height relative to the screen. mVideoHeight and mLargeVideoHeight hold the pixel
     * values.
     */
    private float mVideoHeightRatio;

    protected MediaPlayerControl mediaPlayerControl;
    private Handler mHandler;
    public static final int PAUSE = 0;
    public static final int ERROR = 2;
    public static final int REPEAT = 3;
    /**
     * Codes for display orientation, separate from the play state codes above.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    /**
     * isOnAir and isEndedLiveOnAir track live stream state. They matter together with isLive,
     * which is declared further down.
     */
    protected boolean isOnAir;
    protected boolean isEndedLiveOnAir;
    protected RotateLayout controllerContainer;
    protected boolean controllerVisible;

    protected boolean gyroOn;
    protected boolean touchOn;
    protected boolean isLive;
    protected long duration;
    protected View videoControllerRootView;

    private static final String TAG = BaseVideoPlayerFragment.class.getSimpleName();
    protected Video2 mVideo;
    private List<VideoPlayData> mVideoList;

    protected VideoPlayData videoPlayData;
    protected VideoControlsTouchListener videoControlsTouchListener;
    protected VideoPlayView mVideoPlayView;

    private OrientationEventListener mOrientationEventListener;
    private OrientationFlipListener mFlipListener;
    private Runnable mResetRequestedOriantationRunnable;

    private EventHandler mEventHandler;
    private GestureDetector mGestureDetector;
    private PhoneStateListener callStateListener;

    // Bluetooth Headset
    private AudioManager mAudioManager;
    private boolean headsetConnected;
    private boolean bluetoothConnected;
    private boolean isActiveCall;
    private BroadcastReceiver audioAccessoryReceiver;
    private IntentFilter audioAccessoryFilter;

    /**
     * Selection state codes for toggle buttons such as like and watch later.
     */
    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;

    protected boolean mYSeekBarLimited;
    private boolean isExpandable;

    protected boolean hiddenXYSeekBar;
    private boolean dragToAngle;
    private boolean navigatingX;
    private boolean navigatingY;

    /**
     * Separate from the protected touchOn and gyroOn fields. The two pairs can differ, so check
     * which one a change needs.
     */
    private boolean mTouchOn;
    private boolean mGyroOn;

    protected View videoLayout;
    private long newPosition;

    private int navigationMode;

    private boolean mControlsStayWhenPaused;
    private float mPlayPauseScaleFactor;

    private boolean mDragging;
    private boolean mDraggingVideo;
    private boolean mControlBarHidden;
    private boolean mShowingSeekBarsOnly;
    private int mDisplayRotation;
    private float mScaleFactor;
    /**
     * Final, so it must be set in the constructor. It scales how fast a pinch changes
     * mScaleFactor.
     */
    private final float SCALE_SPEED;

    protected boolean mAllowCountDown;

    private ScaleGestureDetector mScaleDetector;

    private Runnable mHideVideoControllerRunnable;
    /**
     * Time the last play command was issued, in milliseconds.
     */
    private long mPlayCmdIssuedTimeMillis;

    private Point mRealSize;
    private Resources mResources;
    private int mClickLockBtn;
    private String mLastUriPlayed;
    protected boolean mIncreaseDisabled;
    protected boolean mDecreaseDisabled;

    protected boolean mIsCountdownOn;
    protected boolean mCountdownWasInterrupted;
    protected boolean mHasNextBtn;
    protected boolean mHasPrevBtn;

    /**
     * Set once state has been saved, so the save work is not repeated for the same pause.
     */
    private boolean mIsSaveInstanceProcessed;
    protected boolean mIsPlayingTrailer;

    //Last played position and duration for SaveInstanceState
    private long savedPlaybackPosition;
    private long savedPlaybackDuration;
    private VideoPlayerState savedPlayerState;

    protected AutoPlayHelper2 mAutoPlayHelper;
    private AutoPlayEvent mNewAutoPlayEvent;

    /**
     * Records that the media player was released in onPause, so resume knows to rebuild it.
     */
    private boolean mMediaPlayerDestroyedOnPause;
    /**
     * Final, so there is one instance for the fragment's lifetime. Focus requests and abandons
     * must pass this same object.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    private CaptioningManager.CaptioningChangeListener captioningChangeListener;

    /**
     * The selected reaction and the user's earlier one are both kept, so the earlier one can be
     * put back if the request fails. mIsServerCallPending blocks a second request until the first
     * one ends.
     */
    private Reaction mSelectedReaction;
    private Reaction mPreviousUserReaction;
    private boolean mIsServerCallPending;

    /**
     * Indexes into the matching language and code lists below. The language and code lists for a
     * track type must stay the same length and order.
     */
    private int mSelectedSubtitle;
    private int mSelectedAudioTrack;
    private List<String> mVideoSubtitleLanguages;
    private List<String> mVideoSubtitleCodes;
    private List<String> mVideoAudioTrackLanguages;
    private List<String> mVideoAudioTrackCodes;
    private boolean mIsSubTitle;
    private boolean mIsAudioTrack;
    /**
     * Set while a popup dismissal is delayed, by 300 ms, which is SUBTITILE_POPUP_DISMISS_DELAY or
     * AUDIOTRACK_POPUP_DISMISS_DELAY. This keeps a second tap from reopening the popup before it
     * closes.
     */
    private boolean mDismissingSubtitlePopup;
    private Runnable mDismissSubtitlePopupRunnable;
    private boolean mDismissingAudioTrackPopup;
    private Runnable mDismissAudioTrackPopupRunnable;
    protected static final long SUBTITILE_POPUP_DISMISS_DELAY = 300L;
    private boolean mSecondTutorialHiddenForLand;

    private Api21PopupWindow mSubtitleLanguagePopup;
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

    private VideoLockInfo mLockedInfo;

    protected View mRootView;

    private boolean mChangeButtonState;
    private String mPlaylistString;

    /**
     * Final. It is created once in the constructor so that posting and removing callbacks use the
     * same instance.
     */
    protected final Runnable hideXYSeekBarsRunnable;

    private VideoPlayerState mPlayerState;

    @Inject ChannelRepository channelRepository;
    @Inject GalleryImageRepository galleryImageRepository;

    private boolean mShowingProgressBar;
    private boolean mStreamingError;

    private Drawable mLastBackround;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private SharedPreferences sharedPreferences;
    boolean uploadMode;

    private AnimatorSet mSubtitleAnimation;
    private float mSubtitleLayoutSlideAmount;
    ValueAnimator.AnimatorUpdateListener mSubtitleAnimator;
    /**
     * Final. The same listener object has to be passed to removeOnGlobalLayoutListener, or it will
     * not be removed.
     */
    final ViewTreeObserver.OnGlobalLayoutListener firstTutorialLayoutListener;
    private final VideoPlayView.StateListener mVideoPlayViewListener;

    private SeekBar.OnSeekBarChangeListener xSeekListener;
    private SeekBar.OnSeekBarChangeListener ySeekListener;
    private SeekBar.OnSeekBarChangeListener mSeekListener;
    private PopupWindow.OnDismissListener mSubtitleLanguageDismissListener;
    /**
     * These radio group listeners are final and are created once, in the constructor.
     */
    private final RadioGroup.OnCheckedChangeListener mSubtitleLanguageChangeListener;
    private PopupWindow.OnDismissListener mAudioLanguageDismissListener;
    private final RadioGroup.OnCheckedChangeListener mAudioLanguageChangeListener;

}
