package com.samsung.android.video360.fragment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.reactions.ReactionType;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.Toast360;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base for the video player screens. It keeps the shared player controls, the watch-later and
 * like/dislike state, and the popups and tutorial layout that turn with the flipper rotation.
 */
public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {
    @BindView(R.id.touchflip)
    ViewSwitcher touchFlip;

    @BindView(R.id.compassflip)
    ViewSwitcher gyroFlip;

    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;

    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;

    @BindView(R.id.fov_indicator)
    View mFovIndicator;

    protected MediaPlayerControl mediaPlayerControl;
    protected VideoPlayData videoPlayData;

    /**
     * Shared by every instance because it is static; a rotation set by one player fragment is seen
     * by the next one. Read as 0, 90, 180 or 270 degrees; any other value counts as 0.
     */
    protected static int mFlipperRotation = 0;

    @BindView(R.id.button_vrmodetoggle)
    ImageButton vrToggleBtn;

    @BindView(R.id.menu_btn)
    ImageButton mMenuBtn;

    @BindView(R.id.mediacontroller_progress)
    SeekBar seekBar;

    @BindView(R.id.time)
    TextView totalTime;

    @BindView(R.id.time_current)
    TextView currentTime;

    @Nullable
    @BindView(R.id.live_icon)
    ImageView liveIcon;

    @BindView(R.id.prev) @Nullable
    ImageButton prevBtn;

    @BindView(R.id.next) @Nullable
    ImageButton nextBtn;

    @BindView(R.id.watch_later_layout)
    protected LinearLayout mWatchLaterLayout;

    @BindView(R.id.watch_later_btn)
    protected ViewSwitcher mWatchLaterButton;

    @BindView(R.id.like_btn)
    protected ViewSwitcher mLikesButton;

    @BindView(R.id.like)
    protected TextView mLikes;

    @BindView(R.id.dislike_btn)
    protected ViewSwitcher mDislikesButton;

    @BindView(R.id.dislike)
    protected TextView mDislikes;

    @Inject
    WatchLaterRepository mWatchLaterRepository;

    @Inject
    ChannelRepository channelRepository;

    boolean uploadMode;

    protected boolean isOnAir;

    protected boolean isLive;

    protected Video2 mVideo;

    @BindView(R.id.playpause_layout)
    LinearLayout playPauseLayout;

    @BindView(R.id.video_network_error_txt)
    TextView networkErrorTxt;

    private AudioManager mAudioManager;
    private Api21PopupWindow mFileMissingPopup;
    private Point mRealSize;
    private View mDialog1;
    private View mDialog2;

    private Reaction mSelectedReaction;
    private Reaction mPreviousUserReaction;

    @BindView(R.id.subtitles)
    SubtitleView subtitleView;

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    final ViewTreeObserver.OnGlobalLayoutListener firstTutorialLayoutListener;

    protected final Runnable hideXYSeekBarsRunnable;

    private void onScreenMeshTypeChanged() {
        Timber.e("onScreenMeshTypeChanged ->>> Unschedule hideControlBar");
        handler.removeCallbacks(hideXYSeekBarsRunnable);
        cancelHideVideoController();

        int visibility = View.VISIBLE;

        // A flat screen mesh has no view direction to steer, so the gyro switch, the X/Y seek bars
        // and the field-of-view indicator are hidden for it. Touch flip is hidden in every case.
        if(mediaPlayerControl.getScreenMeshType() == ScreenMeshType.FLAT) {
            visibility = View.GONE;
        }
        gyroFlip.setVisibility(visibility);
        touchFlip.setVisibility(View.GONE);
        xSeek.setVisibility(visibility);
        ySeek.setVisibility(visibility);
        mFovIndicator.setVisibility(visibility);
        // Rescheduling here is needed because the hide timer was cancelled above. The controller
        // is only hidden again when shouldKeepControls() is false.
        onSeekingEventEnded(!shouldKeepControls());
    }

    private void onSeekingEventEnded(boolean autoHide) {
        Timber.d("onSeekingEventEnded: ");
        cancelHideVideoController();
        if (autoHide) {
            // Hides the controller after 3000 ms, which is 3 seconds.
            hideVideoController(3000L);
        }
    }

    private void onWatchLaterViewClicked() {
        if (mVideo == null) {
            return;
        }
        if(SyncSignInState.INSTANCE.isSignedIn()) {
            // The switcher is flipped at once, before the repository call finishes, but only for a
            // signed-in user. setWatchLaterIcon() in the callback then sets the child that matches
            // the stored state.
            mWatchLaterButton.showNext();
        }

        if (mWatchLaterRepository.contains(mVideo.getId())) {
            mWatchLaterRepository.removeVideo(mVideo, new Runnable() {
                @Override
                public void run() {
                    setWatchLaterIcon();
                    // mVideo is read into a local, because the field may have been cleared by the
                    // time the callback runs.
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
                    if (video != null) {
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

    private void openFileMissingPopup() {
        // While the popup is showing, a second request is ignored, so the same dialog is not
        // stacked twice.
        if (mFileMissingPopup != null && mFileMissingPopup.isShowing()) {
            return;
        }
        Timber.d("Opening file missing popup");
        String mHeading = getResources().getString(R.string.file_missing_heading);
        String mMsg = getResources().getString(R.string.file_missing_message);
        OneButtonDialog.newInstance(mHeading, mMsg, R.string.ok, null).show(getFragmentManager(), "FILEMISSING");
    }

    private void openNetworkErrorPopup() {
        NetworkMonitor.INSTANCE.openNoNetworkDialog(getContext(), getFragmentManager(),
                new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                // Choosing OK in the no-network dialog tries playback again. Cancel does nothing.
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

    private void openPlaybackErrorPopup() {
        String dialogHeading = getResources().getString(R.string.playback_error_heading);
        String dialogMsg = getResources().getString(R.string.playback_error_message);
        OneButtonDialog.newInstance(dialogHeading, dialogMsg, R.string.ok, null).show(getFragmentManager(), "PLAYBACK_ERROR");
    }


    private void postAnalyticsUtilCurrentPath(VideoPlayData videoPlayData, AnalyticsUtil.PathName startPath, AnalyticsUtil.PathName nextPath) {
        String channelId = this.videoPlayData != null ? this.videoPlayData.getChannelId() : null;
        // The guard below needs both the field and the parameter to be non-null, so the channel
        // comes from the parameter's channel id and channelId from the field.
        Channel channel = channelId == null ? null :channelRepository.getChannel(videoPlayData.getChannelId());
        String channelName = channel != null ? channel.getDisplayName() : null;

        // No start event is logged for DLNA or gallery sources, nor when the channel, its display
        // name, the name or either play data is missing. Because && binds tighter than ||, only
        // the media type test is grouped with its null check.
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

        // The guard has already proved the channel exists, so this branch is taken every time it
        // is reached. The NONE path branch is never taken.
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
        // The current path changes only when a start event was logged; the early return skips it.
        AnalyticsUtil.INSTANCE.setCurrentPath(nextPath);

    }

    private void requestAudioFocus() {
        Timber.d("requestAudioFocus()");
        int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // A failed request is only logged; playback goes on without audio focus.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Timber.w("fail when get AudioFocus_GAIN. may be during call");
        }
    }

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
        // The listener is added every time this runs, and it fires after the new width has been
        // laid out.
        mDialog1.getViewTreeObserver().addOnGlobalLayoutListener(firstTutorialLayoutListener);
    }

    private void resizeSecondTutorial() {
        View dialog2 = mDialog2;
        if (dialog2 == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = dialog2.getLayoutParams();
        // The tutorial width is applied only in portrait. In other orientations the current params
        // are set back unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int tutorialWidth = DisplayHelper.getTutorialWidth();
            Timber.d("VideoPlayerTutorialSecond resize() tutorialWidth = " + tutorialWidth);
            layoutParams.width = tutorialWidth;
        }
        mDialog2.setLayoutParams(layoutParams);
    }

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

    private void setPlayPauseLayoutTranslation(float ratio) {
        FragmentActivity mActivity = getActivity();
        if (null != mActivity && mActivity instanceof VideoPlayerActivity) {
            // The shift is the layout's top times (ratio - 1). For example, top 400 and ratio 0.75
            // give -100, which moves the layout up. A ratio of 1 leaves it in place. The shift
            // applies only inside VideoPlayerActivity.
            float diff = playPauseLayout.getTop() * (ratio - 1);
            playPauseLayout.setTranslationY(diff);
            // The network error text gets the same shift, so it stays lined up with the play/pause
            // controls.
            networkErrorTxt.setTranslationY(diff);
        }
    }

    private void setPopupWindowRotation(Api21PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        float rotation = 0f;
        // The popup turns the other way from the flipper for 90 and 270, so 90 gives -90 and 270
        // gives 90. 180 stays 180, and any other value gives 0.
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

    private void setSubtitleRotation() {
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            // At 90 or 270 the view is sized with width and height swapped, then moved so its
            // centre meets the screen centre before it turns. For example, a real size of
            // 1080x1920 gives width 1920 and height 1080. Then X is 540 - 960 = -420 and Y is 960
            // - 540 = 420. Integer division rounds the halves of odd sizes down.
            if (mFlipperRotation == 90) {
                subtitleView.getLayoutParams().height = mRealSize.x;
                int subtitleWidth = subtitleView.getLayoutParams().width = mRealSize.y;
                subtitleView.setTranslationY(subtitleWidth / 2 - mRealSize.x / 2);
                subtitleView.setTranslationX(mRealSize.x / 2 - mRealSize.y / 2);
                // With a duration of 0 the rotation is applied at once, with no visible animation.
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
    
    private void setTopControlBarButtonsVisibility(boolean show) {
        // Upload mode and flat meshes never show the field-of-view indicator. It is made INVISIBLE
        // rather than GONE, so it still keeps its space in the layout.
        boolean fovIndicatorVisible = show
                && !uploadMode
                && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT;

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        String mAmbientKey = getString(R.string.settings_app_auto_play_key);
        // autoPlay is read here but never used below.
        boolean autoPlay = preference.getBoolean(mAmbientKey, false);
        mFovIndicator.setVisibility(fovIndicatorVisible ? View.VISIBLE : View.INVISIBLE);

        if (show) {
            setMenuBtn();
            setVRToggleBtnVisibility();
        } else {
            mMenuBtn.setVisibility(View.GONE);
            vrToggleBtn.setVisibility(View.GONE);
        }

        // This step overrides what was chosen above. The menu button is hidden for DLNA and
        // gallery sources and shown for every other source, even when show is false.
        if(videoPlayData.getMediaSourceType()
                == MediaSourceType.DLNA
                || videoPlayData.getMediaSourceType()
                == MediaSourceType.GALLERY){
            mMenuBtn.setVisibility(View.GONE);
        } else {
            mMenuBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setWatchLaterIcon() {
        if (mVideo == null || mWatchLaterRepository == null || mWatchLaterButton == null) {
            return;
        }
        if (mWatchLaterRepository.contains(mVideo.getId())) {
            // The child is set only when it differs, so an unchanged icon is not redrawn. Child 1
            // means saved and child 0 means not saved.
            if (mWatchLaterButton.getDisplayedChild() != 1) {
                mWatchLaterButton.setDisplayedChild(1);
            }
        } else {
            if (mWatchLaterButton.getDisplayedChild() != 0) {
                mWatchLaterButton.setDisplayedChild(0);
            }
        }
    }

    private void revertToPreviousReaction() {
        // Undoes a reaction after the server could not be reached. It needs both the selected and
        // the previous reaction. The toast below is shown even when nothing was reverted.
        if ((mSelectedReaction != null) && (mPreviousUserReaction != null) && (mVideo != null)) {
            Timber.d("revertToPreviousReaction " + mSelectedReaction + " -> " + mPreviousUserReaction);
            if (mSelectedReaction.getType() != ReactionType.DEFAULT) {
                // One is taken off the count taken from the selected reaction, to drop the user's
                // own vote. For example, a selected LIKE with count 11 sets likes to 10.
                long selectedCount = mSelectedReaction.getCount() - 1;
                if (mSelectedReaction.getType() == ReactionType.LIKE) {
                    mVideo.setLikesCount(selectedCount);
                } else {
                    mVideo.setDislikesCount(selectedCount);
                }
            }

            // set previously selected count
            if (mPreviousUserReaction.getType() != ReactionType.DEFAULT) {
                // The count stored for the previous reaction is written back as it is.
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
            // The video's own reaction is set to the restored one, so a later redraw shows the
            // same state.
            mVideo.setMineReaction(mSelectedReaction.getType().getServerReactionName());
            setLikesDislikes();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast360.makeText(activity, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
        }
    }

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

        // mSelectedReaction must be non-null here, because it is read without a check. Only one
        // switcher can show the selected child (1), and DEFAULT clears both.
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
}
