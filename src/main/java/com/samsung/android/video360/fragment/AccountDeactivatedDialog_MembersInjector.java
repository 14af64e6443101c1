/*
 * Injects the single Bus into AccountDeactivatedDialog by calling
 * BaseSupportDialogFragment_MembersInjector.injectEventBus, so the value lands in the field it
 * writes; the dialog's own code declares no injected fields.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDeactivatedDialog_MembersInjector implements MembersInjector<AccountDeactivatedDialog> {
  private final Provider<Bus> eventBusProvider;

  public AccountDeactivatedDialog_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<AccountDeactivatedDialog> create(Provider<Bus> eventBusProvider) {
    return new AccountDeactivatedDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(AccountDeactivatedDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
