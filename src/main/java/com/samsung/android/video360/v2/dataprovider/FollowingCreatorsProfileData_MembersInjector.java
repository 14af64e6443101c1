/*
 * Dagger MembersInjector that sets the injected ServiceChannelRepository field of
 * FollowingCreatorsProfileData, backing the inject(this) call in that class's constructor.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingCreatorsProfileData_MembersInjector implements MembersInjector<FollowingCreatorsProfileData> {
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public FollowingCreatorsProfileData_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<FollowingCreatorsProfileData> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new FollowingCreatorsProfileData_MembersInjector(serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowingCreatorsProfileData instance) {
    // Each injectMembers call asks the provider anew, so the repository an instance receives
    // depends on the provider's scope rather than on this class.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * Assigns the package-private field directly; the annotation names that field, so both must
   * change together if it is renamed.
   */
  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.FollowingCreatorsProfileData.serviceChannelRepository")
  public static void injectServiceChannelRepository(FollowingCreatorsProfileData instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
