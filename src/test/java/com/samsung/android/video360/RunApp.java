package com.samsung.android.video360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import appserver.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Runs the program in its host: the real application and manifest, launched from the launcher
 * activity, following every screen the start flow opens. On a first run it agrees to the terms and
 * goes through the onboarding as a signed-out user, then saves Home with its lobbies as
 * target/run-app.png and its Explore tab as target/run-app-explore.png (under -Dbuild.dir when given).
 * Run with: mvn -q test -Dtest=RunApp
 * The servers are pointed at this machine (127.0.0.1, the app's server of stubs/server), so nothing leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = DeviceIdShadow.class)
public class RunApp {

    // The app's server on this machine (stubs/server): GraphQL and REST over the store of stubs/server/store.json.
    static final AppServer SERVER = AppServer.start();

    /** Points the app's servers at SERVER before the first test's application reads the base URLs. */
    @BeforeClass
    public static void serverFirst() {
        // Both base URLs go to the one local server, which answers GraphQL and REST alike.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, SERVER.url());
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, SERVER.url());
    }

    @Test
    public void run() throws Exception {
        // The account app is installed before Home is built, so the start flow finds it and runs
        // signed out.
        TestProcess.installAccountApp();
        Activity home = Robolectric.buildActivity(HomeActivityOriginal.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // `activity` follows the newest screen, while `home` is kept for the waits and pictures
        // after the flow comes back to it.
        Activity activity = home;
        // Follow the screens the flow starts, letting each run its timers, until none is started.
        for (int i = 0; i < 10; i++) {
            // Three seconds of main-looper time let splash and start timers fire before the
            // started screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component has no class for Class.forName, so it ends the walk
            // like no intent at all. At most ten screens are followed.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("RunApp: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Each screen is built from the very intent it was started with, so its extras reach
            // it.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        // The flow stops on InitialActivity only on a first run; otherwise it has already come
        // back to Home.
        if (activity instanceof InitialActivity) {
            // The terms: tick the agreement, Next; signed out, the account page offers Done, back to Home.
            tap(activity, R.id.cb_3);
            // The agreement box must be ticked before Next. Each tap idles a second, so the next
            // page is up before the next tap.
            tap(activity, R.id.button_next);
            tap(activity, R.id.button_finish);
            System.out.println("RunApp: InitialActivity finished " + activity.isFinishing() + ", back on Home");
        }
        // Home loads its lobbies from the server and shows the featured tab.
        SessionTestSupport.await(() -> home.findViewById(R.id.videofeedlistitemcontainer) != null);
        save(home, "run-app.png");

        // When no view reads "Explore", the second picture is skipped and the run still passes.
        ArrayList<View> tabs = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tabs, "Explore", View.FIND_VIEWS_WITH_TEXT);
        if (!tabs.isEmpty()) {
            tabs.get(0).performClick();
            SessionTestSupport.await(() -> home.findViewById(R.id.categories_list) != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager scrolls to the tab
            save(home, "run-app-explore.png");
        }
    }

    /**
     * The click's posted work and page changes get one second of main-looper time before the next
     * step.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured decor view still gives a
        // 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // a first frame lets the pager and its tab strip settle
        root.draw(new Canvas(bitmap));
        // Without -Dbuild.dir the file goes under target.
        File out = new File(System.getProperty("build.dir", "target"), name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("RunApp: showing " + activity.getClass().getSimpleName() + ", saved " + out.getAbsolutePath());
    }
}
