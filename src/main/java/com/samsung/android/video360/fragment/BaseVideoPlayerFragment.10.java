package com.samsung.android.video360.fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.event.GyroChangedEvent;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.receiver.AudioAccessoryReceiver;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MaxHeightScrollView;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shared player base for the video screens. On view creation it picks the video to play, sets up
 * the play view and renderer, and wires the like, dislike, share and watch later buttons. It also
 * builds the audio track and subtitle pickers and handles previous/next auto play.
 */
public abstract class BaseVideoPlayerFragment extends BaseSupportFragment {

    /**
     * Static, so the orientation lock is shared by every instance and outlives any single
     * fragment. Popups and dismiss handlers read it to decide whether to hide the system bars.
     */
    protected static boolean mIsLockedOrientation = false;
    protected VideoPlayData videoPlayData;
    protected Video2 mVideo;
    protected VideoControlsTouchListener videoControlsTouchListener;

    protected boolean gyroOn;
    protected boolean touchOn;
    protected boolean controllerVisible;

    protected VideoPlayView mVideoPlayView;
    protected VideoPlayRenderer mRenderer;

    private boolean mDismissingAudioTrackPopup;
    private boolean mDismissingSubtitlePopup;
    protected boolean mIsPlayingTrailer;
    private List<VideoPlayData> mVideoList;
    private int mSelectedSubtitle;
    private int mSelectedAudioTrack;
    private List<String> mVideoSubtitleLanguages;
    private List<String> mVideoAudioTrackLanguages;
    private Api21PopupWindow mSubtitleLanguagePopup;
    private Api21PopupWindow mAudioTrackLanguagePopup;
    private Runnable mDismissSubtitlePopupRunnable;
    private Runnable mDismissAudioTrackPopupRunnable;
    private int navigationMode;
    private BroadcastReceiver audioAccessoryReceiver;
    private IntentFilter audioAccessoryFilter;
    private long savedPlaybackPosition;
    private long savedPlaybackDuration;

    private boolean mInRetailMode;
    private VideoPlayerState mPlayerState;
    private boolean mGyroOn;
    private boolean mTouchOn;
    private Resources mResources;
    private boolean navigatingY;
    private boolean navigatingX;
    private float mScaleFactor;
    @Inject ServiceVideoRepository mServiceVideoRepository;

    @Nullable @BindView(R.id.toggle_lock_orientation_layout) public ViewSwitcher toggleLockOrientationLayout;
    @BindView(R.id.playpauseflip) ViewFlipper playPauseFlip;
    @BindView(R.id.back_btn) ImageView backBtn;
    @BindView(R.id.compassflip) ViewSwitcher gyroFlip;
    @BindView(R.id.button_vrmodetoggle) ImageButton vrToggleBtn;

    @BindView(R.id.time) TextView totalTime;
    @BindView(R.id.time_current) TextView currentTime;

    @BindView(R.id.like_layout) protected LinearLayout mLikesLayout;
    @BindView(R.id.dislike_layout) protected LinearLayout mDislikesLayout;
    @BindView(R.id.share_layout) protected LinearLayout mShareLayout;
    @BindView(R.id.watch_later_layout) protected LinearLayout mWatchLaterLayout;

    boolean uploadMode;
    protected AutoPlayHelper2 mAutoPlayHelper;
    private MaxHeightScrollView mSubtitleScrollView;
    private MaxHeightScrollView mAudioTrackScrollView;
    private EventHandler mEventHandler;

    private final VideoPlayView.StateListener mVideoPlayViewListener;

    private final RadioGroup.OnCheckedChangeListener mSubtitleLanguageChangeListener;

    private final RadioGroup.OnCheckedChangeListener mAudioLanguageChangeListener;

    private PopupWindow.OnDismissListener mAudioLanguageDismissListener;

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        Timber.d("onViewCreated");
        super.onViewCreated(view, bundle);
        mEventHandler = new EventHandler();
        // Registered before any other setup so events posted later in this method, such as the
        // gyro change, reach the handler.
        eventBus.register(mEventHandler);
        if (videoPlayData != null) {
            // mVideo stays null when there is no play data. All of the trailer/feature branching
            // below is then skipped.
            mVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);
        }

        mIsPlayingTrailer = false;
        if (mVideo != null) {
            // An unpaid premium video the user does not own plays its trailer stream, not the full
            // video. This path assumes getTrailerVideo() is non-null for such content.
            if (mVideo.isPremiumContent() && !mVideo.isPremiumContentPaid() && !mVideo.isOwner()) {
                String trailerUrl = mVideo.getTrailerVideo().getStreamingUrl();
                videoPlayData.setUri(trailerUrl);
                mIsPlayingTrailer = true;
            } else if (mVideo.getFeatureVideo() != null) {
                // When the shown video has a feature video, the feature becomes mVideo and new
                // play data is built from it. The URI still comes from the original video's
                // stream. Keeping the old reference is what lets that URL be read after mVideo is
                // replaced.
                Video2 tempVid = mVideo;
                mVideo = mVideo.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo);
                String featureUrl = tempVid.getStreamingUrl();
                videoPlayData.setUri(featureUrl);
                mIsPlayingTrailer = true;
            }
        }
        // init() runs only after videoPlayData and mVideo have their final values, because the
        // code below uses both.
        init();

        // The time labels are filled from saved values so a recreated view shows the last position
        // before playback reports again.
        currentTime.setText(UiUtils.stringForTime(savedPlaybackPosition));
        totalTime.setText(UiUtils.stringForTime(savedPlaybackDuration));
        doSetNextPrevBtns();


        /*
         * Video render init
         */
        if (mVideoPlayView == null) {
            // Set only when not already present, so a view and renderer set elsewhere earlier are
            // kept.
            mVideoPlayView = (VideoPlayView) view.findViewById(R.id.videoplayview);
        }
        if (mRenderer == null) {
            mRenderer = mVideoPlayView.getRenderer();

        }

        // Must follow the trailer/feature swap above, otherwise the play view would get the stale
        // play data.
        mVideoPlayView.setVideoPlayData(videoPlayData);
        mVideoPlayView.setStateListener(mVideoPlayViewListener);

        /**
         * General touch
         */
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch on the root view goes to the controls listener and is always
                        // consumed. Views underneath never see it unless they handle it first.
                        videoControlsTouchListener.handleOnTouch(v, event);
                        return true;
                    }
                });

        // headset and bluetooth connection changes

        audioAccessoryFilter = new IntentFilter(android.content.Intent.ACTION_HEADSET_PLUG);
        // The headset-plug action plus the Bluetooth adapter connection-state action. The receiver
        // turns both into events on eventBus. This method only builds the receiver and filter;
        // registering them is left to other code.
        audioAccessoryFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        audioAccessoryReceiver = new AudioAccessoryReceiver(eventBus);

        if (mInRetailMode) {
            // In retail mode navigationMode selects the input: 0 is touch only, 1 is gyro only, 2
            // is both. Any other value turns both off. Outside retail mode the user's stored
            // preferences decide.
            mGyroOn = (navigationMode == 1) || (navigationMode == 2);

            mTouchOn = (navigationMode == 0) || (navigationMode == 2);
        } else {
            mGyroOn = CustomPreferenceManager.gyroOn();
            mTouchOn = CustomPreferenceManager.touchOn();
        }
        onGyroStateChanged(mGyroOn);

        // Upload mode hides the navigation and mode controls. toggleLockOrientationLayout is
        // @Nullable, so this path assumes the layout contains it.
        if (this.uploadMode) {
            setControlBarTitleSubtitleInvisible(false);
            backBtn.setVisibility(View.GONE);
            vrToggleBtn.setVisibility(View.GONE);
            toggleLockOrientationLayout.setVisibility(View.GONE);
            gyroFlip.setVisibility(View.GONE);
        }

        lockOrientation(mIsLockedOrientation, mInRetailMode);
        // Broadcasts the initial gyro/touch state so listeners start in sync with this screen.
        postEvent(new GyroChangedEvent(mGyroOn, mTouchOn));

        // auto center, seek reset
        onSeekEvent(0, 0, 3, false);

        final View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*
                     * Video controller
                     */
                if (!canHandleEvent()) {
                    return;
                }
                if (controllerVisible) {
                    long timeout;
                    // Keeps the controller up. With no auto-play helper and the video playing, it
                    // hides again after 2000 ms. Otherwise a timeout of 0 is passed.
                    if (mAutoPlayHelper == null && mPlayerState == VideoPlayerState.PLAYING) {
                        timeout = 2000L;
                    } else {
                        timeout = 0;
                    }
                    showVideoController(timeout);

                    switch (v.getId()) {
                        // base buttons
                        case R.id.share_layout:

                            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.VIDEOPLAYERINFO);
                            if (mVideo != null && canHandleEvent() && canHandleForegroundEvent()) {
                                ApplicationUtil.shareAction(getContext(), new ShareEvent(mVideo.getViewUrl(), mVideo.getName(), ShareEvent.EVENT_TYPE.SHARE_VIDEO));
                                AnalyticsUtil.INSTANCE.logShareIntentSelected(mVideo.getId(), mVideo.getName());
                            }
                            break;

                        // base buttons
                        case R.id.watch_later_layout:
                            if (SyncSignInState.INSTANCE.isSignedIn()) {
                                onWatchLaterViewClicked();
                            } else {
                                // Signed-out users are sent to sign-in with request code 5.
                                // onWatchLaterViewClicked() is not called here.
                                startActivityForResult(new Intent(getActivity(),
                                        SignInActivity.class).putExtra("Path", AnalyticsUtil.PathName.VIDEO.getPath()),
                                        5);
                            }
                            break;

                        default:
                            // Like and dislike need a signed-in user. When signed out, a sign-in
                            // request event is posted instead, but only if eventBus exists.
                            if (SyncSignInState.INSTANCE.isSignedIn()) {
                                if (v.getId() == R.id.like_layout) {
                                    AnalyticsUtil.ButtonName name = AnalyticsUtil.ButtonName.LIKE;
                                    AnalyticsUtil.INSTANCE.logButton(name, null, null, null, name.name(), null);
                                    voteForVideoOnServer(true);
                                } else if (v.getId() == R.id.dislike_layout) {
                                    AnalyticsUtil.ButtonName name = AnalyticsUtil.ButtonName.DISLIKE;
                                    AnalyticsUtil.INSTANCE.logButton(name, null, null, null, name.name(), null);
                                    voteForVideoOnServer(false);
                                }
                            } else if (eventBus != null) {
                                Timber.d("OnButtonAreaClick notify to show SignInActivity...");
                                eventBus.post(new UserNeedsToSignInEvent());
                            }
                            break;
                    }
                }
            }
        };
        mLikesLayout.setOnClickListener(buttonListener);
        mDislikesLayout.setOnClickListener(buttonListener);
        mShareLayout.setOnClickListener(buttonListener);
        mWatchLaterLayout.setOnClickListener(buttonListener);
    }

    protected void openAudioTrackLanguagePopup() {
        // No-op when no audio tracks are known or the popup is already showing, so repeated calls
        // never stack popups.
        if (mVideoAudioTrackLanguages == null) {
            return;
        }
        if ((mAudioTrackLanguagePopup != null) && mAudioTrackLanguagePopup.isShowing()) {
            return;
        }

        Timber.d("Opening audio track popup");

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.audiotracks_popup, null);

        mAudioTrackLanguagePopup = new Api21PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mAudioTrackLanguagePopup.setFocusable(true);
        mAudioTrackLanguagePopup.setTouchable(true);
        mAudioTrackLanguagePopup.setSplitTouchEnabled(false);
        // This listener is replaced by the one set below, so only the nav-bar handler runs on
        // dismiss.
        mAudioTrackLanguagePopup.setOnDismissListener(mAudioLanguageDismissListener);

        // The full-screen popup hides the system bars when the orientation is locked or the screen
        // is landscape, matching the player underneath. Dismissing it re-hides them under the same
        // condition.
        if (mIsLockedOrientation) {
            mAudioTrackLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAudioTrackLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        }
        mAudioTrackLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideNavAndStatusBar();
                } else if (mIsLockedOrientation) {
                    hideNavAndStatusBar();
                }
            }
        });
        mAudioTrackScrollView = (MaxHeightScrollView) popupView.findViewById(R.id.scrollview);
        setScrollViewMaxHeight(mAudioTrackScrollView);

        RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radiogroup);

        for (int i = 0; i < mVideoAudioTrackLanguages.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            // Button ids equal list indexes, so the checked-change listener can map the checked id
            // straight back to a language index.
            button.setId(i);
            button.setText(mVideoAudioTrackLanguages.get(i));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog, null));
            } else {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog));
            }
            button.setButtonDrawable(R.drawable.sem_btn_radio_material_anim);
            // The typeface is applied only when creation returns non-null.
            Typeface typeface = Typeface.create("sec-roboto-light", Typeface.NORMAL);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            radioGroup.addView(button);
        }
        // Assumes mSelectedAudioTrack is a valid index into the list. Otherwise getChildAt returns
        // null and setChecked throws.
        RadioButton btn = (RadioButton) radioGroup.getChildAt(mSelectedAudioTrack);
        btn.setChecked(true);

        // The listener is attached after the initial check, so restoring the current selection
        // does not fire a change.
        radioGroup.setOnCheckedChangeListener(mAudioLanguageChangeListener);

        View releaseBtn = popupView.findViewById(R.id.cancel_btn);

        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is posted to the handler, not done inline. The flag is set at once so
                // other code can see a dismissal is pending.
                handler.post(mDismissAudioTrackPopupRunnable);
                mDismissingAudioTrackPopup = true;
            }
        });

        if (mIsLockedOrientation) {
            setPopupWindowRotation(mAudioTrackLanguagePopup);
        } else {
            setPopupWindowRotation(mAudioTrackLanguagePopup, 0);
        }

        // The pending-dismiss flag is cleared just before showing, so each new popup starts out
        // not dismissing.
        mDismissingAudioTrackPopup = false;
        mAudioTrackLanguagePopup.showAtLocation(playPauseFlip, Gravity.CENTER, 0, 0);

        // window dimmed
        mAudioTrackLanguagePopup.dimBackgroundWindows(0.5f);
    }

    protected void openSubtitleLanguagePopup() {
        // Mirrors openAudioTrackLanguagePopup for subtitles. The same no-op conditions,
        // index-as-id mapping and selection index assumption apply.
        if (mVideoSubtitleLanguages == null) {
            return;
        }
        if ((mSubtitleLanguagePopup != null) && mSubtitleLanguagePopup.isShowing()) {
            return;
        }

        Timber.d("Opening subtitles popup");

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.subtitles_popup, null);

        mSubtitleLanguagePopup = new Api21PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mSubtitleLanguagePopup.setFocusable(true);
        mSubtitleLanguagePopup.setTouchable(true);
        mSubtitleLanguagePopup.setSplitTouchEnabled(false);
        if (mIsLockedOrientation) {
            mSubtitleLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mSubtitleLanguagePopup.getContentView().setSystemUiVisibility(mUiHideNavAndStatusOptions);
        }
        mSubtitleLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideNavAndStatusBar();
                } else if (mIsLockedOrientation) {
                    hideNavAndStatusBar();
                }
            }
        });
        mSubtitleScrollView = (MaxHeightScrollView) popupView.findViewById(R.id.scrollview);
        setScrollViewMaxHeight(mSubtitleScrollView);

        RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radiogroup);

        for (int i = 0; i < mVideoSubtitleLanguages.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(i);
            button.setText(mVideoSubtitleLanguages.get(i));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog, null));
            } else {
                button.setTextColor(getResources().getColor(R.color.text_color_dialog));
            }
            button.setButtonDrawable(R.drawable.sem_btn_radio_material_anim);
            Typeface typeface = Typeface.create("sec-roboto-light", Typeface.NORMAL);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            radioGroup.addView(button);
        }
        // Assumes mSelectedSubtitle is within the list bounds.
        RadioButton btn = (RadioButton) radioGroup.getChildAt(mSelectedSubtitle);
        btn.setChecked(true);

        radioGroup.setOnCheckedChangeListener(mSubtitleLanguageChangeListener);

        View releaseBtn = popupView.findViewById(R.id.cancel_btn);

        releaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(mDismissSubtitlePopupRunnable);
                mDismissingSubtitlePopup = true;
            }
        });

        if (mIsLockedOrientation) {
            setPopupWindowRotation(mSubtitleLanguagePopup);
        } else {
            setPopupWindowRotation(mSubtitleLanguagePopup, 0);
        }

        mDismissingSubtitlePopup = false;
        mSubtitleLanguagePopup.showAtLocation(playPauseFlip, Gravity.CENTER, 0, 0);

        // window dimmed
        mSubtitleLanguagePopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Looks up the next or previous entry in mVideoList relative to playedVideoId. The layout is
     * updated and the event and analytics path are posted only when a video is found. Returns
     * false for any other action or when there is no neighbour.
     */
    protected boolean postAutoPlayEvent(String playedVideoId, Video2Util.AutoPlayAction playAction, boolean buttonPressed) {
        VideoPlayData playData = null;
        AnalyticsUtil.PathName autoPlayVideoId = null;
        if (playAction == Video2Util.AutoPlayAction.PLAY_NEXT) {
            playData = Video2Util.getNextVideo(playedVideoId, mVideoList);
            autoPlayVideoId = AnalyticsUtil.PathName.NEXT;
        } else if (playAction == Video2Util.AutoPlayAction.PLAY_PREVIOUS) {
            playData = Video2Util.getPreviousVideo(playedVideoId, mVideoList);
            autoPlayVideoId = AnalyticsUtil.PathName.PREV;
        } else {
            Timber.w("postAutoPlayEvent: no implementation for action " + playAction);
        }

        if (playData != null && autoPlayVideoId != null) {
            setOnAirLayout(playData);

            postEvent(new AutoPlayEvent(playData, playAction, buttonPressed));

            postAnalyticsUtilCurrentPath(playData, AnalyticsUtil.PathName.PREV_NEXT, autoPlayVideoId);
            return true;
        } else {
            // This log labels playedVideoId as autoPlayVideoId.
            Timber.w("postAutoPlayEvent problem: playData = " + playData + "; autoPlayVideoId = " + playedVideoId + "; playAction = " + playAction);
            return false;
        }
    }

    /*
     * seek
     */

    public void resetView(boolean headTrakcingcehckbox) {

        // A seek-end callback fires only when no axis navigation is in progress.
        if (!navigatingY && !navigatingX) {
            onSeekingEventEnded(true);
        }
        // Centers both seek bars at half their configured maximum. For example, a maximum of 100
        // gives 50. Integer division rounds an odd maximum down.
        setXProgress(mResources.getInteger(R.integer.x_seek_maximum) / 2);
        setYProgress(mResources.getInteger(R.integer.y_seek_maximum) / 2);
        setXSeekProgress();
        setYSeekProgress();

        mScaleFactor = 0.0f;
        // The renderer is reset only when both the view and the renderer exist. The seek bar reset
        // above happens either way.
        if (mVideoPlayView != null && mRenderer != null) {
            mRenderer.resetView(headTrakcingcehckbox);
        }
    }

}
