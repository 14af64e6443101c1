/*
 * Assigns BaseSupportFragment's package-private eventBus field from a Provider<Bus>, asking the
 * provider for a value on every injectMembers call; injectEventBus assigns a given Bus directly.
 * The field must hold a Bus before onViewCreated registers with it.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseSupportFragment_MembersInjector implements MembersInjector<BaseSupportFragment> {
  private final Provider<Bus> eventBusProvider;

  public BaseSupportFragment_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseSupportFragment> create(Provider<Bus> eventBusProvider) {
    return new BaseSupportFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(BaseSupportFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseSupportFragment.eventBus")
  public static void injectEventBus(BaseSupportFragment instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
