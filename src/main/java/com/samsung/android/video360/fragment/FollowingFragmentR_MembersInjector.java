/*
 * Fills FollowingFragmentR's injected fields from seven providers. injectMembers takes one value
 * from each. The bus goes through the support-fragment base setter and four services go through
 * the BaseChannelFragmentR setters. A rest service and a channel repository then go into fields
 * declared on FollowingFragmentR itself. Base-class fields are set first, and every call asks each
 * provider again.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingFragmentR_MembersInjector implements MembersInjector<FollowingFragmentR> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  /**
   * Second provider of the same Video360RestV2Service type. The first fills the field written by
   * the BaseChannelFragmentR setter, and this one fills FollowingFragmentR's own
   * video360RestV2Service field. Both may hand out the same object, depending on the bindings
   * behind them.
   */
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider2;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  /**
   * Two parameters share the Video360RestV2Service type, so swapping them still compiles but sends
   * each service to the other field.
   */
  public FollowingFragmentR_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider2,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.video360RestV2ServiceProvider2 = video360RestV2ServiceProvider2;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<FollowingFragmentR> create(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider2,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new FollowingFragmentR_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, video360RestV2ServiceProvider2, serviceChannelRepositoryProvider);
  }

  /**
   * Values are fetched here in field order. If a provider throws, the fields already set stay set
   * and the rest stay untouched.
   */
  @Override
  public void injectMembers(FollowingFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider2.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * Writes only the subclass field. The base-class field of the same type is written by the
   * BaseChannelFragmentR setter, so calling one setter does not fill the other. The field must
   * stay non-private and keep the annotated name.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.FollowingFragmentR.video360RestV2Service")
  public static void injectVideo360RestV2Service(FollowingFragmentR instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  /**
   * Direct write into the service channel repository field, the last step of injectMembers.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.FollowingFragmentR.serviceChannelRepository")
  public static void injectServiceChannelRepository(FollowingFragmentR instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
