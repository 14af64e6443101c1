/*
 * Dagger MembersInjector for the GetMediaDetailsGraphQL singleton, filling its injected Bus and
 * ServiceChannelRepository fields from two Providers when the enum's constructor calls
 * inject(this).
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GetMediaDetailsGraphQL_MembersInjector implements MembersInjector<GetMediaDetailsGraphQL> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider;

  public GetMediaDetailsGraphQL_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mServiceChannelRepositoryProvider = mServiceChannelRepositoryProvider;
  }

  public static MembersInjector<GetMediaDetailsGraphQL> create(Provider<Bus> mEventBusProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider) {
    return new GetMediaDetailsGraphQL_MembersInjector(mEventBusProvider, mServiceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(GetMediaDetailsGraphQL instance) {
    // The bus is set before the repository; neither field is read during injection, so this order
    // has no effect on the singleton's callbacks.
    injectMEventBus(instance, mEventBusProvider.get());
    injectMServiceChannelRepository(instance, mServiceChannelRepositoryProvider.get());
  }

  /**
   * Static setter that writes the package-private field directly on the enum instance; the
   * annotation names that field, so a rename must update both.
   */
  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL.mEventBus")
  public static void injectMEventBus(GetMediaDetailsGraphQL instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  /**
   * Same direct field write for the repository, which the full-details callback passes to
   * Video2Util when parsing a response.
   */
  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL.mServiceChannelRepository")
  public static void injectMServiceChannelRepository(GetMediaDetailsGraphQL instance,
      ServiceChannelRepository mServiceChannelRepository) {
    instance.mServiceChannelRepository = mServiceChannelRepository;
  }
}
