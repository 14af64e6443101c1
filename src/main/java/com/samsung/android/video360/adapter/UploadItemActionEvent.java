/*
 * Carries an upload item and its item state. Both are public final fields fixed when the event is
 * constructed.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.upload.UploadUtil;
import com.samsung.android.video360.upload.VideoUploadItem;

public class UploadItemActionEvent {
    public final VideoUploadItem uploadItem;
    public final UploadUtil.ItemState itemState;

    public UploadItemActionEvent(VideoUploadItem uploadItem, UploadUtil.ItemState itemState) {
        this.uploadItem = uploadItem;
        this.itemState = itemState;
    }
}
