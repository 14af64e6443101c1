/*
 * Fills the four injected fields of UploadsRepository from Dagger providers. An injector is built
 * through create or the constructor, with one provider per field. injectMembers asks each provider
 * for an instance and hands it to the matching static setter. The static setters assign
 * package-visible fields directly, so they have to stay in the same package as UploadsRepository.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so it fills an instance that already exists rather than
 * constructing one.
 */
public final class UploadsRepository_MembersInjector implements MembersInjector<UploadsRepository> {
  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public UploadsRepository_MembersInjector(
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  public static MembersInjector<UploadsRepository> create(
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new UploadsRepository_MembersInjector(userProfileDataProxyProvider, channelRepositoryProvider, myProfileRepositoryProvider, serviceVideoRepositoryProvider);
  }

  /**
   * Calls get on each provider once per injection, in field order. Whether that yields a shared
   * instance or a new one depends on each provider's binding scope.
   */
  @Override
  public void injectMembers(UploadsRepository instance) {
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter targets. Each setter can
   * also be called on its own with a value supplied directly.
   */
  @InjectedFieldSignature("com.samsung.android.video360.model.UploadsRepository.userProfileDataProxy")
  public static void injectUserProfileDataProxy(UploadsRepository instance,
      UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.UploadsRepository.channelRepository")
  public static void injectChannelRepository(UploadsRepository instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.UploadsRepository.myProfileRepository")
  public static void injectMyProfileRepository(UploadsRepository instance,
      MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.UploadsRepository.serviceVideoRepository")
  public static void injectServiceVideoRepository(UploadsRepository instance,
      ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }
}
