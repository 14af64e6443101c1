package com.samsung.android.video360.event;

/**
 * Event posted to the bus when a countdown ends.
 */
public class UpNextCountdownEnded {

  /**
   * No payload; posting the event is the signal itself.
   */
  public UpNextCountdownEnded() {
  }

}
