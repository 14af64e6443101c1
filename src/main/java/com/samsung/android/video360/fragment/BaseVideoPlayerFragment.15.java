package com.samsung.android.video360.fragment;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.VideoPlayView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment extends BaseSupportFragment  {
    protected VideoPlayView mVideoPlayView;
    protected MediaPlayerControl mediaPlayerControl;
    private long mPlayCmdIssuedTimeMillis;
    @Inject
    ServiceVideoRepository mServiceVideoRepository;
    @BindView(R.id.subtitles)
    SubtitleView subtitleView;
    private boolean mDragging;
    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;
    private VideoPlayerState mPlayerState;
    protected VideoPlayData videoPlayData;
    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    private float mScaleFactor = 0.0F;
    private ValueAnimator mValueAnimator;
    private VideoPlayerState savedPlayerState;
    private boolean isActiveCall = false;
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
            // Shrinks the button width linearly from full size to 0 over the animation; the end
            // listener then hides it so it takes no layout space.
            mMenuBtn.getLayoutParams().width = (int) (width * (1 - interpolatedTime));
            mMenuBtn.requestLayout();
        }
    }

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

        /**
         * The four combined checks each require the lock to be on; an unlocked state matches none
         * of them, whatever the orientation and fullscreen flags say.
         */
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


    private enum WholeThingDragState {
        DRAG_NONE,
        DRAG_SWIPING,
        DRAG_FLINGING
    }


    private class MediaPlayerControlImpl implements MediaPlayerControl
    {
        @Override
        public long getCurrentPosition() {
            // Every method here tolerates a missing view, returning 0, false, an empty array,
            // UNKNOWN, UNDEFINED or null rather than failing.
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

            // Requires both a view and play data; with either missing nothing is reset and false
            // is returned.
            if (mVideoPlayView != null && videoPlayData != null) {
                retval = true;
                // The position is captured before destroy, since the view is rebuilt and would
                // otherwise restart from zero.
                long currentPosition = mVideoPlayView.getCurrentPosition();
                mVideoPlayView.destroy(false);
                // Both saved and current states are cleared so no stale state from the destroyed
                // player is restored onto the fresh one.
                savedPlayerState = VideoPlayerState.UNDEFINED;
                mPlayerState = VideoPlayerState.UNDEFINED;
                mVideoPlayView.setVideoPlayData(videoPlayData);
                mVideoPlayView.initialize();
                mediaPlayerControl.seekTo(currentPosition);
            }

            return retval;
        }

        @Override
        public boolean startPrevious() {
            Timber.d("startPrevioius:");
            // Clears subtitle cues before switching videos so text from the current video is not
            // left on screen.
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
            // During an active call playback is refused with a toast and false is returned, even
            // if a view exists.
            if (isActiveCall) {
                Toast360.makeText(getActivity(), R.string.active_call_playback_error, Toast.LENGTH_SHORT).show();
            } else if (mVideoPlayView != null) {
                // Calling start while already playing reports success without calling play again,
                // so no duplicate play analytics event is logged.
                if (mVideoPlayView.getPlayerState() != VideoPlayerState.PLAYING) {
                    retval = mVideoPlayView.play();
                    if(retval == true) {
                        long currentPosition = mediaPlayerControl.getCurrentPosition();
                        AnalyticsUtil.PathName storedPath = AnalyticsUtil.INSTANCE.getCurrentPath();
                        Timber.d("Analytics VideoPlay video = " + videoPlayData.getName() + ", path = " + storedPath);

                        // For referrer-based entry the video URI is logged as the source instead
                        // of the path purpose; a null path is logged as NONE.
                        if(AnalyticsUtil.PathName.REFERRER.equals(storedPath)) {
                            Timber.d("Analytics VideoPlay uri = " + videoPlayData.getUri());
                            AnalyticsUtil.INSTANCE.logVideoPlay(videoPlayData, currentPosition, videoPlayData.getUri());
                        } else {
                            AnalyticsUtil.INSTANCE.logVideoPlay(videoPlayData, currentPosition, storedPath == null ? AnalyticsUtil.PathName.NONE.getPath() : AnalyticsUtil.INSTANCE.getPurpose(storedPath));
                        }

                        // Records when a successful play command was issued; only set when play
                        // returned true.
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
                // Pausing an already paused player reports success without a second pause
                // analytics event.
                if (mVideoPlayView.getPlayerState() != VideoPlayerState.PAUSED) {
                    retval = mVideoPlayView.pause();
                    if (retval) {
                        AnalyticsUtil.INSTANCE.logVideoPause(Video2Util.getAnalyticsVideoId(videoPlayData));
                    }
                } else {
                    retval = true;
                }
            }
            return retval;
        }

        @Override
        public void seekTo(long location) {
            // A seek during an active call is refused only when the fragment can take foreground
            // events; otherwise it goes through to the view.
            if (canHandleForegroundEvent() && isActiveCall) {
                Toast360.makeText(getActivity(), R.string.active_call_playback_error, Toast.LENGTH_SHORT).show();
            } else if (mVideoPlayView != null) {
                // The seek is logged only if the view accepted it.
                if (mVideoPlayView.seekTo(location)) {
                    AnalyticsUtil.INSTANCE.logSeekTo(Video2Util.getAnalyticsVideoId(videoPlayData), Long.toString(location));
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
                // State and position are read before destroy because destroy tears the player
                // down; reading them afterwards would no longer reflect what was watched.
                VideoPlayerState currentPlayerState = getPlayerState();

                long totalPlayTime = mediaPlayerControl.getCurrentPosition();

                long timeWatched = mVideoPlayView.destroy(isActivityDestroyed);

                // Exit analytics are only sent when playback actually got going; any other state,
                // including UNDEFINED, logs nothing.
                switch (currentPlayerState) {
                    case PLAYING:
                    case PAUSED:
                    case PLAY_COMPLETE: {
                        if (timeWatched >= 0) {
                            // Converts milliseconds watched to whole seconds, rounding half up:
                            // 1499 ms gives 1, 1500 ms gives 2. A negative value from destroy
                            // means nothing is logged.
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


    private static class CustomHandler extends Handler {
        private final WeakReference<BaseVideoPlayerFragment> mWeekPlayerFragment;
        public CustomHandler(BaseVideoPlayerFragment baseVideoPlayerFragment) {
            mWeekPlayerFragment = new WeakReference<>(baseVideoPlayerFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the fragment weakly so queued delayed messages do not keep a
            // finished fragment alive; once it has been collected, pending messages are dropped.
            BaseVideoPlayerFragment baseVideoPlayer = mWeekPlayerFragment.get();
            if(baseVideoPlayer == null) {
                return;
            }

            switch(msg.what) {
                case 2: {
                    // Progress is only refreshed while the fragment can take events and is
                    // resumed, so a tick arriving after pause quietly ends the loop.
                    if (baseVideoPlayer.canHandleEvent() && baseVideoPlayer.isBaseFragmentResumed()) {
                        if (baseVideoPlayer.mediaPlayerControl != null) {
                            long currentPosition = baseVideoPlayer.setProgress();
                            // The tick only re-arms itself while playing and not dragging; once it
                            // stops, nothing in this handler restarts it, so whoever resumes play
                            // or ends a drag must post message 2 again.
                            if (!baseVideoPlayer.mDragging && baseVideoPlayer.mediaPlayerControl.getPlayerState() == VideoPlayerState.PLAYING) {
                                msg = obtainMessage(2);
                                // Reschedules so the next tick lands on a whole-second boundary of
                                // playback position, at least 500 ms away. Example: position 12300
                                // gives 700 ms; position 12700 gives 300 ms, which is raised to
                                // 1300 ms, so updates never come closer than half a second apart.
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
            // Double tap toggles zoom: from any non-zero scale it animates back to 0, taking time
            // in proportion to the distance (scale 0.5 gives 250 ms); from 0 it animates to -1
            // over the full 500 ms.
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
                    // If the fragment can no longer take foreground events mid-animation, the
                    // animator cancels itself instead of touching views.
                    if(canHandleForegroundEvent()) {
                        float scaleFactor = (float) animation.getAnimatedValue();

                        // mScaleFactor is only committed at the end values 0 and -1, so
                        // intermediate animated values drive the view without being stored; a
                        // pinch during the animation starts from the last committed value.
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
            // A pinch-out (detector factor above 1) makes the delta negative and lowers
            // mScaleFactor; e.g. factor 1.2 gives delta -0.25. The result is clamped to the range
            // -1 to 1.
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

    private class MenuBtnAnimation extends Animation {
        int width = getResources().getDimensionPixelSize(R.dimen.videoplayer_lock_btn_size);
        MenuBtnAnimation() {
            setDuration(250);
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Width is forced to 0 before the button becomes visible so it grows from
                    // nothing instead of flashing at full size for a frame.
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
            // Grows the width linearly from 0 to the lock button size as interpolatedTime goes
            // from 0 to 1.
            mMenuBtn.getLayoutParams().width = (int)(interpolatedTime * width);
            mMenuBtn.requestLayout();
        }
    }

}
