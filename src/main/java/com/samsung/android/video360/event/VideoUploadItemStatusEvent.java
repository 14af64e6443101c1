/*
 * Holds an upload item and its int position as public final fields, with no check on either value.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.upload.VideoUploadItem;

public class VideoUploadItemStatusEvent {

  public final VideoUploadItem mItem;
  public final int mPosition;

  public VideoUploadItemStatusEvent(VideoUploadItem item, int position) {
    this.mItem = item;
    this.mPosition = position;
  }
}
