/*
 * Fills the recommendation fragment's injected fields from providers. The constructor or create
 * stores one provider per dependency. injectMembers then takes one value from each provider and
 * assigns it. The event bus goes first, through the base fragment's injector, because that field
 * belongs to the base class. The four fields declared on the fragment itself follow. Each static
 * inject method writes one field directly, which works because those fields are package-private
 * and this class sits in the same package.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RecommendForYouFragment_MembersInjector implements MembersInjector<RecommendForYouFragment> {
  /**
   * Providers are asked for a value on every injectMembers call; whether that value is new or
   * shared depends on how each dependency is bound.
   */
  private final Provider<Bus> eventBusProvider;
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;
  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;
  private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

  public RecommendForYouFragment_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor with the same five providers.
   */
  public static MembersInjector<RecommendForYouFragment> create(Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
    return new RecommendForYouFragment_MembersInjector(eventBusProvider, video360RestV2ServiceProvider, serviceChannelRepositoryProvider, userProfileDataProxyProvider, mMyProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(RecommendForYouFragment instance) {
    // The base injector sets the bus first, so it is assigned before the fragment's own fields.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectMMyProfileRepository(instance, mMyProfileRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.RecommendForYouFragment.video360RestV2Service")
  public static void injectVideo360RestV2Service(RecommendForYouFragment instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.RecommendForYouFragment.serviceChannelRepository")
  public static void injectServiceChannelRepository(RecommendForYouFragment instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.RecommendForYouFragment.userProfileDataProxy")
  public static void injectUserProfileDataProxy(RecommendForYouFragment instance,
      UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.RecommendForYouFragment.mMyProfileRepository")
  public static void injectMMyProfileRepository(RecommendForYouFragment instance,
      MyProfileRepository mMyProfileRepository) {
    instance.mMyProfileRepository = mMyProfileRepository;
  }
}
