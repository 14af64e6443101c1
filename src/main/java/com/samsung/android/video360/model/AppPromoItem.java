/*
 * Holds the display data, links and launch intent of one promoted app in the channel tree;
 * AppPromoRepo creates and changes it through package-private methods.
 */
package com.samsung.android.video360.model;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppPromoItem extends ChannelNode {
    private Uri mIconUri;
    private String mName;
    private String mPackageName;
    private Uri mImageUri;
    private Uri mInfoUri;
    private Uri mInstallUri;
    private Intent mOpenIntent;

    /**
     * Package-private, so instances come from AppPromoRepo; the open intent starts as null.
     */
    AppPromoItem(@NonNull String id, @NonNull String packageName, @NonNull String name, @NonNull Uri iconUri, Uri imageUri, Uri infoUri, Uri installUri) {
        this.id = id;
        mPackageName = packageName;
        mName = name;
        mImageUri = imageUri;
        mIconUri = iconUri;
        mInfoUri = infoUri;
        mInstallUri = installUri;
    }

    @NonNull
    public Uri getIconUri() {
        return mIconUri;
    }

    @Nullable
    public Uri getImageUri() {
        return mImageUri;
    }

    @Nullable
    public Uri getInfoUri() {
        return mInfoUri;
    }

    @Nullable
    public Uri getInstallUri() {
        return mInstallUri;
    }

    @Override
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * Null until the repository sets it, and null again if the repository's lookup finds no launch
     * intent.
     */
    public Intent getOpenIntent() {
        return mOpenIntent;
    }

    @NonNull
    public String getPackageName() {
        return mPackageName;
    }

    void setOpenIntent(@Nullable Intent openIntent) {
        mOpenIntent = openIntent;
    }

    /**
     * Replaces every field except the id and the open intent.
     */
    void update(@NonNull String packageName, @NonNull String name, @NonNull Uri iconUri, @NonNull Uri imageUri, Uri infoUri, Uri installUri) {
        mPackageName = packageName;
        mName = name;
        mIconUri = iconUri;
        mImageUri = imageUri;
        mInfoUri = infoUri;
        mInstallUri = installUri;
    }

    /**
     * Returns this item for callers that hold it as a ChannelNode.
     */
    @Override
    public AppPromoItem castToAppNode() {
        return this;
    }

    @Override
    public boolean isAppNode() {
        return true;
    }
}
