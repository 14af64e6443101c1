/*
 * Dagger members injector for UpdateManager: it keeps one provider of the Otto Bus and, on each
 * injectMembers call, asks that provider for a Bus and writes it straight into the instance's
 * mEventBus field.
 */
package com.samsung.android.video360.update;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UpdateManager_MembersInjector implements MembersInjector<UpdateManager> {
  private final Provider<Bus> mEventBusProvider;

  public UpdateManager_MembersInjector(Provider<Bus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<UpdateManager> create(Provider<Bus> mEventBusProvider) {
    return new UpdateManager_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(UpdateManager instance) {
    // A new get() happens on every injection, so whether instances share one Bus depends on how
    // the provider is scoped.
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.update.UpdateManager.mEventBus")
  public static void injectMEventBus(UpdateManager instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
