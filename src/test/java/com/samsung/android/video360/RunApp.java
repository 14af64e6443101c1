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

/**
 * Runs the program in its host: the real application and manifest, launched from the launcher
 * activity, following every screen the start flow opens; what the last screen shows is saved as
 * target/run-app.png (under -Dbuild.dir when given). Run with: mvn -q test -Dtest=RunApp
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
        System.setProperty(Video360Application.API_BASE_URL_SETTING, SERVER.url());
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, SERVER.url());
    }

    @Test
    public void run() throws Exception {
        TestProcess.installAccountApp();
        Activity activity = Robolectric.buildActivity(HomeActivityOriginal.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Follow the screens the flow starts, letting each run its timers, until none is started.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("RunApp: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("build.dir", "target"), "run-app.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("RunApp: showing " + activity.getClass().getSimpleName() + ", saved " + out.getAbsolutePath());
    }
}
