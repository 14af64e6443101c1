/*
 * Wraps a single upload item in a public final field set by the constructor.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.upload.VideoUploadItem;

public class UploadItemMenuEvent {
    public final VideoUploadItem uploadItem;

    public UploadItemMenuEvent(VideoUploadItem uploadItem) {
        this.uploadItem = uploadItem;
    }
}
