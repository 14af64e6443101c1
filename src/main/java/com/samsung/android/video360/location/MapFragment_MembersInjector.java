/*
 * Injects a MapFragment's one dependency, the event Bus, which its base fragment declares;
 * injectMembers asks the provider passed to create or the constructor for a Bus and hands it to
 * the base fragment's static injector.
 */
package com.samsung.android.video360.location;

import com.samsung.android.video360.fragment.BaseSupportFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Bus> eventBusProvider;

  public MapFragment_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<Bus> eventBusProvider) {
    return new MapFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    }
}
