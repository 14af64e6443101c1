package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.UpdatedPolicyDecisionEvent;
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

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    private final List<Object> mEvents = new ArrayList<>();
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
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        Video360Application.getApplication().getEventBus().register(mListener);
    }

    @After
    public void stopListening() {
        Video360Application.getApplication().getEventBus().unregister(mListener);
    }

    @Test
    public void onboardingPagesLeadToTheStoredAgreement() {
        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> NetworkMonitor.INSTANCE.isClientCheckSuccessful() && "US".equals(NetworkMonitor.INSTANCE.getRegionCode()));
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);

        // Signed out: terms, then the sign-in page, then the category and creator picks.
        for (int page = 1; page <= InitialActivity.PAGE_FRAG_FOLLOW_CREATOR; page++) {
            activity.findViewById(R.id.button_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        activity.findViewById(R.id.button_finish).performClick();

        assertTrue(CustomPreferenceManager.agreedToTerms());
        assertEquals(List.of(true), mEvents);
        assertTrue(HomeActivityOriginal.mSplashCompletedForHome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnOnboardingDeclinesAndStoresNothing() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        activity.onBackPressed();

        assertEquals(List.of(false), mEvents);
        assertFalse(CustomPreferenceManager.agreedToTerms());
    }

    @Test
    public void acceptingTheChangedPolicyStoresTheAgreement() {
        CustomPreferenceManager.setLegalTermsChanged(true);
        UpdatedPolicyActivity activity = Robolectric.buildActivity(UpdatedPolicyActivity.class).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) shadowOf(activity).getContentView();

        root.getChildAt(1).performClick();

        assertEquals(List.of(true), mEvents);
        assertTrue(CustomPreferenceManager.agreedToTerms());
        assertFalse(CustomPreferenceManager.isLegalTermsChanged());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requiredUpgradeFromTheClientCheckShowsTheCriticalUpdate() {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"required\"}");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();

        SessionTestSupport.networkComesUp();
        SessionTestSupport.await(() -> NetworkMonitor.INSTANCE.isClientCheckSuccessful() && !NetworkMonitor.INSTANCE.isClientCompatible());

        // Any action that needs the service is refused and offers the critical update.
        assertFalse(activity.canReachSamsungVRService(true, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialog.UPDATE_DIALOG_TAG) instanceof UpdateDialog);
    }
}
