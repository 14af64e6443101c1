/*
 * Drives the first-start screens in Robolectric against a local stub server that answers the
 * client check. A listener on the app's event bus records the boolean carried by each terms
 * decision and each changed-policy decision, so a test can assert the exact sequence its steps
 * produced. Most tests stub a region and upgrade status, bring the network up, and wait until the
 * network monitor holds that answer before building an activity. The cases cover the paged
 * onboarding flow, the marketing consent for one region, backing out, accepting changed policies
 * while signed in, the privacy link, and a required upgrade.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
import com.samsung.android.video360.fragment.IncompatibleFragment;
import com.samsung.android.video360.fragment.MarketingDialogFrag;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * First start: the onboarding pages and their terms decision, the changed-policy prompt and the client check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class OnboardingTest {

    /**
     * One server for the whole class, started when the class loads so it exists before pointTheApp
     * runs.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        // Runs once before any test, so the app is aimed at the stub server before the first
        // activity is built.
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Decisions in arrival order, true for accepted and false for declined; JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<Object> mEvents = new ArrayList<>();
    /**
     * Otto picks subscriber methods by parameter type, so this one object receives both event
     * kinds.
     */
    private final Object mListener = new Object() {
        @Subscribe
        public void on(TosDecisionEvent event) {
            mEvents.add(event.mTosAccepted);
        }

        @Subscribe
        public void on(UpdatedPolicyDecisionEvent event) {
            mEvents.add(event.mUpdatedPoliciesAccepted);
        }
    };

    @Before
    public void listen() {
        TestProcess.installAccountApp();
        // Default answer of US region with no upgrade; tests that need another region or a
        // required upgrade register their own answer afterwards in the test body.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        // Registered per test and removed in stopListening, so a listener from an earlier test
        // instance does not keep filling a discarded list.
        Video360Application.getApplication().getEventBus().register(mListener);
    }

    @After
    public void stopListening() {
        Video360Application.getApplication().getEventBus().unregister(mListener);
    }

    @Test
    public void onboardingPagesLeadToTheStoredAgreement() {
        SessionTestSupport.networkComesUp();
        // The activity is built only once the monitor reports a successful check and the stubbed
        // region, so its pages are set up with that region.
        SessionTestSupport.await(() -> NetworkMonitor.INSTANCE.isClientCheckSuccessful() && "US".equals(NetworkMonitor.INSTANCE.getRegionCode()));
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(activity.getString(R.string.eula_header_terms), ((TextView) activity.findViewById(R.id.term_tv_item_text)).getText().toString());
        // There is no cb_tos view on this layout; the box that gates Next is cb_3, ticked below.
        assertNull(activity.findViewById(R.id.cb_tos));

        // Until the terms box is ticked, a tap on Next lands on the overlay.
        tap(activity, R.id.button_next);
        // Still on the terms page because the box is unticked.
        assertEquals(InitialActivity.PAGE_FRAG_TOS, pager.getCurrentItem());
        ((CheckBox) activity.findViewById(R.id.cb_3)).setChecked(true);
        tap(activity, R.id.button_next);
        assertEquals(InitialActivity.PAGE_FRAG_LOGIN, pager.getCurrentItem());

        // Signed out: terms, then the sign-in page, then the category and creator picks.
        for (int page = 2; page <= InitialActivity.PAGE_FRAG_FOLLOW_CREATOR; page++) {
            activity.findViewById(R.id.button_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // Each follow page has its own title; Skip stands clear of Previous.
            TextView title = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.following_title);
            assertEquals(activity.getString(page == 2 ? R.string.select_categories : R.string.top_channels_activity_title), title.getText().toString());
            assertTrue(activity.findViewById(R.id.button_skip).getLeft() >= activity.findViewById(R.id.button_prev).getRight());
        }
        activity.findViewById(R.id.button_finish).performClick();

        // Finishing must store the agreement, post exactly one accepted decision, mark the splash
        // as done for home, and finish the activity.
        assertTrue(CustomPreferenceManager.agreedToTerms());
        assertEquals(List.of(true), mEvents);
        assertTrue(HomeActivityOriginal.mSplashCompletedForHome);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a real down/up pair at the view's centre through the decor view instead of
     * performClick, so whatever is drawn on top at that point receives the touch. Example: a
     * 200×80 view at window position (100, 400) is touched at (200, 440). Both events share one
     * timestamp, and the looper is idled so click handling posted by the touch runs before the
     * caller asserts.
     */
    private static void tap(InitialActivity activity, int id) {
        int[] at = new int[2];
        View view = activity.findViewById(id);
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void marketingConsentIsGivenWhereTheCountryNeedsIt() {
        // Overrides the US default set in listen; only the region is awaited here.
        SERVER.on("GET /ccheck", "{\"region\":\"KR\",\"upgrade\":\"none\"}");
        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> "KR".equals(NetworkMonitor.INSTANCE.getRegionCode()));
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();

        // The optional consent row must be visible for this region; the optional row and the all
        // row are clicked before Next.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_optional).getVisibility());
        activity.findViewById(R.id.container_optional).performClick();
        activity.findViewById(R.id.container_all_tv).performClick();
        activity.findViewById(R.id.button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The confirmation is looked up by its tag after idling, and its message must begin with
        // the agreed wording.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MarketingDialogFrag.MARKETING_CONFIRM_DIALOG_FRAGMENT_TAG);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.msg)).getText().toString().startsWith("You agreed"));
    }

    @Test
    public void backOnOnboardingDeclinesAndStoresNothing() {
        // No network or region wait: the back press comes straight after setup.
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        activity.onBackPressed();

        // Backing out posts one declined decision and leaves the agreement unstored.
        assertEquals(List.of(false), mEvents);
        assertFalse(CustomPreferenceManager.agreedToTerms());
    }

    @Test
    public void acceptingTheChangedPolicyStoresAndSendsTheCurrentVersions() {
        // Stubbed sign-in answer, so signIn can succeed against the local server.
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        // Marks the terms as changed before the activity is built, so it has a change to present.
        CustomPreferenceManager.setLegalTermsChanged(true);
        UpdatedPolicyActivity activity = Robolectric.buildActivity(UpdatedPolicyActivity.class).setup().get();

        activity.findViewById(R.id.ok_button).performClick();

        // OK must post one accepted decision, store agreement, clear the changed flag and finish.
        assertEquals(List.of(true), mEvents);
        assertTrue(CustomPreferenceManager.agreedToTerms());
        assertFalse(CustomPreferenceManager.isLegalTermsChanged());
        assertTrue(activity.isFinishing());
        // The agreements request is sent asynchronously, so the test waits for it before reading
        // the first body, which must carry version 1 of both terms and policy.
        SessionTestSupport.await(() -> !SERVER.requestsTo("/user/v1/config?config=agreements").isEmpty());
        String body = SERVER.requestsTo("/user/v1/config?config=agreements").get(0).body;
        assertTrue(body, body.contains("\"tos_version\":1") && body.contains("\"pp_version\":1"));
        // Signs out so the session does not outlast this test.
        SyncSignInState.INSTANCE.signOut();
    }

    @Test
    public void changedPolicyLinksThePrivacyPolicyThatTheTermsPageOpens() {
        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> "US".equals(NetworkMonitor.INSTANCE.getRegionCode()));
        InitialActivity terms = Robolectric.buildActivity(InitialActivity.class).setup().get();
        terms.findViewById(R.id.privacy_tv_item_container).performClick();
        // Captures the address the terms page's privacy item launches, for comparison with the
        // changed-policy link.
        String termsPrivacy = shadowOf(terms).getNextStartedActivity().getDataString();

        UpdatedPolicyActivity activity = Robolectric.buildActivity(UpdatedPolicyActivity.class).setup().get();
        // The message is taken as the first child of the OK button's parent.
        TextView message = (TextView) ((ViewGroup) activity.findViewById(R.id.ok_button).getParent()).getChildAt(0);
        Spanned text = (Spanned) message.getText();
        // Locates the localized privacy-policy words in the message and clicks the URLSpan over
        // their first character; the launched address must match the terms page's.
        int at = text.toString().indexOf(activity.getString(R.string.privacy_policy));
        text.getSpans(at, at + 1, URLSpan.class)[0].onClick(message);

        assertEquals(termsPrivacy, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void requiredUpgradeFromTheClientCheckShowsTheCriticalUpdate() {
        // Required upgrade; here the activity is built before the network comes up, and the wait
        // is for a successful check that reports the client incompatible.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"required\"}");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();

        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> NetworkMonitor.INSTANCE.isClientCheckSuccessful() && !NetworkMonitor.INSTANCE.isClientCompatible());

        // Any action that needs the service is refused and offers the critical update.
        assertFalse(activity.canReachSamsungVRService(true, false));
        // Idles so the dialog's fragment transaction commits before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialog.UPDATE_DIALOG_TAG) instanceof UpdateDialog);

        // Home shows the update page in place of its tabs.
        HomeActivityOriginal.mSplashCompletedForHome = true;
        // With the splash flag set, home is built and must come to hold an IncompatibleFragment.
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        SessionTestSupport.await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IncompatibleFragment));
    }
}
