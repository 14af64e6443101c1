package com.samsung.android.video360.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import java.util.List;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    protected static boolean mIsLockedOrientation;

    protected int mVideoHeight;
    protected int mLargeVideoHeight;
    protected boolean mIsCountdownOn;
    boolean uploadMode;
    private Drawable mLastBackround;
    private Handler mHandler;
    private float mVideoHeightRatio;
    private String mLastUriPlayed;
    private Resources mResources;

    @BindView(R.id.compassflip)
    ViewSwitcher gyroFlip;
    @BindView(R.id.touchflip)
    ViewSwitcher touchFlip;
    @BindView(R.id.save)
    ImageButton saveButton;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;
    @BindView(R.id.button_vrmodetoggle)
    ImageButton vrToggleBtn;
    @BindView(R.id.toggle_lock_orientation_layout)
    @Nullable
    public ViewSwitcher toggleLockOrientationLayout;

    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;
    protected VideoControlsTouchListener videoControlsTouchListener;

    @BindView(R.id.button_panel2)
    protected View mButtonPanel;
    @BindView(R.id.like_btn)
    protected ViewSwitcher mLikesButton;
    @BindView(R.id.dislike_btn)
    protected ViewSwitcher mDislikesButton;
    @BindView(R.id.watch_later_btn)
    protected ViewSwitcher mWatchLaterButton;
    private boolean mChangeButtonState;

    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;
    @BindView(R.id.time_current)
    TextView currentTime;
    @BindView(R.id.time)
    TextView totalTime;
    @BindView(R.id.mediacontroller_progress)
    SeekBar seekBar;
    @BindView(R.id.video_progressbar_layout)
    LinearLayout mVideoProgresBarLayout;
    @BindView(R.id.next_screen_mesh_type)
    ImageButton nextRendererButton;
    protected View videoLayout;
    private int mSelectedSubtitle;
    private List<String> mVideoSubtitleCodes;
    private List<String> mVideoSubtitleLanguages;
    private int mSelectedAudioTrack;
    private List<String> mVideoAudioTrackCodes;
    private List<String> mVideoAudioTrackLanguages;
    @BindView(R.id.fov_indicator)
    View mFovIndicator;
    protected Video2 mVideo;
    @BindView(R.id.control_bar_title)
    TextView mControlBarTitle;
    @BindView(R.id.control_bar_subtitle)
    TextView mControlBarSubtitle;
    @BindView(R.id.control_bar_layout)
    LinearLayout mControlBarLayout;

    protected VideoPlayData videoPlayData;

    private Point mRealSize;

    protected VideoPlayView mVideoPlayView;
    protected VideoPlayRenderer mRenderer;
    private OrientationEventListener mOrientationEventListener;
    protected MediaPlayerControl mediaPlayerControl;
    protected boolean gyroOn;
    protected boolean touchOn;
    protected boolean controllerVisible;
    private boolean mControlBarHidden;
    private boolean mShowingProgressBar;
    private boolean mShowingSeekBarsOnly;
    private boolean mInRetailMode;
    private boolean dragToAngle;
    private Runnable mHideVideoControllerRunnable;

    private int Y_SEEK_BAR_MAX;
    private int X_SEEK_BAR_MAX;
    private int Y_SEEK_BAR_TO_ANGLE_UNITS;
    private int X_SEEK_BAR_TO_ANGLE_UNITS;

    private float mScaleFactor;
    private boolean mGyroOn;
    private boolean mDragging;
    private Runnable mResetRequestedOriantationRunnable;
    protected boolean mIsPlayingTrailer;
    private View.OnLayoutChangeListener mLayoutChangeListener;

    private SharedPreferences sharedPreferences;
    private LinearLayout mVideoPlayerTutorialFirst;
    private View mVideoPlayerTutorialSecond;

    private SeekBar.OnSeekBarChangeListener ySeekListener;

    private SeekBar.OnSeekBarChangeListener xSeekListener;
    private SeekBar.OnSeekBarChangeListener mSeekListener;

    public void hideFirstTutorial() {
        // Fades and shrinks the first tutorial and marks it as watched right away, not when the
        // animation ends. The second tutorial is shown afterwards only for non-flat video and only
        // when orientation is 1.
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
                        // After the second tutorial closes, the first one is shown if it is still
                        // pending. Auto-hide is restarted only when the player is playing or
                        // paused.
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

    public void hideVideoController(long timeOutInMillis) {
        Timber.d("hideVideoController:");
        // Any pending hide is cancelled first, so only the latest timeout is in effect.
        cancelHideVideoController();
        boolean canHideCtrl = true;
        if (getActivity() instanceof VideoPlayerActivity) {
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // In portrait, while the second tutorial is still pending, the controls stay visible,
            // since that tutorial points at them.
            if (isPortrait && CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial()) {
                canHideCtrl = false;
            }
        }
        if (canHandleForegroundEvent() && canHideCtrl) {
            // A timeout of 0 or less hides the controls immediately instead of scheduling the
            // hide.
            if (timeOutInMillis > 0) {
                Timber.d("mHideVideoControllerRunnable ... scheduling... delay " + timeOutInMillis);
                handler.postDelayed(mHideVideoControllerRunnable, timeOutInMillis);
            } else {
                hideControllerView();
            }
        }
    }

    protected void init() {
        Timber.d("init");

        mVideoPlayView.getRenderer().resetTouch();
        videoLayout.clearAnimation();

        backBtn.setVisibility(View.VISIBLE);
        setMenuBtn();
        videoControlsLayout.addOnLayoutChangeListener(mLayoutChangeListener);

        // Ratio of upload height to normal video height, taken before uploadMode picks the
        // heights, so it is computed the same way in both modes. For example, 200 and 400 pixels
        // give 0.5.
        mVideoHeightRatio = getActivity().getResources().getDimension(R.dimen.video_upload_height) / getActivity().getResources().getDimension(R.dimen.video_height);
        // In upload mode the normal and large heights are equal, so the renderer gets no room to
        // grow the video beyond its normal height.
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

        // FLAT videos hide the touch and gyro toggles, the XY seek bars and the field-of-view
        // indicator. Other mesh types show the gyro toggle and the bars, but the touch toggle
        // stays hidden.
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
        int xMaximum = getInteger(R.integer.x_seek_maximum);
        int yMaximum = getInteger(R.integer.y_seek_maximum);
        int xToAngle = getInteger(R.integer.x_seek_to_angle_units);
        int yToAngle = getInteger(R.integer.y_seek_to_angle_units);
        // getInteger yields Integer.MIN_VALUE when no value is available, so that sentinel is
        // mapped to 0 rather than carried as a huge negative seek range or angle factor.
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

        // When orientation is locked, the control flipper layout is used and the XY seek bars are
        // not adjusted for the current configuration.
        if (mIsLockedOrientation) {
            setControlFlipper();
        } else {
            adjustXYseekBar(mResources.getConfiguration(), 0);
        }

        seekBar.setProgress(0);
        // The progress bar works in thousandths of the duration (0 to 1000), not in milliseconds.
        // It stays disabled with "00:00" labels until playback supplies real values.
        seekBar.setMax(1000);
        // The padding is half the thumb size, so the thumb stays fully visible at both ends. The
        // time labels get the same inset so they line up with the track ends.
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
        // Touches on the control bar are passed to the shared controls listener and always
        // consumed, so they never reach the views underneath.
        mControlBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                videoControlsTouchListener.handleOnTouch(v, event);

                return true;
            }
        });

        mHandler = new CustomHandler(this);

        // Images have no timeline, so the time labels and progress bar are hidden; the renderer
        // switch and save buttons are shown instead. toggleLockOrientationLayout is @Nullable but
        // is dereferenced here and in the upload and FLAT branches below.
        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            currentTime.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            totalTime.setVisibility(View.INVISIBLE);
            toggleLockOrientationLayout.setVisibility(View.GONE);
            nextRendererButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }

        // Upload mode strips the player down to the video and progress bar. It also depends on
        // getView() being non-null, so init must run after the view exists.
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

        // For FLAT videos found in the gallery repository, the subtitle becomes the formatted
        // creation time. A creation time of 0 or less is logged and leaves the subtitle empty but
        // visible. If the video is not found, the subtitle is removed.
        if (videoPlayData != null) {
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

            // Local, DLNA and intent sources have no like, dislike or watch-later actions, so the
            // button panel is hidden; only Samsung VR sources outside upload mode show it.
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
        // Reads the app's default preference file, named from the package name plus
        // "_preferences". The drag-to-angle setting defaults to off when it has never been set.
        String prefName = packageName + "_preferences";
        sharedPreferences = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        dragToAngle = sharedPreferences.getBoolean(getActivity().getString(R.string.settings_app_drag_changes_angle_key), false);


        mMenuBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first background seen is cached once, so later focus changes can restore it
                // after it has been replaced by a transparent color.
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
            // The renderer's last size argument is the real screen extent along the long side for
            // the current orientation: height in portrait, width in landscape.
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRenderer.setSize(mVideoHeight, mLargeVideoHeight, mRealSize.y);
            } else {
                mRenderer.setSize(mVideoHeight, mLargeVideoHeight, mRealSize.x);
            }

        }

        if (videoPlayData != null) {
            String currentUriToPlay = videoPlayData.getUri();
            Timber.d("VideoPlayer init() mLastUriPlayed = " + mLastUriPlayed + ", currentUriToPlay = " + currentUriToPlay + ", id = " + videoPlayData.getVideoId());
            // Per-video state is reset only when the URI differs from the last one played, so
            // re-running init for the same video keeps the chosen subtitle and audio track and the
            // view angle.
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
                // With gyro on, the current seek positions are kept as the starting angles.
                // Otherwise both bars are centered (for example, a maximum of 360 gives 180) and
                // the angles start at 0.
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
                // The zoom scale is reset to 0 before the initial view is pushed to the renderer.
                mScaleFactor = 0.0f;
                onSeekEvent(xSeekAngle, ySeekAngle, mScaleFactor, false);
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            // A new listener is created on each init. It is built here but not enabled in this
            // method.
            mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // reset the requested orientation once the device is back near upright portrait
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        // Near upright (within 45 degrees of 0), a forced portrait request is
                        // cleared after 300 ms so the sensor can rotate the screen again. The
                        // value can be -1 when the device is flat, which also passes this check.
                        if (Math.abs(orientation) < 45) {
                            if (handler != null) {
                                handler.postDelayed(mResetRequestedOriantationRunnable, 300);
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

}
