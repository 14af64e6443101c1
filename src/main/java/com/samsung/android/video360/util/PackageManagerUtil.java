/*
 * Builds intents and queries the package manager to launch a fixed external player package, open
 * this app's store listing, and check or toggle this app's own components. Launch intents come
 * from the package manager and may be null. Store choices are made by comparing the recorded
 * installer of this app's package against the two INSTALLER_PACKAGE_NAME constants. Every method
 * is static and keeps no state; each takes the Context it needs per call, except
 * getGooglePlayIntent, which reads the package name from the application singleton.
 */
package com.samsung.android.video360.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.video360.Video360Application;

import timber.log.Timber;

public class PackageManagerUtil {

    public static final String INSTALLER_PACKAGE_NAME_GALAXY = "com.sec.android.app.samsungapps";
    public static final String INSTALLER_PACKAGE_NAME_GOOGLE = "com.android.vending";

    /**
     * Returns null when the fixed player package has no launch intent, so callers must check
     * before startActivity. Otherwise the launcher intent gets uri as its data, and its flags are
     * replaced wholesale by flags, which drops any flags the package manager set.
     */
    public static Intent createVRAppLaunchIntent(@NonNull Context context,
                                                 @NonNull String uri,
                                                 int flags) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.samsung.vrvideo");
        if (intent != null) {
            intent.setData(Uri.parse(uri));
            intent.setFlags(flags);
        }

        return intent;
    }

    /**
     * Works the same as createVRAppLaunchIntent, but url is concatenated after the json= key of a
     * playlist deep link as given, with no encoding. The caller must therefore supply a value that
     * is already fit to embed in a query.
     */
    public static Intent createVRAppLaunchIntentWithPlaylist(@NonNull Context context,
                                                             @NonNull String url,
                                                             int flags) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.samsung.vrvideo");
        if (intent != null) {
            intent.setData(Uri.parse("samsungvr://playlist/?json=" + url));
            intent.setFlags(flags);
        }

        return intent;
    }

    /**
     * Returns null when packageName is not installed or has no launcher activity.
     */
    public static Intent getAppLaunchIntent(@NonNull Context context,
                                            @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * Picks the INSTALLER_PACKAGE_NAME_GALAXY listing only when that store installed this app. Any
     * other installer, including none at all, falls back to getGooglePlayIntent.
     */
    public static Intent getAppStoreIntent(Context context) {
        return installedFromGalaxyApps(context) ? getGalaxyAppsStoreIntent() : getGooglePlayIntent();
    }

    public static Intent getGalaxyAppsStoreIntent() {
        Timber.d("openGalaxyAppsStore");
        // This is a plain ACTION_VIEW of a web URL, so it resolves to whatever handles that link.
        // The intent is returned but not started.
        Intent galaxyIntent = new Intent(Intent.ACTION_VIEW);
        galaxyIntent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.samsung.android.video360"));
        return galaxyIntent;
    }

    public static Intent getGooglePlayIntent() {
        Timber.d("openGooglePlay");
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            // The market: scheme resolves only where a store app handles it; hasIntentHandler can
            // test that before the intent is started.
            intent.setData(Uri.parse("market://details?id=" + Video360Application.getApplication().getPackageName()));
        } catch (ActivityNotFoundException exception) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Video360Application.getApplication().getPackageName()));
        }

        return intent;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities declaring the DEFAULT category, which are
     * the ones an implicit startActivity can reach. The result is true when at least one matches.
     */
    public static boolean hasIntentHandler(@NonNull Context context,
                                           @NonNull Intent intent) {
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Reads the installer recorded for this app's fixed package name. Returns true only when that
     * installer equals INSTALLER_PACKAGE_NAME_GALAXY, so a null installer gives false.
     */
    public static boolean installedFromGalaxyApps(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        String installerPackageName = pm.getInstallerPackageName("com.samsung.android.video360");

        return !INSTALLER_PACKAGE_NAME_GOOGLE.equals(installerPackageName)
               && INSTALLER_PACKAGE_NAME_GALAXY.equals(installerPackageName);
    }

    /**
     * Flags 0 asks for no extra metadata, so the lookup serves only as an existence test.
     * NameNotFoundException means not installed, and the method returns false instead of throwing.
     */
    public static boolean isAppInstalled(@NonNull Context context,
                                         @NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares against the explicit ENABLED state only. A component left at
     * COMPONENT_ENABLED_STATE_DEFAULT therefore reports false whatever its manifest says, just as
     * a disabled one does.
     */
    public static boolean isComponentEnabled(@NonNull Context context,
                                             @NonNull Class<?> cls) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, cls);
        int enabled = pm.getComponentEnabledSetting(component);
        return enabled == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Starts the store page itself rather than returning an intent, choosing it by recorded
     * installer. A null context does nothing, and an unknown or missing installer only logs an
     * error. No FLAG_ACTIVITY_NEW_TASK is added, so context must be able to start activities
     * without it, such as an Activity.
     */
    public static void requestAppUpdateFromStore(Context context) {
        Timber.d("requestAppUpdateFromStore: ");
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            String installerPackageName = pm.getInstallerPackageName("com.samsung.android.video360");
            Timber.d("requestAppUpdateFromStore: installerPackageName " + installerPackageName);

            Intent intent;
            if (INSTALLER_PACKAGE_NAME_GOOGLE.equals(installerPackageName)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.samsung.android.video360"));
                context.startActivity(intent);
            } else if (INSTALLER_PACKAGE_NAME_GALAXY.equals(installerPackageName)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.samsung.android.video360"));
                context.startActivity(intent);
            } else {
                Timber.e("requestAppUpdateFromStore: Installer package not found.");
            }
        }
    }

    /**
     * DONT_KILL_APP keeps the process running after the state change. The method returns true in
     * every case, so the return value does not report success.
     */
    public static boolean setComponentEnabled(@NonNull Context context,
                                              @NonNull Class<?> cls,
                                              boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, cls);
        int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(component, newState, PackageManager.DONT_KILL_APP);
        return true;
    }

}
