/*
 * Fills DownloadService's three injected fields from providers. injectMembers asks each provider
 * for one instance and assigns the repository, then the database, then the bus. It does so through
 * static setters that write the package-private fields directly, which is why this class must stay
 * in DownloadService's package.
 */
package com.samsung.android.video360.service;

import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<Video360DB> mVideo360DBProvider;

  private final Provider<Bus> eventBusProvider;

  public DownloadService_MembersInjector(
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Video360DB> mVideo360DBProvider,
      Provider<Bus> eventBusProvider) {
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mVideo360DBProvider = mVideo360DBProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Works the same as the constructor: it keeps the providers without calling them, so instances
   * are obtained only when injectMembers runs.
   */
  public static MembersInjector<DownloadService> create(
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Video360DB> mVideo360DBProvider,
      Provider<Bus> eventBusProvider) {
    return new DownloadService_MembersInjector(serviceVideoRepositoryProvider, mVideo360DBProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    // Each provider's get is called once per injection; whether repeated calls return the same
    // instance depends on the provider.
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectMVideo360DB(instance, mVideo360DBProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * The annotation names the exact field each setter writes, so renaming a field in
   * DownloadService must be matched here.
   */
  @InjectedFieldSignature("com.samsung.android.video360.service.DownloadService.serviceVideoRepository")
  public static void injectServiceVideoRepository(DownloadService instance,
      ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.DownloadService.mVideo360DB")
  public static void injectMVideo360DB(DownloadService instance, Video360DB mVideo360DB) {
    instance.mVideo360DB = mVideo360DB;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.DownloadService.eventBus")
  public static void injectEventBus(DownloadService instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
