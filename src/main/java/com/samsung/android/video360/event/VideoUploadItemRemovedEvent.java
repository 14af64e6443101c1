/*
 * Immutable pair of an upload item and an int position, set once in the constructor and read
 * through public fields.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.upload.VideoUploadItem;

public class VideoUploadItemRemovedEvent {

  public final VideoUploadItem mItem;
  public final int mPosition;

  public VideoUploadItemRemovedEvent(VideoUploadItem item, int position) {
    this.mItem = item;
    this.mPosition = position;
  }
}
