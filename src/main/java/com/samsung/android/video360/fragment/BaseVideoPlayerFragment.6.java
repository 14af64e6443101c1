package com.samsung.android.video360.fragment;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import com.samsung.android.video360.R;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.reactions.ReactionType;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This fragment is used as a base for creating video player.
 */

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;

    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;

    @Nullable
    @BindView(R.id.toggle_lock_orientation_layout)
    public ViewSwitcher toggleLockOrientationLayout;

    @BindView(R.id.control_bar_and_buttons)
    RelativeLayout controlBarAndButtons;

    @BindView(R.id.seek_bars)
    RelativeLayout seekBars;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    private boolean mShowingSeekBarsOnly;
    private boolean mShowingProgressBar;

    @BindView(R.id.up_next_container)
    View upNextContainer;
    private Runnable mHideVideoControllerRunnable;
    @Inject
    Video360RestV2Service video360RestV2Service;
    private Reaction mSelectedReaction;
    private Reaction mPreviousUserReaction;

    protected static boolean mIsLockedOrientation;
    protected VideoPlayRenderer mRenderer;

    private Resources mResources;
    private VideoPlayerState mPlayerState;
    private boolean mStreamingError;
    private boolean mControlBarHidden;
    private float mPlayPauseScaleFactor;
    private int mClickLockBtn; // 0: lock-off button clicked, 1: lock-on button clicked in landscape
    protected boolean controllerVisible;
    protected boolean touchOn;
    private boolean mSecondTutorialHiddenForLand;

    private LinearLayout mVideoPlayerTutorialFirst;
    private View mDialog1;
    private View mDialog2;
    private View closeBtn2;

    private static boolean mRotationLock;

    private int X_SEEK_BAR_TO_ANGLE_UNITS;
    private int Y_SEEK_BAR_TO_ANGLE_UNITS;
    private int Y_SEEK_BAR_MAX;
    private int X_SEEK_BAR_MAX;

    private OrientationEventListener mOrientationEventListener;

    private boolean navigatingX;
    private boolean navigatingY;
    private VideoLockInfo mLockedInfo;

    protected VideoPlayData videoPlayData;

    protected MediaPlayerControl mediaPlayerControl;
    private Api21PopupWindow mAudioTrackLanguagePopup;
    private Api21PopupWindow mSubtitleLanguagePopup;


    protected Video2 mVideo;
    boolean uploadMode;
    private boolean mIsServerCallPending;

    private void voteForVideoOnServer(boolean isLike) {

        if (mVideo == null) {
            Timber.e("voteForVideoOnServer video2 is null");
            return;
        }

        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.e("voteForVideoOnServer server not available");
            Toast360.makeText(getContext(), R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            return;
        }

        // Snapshot of the reaction before this vote, so a failed request can restore it through
        // revertToPreviousReaction.
        mPreviousUserReaction = new Reaction(mSelectedReaction.getType(), mSelectedReaction.getCount());

        long likesCount = mVideo.getLikesCount();
        long dislikesCount = mVideo.getDislikesCount();

        // state machine for video2 like/dislike
        if (((mSelectedReaction.getType() == ReactionType.LIKE) && (isLike)) ||
                ((mSelectedReaction.getType() == ReactionType.DISLIKE) && (!isLike))) {
            // cancel vote reaction
            long count = mSelectedReaction.getCount();
            // Cancelling a vote drops the selected reaction's count by one and resets the reaction
            // to DEFAULT with a count of 0.
            count--;
            if (mSelectedReaction.getType() == ReactionType.LIKE) {
                mVideo.setLikesCount(count);
            } else {
                mVideo.setDislikesCount(count);
            }
            mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0L);

        } else if (isLike) {

            if (mSelectedReaction.getType() == ReactionType.DISLIKE) {

                // Switching from dislike to like moves one vote across: the dislike count drops
                // before the like count rises.
                dislikesCount--;
                mVideo.setDislikesCount(dislikesCount);
            }
            likesCount++;
            mVideo.setLikesCount(likesCount);
            mSelectedReaction = new Reaction(ReactionType.LIKE, likesCount);
        } else {

            if (mSelectedReaction.getType() == ReactionType.LIKE) {

                // Switching from like to dislike moves one vote across: the like count drops
                // before the dislike count rises.
                likesCount--;
                mVideo.setLikesCount(likesCount);
            }
            dislikesCount++;
            mVideo.setDislikesCount(dislikesCount);
            mSelectedReaction = new Reaction(ReactionType.DISLIKE, dislikesCount);
        }

        //Update local copy of the video2
        mVideo.setMineReaction(mSelectedReaction.getType().getServerReactionName());
        // The local counts and reaction are updated before the server answers, so the screen
        // reflects the vote at once and is rolled back on failure.
        setLikesDislikes();
        ReactionType reactionType = mSelectedReaction.getType();
        Timber.d("voteForVideoOnServer " + reactionType + " " + ((reactionType == ReactionType.DEFAULT) ? "remove" : "add"));

        // request server
        Call<ResponseBody> call = video360RestV2Service.reactToVideo((reactionType == ReactionType.DEFAULT) ? "remove" : "add",
                mVideo.getId(),
                reactionType.getServerReactionName());
        // Set before enqueue and cleared only in onResponse; onFailure leaves it set.
        mIsServerCallPending = true;
        call.enqueue(new Callback<ResponseBody>() {
            // Captured when the callback is built, so analytics log the id of the video that was
            // voted on even if mVideo changes later.
            final String videoId = mVideo.getId();

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                mIsServerCallPending = false; // clear flag that server call is pending. allow further reactions

                if (response.isSuccessful()) {
                    Timber.d("voteForVideoOnServer success");
                    AnalyticsUtil.INSTANCE.logVideoReaction(videoId, reactionType.getServerReactionName());
                } else {
                    // A non-2xx reply counts as a failed vote and restores the previous reaction.
                    Timber.e("voteForVideoOnServer failed; code: " + response.code() + ", message: " + response.message());

                    // restore previous reaction
                    revertToPreviousReaction();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network or conversion errors also restore the previous reaction.
                Timber.e("voteForVideoOnServer failed: " + t.toString());

                // restore previous reaction
                revertToPreviousReaction();
            }
        });
    }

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
        // Scale 1 gives 0 offset; e.g. scale 1.5 with a 10 px margin moves the cancel button and
        // the container down by 0.5 * 10 * 3 = 15 px.
        float scaleValue = mPlayPauseScaleFactor - 1;
        float y = scaleValue * getResources().getDimensionPixelOffset(R.dimen.autoplay_cancel_btn_margin_top) * 3;
        upNextCancelBtn.setTranslationY(y);
        y = scaleValue * getResources().getDimensionPixelOffset(R.dimen.autoplay_cancel_btn_margin_top) * 3;
        upNextContainer.setTranslationY(y);
    }

    // Leaves the streaming error state and restores the play button
    protected final void clearNetworkConnectivityError() {
        Timber.d("clearNetworkConnectivityError");
        // Does nothing unless an error was being shown, so repeated calls keep the current button.
        if (mStreamingError) {
            mStreamingError = false;
            Timber.d("PPF play");
            // Child 1 is shown first so setBufferingPlayPauseErrorButtonState starts from the play
            // button before applying the live player state.
            playPauseFlip.setDisplayedChild(1);
            setBufferingPlayPauseErrorButtonState(mediaPlayerControl.getPlayerState());
        }
    }


    protected void doShowXYSeekBars(boolean isEnabled) {
        Timber.d("doShowXYSeekBars: SeekBars are disabled at build config");
        // Seek bars are always hidden, whatever isEnabled says.
        seekBars.setVisibility(View.GONE);
    }


    protected void doHideXYSeekBars(boolean isEnabled) {
        Timber.d("doHideXYSeekBars: SeekBars are disabled at build config");
        seekBars.setVisibility(View.GONE);
    }

    protected void doAnimateHide(final View view) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The end action may run after the fragment can no longer handle events, so the
                // view is then left untouched.
                if (canHandleEvent()) {
                    view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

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

    protected void allBarsVisible() {
        //Display Seek Bars
        doShowXYSeekBars(false);
        // The progress bar is only shown again when it is not already showing.
        if (!mShowingProgressBar) {
            setVideoProgressBarVisibility(true, true);
        }
        setVRToggleBtnVisibility();
        // Playback buttons apply only to video; images keep them hidden.
        if (videoPlayData.getMediaType() == MediaType.VIDEO) {
            setPlaybackBtns(true);
        }

    }

    /**
     * Hides Whole Video Controller Layout. Including all control bars and buttons.
     */
    public void hideControllerView() {
        Timber.d("hideControllerView:");
        // Only acts when the controller is visible and the layout is bound; otherwise it just
        // logs.
        if (controllerVisible) {
            if (videoControlsLayout != null) {
                // Stops any running animation so this fade-out is not overridden.
                videoControlsLayout.clearAnimation();
                videoControlsLayout.animate().alpha(0.0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The fade ends asynchronously; the fragment may have left the foreground
                        // by then, so the views are not touched.
                        if (canHandleForegroundEvent()) {
                            if (videoControlsLayout != null) {
                                videoControlsLayout.setVisibility(View.INVISIBLE);

                                // The inner bar is reset to visible while its parent is invisible,
                                // so the next show reveals it.
                                controlBarAndButtons.setVisibility(View.VISIBLE);

                                mShowingSeekBarsOnly = false;
                                if (touchOn) {
                                    // With touch on, the bars are made visible again once the
                                    // controller has faded out.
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
                    // Navigation and status bars are hidden only in full screen, outside upload
                    // mode and when no expand gesture is running.
                    if (!uploadMode && videoPlayerActivity.getIsFullScreen() && !videoPlayerActivity.isExpandGestureProcessing()) {
                        hideNavAndStatusBar();
                    }
                }
                // Cleared right away, not when the fade ends, so a second call during the fade
                // does nothing.
                controllerVisible = false;
                slideSubtitlesDown();
                return;
            }
        }
        Timber.d("hideControllerView: Nothing to do. controllerVisible " + controllerVisible + ", has videoControlsLayout " + (videoControlsLayout != null));
    }

    protected void hideControlBar2() {
        Timber.d("hideControlBar2");
        setVideoProgressBarVisibility(false, true);
        setPlaybackBtns(false);
        doHideXYSeekBars(false);
        mControlBarHidden = true;
    }


    public void cancelHideVideoController() {
        Timber.d("cancelHideVideoController:");
        // Removes a pending auto-hide so the controller stays visible.
        handler.removeCallbacks(mHideVideoControllerRunnable);
    }

    public void checkAndShowTutorialIfNeeded() {
        VideoPlayerActivity videoPlayerActivity;
        if (getActivity() instanceof VideoPlayerActivity) {
            videoPlayerActivity = (VideoPlayerActivity) getActivity();
        } else {
            videoPlayerActivity = null;
        }

        int orientation = DisplayHelper.getOrientation();

        // Tutorials are considered only in landscape, or in portrait when in full screen.
        if (videoPlayerActivity != null && ((orientation == Configuration.ORIENTATION_PORTRAIT && videoPlayerActivity.getIsFullScreen()) || (orientation == Configuration.ORIENTATION_LANDSCAPE))) {
            ScreenMeshType type = videoPlayData != null ? videoPlayData.getScreenMeshType() : null;
            if (CustomPreferenceManager.isNeedToShowFirstVideoPlayerTutorial()) {
                // The first tutorial is for service or gallery 360 videos, sphere meshes without a
                // video, or octahedron meshes.
                if ((mVideo != null && (mVideo.isFromService() || mVideo.isGallery360Video())) || (mVideo == null && type == ScreenMeshType.SPHERE) || type == ScreenMeshType.OCTAHEDRON) {
                    if (isFirstVideoPlayerTutorialVisible()) {
                        Timber.d("checkAndShowTutorialIfNeeded() firstVideoPlayerTutorial already visible");
                        return;
                    }

                    mVideoPlayerTutorialFirst = (LinearLayout) getView().findViewById(R.id.videoplayer_tutorial_1);
                    mDialog1 = getView().findViewById(R.id.dialog_first);
                    Timber.d("checkAndShowTutorialIfNeeded() isNeedToShowFirstVideoPlayerTutorial isSecondVideoPlayerTutorialVisible() = " + isSecondVideoPlayerTutorialVisible());
                    // The first tutorial is not shown while the second is visible, or after the
                    // second was hidden for landscape.
                    if (!isSecondVideoPlayerTutorialVisible() && !mSecondTutorialHiddenForLand) {
                        Timber.d("checkAndShowTutorialIfNeeded() show firstVideoPlayerTutorial");
                        showFirstTutorial();
                    }
                    // Once the first tutorial applies, the second is never shown in the same call.
                    return;
                }
            }
            if (CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial() && controllerVisible) {
                // The second tutorial is never shown for flat meshes.
                if(type == ScreenMeshType.FLAT) {
                    return;
                }
                initSecondTutorialViews();
                Timber.d("checkAndShowTutorialIfNeeded() isNeedToShowSecondVideoPlayerTutorial isFirstVideoPlayerTutorialVisible() = " + isFirstVideoPlayerTutorialVisible());
                // The second tutorial is shown only in portrait and only when the first is not
                // visible.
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

    public void dismissMenuPopup() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View popupLayout = getActivity().getWindow().getDecorView().findViewById(R.id.playing_video_menu_whole_layout);
        if (popupLayout != null && canHandleEvent()) {
            // When the fragment is not in the foreground, the popup is removed at once without
            // animation.
            if (!canHandleForegroundEvent()) {
                Timber.d("dismiss menu popup");
                ((ViewGroup) (activity.getWindow().getDecorView())).removeView(popupLayout);
            } else {
                popupLayout.animate().alpha(0.0f).setDuration(250).withEndAction(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again because the fade ends later and the fragment may be gone
                        // by then.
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

    @OnClick(R.id.toggle_lock_orientation_layout_off)
    @Optional
    public void doToggleLockOrientationModeOff() {
        if (controllerVisible) {
            // A seek in progress is ended before the lock state changes, unless X or Y navigation
            // is active.
            if (!(navigatingY || navigatingX)) {
                onSeekingEventEnded(true);
            }
            mClickLockBtn = 0;
            toggleLockOrientationLayout.setDisplayedChild(1);
            Activity activity = getActivity();
            // Outside landscape, turning the lock off switches into full screen.
            if (mResources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                ((VideoPlayerActivity) getActivity()).toggleFullScreen(true, true);
            }
            // The sensor orientation is requested only when rotation is not locked.
            if (!mRotationLock) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            // The analytics event is logged only for videos.
            if (videoPlayData.getMediaType() == MediaType.IMAGE) {
                Timber.d("doToggleLockOrientationMode: MediaType.IMAGE. Nothing to do");
                return;
            }
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FULLSCREEN_ON);

        }
    }

    @OnClick(R.id.toggle_lock_orientation_layout_on)
    @Optional
    public void doToggleLockOrientationModeOn() {
        if (controllerVisible) {
            if (!(navigatingY || navigatingX)) {
                onSeekingEventEnded(true);
            }
            if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Records that the lock-on button was pressed in landscape; in other orientations
                // mClickLockBtn keeps its old value.
                mClickLockBtn = 1;
            }
            mLockedInfo.isLocked = false;
            // The static flag is cleared along with the per-instance lock info, so it affects
            // every instance of this fragment.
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
                // Full screen is cleared before portrait is requested, so the activity does not
                // come back full screen.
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

    public boolean areVideoDetailsRetrieved() {
        return (mVideo != null && mVideo.getDetailsRetrieved());
    }


    public Rect getFirstTutorialBounds() {
        Rect bounds = new Rect();
        // mDialog1 is set only when the first tutorial is prepared; calling this earlier uses a
        // null view.
        mDialog1.getGlobalVisibleRect(bounds);
        return bounds;
    }

    public Rect getSecondTutorialBounds() {
        Rect bounds = new Rect();
        mDialog2.getGlobalVisibleRect(bounds);
        return bounds;
    }

    public Rect getSecondTutorialCloseButtonBounds() {
        Rect bounds = new Rect();
        // Returns an empty rectangle when the close button was not found.
        if (closeBtn2 != null)
            closeBtn2.getGlobalVisibleRect(bounds);
        return bounds;
    }

    int dpToPixel(int dp) {
        Resources resources = getActivity().getResources();
        // The argument is a dimension resource id, not a dp count; the resource gives the pixel
        // size.
        return resources.getDimensionPixelSize(dp);
    }

    protected int getInteger(int value) {
        if (getActivity() != null) {
            return mResources.getInteger(value);
        } else {
            // Integer.MIN_VALUE means there is no activity, so callers must check for it.
            return Integer.MIN_VALUE;
        }

    }

    public int getClickLockBtn() {
        return mClickLockBtn;
    }

    protected int getProgressFromXAngle(float angle) {
        // Seek-bar midpoint is angle 0; e.g. max 360 and 2 units per degree give progress 180 +
        // 2*angle, so 10 degrees maps to 200.
        return (int) (X_SEEK_BAR_MAX / 2.0f + (angle) * X_SEEK_BAR_TO_ANGLE_UNITS);
    }

    protected int getProgressFromYAngle(float angle) {
        // Y progress is inverted so the top of the bar means a positive angle; e.g. max 180, 2
        // units, angle 10 gives 180 - (90 + 20) = 70.
        return Y_SEEK_BAR_MAX - (int) (Y_SEEK_BAR_MAX / 2.0f + (angle) * Y_SEEK_BAR_TO_ANGLE_UNITS);
    }

    protected float getViewPortXAngle(int progress) {
        // Inverse of getProgressFromXAngle; e.g. max 360, 2 units, progress 200 gives (200 - 180)
        // / 2 = 10 degrees.
        return (progress - (X_SEEK_BAR_MAX / 2.0f)) / X_SEEK_BAR_TO_ANGLE_UNITS;
    }

    protected float getViewPortYAngle(int progress) {
        // Inverse of getProgressFromYAngle; e.g. max 180, 2 units, progress 70 gives 110 / 2 - 45
        // = 10 degrees.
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
        // Returns 0 when there is no video.
        return mVideo != null ? mVideo.getDownloadSizeBytes() : 0d;
    }

    public void changeViewPort(float fov, int glViewHeight, int duration) {
        // Changes the field of view over the given duration and resizes the controls to match the
        // new GL view height.
        mRenderer.setFOV(fov, duration);
        ViewGroup.LayoutParams layoutParams = videoControlsLayout.getLayoutParams();
        layoutParams.height = glViewHeight;
        videoControlsLayout.setLayoutParams(layoutParams);
    }

}
