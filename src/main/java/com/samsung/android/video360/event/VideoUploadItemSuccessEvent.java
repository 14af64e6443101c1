/*
 * Bundles an upload item with an int position; both are fixed at construction and exposed as
 * public fields.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.upload.VideoUploadItem;

public class VideoUploadItemSuccessEvent {

  public final VideoUploadItem mItem;
  public final int mPosition;

  public VideoUploadItemSuccessEvent(VideoUploadItem item, int position) {
    this.mItem = item;
    this.mPosition = position;
  }
}
