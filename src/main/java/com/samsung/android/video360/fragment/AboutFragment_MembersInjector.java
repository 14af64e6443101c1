/*
 * Fills AboutFragment's two injected fields from providers. create stores one provider per field,
 * and injectMembers asks each provider for a value on every call and writes it straight into the
 * package-visible fields. The static inject methods let a caller set a single field without an
 * injector instance.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  public AboutFragment_MembersInjector(
      Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider) {
    return new AboutFragment_MembersInjector(mEventBusProvider, mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The Bus is written before the UpdateManager. Whether get returns a shared instance or a new
    // one depends on the provider behind it.
    injectMEventBus(instance, mEventBusProvider.get());
    injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.AboutFragment.mEventBus")
  public static void injectMEventBus(AboutFragment instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.AboutFragment.mUpdateManager")
  public static void injectMUpdateManager(AboutFragment instance, UpdateManager mUpdateManager) {
    instance.mUpdateManager = mUpdateManager;
  }
}
