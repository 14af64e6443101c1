/*
 * Maps received command keywords to constants; lookup compares the key case-sensitively against
 * each keyword and returns the first match, or UNSUPPORTED.
 */
package com.samsung.android.video360.service.udpreceiver;

import android.text.TextUtils;

public enum UDPCommand {
  HAND_POS("handpos"),
  HEAD_POS("headpos"),
  HEAD_POS2("headpos2"),
  LOAD_AND_PLAY("load"),
  LOOP("loop"),
  PAUSE("pause"),
  PLAY("play"),
  SEEK_TO("seekTo"),
  STOP("stop"),
  UNSUPPORTED("");

  private String mCmd;

  UDPCommand(String command) {
    mCmd = command;
  }

  public static UDPCommand getByValue(String key) {
    for (UDPCommand value : values()) {
      if (TextUtils.equals(key, value.mCmd)) {
        return value;
      }
    }
    // Null or unmatched keys, such as "seekto", end here.
    return UNSUPPORTED;
  }
}
