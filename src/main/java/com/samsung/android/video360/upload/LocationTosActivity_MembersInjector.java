/*
 * Injects the terms screen's two fields, the event bus and the update manager. It takes a value
 * from each provider and passes it to the base action bar activity's field setters; the screen
 * declares no injected fields of its own, so nothing else is set.
 */
package com.samsung.android.video360.upload;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationTosActivity_MembersInjector implements MembersInjector<LocationTosActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  public LocationTosActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  public static MembersInjector<LocationTosActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    return new LocationTosActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(LocationTosActivity instance) {
    // The bus is set first, then the update manager, and each provider's get() runs on every
    // injection.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }
}
