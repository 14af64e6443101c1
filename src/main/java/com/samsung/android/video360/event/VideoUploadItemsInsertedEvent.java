/*
 * Carries a start position and a count as two immutable ints, with no range checks on either.
 */
package com.samsung.android.video360.event;

public class VideoUploadItemsInsertedEvent {

  public final int mPosition;
  public final int mCount;

  public VideoUploadItemsInsertedEvent(int position, int count) {
    this.mPosition = position;
    this.mCount = count;
  }
}
