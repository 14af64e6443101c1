/*
 * Dagger members injector that fills ChannelFragmentR's injected fields from five providers.
 * injectMembers calls get() once on each provider per injection and passes each result to the
 * static injectors of BaseSupportFragment and BaseChannelFragmentR, because those classes declare
 * the fields. The event bus is set first, then the channel repository, REST service, user-profile
 * proxy and service video repository. ChannelFragmentR's constructor triggers this through the
 * application component.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelFragmentR_MembersInjector implements MembersInjector<ChannelFragmentR> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public ChannelFragmentR_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor, letting callers hold only the
   * MembersInjector interface.
   */
  public static MembersInjector<ChannelFragmentR> create(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new ChannelFragmentR_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(ChannelFragmentR instance) {
    // Each get() may return a shared or a new instance depending on the binding's scope. The
    // instance passed here is the one the fragment keeps until it is injected again.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }
}
