/*
 * Immutable message with five public flags, each saying whether one part of the upload state
 * changed: the current item's status, which item is current, and the canceled, complete and
 * pending lists. Any combination of them may be true at once.
 */
package com.samsung.android.video360.event;

public class VideoUploadStatusEvent {
  public final boolean mCurrentItemStatusChanged;
  public final boolean mCurrentItemChanged;
  public final boolean mCanceledListChanged;
  public final boolean mCompleteListChanged;
  public final boolean mPendingListChanged;

  public VideoUploadStatusEvent(boolean currentItemStatusChanged, boolean currentItemChanged,
      boolean canceledListChanged, boolean completeListChanged, boolean pendingListChanged) {
    mCurrentItemStatusChanged = currentItemStatusChanged;
    mCurrentItemChanged = currentItemChanged;
    mCanceledListChanged = canceledListChanged;
    mCompleteListChanged = completeListChanged;
    mPendingListChanged = pendingListChanged;
  }
}
