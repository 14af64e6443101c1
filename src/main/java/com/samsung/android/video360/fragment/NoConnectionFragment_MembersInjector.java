/*
 * Fills the injected fields of a NoConnectionFragment from five Dagger providers. The providers
 * are stored when the injector is built, through either the constructor or create. Each
 * injectMembers call asks every provider for a value and hands it to a static setter of a base
 * class: the bus goes through the BaseSupportFragment setter, and the repositories and services go
 * through BaseChannelFragmentR setters.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoConnectionFragment_MembersInjector implements MembersInjector<NoConnectionFragment> {
  /**
   * Providers are held rather than values, so each injection receives whatever the provider
   * supplies at that moment, whether a new or a shared instance.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public NoConnectionFragment_MembersInjector(Provider<Bus> eventBusProvider,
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
   * Static factory that does the same as the constructor, with the arguments in field order.
   */
  public static MembersInjector<NoConnectionFragment> create(
      Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new NoConnectionFragment_MembersInjector(eventBusProvider,
        channelRepositoryProvider, video360RestV2ServiceProvider,
        userProfileDataProxyProvider, serviceVideoRepositoryProvider);
  }

  /**
   * Each provider's get is called once per injection, in the order below. If a provider throws,
   * the assignments after it are not made and the fragment is left partly filled.
   */
  @Override
  public void injectMembers(NoConnectionFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }
}
