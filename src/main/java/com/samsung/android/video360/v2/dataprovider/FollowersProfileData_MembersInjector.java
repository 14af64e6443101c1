/*
 * Dagger MembersInjector that fills the injected ServiceChannelRepository field of
 * FollowersProfileData from a Provider, which the inject(this) call in that class's constructor
 * relies on.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowersProfileData_MembersInjector implements MembersInjector<FollowersProfileData> {
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public FollowersProfileData_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<FollowersProfileData> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new FollowersProfileData_MembersInjector(serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowersProfileData instance) {
    // The provider is asked again on every injectMembers call, so whether instances share one
    // repository depends on the provider's scope.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * Static entry point usable without an injector instance; it writes the package-private field
   * directly, so the field must stay non-private.
   */
  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.FollowersProfileData.serviceChannelRepository")
  public static void injectServiceChannelRepository(FollowersProfileData instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
