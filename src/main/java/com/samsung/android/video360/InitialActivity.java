/*
 * Runs a four-page onboarding flow in a pager whose swiping is disabled: terms of use, log-in,
 * category choice and creator choice. Pages change only through the prev, next, skip and finish
 * buttons and a log-in event. Every page change goes through switchedToPage, which logs analytics,
 * tells each page fragment whether it is selected and shows the buttons that page needs. Fragments
 * report back through setSkipEnabled and setActionEnabled, and the per-page skip state lives in
 * mIsSkipEnabled, seeded by the adapter. Bus events toggle the progress bar and the no-connection
 * layer, and finishing records the terms agreement before closing.
 */
package com.samsung.android.video360;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.AsyncOperationStartedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoginErrorEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.TryAgainNoConnectionEvent;
import com.samsung.android.video360.fragment.InitialFragment;
import com.samsung.android.video360.fragment.MarketingDialogFrag;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.CheckedForUpdateEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.DisabledViewPager;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class InitialActivity extends BaseActionBarActivity implements InitialFragment.InitCallBack {

    /**
     * Page indices in the pager. The adapter creates one fragment for each index from 0 to 3, so
     * -1 lies outside every page.
     */
    public static final int PAGE_FRAG_UNKNOWN = -1;
    public static final int PAGE_FRAG_TOS = 0;
    public static final int PAGE_FRAG_LOGIN = 1;
    public static final int PAGE_FRAG_FOLLOW_CATEGORY = 2;
    public static final int PAGE_FRAG_FOLLOW_CREATOR = 3;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.overlay_layout)
    FrameLayout mOverlayView;
    @BindView(R.id.button_next)
    LinearLayout mNextButton;
    @BindView(R.id.button_finish)
    LinearLayout mFinishButton;
    @BindView(R.id.button_skip)
    LinearLayout mSkipButton;
    @BindView(R.id.button_prev)
    FrameLayout mActionPrev;
    @BindView(R.id.main_container)
    LinearLayout mMainContainer;
    @BindView(R.id.no_network_container)
    FrameLayout mNoNetworkContainer;
    /**
     * Skip state per page, sized to the page count. Only indices 2 and 3 are read by
     * switchedToPage, and the adapter's constructor sets both to true.
     */
    private final boolean[] mIsSkipEnabled = new boolean[SectionsPagerAdapter.TOTAL_PAGE];
    @Inject
    Video360RestV2Service video360RestV2Service;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private DisabledViewPager mViewPager;
    /**
     * The button shown in place of Skip when skipping is off: Next on the category page, Finish on
     * the creator page. It is set in switchedToPage.
     */
    private LinearLayout mSkipAlternativeButton;
    /**
     * True between onResume and onPause, so the critical-update dialog opens only while the
     * activity is in the foreground.
     */
    private boolean mResumed;
    private View.OnClickListener mNextListener = new View.OnClickListener() {

        private void nextPageAction() {
            // Example: on the terms page (0) with the user signed in, nextPage becomes 1 and is
            // bumped to 2. The category fragment is then sent a null log-in event before the pager
            // moves there.
            int nextPage = mViewPager.getCurrentItem() + 1;

            // If signed in, skip log-in page
            if (1 == nextPage && isSignedIn) {
                nextPage += 1;
                mSectionsPagerAdapter.getItem(nextPage).onLoggedInEvent(null);
            }
            mViewPager.setCurrentItem(nextPage, true);
        }

        @Override
        public void onClick(View v) {
            // On the terms page, when the marketing dialog is required for the country, the move
            // forward waits for the dialog's answer. In every other case it advances at once.
            if (MarketingDialogFrag.necessityForThisCountry()
                    && mViewPager.getCurrentItem() == PAGE_FRAG_TOS) {
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.NOTIF_CONFIRMATION,
                        AnalyticsUtil.PathName.APP_START);
                // Copied to a final local so both callbacks use the value held when Next was
                // tapped.
                final boolean agreeMarketingInfo = mAgreeMarketingInfo;
                MarketingDialogFrag.askDialogResult(
                        InitialActivity.this,
                        agreeMarketingInfo, new Runnable() {
                            @Override
                            public void run() {
                                // The requirement is checked again when the dialog callback runs.
                                // If it no longer holds, nothing is sent and the flow just
                                // advances.
                                if (!MarketingDialogFrag.necessityForThisCountry()) {
                                    // Nothing to report; just move forward to next
                                    nextPageAction();
                                    return;
                                }
                                // The server change is requested with a Runnable that stores the
                                // choice locally, flags it for a delayed send and commits.
                                // nextPageAction runs as soon as this call returns, not from that
                                // Runnable.
                                CustomPreferenceManager.queryToChangeAgreeMarketingEvents(getApplicationContext(),
                                        agreeMarketingInfo, video360RestV2Service, new Runnable() {
                                            @Override
                                            public void run() {
                                                CustomPreferenceManager.setAgreeMarketingEvents(agreeMarketingInfo);
                                                CustomPreferenceManager.setDelaySendToServerAgreeMarketingFlag(true);
                                                CustomPreferenceManager.commit(getApplicationContext());
                                            }
                                        }, null);
                                nextPageAction();
                            }
                        });
            } else {
                nextPageAction();
            }
        }
    };
    private View.OnClickListener mPrevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: from the category page (2) the target is 1, which is bumped to 0. Back
            // therefore always jumps over log-in to the terms page.
            int nextPage = mViewPager.getCurrentItem() - 1;
            // Never go back to the log-in page
            if (1 == nextPage) {
                nextPage -= 1;
            }
            mViewPager.setCurrentItem(nextPage, true);
        }
    };
    private View.OnClickListener mFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // closeInitial runs first, so the agreement is committed and announced before the
            // activity finishes.
            closeInitial();
            finish();
        }
    };
    private View.OnClickListener mSkipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On the last page (3), 3 + 1 reaches TOTAL_PAGE (4), so Skip ends onboarding. On
            // earlier pages it behaves exactly like Next.
            if (SectionsPagerAdapter.TOTAL_PAGE <= mViewPager.getCurrentItem() + 1) {
                closeInitial();
                finish();
            } else {
                mNextListener.onClick(v);
            }
        }
    };
    /**
     * Read once in onCreate from SyncSignInState and used by nextPageAction to jump over the
     * log-in page.
     */
    private boolean isSignedIn;
    /**
     * Marketing consent, set through setAgreeMarketingInfo and read when Next is tapped on the
     * terms page.
     */
    private boolean mAgreeMarketingInfo;

    private void closeInitial() {
        // The agreement is committed before TosDecisionEvent(true) is posted, and the analytics
        // call reads it back through agreedToTerms. onBackPressed posts the false decision
        // instead.
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(this);
        mEventBus.post(new TosDecisionEvent(true));
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal.mSplashCompletedForHomeInitial = true;
        AnalyticsUtil.INSTANCE.logEula(CustomPreferenceManager.agreedToTerms());
    }

    private void setTypefaces() {
        // The same bold condensed typeface is applied to the Next and Done labels. Typeface.create
        // falls back to a default family if that name is not available.
        Typeface regularTypeface = Typeface.create("sec-roboto-condensed", Typeface.BOLD);
        ((TextView) findViewById(R.id.next_tv)).setTypeface(regularTypeface);
        ((TextView) findViewById(R.id.done_tv)).setTypeface(regularTypeface);
    }

    /**
     * selected page
     * 0 - Terms of Use
     * 1 - log-in
     * 2 - Choose categories of interest
     * 3 - Choose creators of interest
     */
    private void switchedToPage(int position) {
        // Only the two follow pages are logged as page views here: the category page as CATEGORIES
        // and the creator page as TOP_CHANNEL, both under the onboarding path.
        if (PAGE_FRAG_FOLLOW_CATEGORY == position || PAGE_FRAG_FOLLOW_CREATOR == position) {
            AnalyticsUtil.Page page;
            if (PAGE_FRAG_FOLLOW_CATEGORY == position) {
                page = AnalyticsUtil.Page.CATEGORIES;
            } else {
                page = AnalyticsUtil.Page.TOP_CHANNEL;
            }
            Timber.d("Analytics " + page + " page opened: path = " + AnalyticsUtil.PathName.ONBOARDING);
            AnalyticsUtil.INSTANCE.logPageView(page, AnalyticsUtil.PathName.ONBOARDING);
        }
        // Each fragment learns whether it is now the selected one before the button visibility
        // changes.
        mSectionsPagerAdapter.notifyPageSelected(position);
        switch (position) {
            case PAGE_FRAG_TOS:
                mActionPrev.setVisibility(View.GONE);
                mFinishButton.setVisibility(View.GONE);
                mSkipButton.setVisibility(View.GONE);
                mNextButton.setVisibility(View.VISIBLE);
                break;
            case PAGE_FRAG_LOGIN:
                mActionPrev.setVisibility(View.VISIBLE);
                mFinishButton.setVisibility(View.VISIBLE);
                mSkipButton.setVisibility(View.GONE);
                mNextButton.setVisibility(View.GONE);
                // Hides the blocking overlay. The terms case leaves the overlay in whatever state
                // it was.
                setActionEnabled(true);
                break;
            case PAGE_FRAG_FOLLOW_CATEGORY:
            case PAGE_FRAG_FOLLOW_CREATOR:
                // Example: on page 2 the alternative is Next, and on page 3 it is Finish.
                // setSkipEnabled then shows either Skip or that button, according to the stored
                // state for this page.
                mSkipAlternativeButton = (PAGE_FRAG_FOLLOW_CATEGORY == position) ? mNextButton : mFinishButton;
                mActionPrev.setVisibility(View.VISIBLE);
                mFinishButton.setVisibility(View.GONE);
                mSkipButton.setVisibility(View.VISIBLE);
                mNextButton.setVisibility(View.GONE);
                setSkipEnabled(mIsSkipEnabled[position], position);
                setActionEnabled(true);
                break;
        }
    }

    private void visibilityNoConnectionLayer(boolean noConnection) {

        // Returns without change if either container is unbound, as after unbind has nulled the
        // fields.
        if ((null == mMainContainer) || (null == mNoNetworkContainer)) {
            return;
        }

        if (noConnection) {
            mMainContainer.setVisibility(View.GONE);
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        } else {
            mMainContainer.setVisibility(View.VISIBLE);
            mNoNetworkContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void asyncOperationEndedEvent(AsyncOperationEndedEvent event) {
        Timber.d("onAsyncOperationEndedEvent");
        mProgressBar.setVisibility(View.GONE);
    }

    @Subscribe
    public void asyncOperationStartedEvent(AsyncOperationStartedEvent event) {
        // The progress bar is shown when any operation starts and hidden when any ends. No count
        // is kept, so with overlapping operations it is hidden at the first end.
        Timber.d("onAsyncOperationStartedEvent");
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class handles the back press first, then a declined TosDecisionEvent is posted.
        mEventBus.post(new TosDecisionEvent(false));
    }

    @Subscribe
    public void onCheckedForUpdate(CheckedForUpdateEvent event) {
        // Acts only while resumed and only for a critical update; other update results are ignored
        // here.
        if (mResumed && mUpdateManager.isCriticalUpdateAvailable()) {
            UpdateDialog.createDialogUpdate(this, R.string.settings_critical_update_card_body);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected fields are set before the base
        // class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initial);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // The shared offline layout is added inside the no-network container, which stays hidden
        // until a check finds no connection.
        mNoNetworkContainer.addView(OfflineRecyclerAdapter.noConnectionLayout(mNoNetworkContainer));
        setTypefaces();

        isSignedIn = SyncSignInState.INSTANCE.isSignedIn();

        // Create the adapter that will return a fragment for each page of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (DisabledViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With touch paging off, pages change only through the button listeners and
        // onLoggedInEvent.
        mViewPager.setTouchEnabled(false);

        mActionPrev.setOnClickListener(mPrevListener);
        mNextButton.setOnClickListener(mNextListener);
        mFinishButton.setOnClickListener(mFinishListener);
        mSkipButton.setOnClickListener(mSkipListener);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchedToPage(position);
            }
        });

        // onPageSelected does not fire for the initial page, so the layout for page 0 is applied
        // by hand.
        switchedToPage(PAGE_FRAG_TOS);
        Video360Application.getApplication().showWiFiDialog(this, null);
        // Called with null to check connectivity once at start-up, using the same path as the
        // retry event.
        onNetworkChangeEvent(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        mProgressBar.setVisibility(View.GONE);
        // A log-in moves forward only while the log-in page is shown. From page 1 the Next logic
        // goes to page 2 and skips the marketing dialog, which applies only to the terms page.
        if (mViewPager.getCurrentItem() == PAGE_FRAG_LOGIN) {
            mNextListener.onClick(null);
        }
    }

    @Subscribe
    public void onLoginErrorEvent(LoginErrorEvent event) {
        Timber.d("onLoginErrorEvent");
        mProgressBar.setVisibility(View.GONE);
        // The progress bar is hidden even when the error is not shown because the activity cannot
        // handle foreground events.
        if (!canHandleForegroundEvent()) {
            return;
        }
        // Error code 16 opens the account-deactivated dialog. Any other code shows the event's
        // message as a long toast.
        if (event.getErrorCode() == 16) {
            Timber.d("onLoginErrorEvent openAccountDeactivatedDialog");
            DialogUtil.openAccountDeactivatedDialog(getSupportFragmentManager());
        } else {
            Toast360.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onNetworkChangeEvent(@Nullable NetworkChangeEvent event) {
        onTryAgainNoConnectionEvent(null);
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Subscribe
    public void onTryAgainNoConnectionEvent(@Nullable TryAgainNoConnectionEvent event) {
        Timber.d("onTryAgainNoConnectionEvent");

        // No connection means either no network type or a failed server check. Example: with Wi-Fi
        // up but the server unreachable, the offline layer is still shown.
        boolean isServerValid = NetworkMonitor.INSTANCE.isServerAvailable(false);
        boolean noConnection = (NetworkMonitor.INSTANCE.getNetworkType() == NetworkMonitor.NetworkType.NONE)
                || !isServerValid;
        visibilityNoConnectionLayer(noConnection);
    }

    @Override
    public void setActionEnabled(boolean enabled) {
        // Disabling shows the overlay layer and enabling hides it; the buttons themselves are not
        // changed.
        if (enabled) {
            mOverlayView.setVisibility(View.GONE);
        } else {
            mOverlayView.setVisibility(View.VISIBLE);
        }
    }

    public void setAgreeMarketingInfo(boolean flag) {
        this.mAgreeMarketingInfo = flag;
    }

    @Override
    public void setSkipEnabled(boolean enabled, int page) {
        // A page index at or beyond the array length is not stored, but it still goes through the
        // visibility check below.
        if (page < mIsSkipEnabled.length) {
            mIsSkipEnabled[page] = enabled;
        }
        int curPage = mViewPager.getCurrentItem();
        // Visibility changes only if this page is on screen and is a follow page. Otherwise the
        // value waits in mIsSkipEnabled until switchedToPage reads it.
        if (curPage == page && ((PAGE_FRAG_FOLLOW_CATEGORY == curPage)
                || (PAGE_FRAG_FOLLOW_CREATOR == curPage))) {
            // mSkipAlternativeButton stays null until a follow page has been selected once.
            if (null != mSkipAlternativeButton) {
                if (enabled) {
                    mSkipAlternativeButton.setVisibility(View.GONE);
                    mSkipButton.setVisibility(View.VISIBLE);
                } else {
                    mSkipAlternativeButton.setVisibility(View.VISIBLE);
                    mSkipButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates all four page fragments up front, so getItem returns the same instance for a
     * position on every call. As an inner class it writes the activity's mIsSkipEnabled directly.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        public static final int TOTAL_PAGE = 4;
        private final ArrayList<InitialFragment> pageList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // Also marks skip as enabled for both follow pages. This writes the activity's array,
            // which is already allocated as a field initialiser before onCreate builds the
            // adapter.
            for (int i = 0; i < (TOTAL_PAGE); ++i) {
                pageList.add(InitialFragment.newInstance(i));
                if ((PAGE_FRAG_FOLLOW_CREATOR == i) || (PAGE_FRAG_FOLLOW_CATEGORY == i)) {
                    mIsSkipEnabled[i] = true;
                }
            }
        }

        public void notifyPageSelected(int position) {
            for (int i = 0; i < pageList.size(); i++) {
                InitialFragment frag = pageList.get(i);
                // Each fragment is told true only for the matching position and false for the
                // rest.
                if (frag != null) {
                    frag.notifyPageSelected(position == i);
                }
            }
        }

        @Override
        public InitialFragment getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 4, which matches the size of pageList and the length of mIsSkipEnabled.
            return TOTAL_PAGE;
        }
    }
}
