/*
 * Dagger members injector that sets the package-private serviceChannelRepository field of
 * TopCreatorsInitialData from a Provider. The constructor's component inject call leads here, and
 * each injectMembers call takes a value from the provider and assigns it directly.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TopCreatorsInitialData_MembersInjector
    implements MembersInjector<TopCreatorsInitialData> {
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public TopCreatorsInitialData_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<TopCreatorsInitialData> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new TopCreatorsInitialData_MembersInjector(serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(TopCreatorsInitialData instance) {
    // A value is fetched on each injection, so the binding's scope decides whether instances share
    // one repository.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData.serviceChannelRepository")
  public static void injectServiceChannelRepository(TopCreatorsInitialData instance,
      ServiceChannelRepository serviceChannelRepository) {
    // Direct field assignment, possible because the field is package-private.
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
