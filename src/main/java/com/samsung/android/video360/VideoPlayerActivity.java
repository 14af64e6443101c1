/*
 * Hosts a video player fragment above a draggable info panel. For non-flat videos in portrait,
 * vertical drags on the panel's handle resize the video between a minimum and a maximum height.
 * dispatchTouchEvent tracks the gesture in shared fields (first and previous Y, the expand and
 * tab-click flags), resizes live through changeViewPort and the panel's top margin, and on release
 * calls toggleFullScreen, which either snaps to the end state or runs VideoFragmentAnimation over
 * the same quantities. Screen heights are measured in onCreate and handle heights in onStart, so
 * layout math runs only after both. Event-bus subscribers handle author clicks, comment menus,
 * remote commands and player state, and in retail mode several of them finish the activity with a
 * result code.
 */
package com.samsung.android.video360;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.comments.Comment;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.comments.CommentItemMenuEvent;
import com.samsung.android.video360.comments.ConfirmDeleteCommentDialog;
import com.samsung.android.video360.comments.DiscardCommentChangesEvt;
import com.samsung.android.video360.event.RemoteCommandEvent;
import com.samsung.android.video360.event.VideoPlayerStateChangedEvent;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.fragment.BaseVideoPlayerFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag;
import com.samsung.android.video360.interpolator.SineInOut60;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.RemoteCommand;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.receiver.RemoteCommandsReceiver;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Implements ISystemWindowInsets by returning the top and bottom insets that the listener
 * installed in onCreate records; both stay -1 until insets are first dispatched.
 */
public class VideoPlayerActivity extends BaseVideoPlayerActivity implements VideoPlayerFragment.ISystemWindowInsets {

    //Maximum video height on the screen
    private int mMaxVideoHeight = 0;
    //If real screen height and max video height are not equal, there is a software navigation bar on the bottom.
    private int mRealScreenHeight = 0;
    //Height of special draggable area for dragging info Layout, solid height
    private int mInfoLayoutHandlerHeight = 0;
    //Height of space that contains VideoInfoFragment's Tabs
    private int mInfoLayoutTabsHeight = 0;
    //Handler height plus tabs height
    private int mWholeHandlerHeight = 0;
    //Minimum video height on the screen
    private int mMinVideoHeight = 0;
    //Whether the video occupies the full screen
    private boolean mIsFullScreen = true;
    /**
     * Set to the expand flag on each touch-down in the resize branch, read by
     * layoutChangeListener, and cleared at the end of every setInfoLayoutVisibility animation.
     */
    private boolean navBarShown = false;
    //To store system window inset values (status bar and navigation bar)
    private int mSystemWindowInsetTop = -1, mSystemWindowInsetBottom = -1;
    //Listener for calling videoplayerfragment's methods during ControllerView Showing/Hiding
    public final View.OnSystemUiVisibilityChangeListener layoutChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        // Compared for exact equality with the whole visibility value, so any other combination of
        // flags is ignored.
        private final int NAVIGATION_BAR_VISIBLE = 4;

        @Override
        public void onSystemUiVisibilityChange(int systemUiVisibility) {
            // The info panel is slid back into view only when that value matches and either the
            // player controls are showing or a drag has just revealed the navigation bar.
            if (systemUiVisibility == NAVIGATION_BAR_VISIBLE && (playerFragment.isControllerVisible() || navBarShown)) {
                setInfoLayoutVisibility(true);
            }
        }
    };
    //layout containers (parents)
    @BindView(R.id.videoplayview_layout)
    View mVideoPlayViewLayout;
    /**
     * Container of the info fragment. Its top plus the handler and tab heights is taken as the
     * current video height, and its top margin is the value the resize code drives.
     */
    private View infoLayout;
    //fragments
    private VideoInfoFragment infoFragment;
    /**
     * Found under the same fragment id in both layouts, so it is either the normal player fragment
     * or the retail-mode one, depending on the layout chosen in onCreate.
     */
    private BaseVideoPlayerFragment playerFragment;
    //variables for resizing/repositioning DynamicHeightVideoView and info_layout
    private float mFirstY = 0, mPreviousY = 0;
    /**
     * During a drag this is the candidate height for the current move. toggleFullScreen sets it to
     * the max or min height before animating, and the animation's end listener compares it with
     * mMaxVideoHeight to decide the final full-screen state.
     */
    private int mNewVideoHeight = 0;
    /**
     * Recomputed from the panel position on every dispatched touch event rather than kept across
     * events.
     */
    private int mCurrentVideoHeight = 0;
    /**
     * mIsExpandGesture holds from a touch-down inside the handle band until its release.
     * mTabClicked marks a touch-down on the tab header. mIgnoreTabClickedEvent stops onTabClick
     * from collapsing an already minimized video. mIsInfoAnimExecuting is set by the resize
     * animation and blocks hiding the panel while it runs.
     */
    private boolean mIsExpandGesture, mTabClicked, mIgnoreTabClickedEvent, mIsInfoAnimExecuting;
    /**
     * Built in onCreate and registered only in retail mode, in onResume, then unregistered in
     * onPause.
     */
    private BroadcastReceiver remoteCommandsReceiver;
    private IntentFilter remoteCommandsFilter;
    /**
     * Captured once in onCreate. It picks the layout there and the fragment cast in onNewIntent.
     */
    private boolean mRetailMode;

    private boolean initialCheckFailed() {
        final VideoPlayData videoPlayData = getIntent().getParcelableExtra(VIDEO2_PLAYDATA);
        if (videoPlayData == null) {
            return true;
        } else {
            Uri localUri = null;
            if (videoPlayData.getUri() != null) {
                localUri = Uri.parse(videoPlayData.getUri());
            }
            // Parsed whenever play data exists, before the local uri is checked.
            Uri contentUri = Uri.parse(videoPlayData.getContentUri());
            // Every non-empty local uri that gets past the nested file and channel test ends in
            // false, meaning playback may start.
            if (localUri != null && !localUri.toString().isEmpty()) {
                if ("file".equals(localUri.getScheme())) {
                    String channelId = videoPlayData.getChannelId();
                    if (channelId != null && channelId.startsWith("#gvr#")) {
                        Video360Application application = Video360Application.getApplication();
                        if (contentUri.getScheme() == null || application == null) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sees every touch before the views do. Tutorial overlays are handled first, then the portrait
     * resize gesture, then tab-click filtering, and the final return decides whether the child
     * views receive the event at all.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent pEvent) {
        // Looked up once per event, because both the touch-down hit test and the release handling
        // need it.
        View tabHeader = infoLayout.findViewById(R.id.tab_layout);
        // A press stops the controller from auto-hiding while the finger is down.
        if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
            playerFragment.cancelHideVideoController();
        } else if (MotionEvent.ACTION_UP == pEvent.getAction()) {
            playerFragment.getPlayerState();
        }
        // While the first tutorial shows, a press outside its bounds hides it. The event is then
        // passed straight to normal dispatch, so no resize gesture can start during this tutorial.
        if (playerFragment.isFirstVideoPlayerTutorialVisible()) {
            Rect playPauseButtonRect = playerFragment.getFirstTutorialBounds();
            Timber.d("Tutorial first rect = " + playPauseButtonRect.toString());
            boolean isTutorialTouched = playPauseButtonRect.contains((int) pEvent.getX(), (int) pEvent.getY());
            Timber.d("Tutorial first isTutorialTouched = " + isTutorialTouched);
            if (!isTutorialTouched && pEvent.getAction() == MotionEvent.ACTION_DOWN) {
                playerFragment.hideFirstTutorial();
            }
            return super.dispatchTouchEvent(pEvent);
        } else if (playerFragment.isSecondVideoPlayerTutorialVisible()) {
            Rect videoTutorialRect = playerFragment.getSecondTutorialBounds();
            Timber.d("Tutorial second rect = " + videoTutorialRect.toString());
            boolean isTutorialTouched = videoTutorialRect.contains((int) pEvent.getX(), (int) pEvent.getY());
            Timber.d("Tutorial second isTutorialTouched = " + isTutorialTouched);
            if (isTutorialTouched) {
                Rect closeButtonRect = playerFragment.getSecondTutorialCloseButtonBounds();
                boolean isCloseButtonTouched = closeButtonRect.contains((int) pEvent.getX(), (int) pEvent.getY());
                if (isCloseButtonTouched) {
                    return super.dispatchTouchEvent(pEvent);
                }
                return true;
            } else if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
                playerFragment.hideSecondTutorial();
            }
        }
        // This is the bottom of the tab strip on screen. For example, panel top 900 with handler
        // 40 and tabs 100 gives 1040.
        mCurrentVideoHeight = infoLayout.getTop() + mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight;
        VideoPlayData videoPlayData = playerFragment.getVideoPlayData();
        // Resizing is possible only when the device is not in landscape and the video is not flat.
        if (DisplayHelper.getOrientation() != Configuration.ORIENTATION_LANDSCAPE && videoPlayData != null &&
                (videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT)) {
            if (pEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mFirstY = mPreviousY = pEvent.getY();
                // The gap widens the grab band upward by a dimension resource, except while the
                // second tutorial is visible, when the band starts exactly at the panel.
                float gapForTouchEvent = playerFragment.isSecondVideoPlayerTutorialVisible() ? 0 :
                        getResources().getDimension(R.dimen.videoplayer_handler_touch_gap);

                // The drag starts only if the press falls between the panel top (less the gap,
                // shifted by half the panel's translation) and the tab strip bottom. With top 900,
                // translation 0, gap 30 and current height 1040, presses from Y 870 to 1040
                // qualify.
                mIsExpandGesture = (mFirstY >= (infoLayout.getTop() + infoLayout.getTranslationY() / 2 - gapForTouchEvent) &&
                        mFirstY <= (mCurrentVideoHeight + infoLayout.getTranslationY()));

                Rect tabHeaderRect = new Rect();
                // Uses the tab header's on-screen rect when it is visible and has height.
                // Otherwise it uses the parent of the title view. If neither is found the rect
                // stays empty and no tab click is recorded.
                if (tabHeader.getVisibility() != View.INVISIBLE && tabHeader.getLayoutParams().height != 0) {
                    tabHeader.getGlobalVisibleRect(tabHeaderRect);
                } else {
                    View playlistViewOnInfoLayout = findViewById(R.id.title);
                    ViewParent playlistLayout = playlistViewOnInfoLayout == null ? null : playlistViewOnInfoLayout.getParent();
                    if (playlistLayout != null && playlistLayout instanceof View) {
                        View playlistLayoutView = (View) playlistLayout;
                        playlistLayoutView.getGlobalVisibleRect(tabHeaderRect);
                    }
                }
                mTabClicked = tabHeaderRect.contains((int) pEvent.getX(), (int) pEvent.getY());
                // When the video is already minimized, the tab's own click must not trigger
                // another collapse; onTabClick consumes this flag.
                mIgnoreTabClickedEvent = !mIsFullScreen && mTabClicked;

                // Recording the drag start lets layoutChangeListener show the panel once the
                // navigation bar appears.
                this.navBarShown = mIsExpandGesture;
                if (navBarShown) {
                    playerFragment.showNavBar();
                }
            } else if (pEvent.getAction() == MotionEvent.ACTION_MOVE && mIsExpandGesture) {
                // The finger's movement since the last accepted move is added to the current
                // height. Because the panel margin and mPreviousY are updated together only on
                // accepted moves, the drag tracks the finger. For example, current 1040, previous
                // Y 1000 and Y 1050 give 1090.
                mNewVideoHeight = mCurrentVideoHeight + (int) (pEvent.getY() - mPreviousY);
                final float relativeMaxVideoHeight = mMaxVideoHeight;
                // Heights above the maximum or below the minimum plus the handler strip are
                // ignored, though the move is still consumed by the final return.
                if ((mNewVideoHeight <= relativeMaxVideoHeight) &&
                        (mNewVideoHeight >= (mMinVideoHeight + mInfoLayoutTabsHeight + mInfoLayoutHandlerHeight))) {
                    // The fraction runs from 0 at the minimum height to 1 at the maximum. For
                    // example, min 600, max 1800 and new 1200 give 0.5.
                    playerFragment.changeViewPort((mNewVideoHeight - mMinVideoHeight) /
                            (relativeMaxVideoHeight - mMinVideoHeight), mNewVideoHeight, 0);
                    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
                    // The top margin places the panel so that its tab strip ends exactly at the
                    // new height.
                    params.setMargins(0, mNewVideoHeight - (mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight), 0, 0);
                    // Shifts the video up by half its shortfall from the maximum, keeping it
                    // centred in the shrunken area. New 1200 with max 1800 gives -300.
                    mVideoPlayViewLayout.setTranslationY((mNewVideoHeight - mMaxVideoHeight) / 2f);
                    // Scales the play/pause control linearly from 0.75 at the minimum to 1.0 at
                    // the maximum. With the numbers above, 600/4800 + 0.75 = 0.875.
                    playerFragment.applyPlayPauseFlipperScale(((mNewVideoHeight - mMinVideoHeight) / (4f * (mMaxVideoHeight - mMinVideoHeight))) + 0.75f);
                    // The playlist follows at a reduced rate: its offset above the minimum strip
                    // position is divided by a pixel-size resource.
                    if (findViewById(R.id.playlist_wholelayout) != null) {
                        findViewById(R.id.playlist_wholelayout).setTranslationY(
                                (float) (mNewVideoHeight - mMinVideoHeight - mInfoLayoutTabsHeight - mInfoLayoutHandlerHeight)
                                        / getResources().getDimensionPixelSize(R.dimen.videoplayer_playlist_translation_y));
                    }
                    mVideoPlayViewLayout.requestLayout();
                    // Advancing only here keeps rejected moves from being lost from the next
                    // delta.
                    mPreviousY = pEvent.getY();
                }
            } else if (pEvent.getAction() == MotionEvent.ACTION_UP && mIsExpandGesture) {
                // The condition minimizes when the start Y is at or above the midpoint between min
                // and max. With min 600 and max 1800 the midpoint is 1200, so a tap at 1000
                // minimizes and a tap at 1500 maximizes. A drag of more than the resistance either
                // way overrides this.
                float resistance = getResources().getDimension(R.dimen.videoplayer_handler_hysteresis_delta);
                //if the gesture is dragged up beyond the hysteresis delta
                if ((mFirstY - mPreviousY > resistance) ||
                        //OR the gesture is not dragged down beyond it
                        (mPreviousY - mFirstY <= resistance &&
                                //AND the gesture started in the upper half of the route
                                (mMaxVideoHeight - mFirstY >= mFirstY - mMinVideoHeight))) {
                    //THEN we minimize
                    mIsFullScreen = false;
                } else {
                    //ELSE we maximize
                    mIsFullScreen = true;
                }
                // Animates to the decided state and ends the gesture, so later moves pass through
                // to the views again.
                toggleFullScreen(mIsFullScreen, true);
                mIsExpandGesture = false;
            }
        }
        // Runs on any release that began on the tab header, whether or not the resize branch ran.
        if (pEvent.getAction() == MotionEvent.ACTION_UP && mTabClicked) {
            // Half the resize resistance separates a tap from a drag. The cancel action keeps tab
            // views from treating a drag as a selection, and a tap on a hidden or zero-height
            // header collapses the video in portrait.
            final float resistance = (getResources().getDimension(R.dimen.videoplayer_handler_hysteresis_delta)) / 2;
            //if the gesture is not clicked enough, but dragged
            if (Math.abs(mFirstY - mPreviousY) > resistance) {
                //THEN we do not fire onTabSelected event
                pEvent.setAction(MotionEvent.ACTION_CANCEL);
            } else if (tabHeader.getVisibility() == View.INVISIBLE || tabHeader.getLayoutParams().height == 0) {
                if (DisplayHelper.getOrientation() != Configuration.ORIENTATION_LANDSCAPE)
                    toggleFullScreen(false, true);
            }
            mTabClicked = false;
        }
        // Moves during a resize are consumed so child views don't scroll. Every other event goes
        // to normal dispatch.
        return pEvent.getAction() == MotionEvent.ACTION_MOVE && mIsExpandGesture ? true : super.dispatchTouchEvent(pEvent);
    }

    public BaseVideoPlayerFragment getFragment() {
        return playerFragment;
    }

    //! Getters
    public VideoInfoFragment getInfoFragment() {
        return infoFragment;
    }

    public View getInfoLayout() {
        return infoLayout;
    }

    /**
     * Also read by other classes to choose layouts. The field is changed by gestures,
     * configuration changes, toggleFullScreen and the animation's end.
     */
    public boolean getIsFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Longer side of the usable display size measured in onCreate, independent of orientation.
     */
    public int getMaxVideoHeight() {
        return mMaxVideoHeight;
    }

    /**
     * Longer side of the real display, including system bars. A difference from getMaxVideoHeight
     * is treated in onStart as an on-screen navigation bar.
     */
    public int getRealScreenHeight() {
        return mRealScreenHeight;
    }

    @Override
    public int getSystemWindowInsetBottom() {
        return mSystemWindowInsetBottom;
    }

    @Override
    public int getSystemWindowInsetTop() {
        return mSystemWindowInsetTop;
    }

    /**
     * Handler height plus tabs height, set in onStart.
     */
    public int getWholeHandlerHeight() {
        return mWholeHandlerHeight;
    }

    /**
     * True from a touch-down inside the handle band until its release.
     */
    public boolean isExpandGestureProcessing() {
        return mIsExpandGesture;
    }

    @Subscribe
    public void onAuthorIconClicked(final AuthorSearchEvent event) {
        Timber.d("onAuthorSearchEvent");
        if (!canHandleForegroundEvent()) {
            return;
        }

        // Returns quietly when the service reachability check fails; the check is given the flags
        // false and true.
        if (!canReachSamsungVRService(false, true)) {
            return;
        }

        if (!canHandleNetworkEvent() && isBaseActivityResumed()) {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    onAuthorIconClicked(event);
                }

                @Override
                public void onCancelClicked() {

                }
            });
        } else {
            Intent intent = new Intent(this, CreatorActivity.class);
            // The creator screen receives the author id under "authorId" and the analytics path
            // under "Path".
            intent.putExtra("authorId", event.mAuthorId);

            // Creator details are opened from video player info, so analytics use the info path.
            intent.putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!canHandleForegroundEvent()) {
            return;
        }
        if (Video360Application.getApplication().isRetailMode()) {
            setResult(RESULT_BACK_KEY);
            finish();

        } else if (SyncSignInState.INSTANCE.isSignedIn()
                && CommentEditModeMgr.INSTANCE.isBusy() && CommentEditModeMgr.INSTANCE.isChangesWasMade()) {
            CommentEditModeMgr.INSTANCE.showDiscardCommentDialog(null, this);
        } else if (getWindow().getDecorView().findViewById(R.id.playing_video_menu_whole_layout) != null) {
            playerFragment.dismissMenuPopup();
        } else {
            Timber.d("onBackPressed: Resetting Proximity Context class name");
            ProximitySensorReceiver.resetContext(this);
            /** Reset the current analytics path */
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.VIDEO);
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onCommentItemMenuClicked(CommentItemMenuEvent evt) {

        Timber.d("onCommentItemMenuEvent");
        if (!canHandleEvent()) {
            return;
        }
        Timber.d("onCommentItemMenuClicked action " + evt.mMenuAction);

        if (evt.mMenuAction == Comment.CommentMenuAction.DELETE && evt.mItem != null) {
            if (!SyncSignInState.INSTANCE.isSignedIn()) {
                Timber.d("onCommentItemMenuClicked show sign in screen...");
                startActivity(new Intent(this, SignInActivity.class)
                        .putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath()));
                return;
            }
            ConfirmDeleteCommentDialog.newInstance(evt.mItem).show(getSupportFragmentManager(), CONFIRM_DELETE_COMMENT_DIALOG_TAG);
        } else if (evt.mMenuAction == Comment.CommentMenuAction.DISCARD_PROMPT) {
            if (!SyncSignInState.INSTANCE.isSignedIn()) {
                Timber.d("onCommentItemMenuClicked show sign in screen...");
                startActivity(new Intent(this, SignInActivity.class)
                        .putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath()));
                return;
            }
            if (infoFragment.newCommentHasText()) {
                // The event carries the comment manager's current edit id and state so subscribers
                // can act on that edit.
                postEvent(new DiscardCommentChangesEvt(CommentEditModeMgr.INSTANCE.getCurrentEditId(), CommentEditModeMgr.INSTANCE.getState()));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsFullScreen = true;
            playerFragment.setControlBarTitleSubtitleVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CustomPreferenceManager.isNeedToShowSecondVideoPlayerTutorial()) {
                playerFragment.showControllerView();
            }
        }
        playerFragment.applyPlayPauseFlipperScale(mIsFullScreen ? 1f : 0.75f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Injection runs before super.onCreate so injected fields such as the event bus exist when
        // base setup and ButterKnife use them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        //Restore.
        if (savedInstanceState != null) {
            // Restored before validation; onStart later applies it to the layout through
            // toggleFullScreen. A missing key defaults to full screen.
            mIsFullScreen = savedInstanceState.getBoolean(IS_FULL_SCREEN_STATE, true);
        }

        // Finishing and returning here skips all view setup below.
        if (initialCheckFailed()) {
            finish();
            return;
        }
        UiUtils.updateCurrentLocale();

        mRetailMode = Video360Application.getApplication().isRetailMode();

        if (mRetailMode) {
            setContentView(R.layout.activity_videoplayer_tablet_retail);
        } else {
            setContentView(R.layout.activity_videoplayer_tablet);
        }

        // Records the top and bottom insets each time they are dispatched, then hands them to the
        // view's default handling so normal inset behaviour continues.
        findViewById(R.id.player_top_view).getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                mSystemWindowInsetTop = insets.getSystemWindowInsetTop();
                mSystemWindowInsetBottom = insets.getSystemWindowInsetBottom();
                return v.onApplyWindowInsets(insets);
            }
        });

        //! Get fragments
        infoLayout = findViewById(R.id.videoinfo_layout);
        infoFragment = (VideoInfoFragment) getSupportFragmentManager().findFragmentById(R.id.videoinfofrag_tab);
        // The retail layout holds the retail-mode player fragment in the same place.
        playerFragment = (BaseVideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment);
        // Lets layoutChangeListener react to system UI changes on the player fragment's view.
        playerFragment.getView().setOnSystemUiVisibilityChangeListener(layoutChangeListener);


        VideoPlayData videoPlayData = getIntent().getParcelableExtra(VIDEO2_PLAYDATA);
        if ((videoPlayData != null) && (videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT)) {
            //Hide info layout container if the video screen type is FLAT
            infoLayout.setVisibility(View.GONE);
        }

        // Binds mVideoPlayViewLayout, which is null until this call.
        ButterKnife.bind(this);

        //! BroadcastReceiver for remote commands
        remoteCommandsFilter = new IntentFilter("com.samsung.android.video360.ACTION_REMOTE_COMMAND");
        // The receiver is constructed with the activity's event bus and paired with the filter
        // built on the line above.
        remoteCommandsReceiver = new RemoteCommandsReceiver(mEventBus);

        //Get real width and height to check if specific video has height larger then real screen height
        final DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
        int heightPixels = metrics.heightPixels, widthPixels = metrics.widthPixels;
        // Takes the longer side so the value is the same in both orientations. For example, 1080
        // by 2220 gives 2220.
        mRealScreenHeight = heightPixels > widthPixels ? heightPixels : widthPixels;

        //Determine max video height from the usable display size (may be smaller than the real screen height)
        final Point maxDisplaySize = new Point();
        display.getSize(maxDisplaySize);

        int height = maxDisplaySize.y, width = maxDisplaySize.x;
        // Same rule for the usable size, which can be smaller than the real height when system
        // bars take space.
        mMaxVideoHeight = (height > width ? height : width);
    }

    @Override
    public void onDestroy() {
        // Clears the bound view and resets the analytics pause time to 0 before the base teardown.
        mVideoPlayViewLayout = null;
        AnalyticsUtil.INSTANCE.setBreakPauseTime(0);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new play data. Both fragments receive
        // the intent only when both are found, with the player fragment cast to the type that
        // matches the retail flag.
        super.onNewIntent(intent);
        Timber.d("onNewIntent: ");
        setIntent(intent);
        final VideoInfoFragment videoInfoFragment = (VideoInfoFragment) getSupportFragmentManager().findFragmentById(R.id.videoinfofrag_tab);
        if (mRetailMode) {
            BaseVideoPlayerFragment videoPlayerRetailModeFrag =
                    (VideoPlayerRetailModeFrag) getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment);
            if (videoPlayerRetailModeFrag != null && videoInfoFragment != null) {
                videoPlayerRetailModeFrag.onNewIntent(intent);
                videoInfoFragment.onNewIntent(intent);
            }
        } else {
            BaseVideoPlayerFragment videoPlayerFragment =
                    (VideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment);
            if (videoPlayerFragment != null && videoInfoFragment != null) {
                videoPlayerFragment.onNewIntent(intent);
                videoInfoFragment.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onPause() {
        Timber.d("onPause " + DisplayHelper.getOrientation());
        super.onPause();
        CustomPreferenceManager.commit(this);

        ProximitySensorReceiver.setContextPaused(this);

        if (Video360Application.getApplication().isRetailMode()) {
            Timber.d("onPause: un-registering broadcast receiver for com.samsung.android.video360.ACTION_REMOTE_COMMAND");
            unregisterReceiver(remoteCommandsReceiver);
        }
        AnalyticsUtil.INSTANCE.setBreakPauseTime(System.currentTimeMillis());
    }

    @Subscribe
    public void onRemoteCommandEvent(RemoteCommandEvent event) {
        Timber.d("onRemoteCommandEvent: " + event.getRemoteCommand());
        if (!canHandleEvent()) {
            return;
        }

        if (event.getRemoteCommand() == RemoteCommand.EXIT) {
            setResult(RESULT_EXIT_COMMAND);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume " + DisplayHelper.getOrientation());
        Timber.d("onResume: Setting Proximity Context class name");
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, VideoPlayerActivity.class.getSimpleName());
        if (Video360Application.getApplication().isRetailMode()) {
            Timber.d("onResume: registering broadcast receiver for com.samsung.android.video360.ACTION_REMOTE_COMMAND");
            registerReceiver(remoteCommandsReceiver,
                    remoteCommandsFilter
            );
        }

        AnalyticsUtil.INSTANCE.setBreakResumeTime();
    }

    /**
     * The saved flag is read back in onCreate under the same key, defaulting to true.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        //调用父类方法把组件的状态信息保存到bundle中
        super.onSaveInstanceState(bundle);
        //添加自己的状态信息
        bundle.putBoolean(IS_FULL_SCREEN_STATE, mIsFullScreen);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart " + DisplayHelper.getOrientation());

        mMinVideoHeight = (int) getResources().getDimension(R.dimen.video_height);

        mInfoLayoutHandlerHeight = (int) getResources().getDimension(R.dimen.videoplayer_handler_height);
        mInfoLayoutTabsHeight = (int) (getResources().getDimension(R.dimen.videoplayer_slidingtablayout_height) +
                getResources().getDimension(R.dimen.videoplayer_slidingtablayout_gap));
        mWholeHandlerHeight = mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight;

        final View bottomLightingView = playerFragment.getView().findViewById(R.id.bottom_space);
        bottomLightingView.getLayoutParams().height = mWholeHandlerHeight;

        // In portrait, a flat video pads the play/pause controls only when a navigation bar is on
        // screen, and any other video pads them by the handler height to clear the panel. The
        // saved full-screen state is then applied without animation.
        if (DisplayHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            VideoPlayData videoPlayData = playerFragment.getVideoPlayData();
            int marginPadding = 0;
            if (videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT) {
                if (mRealScreenHeight != mMaxVideoHeight) {
                    //Add bottom margin because we have an on-screen nav bar.
                    marginPadding = (int) getResources().getDimension(R.dimen.videoplayer_progressbar_layout_bottom_padding);
                } else {
                    //Remove the margin if we don't have an on-screen nav bar.
                    marginPadding = 0;
                }
            } else {
                marginPadding = mWholeHandlerHeight;
            }
            playerFragment.getView().findViewById(R.id.playpause_layout)
                    .setPadding(0, 0, 0, marginPadding);
            toggleFullScreen(mIsFullScreen, false);
        } else {
            // Landscape has no panel strip, so the spacer is removed and the padding is cleared.
            playerFragment.getView().findViewById(R.id.bottom_space).setVisibility(View.GONE);
            playerFragment.getView().findViewById(R.id.playpause_layout).setPadding(0, 0, 0, 0);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        boolean turned_on = sp.getBoolean(getString(R.string.settings_receiver_mode_receive_commands_key), false);
        boolean isPresenterViewMode = sp.getBoolean(getString(R.string.presenter_mode_full_key), false);
        boolean isPresenterPlayerMode = sp.getBoolean(getString(R.string.presenter_mode_limited_key), false);

        // Only the first enabled presentation setting, in this order, shows a toast. Receiver mode
        // also changes which player buttons are visible.
        if (turned_on) {
            Toast360.makeText(getApplicationContext(), getString(R.string.receiver_option_turned_on), Toast.LENGTH_LONG).show();
            Timber.d("Receiver option of Presentation mode turned on.");
            playerFragment.setPlayerButtonsVisibilityForReceiverMode();
        } else if (isPresenterViewMode) {
            Toast360.makeText(getApplicationContext(), getString(R.string.synced_playback_turned_on), Toast.LENGTH_LONG).show();
        } else if (isPresenterPlayerMode) {
            Toast360.makeText(getApplicationContext(), getString(R.string.remote_control_turned_on), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop " + DisplayHelper.getOrientation());
    }

    public void onTabClick() {
        // Collapses only from full screen, outside landscape, and when the press did not start
        // while minimized. The ignore flag is always cleared, so it suppresses exactly one click.
        if (mIsFullScreen && !mIgnoreTabClickedEvent && DisplayHelper.getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            toggleFullScreen(false, true);
        }
        mIgnoreTabClickedEvent = false;
    }

    @Subscribe
    public void onVideoPlayerStateChangedEvent(VideoPlayerStateChangedEvent event) {
        Timber.d("onVideoPlayerStateChangedEvent: state " + event.getState() + ", error " + event.getError());
        switch (event.getState()) {
            case IDLE:
                VideoPlayData playData = playerFragment.getVideoPlayData();
                if (playData != null) {
                    infoLayout.setVisibility(playData.getScreenMeshType() == ScreenMeshType.FLAT ? View.GONE : View.VISIBLE);
                }

                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    toggleFullScreen(mIsFullScreen, false);
                }
                break;
            case PLAYING:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case PLAY_COMPLETE:
                if (Video360Application.getApplication().isRetailMode()) {
                    setResult(RESULT_COMPLETE_PLAYBACK);
                    finish();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case ERROR:
                if (Video360Application.getApplication().isRetailMode()) {
                    setResult(RESULT_PLAYBACK_ERROR);
                    finish();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    public void setAllowCountDown(boolean allow) {
        // Forwards the flag only once the player fragment is set.
        if (playerFragment != null) {
            playerFragment.setAllowCountDown(allow);
        }
    }

    public void setInfoLayoutVisibility(final boolean isVisible) {

        final int translationHeight = isVisible ? mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight
                : mRealScreenHeight - infoLayout.getTop();

        if (infoLayout != null) {
            final View tabHeader = infoLayout.findViewById(R.id.tab_layout);
            final View tabHeaderContent = infoLayout.findViewById(R.id.container);
            //Hiding is only allowed in full screen mode while no gesture or animation is running.
            if (!isVisible && !(mIsFullScreen && !mIsExpandGesture && !mIsInfoAnimExecuting))
                return;
            if (isVisible && tabHeader.getVisibility() == View.INVISIBLE) {
                //Makes initial translation. Info layout will have invisible tabs before and will not be visible in focus of user until this code is accomplished
                infoLayout.setTranslationY(translationHeight);
            }
            // Cancels any running view animation on the panel before the property animation
            // starts.
            infoLayout.clearAnimation();
            infoLayout.animate()
                    .translationY(isVisible ? 0 : translationHeight)
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            // Hiding makes the tabs and their content invisible when the slide
                            // starts; showing makes them visible only once it ends.
                            if (!isVisible && tabHeader != null && tabHeaderContent != null) {
                                tabHeader.setVisibility(View.INVISIBLE);
                                tabHeaderContent.setVisibility(View.INVISIBLE);
                            }
                        }
                    }).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (isVisible && tabHeader != null && tabHeaderContent != null) {
                        tabHeader.setVisibility(View.VISIBLE);
                        tabHeaderContent.setVisibility(View.VISIBLE);
                    }
                    // Runs after both showing and hiding, so the next system UI change needs a new
                    // drag before it re-shows the panel.
                    navBarShown = false;
                }
            }).setDuration(isVisible ? 100 : 500).start();
        }
    }

    public void setIsFullScreen(boolean isFullScreen) {
        // Changes only the flag, with no layout change; the layout follows on the next
        // toggleFullScreen.
        mIsFullScreen = isFullScreen;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        Timber.d("setRequestedOrientation " + requestedOrientation);
    }

    public void toggleFullScreen(boolean isFullScreen, boolean withAnim) {
        // Flat videos always use the full viewport with no offset and a screen-high view. Titles
        // are shown if the video was minimized and no countdown runs, and the flag is forced to
        // true. The method then returns before the title logic at the end.
        final VideoPlayData videoData = playerFragment.getVideoPlayData();
        if (videoData != null && videoData.getScreenMeshType() == ScreenMeshType.FLAT) {
            playerFragment.changeViewPort(1f, -1, 0);
            mVideoPlayViewLayout.setTranslationY(0);
            playerFragment.getView().getLayoutParams().height = mRealScreenHeight;
            mVideoPlayViewLayout.requestLayout();
            if (!mIsFullScreen && !getFragment().isCountdownOn()) {
                playerFragment.setControlBarTitleSubtitleVisible(true);
            }
            mIsFullScreen = true;
            return;
        }
        //true for maximize
        //false for minimize
        mNewVideoHeight = isFullScreen ? mMaxVideoHeight : mMinVideoHeight;

        if (withAnim) {
            //New animation for menu drag video animation
            final VideoFragmentAnimation videoFragmentAnimation = new VideoFragmentAnimation(isFullScreen);
            playerFragment.getView().startAnimation(videoFragmentAnimation);
        } else {
            // Snaps straight to the end state. Minimized, the viewport gets min plus the handler
            // strip and the panel margin is min. Maximized, the margin is max minus the strip. For
            // example, min 600 with strip 140 gives viewport 740 and margin 600; max 1800 gives
            // margin 1660.
            playerFragment.changeViewPort(isFullScreen ? 1f : 0f,
                    mNewVideoHeight + (isFullScreen ? 0 : mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight), 0);
            mVideoPlayViewLayout.setTranslationY((mNewVideoHeight - mMaxVideoHeight) / 2f);
            playerFragment.getView().getLayoutParams().height = mRealScreenHeight;
            mVideoPlayViewLayout.requestLayout();
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
            params.setMargins(0, mNewVideoHeight - (isFullScreen ? mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight : 0), 0, 0);
            // Shows child 1 only at the maximum height and child 0 otherwise.
            playerFragment.toggleLockOrientationLayout.setDisplayedChild(mNewVideoHeight != mMaxVideoHeight ? 0 : 1);
            mIsFullScreen = isFullScreen;
            playerFragment.applyPlayPauseFlipperScale(!isFullScreen ? 0.75f : 1f);
            // A full-screen video with hidden controls also hides the panel.
            if (isFullScreen && !playerFragment.isControllerVisible()) {
                setInfoLayoutVisibility(false);
            }
        }
        //if current video is minimized, we shouldn't show any titles
        if (isFullScreen && !getFragment().isCountdownOn()) {
            playerFragment.setControlBarTitleSubtitleVisible(true);
        } else {
            playerFragment.setControlBarTitleSubtitleInvisible(true);
        }
    }

    /**
     * Main view layout resize animation.
     */
    public class VideoFragmentAnimation extends Animation {
        /**
         * The delta is destination minus start. The start is read from the panel's position when
         * the animation is built, so an animation begun at release continues from where the finger
         * left the panel. Start 1040 with max 1800 gives 760.
         */
        private float mHeightDelta = 0f;
        private int mDestinationHeight = 0;
        private int mAnimStartVideoHeight = 0;

        /**
         * Minimizing targets the minimum height plus the handler strip, so the panel's margin ends
         * at the minimum height.
         */
        public VideoFragmentAnimation(boolean maximize) {
            super();
            mAnimStartVideoHeight = infoLayout.getTop() + mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight;
            mDestinationHeight = maximize ? mMaxVideoHeight
                    : mMinVideoHeight + mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight;
            mHeightDelta = mDestinationHeight - mAnimStartVideoHeight;
            this.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // While set, setInfoLayoutVisibility refuses to hide the panel.
                    mIsInfoAnimExecuting = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsInfoAnimExecuting = false;
                    if (playerFragment != null) {
                        playerFragment.toggleLockOrientationLayout.setDisplayedChild(mNewVideoHeight != mMaxVideoHeight ? 0 : 1);
                    }

                    // The final state comes from the target toggleFullScreen stored, not from the
                    // direction given to this animation. At full size with hidden controls, the
                    // panel and system bars are hidden, and the tutorial check then runs.
                    mIsFullScreen = mNewVideoHeight == mMaxVideoHeight;
                    if (mIsFullScreen && playerFragment != null) {
                        if (!playerFragment.isControllerVisible()) {
                            setInfoLayoutVisibility(false);
                            playerFragment.hideNavAndStatusBar();
                        }
                        Timber.d("toggleFullscreen onAnimationEnd call checkAndShowTutorialIfNeeded()");
                        playerFragment.checkAndShowTutorialIfNeeded();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            final int maxVideoHeight = mMaxVideoHeight;
            playerFragment.changeViewPort((mAnimStartVideoHeight + (mHeightDelta * interpolatedTime)
                    - mMinVideoHeight) / (maxVideoHeight - mMinVideoHeight), (int) (mAnimStartVideoHeight + (mHeightDelta * interpolatedTime)), 0);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
            final int marginTop = mAnimStartVideoHeight - (mInfoLayoutHandlerHeight + mInfoLayoutTabsHeight) + (int) (mHeightDelta * interpolatedTime);
            params.setMargins(0, marginTop, 0, 0);
            mVideoPlayViewLayout.setTranslationY((mAnimStartVideoHeight + (mHeightDelta * interpolatedTime) - mMaxVideoHeight) / 2f);
            mVideoPlayViewLayout.requestLayout();
            if (findViewById(R.id.playlist_wholelayout) != null) {
                findViewById(R.id.playlist_wholelayout).setTranslationY(
                        (mAnimStartVideoHeight + (mHeightDelta * interpolatedTime) - mMinVideoHeight - mInfoLayoutTabsHeight - mInfoLayoutHandlerHeight)
                                / getResources().getDimensionPixelSize(R.dimen.videoplayer_playlist_translation_y));
            }
            playerFragment.applyPlayPauseFlipperScale(((mAnimStartVideoHeight + (mHeightDelta * interpolatedTime) - mMinVideoHeight) /
                    (4f * (mMaxVideoHeight - mMinVideoHeight))) + 0.75f);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            // The interpolator and the 500 ms duration are set here, when the animation is
            // initialized at start.
            super.initialize(width, height, parentWidth, parentHeight);
            setInterpolator(new SineInOut60());
            setDuration(500);
        }
    }

    /**
     * Int constants 0 to 3 naming four navigation modes.
     */
    public static class NAVIGATION_MODE {
        public static final int TOUCH_ONLY = 0;
        public static final int SENSOR_ONLY = 1;
        public static final int TOUCH_AND_SENSOR = 2;
        public static final int NOTHING = 3;
    }

    /**
     * Shared prefix for intent keys. For example, VIDEO2_PLAYDATA becomes "video2.playdata", the
     * extra read by initialCheckFailed and onCreate.
     */
    private static final String VIDEO2 = "video2";
    //Video List
    public static final String VIDEO_LIST = VIDEO2 + ".currentVideoList";
    public static final String VIDEO2_PLAYDATA = VIDEO2 + ".playdata";
    public static final String NAVIGATION_MODE_KEY = "navigationMode";
    //Gestures
    private static final String IS_FULL_SCREEN_STATE = "isFullScreen";
    private static final String DISCARD_EDIT_COMMENT_DIALOG_TAG = "dialog_discard_edit_comment";
    public static final String CONFIRM_DELETE_COMMENT_DIALOG_TAG = "dialog_confirm_delete_comment";

    /**
     * Activity result codes 100 to 105. Back in retail mode, retail playback completion and error,
     * and the remote EXIT command set four of them.
     */
    public static final int RESULT_BACK_KEY = 100;
    public static final int RESULT_COMPLETE_PLAYBACK = 101;
    public static final int RESULT_EXIT_BUTTON = 102;
    public static final int RESULT_PLAYBACK_ERROR = 103;
    public static final int RESULT_ERROR = 104;
    public static final int RESULT_EXIT_COMMAND = 105;

    public static final String EDIT_UPLOAD_MODE = "uploadMode";
    public static final String IS_STARTED_FROM_UDP = "IS_STARTED_FROM_UDP";
    public static final String HIDE_NAV_MODE_BUTTON = "hideNavModeButton";
}
