/*
 * Each test starts signed out: @Before binds a new account app with no account on the device, sets
 * the process-wide sign-in state and server library back as a fresh app has them and brings the
 * network up, and @After signs out again. SignInActivity is opened with Path "settings" and kept
 * as a controller so a test can pause and resume it. One test follows the e-mail link into
 * SignInVrActivity, sends a sign-in the server refuses and checks the error. The other leaves a
 * marketing consent waiting, signs in through the account app, then polls the server's user
 * configs until the consent is there and the waiting flag is cleared.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.msc.sa.aidl.SignedOutAccountService;
import com.samsung.android.video360.model.CustomPreferenceManager;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Sign-in against the app's server of stubs/server: a refused e-mail sign-in shows its error, and a marketing
 * consent given before signing in reaches the server once signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class SignInFlowTest {

    static final AppServer SERVER = AppServer.start();
    /**
     * The account service bound for the current test; the consent test hands a signed-in user to
     * it.
     */
    private SignedOutAccountService mAccountApp;

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER.url());
    }

    @Before
    public void signedOut() {
        mAccountApp = TestProcess.installAccountApp();
        SessionTestSupport.freshSignInStateAndNetwork();
    }

    @After
    public void signOut() {
        // The sign-in state outlives the test's application, so signing out here keeps one test's
        // sign-in from carrying into the next.
        SyncSignInState.INSTANCE.signOut();
    }

    /**
     * setup takes the activity to resumed, and the controller is returned so a test can pause and
     * resume it later.
     */
    private ActivityController<SignInActivity> openSignIn() {
        return Robolectric.buildActivity(SignInActivity.class,
                new Intent(Video360Application.getApplication(), SignInActivity.class).putExtra("Path", "settings")).setup();
    }

    @Test
    public void aRefusedEmailSignInShowsTheError() {
        ActivityController<SignInActivity> controller = openSignIn();
        SignInActivity signIn = controller.get();
        signIn.findViewById(R.id.sso_username_or_create_acct_link).performClick();
        // The link's click started SignInVrActivity; it is built from that very intent.
        SignInVrActivity email = Robolectric.buildActivity(SignInVrActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        // Paused, as the sign-in page is when the e-mail screen is in front of it.
        controller.pause();

        email.mEmail.setText("ann@example.com");
        email.mPassword.setText("secret");
        ((ViewGroup) email.mEmail.getParent()).getChildAt(2).performClick();
        // Waits for any toast, since the refusal arrives from the server on a later turn of the
        // main looper.
        SessionTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The refusal shows the first failure message, the sign-in page's progress bar is hidden
        // again, and no one is signed in.
        assertEquals(signIn.getString(R.string.signin_failure_code_1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, signIn.getProgressBar().getVisibility());
        assertFalse(SyncSignInState.INSTANCE.isSignedIn());
    }

    @Test
    public void consentGivenBeforeSigningInReachesTheServerAfterTheSignIn() {
        // As InitialActivity leaves it when the device request for the consent fails (its negative callback sets the flag).
        CustomPreferenceManager.setAgreeMarketingEvents(true);
        // With the delay flag set, the consent counts as given on the device but not yet sent to
        // the server.
        CustomPreferenceManager.setDelaySendToServerAgreeMarketingFlag(true);
        ActivityController<SignInActivity> controller = openSignIn();
        // The main sign-in button starts a sign-in through the bound account app.
        controller.get().findViewById(R.id.main_singin_button).performClick();
        Bundle user = new Bundle();
        user.putString("access_token", "consent-token");
        user.putString("user_id", "sa-consent");
        // The account app answers with this user's access token and user id.
        mAccountApp.signIn(user);
        // Pause and resume, as when the sign-in page comes back to the front after the account
        // app.
        controller.pause().resume();
        // Signing in is finished only once SyncSignInState reports it.
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);

        // The server has it for the signed-in user, and the flag is cleared.
        SessionTestSupport.await(() -> !CustomPreferenceManager.isDelaySendToServerAgreeMarketingFlag() && broadcastAgreed());
    }

    /**
     * Asks the server for the user's configs synchronously, on the test thread, through the app's
     * own REST v2 service and reports whether notification broadcast is on; an IOException becomes
     * an IllegalStateException, which fails the test.
     */
    private static boolean broadcastAgreed() {
        try {
            return Video360Application.getApplication().getVideo360RestV2Service().getUserConfigs().execute().body()
                    .isNotificationBroadcast();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
