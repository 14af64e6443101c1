/*
 * Runs the app's home screen. onCreate injects dependencies, binds views, wires the action bar's
 * search, profile and more-options buttons and builds the tab adapter, then calls start() at once
 * if the static splash flag is set, or else launches SplashAndEulaActivity. The splash answers on
 * the event bus with a TosDecisionEvent (an UpdatedPolicyDecisionEvent is turned into one):
 * acceptance sets the flag and starts, refusal finishes the activity. start() initializes the
 * channel repository if needed, asks for the lobby tabs, acts on the stored intent's action and
 * may show a rate-app reminder. Intents from onNewIntent are stored with setIntent and acted on at
 * once only after start() has run; before that, start() picks up the stored intent itself.
 */
package com.samsung.android.video360;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.event.InstallReferrerEvent;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
import com.samsung.android.video360.eventhandler.ListItemEventHandler;
import com.samsung.android.video360.fragment.RateAppReminder;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.MoreOptionPopupView;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.samsung.android.video360.ugcfeatures.FloatingButtonController;
import com.samsung.android.video360.ugcfeatures.Gear360PromoDialog;
import com.samsung.android.video360.ugcfeatures.Gear360PromoEvent;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

/**
 * The launcher: sends a first start through the splash and terms, then shows the lobby tabs and
 * carries out the actions other screens and deep links send it.
 */
public class HomeActivityOriginal extends BaseActionBarActivity {

    /**
     * Actions that other screens and links put on intents to this activity; handleAction maps each
     * to a screen or a tab, and ACTION_SPLASH_STARTED_FROM_HOME marks the splash launch made from
     * onCreate.
     */
    public static final String ACTION_SHOW_CATEGORY = "com.samsung.android.video360.action.SHOW_CATEGORY";
    public static final String ACTION_SHOW_PROFILE = "com.samsung.android.video360.action.SHOW_PROFILE";
    public static final String ACTION_SHOW_PLAYLIST = "com.samsung.android.video360.action.SHOW_PLAYLIST";
    public static final String ACTION_SHOW_UPLOADS = "com.samsung.android.video360.action.SHOW_UPLOADS";
    public static final String ACTION_PLAY_VIDEO = "com.samsung.android.video360.action.PLAY_VIDEO";
    public static final String ACTION_OPEN_OBJECT = "com.samsung.android.video360.action.OPEN_OBJECT";
    public static final String ACTION_SPLASH_STARTED_FROM_HOME = "com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME";
    /**
     * Extra keys read by handleAction: the channel id serves both the playlist and the creator
     * profile actions, the category id only the category action.
     */
    private static final String EXTRA_CHANNEL_ID = "com.samsung.android.video360.extra.CHANNEL_ID";
    private static final String EXTRA_CATEGORY_ID = "com.samsung.android.video360.extra.CATEGORY_ID";

    /**
     * Set once the splash (and terms) went through in this process; InitialActivity sets them too.
     */
    public static boolean mSplashCompletedForHome;
    public static boolean mSplashCompletedForHomeInitial;

    /**
     * Filled by the inject() call at the top of onCreate, which runs before super.onCreate.
     */
    @Inject
    ChannelRepository channelRepository;
    @Inject
    ServiceChannelRepository mServiceChannelRepo;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    SearchUtil searchUtil;
    @Inject
    Picasso mPicasso;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    ServiceVideoRepository serviceVideoRepository;
    @Inject
    WatchLaterRepository watchLaterRepository;
    @Inject
    UserProfileDataProxy userProfileDataProxy;
    @Inject
    MyProfileRepository mMyProfileRepository;

    /**
     * Bound by ButterKnife.bind in onCreate, which must come after setContentView; before that
     * these are null.
     */
    @BindView(R.id.pager)
    RtlViewPager viewPager;
    @BindView(R.id.custom_sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.progressbar)
    View progressBar;

    /**
     * Created in onCreate and filled with lobbies by showTabs; handleAction asks it for a
     * channel's tab position.
     */
    private TabsPagerAdapter mTabsAdapter;
    /**
     * Stays null when UGC is not supported, so any use must check for null.
     */
    private FloatingButtonController mFloatingButtonController;
    /**
     * Set at the top of start(); onNewIntent acts only when it is true, and it keeps a second
     * accepted TosDecisionEvent from starting again.
     */
    private boolean mStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so the fields, including the event bus used just below for the
        // floating button, are set before anything reads them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        mListItemEventHandler = new ListItemEventHandler(this);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        if (Video360Application.isSupportedUgc()) {
            // capture, live and upload from the floating button
            mFloatingButtonController = new FloatingButtonController(this, mEventBus);
            mFloatingButtonController.setMainActivity(this);
            mFloatingButtonController.initViewsComponent(this);
        }
        showCustomActionBar();
        showHomeIcon(false);

        // getSupportActionBar can be null; then the bar's buttons are simply not wired.
        View customView = getSupportActionBar() != null ? getSupportActionBar().getCustomView() : null;
        if (customView != null) {
            // Home's bar offers search and the profile beside its more options.
            customView.findViewById(R.id.search_icon_flipper).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.profile_button).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.search_icon_flipper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivityOriginal.this, SearchActivity.class));
                }
            });
            customView.findViewById(R.id.profile_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivityOriginal.this, ProfileActivity.class));
                }
            });
            customView.findViewById(R.id.more_option_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreOptions(v);
                }
            });
        }

        // Pages come from the support fragment manager, so the tab fragments live as children of
        // this activity.
        mTabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabsAdapter);
        slidingTabLayout.setDefaultStyle();

        CustomPreferenceManager.refresh(this);
        AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.APP_START);

        // The flag is static, so once the splash completes in this process, later creations of
        // this activity skip it.
        if (mSplashCompletedForHome) {
            start();
        } else {
            // The splash decides on the terms and answers with a TosDecisionEvent.
            startActivity(new Intent(this, SplashAndEulaActivity.class).setAction(ACTION_SPLASH_STARTED_FROM_HOME));
        }
    }

    /**
     * The more-options menu: sign in or out, settings, and the portal's FAQ, contact and what's new
     * pages.
     */
    private void showMoreOptions(View anchor) {
        // Inflated without a parent; the popup window takes the view and sizes it to its content.
        MoreOptionPopupView menu = (MoreOptionPopupView) LayoutInflater.from(this).inflate(R.layout.more_option_popup, null);
        final Api21PopupWindow popup = new Api21PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The menu shows the sign-in or sign-out entry according to the current sign-in state.
        menu.setIsSignedIn(SyncSignInState.INSTANCE.isSignedIn());
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before acting, whichever entry was tapped, so the popup does not stay
                // over the next screen.
                popup.dismiss();
                int id = v.getId();
                if (id == R.id.action_sign_in) {
                    startActivity(new Intent(HomeActivityOriginal.this, SignInActivity.class)
                            .putExtra("Path", AnalyticsUtil.PathName.HOME.getPath()));
                } else if (id == R.id.action_sign_out) {
                    SyncSignInState.INSTANCE.signOut();
                } else if (id == R.id.action_settings) {
                    startActivity(new Intent(HomeActivityOriginal.this, SettingsActivity.class));
                } else {
                    // Any id other than sign in, sign out, settings, FAQ and contact falls to the
                    // what's new page; for example action_contact_us yields the URI
                    // /portal/content/contact_us, which HelpActivity passes to HelpFragment as its
                    // URL.
                    String page = id == R.id.action_faq ? "faq" : id == R.id.action_contact_us ? "contact_us" : "whats_new";
                    startActivity(new Intent(HomeActivityOriginal.this, HelpActivity.class)
                            .setData(Uri.parse("/portal/content/" + page)));
                }
            }
        });
        popup.setFocusable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so a start() that has not run yet handles the
        // newest one through getIntent().
        setIntent(intent);
        if (mStarted) {
            handleAction(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.updatePathFromActivity(this);
        // Putting the phone in the headset now opens the VR app on the tab shown here.
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, HomeActivityOriginal.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        // The receiver is told the screen is paused before the base class pauses.
        ProximitySensorReceiver.setContextPaused(this);
        super.onPause();
    }

    @Subscribe
    public void onGear360PromoEvent(Gear360PromoEvent event) {
        // Shown whenever the bus posts this event while this activity is registered.
        Gear360PromoDialog.showGear360Dialog(this);
    }

    @Subscribe
    public void onTosDecisionEvent(TosDecisionEvent event) {
        Timber.d("onTosDecisionEvent: accepted " + event.mTosAccepted);
        if (event.mTosAccepted) {
            mSplashCompletedForHome = true;
            // Starts only if not started yet and the base class's canHandleEvent allows it;
            // otherwise the static flag stays set, so the next onCreate starts directly.
            if (!mStarted && canHandleEvent()) {
                start();
            }
        } else {
            // Declined terms close the home screen.
            finish();
        }
    }

    @Subscribe
    public void onUpdatedPolicyDecisionEvent(UpdatedPolicyDecisionEvent event) {
        // Updated policies are handled exactly like a terms decision: accepted starts, declined
        // finishes.
        onTosDecisionEvent(new TosDecisionEvent(event.mUpdatedPoliciesAccepted));
    }

    /**
     * The link that the store's install referrer carried opens as any other link to the app.
     */
    @Subscribe
    public void onInstallReferrerEvent(InstallReferrerEvent event) {
        // setClass sends the VIEW intent to this app's IntentHandlerActivity, with the referrer
        // content parsed as its data URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getContent())).setClass(this, IntentHandlerActivity.class));
    }

    private void start() {
        mStarted = true;
        // Initialize only when the repository has no state or is uninitialized, so a repeated
        // start does not initialize it twice.
        if (channelRepository.getState() == null || channelRepository.getState() == ChannelRepository.State.UNINITIALIZED) {
            channelRepository.initialize();
        }
        loadTabs();
        // Runs right after the lobbies are requested, without waiting for their callback.
        handleAction(getIntent());
        // A launch after enough plays asks for a rating.
        CustomPreferenceManager.incrementLaunchCountIfNeeded();
        CustomPreferenceManager.commit(this);
        if (CustomPreferenceManager.needToShowRateAppReminder()) {
            RateAppReminder.newInstance().show(getSupportFragmentManager(), "RateAppReminder");
        }
    }

    /**
     * The lobbies from the server become the tabs; without them the adapter shows its fallback tab.
     */
    private void loadTabs() {
        // The spinner stays visible until showTabs hides it, on success or failure.
        progressBar.setVisibility(View.VISIBLE);
        ChannelItemsCache.getLobby(new ChannelItemsCache.ILobbyCallback() {
            @Override
            public void onSuccess(List<ChannelItemsCache.LobbyEntity> lobbies) {
                showTabs(lobbies);
            }

            @Override
            public void onFailure(String errorMsg) {
                Timber.e("loadTabs: " + errorMsg);
                // Null lobbies are passed on, and the adapter decides what to show for them.
                showTabs(null);
            }
        });
    }

    private void showTabs(List<ChannelItemsCache.LobbyEntity> lobbies) {
        // The lobby callback may arrive after the activity can no longer handle it; then nothing
        // is touched, spinner included.
        if (!canHandleEvent()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        mTabsAdapter.setChannels(lobbies);
        mTabsAdapter.notifyDataSetChanged();
        // The tab strip is bound again after each data change so it rebuilds its tabs from the
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
        // A negative position means no featured lobby, and the pager stays on its current page.
        int featured = mTabsAdapter.getPositionFeatured();
        if (featured >= 0) {
            viewPager.setCurrentItem(featured);
        }
    }

    private void handleAction(Intent intent) {
        // A null intent or an empty action is ignored.
        String action = intent != null ? intent.getAction() : null;
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Timber.d("handleAction: " + action);
        switch (action) {
            case ACTION_SHOW_PLAYLIST:
                String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
                // If the channel is one of the tabs it is shown in place; a negative position
                // opens the playlist screen instead.
                int position = mTabsAdapter.getItemPositionForChannel(channelId);
                if (position >= 0) {
                    viewPager.setCurrentItem(position);
                } else {
                    startActivity(new Intent(this, PlaylistActivity.class).putExtra("channelId", channelId)
                            .putExtra("Path", AnalyticsUtil.PathName.REFERRER.getPath()));
                }
                break;
            case ACTION_SHOW_PROFILE:
                startActivity(new Intent(this, CreatorActivity.class)
                        .putExtra("authorId", intent.getStringExtra(EXTRA_CHANNEL_ID))
                        .putExtra("Path", AnalyticsUtil.PathName.REFERRER.getPath()));
                break;
            case ACTION_SHOW_CATEGORY:
                startActivity(new Intent(this, CategoryDetailsActivity.class)
                        .putExtra("ARG_CHANNEL_ID", intent.getStringExtra(EXTRA_CATEGORY_ID)));
                break;
            case ACTION_SHOW_UPLOADS:
                startActivity(new Intent(this, MyVideosActivity.class).putExtra("MyVideosType", "#MyVideos"));
                break;
            case ACTION_PLAY_VIDEO:
                // Missing play data does nothing, yet the action is still cleared afterwards.
                VideoPlayData videoPlayData = intent.getParcelableExtra("video2.playdata");
                if (videoPlayData != null) {
                    startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("video2.playdata", videoPlayData));
                }
                break;
            case ACTION_OPEN_OBJECT:
                Object3DData object3DData = intent.getParcelableExtra(MainUnityActivity.OBJECT_3D_DATA);
                if (object3DData != null) {
                    launchMainUnityActivity(object3DData);
                }
                break;
            // Unknown actions return early and keep their action on the intent.
            default:
                return;
        }
        // Handled once; a recreated activity must not repeat it.
        intent.setAction(null);
    }
}
