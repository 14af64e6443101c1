/*
 * Carries the channel item for unapproved videos in a final field set by the constructor.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.restapiv2.ChannelItem;

public class CanViewUnapprovedVideosEvent {
  public final ChannelItem unapprovedVideosItem;

  public CanViewUnapprovedVideosEvent(ChannelItem unapprovedVideosItem) {
    this.unapprovedVideosItem = unapprovedVideosItem;
  }
}
