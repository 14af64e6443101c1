/*
 * Immutable message reporting whether a call is connected, fixed at construction.
 */
package com.samsung.android.video360.event;

public class CallStateEvent {
  private final boolean connected;

  public CallStateEvent(boolean connected) {
    this.connected = connected;
  }

  public boolean isConnected() {
    return connected;
  }
}
