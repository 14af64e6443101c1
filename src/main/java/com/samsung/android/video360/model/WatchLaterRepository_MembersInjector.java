/*
 * Fills the five injected fields of a WatchLaterRepository from Provider objects kept since
 * construction. injectMembers calls get() on each provider once per call. It assigns the fields in
 * a fixed order: rest service, channel repository, service channel repository, bus, then context.
 * Each static per-field method writes one field straight into the instance, which works because
 * the target fields are package-visible and share this package. create is a static factory that
 * does what the constructor does.
 */
package com.samsung.android.video360.model;

import android.content.Context;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WatchLaterRepository_MembersInjector implements MembersInjector<WatchLaterRepository> {
  private final Provider<Video360RestV2Service> mRestServiceProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  private final Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public WatchLaterRepository_MembersInjector(Provider<Video360RestV2Service> mRestServiceProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider,
      Provider<Bus> mBusProvider, Provider<Context> mContextProvider) {
    this.mRestServiceProvider = mRestServiceProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    this.mServiceChannelRepositoryProvider = mServiceChannelRepositoryProvider;
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<WatchLaterRepository> create(
      Provider<Video360RestV2Service> mRestServiceProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider,
      Provider<Bus> mBusProvider, Provider<Context> mContextProvider) {
    return new WatchLaterRepository_MembersInjector(mRestServiceProvider, mChannelRepositoryProvider, mServiceChannelRepositoryProvider, mBusProvider, mContextProvider);
  }

  @Override
  public void injectMembers(WatchLaterRepository instance) {
    // Each call pulls values anew, so whether two repositories share a bus or context depends on
    // how each provider is scoped.
    injectMRestService(instance, mRestServiceProvider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
    injectMServiceChannelRepository(instance, mServiceChannelRepositoryProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  /**
   * The annotation names the exact field the method writes, as the qualified class name plus the
   * field name.
   */
  @InjectedFieldSignature("com.samsung.android.video360.model.WatchLaterRepository.mRestService")
  public static void injectMRestService(WatchLaterRepository instance,
      Video360RestV2Service mRestService) {
    instance.mRestService = mRestService;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.WatchLaterRepository.mChannelRepository")
  public static void injectMChannelRepository(WatchLaterRepository instance,
      ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.WatchLaterRepository.mServiceChannelRepository")
  public static void injectMServiceChannelRepository(WatchLaterRepository instance,
      ServiceChannelRepository mServiceChannelRepository) {
    instance.mServiceChannelRepository = mServiceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.WatchLaterRepository.mBus")
  public static void injectMBus(WatchLaterRepository instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.WatchLaterRepository.mContext")
  public static void injectMContext(WatchLaterRepository instance, Context mContext) {
    instance.mContext = mContext;
  }
}
