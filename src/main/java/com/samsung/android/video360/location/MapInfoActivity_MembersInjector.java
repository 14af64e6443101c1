/*
 * Supplies a MapInfoActivity with the two dependencies its base activity declares, an event Bus
 * and an UpdateManager. The providers are captured once, through create or the constructor. Each
 * injectMembers call asks both providers for a value and passes it to the base activity's static
 * injectors.
 */
package com.samsung.android.video360.location;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapInfoActivity_MembersInjector implements MembersInjector<MapInfoActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  public MapInfoActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  public static MembersInjector<MapInfoActivity> create(
      Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
    return new MapInfoActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(MapInfoActivity instance) {
    // The activity declares no injected fields of its own, so both values go through the base
    // class injectors.
    BaseActionBarActivity_MembersInjector.injectMEventBus(
        instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
  }
}
