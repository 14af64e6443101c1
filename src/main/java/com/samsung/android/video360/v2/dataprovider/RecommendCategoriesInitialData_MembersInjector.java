/*
 * Dagger members injector that sets the package-private serviceChannelRepository field of
 * RecommendCategoriesInitialData from a Provider. The class's constructor asks the application
 * component to inject it, and each injectMembers call fetches a value from the provider and
 * assigns it.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RecommendCategoriesInitialData_MembersInjector
    implements MembersInjector<RecommendCategoriesInitialData> {
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public RecommendCategoriesInitialData_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<RecommendCategoriesInitialData> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new RecommendCategoriesInitialData_MembersInjector(serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(RecommendCategoriesInitialData instance) {
    // A value is fetched on each injection, so the repository's binding scope decides whether
    // instances share one repository.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.RecommendCategoriesInitialData.serviceChannelRepository")
  public static void injectServiceChannelRepository(RecommendCategoriesInitialData instance,
      ServiceChannelRepository serviceChannelRepository) {
    // Plain field assignment, possible because the field is package-private.
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
