/*
 * Wraps UtilModule.provideChannelRepository for Dagger. The factory holds the module and one
 * Provider for each of the nine constructor arguments. On get() it resolves every provider and
 * passes the values, in parameter order, through a static helper that checks the module's result
 * for null. The other repositories, Picasso and the REST service reach ChannelRepository only
 * through these providers, so which instance each one is depends on how the component bound it.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ChannelRepository; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class UtilModule_ProvideChannelRepositoryFactory implements Factory<ChannelRepository> {
  /**
   * The module instance whose provideChannelRepository is called. It is held so the module method
   * runs on that same object every time.
   */
  private final UtilModule module;

  /**
   * This field and the ones below keep providers, not values, so a dependency is built only when
   * get() asks for it, not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<GalleryImageRepository> galleryImageRepositoryProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  private final Provider<Permission> permissionProvider;

  /**
   * Only stores the module and the providers. Nothing is resolved here, so creating the factory
   * costs nothing and cannot fail because of a missing dependency.
   */
  public UtilModule_ProvideChannelRepositoryFactory(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Permission> permissionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.picassoProvider = picassoProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.galleryImageRepositoryProvider = galleryImageRepositoryProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public ChannelRepository get() {
    // Calls the nine providers left to right in the module method's parameter order. If a provider
    // is unscoped its dependency is built at this point, so the first get() can trigger the
    // creation of, for example, Picasso or the REST service proxy.
    return provideChannelRepository(module, contextProvider.get(), busProvider.get(), picassoProvider.get(), video360RestV2ServiceProvider.get(), serviceVideoRepositoryProvider.get(), downloadRepository2Provider.get(), galleryImageRepositoryProvider.get(), serviceChannelRepositoryProvider.get(), permissionProvider.get());
  }

  /**
   * Static creation hook used by the component. It behaves the same as the constructor and exists
   * so callers don't depend on the constructor itself.
   */
  public static UtilModule_ProvideChannelRepositoryFactory create(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Permission> permissionProvider) {
    return new UtilModule_ProvideChannelRepositoryFactory(module, contextProvider, busProvider, picassoProvider, video360RestV2ServiceProvider, serviceVideoRepositoryProvider, downloadRepository2Provider, galleryImageRepositoryProvider, serviceChannelRepositoryProvider, permissionProvider);
  }

  /**
   * Static, so the component can skip the factory object. A null result from the module is
   * rejected with NullPointerException instead of reaching the injected fields.
   */
  public static ChannelRepository provideChannelRepository(UtilModule instance, Context context, Bus bus, Picasso picasso, Video360RestV2Service video360RestV2Service, ServiceVideoRepository serviceVideoRepository, DownloadRepository2 downloadRepository2, GalleryImageRepository galleryImageRepository, ServiceChannelRepository serviceChannelRepository, Permission permission) {
    return Preconditions.checkNotNull(
        instance.provideChannelRepository(context, bus, picasso, video360RestV2Service, serviceVideoRepository, downloadRepository2, galleryImageRepository, serviceChannelRepository, permission),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
