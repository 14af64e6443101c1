package com.samsung.android.video360;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.msc.sa.aidl.SignedOutAccountService;

import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;


/**
 * The device around the app: the account app that the sign-in parts bind to, and other installed apps.
 */
public final class TestProcess {

    /**
     * Only static helpers; never instantiated.
     */
    private TestProcess() {
    }

    /** The account app the sign-in page binds to: present, with no account on the device. */
    static SignedOutAccountService installAccountApp() {
        // The binding is matched on this exact action and component, so they must equal what the
        // sign-in code binds with, or it gets no service.
        Intent bind = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                .setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        SignedOutAccountService accountApp = new SignedOutAccountService();
        shadowOf(Video360Application.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), accountApp);
        return accountApp;
    }

    /** An installed app of that package and version, with a launcher activity. */
    public static void installApp(String packageName, int versionCode) {
        ShadowPackageManager pm = shadowOf(Video360Application.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        // The launcher entry is registered for this exact intent shape: main action, launcher
        // category, package set. A lookup shaped otherwise finds nothing.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(packageName), launcher);
    }

    /** Installs or removes the headset VR app and lets the package monitor look again. */
    public static void setVrAppInstalled(boolean installed) throws Exception {
        if (installed) {
            installApp(VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME, 149);
        } else {
            shadowOf(Video360Application.getApplication().getPackageManager()).removePackage(VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME);
        }
        // The monitor's flag as its package broadcast sets it (the monitor was built with an earlier test's app).
        Field compatible = VRAppPkgMonitor.class.getDeclaredField("mVRAppIsCompatible");
        // No package broadcast is delivered here, and the monitor is a process-wide instance, so
        // its flag is set directly to match the package state.
        compatible.setAccessible(true);
        compatible.setBoolean(VRAppPkgMonitor.INSTANCE, installed);
    }
}
