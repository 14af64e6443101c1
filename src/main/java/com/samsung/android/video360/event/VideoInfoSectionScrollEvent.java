/*
 * Carries one final flag, scrollUp, set once by the constructor.
 */
package com.samsung.android.video360.event;

public class VideoInfoSectionScrollEvent {
  public final boolean scrollUp;
  public VideoInfoSectionScrollEvent(boolean scrollUp) {
    this.scrollUp = scrollUp;
  }
}
