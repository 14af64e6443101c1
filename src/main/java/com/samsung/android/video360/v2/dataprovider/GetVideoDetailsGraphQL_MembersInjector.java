/*
 * Dagger members injector that sets the package-private mEventBus field of GetVideoDetailsGraphQL
 * from a Provider of Bus.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GetVideoDetailsGraphQL_MembersInjector
    implements MembersInjector<GetVideoDetailsGraphQL> {
  private final Provider<Bus> mEventBusProvider;

  public GetVideoDetailsGraphQL_MembersInjector(Provider<Bus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<GetVideoDetailsGraphQL> create(Provider<Bus> mEventBusProvider) {
    return new GetVideoDetailsGraphQL_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(GetVideoDetailsGraphQL instance) {
    // Provider.get() runs on every injection, so the binding's scope decides whether instances
    // share one bus.
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL.mEventBus")
  public static void injectMEventBus(GetVideoDetailsGraphQL instance, Bus mEventBus) {
    // Plain field assignment, which works because the field is package-private.
    instance.mEventBus = mEventBus;
  }
}
