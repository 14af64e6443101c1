/*
 * Sets the event bus field on a PermissionDialogBase from a stored Dagger provider. Each
 * injectMembers call takes a value from the provider and passes it to the static injectEventBus.
 * PermissionDialog's injector also calls injectEventBus directly, to fill the same field inherited
 * from the base class.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PermissionDialogBase_MembersInjector implements MembersInjector<PermissionDialogBase> {
  private final Provider<Bus> eventBusProvider;

  public PermissionDialogBase_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PermissionDialogBase> create(Provider<Bus> eventBusProvider) {
    return new PermissionDialogBase_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PermissionDialogBase instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.PermissionDialogBase.eventBus")
  public static void injectEventBus(PermissionDialogBase instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
