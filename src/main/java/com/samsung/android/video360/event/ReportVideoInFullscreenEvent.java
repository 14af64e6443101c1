/*
 * Carries one final flag, isFs, set once by the constructor.
 */
package com.samsung.android.video360.event;

public class ReportVideoInFullscreenEvent {
  public final boolean isFs;

  public ReportVideoInFullscreenEvent(boolean isFs) {
    this.isFs = isFs;
  }
}
