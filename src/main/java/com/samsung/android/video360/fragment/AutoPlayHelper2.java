/*
 * Drives the end-of-video overlay that counts down to auto play the next video (or replay the
 * current one) and lets the user choose next, previous, replay or cancel. doSetVideos binds the
 * views from the container and stores the three VideoPlayData slots. startCountdown then runs a 10
 * s CountdownTimerWrapper whose ticks fill the progress bar. A timeout, a button click or a card
 * swipe all end in fadeOutAndNotify, which fades the container and posts an AutoPlayEvent on the
 * Otto bus; pending comment edits in CommentEditModeMgr stop or bounce back each of these paths.
 * setVideos or setLoopOneVideo must run before startCountdown, and onDestroy nulls the container
 * so that later countdown starts and fade callbacks return early.
 */
package com.samsung.android.video360.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.CountdownTimerWrapper;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Has auto play UI for Video2
 *
 */

public class AutoPlayHelper2 implements CountdownTimerWrapper.Listener, View.OnClickListener {


    /**
     * Static, so every instance shares these sizes and each constructor overwrites them for the
     * current display; the static layout helpers read them and see zeros until one helper has been
     * built.
     */
    private static int CARD_WIDTH_PORTRAIT, CARD_WIDTH_LANDSCAPE;
    private static int CARD_HEIGHT_PORTRAIT, CARD_HEIGHT_LANDSCAPE;
    /**
     * Negative pixel margins derived from the margin fraction; with a positive fraction the card
     * is pushed partly past the parent edge it is aligned to.
     */
    private static int CARD_HORIZONTAL_MARGIN_PORTRAIT, CARD_HORIZONTAL_MARGIN_LANDSCAPE;

    // Countdown timer stuff
    private final long COUNTDOWNTIME_MS = 10000L;
    /**
     * 10000 ms in total with a tick every 100 ms gives about 100 onTick calls per countdown.
     */
    private final int COUNTDOWN_INTERVAL_MS = 100;
    /**
     * Lowest opacity the current-video overlay may reach while a card is dragged, see
     * animateAlpha.
     */
    private final float INITIAL_ALPHA = 0.3f;
    private final float ALPHA_OPAQUE = 1.0f;
    private final float ALPHA_TRANSPARENT = 0.0f;

    private View container;
    private View mRepeatVideoBtnContainer;
    private View mCurrentVideoOverlay;
    /**
     * Kept as a field because animateAlpha reuses it to work out the card's resting x position.
     */
    private float mCardMarginFraction;
    private ImageButton mRepeatCurrentBtn;
    private ImageView mVideoCard;
    private TextView mVideoTitle;
    private ImageButton mNextVideoBtn;
    private ImageButton mPrevVideoBtn;
    private Button mCancelBtn;
    protected ProgressBar mRepeatCountdownProgress;
    private FragmentActivity mActivity;
    /**
     * Read from the progress bar in doSetVideos; onTick divides by it, so it has to be set before
     * a countdown ticks.
     */
    private int MAX_PROGRESS;

    private VideoPlayData mCurrentVideo;
    private VideoPlayData mNextVideo;
    private VideoPlayData mPreviousVideo;
    /**
     * Selects REPEAT_CURRENT instead of PLAY_NEXT when the countdown or the tick path finishes.
     */
    private boolean mLoopCurrentVideo;
    private Bus mEventBus;
    private VideoControlFlipper mVideoControlFlipper;
    /**
     * Created lazily by startCountdown and reused for later countdowns until onDestroy drops it.
     */
    private CountdownTimerWrapper mCountdownTimer;

    /**
     * Filled by the component inject call in the constructor; loads the next-video thumbnail in
     * initCard.
     */
    @Inject
    Picasso mPicasso;
    /**
     * Used by postAnalyticsUtil to resolve a channel id to its display name.
     */
    @Inject
    ChannelRepository channelRepository;

    private TextView countDownText;
    private int countDown;
    private int REPEAT_COUNT = 0;
    private Animation rotateAnimation;

    /**
     * @param event The bus auto play events are posted to
     */
    public AutoPlayHelper2(FragmentActivity activity, View container, Bus event) {
        mActivity = activity;
        this.container = container;
        mEventBus = event;
        mLoopCurrentVideo = false;
        // Injection runs before any setVideos call, so mPicasso is ready by the time initCard
        // loads a thumbnail.
        Video360Application.getApplication().getVideo360Component().inject(this);
        int width = DisplayHelper.getDisplayWidthPx();
        int height = DisplayHelper.getDisplayHeightPx();
        // The smaller display side is treated as the portrait width and the larger as the
        // landscape width, however the device is held right now.
        int portraitWidth = Math.min(width, height);
        int landscapeWidth = Math.max(width, height);
        // Portrait card height assumes a 16:9 frame: for a 1080 x 2220 display, portraitWidth is
        // 1080 and 1080 * 9 / 16.0 = 607.5, rounded up to 608.
        int portraitHeight = (int) Math.ceil(portraitWidth * 9 / 16.0);

        TypedValue value = new TypedValue();
        // The fraction is stored as a float dimen resource, so it is read through TypedValue and
        // getFloat.
        DisplayHelper.getResources().getValue(R.dimen.autoplay_card_size_fraction, value, true);
        float cardSizeFraction = value.getFloat();

        // With a fraction of 0.5 on that display, portrait width is 540, landscape width 1110 and
        // portrait height 304 (608 * 0.5).
        CARD_WIDTH_PORTRAIT = (int) (portraitWidth * cardSizeFraction);
        CARD_WIDTH_LANDSCAPE = (int) (landscapeWidth * cardSizeFraction);
        CARD_HEIGHT_PORTRAIT = (int) (portraitHeight * cardSizeFraction);
        // The landscape height reuses the portrait width, so the landscape card is as tall as the
        // portrait card is wide.
        CARD_HEIGHT_LANDSCAPE = CARD_WIDTH_PORTRAIT;

        DisplayHelper.getResources().getValue(R.dimen.autoplay_margin_fraction, value, true);
        mCardMarginFraction = value.getFloat();

        // The fraction is negated: 0.1 on a 1080 px portrait width gives -108 px.
        CARD_HORIZONTAL_MARGIN_PORTRAIT = (int) (portraitWidth * -mCardMarginFraction);
        CARD_HORIZONTAL_MARGIN_LANDSCAPE = (int) (landscapeWidth * -mCardMarginFraction);
    }

    /**
     * Optional; without a flipper initialLayout treats the layout as landscape.
     */
    public void setVideoControlFlipper(VideoControlFlipper vcf) {
        mVideoControlFlipper = vcf;
    }

    /**
     * Normal playlist mode: the countdown plays nextVideo; previousVideo or nextVideo may be null,
     * and the matching button is then hidden.
     */
    public void setVideos(VideoPlayData currentVideo,
                          VideoPlayData previousVideo,
                          VideoPlayData nextVideo) {
        doSetVideos(currentVideo, previousVideo, nextVideo, false);
    }


    /**
     * Loop mode keeps only the current video, and the countdown replays it.
     */
    public void setLoopOneVideo(VideoPlayData currentVideo) {
        Timber.d("setLoopOneVideo");
        doSetVideos(currentVideo, null, null, true);
    }

    /**
     * Looks up every view from the container on each call, so it still works after the layout is
     * re-inflated; it must run before startCountdown, which relies on the stored videos and
     * MAX_PROGRESS.
     */
    private void doSetVideos(VideoPlayData currentVideo,
                             VideoPlayData previousVideo,
                             VideoPlayData nextVideo,
                             boolean loopCurrentVideo) {
        mLoopCurrentVideo = loopCurrentVideo;
        mCurrentVideoOverlay = container.findViewById(R.id.current_video_overlay);
        mPrevVideoBtn = (ImageButton)container.findViewById(R.id.play_previous_btn);
        mNextVideoBtn = (ImageButton)container.findViewById(R.id.play_next_btn);
        mRepeatVideoBtnContainer = container.findViewById(R.id.repeat_btn_layout);
        mRepeatCurrentBtn = (ImageButton)container.findViewById(R.id.repeat_btn);
        mCancelBtn = (Button)container.findViewById(R.id.cancel_btn);
        mCancelBtn.setText(DisplayHelper.getResources().getString(R.string.cancel).toUpperCase());
        mVideoTitle = (TextView)container.findViewById(R.id.next_video_title);
        mVideoCard = (ImageView)container.findViewById(R.id.thumbnail);
        mRepeatCountdownProgress = (ProgressBar) container.findViewById(R.id.repeat_countdown_progressbar);

        // Clears the progress and hides prev/next before the rules below show again whatever
        // applies.
        resetViews();

        mCurrentVideo = currentVideo;
        mPreviousVideo = previousVideo;
        mNextVideo = nextVideo;
        // Taken after resetViews; the bar's maximum comes from its layout, not from this class.
        MAX_PROGRESS = mRepeatCountdownProgress.getMax();

        if (mPreviousVideo != null) {
            mPrevVideoBtn.setVisibility(View.VISIBLE);
            mPrevVideoBtn.setOnClickListener(this);
        } else {
            mPrevVideoBtn.setVisibility(View.INVISIBLE);
        }

        if (mNextVideo != null) {
            mNextVideoBtn.setOnClickListener(this);
            mNextVideoBtn.setVisibility(View.VISIBLE);
            mVideoCard.setVisibility(View.VISIBLE);
        } else {
            mNextVideoBtn.setVisibility(View.INVISIBLE);
            mVideoCard.setVisibility(View.INVISIBLE);
        }

        // A next video with a null name still gets its button shown, but no title and no thumbnail
        // load.
        if (mNextVideo != null && mNextVideo.getName() != null) {
            mVideoTitle.setText(mNextVideo.getName());
            initCard(mNextVideo, mPicasso, mVideoCard);
        } else {
            mVideoTitle.setText("");
        }

        // With a current video the overlay is in countdown mode: the large auto-play icon, a full
        // bar and cancel are shown, and prev/next are hidden again even if made visible above; the
        // cancel click reveals them later.
        if (mCurrentVideo != null) {
            mRepeatCurrentBtn.setOnClickListener(this);
            mCancelBtn.setOnClickListener(this);
            mRepeatVideoBtnContainer.setVisibility(View.VISIBLE);
            mRepeatCurrentBtn.setVisibility(View.VISIBLE);
            mRepeatCountdownProgress.setProgress(MAX_PROGRESS);
            mRepeatVideoBtnContainer.setAlpha(1.0f);
            mRepeatCurrentBtn.setImageResource(R.drawable.vr_control_btn_play_auto);
            // The size is switched here and in the cancel branch because the same button is the
            // play-now icon during a countdown and the smaller replay icon after cancel.
            mRepeatCurrentBtn.getLayoutParams().width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.autoplay_play_size);
            mRepeatCurrentBtn.getLayoutParams().height = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.autoplay_play_size);

            mNextVideoBtn.setVisibility(View.INVISIBLE);
            mPrevVideoBtn.setVisibility(View.INVISIBLE);

            mVideoTitle.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.VISIBLE);
            mRepeatCountdownProgress.setVisibility(View.VISIBLE);
        } else {
            mRepeatCurrentBtn.setVisibility(View.INVISIBLE);
            mCancelBtn.setVisibility(View.INVISIBLE);
        }

        if (mActivity != null) {
            // On the upload-info screen only the repeat button stays visible; the countdown is
            // stopped and every other control hidden.
            if (mActivity instanceof EditUploadInfoActivity) {
                cancelCountdown();
                mVideoCard.setVisibility(View.INVISIBLE);
                mCancelBtn.setVisibility(View.INVISIBLE);
                mVideoTitle.setVisibility(View.INVISIBLE);
                mPrevVideoBtn.setVisibility(View.INVISIBLE);
                mNextVideoBtn.setVisibility(View.INVISIBLE);
                mRepeatCountdownProgress.setVisibility(View.INVISIBLE);
            }
        }

        initialLayout();
    }

    /**
     * Only the progress and the prev/next buttons are reset; doSetVideos sets the other views
     * itself.
     */
    private void resetViews() {
        Timber.d("resetViews");
        mRepeatCountdownProgress.setProgress(0);
        mPrevVideoBtn.setVisibility(View.INVISIBLE);
        mNextVideoBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Treats the layout as portrait if the flipper reports a portrait flip or the configuration is
     * portrait; with no flipper the value stays false, and it is only logged.
     */
    void initialLayout() {
        boolean isPortrait = false;
        if (mVideoControlFlipper != null)
            isPortrait = (mVideoControlFlipper.isFlippedToPortrait() || (DisplayHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT));
        Timber.d("initialLayout displayRotation " + DisplayHelper.getDisplayRotation() + " isPortrait "+isPortrait);
    }

    /**
     * Sizes the overlay from the shared static card sizes; the overlay's parent must be a
     * LinearLayout or the cast throws, and a null view is ignored.
     */
    static void doInitialLayout(boolean isPortrait, View videoOverlay) {
        if (videoOverlay == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoOverlay.getLayoutParams();

        params.width = isPortrait ? CARD_WIDTH_PORTRAIT : CARD_WIDTH_LANDSCAPE;
        params.height = isPortrait ? CARD_HEIGHT_PORTRAIT : CARD_HEIGHT_LANDSCAPE;
        videoOverlay.setLayoutParams(params);
    }

    /**
     * PLAY_NEXT pins the card to the right edge with the negative right margin, PLAY_PREVIOUS to
     * the left edge with the negative left margin; any other action only re-applies the current
     * params. The card's parent must be a RelativeLayout.
     */
    static void initialRestoreCardLayoutParams(Video2Util.AutoPlayAction action, View videoCard, boolean isPortrait) {
        int horizontalMarginPx = isPortrait ? CARD_HORIZONTAL_MARGIN_PORTRAIT : CARD_HORIZONTAL_MARGIN_LANDSCAPE;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoCard.getLayoutParams();

        if (action == Video2Util.AutoPlayAction.PLAY_NEXT) {
            // The opposite alignment rule is removed first so that only one parent edge anchors
            // the card.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, horizontalMarginPx, 0);
        }
        else if (action == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(horizontalMarginPx, 0, 0, 0);
        }

        videoCard.setLayoutParams(layoutParams);
    }

    /**
     * Only logs; no layout is recomputed on a configuration change.
     */
    void onConfigChange(Configuration newConfig) {
        Timber.d("onConfigChange orientation "+newConfig.orientation);
    }

    /**
     * Works even when no timer was ever created, since cancelTimer checks for null; the bar is
     * refilled to its maximum.
     */
    void cancelCountdown() {
        Timber.d("cancelCountdown");
        cancelTimer();
       if(mRepeatCountdownProgress != null){
            mRepeatCountdownProgress.setProgress(MAX_PROGRESS);
        }
        if (mActivity != null) {
            // Only a VideoPlayerActivity host is told that the countdown ended; in fullscreen its
            // control-bar title and subtitle are shown again.
            if (mActivity instanceof VideoPlayerActivity) {
                BaseVideoPlayerFragment fragment = ((VideoPlayerActivity) mActivity).getFragment();
                if (fragment != null) {
                    if (((VideoPlayerActivity) mActivity).getIsFullScreen()) {
                        fragment.setControlBarTitleSubtitleVisible(true);
                    }
                    fragment.setIsCountdownProcessing(false);
                }
            }
        }
    }

    /**
     * Start countdown
     */
    void startCountdown() {
        // Normal mode needs a next video and loop mode needs a current video; otherwise no
        // countdown starts.
        if (!mLoopCurrentVideo && mNextVideo == null) {
            Timber.e("startCountDown nextVideo is null. Not starting countdown.");
            return;
        }
        if (mLoopCurrentVideo && mCurrentVideo == null) {
            Timber.e("startCountDown loop current video is null. Not starting countdown.");
            return;
        }
        // container is null after onDestroy.
        if (container == null){
            return;
        }
        // Opacity is restored because an earlier fadeOutAndNotify left the container at alpha 0
        // and GONE.
        container.setAlpha(ALPHA_OPAQUE);
        container.setVisibility(View.VISIBLE);

        if (mCountdownTimer == null) {
            mCountdownTimer = new CountdownTimerWrapper(COUNTDOWNTIME_MS, COUNTDOWN_INTERVAL_MS, this);
        }

        // The same wrapper is started again on each countdown; it is only recreated after
        // onDestroy has cleared it.
        mCountdownTimer.start();
        if (mActivity != null) {
            if (mActivity instanceof EditUploadInfoActivity) {
                return;
            }
            // Any host that is not an EditUploadInfoActivity is cast to VideoPlayerActivity, so
            // another activity type would throw ClassCastException here.
            BaseVideoPlayerFragment fragment = ((VideoPlayerActivity)mActivity).getFragment();
            if (fragment != null) {
                fragment.setIsCountdownProcessing(true);
            }
        }
    }

    /**
     * Timer  Expired
     */
    @Override
    public void onTimeout() {
        // Unsaved comment edits stop the auto play: the countdown is cancelled and no event is
        // posted.
        if (CommentEditModeMgr.INSTANCE.isChangesWasMade()) {
            cancelCountdown();
        } else {
            // The bar is filled directly, and the fade is started once by the explicit call below.
            if (mRepeatCountdownProgress != null) {
                mRepeatCountdownProgress.setProgress(100);
            }
            // Loop mode replays the current video; otherwise the next video is played.
            Video2Util.AutoPlayAction action = (mLoopCurrentVideo ?
                    Video2Util.AutoPlayAction.REPEAT_CURRENT : Video2Util.AutoPlayAction.PLAY_NEXT);
            VideoPlayData videoData = action == Video2Util.AutoPlayAction.REPEAT_CURRENT ? mCurrentVideo : mNextVideo;
            if(videoData != null){
                AnalyticsUtil.INSTANCE.logVideoAutoPlay(Video2Util.getAnalyticsVideoId(videoData), videoData.getChannelId());
                // && binds tighter than ||, so analytics are posted for a null source type or for
                // one that is neither DLNA nor GALLERY, which skips local sources; the same test
                // guards every postAnalyticsUtil call in onClick.
                if ((videoData.getMediaSourceType() == null)
                        || !(MediaSourceType.DLNA.equals(videoData.getMediaSourceType()))
                        && !(MediaSourceType.GALLERY.equals(videoData.getMediaSourceType()))) {
                    postAnalyticsUtil(videoData, AnalyticsUtil.PathName.TIME_OUT);
                }
            }
            fadeOutAndNotify(action);

        }
    }

    @Override
    public void onTick(long msUntilFinished) {
        // Elapsed time divided by the bar maximum: with a maximum of 100 and 7500 ms left, (10000
        // - 7500) / 100 = 25. The cast applies to the difference before the integer division.
        int progress = (int) (COUNTDOWNTIME_MS - msUntilFinished)/MAX_PROGRESS;
        setCountdownProgress(progress);
    }

    private void setCountDownText() {
        if (countDownText == null) {
            return;
        }
        countDownText.setText(String.valueOf(countDown));
    }

    /**
     * Ignores calls made before the views are bound; reaching exactly 100 also starts the fade, so
     * either this path or onTimeout can end the countdown.
     */
    private void setCountdownProgress(int progress) {
        if (mRepeatCountdownProgress == null){
            return;
        }
        mRepeatCountdownProgress.setProgress(progress);
        if (progress == 100) {
            fadeOutAndNotify(mLoopCurrentVideo ? Video2Util.AutoPlayAction.REPEAT_CURRENT : Video2Util.AutoPlayAction.PLAY_NEXT);
        }
    }

    private void cancelTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
    }

    /**
     * Reads the container directly, so it is only meaningful before onDestroy clears it.
     */
    public boolean isAutoPlayHelperVisible() {
        return (container.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        boolean next = false;
        // Each case checks for unsaved comment edits before acting, and every path that plays
        // something goes through fadeOutAndNotify.
        switch (v.getId()) {
            case R.id.cancel_btn:
                // A missing view means the overlay was never bound or was already torn down, so
                // the click is ignored.
                if (mRepeatCurrentBtn == null || mNextVideoBtn == null || mVideoCard == null || mVideoTitle == null || mCancelBtn == null || mRepeatCountdownProgress == null) {
                    return;
                }
                // A true result means a discard dialog was shown for pending comment edits, and
                // this click does nothing more.
                if(CommentEditModeMgr.INSTANCE.showDiscardCommentDialog(v, mActivity)) {
                    return;
                }
                cancelCountdown();
                // After cancel, the play-now button becomes a smaller replay button, and prev/next
                // appear only for the videos that exist.
                mRepeatCurrentBtn.setImageResource(R.drawable.vr_control_btn_replay);
                mRepeatCurrentBtn.getLayoutParams().width = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.autoplay_repeat_size);
                mRepeatCurrentBtn.getLayoutParams().height = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.autoplay_repeat_size);

                mNextVideoBtn.setVisibility(mNextVideo == null ? View.INVISIBLE : View.VISIBLE);
                mPrevVideoBtn.setVisibility(mPreviousVideo == null ? View.INVISIBLE : View.VISIBLE);

                mVideoCard.setVisibility(View.INVISIBLE);
                mVideoTitle.setVisibility(View.INVISIBLE);
                mCancelBtn.setVisibility(View.INVISIBLE);
                mRepeatCountdownProgress.setVisibility(View.INVISIBLE);

                if (mActivity != null) {
                    if (!(mActivity instanceof EditUploadInfoActivity)) {
                        // Same cast rule as in startCountdown: any host other than the upload
                        // screen is taken to be a VideoPlayerActivity.
                        BaseVideoPlayerFragment fragment = ((VideoPlayerActivity)mActivity).getFragment();
                        if (fragment != null) {
                            fragment.hideControlBar2();
                        }
                    }
                }
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.CANCEL, AnalyticsUtil.PathName.NONE,"", "","next_video","");
                break;
            case R.id.repeat_btn:
                if (mCancelBtn == null) {
                   return;
                }
                if(CommentEditModeMgr.INSTANCE.showDiscardCommentDialog(v, mActivity)) {
                    return;
                }
                // A visible cancel button means the countdown screen is up, so this button means
                // play now: the next video if one exists, otherwise the current one. After cancel
                // it is a plain replay button.
                if (mCancelBtn.getVisibility() == View.VISIBLE) {
                    next = mNextVideo != null;
                    VideoPlayData video = next ? mNextVideo : mCurrentVideo;
                    if(video != null && ((video.getMediaSourceType() == null)
                            || !(MediaSourceType.DLNA.equals(video.getMediaSourceType()))
                            && !(MediaSourceType.GALLERY.equals(video.getMediaSourceType())))){
                        postAnalyticsUtil(video, next ? AnalyticsUtil.PathName.PREV_NEXT : AnalyticsUtil.PathName.REPLAY);
                    }
                   fadeOutAndNotify(next ? Video2Util.AutoPlayAction.PLAY_NEXT : Video2Util.AutoPlayAction.REPEAT_CURRENT);
                    // This break skips the replay path below, which applies only once the
                    // countdown has been cancelled.
                    break;
                } else if (mCurrentVideo != null && ((mCurrentVideo.getMediaSourceType() == null)
                        || !(MediaSourceType.DLNA.equals(mCurrentVideo.getMediaSourceType()))
                        && !(MediaSourceType.GALLERY.equals(mCurrentVideo.getMediaSourceType())))){
                   postAnalyticsUtil(mCurrentVideo, AnalyticsUtil.PathName.REPLAY);
                }
                fadeOutAndNotify(Video2Util.AutoPlayAction.REPEAT_CURRENT);
                break;
            case R.id.play_next_btn:
                if(CommentEditModeMgr.INSTANCE.showDiscardCommentDialog(v, mActivity)) {
                    return;
                }
                if(mNextVideo != null && ((mNextVideo.getMediaSourceType() == null)
                        || !(MediaSourceType.DLNA.equals(mNextVideo.getMediaSourceType()))
                        && !(MediaSourceType.GALLERY.equals(mNextVideo.getMediaSourceType())))){
                    postAnalyticsUtil(mNextVideo, AnalyticsUtil.PathName.PREV_NEXT);
                    AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.NEXT);
                }
                fadeOutAndNotify(Video2Util.AutoPlayAction.PLAY_NEXT);
                break;
            case R.id.play_previous_btn:
                if(CommentEditModeMgr.INSTANCE.showDiscardCommentDialog(v, mActivity)) {
                    return;
                }
                if(mPreviousVideo != null && ((mPreviousVideo.getMediaSourceType() == null)
                        || !(MediaSourceType.DLNA.equals(mPreviousVideo.getMediaSourceType()))
                        && !(MediaSourceType.GALLERY.equals(mPreviousVideo.getMediaSourceType())))){
                    postAnalyticsUtil(mPreviousVideo, AnalyticsUtil.PathName.PREV_NEXT);
                    AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.PREV);
                }
                fadeOutAndNotify(Video2Util.AutoPlayAction.PLAY_PREVIOUS);
                break;
            default:
                Timber.e("onClick unhandled view "+v.getId());
        }
    }

    /**
     * Drag handler for a card. The card follows the finger horizontally while the surrounding
     * controls fade with its position, and on release it either carries out the card's action or
     * springs back.
     */
    private class CardXMover implements View.OnTouchListener {
        private float mDx;
        private float mDy;
        private float mOriginalX;
        private float mOriginalY;
        private boolean mHaveOriginalCardCoordinates = false;
        Video2Util.AutoPlayAction mCardAction; // Which card is this mover assigned to?
        private boolean mSwipeFromRight; // If not, we dismiss the card by moving to the left.

        /**
         * Only a PLAY_NEXT card is dismissed by dragging from the right side towards the left;
         * every other action uses the left-to-right direction.
         */
        public CardXMover(Video2Util.AutoPlayAction cardAction) {
            mCardAction = cardAction;
            if (mCardAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
                mSwipeFromRight = true;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDx = view.getX() - motionEvent.getRawX(); // How far away from left of view did we touch?

                    // The original position is captured once per gesture and cleared on ACTION_UP,
                    // so the spring-back target is where the card sat when it was touched.
                    if (!mHaveOriginalCardCoordinates) {
                        mOriginalX = view.getX();
                        mOriginalY = view.getY();
                        mHaveOriginalCardCoordinates = true;
                    }

                    // Touching a card stops the auto-play countdown.
                    cancelCountdown();
                    break;
                case MotionEvent.ACTION_MOVE: // Move card where finger has been moved.
                    // y stays at its current value, so the card moves only horizontally; a
                    // duration of 0 makes it follow the finger without lag.
                    view.animate().x(motionEvent.getRawX() + mDx).y(view.getY()).setDuration(0).start();
                    animateAlpha(motionEvent.getRawX() + mDx, mSwipeFromRight, view);
                    break;
                case MotionEvent.ACTION_UP: // Here's our gesture action:
                    if (isPastCutOffPoint(view, motionEvent)) { // Past cutoff point, go with the gesture.

                        // With unsaved comment edits, a swipe past the cutoff is treated like a
                        // short one, and the card springs back.
                        if (!CommentEditModeMgr.INSTANCE.isChangesWasMade()) {
                            fadeOutAndNotify(mCardAction, mOriginalX, mOriginalY, view);
                        } else {
                            view.animate().x(mOriginalX).y(mOriginalY).setDuration(500).start();
                            animateAlpha(mOriginalX, mSwipeFromRight, view);
                        }
                    } else { // Did not reach cutoff point, reset card to original coords
                        view.animate().x(mOriginalX).y(mOriginalY).setDuration(500).start();
                        animateAlpha(mOriginalX, mSwipeFromRight, view);
                    }
                    mHaveOriginalCardCoordinates = false;
                    break;
                default:
                    return false; // event not handled
            }

            return true; // event handled
        } // end onTouch

        /**
         * For a 1080 px parent, a right-side card passes once its left edge is at or below 360,
         * and a left-side card once its right edge reaches 720; containerWidth / 3 * 2 rounds down
         * first, so a 1000 px parent gives 666.
         */
        private boolean isPastCutOffPoint(View view, MotionEvent motionEvent) {
            int currentLeftPosition = (int) (motionEvent.getRawX() + mDx); // Where is the left edge right now?
            int containerWidth = getParentWidth(view);

            if (mSwipeFromRight) {
                return currentLeftPosition <= containerWidth / 3;
            } else {
                int currentRightPosition = currentLeftPosition + view.getWidth();

                return currentRightPosition >= containerWidth / 3 * 2;
            }
        }

    } //end of CardXMover class

    /**
     * Maps the card's x position to an alpha for the prev/next buttons, and the inverse opacity
     * for the current-video overlay, floored at INITIAL_ALPHA; it returns early until the buttons
     * are bound.
     */
    private void animateAlpha(float cardCurrentX, boolean swipeFromRight, View card) {
        if (mNextVideoBtn == null || mRepeatCurrentBtn == null || mPrevVideoBtn == null || mCancelBtn == null) {
            return;
        }
        float alpha = 0;
        int cardWidth = card.getWidth();
        int parentWidth = getParentWidth(card);
        int parentThird = parentWidth / 3;
        // Resting left edge of a right-pinned card, margin included: a parent of 1080, a card of
        // 540 and a fraction of 0.1 give 1080 - (540 - 108) = 648.
        int originalReadjustedX = parentWidth - (cardWidth - (int)(parentWidth*mCardMarginFraction)); // Include right margin

        if (swipeFromRight) { // Controls appear as card appears over bottom-right controls
            if (cardCurrentX < parentThird) {
                alpha = ALPHA_TRANSPARENT;
            } else {
                // With that card at x 504 and a third of 360: (504 - 360) / (648 - 360) = 0.5, so
                // the buttons are half visible and the overlay opacity is 0.5.
                alpha = Math.abs((cardCurrentX - parentThird) / (originalReadjustedX - parentThird));
            }
        } else { // Controls appear as card appears over bottom-left controls
            int parentTwoThird = parentWidth * 2 / 3;
            float cardCurrentRightX = cardCurrentX + cardWidth;

            if (cardCurrentRightX > parentTwoThird) {
                alpha = ALPHA_TRANSPARENT;
            } else {
                // A 540 px card whose right edge is at 540 in a 1080 px parent gives 1 - (540 -
                // 360) / (720 - 360) = 0.5.
                alpha = Math.abs(1.0f - (cardCurrentRightX - parentThird) / (parentTwoThird - parentThird));
            }
        }
        mPrevVideoBtn.animate().alpha(alpha).setDuration(0);
        mNextVideoBtn.animate().alpha(alpha).setDuration(0);

        // Overlay opacity is the complement of the button alpha; at alpha 1 it would be 0, and it
        // is raised to 0.3.
        float currentOpacity = ALPHA_OPAQUE - alpha;

        if (currentOpacity < INITIAL_ALPHA) {
            currentOpacity = INITIAL_ALPHA;
        }
        // mCurrentVideoOverlay is bound by doSetVideos, which must have run before any drag.
        mCurrentVideoOverlay.animate().alpha(currentOpacity).setDuration(0);
    }

    /**
     * Assumes the parent is a View; the drag cutoffs and alpha ranges are all measured against
     * this width.
     */
    private int getParentWidth(View view) {
        return ((View)view.getParent()).getWidth();
    }

    /**
     * Shared end point for timeout, tick completion and button clicks. It cancels the countdown,
     * fades the container out over 500 ms, then posts the event for the chosen video and hides the
     * container.
     */
    private void fadeOutAndNotify(final Video2Util.AutoPlayAction action) {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            if (mActivity != null) {
                // The fragment's countdown flag is cleared only when a timer was ever created.
                if (!(mActivity instanceof EditUploadInfoActivity)) {
                    BaseVideoPlayerFragment fragment = ((VideoPlayerActivity) mActivity).getFragment();
                    if (fragment != null) {
                        fragment.setIsCountdownProcessing(false);
                    }
                }
            }
        }

        if (container != null) {
            container.animate().alpha(ALPHA_TRANSPARENT).setDuration(500).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The end action runs after the fade; if onDestroy cleared the
                            // container meanwhile, nothing is posted.
                            if ((container == null) || (mEventBus == null)) {
                                return;
                            }
                            // A missing target video means no event is posted, but the container
                            // is still hidden.
                            if (action == Video2Util.AutoPlayAction.PLAY_NEXT) {
                                if (mNextVideo != null) {
                                    mEventBus.post(new AutoPlayEvent(mNextVideo, action));
                                }
                            } else if (action == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
                                if (mPreviousVideo != null) {
                                    mEventBus.post(new AutoPlayEvent(mPreviousVideo, action));
                                }
                            } else if (action == Video2Util.AutoPlayAction.REPEAT_CURRENT) {
                                if (mCurrentVideo != null) {
                                    // The seek time is reset to 0 so a repeat starts from the
                                    // beginning rather than the stored position.
                                    mCurrentVideo.setSeekTimeSeconds(0);
                                    mEventBus.post(new AutoPlayEvent(mCurrentVideo, action));
                                }
                            }
                            if (container != null) {
                                // GONE rather than INVISIBLE; startCountdown makes the container
                                // visible and opaque again.
                                container.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Swipe variant: the card is put back at its pre-drag coordinates, and the container is hidden
     * before the event is posted, so the card sits in place the next time the overlay shows.
     * Unlike the other overload, it does not reset the seek time for a repeat or clear the
     * fragment's countdown flag.
     */
    private void fadeOutAndNotify(final Video2Util.AutoPlayAction action, final float origX,
                                  final float origY, final View card) {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
        if (container != null) {
            container.animate().alpha(ALPHA_TRANSPARENT).setDuration(500).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if ((container == null) || (mEventBus == null)) {
                                return;
                            }
                            if (card != null) {
                                card.setX(origX);
                                card.setY(origY);
                            }
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                            if (action == Video2Util.AutoPlayAction.PLAY_NEXT) {
                                if (mNextVideo != null) {
                                    mEventBus.post(new AutoPlayEvent(mNextVideo, action));
                                }
                            } else if (action == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
                                if (mPreviousVideo != null) {
                                    mEventBus.post(new AutoPlayEvent(mPreviousVideo, action));
                                }
                            } else if (action == Video2Util.AutoPlayAction.REPEAT_CURRENT) {
                                if (mCurrentVideo != null) {
                                    mEventBus.post(new AutoPlayEvent(mCurrentVideo, action));
                                }
                            }
                        }
                    }).start();
        }
    }

    /**
     * Called by doSetVideos only for a next video that has a name; card must be an ImageView.
     */
    private void initCard(VideoPlayData videoPlayData, Picasso picasso, View card) {

        if (videoPlayData == null) {
            return;
        }
        String thumbUri = videoPlayData.getThumbnailUri();
        ImageView videoThumbView = (ImageView)card;
        // A null or empty URI shows the error drawable and returns early, leaving the overlay
        // alpha unchanged.
        if (TextUtils.isEmpty(thumbUri)) {
            videoThumbView.setImageResource(R.drawable.vr_ic_error);
            Timber.e("initCard: thumbnailUri isEmpty, getAuthorId = " + videoPlayData.getAuthorId() + ", VideoId = " + videoPlayData.getVideoId());
            return;
        }
        picasso.load(thumbUri).placeholder(R.drawable.video_placeholder)
                .priority(Picasso.Priority.HIGH)
                .into(videoThumbView);

        // Puts the overlay back at full opacity after any dimming left by an earlier drag in
        // animateAlpha.
        mCurrentVideoOverlay.setAlpha(ALPHA_OPAQUE);
    }

    public View getView() {
        return container;
    }

    /**
     * Detaches the click listeners so late clicks no longer reach this helper; with the container
     * null, startCountdown and pending fade end actions return early without posting.
     */
    public void onDestroy() {
        Timber.d("onDestroy");
        cancelTimer();
        mCountdownTimer = null;
        if (mRepeatCurrentBtn != null) {
            mRepeatCurrentBtn.setOnClickListener(null);
            mRepeatCurrentBtn = null;
        }
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(null);
            mCancelBtn = null;
        }
        if (mPrevVideoBtn != null) {
            mPrevVideoBtn.setOnClickListener(null);
            mPrevVideoBtn = null;
        }
        if (mNextVideoBtn != null) {
            mNextVideoBtn.setOnClickListener(null);
            mNextVideoBtn = null;
        }
        mVideoCard = null;
        container = null;
        mVideoControlFlipper = null;
    }

    /**
     * Looks up the channel by id and logs a video start only when the video, channel id, channel,
     * channel name and title are all present; any missing value skips logging. previousPath
     * records the route that led to the video, such as timeout, next/previous or replay.
     */
    private void postAnalyticsUtil(VideoPlayData videoPlayData, AnalyticsUtil.PathName previousPath) {
        String channelId = videoPlayData == null ? null : videoPlayData.getChannelId();
        Channel channel = channelId == null ? null :channelRepository.getChannel(channelId);
        String channelName = channel == null ? null :channel.getDisplayName();
        String videoTitle = videoPlayData == null ? null :videoPlayData.getName();
        if (videoPlayData != null && channelId != null && channel != null && channelName != null && channelRepository != null && videoTitle != null) {
            String videoId = Video2Util.getAnalyticsVideoId(videoPlayData);
            AnalyticsUtil.INSTANCE.logVideoStart(videoId, videoTitle, previousPath, channelName, channelId);
        }
    }
}
