/*
 * Fills in PromoActivity's event bus field from a Dagger provider, either through injectMembers or
 * through the static single-field helper.
 */
package com.samsung.android.video360;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoActivity_MembersInjector implements MembersInjector<PromoActivity> {
  private final Provider<Bus> mEventBusProvider;

  public PromoActivity_MembersInjector(Provider<Bus> mEventBusProvider) {
    // The null check runs only when the JVM has assertions enabled.
    assert mEventBusProvider != null;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<PromoActivity> create(Provider<Bus> mEventBusProvider) {
      return new PromoActivity_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(PromoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so it decides whether instances are shared.
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMEventBus(PromoActivity instance, Provider<Bus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
