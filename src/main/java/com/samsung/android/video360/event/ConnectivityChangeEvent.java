/*
 * Immutable message carrying one connectivity flag, set in the constructor and only read
 * afterwards.
 */
package com.samsung.android.video360.event;

public class ConnectivityChangeEvent {
  private final boolean isConnected;

  public ConnectivityChangeEvent(boolean isConnected) {
    this.isConnected = isConnected;
  }

  public boolean isConnected() {
    return isConnected;
  }
}
