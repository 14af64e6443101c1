/*
 * Sets the event bus and update manager fields of a BaseActionBarActivity from two providers kept
 * since construction. injectMembers takes one value from each provider and passes it to a public
 * static setter. Those setters are public so that subclass injectors, such as
 * CategoryActivity_MembersInjector, can reuse them to fill the base fields before their own.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills its injected fields of BaseActionBarActivity
 * from providers. A fresh get() is made on every injection, so scoping depends on each provider.
 */
public final class BaseActionBarActivity_MembersInjector implements MembersInjector<BaseActionBarActivity> {
  /**
   * Read only in injectMembers, never at construction, so the provider can be built before
   * anything it depends on exists.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  public BaseActionBarActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  /**
   * Plain factory over the constructor, giving callers the MembersInjector interface type rather
   * than this class.
   */
  public static MembersInjector<BaseActionBarActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    return new BaseActionBarActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider);
  }

  @Override
  public void injectMembers(BaseActionBarActivity instance) {
    // The bus is set before the update manager; if the second get() throws, the bus field stays
    // set and the update manager field keeps its old value.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.BaseActionBarActivity.mEventBus")
  public static void injectMEventBus(BaseActionBarActivity instance, Bus mEventBus) {
    // Direct field write with no null check, so the field must not be private, and a null from the
    // provider is stored as it is.
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.BaseActionBarActivity.mUpdateManager")
  public static void injectMUpdateManager(BaseActionBarActivity instance, UpdateManager mUpdateManager) {
    instance.mUpdateManager = mUpdateManager;
  }
}
