/*
 * Shows the signed-in user's profile in a collapsing app bar, or a sign-in view when the server is
 * unavailable or nobody is signed in. onCreate injects dependencies, binds views, wires the share
 * button and the app-bar offset listener, then calls checkSignInState to pick the visible view and
 * the bar colours. Bus events for login, logout and network changes re-run checkSignInState, and
 * profile retrieval re-runs fillUserProfileView, each only when canHandleEvent allows. A
 * window-insets listener and onCreate share mStatusBarHeight and two flags, so the status-bar
 * height is applied to the profile view and toolbar margins at most once each. mLightStatusBarSet
 * records the current status-bar style, so the offset listener switches it only when the scroll
 * position crosses its threshold.
 */
package com.samsung.android.video360;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.MyProfileRetrievedEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.SignInView;
import com.samsung.android.video360.view.UserProfileView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class ProfileActivity extends BaseActionBarActivity {

    private TextView mTitle;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private UserProfileView mUserProfileView;
    private Toolbar mToolbar;
    private SignInView mSignInView;

    private ImageView mHome;
    private ImageView mMore;
    private ImageView mShare;

    /**
     * Set once the status-bar height has been taken off the profile view's bottom margin, so
     * neither the insets listener nor onCreate subtracts it a second time.
     */
    private boolean mUserProfileViewModified = false;
    /**
     * Same guard for the toolbar's margins, which get both a top margin and a reduced bottom
     * margin.
     */
    private boolean mToolbarModified = false;
    /**
     * Top system-window inset in pixels, or -1 until the first insets callback; the -1 keeps
     * onCreate's margin adjustments from running before a real height is known.
     */
    private int mStatusBarHeight = -1;

    /**
     * True while dark status-bar icons and dark action-bar tints are in use; checkSignInState and
     * the offset listener both update it so each switch happens once per crossing, not on every
     * scroll tick.
     */
    private boolean mLightStatusBarSet = false;

    /**
     * Assigned in onCreate before checkSignInState runs, which reads it to set the status-bar
     * colour.
     */
    private Window mWindow;

    /**
     * Set by the injection at the top of onCreate; fillUserProfileView reads the name,
     * description, followers and image links from it.
     */
    @Inject
    MyProfileRepository myProfileRepository;

    /**
     * The profile layout needs both a reachable server and a signed-in user; otherwise the sign-in
     * view shows, for example when signed in but offline. The profile state uses a transparent
     * title and bars with white icons over the header image, and the other uses opaque
     * background-coloured bars with a dark title and dark icons.
     */
    private void checkSignInState() {
        if (NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.isSignedIn()) {
            mUserProfileView.setVisibility(View.VISIBLE);
            mSignInView.setVisibility(View.GONE);

            mMoreOptionButton.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);

            mTitle.setTextColor(getResources().getColor(R.color.fully_transparent));
            ImageViewCompat.setImageTintList(mHome, ColorStateList.valueOf(
                    getResources().getColor(R.color.app_white)));
            ImageViewCompat.setImageTintList(mMore, ColorStateList.valueOf(
                    getResources().getColor(R.color.app_white)));
            ImageViewCompat.setImageTintList(mShare, ColorStateList.valueOf(
                    getResources().getColor(R.color.app_white)));
            // The header starts expanded here, so the icons must be light; resetting the flag lets
            // the offset listener switch to the light status bar once the user scrolls far enough.
            UiUtils.clearLightStatusBar(getWindow().getDecorView());
            mLightStatusBarSet = false;

            mWindow.setStatusBarColor(getResources().getColor(R.color.fully_transparent));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.fully_transparent));
        } else {
            mUserProfileView.setVisibility(View.GONE);
            mSignInView.setVisibility(View.VISIBLE);

            // The share button sends the signed-in user's id, so it is hidden together with the
            // more-options button when the sign-in view shows.
            mMoreOptionButton.setVisibility(View.GONE);
            mShare.setVisibility(View.GONE);

            mTitle.setTextColor(getResources().getColor(R.color.app_black));
            ImageViewCompat.setImageTintList(mHome, ColorStateList.valueOf(
                    getResources().getColor(R.color.actionbar_icon_tint)));
            ImageViewCompat.setImageTintList(mMore, ColorStateList.valueOf(
                    getResources().getColor(R.color.actionbar_icon_tint)));
            UiUtils.setLightStatusBar(getWindow().getDecorView());
            mLightStatusBarSet = true;

            mWindow.setStatusBarColor(getResources().getColor(R.color.app_background));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.app_background));
        }
    }

    /**
     * Copies whatever profile values the repository holds at call time into the view, so it shows
     * the latest data after each MyProfileRetrievedEvent. The name is read twice: once as the
     * displayed text and once alongside the avatar link.
     */
    private void fillUserProfileView() {
        mUserProfileView.setType(UserProfileView.Type.MyProfile);

        mUserProfileView.setAuthorId(SyncSignInState.INSTANCE.getUserId());
        mUserProfileView.setUserName(myProfileRepository.getName());
        mUserProfileView.setAuthorDescription(myProfileRepository.getDescription());
        mUserProfileView.setFollowers(myProfileRepository.getMyFollower());
        mUserProfileView.loadBackground(myProfileRepository.getBackgroundLink());
        mUserProfileView.loadCircularImage(
                myProfileRepository.getName(), myProfileRepository.getProfileLink());
    }

    /**
     * When canHandleEvent() is false, the event is ignored and views keep their current state
     * until the next event or onCreate.
     */
    @Subscribe
    public void OnLoggedInEvent(LoggedInEvent event) {
        Timber.i("LoggedInEvent SyncSignInState.INSTANCE.isSignedIn:"
                + SyncSignInState.INSTANCE.isSignedIn());

        if (canHandleEvent()) {
            checkSignInState();
        }
    }

    @Subscribe
    public void OnLoggedOutEvent(LoggedOutEvent event) {
        Timber.i("LoggedOutEvent");

        if (canHandleEvent()) {
            checkSignInState();
        }
    }

    /**
     * Refreshes only the profile contents; which view is visible is still decided by
     * checkSignInState.
     */
    @Subscribe
    public void OnMyProfileRetrievedEvent(MyProfileRetrievedEvent event) {
        Timber.d("onMyProfileChangedEvent()");

        if (canHandleEvent()) {
            fillUserProfileView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the injected fields are already set when the
        // base class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Records the status-bar height and applies it to the margins. The callback can run before
        // mUserProfileView or mToolbar are assigned, hence the null checks, and the flags stop
        // later inset passes from shrinking the margins again.
        findViewById(R.id.appbar).getRootView().setOnApplyWindowInsetsListener(
                new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                        mStatusBarHeight = insets.getSystemWindowInsetTop();
                        Timber.d("Window Inset Top: " + mStatusBarHeight);

                        if (!mUserProfileViewModified && mUserProfileView != null) {
                            mUserProfileViewModified = true;
                            CollapsingToolbarLayout.LayoutParams layoutParams =
                                    (CollapsingToolbarLayout.LayoutParams)
                                            mUserProfileView.getLayoutParams();
                            // Example: a 72px inset turns a bottom margin of 0 into -72.
                            layoutParams.bottomMargin -= mStatusBarHeight;
                        }

                        if (!mToolbarModified && mToolbar != null) {
                            mToolbarModified = true;
                            CollapsingToolbarLayout.LayoutParams layoutParams =
                                    (CollapsingToolbarLayout.LayoutParams) mToolbar
                                            .getLayoutParams();
                            // The top margin is assigned, not added, so it pushes the toolbar just
                            // below the status bar; the bottom margin is subtracted, so only the
                            // flag keeps it from shrinking twice.
                            layoutParams.topMargin = mStatusBarHeight;
                            layoutParams.bottomMargin -= mStatusBarHeight;
                        }

                        // Passes the insets on so the root view still performs its own default
                        // handling.
                        return view.onApplyWindowInsets(insets);
                    }
                });

        showCustomActionBar();
        showHomeIcon(true);

        // The custom view exists only after showCustomActionBar(), so these lookups must follow
        // that call.
        View customView = getSupportActionBar().getCustomView();
        mTitle = customView.findViewById(R.id.title_with_home);
        mTitle.setText(getResources().getString(R.string.tab_name_profile));
        mHome = customView.findViewById(R.id.home_btn);
        mMore = customView.findViewById(R.id.more_option_btn_image);

        mShare = customView.findViewById(R.id.share_image_button);
        mShare.setVisibility(View.VISIBLE);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user id there is nothing to share, so the click does nothing.
                if (SyncSignInState.INSTANCE.getUserId() != null) {
                    ApplicationUtil.shareAction(v.getContext(),
                            new ShareEvent(SyncSignInState.INSTANCE.getUserId(),
                                    SyncSignInState.INSTANCE.getUserName(),
                                    ShareEvent.EVENT_TYPE.SHARE_CREATOR));
                }
            }
        });
        // White matches the expanded header; the offset listener swaps it to the dark tint when
        // the bar collapses.
        ImageViewCompat.setImageTintList(mShare, ColorStateList.valueOf(
                getResources().getColor(R.color.app_white)));

        mCollapsingToolbar = findViewById(R.id.htab_collapse_toolbar);
        // Colour drawn behind the status bar once the toolbar collapses.
        mCollapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.app_background));

        mAppBarLayout = findViewById(R.id.appbar);
        // Acts only in the signed-in state. The threshold is 0.68 of the profile view's height
        // minus the status-bar height: with height 1000 and inset 72 it is 608, so an offset of
        // -650 sets the light status bar and scrolling back to -600 clears it. mLightStatusBarSet
        // skips the work when the style already matches.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (NetworkMonitor.INSTANCE.isServerAvailable(false)
                        && SyncSignInState.INSTANCE.isSignedIn()) {
                    if (Math.abs(verticalOffset) > 0.68f * mUserProfileView.getHeight() - mStatusBarHeight) {
                        if (!mLightStatusBarSet) {
                            Timber.i("onOffsetChanged - offset: " + verticalOffset
                                    + " Setting light status bar");
                            UiUtils.setLightStatusBar(getWindow().getDecorView());
                            mTitle.setTextColor(getResources().getColor(R.color.app_black));
                            ImageViewCompat.setImageTintList(mHome, ColorStateList.valueOf(
                                    getResources().getColor(R.color.actionbar_icon_tint)));
                            ImageViewCompat.setImageTintList(mMore, ColorStateList.valueOf(
                                    getResources().getColor(R.color.actionbar_icon_tint)));
                            ImageViewCompat.setImageTintList(mShare, ColorStateList.valueOf(
                                    getResources().getColor(R.color.actionbar_icon_tint)));
                            mLightStatusBarSet = true;
                        }
                    } else {
                        if (mLightStatusBarSet) {
                            Timber.i("onOffsetChanged - offset: " + verticalOffset
                                    + " Clearing light status bar");
                            UiUtils.clearLightStatusBar(getWindow().getDecorView());
                            mTitle.setTextColor(getResources().getColor(R.color.fully_transparent));
                            ImageViewCompat.setImageTintList(mHome, ColorStateList.valueOf(
                                    getResources().getColor(R.color.app_white)));
                            ImageViewCompat.setImageTintList(mMore, ColorStateList.valueOf(
                                    getResources().getColor(R.color.app_white)));
                            ImageViewCompat.setImageTintList(mShare, ColorStateList.valueOf(
                                    getResources().getColor(R.color.app_white)));
                            mLightStatusBarSet = false;
                        }
                    }
                }
            }
        });

        mUserProfileView = findViewById(R.id.user_profile);
        mUserProfileView.setEventBus(mEventBus);

        // Handles the case where the inset was already known; setting the flag here stops the
        // insets listener from applying it a second time.
        if (mStatusBarHeight > 0) {
            mUserProfileViewModified = true;
            CollapsingToolbarLayout.LayoutParams layoutParams =
                    (CollapsingToolbarLayout.LayoutParams) mUserProfileView.getLayoutParams();
            layoutParams.bottomMargin -= mStatusBarHeight;
        }

        mToolbar = findViewById(R.id.toolbar);

        if (mStatusBarHeight > 0) {
            mToolbarModified = true;
            CollapsingToolbarLayout.LayoutParams layoutParams =
                    (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.topMargin = mStatusBarHeight;
            layoutParams.bottomMargin -= mStatusBarHeight;
        }

        mSignInView = findViewById(R.id.sign_in);

        // Clearing the translucent flag and letting the window draw system-bar backgrounds makes
        // the setStatusBarColor calls in checkSignInState take effect.
        mWindow = getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Runs last because it uses every view and mWindow assigned above.
        checkSignInState();
    }

    /**
     * Server availability is part of the sign-in check, so a network change can switch between the
     * profile and sign-in views.
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        Timber.d("onNetworkChangeEvent");

        if (canHandleEvent()) {
            checkSignInState();
        }
    }
}
