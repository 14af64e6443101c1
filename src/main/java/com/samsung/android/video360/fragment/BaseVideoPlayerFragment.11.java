package com.samsung.android.video360.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    public static final int ERROR = 2;

    protected static int mFlipperRotation;
    protected static boolean mIsLockedOrientation = false;

    @BindView(R.id.wholelayoutvideo)
    RelativeLayout videoControlsLayout;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.video_network_error_txt)
    TextView networkErrorTxt;

    @BindView(R.id.control_bar_layout)
    LinearLayout mControlBarLayout;

    @BindView(R.id.mediacontroller_progress)
    SeekBar seekBar;

    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;

    @BindView(R.id.play)
    ImageButton playBtn;

    @BindView(R.id.pause)
    ImageButton pauseBtn;

    @BindView(R.id.error)
    ImageButton errorBtn;

    @BindView(R.id.playpauseflip)
    ViewFlipper playPauseFlip;
    @BindView(R.id.control_bar_title)
    TextView mControlBarTitle;
    @BindView(R.id.control_bar_subtitle)
    TextView mControlBarSubtitle;

    protected Video2 mVideo;
    @Inject
    ServiceVideoRepository mServiceVideoRepository;
    protected VideoPlayData videoPlayData;
    private VideoPlayerState savedPlayerState;
    private VideoPlayerState mPlayerState;

    /**
     * Dismiss listener of the subtitle language selection PopupWindow
     */
    private PopupWindow.OnDismissListener mSubtitleLanguageDismissListener;

    /**
     * Set while the play/pause/error button state is being changed
     */
    private boolean mChangeButtonState;
    /**
     * Set when a countdown got interrupted, so that it can be resumed once allowed again
     */
    protected boolean mCountdownWasInterrupted;

    protected boolean mHasPrevBtn, mHasNextBtn;
    protected VideoPlayView mVideoPlayView;
    protected MediaPlayerControl mediaPlayerControl;

    protected AutoPlayHelper2 mAutoPlayHelper;

    protected boolean mAllowCountDown;

    protected boolean mIsCountdownOn;
    protected boolean isEndedLiveOnAir;
    /**
     * True while the trailer is played instead of the feature video.
     */
    protected boolean mIsPlayingTrailer;

    /**
     * True while the progress bar is shown
     */
    private boolean mShowingProgressBar;

    private boolean isActiveCall;

    private Handler mHandler;


    /**
     * x,y,original screen size of device
     */
    private Point mRealSize;
    private int mClickLockBtn;
    /**
     * True while the control bar is hidden
     */
    private boolean mControlBarHidden;
    /**
     * Boolean to monitor when different error is present
     */
    private boolean mStreamingError;
    private boolean mFileMissingError;


    private boolean mIsSubTitle;
    private boolean mIsAudioTrack;

    /**
     * The container for audio track language selection PopupWindow
     */
    private Api21PopupWindow mAudioTrackLanguagePopup;
    /**
     * The container for subtitle language selection PopupWindow
     */
    private Api21PopupWindow mSubtitleLanguagePopup;


    protected void setBufferingPlayPauseErrorButtonState(VideoPlayerState state) {
        Timber.d("setBufferingPlayPauseErrorButtonState: state " + state + ", isActiveCall " + isActiveCall + ", connectivityError: " + mStreamingError + ", fileError: " + mFileMissingError);

        // Once a streaming or file-missing error is latched, later state changes must not repaint
        // the error button back to play/pause; only restartPlayer clears the flags through
        // resetView or init.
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
                // The spinner only appears for http or https URIs; local files switch instantly,
                // so buffering there leaves the flipper as it was.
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
                // Flipper children are indexed 0 pause, 1 play, 2 error, 3 repeat; the layout
                // order of R.id.playpauseflip must match these indexes.
                playPauseFlip.setDisplayedChild(0);

                if (isBaseFragmentResumed()) {
                    // ERROR is the handler message code (2), not the player state; it is posted
                    // only while playing in a resumed fragment and removed on pause and
                    // completion.
                    mHandler.sendEmptyMessage(ERROR);
                }
                break;
            case PAUSED:
                Timber.d("PPF play");
                playPauseFlip.setDisplayedChild(1);

                mHandler.removeMessages(ERROR);
                break;
            case PLAY_COMPLETE:
                Timber.d("PPF repeat");
                playPauseFlip.setDisplayedChild(3);

                mHandler.removeMessages(ERROR);
                break;
            case ERROR:
                Timber.d("PPF error");
                playPauseFlip.setDisplayedChild(2);

                // On an error the network text is shown only when connectivity is the likely
                // cause; it was hidden unconditionally above, so other states never leave it
                // visible.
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
            progressBar.setVisibility(View.VISIBLE);
            playPauseFlip.setVisibility(View.INVISIBLE);
            mShowingProgressBar = true;
            // The bars are hidden without fading so they vanish together with the spinner
            // appearing.
            final boolean noFade = false;
            showControlBarAndButtons();
            doHideXYSeekBars(noFade);
            // The control bar is made invisible rather than gone so the layout keeps its size
            // while buffering.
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

        if (mControlBarHidden) {
            // Once hidden, the control bar stays hidden only while an auto play helper exists;
            // with no helper the flag clears here and the controls come back.
            mControlBarHidden = mAutoPlayHelper != null; // stays hidden while an auto play helper exists
        }

        boolean showVideoControls = isVideo && !mControlBarHidden;
        setPlaybackBtns(showVideoControls);

        // During an active call seeking stays disabled in every state; otherwise seeking is
        // allowed only once media is loaded and not failed.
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

    protected void restartPlayer(VideoPlayData newVideoPlayData) {
        Timber.d("restartPlayer: playData.id=" +
                (newVideoPlayData == null ? "(playData==null)" : newVideoPlayData.getVideoId()));

        // Comment editing is re-enabled only when switching to a different video id; reloading the
        // same id, or a null on either side, keeps the current edit mode.
        if (videoPlayData != null && newVideoPlayData != null && !TextUtils.equals(videoPlayData.getVideoId(), newVideoPlayData.getVideoId())) {
            CommentEditModeMgr.INSTANCE.setAvailable(true);
        }

        // The old player is torn down before videoPlayData is replaced so that nothing still holds
        // the previous URI.
        mediaPlayerControl.destroy(false);
        videoPlayData = newVideoPlayData;
        mVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);

        // reset play trailer to false
        mIsPlayingTrailer = false;

        // Check premium and trailer
        if (mVideo != null) {
            // An unpaid premium video that the user does not own plays its trailer stream in place
            // of the feature URI.
            if (mVideo.isPremiumContent() && !mVideo.isPremiumContentPaid() && !mVideo.isOwner()) {
                // change playing url to trailer url
                String trailerUrl = mVideo.getTrailerVideo().getStreamingUrl();
                // change video data
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            } else if (mVideo.getFeatureVideo() != null) {
                // When the repository returns a trailer that links to a feature video, the
                // fragment tracks the feature video but streams the trailer URL; mIsPlayingTrailer
                // marks this.
                Video2 trailerVideo = mVideo;
                mVideo = mVideo.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo);
                String trailerUrl = trailerVideo.getStreamingUrl();
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            }
        }

        // The view gets the final play data, after any trailer substitution, before the player is
        // initialized.
        mVideoPlayView.setVideoPlayData(videoPlayData);
        mediaPlayerControl.initialize();
        setOnAirLayout(videoPlayData);

        // Reset state
        savedPlayerState = VideoPlayerState.UNDEFINED;
        // Both the saved and current state go back to UNDEFINED so state handlers treat the next
        // callbacks as a fresh video.
        mPlayerState = VideoPlayerState.UNDEFINED;

        dismissMenuPopup();
        dismissSubtitleLanguagePopup();
        dismissAudioTrackLanguagePopup();

        mIsSubTitle = false;
        mIsAudioTrack = false;

        resetView(false);

        // Playback starts here only in a resumed fragment; otherwise the resume path is left to
        // start it.
        if (isBaseFragmentResumed()) {
            if (networkStateAllowsPlayback()) {
                startPlayBack();
            } else {
                setNetworkConnectivityError();
                // Passing true destroys the player on the connectivity error so no stale stream
                // remains.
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
     * Idempotent: a second call returns at once, so the popup opens at most once per error.
     */
    protected final void setFileMissingError() {
        Timber.d("setFileMissingError()");

        if (mFileMissingError) {
            return;
        }

        mFileMissingError = true;

        final long fromPlaybackError = 0L;
        // A zero delay is passed to showVideoController on the error path.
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
        // UNDEFINED or IDLE means a video switch is under way, so the popup is put off to avoid
        // showing it over a player being reset.
        if (state != VideoPlayerState.UNDEFINED && state != VideoPlayerState.IDLE) { // not already switching video
            openFileMissingPopup();
        } else {
            Timber.d("setFileMissingError(): skipping popup for now...");
        }
    }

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
        // Unlike the file error, the network text is always shown for a connectivity error.
        networkErrorTxt.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        mShowingProgressBar = false;

        final boolean visible = true;
        setPlaybackBtns(visible);

        seekBar.setEnabled(false);

        if (state != VideoPlayerState.UNDEFINED && state != VideoPlayerState.IDLE) { // not already switching video
            // Resetting the player to its current position lets playback resume from the same
            // point once the network returns.
            mediaPlayerControl.resetPlayerToCurrentPosition();

            // The Wi-Fi-only popup appears only when streaming is restricted to Wi-Fi; other
            // connectivity losses show just the inline text.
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

    public void setControlBarTitleSubtitleVisible(boolean isVisible) {
        if (isVisible) {
            // Alpha is set to 0 before the fade-in, and visibility is set at animation start, so
            // the view does not flash at full opacity.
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

    public void setControlBarTitleSubtitleInvisible(boolean isVisible) {
        if (isVisible) {
            mControlBarTitle.clearAnimation();
            mControlBarTitle.animate().setDuration(500).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The view fields can be null by the time the animation ends, after the views
                    // are unbound, so they are checked first.
                    if (mControlBarTitle != null) {
                        mControlBarTitle.setVisibility(View.INVISIBLE);
                        // Alpha is restored to 1 after hiding so a later show without animation is
                        // not left transparent.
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
        // The Configuration is built only to pass an orientation to adjustXYseekBar; it does not
        // reflect the device.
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
                // Sideways (90/270) swaps width and height, then translates by half the difference
                // to keep the rotated layout centered. Example: a 1080x1920 screen gives
                // translationY of 420 and translationX of -420.
                params.height = mRealSize.x;
                params.width = mRealSize.y;
                videoControlsLayout.setTranslationY(mRealSize.y / 2 - mRealSize.x / 2);
                videoControlsLayout.setTranslationX(mRealSize.x / 2 - mRealSize.y / 2);
                // The rotation runs opposite to the flipper angle: 90 rotates -90 degrees and 270
                // rotates 90 degrees; zero duration applies it at once.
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
                // Any angle other than 90, 180 or 270 is treated as upright.
                videoControlsLayout.animate().setDuration(0).rotation(mFlipperRotation == 180 ? 180f : 0f);
                videoControlsLayout.requestLayout();
                break;
            }
        }
    }

    protected void setMenuBtn() {
        Timber.d("setMenuBtn: ");
    }

    public void setOnSubtitleLanguagePopupDissmissAction(final Runnable action) {
        if (mSubtitleLanguagePopup != null) {
            mSubtitleLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The stored dismiss listener runs before the extra action; it must already be
                    // set, or this throws when the popup is dismissed.
                    mSubtitleLanguageDismissListener.onDismiss();
                    action.run();
                }
            });
        }
    }

    public void setFlipperRotation(int rotation) {
        // The menu popup is dismissed only on a real rotation change, since its position depends
        // on the angle.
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

    void setPlayBackBtnSize(int mode) {
        // Mode 0 selects the small assets and sizes; any other value selects the large ones.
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
        // The Y seek progress is reapplied because the button size changes the layout it is drawn
        // against.
        setYProgress(ySeek.getProgress());
        setYSeekProgress();
    }

    public void setPlaybackBtns(boolean isVisible) {
        if (isVisible && !isEndedLiveOnAir) {
            Timber.d("PPF visible");
            // While the spinner is visible the flipper stays invisible, not gone, so both occupy
            // the same slot.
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

    public void setAllowCountDown(boolean allowCountDown) {
        // A countdown also requires auto play to be enabled and retail mode to be off, whatever
        // the caller requests.
        mAllowCountDown = allowCountDown && Video360Application.getApplication().isAutoPlayEnabled() && !Video360Application.getApplication().isRetailMode();
        if (!canHandleForegroundEvent()) {
            return;
        }

        if (videoPlayData != null && mediaPlayerControl != null) {
            VideoPlayerState playerState = mediaPlayerControl.getPlayerState();
            // A countdown interrupted at play completion is resumed by replaying the PLAY_COMPLETE
            // event; the flag is cleared first so it fires only once.
            if (playerState == VideoPlayerState.PLAY_COMPLETE && mAllowCountDown && mCountdownWasInterrupted) {
                mCountdownWasInterrupted = false;
                doOnVideoPlayerStateChanged(VideoPlayerState.PLAY_COMPLETE, VideoPlayerError.NONE);
            }
        }
    }

}
