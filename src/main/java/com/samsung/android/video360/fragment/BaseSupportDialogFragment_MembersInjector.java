/*
 * Assigns BaseSupportDialogFragment's package-private eventBus field from a Provider<Bus>;
 * onAttach reaches it through the application component's inject call. injectMembers asks the
 * provider for a Bus on every call, and injectEventBus assigns a given Bus directly without a
 * provider.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseSupportDialogFragment_MembersInjector implements MembersInjector<BaseSupportDialogFragment> {
  private final Provider<Bus> eventBusProvider;

  public BaseSupportDialogFragment_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseSupportDialogFragment> create(
      Provider<Bus> eventBusProvider) {
    return new BaseSupportDialogFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(BaseSupportDialogFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseSupportDialogFragment.eventBus")
  public static void injectEventBus(
      BaseSupportDialogFragment instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
