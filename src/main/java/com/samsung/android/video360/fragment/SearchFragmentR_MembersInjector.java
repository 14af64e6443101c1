/*
 * Fills the injected fields of a SearchFragmentR from seven Providers passed at construction. Each
 * call to injectMembers takes one value from every provider. It first sets the five base-class
 * fields through the base fragments' static injectors, then the two fields SearchFragmentR
 * declares, using the static methods at the end. Those static methods can also set a single field
 * on their own.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchFragmentR_MembersInjector implements MembersInjector<SearchFragmentR> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<SearchUtil> searchUtilProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public SearchFragmentR_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<SearchUtil> searchUtilProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.searchUtilProvider = searchUtilProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SearchFragmentR> create(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<SearchUtil> searchUtilProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new SearchFragmentR_MembersInjector(
        eventBusProvider,
        channelRepositoryProvider,
        video360RestV2ServiceProvider,
        userProfileDataProxyProvider,
        serviceVideoRepositoryProvider,
        searchUtilProvider,
        serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchFragmentR instance) {
    // Base-class fields come first: the event bus of BaseSupportFragment, then the four of
    // BaseChannelFragmentR. Each get() asks its provider for an instance, so whether instances are
    // shared depends on how the provider is bound.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, serviceVideoRepositoryProvider.get());
    // The fields SearchFragmentR declares are package-visible, so these same-package methods
    // assign them directly.
    injectSearchUtil(instance, searchUtilProvider.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * The annotation names the field this method sets.
   */
  @InjectedFieldSignature(
      "com.samsung.android.video360.fragment.SearchFragmentR.searchUtil")
  public static void injectSearchUtil(SearchFragmentR instance, SearchUtil searchUtil) {
    instance.searchUtil = searchUtil;
  }

  @InjectedFieldSignature(
      "com.samsung.android.video360.fragment.SearchFragmentR.serviceChannelRepository")
  public static void injectServiceChannelRepository(
      SearchFragmentR instance, ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
