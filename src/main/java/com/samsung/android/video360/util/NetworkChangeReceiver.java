/*
 * Watches connectivity broadcasts and posts a ConnectivityChangeEvent on the event bus only when
 * the state flips between online and offline. The last seen state lives in this instance and
 * starts as UNKNOWN, so the first broadcast only records a state.
 */
package com.samsung.android.video360.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.ConnectivityChangeEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class NetworkChangeReceiver extends BroadcastReceiver {

  @Inject
  Bus eventBus;

  private NetworkState networkState;

  public NetworkChangeReceiver() {
    networkState = NetworkState.UNKNOWN;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {

    // Set on every broadcast, since receivers built by the system bypass the object graph.
    eventBus = Video360Application.getApplication().getEventBus();

    boolean isOnline = NetworkUtil.isOnline(context);

    Timber.d("onReceive isOnline: " + isOnline);

    // Example: from UNKNOWN an online broadcast stores ONLINE with no event; a later offline
    // broadcast posts an event with false and stores OFFLINE.
    if (isOnline) {
      if (networkState == NetworkState.OFFLINE) {
        // We have picked up an internet connection
        eventBus.post(new ConnectivityChangeEvent(true));
      }
      networkState = NetworkState.ONLINE;
    } else {
      if (networkState == NetworkState.ONLINE) {
        // Lost internet connection
        eventBus.post(new ConnectivityChangeEvent(false));
      }
      networkState = NetworkState.OFFLINE;
    }
  }

  private enum NetworkState {
    UNKNOWN,
    ONLINE,
    OFFLINE
  }

}
