/*
 * Sets the event bus on a PermissionDialog: each injectMembers call takes a value from the stored
 * provider and passes it to PermissionDialogBase_MembersInjector.injectEventBus, since the field
 * is declared in the base class.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionDialog_MembersInjector implements MembersInjector<PermissionDialog> {
  private final Provider<Bus> eventBusProvider;

  public PermissionDialog_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PermissionDialog> create(Provider<Bus> eventBusProvider) {
    return new PermissionDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PermissionDialog instance) {
    PermissionDialogBase_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
