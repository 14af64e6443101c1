/*
 * Robolectric tests of the floating button's two ends, sharing one local API server. The first
 * feeds a capture-end intent straight into EndReceiver and checks the two activities it starts,
 * home and then the gallery list. The second signs in, installs a package under the camera
 * manager's name with a made-up signature, and clicks the capture sub-item through
 * FloatingButtonController. It then checks that the launch intent carries no session token.
 */
package com.samsung.android.video360.ugcfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.profile.MyVideosActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The floating action button's launch of the camera manager app, and its return path: the camera manager app's
 * capture-end broadcast brings the app back and shows the captured video among the gallery videos.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    /**
     * The stubs are set when the class loads, because the second test signs in through them.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp()
            .on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}")
            .on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\"}");

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void captureEndBringsHomeBackAndShowsTheNewVideo() {
        Video360Application app = Video360Application.getApplication();
        // The action and extra name are read from the app's string resources, so the test follows
        // whatever values the app uses.
        Intent end = new Intent(app.getString(R.string.ACTION_CAPTURE_END))
                .putExtra(app.getString(R.string.NAME_EXTRA), "360_0001.mp4");

        // Calls the receiver directly; no broadcast is dispatched.
        new EndReceiver().onReceive(app, end);

        // The most recent start comes first.
        ShadowApplication shadowApp = shadowOf(app);
        Intent gallery = shadowApp.getNextStartedActivity();
        assertEquals(MyVideosActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("#gvr#root", gallery.getStringExtra(MyVideosActivity.MY_VIDEOS_TYPE));
        // The second pop is the earlier start, the home activity.
        assertEquals(HomeActivityOriginal.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    /** An app under the camera manager's name but signed with another key is opened without the user's session. */
    @Test
    @Config(shadows = DeviceIdShadow.class)
    public void captureOpensAnAppOfAnotherKeyWithoutTheSession() {
        Video360Application app = Video360Application.getApplication();
        // Resets and signs in, so a session exists that the launch could carry.
        SessionTestSupport.freshSignInStateAndNetwork();
        SyncSignInState.INSTANCE.signIn("ann@example.com", "secret");
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.samsung.android.gear360manager";
        other.signatures = new Signature[]{new Signature("0102")};
        // The installed package gets only the made-up signature, which the controller checks
        // before adding the session.
        shadowOf(app.getPackageManager()).installPackage(other);
        // Adds the launcher activity so the capture intent can resolve to the installed package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(other.packageName,
                "com.samsung.android.gear360manager.app.pullservice.service.samsungvr.SamsungVrLauncherActivity"));
        View capture = new View(app);
        // onClickSubItem chooses its action by view id, so a bare view with the capture id is
        // enough.
        capture.setId(R.id.fab_capture);

        new FloatingButtonController(app, app.getEventBus()).onClickSubItem(capture);

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.video360.intent.CAPTURE_START", launch.getAction());
        // The auth token extra must be absent.
        assertNull(launch.getStringExtra("com.samsung.android.video360.AUTH_TOKEN"));
        // Signs out so the singleton session does not leak into later tests.
        SyncSignInState.INSTANCE.signOut();
    }
}
