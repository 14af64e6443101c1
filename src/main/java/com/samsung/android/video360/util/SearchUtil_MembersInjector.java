/*
 * Sets the five @Inject fields of a SearchUtil, one javax.inject Provider per field. create builds
 * an injector from the providers, and injectMembers calls get on each provider and assigns the
 * value to the matching field; the fields are package-private, so a class in the same package can
 * write them directly. Whether instances are shared between injections depends on how each binding
 * is scoped, because get runs once per field on every injection. The static inject methods each
 * set one field from a value the caller already holds.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchUtil_MembersInjector implements MembersInjector<SearchUtil> {
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  /**
   * The providers are kept unchanged and called only when injectMembers runs, not at construction.
   */
  public SearchUtil_MembersInjector(Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Bus> mBusProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mBusProvider = mBusProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  /**
   * Each assignment is independent of the others, so their order does not change the result; a
   * provider that throws leaves the fields after it unset.
   */
  @Override
  public void injectMembers(SearchUtil instance) {
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    instance.serviceVideoRepository = serviceVideoRepositoryProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mChannelRepository = mChannelRepositoryProvider.get();
    instance.serviceChannelRepository = serviceChannelRepositoryProvider.get();
  }

  /**
   * Same as calling the constructor, with the arguments in the same order.
   */
  public static MembersInjector<SearchUtil> create(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<Bus> mBusProvider, Provider<ChannelRepository> mChannelRepositoryProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {  
      return new SearchUtil_MembersInjector(video360RestV2ServiceProvider, serviceVideoRepositoryProvider, mBusProvider, mChannelRepositoryProvider, serviceChannelRepositoryProvider);
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.SearchUtil.video360RestV2Service")
  public static void injectVideo360RestV2Service(SearchUtil instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.SearchUtil.serviceVideoRepository")
  public static void injectServiceVideoRepository(SearchUtil instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.SearchUtil.mBus")
  public static void injectMBus(SearchUtil instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.SearchUtil.mChannelRepository")
  public static void injectMChannelRepository(SearchUtil instance, ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.SearchUtil.serviceChannelRepository")
  public static void injectServiceChannelRepository(SearchUtil instance, ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
