/*
 * On a fresh install HomeActivityOriginal first starts SplashAndEulaActivity, and home carries on
 * only after the terms are accepted. @Before clears the static splash flag, builds home and keeps
 * the splash intent it started; each test then builds the splash from that intent. Declining leads
 * to InitialActivity, accepting sets mSplashCompletedForHome and gets the channel repository
 * going, and terms accepted at an older version go through UpdatedPolicyActivity first. Both base
 * URLs are set when the class loads, before any application reads them.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.CustomPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The first start on a fresh install goes through the terms before home carries on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    static {
        // Runs at class load, ahead of every test's application.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    private HomeActivityOriginal mHome;
    private Intent mSplashIntent;

    @Before
    public void launchHome() {
        // The flag is static and outlives each test's application, so it is cleared before home is
        // built, or an earlier test's accepted terms would let home carry on at once.
        HomeActivityOriginal.mSplashCompletedForHome = false;
        mHome = Robolectric.buildActivity(HomeActivityOriginal.class).setup().get();
        // Null if home started nothing; the first test checks for that.
        mSplashIntent = shadowOf(mHome).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsTermsAndWithoutAgreementHomeWaits() {
        assertNotNull(mSplashIntent);
        assertEquals(SplashAndEulaActivity.class.getName(), mSplashIntent.getComponent().getClassName());
        assertEquals("com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME", mSplashIntent.getAction());

        SplashAndEulaActivity splash = Robolectric.buildActivity(SplashAndEulaActivity.class, mSplashIntent).setup().get();
        // Idling the main looper for three seconds lets the splash screen's timers run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Terms not accepted: the splash hands over to the onboarding terms, home does not go on.
        assertTrue(splash.isFinishing());
        // With no terms agreed, the splash hands over to the onboarding terms and stops there; the
        // flag stays false and home stays open.
        assertEquals(InitialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CustomPreferenceManager.agreedToTerms());
        assertFalse(HomeActivityOriginal.mSplashCompletedForHome);
        assertFalse(mHome.isFinishing());
    }

    @Test
    public void acceptingTheTermsLeadsOnToHome() {
        SplashAndEulaActivity splash = Robolectric.buildActivity(SplashAndEulaActivity.class, mSplashIntent).setup().get();

        // The splash screen's OK button records agreement with the terms.
        splash.findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CustomPreferenceManager.agreedToTerms());
        assertTrue(splash.isFinishing());
        assertTrue(HomeActivityOriginal.mSplashCompletedForHome);
        assertFalse(mHome.isFinishing());
        // Home carried on with its start: the channel repository is being set up.
        assertNotEquals(ChannelRepository.State.UNINITIALIZED, mHome.channelRepository.getState());
    }

    @Test
    public void termsAgreedInAnOlderVersionAreAskedAgainBeforeHome() {
        // Terms agreed at tosVersion 0 are stored in the Samsung360 preferences; commit writes
        // them before the splash reads them.
        mHome.getSharedPreferences("Samsung360", 0).edit().putBoolean("agreedToTerms2", true).putInt("tosVersion", 0).commit();
        SplashAndEulaActivity splash = Robolectric.buildActivity(SplashAndEulaActivity.class, mSplashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The splash asks again through UpdatedPolicyActivity rather than going on to home.
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdatedPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(CustomPreferenceManager.isLegalTermsChanged());
        assertFalse(HomeActivityOriginal.mSplashCompletedForHome);

        // Accepting the updated policy records the current terms version and lets home carry on.
        Robolectric.buildActivity(UpdatedPolicyActivity.class, policy).setup().get().findViewById(R.id.ok_button).performClick();

        // The accepted version now equals the app's actual terms version.
        assertEquals(Video360Application.getApplication().getActualVersionTOS(), CustomPreferenceManager.getAcceptedVersionTOS());
        assertTrue(HomeActivityOriginal.mSplashCompletedForHome);
        assertNotEquals(ChannelRepository.State.UNINITIALIZED, mHome.channelRepository.getState());
    }
}
