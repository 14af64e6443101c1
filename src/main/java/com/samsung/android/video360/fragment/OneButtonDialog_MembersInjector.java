/*
 * Sets the event bus on a OneButtonDialog: each injectMembers call takes a value from the stored
 * provider and passes it to the BaseSupportDialogFragment setter.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneButtonDialog_MembersInjector implements MembersInjector<OneButtonDialog> {
  private final Provider<Bus> eventBusProvider;

  public OneButtonDialog_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OneButtonDialog> create(Provider<Bus> eventBusProvider) {
    return new OneButtonDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OneButtonDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
