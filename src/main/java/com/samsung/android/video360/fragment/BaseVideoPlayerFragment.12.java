package com.samsung.android.video360.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MaxHeightScrollView;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import java.util.List;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {
    private static final String TAG = BaseVideoPlayerFragment.class.getSimpleName();

    protected static boolean mIsLockedOrientation;
    private static boolean mRotationLock;

    private static int MAX_SCROLLVIEW_HEIGHT_PORTRAIT = 300;
    private static int MAX_SCROLLVIEW_HEIGHT_LANDSCAPE = 160;

    private static float XSEEK_MARGIN_EXPANDABLE_ON = 0.31f;
    private static float XSEEK_MARGIN_EXPANDABLE_OFF = 0.19f;
    private static float YSEEK_MARGIN_EXPANDABLE_ON = 0.386f;
    private static float YSEEK_MARGIN_EXPANDABLE_OFF = 0.30f;

    @BindView(R.id.control_bar_and_buttons)
    RelativeLayout controlBarAndButtons;
    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;

    @BindView(R.id.seek_bars)
    RelativeLayout seekBars;
    @BindView(R.id.slider_image)
    ImageView sliderImage;

    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;

    @BindView(R.id.mediacontroller_progress)
    SeekBar seekBar;
    @BindView(R.id.time_current)
    TextView currentTime;
    @BindView(R.id.time)
    TextView totalTime;
    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    protected boolean touchOn;

    private VideoPlayerState mPlayerState;
    protected VideoPlayData videoPlayData;

    protected long duration;
    private boolean mDragging;

    protected int mVideoHeight;
    protected int mLargeVideoHeight;
    private boolean isExpandable;

    @BindView(R.id.button_panel2)
    protected View mButtonPanel;

    @BindView(R.id.video_progressbar_layout)
    LinearLayout mVideoProgresBarLayout;
    private boolean mShowingProgressBar;
    protected boolean controllerVisible;
    private boolean mInRetailMode;

    private boolean mControlBarHidden;

    private List<VideoPlayData> mVideoList;
    boolean uploadMode;

    private Resources mResources;

    protected VideoPlayView mVideoPlayView;

    private void slideSubtitlesDown() {
    }

    private void slideSubtitlesUp() {
    }

    @Nullable
    @BindView(R.id.toggle_lock_orientation_layout)
    public ViewSwitcher toggleLockOrientationLayout;
    private int mDisplayRotation;

    @BindView(R.id.button_vrmodetoggle)
    ImageButton vrToggleBtn;

    protected long setProgress() {
        // While the user drags, or before a player control exists, nothing on screen is updated
        // and 0 is returned. The drag flag is refreshed from the seek bar's focus, so dragging
        // ends once the bar loses focus.
        if (mDragging || mediaPlayerControl == null) {
            mDragging = seekBar != null && seekBar.hasFocus();
            return 0;
        }

        long position = mediaPlayerControl.getCurrentPosition();
        duration = mediaPlayerControl.getDuration();
        if (seekBar != null && duration > 0) {
            // Progress is on a 0..1000 scale, so position 45000 of duration 90000 gives 500.
            // Multiplying before dividing keeps precision, and the duration > 0 check above
            // prevents a division by zero.
            seekBar.setProgress((int) (1000 * position / duration));
            totalTime.setText(UiUtils.stringForTime(duration));

        }
        if (currentTime != null) {
            currentTime.setText(UiUtils.stringForTime(position));
        }
        return position;
    }

    public void setScrollViewMaxHeight(MaxHeightScrollView maxHeightScrollView) {
        // Only ROTATION_0 counts as portrait, so 90, 180 and 270 all use the smaller landscape
        // height of 160 instead of 300.
        int maxHeight = mDisplayRotation == Surface.ROTATION_0 ? MAX_SCROLLVIEW_HEIGHT_PORTRAIT
                : MAX_SCROLLVIEW_HEIGHT_LANDSCAPE;

        if (maxHeightScrollView != null) {
            maxHeightScrollView.setMaxHeight(maxHeight);
        }
    }

    protected void setToggleLockOrientationInGyroModeButton() {
        if (toggleLockOrientationLayout == null) {
            return;
        }

        if (videoPlayData == null) {
            toggleLockOrientationLayout.setVisibility(View.GONE);
            return;
        }

        // The orientation lock toggle is meaningless for images, so it is shown only for other
        // media types.
        if (videoPlayData.getMediaType() == MediaType.IMAGE) {
            toggleLockOrientationLayout.setVisibility(View.GONE);
        } else {
            toggleLockOrientationLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void setVRToggleBtnVisibility() {
        if (videoPlayData != null) {
            // The VR toggle is shown only when the VR app is installed, outside upload mode, and
            // before playback completes. With no play data, the visibility is left unchanged.
            if (VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled() && !uploadMode && mPlayerState != VideoPlayerState.PLAY_COMPLETE) {
                vrToggleBtn.setVisibility(View.VISIBLE);
            } else {
                vrToggleBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setPlayerButtonsVisibilityForReceiverMode() {
        Timber.d("setPlayerButtonsVisibilityForReceiverMode: ");
        // Mirroring is detected either by source type or by the "#Mirroring" channel id.
        boolean isInMirrorMode = videoPlayData.getMediaSourceType() == MediaSourceType.MIRROR
                || "#Mirroring".equals(videoPlayData.getChannelId());
        boolean isSubtitlesPresent = isVideoSubTitlesPresent();
        boolean isAudioTracksPresent = isVideoAudioTracksPresent();
        Timber.d("setPlayerButtonsVisibilityForReceiverMode: isSubtitlesPresent = "
                + isSubtitlesPresent + ", isAudioTracksPresent = " + isAudioTracksPresent);
        // In mirror mode the menu is hidden only when there are neither subtitles nor audio tracks
        // to choose from.
        if (isInMirrorMode && !isSubtitlesPresent && !isAudioTracksPresent) {
            mMenuBtn.setVisibility(View.GONE);
        }

        Timber.d("setPlayerButtonsVisibilityForReceiverMode: mediaSourceType() = "
                + videoPlayData.getMediaSourceType() + ", videoId = "
                + videoPlayData.getVideoId());
        // The button panel is hidden for intent sources, mirroring, and the "InvalidVideoId"
        // placeholder id.
        if (videoPlayData.getMediaSourceType() == MediaSourceType.INTENT
                || isInMirrorMode
                || "InvalidVideoId".equals(videoPlayData.getVideoId())) {
            mButtonPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNavBar() {
        super.showNavBar();
        Context context = getContext();
        if (context != null) {
            isSoftwareNavigationBar();
            boolean isGestureHintMode = isGestureHintMode(context.getContentResolver());
            boolean isGestureMode = isGestureMode(context.getContentResolver());
            // In gesture navigation without the gesture hint, the info layout is forced visible.
            if (isGestureMode && !isGestureHintMode) {
                Timber.d("showNavBar: navigationBar is in GestureMode without GestureHintMode - forcing setInfoLayoutVisibility(true) call!");
                VideoPlayerActivity activity = getActivity() instanceof VideoPlayerActivity ? (VideoPlayerActivity) getActivity() : null;
                if (activity != null) {
                    activity.setInfoLayoutVisibility(true);
                }
            }
        }
    }

    protected void showVideoController(long delayPeriod) {
        Timber.d("showVideoController:");
        // Any pending hide is cancelled first, so that only one delayed hide is ever queued. A
        // delay of 0 or less leaves the controller shown with no automatic hide.
        cancelHideVideoController();
        // Nothing is shown unless canHandleForegroundEvent() returns true.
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

    protected void startUpNextCountdownForVideos(VideoPlayData currentVideo, String prevVideoKey, String nextVideoKey) {
        // Neighbours are looked up in mVideoList. This base implementation of startUpNextCountdown
        // ignores them.
        startUpNextCountdown(currentVideo, Video2Util.getPreviousVideo(prevVideoKey, mVideoList), Video2Util.getNextVideo(nextVideoKey, mVideoList));
    }

    public void showControllerView() {
        Timber.d("showControllerView:");
        // This does nothing if the controller is already visible or the layout is not bound yet,
        // so repeated calls do not replay the animations.
        if (!controllerVisible && videoControlsLayout != null) {

            if (!mShowingProgressBar) {
                setVideoProgressBarVisibility(true, true);
            }

            // Playback buttons are enabled only for video. Images get no playback controls.
            if (videoPlayData.getMediaType() == MediaType.VIDEO) {
                this.setPlaybackBtns(true);
            }

            // Seek bar margins are positioned only in portrait when the orientation is not locked.
            // In landscape or when locked, the existing layout params are left unchanged.
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && isExpandable && !mIsLockedOrientation) {
                // In expandable mode, margins scale with mLargeVideoHeight. For example, a height
                // of 1000 gives a slider top margin of 310 and a Y bar top margin of 386.
                setPlayBackBtnSize(1);

                // Adjust X bar margins.
                int marginLeft = getResources().getDimensionPixelSize(R.dimen.videoplayer_orientation_seek_margin);
                ((RelativeLayout.LayoutParams) sliderImage.getLayoutParams()).setMargins(marginLeft,
                        (int) (XSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight), marginLeft, 0);

                // Adjust margins of X/Y seek bars.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) xSeek.getLayoutParams();
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ySeek.getLayoutParams();

                // The X bar is raised by a quarter of the seek bar width so that it lines up with
                // the slider image margin set just above.
                lp.setMargins(0, (int) (XSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight)
                        - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4, 0, 0);

                lp2.setMargins(0, (int) (YSEEK_MARGIN_EXPANDABLE_ON * mLargeVideoHeight),
                        getResources().getDimensionPixelSize(R.dimen.videoplayer_y_seek_margin_right_portrait)
                        - dpToPixel(R.dimen.videoplayer_orientation_seek_width) / 4, 0);

                xSeek.setLayoutParams(lp);
                ySeek.setLayoutParams(lp2);
            } else if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && !isExpandable && !mIsLockedOrientation) {
                // In non-expandable mode, margins scale with mVideoHeight. For example, a height
                // of 1000 gives a slider top margin of 190 and a Y bar top margin of 300.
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

            // Any running animation is cleared first so that a pending fade-out cannot override
            // the fade-in below.
            videoControlsLayout.clearAnimation();
            videoControlsLayout.setVisibility(View.VISIBLE);
            videoControlsLayout.animate().alpha(1.0f).setDuration(500).start();
            // The flag is set before the subtitle and seek updates, so a re-entrant call returns
            // early.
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

    protected void showControlBar2() {
        Timber.d("showControlBar2");
        if (!mShowingProgressBar) {
            setVideoProgressBarVisibility(true, true);

        }
        if (touchOn) {
            // The X/Y seek bars are shown only in touch mode.
            doShowXYSeekBars(true);
        }
        setPlaybackBtns(true);
        mControlBarHidden = false;
    }

    public void setVideoPlayData(VideoPlayData data) {
        restartPlayer(data);
        // After the player restarts with the new data, the old video list is cleared before the
        // next and previous buttons are recomputed, so stale neighbours are not offered.
        if (mVideoList != null) {
            mVideoList.clear();
        }
        doSetNextPrevBtns();
    }

    public void setVideoProgressBarVisibility(boolean visible, boolean animate) {
        // This returns early when the layout is already in the requested state, so repeated calls
        // neither restart the fade nor attach another listener.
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
                            // For a fade-in, the layout is made visible at alpha 0 when the
                            // animation starts. For a fade-out it stays visible until the end, so
                            // the fade can be seen before it becomes GONE.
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
            // Without animation the alpha is reset to 1. A layout left at 0 by an earlier fade-out
            // would otherwise stay invisible even when VISIBLE.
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
            // A duration of 0 applies the rotation immediately instead of animating it.
            popupWindow.getContentView().animate().setDuration(0).rotation(rotation);
        }
    }

    protected MediaPlayerControl mediaPlayerControl;

    private class OrientationFlipListener extends OrientationEventListener {
        public OrientationFlipListener(Context context, int i) {
            super(context, i);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown orientations (device flat) and a user-locked orientation skip the rotation
            // handling. The tutorial check below still runs in both cases.
            if (!(orientation == ORIENTATION_UNKNOWN) && !mIsLockedOrientation) {
                int prevDisplayRotation = mDisplayRotation;
                try {
                    boolean isPrevRotationLock = mRotationLock;
                    if (getContext() != null && getContext().getContentResolver() != null) {
                        // A value of 0 for ACCELEROMETER_ROTATION means system auto-rotate is off.
                        // The flag is kept in a static field, so the last value seen is shared by
                        // all instances.
                        mRotationLock = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
                        // While rotation is locked, the method returns early, skipping both the
                        // rotation update and the tutorial check below. lockOrientation is called
                        // only when the lock state actually changes.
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
                // The view rotation is pushed only when mDisplayRotation differs from the value
                // captured before the settings check.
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
                // The second tutorial applies only to non-flat meshes and only after the first
                // tutorial is gone. It is shown in natural portrait rotation and hidden without
                // animation in any other rotation.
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

    public void onSeekEvent(float x, float y, int index, boolean async) {
        if (async) {
            postEventAsync(new SeekEvent(x, y, index));
        } else {
            postEvent(new SeekEvent(x, y, index));
        }
    }

    public void onSeekEvent(float x, float y, float panel, int index, boolean async) {
        if (async) {
            postEventAsync(new SeekEvent(x, y, panel, index));
        } else {
            postEvent(new SeekEvent(x, y, panel, index));
        }
    }

    private Runnable mHideVideoControllerRunnable;
}
