/*
 * Checks sign-in through the device's account service against a local API server, under
 * Robolectric with a shadowed device id. A static server answers the country check and both
 * authenticate calls. Before each test the account service binding points at a fake signed-out
 * service, sign-in state and network are reset, recorded requests are cleared, and the account
 * library posts to this application's event bus. Tests that need events register this instance,
 * whose subscriber methods collect operation-ended and login-error events, and after each test the
 * shared sign-in state signs out. Some tests swap the API base URL for a small HttpServer that
 * rejects the token or never answers.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.msc.sa.aidl.SignedOutAccountService;
import com.samsung.android.video360.account.SALibWrapper;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.LoginErrorEvent;
import com.samsung.dallas.milkvrdb.MilkVRDB;
import com.samsung.dallas.milkvrdb.MilkVRDBConstants;
import com.samsung.dallas.milkvrdb.MilkVRDBUtil;
import com.samsung.dallas.salib.SamsungSSO;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * Sign in with the device's account: signed out it opens the account app; once the account app has a user, the
 * app logs into its server with the account token and hands the session back to the caller. The session follows the
 * VR app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class SignInActivityTest {

    /**
     * Static, so the class's tests share one server along with the routes added below.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();
    /**
     * Created once and kept, so each test's binding hands out the same service.
     */
    private static SignedOutAccountService sAccountApp;

    static {
        // The POST login answer carries session token tok, which the first test expects to be
        // stored as C:tok.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\"}");
        SERVER.on("GET /user/authenticate", "{\"user_id\":\"u1\",\"name\":\"Ann\"}");
    }

    /**
     * Copy-on-write because events may be posted from worker threads while the test thread streams
     * over the list.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        // Runs once before any test builds an activity, so the app's API calls go to the local
        // server.
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Before
    public void installAccountApp() {
        if (sAccountApp == null) sAccountApp = new SignedOutAccountService();
        // Binding to this action and component returns the fake service instead of a real account
        // app.
        Intent bind = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                .setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        shadowOf(Video360Application.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), sAccountApp);
        // Requests are cleared after the reset, so a test sees only its own requests.
        SessionTestSupport.freshSignInStateAndNetwork();
        SERVER.requests.clear();
        // The account library is one per process: its status events go to this test's bus.
        ReflectionHelpers.setField(SALibWrapper.INSTANCE, "mBus", Video360Application.getApplication().getEventBus());
    }

    /**
     * Called only while a test has registered this instance on the bus.
     */
    @Subscribe
    public void on(AsyncOperationEndedEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(LoginErrorEvent event) {
        mEvents.add(event);
    }

    @After
    public void signOut() {
        // The sign-in state is one shared instance, so signing out here keeps one test's session
        // out of the next.
        SyncSignInState.INSTANCE.signOut();
    }

    @Test
    public void signedOutOpensTheAccountAppThenSignsInWithItsToken() {
        Intent intent = new Intent(Video360Application.getApplication(), SignInActivity.class).putExtra("Path", "settings");
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class, intent).setup();
        SignInActivity activity = controller.get();

        // Signed out, the sign-in button must start the account app's add-account screen for a
        // result.
        activity.findViewById(R.id.main_singin_button).performClick();
        Intent accountApp = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT", accountApp.getAction());

        // The user adds an account there and comes back.
        Bundle user = new Bundle();
        // The fields the account app returns once a user is added; the access token is what the
        // login must send as the SSO token.
        user.putString("access_token", "sa-token");
        user.putString("user_id", "sa-user");
        user.putString("login_id", "ann@example.com");
        user.putString("api_server_url", "api.account.example");
        user.putString("auth_server_url", "auth.account.example");
        sAccountApp.signIn(user);
        // The return from the account app is played as a pause and resume of the sign-in screen.
        controller.pause().resume();
        // The screen finishing marks the whole sign-in as done.
        SessionTestSupport.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first login body must carry the account token under samsung_sso_token.
        String login = SERVER.requestsTo("/user/authenticate").get(0).body;
        assertTrue(login, login.contains("\"samsung_sso_token\":\"sa-token\""));
        // The stored token is the server's session token tok with the prefix C:.
        assertEquals("C:tok", PreferenceManager.getDefaultSharedPreferences(activity).getString("SIGNIN_TOKEN", null));
        assertTrue(SyncSignInState.INSTANCE.isSignedIn());
    }

    /** The account app's process dies and the system connects its service again: the token is asked for anew. */
    @Test
    public void aReconnectedAccountAppIsAskedForTheToken() {
        // A client built on its own; its status listener does nothing because the test polls
        // getStatus instead.
        SamsungSSO sso = new SamsungSSO(Video360Application.getApplication(), "id", "secret", status -> { }, false);
        sso.init();
        // The connection is touched only after initialization is over.
        SessionTestSupport.await(() -> sso.getStatus() != SamsungSSO.Status.SSO_INITIALIZING);

        SignedOutAccountService restarted = new SignedOutAccountService();
        Bundle user = new Bundle();
        user.putString("access_token", "sa-token-2");
        restarted.signIn(user);
        // A process death is played by telling the connection the service went away and then
        // connecting it to a new service that already has a user.
        ServiceConnection connection = ReflectionHelpers.getField(sso, "mServiceConnection");
        connection.onServiceDisconnected(null);
        connection.onServiceConnected(null, restarted);
        // Polls until the client has user info from the reconnected service.
        SessionTestSupport.await(() -> sso.getUserInfo() != null);

        assertEquals("sa-token-2", sso.getUserInfo().mToken);
        sso.close();
    }

    /** The VR app holds another session of the user: once the server confirms it, requests and preferences carry it. */
    @Test
    public void theVrAppsSessionIsTakenOverOnceTheServerConfirmsIt() throws Exception {
        Video360Application app = Video360Application.getApplication();
        // A password sign-in comes first, so the takeover replaces an existing session.
        SyncSignInState.INSTANCE.signIn("ann@example.com", "secret");
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        // Registers the VR app's content provider so that its stored login response can be read.
        Robolectric.setupContentProvider(MilkVRDB.class, MilkVRDBConstants.getInstance(app).getProviderName());
        // The VR app's login response carries a session id other than the one from the password
        // sign-in.
        MilkVRDBUtil.setLoginResponse(app, "session_id=vr-tok");
        // The VR app is reported installed so that reading its state goes ahead, and it is set
        // back at the end of the test.
        TestProcess.setVrAppInstalled(true);

        SyncSignInState.INSTANCE.readStateFromVRApp();

        // The stored token becomes C: plus the VR session id, and the request cookie carries the
        // VR login response whole.
        SessionTestSupport.await(() -> "C:vr-tok".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("SIGNIN_TOKEN", null)));
        assertEquals("session_id=vr-tok", app.getVideo360HeaderConfig().getCookieValue());
        TestProcess.setVrAppInstalled(false);
    }

    /** The VR app has no session while a sign-in is under way here: the sign-in goes on. */
    @Test
    public void aVrAppWithoutSessionLetsASignInUnderWayFinish() throws Exception {
        Video360Application app = Video360Application.getApplication();
        // The provider is registered but holds no login response, so the VR app has no session.
        Robolectric.setupContentProvider(MilkVRDB.class, MilkVRDBConstants.getInstance(app).getProviderName());
        TestProcess.setVrAppInstalled(true);
        // The sign-in starts before the VR state is read, so it is under way when the read finds
        // nothing.
        SyncSignInState.INSTANCE.signIn("ann@example.com", "secret");

        SyncSignInState.INSTANCE.readStateFromVRApp();

        // The test passes only if that sign-in still completes.
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        TestProcess.setVrAppInstalled(false);
    }

    /** The server finds the account token expired and the account app gives none for that user: the sign-in ends. */
    @Test
    public void anExpiredAccountTokenThatIsNotRenewedEndsTheSignIn() throws IOException {
        Video360Application app = Video360Application.getApplication();
        // Loopback server on a free port that answers every path with 401 and a 12-byte body,
        // since {"status":7} is exactly 12 characters.
        HttpServer expired = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        expired.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, 12);
            exchange.getResponseBody().write("{\"status\":7}".getBytes());
            exchange.close();
        });
        expired.start();
        // The API base URL is swapped by reflection so the login goes to this server.
        ReflectionHelpers.setField(app, "mApiBaseUrl", HttpUrl.get("http://127.0.0.1:" + expired.getAddress().getPort() + "/"));
        // Registered so the login error and the ended event are collected.
        app.getEventBus().register(this);
        // Account user info carrying an old token is built through its non-public constructor, so
        // sign-in skips the account app.
        SyncSignInState.INSTANCE.signIn(ReflectionHelpers.callConstructor(SamsungSSO.UserInfo.class,
                ClassParameter.from(String.class, "ann@example.com"), ClassParameter.from(String.class, "ann-user"),
                ClassParameter.from(String.class, null), ClassParameter.from(String.class, "old-token"),
                ClassParameter.from(String.class, "api.example"), ClassParameter.from(String.class, "auth.example")));

        // The login error is awaited, and an operation-ended event must also have been posted.
        SessionTestSupport.await(() -> mEvents.stream().anyMatch(e -> e instanceof LoginErrorEvent));
        assertTrue(mEvents.stream().anyMatch(e -> e instanceof AsyncOperationEndedEvent));
        expired.stop(0);
    }

    /** The VR app's session takes over while a sign-in waits for the server: that sign-in ends with its error. */
    @Test
    public void aSignInThatTheVrAppsSessionReplacesEnds() throws Exception {
        Video360Application app = Video360Application.getApplication();
        // A server that notes each request's method and never replies, so the sign-in stays
        // waiting.
        HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> asked = new CopyOnWriteArrayList<>();
        silent.createContext("/", exchange -> asked.add(exchange.getRequestMethod()));
        silent.start();
        ReflectionHelpers.setField(app, "mApiBaseUrl", HttpUrl.get("http://127.0.0.1:" + silent.getAddress().getPort() + "/"));
        Robolectric.setupContentProvider(MilkVRDB.class, MilkVRDBConstants.getInstance(app).getProviderName());
        MilkVRDBUtil.setLoginResponse(app, "session_id=vr-tok");
        TestProcess.setVrAppInstalled(true);
        app.getEventBus().register(this);
        SyncSignInState.INSTANCE.signIn("ann@example.com", "secret");
        // Waits until the login request has reached the server, so the takeover happens while it
        // is pending.
        SessionTestSupport.await(() -> !asked.isEmpty());

        SyncSignInState.INSTANCE.readStateFromVRApp();

        // Checked at once with no wait, so both events must already be posted when
        // readStateFromVRApp returns.
        assertTrue(mEvents.stream().anyMatch(e -> e instanceof LoginErrorEvent));
        assertTrue(mEvents.stream().anyMatch(e -> e instanceof AsyncOperationEndedEvent));
        TestProcess.setVrAppInstalled(false);
        silent.stop(0);
    }
}
