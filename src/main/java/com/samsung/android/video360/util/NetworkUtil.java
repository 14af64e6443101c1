package com.samsung.android.video360.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

  /**
   * Check the Network connection (wifi or mobile)
   * @param ctx
   * @return connected/unconnected state
   */
  public static boolean isOnline(Context ctx) {
    // A null context reports offline instead of throwing.
    boolean connected = false;

    if (ctx != null) {
      ConnectivityManager cm = (ConnectivityManager) ctx
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      // Only the active network is checked; a connected but inactive network counts as offline.
      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      if (netInfo != null && netInfo.isConnected()) {
        connected = true;
      }
    }

    return connected;
  }

  /**
   * Check the Network is Wifi Connection
   * @param ctx
   * @return wifi or not
   */
  public static boolean isWifi(Context ctx) {
    boolean bWifi = false;
    if (ctx != null) {
      ConnectivityManager cm = (ConnectivityManager) ctx
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      // Unlike isOnline, this checks the type only and can return true while Wi-Fi is still
      // connecting.
      if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        bWifi = true;
      }
    }
    return bWifi;
  }

}
