/*
 * Sets FollowingCheckDialog's bus field from a provider, asking the provider once on each
 * injectMembers call. The setter writes the field directly, so the field must stay non-private and
 * keep the name in the annotation.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingCheckDialog_MembersInjector implements MembersInjector<FollowingCheckDialog> {
  private final Provider<Bus> mBusProvider;

  public FollowingCheckDialog_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<FollowingCheckDialog> create(Provider<Bus> mBusProvider) {
    return new FollowingCheckDialog_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(FollowingCheckDialog instance) {
    injectMBus(instance, mBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.FollowingCheckDialog.mBus")
  public static void injectMBus(FollowingCheckDialog instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
