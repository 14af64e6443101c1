/*
 * Subscribes the test object to the application's Otto bus and records each VR-compatibility event
 * and each headset state in one list, in arrival order. Install and removal broadcasts for the VR
 * package are sent through the app and delivered by idling the main looper. After each, the test
 * checks VRAppPkgMonitor's flag and how many events have come in. AudioAccessoryReceiver is then
 * called directly with a headset-plug intent.
 */
package com.samsung.android.video360.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.AudioAccessoryConnectivityEvent;
import com.samsung.android.video360.event.SamsungVRCompatEvent;
import com.samsung.android.video360.model.AudioAccessoryState;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The VR app's install and uninstall broadcasts, and headset plugging, as bus events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    static {
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    /**
     * Both subscribers append here, so positions mix the two event kinds. The headset state is
     * expected at index 2 because exactly two VR events come first.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Subscribe
    public void on(SamsungVRCompatEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(AudioAccessoryConnectivityEvent event) {
        // Only the state is kept, so the test can compare it directly with an AudioAccessoryState
        // constant.
        mEvents.add(event.getState());
    }

    @Test
    public void vrAppInstallAndUninstallAndHeadsetPlugArePosted() {
        Video360Application app = Video360Application.getApplication();
        Bus bus = app.getEventBus();
        // Without registering, neither @Subscribe method would receive anything and every count
        // would stay 0.
        bus.register(this);
        // Precondition: the VR app counts as absent before the shadow package manager knows it.
        assertFalse(VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());

        PackageInfo vrApp = new PackageInfo();
        vrApp.packageName = VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME;
        vrApp.versionCode = 149;
        // The package is installed in the shadow package manager before the broadcast, so it is
        // present when the broadcast is handled.
        shadowOf(app.getPackageManager()).installPackage(vrApp);
        Uri pkg = Uri.parse("package:" + VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, pkg));
        // sendBroadcast only queues delivery, and idling the main looper runs the receivers before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mEvents.size());
        assertEquals(true, VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());

        // A removal marked EXTRA_REPLACING is part of an update, so the flag stays set and no
        // event is expected.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());
        // Two events: one from the install and one from the real removal. The replacing removal
        // posted nothing.
        assertEquals(2, mEvents.size());

        // The assertion directly follows onReceive with no looper idle, so the headset event
        // reaches the list during the call.
        new AudioAccessoryReceiver(bus).onReceive(app, new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertEquals(AudioAccessoryState.HEADSET_CONNECTED, mEvents.get(2));
    }
}
