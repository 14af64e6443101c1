/*
 * Supplies an IncompatibleFragment with five inherited dependencies: the event bus declared on
 * BaseSupportFragment, and a channel repository, REST service, user profile proxy and service
 * video repository declared on BaseChannelFragmentR. The constructor and create only store
 * Providers. injectMembers resolves each one and calls the static setter of the class that owns
 * the field, because IncompatibleFragment declares none of these fields itself.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncompatibleFragment_MembersInjector implements MembersInjector<IncompatibleFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  /**
   * The providers are kept unresolved, so building this injector obtains no dependencies.
   */
  public IncompatibleFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  public static MembersInjector<IncompatibleFragment> create(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new IncompatibleFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(IncompatibleFragment instance) {
    // The bus field belongs to BaseSupportFragment, so its setter comes from that class's injector
    // rather than BaseChannelFragmentR's.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // The remaining four fields are declared on BaseChannelFragmentR. Each provider is resolved
    // once per injectMembers call, and the setters run in the same order as the constructor
    // parameters.
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }
}
