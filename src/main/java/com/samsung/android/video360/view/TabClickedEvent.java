/*
 * Event object carrying the position of a clicked tab.
 */
package com.samsung.android.video360.view;

public class TabClickedEvent {

  public final int position;

  public TabClickedEvent(int position) {
    this.position = position;
  }
}
