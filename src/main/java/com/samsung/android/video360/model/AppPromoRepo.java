/*
 * A process-wide cache of AppPromoItem objects, keyed by app id and built from AppInPlaylist data.
 * createOrUpdate checks the source and then creates an item or updates the cached one in place, so
 * references held elsewhere see the new values. refreshAppItems recomputes each cached item's
 * launch intent.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.AppInPlaylist;
import com.samsung.android.video360.util.PackageManagerUtil;

import java.util.HashMap;
import java.util.Map;

public enum AppPromoRepo {
    INSTANCE;

    private static final String TAG = "AppPromoRepo";

    /**
     * Read when the enum is first used, so the application object must exist before INSTANCE is
     * accessed.
     */
    private final Context mAppContext;
    /**
     * Entries are added by createOrUpdate and never removed.
     */
    private final Map<String, AppPromoItem> mAppItems = new HashMap<>();

    AppPromoRepo() {
        mAppContext = Video360Application.getApplication().getApplicationContext();
    }

    /**
     * Adds new-task, clear-top and include-stopped-packages flags when a launch intent exists; a
     * null intent is stored as null.
     */
    private void setOpenIntent(AppPromoItem item) {
        Intent openIntent = PackageManagerUtil.getAppLaunchIntent(mAppContext, item.getPackageName());
        if (openIntent != null) {
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        item.setOpenIntent(openIntent);
    }

    /**
     * Returns null when the id is empty. Returns the cached item unchanged, or null if none
     * exists, when the package name, name or either thumbnail URL is missing, or when both the
     * info and install URLs are missing. Otherwise it builds or updates the item and sets its
     * launch intent.
     */
    public AppPromoItem createOrUpdate(@NonNull final AppInPlaylist src) {
        AppPromoItem item = null;

        String appId = src.id();

        if (TextUtils.isEmpty(appId)) {
            return item;
        }

        item = mAppItems.get(appId);

        String packageName = src.packageName();
        String appName = src.name();
        String iconUri = src.thumbnails() == null ? null : src.thumbnails().jpgSquare256();
        String imageUri = src.thumbnails() == null ? null : src.thumbnails().jpgThumbnail1280x720();
        String infoUri = src.infoURL();
        String installUri = src.installURL();

        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(appName)
                || TextUtils.isEmpty(iconUri)
                || TextUtils.isEmpty(imageUri)
                || (TextUtils.isEmpty(infoUri) && TextUtils.isEmpty(installUri))) {
            return item;
        }

        Uri uriIcon = Uri.parse(iconUri);
        Uri uriImage = Uri.parse(imageUri);
        // Only one of the info and install URLs is required, so a missing one is stored as a null
        // Uri.
        Uri uriInfo = TextUtils.isEmpty(infoUri) ? null : Uri.parse(infoUri);
        Uri uriInstall = TextUtils.isEmpty(installUri) ? null : Uri.parse(installUri);

        if (item == null) {
            item = new AppPromoItem(appId, packageName, appName, uriIcon, uriImage, uriInfo, uriInstall);
            mAppItems.put(appId, item);
        } else {
            item.update(packageName, appName, uriIcon, uriImage, uriInfo, uriInstall);
        }

        // Unlike refreshAppItems, this path stores the launch intent without adding flags.
        Intent launchIntent = PackageManagerUtil.getAppLaunchIntent(mAppContext, packageName);
        item.setOpenIntent(launchIntent);

        return item;
    }

    /**
     * Recomputes every cached item's launch intent.
     */
    public void refreshAppItems() {
        if (!mAppItems.isEmpty()) {
            for (AppPromoItem item : mAppItems.values()) {
                setOpenIntent(item);
            }
        }
    }

}
