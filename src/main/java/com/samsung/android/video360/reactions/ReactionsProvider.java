/*
 * Drives a radial reaction menu for one video. It fills a RadialMenu with one item per reaction,
 * runs the property animations the menu asks for through its Controller callback, and sends the
 * user's chosen reaction to the server. Item selections travel as ReactionSelectedEvent on the
 * shared Otto bus and come back into onReactionSelected, which updates the menu and issues an add
 * or remove request; a failed or offline request rolls the selection and counts back and shows a
 * toast. Each kind of animation has its own AnimatorSet field, and each end listener calls back
 * into RadialMenu so the menu can advance its own state. The bus handlers only fire after
 * registerIfNeeded, and onDestroy unregisters, stops every animation and drops the references.
 */
package com.samsung.android.video360.reactions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ReactionsProvider {

    /**
     * Evaluates to 3360 ms for one pass of the icon frame animation; spread over the 80 frame
     * indices set in startAnimatingIcons, each index lasts 42 ms under the linear interpolator.
     */
    static final int ICON_FRAME_BY_FRAME_ANIMATION_DURATION = 40 * 84;

    /**
     * Shared by the open, close, reset, scale and choose animations, in milliseconds.
     */
    static final int RADIAL_MENU_EXPAND_ANIMATION_DURATION = 250;

    /**
     * Bounds for the itemscaleprogress property: scale-up runs from MIN_SCALE to MAX_SCALE and
     * scale-down runs back.
     */
    static final float MIN_SCALE = 1.0f;
    static final float MAX_SCALE = 1.8f;
    static final float MAX_SCALE_2 = 1.8f;

    /**
     * Alpha range on the 0 to 255 drawable scale for the invoke item: requestOpen and
     * resetToDefault fade it toward the minimum, and onClosedNoChangeEvent puts it back to the
     * maximum.
     */
    static final int RADIAL_MENU_ITEM_MAX_ALPHA = 255;
    static final int RADIAL_MENU_ITEM_MIN_ALPHA = 10;

    private Context         mContext;
    private Resources       mResources;

    private Bus             mBus;

    private FragmentActivity activity;

    /**
     * The reaction the user has chosen; DEFAULT means none, and its type decides both the add or
     * remove request and whether the open animation also fades the invoke item.
     */
    private Reaction        mSelectedReaction       = new Reaction(ReactionType.DEFAULT, 0);
    /**
     * The video's reaction entry for the type selected before the latest change, kept so a failed
     * request can restore it.
     */
    private Reaction        mPreviousUserReaction   = new Reaction(ReactionType.DEFAULT, 0);
    /**
     * What the menu shows; when nothing is selected it is set to the video's most popular
     * reaction.
     */
    private Reaction        mDisplayReaction        = new Reaction(ReactionType.DEFAULT, 0);

    private RadialMenu      mRadialMenu;

    private VideoReactions  mVideoReactions;
    /**
     * Touches on this view close the menu; see setParentContainer.
     */
    private View            mOutsideTouchCountainer;
    private Video360RestV2Service mVideo360RestV2Service;

    /**
     * Set by closeMenu2 and cleared when the close animation ends, so repeated touches during a
     * close do not start another one.
     */
    private boolean         mIsClosing = false;

    /**
     * Tension 0.8 makes menu animations pull back slightly before moving and overshoot a little
     * before settling.
     */
    private Interpolator    mInterpolator = new AnticipateOvershootInterpolator(0.8f);

    /**
     * Linear so the icon frame index advances at an even rate.
     */
    private Interpolator    mFrameByFrameInterpolator = new LinearInterpolator();

    /**
     * Each controller request releases the set stored in its own field before making a new one, so
     * at most one set per field is live; cleanupAnimations releases them all.
     */
    AnimatorSet             mIconLoopAnimSet = null;

    AnimatorSet             scaleUpInvokeAnimSet = null;
    AnimatorSet             scaleDownInvokeAnimSet = null;

    AnimatorSet             resetToDefaultAnimSet = null;

    AnimatorSet             scaleUpItemAnimSet = null;
    AnimatorSet             scaleDownItemAnimSet = null;

    AnimatorSet             chooseItemAnimSet = null;

    AnimatorSet             openMenuAnimSet = null;
    AnimatorSet             closeMenuAnimSet = null;

    /**
     * Set when a sign-in is requested so the next updateRadialMenu leaves the menu open instead of
     * closing it.
     */
    private boolean         mRequestingSignIn = false;

    /**
     * True from requestOpen until the close animation ends; read through getRequestReaction.
     */
    private boolean         requestReaction = false;

    /**
     * Bound to one menu item; selecting it posts that item's reaction on the bus, which reaches
     * onReactionSelected once this provider is registered.
     */
    public class RadialMenuReactionListener implements RadialMenu.ItemSelectionListener {

        private Reaction mReaction;

        RadialMenuReactionListener(Reaction reaction) {
            mReaction = reaction;
        }

        public Reaction getR() {
            return mReaction;
        }

        @Override
        public boolean onItemSelected(RadialMenu radialMenu, RadialMenu.RadialMenuItem radialMenuItem) {
            if (mBus != null) {
                mBus.post(new ReactionSelectedEvent(mReaction));
            }
            return false;
        }

    }

    /**
     * Takes the user's current reaction and the video's reaction list, builds the menu items and
     * installs the touch listener on the container. The sign-in state is read once here; later
     * changes arrive through onLoggedIn and onLoggedOut. It does not register on the bus, so
     * registerIfNeeded must be called before selections can be handled. Only a DEFAULT user
     * reaction switches the displayed reaction to the most popular one here.
     */
    public ReactionsProvider(FragmentActivity fActivity,
                             View container,
                             Reaction userReaction,
                             VideoReactions videoReactions,
                             Video360RestV2Service video360RestV2Service) {
        activity = fActivity;

        mContext = activity.getApplicationContext();
        mResources = activity.getResources();

        mBus = Video360Application.getApplication().getEventBus();

        mSelectedReaction = userReaction;

        mVideoReactions = videoReactions;
        if (mSelectedReaction.getType() == ReactionType.DEFAULT) {
            mDisplayReaction = mVideoReactions.getMostPopular();
        }

        mVideo360RestV2Service = video360RestV2Service;

        mOutsideTouchCountainer = container;
        mRadialMenu = (RadialMenu) container.findViewById(R.id.radial_menu);

        // The background circle is sized to the full diameter, twice the configured radius; for a
        // radius of 100 px the drawable is 200 px across.
        Drawable menuAnimDrawable = mResources.getDrawable(R.drawable.circle, null);

        float circleThickness = mResources.getDimension(R.dimen.radial_menu_circle_thickness);
        float radius = mResources.getDimension(R.dimen.radial_menu_radius);
        mRadialMenu.setAnimBg(new CircleDrawable(menuAnimDrawable, circleThickness, (int)(2.0f * radius)));

        mRadialMenu.setController(mRadialMenuController);

        // Builds the items from mVideoReactions, so videoReactions must be non-null when
        // constructing.
        doUpdateRadialMenu();

        mRadialMenu.setSignInStatus(SyncSignInState.INSTANCE.isSignedIn());
        mRadialMenu.setCurrentReaction(mSelectedReaction, mDisplayReaction, mVideoReactions, mResources);

        setParentContainer();

        logVideoReactions(mSelectedReaction, mSelectedReaction);
    }

    /**
     * Callbacks through which RadialMenu asks for each animation; every one builds an AnimatorSet
     * on a RadialMenu property and reports back through a RadialMenu method when it ends.
     */
    private RadialMenu.Controller mRadialMenuController = new RadialMenu.Controller() {
        @Override
        public void requestOpen() {
            // Cleared only at the end of requestClose's animation.
            requestReaction = true;
            // releaseAnimSet removes listeners before cancelling because AnimatorSet.cancel also
            // calls onAnimationEnd; without that, a replaced animation would still report
            // completion to the menu.
            releaseAnimSet(openMenuAnimSet);
            openMenuAnimSet = null;

            // With a single target value, progress animates from its current value, so an
            // interrupted close can reopen from where it stopped.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mRadialMenu, "progress", 1.0f);
            ObjectAnimator animInvoke = ObjectAnimator.ofInt(mRadialMenu, "invokeitemalpha", RADIAL_MENU_ITEM_MAX_ALPHA, RADIAL_MENU_ITEM_MIN_ALPHA);

            openMenuAnimSet = new AnimatorSet();

            openMenuAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            openMenuAnimSet.setInterpolator(mInterpolator);

            // With no reaction chosen, the invoke item also fades from 255 to 10 while the menu
            // expands; otherwise its alpha is left as it is.
            if (mSelectedReaction.getType() == ReactionType.DEFAULT) {
                openMenuAnimSet.playTogether(anim, animInvoke);
            } else {
                openMenuAnimSet.playTogether(anim);
            }

            openMenuAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onOpenDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            openMenuAnimSet.start();
        }

        @Override
        public void requestClose(final CloseOption closeOption) {
            releaseAnimSet(closeMenuAnimSet);
            closeMenuAnimSet = null;
            // Collapses progress from wherever it is to 0.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mRadialMenu, "progress", 0.0f);

            closeMenuAnimSet = new AnimatorSet();
            closeMenuAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            closeMenuAnimSet.setInterpolator(mInterpolator);

            closeMenuAnimSet.playTogether(anim);
            closeMenuAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // RESET_TO_DEFAULT clears the choice and posts a DEFAULT reaction, which
                    // onReactionSelected sends as a remove request; DO_NOTHING posts
                    // ClosedNoChangeEvent, which restores the invoke item's alpha. Any other
                    // option posts nothing.
                    if (closeOption == CloseOption.RESET_TO_DEFAULT) {
                        mSelectedReaction = new Reaction(ReactionType.DEFAULT, 0);

                        if (mBus != null) {
                            Timber.d("requestClose.onAnimationEnd posting ReactionSelectedEvent...");
                            mBus.post(new ReactionSelectedEvent(mSelectedReaction));
                        }
                    } else if (closeOption == CloseOption.DO_NOTHING) {
                        if (mBus != null) {
                            mBus.post(new ClosedNoChangeEvent());
                        }
                    }

                    if (mRadialMenu != null) {
                        mRadialMenu.onCloseAnimationsDone();
                    }

                    // The icon loop is stopped only after the close finishes, so icons keep
                    // animating while the menu collapses.
                    Timber.d("cancel icon animations...");
                    releaseAnimSet(mIconLoopAnimSet);
                    mIconLoopAnimSet = null;

                    // Resets the flags set by closeMenu2 and requestOpen, allowing the next open
                    // or close.
                    mIsClosing = false;
                    requestReaction = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            closeMenuAnimSet.start();
        }

        @Override
        public void requestNetwork() {
            // Acts only when the server is unreachable: it shows the no-network dialog, whose OK
            // button opens the system Wi-Fi settings and whose cancel does nothing.
            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                DialogUtil.openNoNetworkConnectionDialog(activity,
                        activity.getSupportFragmentManager(),
                        new GenericDialogFragment.Listener() {
                            @Override
                            public void onCancelClicked() {

                            }

                            @Override
                            public void onOkClicked() {
                                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            }
                        });
            }
        }

        @Override
        public void requestUserSignIn() {
            // Without a bus nothing is posted and mRequestingSignIn stays false.
            if (mBus != null) {
                Timber.d("requestUserSignIn");
                mBus.post(new UserNeedsToSignInEvent());
                // Makes the next updateRadialMenu skip closing the menu, so it stays open when
                // sign-in refreshes the reactions.
                mRequestingSignIn = true;
            }
        }

        @Override
        public void resetToDefault() {
            releaseAnimSet(resetToDefaultAnimSet);
            resetToDefaultAnimSet = null;

            // The center item progress always restarts at 0, while the invoke alpha fades from its
            // current value down to 10.
            ObjectAnimator anim = ObjectAnimator.ofFloat(mRadialMenu, "centeritemprogress", 0.0f, 1.0f);
            ObjectAnimator animInvoke = ObjectAnimator.ofInt(mRadialMenu, "invokeitemalpha", RADIAL_MENU_ITEM_MIN_ALPHA);

            resetToDefaultAnimSet = new AnimatorSet();
            resetToDefaultAnimSet.playTogether(anim, animInvoke);
            resetToDefaultAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            resetToDefaultAnimSet.setInterpolator(mInterpolator);

            resetToDefaultAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onResetToDefaultAnimationsDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            resetToDefaultAnimSet.start();
        }

        @Override
        public void scaleDownInvokeItem() {
            releaseAnimSet(scaleDownInvokeAnimSet);
            scaleDownInvokeAnimSet = null;

            // Reverses the invoke item's scale-up, from 1.8 back to 1.0.
            ObjectAnimator animScaleDown = ObjectAnimator.ofFloat(mRadialMenu, "itemscaleprogress", MAX_SCALE, MIN_SCALE);

            scaleDownInvokeAnimSet = new AnimatorSet();
            scaleDownInvokeAnimSet.playSequentially(animScaleDown);
            scaleDownInvokeAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            scaleDownInvokeAnimSet.setInterpolator(mInterpolator);

            scaleDownInvokeAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onScaleDownInvokeItemAnimationDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scaleDownInvokeAnimSet.start();
        }

        @Override
        public void scaleDownItem(final CloseOption closeOption) {
            releaseAnimSet(scaleDownItemAnimSet);
            scaleDownItemAnimSet = null;

            // Same property and range as scaleDownInvokeItem; only the completion callback
            // differs, handing closeOption back to the menu.
            ObjectAnimator animScaleDown = ObjectAnimator.ofFloat(mRadialMenu, "itemscaleprogress", MAX_SCALE, MIN_SCALE);

            scaleDownItemAnimSet = new AnimatorSet();
            scaleDownItemAnimSet.playSequentially(animScaleDown);
            scaleDownItemAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            scaleDownItemAnimSet.setInterpolator(mInterpolator);
            scaleDownItemAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onScaleDownAnimationDone(closeOption);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scaleDownItemAnimSet.start();
        }

        @Override
        public void scaleUpInvokeItem() {
            releaseAnimSet(scaleUpInvokeAnimSet);
            scaleUpInvokeAnimSet = null;

            ObjectAnimator animScaleUp = ObjectAnimator.ofFloat(mRadialMenu, "itemscaleprogress", MIN_SCALE, MAX_SCALE);

            scaleUpInvokeAnimSet = new AnimatorSet();
            scaleUpInvokeAnimSet.playSequentially(animScaleUp);
            scaleUpInvokeAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            scaleUpInvokeAnimSet.setInterpolator(mInterpolator);

            scaleUpInvokeAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onScaleUpInvokeItemAnimationDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scaleUpInvokeAnimSet.start();
        }

        @Override
        public void scaleUpItem(final CloseOption closeOption) {
            releaseAnimSet(scaleUpItemAnimSet);
            scaleUpItemAnimSet = null;

            // Same property and range as scaleUpInvokeItem; only the completion callback differs.
            ObjectAnimator animScaleUp = ObjectAnimator.ofFloat(mRadialMenu, "itemscaleprogress", MIN_SCALE, MAX_SCALE);

            scaleUpItemAnimSet = new AnimatorSet();
            scaleUpItemAnimSet.playSequentially(animScaleUp);
            scaleUpItemAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            scaleUpItemAnimSet.setInterpolator(mInterpolator);

            scaleUpItemAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onScaleUpAnimationDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            scaleUpItemAnimSet.start();
        }

        @Override
        public void chooseItem() {
            releaseAnimSet(chooseItemAnimSet);
            chooseItemAnimSet = null;

            // The new choice's progress falls from 1 to 0 while the previous choice's un-choose
            // progress rises from 0 to 1, both within the same 250 ms.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mRadialMenu, "chosenitemprogress", 1.0f, 0.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mRadialMenu, "unchooseprevitemprogress", 0.0f, 1.0f);

            chooseItemAnimSet = new AnimatorSet();
            chooseItemAnimSet.playTogether(anim1, anim2);
            chooseItemAnimSet.setDuration(RADIAL_MENU_EXPAND_ANIMATION_DURATION);
            chooseItemAnimSet.setInterpolator(mInterpolator);


            chooseItemAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onChooseAnimationsDone();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            chooseItemAnimSet.start();
        }

        @Override
        public void startAnimatingIcons() {
            releaseAnimSet(mIconLoopAnimSet);
            mIconLoopAnimSet = null;

            // Steps through frame indices 0 to 79 once; no repeat count is set, so the set ends
            // after one pass and the menu's onFrameByFrameAnimationEnd decides what follows.
            ObjectAnimator anim1 = ObjectAnimator.ofInt(mRadialMenu,
                    "iconanimationframeindex",
                    0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
                    10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
                    20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
                    30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
                    40, 41, 42, 43, 44, 45, 46, 47, 48, 49,
                    50, 51, 52, 53, 54, 55, 56, 57, 58, 59,
                    60, 61, 62, 63, 64, 65, 66, 67, 68, 69,
                    70, 71, 72, 73, 74, 75, 76, 77, 78, 79);

            mIconLoopAnimSet = new AnimatorSet();
            mIconLoopAnimSet.setDuration(ICON_FRAME_BY_FRAME_ANIMATION_DURATION);
            mIconLoopAnimSet.setInterpolator(mFrameByFrameInterpolator);
            mIconLoopAnimSet.playTogether(anim1);
            mIconLoopAnimSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRadialMenu != null) {
                        mRadialMenu.onFrameByFrameAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mIconLoopAnimSet.start();
        }
    };

    /**
     * Stops and detaches every animation set; called from onDestroy so no end callback reaches a
     * menu that has been torn down.
     */
    private void cleanupAnimations() {
        releaseAnimSet(mIconLoopAnimSet);
        mIconLoopAnimSet = null;

        releaseAnimSet(scaleUpInvokeAnimSet);
        scaleUpInvokeAnimSet = null;

        releaseAnimSet(scaleDownInvokeAnimSet);
        scaleDownInvokeAnimSet = null;

        releaseAnimSet(resetToDefaultAnimSet);
        resetToDefaultAnimSet = null;

        releaseAnimSet(scaleUpItemAnimSet);
        scaleUpItemAnimSet = null;

        releaseAnimSet(scaleDownItemAnimSet);
        scaleDownItemAnimSet = null;

        releaseAnimSet(chooseItemAnimSet);
        chooseItemAnimSet = null;

        releaseAnimSet(openMenuAnimSet);
        openMenuAnimSet = null;

        releaseAnimSet(closeMenuAnimSet);
        closeMenuAnimSet = null;
    }

    private void logVideoReactions(Reaction prevReaction, Reaction newUserReaction) {
        Timber.e("logVideoReactions " + mVideoReactions);
    }

    /**
     * Rebuilds every menu item from mVideoReactions.reactions in list order; the menu is cleared
     * first so repeated calls do not duplicate items.
     */
    private void doUpdateRadialMenu() {
        if (mRadialMenu == null) {
            Timber.e("doUpdateRadialMenu invalid radial menu");
            return;
        }

        mRadialMenu.clearAllItems();

        // The first item sits at -90 degrees; the first two items have centers at -90 and -30 and
        // cover -120 to -60 and -60 to 0.
        double startAngle = -90.0;

        int reactionsCount = mVideoReactions.reactions.size();

        // Items are laid out 60 degrees apart, each covering +/- 30 degrees around its angle
        for (int i = 0; i < reactionsCount; i++) {
            Reaction reaction = mVideoReactions.reactions.get(i);

            final RadialMenu.RadialReactionAnimatedMenuItem timedItem =
                    new  RadialMenu.RadialReactionAnimatedMenuItem(startAngle,
                    new RadialMenuReactionListener(reaction),
                    mResources.getDrawable(reaction.getType().getIconResId(), null),
                    startAngle - 30.0,
                    startAngle + 30.0,
                    reaction,
                    ReactionType.getReactionAnimDrawable(reaction.getType()));

            mRadialMenu.addItem(timedItem);

            startAngle += 60;
        }
    }

    /**
     * Accepts null. A started or running set has its listeners removed before cancel, because
     * cancel notifies onAnimationEnd; an idle set only loses its listeners.
     */
    private void releaseAnimSet(AnimatorSet animSet) {
        if (animSet != null) {
            if (animSet.isStarted() || animSet.isRunning()) {
                animSet.removeAllListeners();
                animSet.cancel();
            } else {
                animSet.removeAllListeners();
            }
        }
    }

    /**
     * Replaces the reaction list and the user's reaction, and is also called by
     * revertToPreviousReaction. The menu is closed first unless a sign-in request is pending, in
     * which case that flag is consumed and the menu stays as it is. The displayed reaction becomes
     * the user's reaction, or the most popular one when the user's is DEFAULT.
     */
    public void updateRadialMenu(VideoReactions videoReactions, Reaction userReaction) {
        Timber.d("updateRadialMenu userReaction " + userReaction);

        if (mRequestingSignIn) {
            mRequestingSignIn = false;
        } else {
            closeMenu2();
        }

        mSelectedReaction = userReaction;
        mVideoReactions = videoReactions;

        doUpdateRadialMenu();

        if (mRadialMenu != null) {
            mDisplayReaction = userReaction;
            if (mSelectedReaction.getType() == ReactionType.DEFAULT) {
                mDisplayReaction = mVideoReactions.getMostPopular();
            }

            mRadialMenu.setCurrentReaction(mSelectedReaction, mDisplayReaction, mVideoReactions, DisplayHelper.getResources());
        }

        logVideoReactions(null, null);
    }

    @Subscribe
    public void onClosedNoChangeEvent(ClosedNoChangeEvent event) {
        Timber.d("onClosedNoChangeEvent ");

        // Undoes requestOpen's fade of the invoke item when the menu closes without a change.
        mRadialMenu.setInvokeitemalpha(RADIAL_MENU_ITEM_MAX_ALPHA);

        logVideoReactions(mSelectedReaction, mSelectedReaction);
    }

    /**
     * Handles every item selection and the DEFAULT reaction posted by a reset close. The previous
     * entry is looked up before mSelectedReaction is overwritten, since the lookup uses the old
     * type. A non-DEFAULT choice is sent as an add of its type; DEFAULT is sent as a remove
     * carrying the DEFAULT type.
     */
    @Subscribe
    public void onReactionSelected(ReactionSelectedEvent event) {
        Timber.e("onReactionSelected " + mSelectedReaction + " -> " + event.mReaction);

        logVideoReactions(mSelectedReaction, event.mReaction);

        mPreviousUserReaction = mVideoReactions.getVideoReactionForType(mSelectedReaction.getType(), false);

        mSelectedReaction = event.mReaction;

        if (mSelectedReaction.getType() == ReactionType.DEFAULT) {
            mDisplayReaction = mVideoReactions.getMostPopular();
        }

        mRadialMenu.setCurrentReaction(mSelectedReaction, mDisplayReaction, mVideoReactions, mResources);

        boolean add = mSelectedReaction.getType() != ReactionType.DEFAULT;

        doSendUserReactionToServer(mSelectedReaction.getType(), add, mPreviousUserReaction);
    }

    /**
     * Keeps the menu's sign-in state in step with the app; has no effect after onDestroy nulls the
     * menu.
     */
    @Subscribe
    public void onLoggedIn(LoggedInEvent event) {
        if (mRadialMenu != null) {
            Timber.d("onLoggedIn");
            mRadialMenu.setSignInStatus(true);
        }
    }

    @Subscribe
    public void onLoggedOut(LoggedOutEvent event) {
        if (mRadialMenu != null) {
            Timber.d("onLoggedOut");
            mRadialMenu.setSignInStatus(false);
        }
    }

    /**
     * Sends an add or remove for the given type without blocking and rolls back on any failure.
     * With no video id nothing is sent and nothing is rolled back; with the server unreachable the
     * rollback happens at once and no call is made.
     */
    private void doSendUserReactionToServer(final ReactionType added,
                                            boolean add,
                                            final Reaction prevReaction) {
        if (mVideoReactions == null || TextUtils.isEmpty(mVideoReactions.getVideoId())) {
            Timber.e("doSendUserReactionToServer: invalid videoReactions or videoId");
            return;
        }

        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.w("doSendUserReactionToServer no network. Restore prev reaction");
            revertToPreviousReaction(prevReaction);
            return;
        }

        String operation = add ? "add" : "remove";

        Timber.d("doSendUserReactionToServer " + added + " " + operation);

        Call<ResponseBody> responseBodyCall = mVideo360RestV2Service.reactToVideo(operation, mVideoReactions.getVideoId(), added.getServerReactionName());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The callback may arrive after onDestroy has nulled mVideoReactions, so it is
                // checked again before use.
                if (mVideoReactions == null || mVideoReactions.getVideoId() == null || TextUtils.isEmpty(mVideoReactions.getVideoId())) {
                    Timber.e("doSendUserReactionToServer: invalid videoReactions or videoId after call");
                    return;
                }

                // Only a successful response is logged to analytics; any non-2xx response rolls
                // back just like a transport failure.
                if (response.isSuccessful()) {
                    Timber.d("doSendUserReactionToServer success");
                    Video360Application.getApplication().getAnalyticsUtil().logVideoReaction(mVideoReactions.getVideoId(), added.getServerReactionName());
                } else {
                    Timber.e("doSendUserReactionToServer failed; code: " + response.code() + ", message: " + response.message());

                    JSONObject resultJson = RetrofitUtil.getBodyJson(response.errorBody());
                    if (resultJson != null) {
                        int status = resultJson.optInt("status");
                        String reason = resultJson.optString("reason");
                    }
                    revertToPreviousReaction(prevReaction);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors end here and restore the previous reaction.
                Timber.e("doSendUserReactionToServer failed: " + t.toString());
                revertToPreviousReaction(prevReaction);
            }
        });
    }

    /**
     * Takes one from the count of the failed selection and adds one to restoreReaction unless it
     * is DEFAULT, then makes restoreReaction the user's reaction through updateRadialMenu, which
     * also closes an open menu. If the failed selection shows 7 and the restored one 4, they
     * become 6 and 5.
     */
    private void revertToPreviousReaction(Reaction restoreReaction) {
        // If either reaction is missing, only the toast is shown and nothing is restored.
        if (mSelectedReaction == null || restoreReaction == null) {
            showErrorToast();
            return;
        }

        Timber.d("revertToPreviousReaction " + mSelectedReaction + " -> " + restoreReaction);

        mSelectedReaction.decrementCount();
        if (restoreReaction.getType() != ReactionType.DEFAULT) {
            restoreReaction.incrementCount();
        }

        updateRadialMenu(mVideoReactions, restoreReaction);

        showErrorToast();
    }

    private void showErrorToast() {
        Toast360.makeText(mContext, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts a DO_NOTHING close and returns true only when the menu exists, is open, is not
     * already closing and is not in the middle of a selection; otherwise it returns false and
     * changes nothing.
     */
    public boolean closeMenu2() {
        boolean retVal = true;
        if (mRadialMenu == null || !mRadialMenu.isOpen() || mIsClosing || mRadialMenu.isSelectingReaction()) {
            retVal = false;
        } else {
            mIsClosing = true;

            Timber.v("closeMenu2");

            mRadialMenu.requestClose(RadialMenu.Controller.CloseOption.DO_NOTHING);
        }

        return retVal;
    }

    /**
     * Must run once, at the end of use: it unregisters from the bus, stops all animations, lets
     * the menu release its resources and drops references. A second call would dereference the
     * nulled menu.
     */
    public void onDestroy() {
        Timber.d("onDestroy");
        unregisterIfNeeded(this);

        cleanupAnimations();

        mRadialMenu.finalCleanup();

        mRadialMenu = null;

        mBus = null;

        mResources = null;

        mRadialMenuController = null;

        mOutsideTouchCountainer = null;

        mVideoReactions = null;
        mSelectedReaction = null;
        mPreviousUserReaction = null;

        mVideo360RestV2Service = null;
    }

    /**
     * True while the menu has been asked to open and its close has not finished.
     */
    public boolean getRequestReaction() {
        return requestReaction;
    }

    /**
     * A touch on the container is consumed only when closeMenu2 actually started a close, so other
     * touches pass through. If the container is itself the RadialMenu, its touches are left alone.
     */
    private void setParentContainer() {
        mOutsideTouchCountainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof RadialMenu) {
                    return false;
                }

                return closeMenu2();
            }
        });
    }

    /**
     * A registration error from the bus is caught and logged, so repeated calls do not throw.
     */
    public void registerIfNeeded() {
        try {
            if (mBus != null) {
                mBus.register(this);
            }
        } catch (IllegalArgumentException e) {
            Timber.e("Tried to register object that had been registered already!");
        }
    }

    /**
     * Unregisters whatever object is passed, not necessarily this provider; unregistering an
     * object that was never registered only logs.
     */
    public void unregisterIfNeeded(Object bus) {
        try {
            if (mBus != null) {
                mBus.unregister(bus);
            }
        } catch (IllegalArgumentException e) {
            Timber.e("Tried to unregister object that had never been registered!");
        }
    }
}
