package com.samsung.android.video360.event;

import com.samsung.android.video360.model.ChannelNode;

/**
 * This event is used to indicate change in watch later list. UI that shows the watch later list
 * should update accordingly.
 */
public class UpdateWatchLaterEvent {
  /**
   * When true, the UI removes removeItem with an animation instead of a plain reload; false with a
   * null item means a full refresh.
   */
  private final boolean      withRemoveAnimation;
  private final ChannelNode  removeItem;

  /**
   * Plain refresh: no animation and no item to remove.
   */
  public UpdateWatchLaterEvent() {
    this(false, null);
  }


  public ChannelNode getRemoveItem() {
    return removeItem;
  }

  public boolean isWithRemoveAnimation() {
    return withRemoveAnimation;
  }

  public UpdateWatchLaterEvent(boolean withRemoveAnimation, ChannelNode removeItem) {
    this.withRemoveAnimation = withRemoveAnimation;
    this.removeItem = removeItem;
  }
}
