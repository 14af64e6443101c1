/*
 * Carries two final flags, gyroOn and setFs, both fixed by the constructor.
 */
package com.samsung.android.video360.event;

public class SetVideoFullscreenEvent {
  public final boolean gyroOn;
  public final boolean setFs;

  public SetVideoFullscreenEvent(boolean gyroOn, boolean setFs) {
    this.gyroOn = gyroOn;
    this.setFs = setFs;
  }
}
