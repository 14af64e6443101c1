/*
 * Performs Dagger field injection for BaseChannelFragmentR, covering the event bus it inherits and
 * its four own dependencies. The constructor, or create, captures five Providers. injectMembers
 * then takes one value from each and assigns it through static setters that write the fields
 * directly. The inherited bus field is set by calling
 * BaseSupportFragment_MembersInjector.injectEventBus, so the base class's injector owns that
 * field. Adding an injected field means adding a Provider, a constructor and create parameter in
 * matching order, a setter, and a line in injectMembers.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseChannelFragmentR_MembersInjector
    implements MembersInjector<BaseChannelFragmentR> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public BaseChannelFragmentR_MembersInjector(Provider<Bus> eventBusProvider,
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
   * Static factory that only forwards to the constructor, keeping the five Providers in the same
   * order.
   */
  public static MembersInjector<BaseChannelFragmentR> create(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new BaseChannelFragmentR_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseChannelFragmentR instance) {
    // The inherited event bus is set first, through the base class's injector, before the four
    // fields declared on BaseChannelFragmentR.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // Each get() runs once per injection, so every fragment instance receives whatever its
    // Provider yields at that moment, which may or may not be a shared object.
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }

  /**
   * The InjectedFieldSignature string names the field on BaseChannelFragmentR that this setter
   * fills.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseChannelFragmentR.channelRepository")
  public static void injectChannelRepository(BaseChannelFragmentR instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseChannelFragmentR.video360RestV2Service")
  public static void injectVideo360RestV2Service(BaseChannelFragmentR instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseChannelFragmentR.userProfileDataProxy")
  public static void injectUserProfileDataProxy(BaseChannelFragmentR instance,
      UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseChannelFragmentR.serviceVideoRepository")
  public static void injectServiceVideoRepository(BaseChannelFragmentR instance,
      ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }
}
