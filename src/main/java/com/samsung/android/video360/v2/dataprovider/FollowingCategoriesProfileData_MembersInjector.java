/*
 * Dagger MembersInjector that assigns the injected ServiceChannelRepository field of
 * FollowingCategoriesProfileData from a Provider, supporting the inject(this) call made in that
 * class's constructor.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ServiceChannelRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingCategoriesProfileData_MembersInjector implements MembersInjector<FollowingCategoriesProfileData> {
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public FollowingCategoriesProfileData_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<FollowingCategoriesProfileData> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new FollowingCategoriesProfileData_MembersInjector(serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowingCategoriesProfileData instance) {
    // Pulls a fresh value from the provider on each call; whether it is the same repository
    // instance each time depends on how the provider is scoped.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * Writes the package-private field directly, so renaming the field or making it private would
   * break this assignment.
   */
  @InjectedFieldSignature("com.samsung.android.video360.v2.dataprovider.FollowingCategoriesProfileData.serviceChannelRepository")
  public static void injectServiceChannelRepository(FollowingCategoriesProfileData instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
