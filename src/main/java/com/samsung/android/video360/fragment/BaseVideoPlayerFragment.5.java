package com.samsung.android.video360.fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.reactions.ReactionType;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import java.util.List;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    private static final long VIDEO_CONTROL_AUTO_HIDE_TIMEOUT = 2000L;

    protected static int mFlipperRotation;

    protected static boolean mIsLockedOrientation;

    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    @BindView(R.id.slider_image)
    ImageView sliderImage;
    @BindView(R.id.video_progressbar_layout)
    LinearLayout mVideoProgresBarLayout;
    @BindView(R.id.toggle_lock_orientation_layout)
    @Nullable
    public ViewSwitcher toggleLockOrientationLayout;
    @BindView(R.id.control_bar_and_buttons)
    RelativeLayout controlBarAndButtons;

    protected VideoPlayData videoPlayData;
    protected Video2 mVideo;
    protected View videoLayout;
    protected VideoPlayRenderer mRenderer;

    protected MediaPlayerControl mediaPlayerControl;

    protected AutoPlayHelper2 mAutoPlayHelper;

    protected boolean controllerVisible;

    private Reaction mSelectedReaction;

    protected View mRootView;
    private Point mRealSize;

    private int X_SEEK_BAR_MAX;
    private int Y_SEEK_BAR_MAX;

    private VideoLockInfo mLockedInfo;

    private View mVideoPlayerTutorialSecond;
    private LinearLayout mVideoPlayerTutorialFirst;
    private List<VideoPlayData> mVideoList;
    boolean uploadMode;

    private boolean mFileMissingError;
    private boolean mStreamingError;

    private boolean mSecondTutorialHiddenForLand;
    private boolean mControlBarHidden;

    private boolean mShowingSeekBarsOnly;

    private AutoPlayEvent mNewAutoPlayEvent;

    private boolean mControlsStayWhenPaused;

    private void setXSeekProgress() {
        // A zero height would make every offset zero, and the layout params are read before
        // measurement, so the method waits until the slider image has a real height.
        if (xSeek == null || sliderImage == null || sliderImage.getLayoutParams().height == 0) {
            return;
        }
        // This is treated as landscape when orientation is locked at 90 degrees, whenever the
        // flipper is at 270 whether locked or not, or when unlocked and the configuration reports
        // landscape. setYSeekProgress uses the same test.
        if ((mIsLockedOrientation && mFlipperRotation == 90) || mFlipperRotation == 270 ||
                (!mIsLockedOrientation && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            /* landscape*/
            float shO = sliderImage.getLayoutParams().height / 30.0f;
            float halfShOffset = sliderImage.getLayoutParams().height / 15.0f;
            float quarterShOffset = sliderImage.getLayoutParams().height / 7.0f;
            float sixteenShOffset = sliderImage.getLayoutParams().height / 2.8f;

            // val is the distance of progress from the midpoint as a fraction of half the range, 0
            // at the centre and 1 at either end. With X_SEEK_BAR_MAX = 100 and progress 90, val =
            // |90 - 50| / 50 = 0.8.
            float val = (float) Math.abs(xSeek.getProgress() - X_SEEK_BAR_MAX / 2.0f) / (X_SEEK_BAR_MAX / 2.0f);

            // The translation is piecewise linear in val, with one segment per eighth of the bar
            // on each side. The constant terms are the full lower segments (each contributes 0.25
            // times its slope), so the offset stays continuous at every boundary. For example, at
            // val = 0.5 the middle branches both give 0.25*shO + 0.25*halfShOffset.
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
     * Offsets here are scaled from the real screen size rather than the slider image, so nothing
     * happens until mRealSize is set.
     */
    private void setYSeekProgress() {
        if (ySeek == null || sliderImage == null || mRealSize == null) {
            return;
        }
        if ((mIsLockedOrientation && mFlipperRotation == 90) || mFlipperRotation == 270 ||
                (!mIsLockedOrientation && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {

            // val is 0 at the centre and 1 at the ends, the same as for the X bar.
            float val = (float) Math.abs(ySeek.getProgress() - Y_SEEK_BAR_MAX / 2.0f) / (Y_SEEK_BAR_MAX / 2.0f);
            final float sha = mRealSize.y / 38.0f;
            float lan = mRealSize.y / 30.0f;

            float half = mRealSize.y / 18.0f;
            float quarter = mRealSize.y / 10.0f;

            if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (1.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (7.0f / 8.0f)) {
                // The translation is negated so the vertical bar moves left, and it moves further
                // as progress nears either end. The constant terms keep adjacent segments
                // continuous. With val = 0.75, both outer branches give -(0.25*sha + 0.25*lan +
                // 0.25*half).
                ySeek.setTranslationX(-(0.25f * sha + 0.25f * lan + 0.25f * half + (val - 0.75f) * quarter));
            } else if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (2.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (6.0f / 8.0f)) {
                ySeek.setTranslationX(-(0.25f * sha + 0.25f * lan + (val - 0.5f) * half));
            } else if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (3.0f / 8.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (5.0f / 8.0f)) {
                ySeek.setTranslationX(-(0.25f * sha + (val - 0.25f) * lan));
            } else {
                ySeek.setTranslationX(-val * sha);
            }
        } else {

            // Portrait uses only two segments, split at the quarter marks. At val = 0.5 both
            // branches give -0.5*sha, so the curve is continuous.
            float val = (float) Math.abs(ySeek.getProgress() - Y_SEEK_BAR_MAX / 2.0f) / (Y_SEEK_BAR_MAX / 2.0f);
            final float sha = mRealSize.x / 60.0f;
            final float lan = mRealSize.x / 20.0f;
            if (ySeek.getProgress() < Y_SEEK_BAR_MAX * (1.0f / 4.0f) || ySeek.getProgress() > Y_SEEK_BAR_MAX * (3.0f / 4.0f)) {
                ySeek.setTranslationX(-0.5f * sha - ((val - 0.5f) * lan));
            } else {
                ySeek.setTranslationX(-val * sha);
            }

        }
    }

    /**
     * Video info is requested only for service videos, and only when there is no play data or the
     * source is SAMSUNG_VR.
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
     * Controls stay up indefinitely after any streaming or missing-file error. When
     * mControlsStayWhenPaused is set, they also stay up whenever the player is not playing.
     */
    private boolean shouldKeepControls() {
        return (mControlsStayWhenPaused && mediaPlayerControl != null && mediaPlayerControl.getPlayerState() != VideoPlayerState.PLAYING) || (mStreamingError || mFileMissingError);
    }

    private void showControlBarAndButtons() {
        Timber.d("showControlBarAndButtons:");
        // The bar is made visible before the fade-in, because animating alpha on a gone view shows
        // nothing.
        controlBarAndButtons.setVisibility(View.VISIBLE);
        controlBarAndButtons.animate().alpha(1.0f).setDuration(500).start();
        mShowingSeekBarsOnly = false;

        slideSubtitlesUp();
    }

    private void showFirstTutorial() {

        // The tutorial is resized before the null check, so resizeFirstTutorial runs even when the
        // view is absent.
        resizeFirstTutorial();

        if (mVideoPlayerTutorialFirst == null) {
            return;
        }

        mVideoPlayerTutorialFirst.setVisibility(View.VISIBLE);

        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(250);
        mVideoPlayerTutorialFirst.startAnimation(fadeInAnimation);
    }

    private void showSecondTutorial() {

        resizeSecondTutorial();

        mSecondTutorialHiddenForLand = false;
        // Unlike the animated variant, this method does not check for a null view.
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
     * This runs only for automatic, non-user transitions while auto-play is enabled. With exactly
     * two videos the countdown gets null ids, presumably because there is nothing to skip over.
     * With more than two, the current and new video ids are passed in an order that depends on
     * direction.
     */
    private void skipOverNewVideoAndStartCountdown() {
        if (Video360Application.getApplication().isAutoPlayEnabled() && videoPlayData != null && mNewAutoPlayEvent != null && mNewAutoPlayEvent.mVideoPlayData != null && !mNewAutoPlayEvent.mFromUser) {
            Timber.d("skipOverNewVideoAndStartCountdown " + mNewAutoPlayEvent);
            if (mNewAutoPlayEvent.mAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
                // mVideoList is dereferenced without a null check, so it must already be set
                // whenever an auto-play event is pending.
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
                // For a repeat, the event's own video is both the target and both ids.
                if (mVideoList.size() > 1) {
                    startUpNextCountdownForVideos(mNewAutoPlayEvent.mVideoPlayData, mNewAutoPlayEvent.mVideoPlayData.getVideoId(), mNewAutoPlayEvent.mVideoPlayData.getVideoId());
                }
            } else {
                Timber.e("skipOverNewVideoAndStartCountdown not handling AutoPlayAction " + mNewAutoPlayEvent.mAction);
            }
        }
    }

    /**
     * This is the user-initiated counterpart. It re-posts the same direction as a user event,
     * unless the list holds a single video.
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

    private void startPlayBack() {
        clearNetworkConnectivityError();

        VideoPlayerActivity activity = null;

        if (getActivity() instanceof VideoPlayerActivity) {
            activity = (VideoPlayerActivity) getActivity();
        }

        if (mRenderer != null) {
            // Receiver mode follows the IS_STARTED_FROM_UDP intent extra. If the host is not a
            // VideoPlayerActivity, it is false.
            boolean isReceiverMode = (activity != null) && activity.getIntent().getBooleanExtra("IS_STARTED_FROM_UDP", false);
            mRenderer.setIsReceiverMode(isReceiverMode);
        }

        // Playback starts only when the file state allows it. Otherwise the missing-file flag is
        // set, which also makes shouldKeepControls hold the controls on screen.
        if (fileStateAllowsPlayback()) {
            clearFileMissingError();
            mediaPlayerControl.start();
        } else {
            setFileMissingError();
            // In receiver mode there is no UI to recover from a missing file, so the user is told
            // and the activity is closed.
            if (activity != null && activity.getIntent().getBooleanExtra("IS_STARTED_FROM_UDP", false)) {
                Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.video_rights_unavailable, Toast.LENGTH_LONG).show();
                Timber.e("file '" + (videoPlayData != null ? videoPlayData.getUri() : "null") + "' is missed, finishing activity...");
                activity.finish();
            }
        }
    }

    private void updateButtonsArea() {
        if (mVideo == null || !shouldRequestVideoInfo()) {
            Timber.e("updateButtonsArea video2 is null or video is not from service");
            return;
        }

        Timber.d("updateButtonsArea");

        String mineReaction = mVideo.getMineReaction();

        // The reaction defaults to DEFAULT with a count of 0 when the user has no reaction or it
        // is anything other than "like" or "dislike".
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

    private void toggleVideoControllerVisibility() {
        // A hidden control bar is only kept hidden while an auto-play helper exists. Otherwise the
        // flag is cleared and the tap proceeds to show the controls.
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
                // A timeout of 0 is passed when controls must stay, which is treated as no
                // auto-hide. Otherwise they hide after the two-second timeout.
                showVideoController(shouldKeepControls() ? 0 : VIDEO_CONTROL_AUTO_HIDE_TIMEOUT);
            } else {
                // If only the seek bars were showing, a tap restores the full controls instead of
                // hiding them.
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

    private void updateVideoLayout(Configuration configuration, boolean isAfterLockOrientationClick) {

        if (mRootView == null) {
            Timber.d("updateVideoLayout for orientation " + configuration.orientation);
            return;
        }

        // The portrait lock only logs and does not return, so layout still proceeds. The landscape
        // lock returns early, deferring control flipping to onResume.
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
            // Child 1 of the switcher is the landscape variant of the lock toggle.
            toggleLockOrientationLayout.setDisplayedChild(1);

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            Display dp = wm.getDefaultDisplay();
            Point size = new Point();
            dp.getSize(size);

            videoLayout.setTranslationY(0);
            videoLayout.requestLayout();
            if (getActivity() instanceof VideoPlayerActivity) {
                View infoLayout = ((VideoPlayerActivity) getActivity()).getInfoLayout();
                ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).setMargins(0, size.y, 0, 0);
            }
            mLockedInfo.isFullScreen = true;

            // The view port and the fragment height are sized to the full display height for full
            // screen.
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

                boolean wasInFullScreen = videoPlayerActivity.getIsFullScreen();
                // Full-screen state is read before toggling, so the nav bars can be restored to
                // match the previous mode.
                videoPlayerActivity.toggleFullScreen(wasInFullScreen, false);

                if (wasInFullScreen && !controllerVisible) {
                    hideNavAndStatusBar();
                } else {
                    showNavBar();
                }

                // Flat videos and upload mode have no bottom handler space. Extra bottom padding
                // is added only when the real screen height differs from the maximum video height.
                if (uploadMode || videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT) {
                    getView().findViewById(R.id.bottom_space).setVisibility(View.GONE);
                    bottomPadding = 0;
                    getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);

                    if (videoPlayerActivity.getRealScreenHeight() != videoPlayerActivity.getMaxVideoHeight()) {
                        bottomPadding = (int) getResources().getDimension(
                                R.dimen.videoplayer_progressbar_layout_bottom_padding);
                        getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, bottomPadding);
                        mVideoProgresBarLayout.setPadding(leftPadding, 0, rightPadding,
                                bottomPadding);
                    }

                } else {

                    // Other mesh types reserve the handler height below the play/pause controls
                    // and make sure the info layout is shown.
                    getView().findViewById(R.id.bottom_space).setVisibility(View.VISIBLE);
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
}
