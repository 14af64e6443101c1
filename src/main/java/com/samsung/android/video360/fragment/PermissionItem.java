/*
 * A pair of an icon resource id and a name string resource id, set only at construction, that
 * makes one row of the permission dialog's list.
 */
package com.samsung.android.video360.fragment;

public class PermissionItem {

    private int mImageId;
    private int mStringId;

    public PermissionItem(int imageId, int stringId) {
        mImageId = imageId;
        mStringId = stringId;
    }

    public int getImageId() {
        return mImageId;
    }

    public int getStringId() {
        return mStringId;
    }
}
