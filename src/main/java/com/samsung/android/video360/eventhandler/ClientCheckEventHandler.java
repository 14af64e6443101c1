/*
 * Otto bus subscriber that asks the activity it was built with to run its client compatibility
 * check on each ClientCheckEvent. The activity is held through a WeakReference, so the handler
 * does not keep it alive and does nothing once the activity has been collected.
 */
package com.samsung.android.video360.eventhandler;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.event.ClientCheckEvent;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

/**
 * Handles the event to verify the client's compatibility
 */
public class ClientCheckEventHandler {
  private final WeakReference<BaseActionBarActivity> activityRef;

  public ClientCheckEventHandler(BaseActionBarActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Subscribe
  public void onClientCheckEvent(ClientCheckEvent event) {
    BaseActionBarActivity activity = activityRef.get();
    if (activity != null) {
      activity.checkForClientCompatibility();
    }
  }

}
