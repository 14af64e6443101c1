package com.samsung.android.video360.fragment;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.reactions.ReactionType;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.LanguageUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {
    protected final int RES_NOT_FOUND = Integer.MIN_VALUE;

    private Reaction mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0L);
    private Reaction mPreviousUserReaction = new Reaction(ReactionType.DEFAULT, 0L);

    protected VideoPlayData videoPlayData;
    private VideoLockInfo mLockedInfo = new VideoLockInfo();

    private boolean isExpandable = true;

    protected MediaPlayerControl mediaPlayerControl;
    private List<VideoPlayData> mVideoList = new ArrayList<>();

    private int navigationMode = 0;

    private boolean mControlsStayWhenPaused = true;

    protected boolean hiddenXYSeekBar = false;

    private float mPlayPauseScaleFactor = 1; // 1.0f = 100%
    private float mScaleFactor = 0;
    /**
     * Equal to 1.25.
     */
    private final float SCALE_SPEED = 5.0f / 4;


    private int mClickLockBtn = 0;
    private String mLastUriPlayed = "";
    private boolean mIsSaveInstanceProcessed = false;


    protected boolean mIsPlayingTrailer = false;

    private boolean mMediaPlayerDestroyedOnPause = false;

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Timber.d("onAudioFocusChange: " + focusChange);
                    switch (focusChange) {
                        // Only permanent focus loss pauses playback. Transient loss and focus gain
                        // are ignored.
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
    private CaptioningManager.CaptioningChangeListener captioningChangeListener =
            new CaptioningManager.CaptioningChangeListener() {

                @Override
                public void onEnabledChanged(boolean enabled) {
                    super.onEnabledChanged(enabled);
                }

                @Override
                public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    super.onUserStyleChanged(userStyle);
                    // Style changes can arrive before views are bound or after they are released,
                    // so a null view is skipped.
                    if (subtitleView != null) {
                        subtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(userStyle));
                    }
                }

                @Override
                public void onLocaleChanged(Locale locale) {
                    super.onLocaleChanged(locale);
                }

                @Override
                public void onFontScaleChanged(float fontScale) {
                    super.onFontScaleChanged(fontScale);
                    if (subtitleView != null) {
                        // The system font scale multiplies the default text size fraction: a scale
                        // of 1.5 gives 1.5 times the default.
                        subtitleView.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * fontScale);
                    }
                }
            };
    private Resources mResources;

    /**
     * Listener that shows the correct layout of tutorial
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
                    if (activity != null && mVideoPlayerTutorialFirst != null && mDialog1 != null) {
                        // The listener is removed first so that the setLayoutParams calls below,
                        // which trigger another layout pass, do not call it again.
                        mDialog1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int tutorialHeight = mDialog1.getHeight();
                        View infoLayout = activity.getInfoLayout();
                        if (infoLayout == null) {
                            Timber.e("VideoPlayerTutorialFirst onGlobalLayout infoLayout = null");
                            return;
                        }

                        // the tutorial may use at most 80% of the space above the info layout
                        int remainingSpaceMax = infoLayout.getTop();
                        // For example, an info layout with its top at 1000 px allows the tutorial
                        // a height of at most 800 px.
                        int maxTutorialHeight = (int) (remainingSpaceMax * .80);
                        if (tutorialHeight > maxTutorialHeight) {
                            Timber.d("VideoPlayerTutorialFirst onGlobalLayout tutorial height changed to maxTutorialHeight = "
                                     + maxTutorialHeight);

                            tutorialHeight = maxTutorialHeight;
                            ViewGroup.LayoutParams params = mDialog1.getLayoutParams();
                            params.height = tutorialHeight;
                            mDialog1.setLayoutParams(params);
                        }

                        if (getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                            RelativeLayout.LayoutParams lp =
                                    (RelativeLayout.LayoutParams) mVideoPlayerTutorialFirst.getLayoutParams();
                            // In portrait the padding sets the position, so centring in the parent
                            // is turned off or the two would conflict.
                            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);

                            // The tutorial is centred vertically in the space above the info
                            // layout: 1000 px of space and an 800 px tutorial give a top padding
                            // of 100 px.
                            int margin = (remainingSpaceMax - tutorialHeight) / 2;

                            mVideoPlayerTutorialFirst.setPadding(0, margin, 0, 0);
                        }
                        else {
                            RelativeLayout.LayoutParams lp =
                                    (RelativeLayout.LayoutParams) mVideoPlayerTutorialFirst.getLayoutParams();
                            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                            // Landscape relies on CENTER_IN_PARENT alone, so any padding set
                            // earlier in portrait is cleared.
                            mVideoPlayerTutorialFirst.setPadding(0, 0, 0, 0);
                        }

                    } else {
                        Timber.e("VideoPlayerTutorialFirst onGlobalLayout activity = null or tutorial = null");
                    }
                }
            };
    boolean uploadMode;
    @BindView(R.id.fov_indicator)
    View mFovIndicator;
    @BindView(R.id.touchflip)
    ViewSwitcher touchFlip;
    @BindView(R.id.compassflip)
    ViewSwitcher gyroFlip;
    @BindView(R.id.subtitles)
    SubtitleView subtitleView;
    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;
    @BindView(R.id.seek_bars)
    RelativeLayout seekBars;
    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    @BindView(R.id.time_current)
    TextView currentTime;
    private boolean mIsSubTitle;
    private boolean mIsAudioTrack;
    private List<String> mVideoSubtitleLanguages;
    private List<String> mVideoSubtitleCodes;
    private List<String> mVideoAudioTrackLanguages;
    private List<String> mVideoAudioTrackCodes;
    private Api21PopupWindow mSubtitleLanguagePopup;
    private Api21PopupWindow mAudioTrackLanguagePopup;
    private boolean mDismissingAudioTrackPopup = false;
    private boolean mDismissingSubtitlePopup = false;
    private AnimatorSet mSubtitleAnimation;
    private Runnable mDismissSubtitlePopupRunnable;
    private Runnable mDismissAudioTrackPopupRunnable;
    private int mSelectedSubtitle;
    private int mSelectedAudioTrack;
    private LinearLayout mVideoPlayerTutorialFirst;
    private View mDialog1;
    protected long duration;
    private long newPosition;
    private boolean mDragging;
    private boolean navigatingX;
    private boolean navigatingY;
    private Handler mHandler;
    ValueAnimator.AnimatorUpdateListener mSubtitleAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Animation frames can keep arriving after the fragment leaves the foreground. In that
            // case the animation is cancelled instead of touching the subtitle view.
            if (canHandleForegroundEvent()) {
                Float value = (Float) animation.getAnimatedValue();
                subtitleView.setTranslationY(value);
                subtitleView.requestLayout();
            } else {
                mSubtitleAnimation.cancel();
            }

        }
    };


    protected final Runnable hideXYSeekBarsRunnable = new Runnable() {

        @Override
        public void run() {
            Timber.d("hideXYSeekBarsRunnable.run: is xySeekBars hidden " + hiddenXYSeekBar);

            // The runnable is posted with a delay and may run after the fragment can no longer
            // handle events. It then does nothing.
            if (canHandleEvent()) {
                doHideXYSeekBars(true);
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener xSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromUser) {
            // Only drags by the user move the viewport; setProgress calls from code would
            // otherwise echo back into onSeekEvent.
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

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            Timber.d("xSeekListener: onStartTrackingTouch:");
            // While navigatingX is true the controller must stay visible, so the pending auto-hide
            // is cancelled.
            navigatingX = true;
            cancelHideVideoController();
            hideControlBarAndButtons();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Timber.d("xSeekListener: onStopTrackingTouch:");
            navigatingX = false;
            if (shouldKeepControls()) {
                showControlBarAndButtons();
            } else {
                // Controls are hidden 2 seconds after the drag ends, unless shouldKeepControls
                // says they must stay.
                hideVideoController(2000L);
            }

        }
    };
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
                hideVideoController(2000L);
            }

        }
    };
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            Timber.d("mSeekListener: onStartTrackingTouch:");
            // While mDragging is true, the time label shows the drag target and not the playback
            // position.
            mDragging = true;
            cancelHideVideoController();
            // Pending messages with what == 2 on mHandler are removed for the whole drag. They are
            // not restarted here, only by setProgress in onStopTrackingTouch.
            mHandler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // This copy of duration shadows the field for this calculation only.
            long duration = BaseVideoPlayerFragment.this.duration;
            // Seek bar progress is read as thousandths of the duration: a 120000 ms video at
            // progress 250 gives 120000 * 250 / 1000 = 30000 ms. The multiplication comes first so
            // integer division does not truncate the ratio to zero.
            newPosition = (duration * progress) / 1000L;
            if (currentTime != null) {
                currentTime.setText(UiUtils.stringForTime(newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Timber.d("mSeekListener: onStopTrackingTouch:");
            // With no player control there is nothing to seek, and mDragging stays true.
            if (mediaPlayerControl == null) {
                return;
            }
            // setProgress runs before mDragging is cleared, while the drag state is still set.
            setProgress();

            // The seek is made once, on release, to the last position computed during the drag.
            // Progress changes while dragging only update the label.
            mediaPlayerControl.seekTo(newPosition);
            mDragging = false;
        }
    };
    private final RadioGroup.OnCheckedChangeListener mSubtitleLanguageChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    Timber.d("onCheckedChange() - Id " + checkedId);
                    if (!mDismissingSubtitlePopup) {
                        mSelectedSubtitle = checkedId;
                        Timber.d("Selecting subtitle index " + (mSelectedSubtitle - 1));
                        // Radio ids are one higher than track indexes, because id 0 is the "do not
                        // show subtitles" entry. So id 0 passes -1 to the player, which selects no
                        // subtitle track.
                        ExoPlayerGlueWrapper.INSTANCE.setSubtitleTrack(mSelectedSubtitle - 1);
                        // The popup is dismissed after 300 ms, and the flag blocks further checks
                        // until then. Selection changes fired while the popup closes are therefore
                        // ignored until the dismiss listener clears the flag.
                        handler.postDelayed(mDismissSubtitlePopupRunnable, 300);
                        mDismissingSubtitlePopup = true;
                        if (mVideoSubtitleCodes != null && mediaPlayerControl != null) {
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
    private PopupWindow.OnDismissListener mSubtitleLanguageDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the reference lets a new popup be created. Resetting the flag lets
                    // the next selection through.
                    mSubtitleLanguagePopup = null;
                    mDismissingSubtitlePopup = false;
                }
            };
    private final RadioGroup.OnCheckedChangeListener mAudioLanguageChangeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    Timber.d("onCheckedChange() - Id " + checkedId);
                    if (!mDismissingAudioTrackPopup) {
                        mSelectedAudioTrack = checkedId;
                        Timber.d("Selecting AudioTrack index " + (mSelectedAudioTrack - 1));
                        // Same offset as for subtitles: id 0 is the "original audio" entry and
                        // maps to track index -1.
                        ExoPlayerGlueWrapper.INSTANCE.setAudioTrack(mSelectedAudioTrack - 1);
                        // Further checks are ignored until the dismiss listener resets
                        // mDismissingAudioTrackPopup.
                        handler.postDelayed(mDismissAudioTrackPopupRunnable, 300);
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
    private PopupWindow.OnDismissListener mAudioLanguageDismissListener =
            new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mAudioTrackLanguagePopup = null;
                    mDismissingAudioTrackPopup = false;
                }
            };
    private final VideoPlayView.StateListener mVideoPlayViewListener =
            new VideoPlayView.StateListener() {

                @Override
                public void onProjectionChange(String type) {
                    if (!canHandleForegroundEvent()) {
                        Timber.d("VideoPlayView.StateListener: onProjectionChange cannot handle foreground event");
                        return;
                    }

                    Timber.d("VideoPlayView.StateListener: onProjectionChange type = " + type);

                    // Only MONO_EQUI_360 changes the UI here; other projection types are ignored.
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

                        // The play data is updated before the layout refresh and before the info
                        // fragment reads it.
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
                        // The tutorial check runs last, after the layout has been updated for the
                        // sphere mesh.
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
                    // A null or empty list leaves any earlier track lists and the menu button
                    // unchanged.
                    if (audioTracks != null && !audioTracks.isEmpty()) {
                        mVideoAudioTrackCodes = audioTracks;
                        // The language list always has one more entry than the codes list, because
                        // the first entry is "original audio". This keeps radio ids aligned with
                        // the code indexes plus one.
                        mVideoAudioTrackLanguages = new ArrayList<>();
                        mVideoAudioTrackLanguages.add(mResources.getString(R.string.original_audio));
                        LanguageUtil.getInstance().fillLanguagesListByCodes(mVideoAudioTrackCodes,
                                mVideoAudioTrackLanguages);
                        mIsAudioTrack = true;
                        // The menu button is animated in only if it is not yet visible, so a
                        // second track list does not restart the animation.
                        if (mMenuBtn != null && mMenuBtn.getVisibility() != View.VISIBLE) {
                            mMenuBtn.startAnimation(new MenuBtnAnimation());
                        }
                        Timber.d("Selecting audio track " + (mSelectedAudioTrack - 1));
                        // The stored selection is re-applied whenever tracks are reported, so a
                        // choice made earlier survives a new track list. Track index -1 is passed
                        // while nothing has been chosen.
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
                        // The leading "do not show" entry puts every language one place after its
                        // code, matching the id - 1 lookup in the change listener.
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
                        // The last subtitle choice is re-applied to the newly found tracks.
                        ExoPlayerGlueWrapper.INSTANCE.setSubtitleTrack(mSelectedSubtitle - 1);
                    }
                }

                @Override
                public void onCues(List<Cue> cues) {
                    // cues is used without a null check, so callers must pass a list that may be
                    // empty but is never null.
                    Timber.d("VideoPlayView.StateListener: onCues size = " + cues.size());
                    if (subtitleView != null) {
                        subtitleView.setCues(cues);
                    }
                }

                @Override
                public void onBandwidthTestError(Throwable cause) {
                    // An exception is logged only when the cause, the play data and the player
                    // control are all present, since the position comes from the control.
                    if (cause != null && videoPlayData != null && mediaPlayerControl != null) {
                        long position = mediaPlayerControl.getCurrentPosition();
                        AnalyticsUtil.INSTANCE.logException(videoPlayData, position, cause.getMessage(),
                                Log.getStackTraceString(cause));
                    }
                }
            };

    public BaseVideoPlayerFragment() {
    }

}
