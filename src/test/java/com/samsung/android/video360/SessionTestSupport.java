package com.samsung.android.video360;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.VRLibWrapper;
import com.samsung.msca.samsungvr.sdk.VR;
import com.squareup.otto.Bus;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For tests that talk to LocalApiServer: waiting for background replies, and the app's one-per-process parts
 * (network monitor, sign-in state, server library) following this test's application.
 */
public final class SessionTestSupport {

    private SessionTestSupport() {
    }

    /**
     * Started from @BeforeClass, which runs before the first test's application is made, so every application of
     * the test class reads the base URLs of the class's own server; the GraphQL wrapper, one per process, is made
     * anew by that application. Retrofit answers on the main thread as on a phone (it picks its Android platform
     * by the VM name).
     */
    public static void pointTheAppAt(LocalApiServer server) {
        pointTheAppAt(server.url());
    }

    public static void pointTheAppAt(String url) {
        System.setProperty("java.vm.name", "Dalvik");
        // The wrapper is dropped so the next application builds it with the new URL.
        ReflectionHelpers.setStaticField(ApolloWrapper.class, "instance", null);
        System.setProperty(Video360Application.API_BASE_URL_SETTING, url);
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, url);
    }

    /**
     * This runs at most 1000 rounds. Each round gives the main looper 50 ms and sleeps 20 ms, so
     * background threads get real time. That is about 20 s of wall time and 50 s of looper time
     * before "timed out".
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt becomes unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The network monitor is one per process: this test's application takes it over and the network comes up. */
    public static void networkComesUp() {
        // The monitor takes this application's dependencies before it checks the connection.
        Video360Application.getApplication().getVideo360Component().inject(NetworkMonitor.INSTANCE);
        ReflectionHelpers.callInstanceMethod(NetworkMonitor.INSTANCE, "processConnectivityChange");
        await(() -> NetworkMonitor.INSTANCE.isServerAvailable(false));
    }

    /**
     * The sign-in state and the server library are one per process: this test's application takes them over as a
     * freshly started app would have them (signed out, library not yet set up), and the network comes up.
     */
    public static void freshSignInStateAndNetwork() {
        Video360Application app = Video360Application.getApplication();
        Bus bus = app.getEventBus();
        // With no client, the server library is set up again.
        ReflectionHelpers.setStaticField(VR.class, "sAPIClient", null);
        ReflectionHelpers.setField(VRLibWrapper.INSTANCE, "mReady", false);
        ReflectionHelpers.setField(VRLibWrapper.INSTANCE, "mInitializing", false);
        ReflectionHelpers.setField(VRLibWrapper.INSTANCE, "mBus", bus);
        ReflectionHelpers.setField(SyncSignInState.INSTANCE, "mAppContext", app);
        // The sign-in state is registered once per bus. A repeat call with the same bus leaves the
        // registration as it is.
        if (ReflectionHelpers.getField(SyncSignInState.INSTANCE, "mBus") != bus) {
            ReflectionHelpers.setField(SyncSignInState.INSTANCE, "mBus", bus);
            bus.register(SyncSignInState.INSTANCE);
        }
        app.getVideo360Component().inject(SyncSignInState.INSTANCE);
        // Signing out comes after the injection, so it acts on this application's parts.
        SyncSignInState.INSTANCE.signOut();
        networkComesUp();
    }
}
