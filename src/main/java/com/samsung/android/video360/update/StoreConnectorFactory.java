/*
 * Picks the store connector from the installing package. Galaxy Store installs get
 * GalaxyAppsConnector. Every other installer, or a null installer name, gets GooglePlayConnector.
 */
package com.samsung.android.video360.update;

import android.content.Context;

import androidx.annotation.NonNull;

import timber.log.Timber;

public class StoreConnectorFactory {

    public static IStoreConnector createStoreConnector(@NonNull Context context) {
        final String installerPackageName =
            context.getPackageManager().getInstallerPackageName("com.samsung.android.video360");
        Timber.i("UpdateManager createStoreConnector: InstallerPackageName is " + installerPackageName);

        if ("com.sec.android.app.samsungapps".equals(installerPackageName)) {
            return new GalaxyAppsConnector(context);
        }

        return new GooglePlayConnector(context);
    }
}
