/*
 * Describes one app banner: its package, display name and three URIs fixed at construction, plus a
 * launch intent that can be replaced later.
 */
package com.samsung.android.video360.model;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public class AppBannerItem {

    public final String mPackageName;
    public final String mName;
    public final Uri mImageUri;
    public final Uri mInfoUri;
    public final Uri mInstallUri;

    private Intent mOpenIntent;

    public AppBannerItem(String packageName, String name, Uri imageUri, Uri infoUri, Uri installUri) {
        mPackageName = packageName;
        mName = name;
        mImageUri = imageUri;
        mInfoUri = infoUri;
        mInstallUri = installUri;
    }

    /**
     * Package-private, so only code in the model package can change the intent; null is accepted.
     */
    void setOpenIntent(@Nullable Intent openIntent) {
        mOpenIntent = openIntent;
    }

    public Intent getOpenIntent() {
        return mOpenIntent;
    }

}
