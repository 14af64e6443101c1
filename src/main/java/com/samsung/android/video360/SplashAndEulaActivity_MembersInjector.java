/*
 * Fills the two @Inject fields of SplashAndEulaActivity, a Permission and an event Bus, from the
 * providers it keeps since construction. Both fields must be set before the activity touches
 * mPermission or mEventBus. The static inject methods each set one field, so they can also be
 * called on their own.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.Permission;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SplashAndEulaActivity_MembersInjector implements MembersInjector<SplashAndEulaActivity> {
  private final Provider<Permission> mPermissionProvider;

  private final Provider<Bus> mEventBusProvider;

  public SplashAndEulaActivity_MembersInjector(
      Provider<Permission> mPermissionProvider, Provider<Bus> mEventBusProvider) {
    this.mPermissionProvider = mPermissionProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<SplashAndEulaActivity> create(
      Provider<Permission> mPermissionProvider, Provider<Bus> mEventBusProvider) {
      return new SplashAndEulaActivity_MembersInjector(mPermissionProvider, mEventBusProvider);
  }

  /**
   * Permission is set first, then Bus. Each provider's get() runs on every call, so whether two
   * activities share an instance depends on the provider.
   */
  @Override
  public void injectMembers(SplashAndEulaActivity instance) {
    injectMPermission(instance, mPermissionProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.SplashAndEulaActivity.mPermission")
  public static void injectMPermission(SplashAndEulaActivity instance, Permission mPermission) {
    instance.mPermission = mPermission;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SplashAndEulaActivity.mEventBus")
  public static void injectMEventBus(SplashAndEulaActivity instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
