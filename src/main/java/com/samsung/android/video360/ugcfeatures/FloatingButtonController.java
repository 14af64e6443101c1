/*
 * Runs a floating action button menu: a main button that opens capture, live broadcast and upload
 * items over a dimmed backdrop, plus a one-time tutorial bubble beside it. initViewsComponent must
 * run after construction, because it binds the views and builds the FloatingButtonAnimator that
 * most public methods use. A sub-item click passes through an OS version check, a server
 * reachability check and a sign-in check. Capture and live then launch an external Gear 360
 * manager app, and upload opens MyVideosActivity. A click made while signed out is remembered and
 * replayed by closeFabWithoutAnimation on resume or configuration change. ScrollController hides
 * the main button while a list is dragged and restores it when scrolling stops.
 */
package com.samsung.android.video360.ugcfeatures;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.OSUpdateEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.msca.samsungvr.sdk.User;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Registered as a listener on the default shared preferences in the constructor, so a change to
 * the capture and live setting reaches onSharedPreferenceChanged.
 */
public class FloatingButtonController implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final boolean USE_SETTING_MENU_VALUE = false;

    /**
     * Pixel width of the fixed-size part of the tutorial bubble; setTutorialDirection uses it as a
     * width and hideTutorial uses it to place the scale pivot.
     */
    private final int mRightPartWidth;
    @BindView(R.id.bac_dim_layout)
    FrameLayout mDimWindow;

    @BindView(R.id.fab_main)
    FloatingActionButton mFabMain;

    @BindView(R.id.fab_capture)
    FloatingActionButton mFabCapture;

    @BindView(R.id.fab_live)
    FloatingActionButton mFabLive;

    @BindView(R.id.fab_upload)
    FloatingActionButton mFabUpload;

    @BindView(R.id.layout_capture)
    LinearLayout mLayoutCapture;

    @BindView(R.id.layout_live)
    LinearLayout mLayoutLive;

    @BindView(R.id.layout_upload)
    LinearLayout mLayoutUpload;

    @BindView(R.id.text_live)
    TextView mTextLive;

    @BindView(R.id.text_upload)
    TextView mTextUpload;

    @BindView(R.id.text_capture)
    TextView mTextCapture;

    @BindView(R.id.fab_tutorial)
    LinearLayout mFabTutorial;

    @BindView(R.id.dialog)
    View mDialog;

    @BindView(R.id.fab_tutorial_left_part)
    View mFabTutorialLeft;

    @BindView(R.id.fab_tutorial_right_part)
    View mFabTutorialRight;


    /**
     * Gate for showing the main button: setFabVisible, setFabInvisible and the scroll counting do
     * nothing while it is false. Both closeFabWithoutAnimation and onSharedPreferenceChanged set
     * it to true.
     */
    private boolean mCurrentStatus = false;
    /**
     * View id of the sub-item pressed while signed out, replayed after sign-in; 0 means nothing is
     * pending.
     */
    private int mLastButtonId;
    private ScrollController mScrollController;
    private FloatingButtonAnimator mFloatingButtonAnimator;
    /**
     * Held weakly so the controller does not keep the context alive; methods that read it do
     * nothing once it has been cleared.
     */
    private WeakReference<Context> mContext;
    /**
     * Host used to show the no-network dialog; while it is unset, an unreachable server makes a
     * sub-item click do nothing.
     */
    private FragmentActivity activity;

    /**
     * Read from the start_fab boolean resource in the constructor.
     */
    private boolean mDefaultFab;
    /**
     * When true, setFabInvisible hides at once without animation and onScrolled stops counting
     * scroll steps.
     */
    private boolean mIsForceHide;
    private boolean mIsRtlDirection;

    /**
     * Told when the main button finishes its show or hide animation, and when
     * closeFabWithoutAnimation leaves it visible.
     */
    private FloatingActionButton.OnVisibilityChangedListener mMainFabVisibilityChangedListener;
    private Bus mBus;

    /**
     * Only reads resources and registers the preference listener here; no view is touched until
     * initViewsComponent.
     */
    public FloatingButtonController(Context context, Bus bus) {
        mContext = new WeakReference<>(context);
        mBus = bus;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        mScrollController = new ScrollController();
        mDefaultFab = context.getResources().getBoolean(R.bool.start_fab);
        mRightPartWidth = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.fab_tutorial_right_part_width);
    }

    /**
     * Maps a sub-item id, button or label alike, to its action; a null context or any other id
     * does nothing.
     */
    private void clickItem(Context context, int id) {
        if (context != null) {
            switch (id) {
                case R.id.fab_capture:
                case R.id.text_capture: {
                    startGear360Manager(context, "com.samsung.android.video360.intent.CAPTURE_START",
                            AnalyticsUtil.ButtonName.FLOAT_CAPTURE);
                    break;
                }
                case R.id.fab_live:
                case R.id.text_live: {
                    startGear360Manager(context, "com.samsung.android.video360.intent.LIVE_BROADCAST_START",
                            AnalyticsUtil.ButtonName.FLOAT_LIVE_BROADCASTING);
                    break;
                }
                case R.id.fab_upload:
                case R.id.text_upload: {
                    // The repository is set to the uploadable-only filter before MyVideosActivity
                    // starts, matching the extra that asks it to show uploadable videos only.
                    GalleryVideosRepository.INSTANCE.initialize("FILTER_UPLOADABLE_ONLY");
                    Intent intent = new Intent(context, MyVideosActivity.class);
                    intent.putExtra("MyVideosType", "#gvr#root");
                    intent.putExtra("SHOW_UPLOADABLE_VIDEOS_ONLY", true);
                    context.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Builds the animators from the bound views, so it needs ButterKnife.bind first; if the
     * context is gone, nothing is built. Sub-items are added in capture, live, upload order, and
     * open and close run through them in that order.
     */
    private void initAnimator() {
        Context context = mContext.get();
        if (context != null) {
            // For the main button, hide is the backward rotation and show the forward one, so
            // opening the menu turns the button one way and closing turns it back. Type MAIN makes
            // it visible and clickable at once.
            ViewAnimator fabItem = new ViewAnimator(context, mFabMain, R.anim.ugc_rotate_backward, R.anim.ugc_rotate_forward);
            fabItem.setType(Type.MAIN);
            mFloatingButtonAnimator = new FloatingButtonAnimator(context, fabItem, R.color.floating_menu_items, R.color.floating_menu_close);

            ViewAnimator blackoutItem = new ViewAnimator(context, mDimWindow, R.anim.ugc_blackout_close, R.anim.ugc_blackout_open);
            blackoutItem.setType(Type.BLACKOUT);
            mFloatingButtonAnimator.setBlackoutScreenItem(blackoutItem);

            ViewAnimator camItem = new ViewAnimator(context, mLayoutCapture, R.anim.ugc_fab_close_cam, R.anim.ugc_fab_open_cam);
            camItem.setChildView(mFabCapture);
            camItem.setText(context, mTextCapture, R.anim.ugc_fab_close_cam_text, R.anim.ugc_fab_open_cam_text);
            camItem.setType(Type.CAM);
            mFloatingButtonAnimator.addSumItem(camItem);

            ViewAnimator livItem = new ViewAnimator(context, mLayoutLive, R.anim.ugc_fab_close_live, R.anim.ugc_fab_open_live);
            livItem.setChildView(mFabLive);
            livItem.setText(context, mTextLive, R.anim.ugc_fab_close_live_text, R.anim.ugc_fab_open_live_text);
            livItem.setType(Type.LIVE);
            mFloatingButtonAnimator.addSumItem(livItem);

            ViewAnimator uploadItem = new ViewAnimator(context, mLayoutUpload, R.anim.ugc_fab_close_upload, R.anim.ugc_fab_open_upload);
            uploadItem.setChildView(mFabUpload);
            uploadItem.setText(context, mTextUpload, R.anim.ugc_fab_close_upload_text, R.anim.ugc_fab_open_upload_text);
            uploadItem.setType(Type.UPLOAD);
            mFloatingButtonAnimator.addSumItem(uploadItem);

            // These separate animations slide the whole main button out or in, unlike the rotation
            // that marks the menu open or closed.
            mFloatingButtonAnimator.setHideShowAnimation(context, R.anim.ugc_fab_main_close, R.anim.ugc_fab_main_open);
        }
    }

    /**
     * Launches the Gear 360 manager with the given action. If that package is not installed, it
     * posts Gear360PromoEvent and closes the menu instead, as long as a bus is present; in either
     * case it returns without launching.
     */
    private void startGear360Manager(Context context, String action, AnalyticsUtil.ButtonName buttonName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.samsung.android.gear360manager", 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (mBus != null) {
                mBus.post(new Gear360PromoEvent());
                closeFabWithAnimation();
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.gear360manager",
                "com.samsung.android.gear360manager.app.pullservice.service.samsungvr.SamsungVrLauncherActivity");

        // The user's session token and id go to the other app as extras, only when it is signed
        // with this app's key (as its end broadcast must be). The launch only happens when the
        // intent resolves to an activity; otherwise nothing is started.
        User user = SyncSignInState.INSTANCE.getUser();

        // The session token and user id are added only when both packages carry the same signing
        // certificate.
        if (pm.checkSignatures(context.getPackageName(), "com.samsung.android.gear360manager") == PackageManager.SIGNATURE_MATCH) {
            intent.putExtra("com.samsung.android.video360.AUTH_TOKEN", user.getSessionToken());
            intent.putExtra("com.samsung.android.video360.AUTH_ID", user.getUserId());
        }
        intent.setAction(action);

        Video360Application.getApplication().getAnalyticsUtil().logButton(buttonName);
        // NEW_TASK is required when the context is not an Activity, and NO_HISTORY keeps the
        // launched screen out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An intent that resolves to no activity starts nothing and shows nothing; the toast only
        // appears if the start itself throws ActivityNotFoundException.
        if (intent.resolveActivity(pm) != null) {
            try {
                Timber.d("Start Gear360Manager " + intent.getAction() + " id :" + user.getUserId());
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context.getApplicationContext(), R.string.gear_360_manager_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the menu was open and a close animation has now begun; a closed menu
     * is left untouched.
     */
    public boolean closeFabWithAnimation() {
        if (mFloatingButtonAnimator.isFabOpen()) {
            mFloatingButtonAnimator.closeWithAnimation();
            return true;
        }
        return false;
    }

    /**
     * Resets the menu for a lifecycle step. Without UGC support, only the main button is hidden. A
     * click left pending from before sign-in is run if the user is now signed in. Otherwise the
     * menu collapses and the main button's visibility is chosen per lifecycle. CREATE: hidden, and
     * the tutorial dialog is sized. CONFIGURATION_CHANGED: visible if mCurrentStatus is true.
     * RESUME: visible only if mCurrentStatus is true and the button was already visible.
     */
    public void closeFabWithoutAnimation(Lifecycle lifecycle) {

        if (!Video360Application.isSupportedUgc()) {
            mFabMain.setVisibility(View.INVISIBLE);
            return;
        }

        Context context = mContext.get();
        if (context != null) {
            boolean isConfigurationChanged = lifecycle == Lifecycle.CONFIGURATION_CHANGED;
            boolean isResume = lifecycle == Lifecycle.RESUME;
            // The pending action runs and the menu closes, and the early return skips the
            // visibility logic below. The pending id is cleared, so a click is replayed at most
            // once.
            if ((isConfigurationChanged || isResume) && SyncSignInState.INSTANCE.isSignedIn() && mLastButtonId != 0) {
                clickItem(mContext.get(), mLastButtonId);
                mLastButtonId = 0;
                closeFabWithAnimation();
                return;
            } else {
                // Every other path drops the pending id, so a click made before sign-in is lost if
                // the next call is CREATE or the user is still signed out.
                mLastButtonId = 0;
            }
            // Starts hidden. The three Lifecycle values make the first branch run only for CREATE,
            // which sets mCurrentStatus and VISIBLE; the CREATE block further down then forces
            // INVISIBLE again.
            int isFabShown = View.INVISIBLE;
            if (!isConfigurationChanged && !isResume) {
                // the stored setting is not used, the buttons are always enabled
                mCurrentStatus = true;
                if (mCurrentStatus) {
                    isFabShown = View.VISIBLE;
                }
            }
            if (isConfigurationChanged || isResume) {
                if (mCurrentStatus && (isConfigurationChanged || mFabMain.getVisibility() == View.VISIBLE)) {
                    isFabShown = View.VISIBLE;
                }
            }

            // The open menu, dim layer and sub-items are collapsed without animation before the
            // main button's visibility is set, so no lifecycle step leaves the menu half open.
            mFloatingButtonAnimator.closeWithoutAnimation();

            // On CREATE the tutorial dialog takes the width from DisplayHelper, and the main
            // button stays hidden whatever mCurrentStatus holds.
            if (lifecycle == Lifecycle.CREATE) {
                ViewGroup.LayoutParams params = mDialog.getLayoutParams();
                params.width = DisplayHelper.getTutorialWidth();
                mDialog.setLayoutParams(params);
                isFabShown = View.INVISIBLE;
            }

            mFabMain.setVisibility(isFabShown);

            // Only a visible result reaches the listener; a hidden result does not call onHidden.
            if (isFabShown == View.VISIBLE) {
                Timber.d("FloatingButton onShown closeFabWithoutAnimation lc = " + lifecycle);
                if (mMainFabVisibilityChangedListener != null) {
                    mMainFabVisibilityChangedListener.onShown(mFabMain);
                }
            }
        }
    }

    /**
     * Bounds are in screen coordinates of the visible part of the main button.
     */
    public Rect getMainFabBounds() {
        Rect bounds = new Rect();
        mFabMain.getGlobalVisibleRect(bounds);
        return bounds;
    }

    public ScrollController getScrollController() {
        return mScrollController;
    }

    /**
     * Bounds of the tutorial dialog in screen coordinates, as for the main button.
     */
    public Rect getTutorialBounds() {
        Rect tutorialBounds = new Rect();
        mDialog.getGlobalVisibleRect(tutorialBounds);
        return tutorialBounds;
    }

    /**
     * Shrinks the bubble to 30% and fades it out over 270 ms, pivoting on its bottom edge at the
     * inner edge of the fixed-width part. Example: a width of 600 and a fixed part of 100 give
     * pivot x = 500 left-to-right and 100 right-to-left. When needToOpenFab is true the menu is
     * toggled once the animation ends. The watched flag is saved right away, not when the
     * animation ends.
     */
    public void hideTutorial(boolean needToOpenFab) {
        Timber.d("FloatingButton hideTutorial with animation");
        mFabTutorial.setPivotY(mFabTutorial.getHeight());
        Timber.d("FloatingButton hideTutorial isRtlDirection = " + mIsRtlDirection);

        float pivotX = mIsRtlDirection ? mRightPartWidth : (mFabTutorial.getWidth() - mRightPartWidth);
        mFabTutorial.setPivotX(pivotX);

        mFabTutorial.animate()
                .scaleY(0.3f)
                .scaleX(0.3f)
                .alpha(0)
                .setDuration(270)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mFabTutorial != null) {
                            mFabTutorial.setVisibility(View.GONE);
                        }
                        if (needToOpenFab && mFloatingButtonAnimator != null) {
                            mFloatingButtonAnimator.switchWithAnimation();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Alpha is reset to 1 at start so the fade always runs from fully opaque
                        // down to 0.
                        if (mFabTutorial != null) {
                            mFabTutorial.setAlpha(1);
                        }
                    }
                })
                .start();
        CustomPreferenceManager.setWatchedFloatingButtonTutorial(true);
        CustomPreferenceManager.commit(mContext.get());
    }

    /**
     * Unlike hideTutorial, this does not save the watched flag.
     */
    public void hideTutorialWithoutAnimation() {
        Timber.d("FloatingButton hideTutorial without animation");
        mFabTutorial.setVisibility(View.GONE);
    }

    /**
     * Must run before any other method that uses views or the animator, since both are created
     * here.
     */
    public void initViewsComponent(Activity activity) {
        ButterKnife.bind(this, activity);
        initAnimator();
    }

    public boolean isTutorialVisible() {
        return mFabTutorial.getVisibility() == View.VISIBLE;
    }

    /**
     * A visible tutorial is hidden first, and the menu is then opened when that animation ends. A
     * click is skipped while the tutorial is still due and the main button's show animation has
     * started, so the menu cannot open under a pending tutorial.
     */
    @OnClick(R.id.fab_main)
    void onClickMainItem(View view) {
        Timber.d("FloatingButton onClickMainItem");
        if (isTutorialVisible()) {
            Timber.d("FloatingButton onClickMainItem hiding tutorial");
            hideTutorial(true);
        } else {
            if (CustomPreferenceManager.isNeedToShowFloatingButtonTutorial()
                    && mFloatingButtonAnimator != null
                    && mFloatingButtonAnimator.mShowAnimation.hasStarted()) {
                Timber.d("FloatingButton onClickMainItem skip click");
            } else {
                mFloatingButtonAnimator.switchWithAnimation();
            }
        }
    }

    /**
     * Checks run in order, and the first one that fails ends the click. Live broadcast below
     * Android N posts OSUpdateEvent and closes the menu. An unreachable server opens a dialog
     * whose OK reruns this same click. A signed-out user is sent to sign in. Only a signed-in user
     * with a reachable server gets the action.
     */
    @OnClick({R.id.fab_capture, R.id.fab_live, R.id.fab_upload, R.id.text_capture, R.id.text_live, R.id.text_upload})
    void onClickSubItem(final View v) {

        // live broadcasting needs Android N or newer
        if ((v.getId() == R.id.fab_live || v.getId() == R.id.text_live) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (mBus != null) {
                mBus.post(new OSUpdateEvent());
                closeFabWithAnimation();
            }
            return;
        }

        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            if (activity != null) {
                NetworkMonitor.INSTANCE.openNoNetworkDialog(activity, activity.getSupportFragmentManager(),
                        new GenericDialogFragment.Listener() {
                            @Override
                            public void onOkClicked() {
                                // Retrying calls this method again, so every check repeats, and
                                // the dialog can reopen if the server is still unreachable.
                                onClickSubItem(v);
                            }

                            @Override
                            public void onCancelClicked() {
                            }
                        });
            }
        } else if (!SyncSignInState.INSTANCE.isSignedIn()) {
            Context context = v.getContext();
            context.startActivity(new Intent(context, SignInActivity.class)
                    .putExtra("Path", AnalyticsUtil.PathName.HOME.getPath()));
            // The id is stored after SignInActivity is launched; closeFabWithoutAnimation runs it
            // on the next resume or configuration change if sign-in succeeded.
            mLastButtonId = v.getId();
        } else {
            clickItem(v.getContext(), v.getId());
        }
    }

    @OnClick(R.id.close_btn)
    void onClickTutorialCloseBtn(View view) {
        hideTutorial(false);
    }

    /**
     * Reacts only to the show capture and live streaming key, and then shows the main button at
     * once; it needs initAnimator to have run, since it calls the animator.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context context = mContext.get();
        if (context != null) {
            if (key.equals(context.getString(R.string.settings_app_show_capture_and_live_streaming_buttons_key))) {
                mCurrentStatus = true;
                if (mCurrentStatus) {
                    mFloatingButtonAnimator.showWithoutAnimation();
                } else {
                    mFloatingButtonAnimator.hideWithoutAnimation();
                }
            }
        }
    }

    /**
     * Only ACTION_DOWN is handled. When the dim layer has no running animation and the menu is
     * open, the menu closes and the touch is consumed. In every other case it returns false, so a
     * tap during the dim animation can neither interrupt it nor be eaten by it.
     */
    @OnTouch(R.id.bac_dim_layout)
    boolean onTouchBlackout(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDimWindow.getAnimation() == null || mDimWindow.getAnimation().hasEnded()) {
                if (mFloatingButtonAnimator.isFabOpen()) {
                    mFloatingButtonAnimator.switchWithAnimation();
                    return true;
                }
            }
        }
        return false;
    }

    @OnTouch(R.id.fab_tutorial)
    boolean onTouchTutorial(View v, MotionEvent ev) {
        return isTutorialVisible();
    }

    /**
     * Sets the dim layer to match the open state without animation; it needs the blackout item
     * that initAnimator sets.
     */
    public void resetDimWindow() {
        mFloatingButtonAnimator.resetBlackoutScreen();
    }

    /**
     * Does nothing while mCurrentStatus is false. Force-hide hides at once; otherwise the animated
     * hide runs only if the button is still visible, so the hide animation is not replayed on an
     * already hidden button.
     */
    public void setFabInvisible() {
        if (mCurrentStatus) {
            if (!mIsForceHide) {
                if (mFabMain.getVisibility() == View.VISIBLE) {
                    mFloatingButtonAnimator.hideWithAnimation();
                }
            } else {
                mFloatingButtonAnimator.hideWithoutAnimation();
            }
        }

    }

    /**
     * The animated show runs only when mCurrentStatus is true and the button is not already
     * visible.
     */
    public void setFabVisible() {
        if (mCurrentStatus && mFabMain.getVisibility() != View.VISIBLE) {
            mFloatingButtonAnimator.showWithAnimation();
        }
    }

    public void setIsForceHide(boolean isForceHide) {
        mIsForceHide = isForceHide;
    }

    public void setMainActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnMainFabVisibilityChangedListener(FloatingActionButton.OnVisibilityChangedListener listener) {
        mMainFabVisibilityChangedListener = listener;
    }

    /**
     * For right-to-left the fixed-width part moves to the left side; the other part gets width 0
     * with weight 1, so it fills the rest. hideTutorial reads the direction stored here to place
     * its pivot.
     */
    public void setTutorialDirection(boolean isRtlDirection) {
        mIsRtlDirection = isRtlDirection;
        LinearLayout.LayoutParams rtlParams = new LinearLayout.LayoutParams(mRightPartWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mFabTutorialLeft.setLayoutParams(isRtlDirection ? rtlParams : defaultParams);
        mFabTutorialRight.setLayoutParams(isRtlDirection ? defaultParams : rtlParams);
    }

    public void showTutorial() {
        Timber.d("FloatingButton showTutorial");
        mFabTutorial.setVisibility(View.VISIBLE);
    }

    /**
     * Tags each ViewAnimator; MAIN is skipped by clickability changes and by the visibility set
     * when an animation ends.
     */
    private enum Type {
        CAM,
        LIVE,
        MAIN,
        BLACKOUT,
        UPLOAD
    }

    /**
     * The lifecycle step that closeFabWithoutAnimation is adjusting the menu for.
     */
    public enum Lifecycle {
        CONFIGURATION_CHANGED, CREATE, RESUME
    }

    /**
     * Groups the main item, the optional dim layer and the sub-items. It keeps mIsFabOpen as the
     * one record of whether the menu is open. Open and close act on all items, while hide and show
     * only slide the main button's root view with their own animations and leave mIsFabOpen
     * unchanged.
     */
    private class FloatingButtonAnimator implements ValueAnimator.AnimatorUpdateListener {

        ViewAnimator mBlackoutScreenItem;
        boolean mIsFabOpen;
        ViewAnimator mMainItem;
        List<ViewAnimator> mSubItems;
        /**
         * Tint colors for the main button: the start color is applied when closed and the end
         * color when opened.
         */
        int mStartColor;
        int mEndColor;
        private Animation mHideAnimation;
        private Animation mShowAnimation;
        FloatingButtonAnimator(Context context, ViewAnimator mainItem, int menuItems, int menuClose) {
            mMainItem = mainItem;
            mSubItems = new ArrayList<>();
            mStartColor = ResourcesCompat.getColor(context.getResources(), menuItems, null);
            mEndColor = ResourcesCompat.getColor(context.getResources(), menuClose, null);
        }

        public void addSumItem(ViewAnimator subItem) {
            mSubItems.add(subItem);
        }

        /**
         * Runs even when the menu is already closed, and clears mIsFabOpen at once rather than
         * when the animations end.
         */
        public void closeWithAnimation() {
            mMainItem.hideWithAnimation();
            if (mBlackoutScreenItem != null) {
                mBlackoutScreenItem.hideWithAnimation();
            }
            for (ViewAnimator subItem : mSubItems) {
                subItem.hideWithAnimation();
            }
            mIsFabOpen = false;
        }

        /**
         * Returns true only if the menu was open and is now collapsed; a closed menu is left as
         * is.
         */
        public boolean closeWithoutAnimation() {
            if (mIsFabOpen) {
                mMainItem.hideWithoutAnimation();
                mMainItem.getRootView().setBackgroundTintList(ColorStateList.valueOf(mStartColor));
                if (mBlackoutScreenItem != null) {
                    mBlackoutScreenItem.hideWithoutAnimation();
                }
                for (ViewAnimator subItem : mSubItems) {
                    subItem.hideWithoutAnimation();
                }
                mIsFabOpen = false;
                return true;
            }
            return false;
        }

        /**
         * Applies the hidden state right away, then plays the hide animation, whose end tells the
         * visibility listener onHidden.
         */
        public void hideWithAnimation() {
            hideWithoutAnimation();
            if (mHideAnimation != null) {
                mMainItem.getRootView().startAnimation(mHideAnimation);
            }
        }

        public void hideWithoutAnimation() {
            mMainItem.getRootView().clearAnimation();
            mMainItem.getRootView().setClickable(false);
            mMainItem.getRootView().setVisibility(View.INVISIBLE);
        }

        public boolean isFabOpen() {
            return mIsFabOpen;
        }
        /**
         * The animated value must be an Integer color, since it is cast and used directly as the
         * main button's tint.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (Integer) animation.getAnimatedValue();
            mMainItem.getRootView().setBackgroundTintList(ColorStateList.valueOf(animatedValue));
        }

        /**
         * Sets mIsFabOpen right away, while each item's visibility is only made final when its
         * show animation ends.
         */
        public void openWithAnimation() {
            mMainItem.showWithAnimation();
            if (mBlackoutScreenItem != null) {
                mBlackoutScreenItem.showWithAnimation();
            }
            for (ViewAnimator subItem : mSubItems) {
                subItem.showWithAnimation();
            }
            mIsFabOpen = true;
        }

        /**
         * Returns true only if the menu was closed and is now shown open with the end tint.
         */
        public boolean openWithoutAnimation() {
            if (!mIsFabOpen) {
                mMainItem.showWithoutAnimation();
                mMainItem.getRootView().setBackgroundTintList(ColorStateList.valueOf(mEndColor));
                if (mBlackoutScreenItem != null) {
                    mBlackoutScreenItem.showWithoutAnimation();
                }

                for (ViewAnimator subItem : mSubItems) {
                    subItem.showWithoutAnimation();
                }
                mIsFabOpen = true;
                return true;
            }
            return false;
        }

        /**
         * Dereferences the blackout item without a check, so initAnimator must have set it.
         */
        public void resetBlackoutScreen() {
            if (mIsFabOpen) {
                mBlackoutScreenItem.showWithoutAnimation();
            } else {
                mBlackoutScreenItem.hideWithoutAnimation();
            }
        }

        public void setBlackoutScreenItem(ViewAnimator blackoutScreen) {
            mBlackoutScreenItem = blackoutScreen;
        }

        /**
         * Both animations are loaded with the application context; their end callbacks report
         * onHidden or onShown for the main button to the visibility listener.
         */
        public void setHideShowAnimation(Context context, int hide, int show) {
            mHideAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), hide);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Timber.d("FloatingButton setHideShowAnimation onAnimationEnd mHideAnimation");
                    if (mMainFabVisibilityChangedListener != null) {
                        mMainFabVisibilityChangedListener.onHidden(mFabMain);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Timber.d("FloatingButton setHideShowAnimation onAnimationStart mHideAnimation");
                }
            });

            mShowAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), show);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Timber.d("FloatingButton setHideShowAnimation onAnimationEnd mShowAnimation");
                    if (mMainFabVisibilityChangedListener != null) {
                        mMainFabVisibilityChangedListener.onShown(mFabMain);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Timber.d("FloatingButton setHideShowAnimation onAnimationStart mShowAnimation");
                }
            });
        }

        /**
         * Shows the button first, then plays the slide-in, whose end reports onShown.
         */
        public void showWithAnimation() {
            showWithoutAnimation();
            if (mShowAnimation != null) {
                mMainItem.getRootView().startAnimation(mShowAnimation);
            }
        }

        public void showWithoutAnimation() {
            mMainItem.getRootView().clearAnimation();
            mMainItem.getRootView().setClickable(true);
            mMainItem.getRootView().setVisibility(View.VISIBLE);
        }

        /**
         * Chooses open or close from mIsFabOpen, so a repeated call toggles the menu back and
         * forth.
         */
        public void switchWithAnimation() {
            if (mIsFabOpen) {
                closeWithAnimation();
            } else {
                openWithAnimation();
            }
        }
    }

    /**
     * Serves as both a RecyclerView scroll listener and a ViewPager page listener. A drag hides a
     * visible main button and remembers that it was shown, and the return to idle brings it back.
     * Selecting a page clears the drag state.
     */
    public class ScrollController extends RecyclerView.OnScrollListener implements ViewPager.OnPageChangeListener {
        /**
         * onScrolled counts a step only when |dy| / list height is above FACTOR_DOWN. Example:
         * height 2000 and dy 3 give 0.0015, which counts, while dy 2 gives 0.001, which does not
         * and clears both counters.
         */
        public static final double FACTOR_DOWN = 0.001;
        public static final double FACTOR_UP = 0.03;

        /**
         * A counter has to exceed this, so two qualifying scroll steps in a row are needed.
         */
        public static final int SCROLL_LIMITED = 1;
        private RecyclerView mCurrentRecyclerView;

        private boolean mIsFabWasVisible;

        private int mCurrentScrollCounterDown = 0;
        private int mCurrentScrollCounterUp = 0;
        private boolean mIsScrollChangeState = false;
        private boolean mIsWasDragged;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            resetScroll();
        }

        /**
         * Each state change records which list is scrolling, zeroes both counters and arms
         * onScrolled counting.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            mCurrentRecyclerView = recyclerView;
            mCurrentScrollCounterDown = 0;
            mCurrentScrollCounterUp = 0;
            mIsScrollChangeState = true;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Only a drag that hid a visible button restores it, so a button hidden for
                    // another reason stays hidden.
                    if (mIsWasDragged && mIsFabWasVisible) {
                        mFloatingButtonAnimator.showWithAnimation();
                    }
                    mIsWasDragged = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Repeated DRAGGING states in one gesture check visibility only once, so the
                    // first reading decides whether idle restores the button.
                    if (!mIsWasDragged) {
                        mIsWasDragged = true;
                        if (mFabMain != null && mFabMain.getVisibility() == View.VISIBLE) {
                            mIsFabWasVisible = true;
                            mFloatingButtonAnimator.hideWithAnimation();
                        } else {
                            mIsFabWasVisible = false;
                        }
                    }
                    break;
                // Settling after a fling changes nothing; the button stays as the drag left it.
                case RecyclerView.SCROLL_STATE_SETTLING:
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counting needs the buttons enabled, actual vertical movement, a state change seen
            // since the last reset, and no force-hide.
            if (mCurrentStatus && dy != 0 && mIsScrollChangeState && !mIsForceHide) {
                // Only the list that last reported a state change is counted, or any list if none
                // has yet.
                if ((mCurrentRecyclerView == null || recyclerView.equals(mCurrentRecyclerView))) {
                    double factor = Math.abs((double) dy / recyclerView.getHeight());
                    if (dy > 0 && factor > FACTOR_DOWN && mFabMain.getVisibility() == View.VISIBLE) {
                        mCurrentScrollCounterDown++;
                        mCurrentScrollCounterUp = 0;
                    } else if (dy < 0 && factor > FACTOR_DOWN && mFabMain.getVisibility() == View.INVISIBLE) {
                        mCurrentScrollCounterUp++;
                        mCurrentScrollCounterDown = 0;
                    } else {
                        mCurrentScrollCounterDown = 0;
                        mCurrentScrollCounterUp = 0;
                    }

                    // After more than SCROLL_LIMITED steps in one direction, or on reaching the
                    // top while hidden, both counters go back to 0 to start a new run.
                    if (mCurrentScrollCounterDown > SCROLL_LIMITED
                            && mFabMain.getVisibility() == View.VISIBLE
                            && !mFloatingButtonAnimator.isFabOpen()) {
                        mCurrentScrollCounterDown = 0;
                        mCurrentScrollCounterUp = 0;
                    } else if ((recyclerView.computeVerticalScrollOffset() == 0
                            || mCurrentScrollCounterUp > SCROLL_LIMITED)
                            && mFabMain.getVisibility() == View.INVISIBLE) {
                        mCurrentScrollCounterDown = 0;
                        mCurrentScrollCounterUp = 0;
                    }
                }
            }
        }

        /**
         * After a page switch, counting waits for the new list's next state change, and its next
         * idle will not restore the button.
         */
        public void resetScroll() {
            mIsScrollChangeState = false;
            mIsWasDragged = false;
        }
    }

    /**
     * Wraps one menu element: a root view, an optional child that takes the clickability, and an
     * optional label with its own animations. Each element starts invisible and not clickable,
     * except that type MAIN is made visible.
     */
    private class ViewAnimator implements Animation.AnimationListener {

        private View mChildView;
        private View mRootView;
        private Animation mHideAnimation;
        private Animation mHideAnimationText;
        private Animation mShowAnimation;
        private Animation mShowAnimationText;
        private TextView mText;
        private Type mType;

        public ViewAnimator(Context context, View rootView, int hide, int show) {
            mRootView = rootView;
            mHideAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), hide);
            mShowAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), show);
            // View animations do not change visibility themselves, so the shared listener sets the
            // final visibility when each animation ends.
            mHideAnimation.setAnimationListener(this);
            mShowAnimation.setAnimationListener(this);
            mRootView.setClickable(false);
            mRootView.setVisibility(View.INVISIBLE);
        }

        /**
         * MAIN keeps its clickability; for other types the child view is switched if present,
         * otherwise the root.
         */
        private void setClickable(boolean clickable) {
            if (mType != Type.MAIN) {
                if (mChildView == null) {
                    mRootView.setClickable(clickable);
                } else {
                    mChildView.setClickable(clickable);
                }
            }
        }

        public View getChildView() {
            return mChildView;
        }

        public View getRootView() {
            return mRootView;
        }

        /**
         * The root only becomes INVISIBLE in onAnimationEnd. The label's animation has no
         * listener, so its visibility is not changed here.
         */
        public void hideWithAnimation() {
            mRootView.clearAnimation();
            setClickable(false);
            mRootView.startAnimation(mHideAnimation);
            if (mText != null) {
                mText.clearAnimation();
                mText.setClickable(false);
                mText.startAnimation(mHideAnimationText);
            }
        }

        public void hideWithoutAnimation() {
            mRootView.clearAnimation();
            setClickable(false);
            mRootView.setVisibility(View.INVISIBLE);
            if (mText != null) {
                mText.setVisibility(View.INVISIBLE);
                mText.setClickable(false);
            }
        }

        /**
         * Compares by identity to tell which of its own two animations ended; for MAIN nothing
         * changes.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if ((mType != Type.MAIN) && mRootView != null) {
                if (animation == mHideAnimation) {
                    mRootView.setVisibility(View.INVISIBLE);
                } else if (animation == mShowAnimation) {
                    mRootView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        public void setChildView(View childView) {
            mChildView = childView;
        }

        /**
         * cam is loaded as the label's hide animation and open as its show animation; setting a
         * label is what enables the label steps in the show and hide methods.
         */
        public void setText(Context context, TextView text, int cam, int open) {
            mText = text;
            mHideAnimationText = AnimationUtils.loadAnimation(context.getApplicationContext(), cam);
            mShowAnimationText = AnimationUtils.loadAnimation(context.getApplicationContext(), open);
        }

        /**
         * Only MAIN is made visible and clickable at once; other types keep the hidden state from
         * the constructor.
         */
        public void setType(Type type) {
            mType = type;
            if (type == Type.MAIN) {
                mRootView.setClickable(true);
                mRootView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clickable right away, while for non-main items visibility becomes VISIBLE only when the
         * show animation ends.
         */
        public void showWithAnimation() {
            mRootView.clearAnimation();
            setClickable(true);
            mRootView.startAnimation(mShowAnimation);
            if (mText != null) {
                mText.clearAnimation();
                mText.setClickable(true);
                mText.startAnimation(mShowAnimationText);
            }
        }

        /**
         * The root and its label are made VISIBLE at once, without animation.
         */
        public void showWithoutAnimation() {
            mRootView.clearAnimation();
            setClickable(true);
            mRootView.setVisibility(View.VISIBLE);
            if (mText != null) {
                mText.setVisibility(View.VISIBLE);
                mText.setClickable(true);
            }
        }
    }
}
