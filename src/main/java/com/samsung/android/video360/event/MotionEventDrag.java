package com.samsung.android.video360.event;

import android.view.MotionEvent;

/**
 * Event carrying a drag {@link MotionEvent}.
 */
public class MotionEventDrag {
  /**
   * Stores the given reference as is, so later changes to that MotionEvent show here.
   */
  private MotionEvent event;

  public MotionEventDrag(MotionEvent event) {
    this.event = event;
  }

  public MotionEvent getEvent() {
    return event;
  }
}
