/*
 * Supplies a GenericDialogFragment with its event bus: the injector keeps a Provider of Bus, and
 * each injectMembers call fetches one instance and passes it to the static setter of the base
 * dialog fragment.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenericDialogFragment_MembersInjector implements MembersInjector<GenericDialogFragment> {
  private final Provider<Bus> eventBusProvider;

  public GenericDialogFragment_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GenericDialogFragment> create(Provider<Bus> eventBusProvider) {
    return new GenericDialogFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(GenericDialogFragment instance) {
    // The provider is asked again on every injection rather than once in the constructor, so each
    // fragment gets whatever the provider's binding returns at that moment.
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
