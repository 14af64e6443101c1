/*
 * Fills a BaseVideoPlayerFragment's dependency fields (an event Bus, four repositories and a REST
 * service) from Providers. The Providers are captured once, by the constructor or by create, and
 * nothing is resolved at that point. Each injectMembers call then asks every Provider for a value
 * through get() and writes it into the matching field. Whether two fragments end up sharing an
 * instance therefore depends on how each Provider is scoped, not on this class. The event bus is
 * written through BaseSupportFragment_MembersInjector, and the other five fields go through this
 * class's static setters, which can also be called without an injector instance.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseVideoPlayerFragment_MembersInjector implements MembersInjector<BaseVideoPlayerFragment> {
  /**
   * One Provider per injected field, kept final. They are only stored here; get() is not called
   * until injectMembers runs, so building the injector triggers no dependency creation.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<GalleryImageRepository> galleryImageRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<WatchLaterRepository> mWatchLaterRepositoryProvider;

  /**
   * Stores the six Providers in the same order as the parameters. No null check is made, so a
   * missing Provider only shows up when injectMembers calls get() on it.
   */
  public BaseVideoPlayerFragment_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider,
      Provider<WatchLaterRepository> mWatchLaterRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.galleryImageRepositoryProvider = galleryImageRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
    this.mWatchLaterRepositoryProvider = mWatchLaterRepositoryProvider;
  }

  /**
   * Static factory that returns the MembersInjector interface type. It behaves exactly like
   * calling the constructor with the same six Providers.
   */
  public static MembersInjector<BaseVideoPlayerFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider,
      Provider<WatchLaterRepository> mWatchLaterRepositoryProvider) {
    return new BaseVideoPlayerFragment_MembersInjector(
        eventBusProvider,
        channelRepositoryProvider,
        galleryImageRepositoryProvider,
        video360RestV2ServiceProvider,
        mServiceVideoRepositoryProvider,
        mWatchLaterRepositoryProvider);
  }

  /**
   * Writes all six fields in a fixed order: the event bus first, then the five fields in
   * declaration order. If any get() throws, the fields after it keep their previous values.
   * Calling this twice re-queries every Provider and overwrites the fields.
   */
  @Override
  public void injectMembers(BaseVideoPlayerFragment instance) {
    // The bus assignment is delegated to the base fragment type's injector instead of being
    // written directly here.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectGalleryImageRepository(instance, galleryImageRepositoryProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    injectMWatchLaterRepository(instance, mWatchLaterRepositoryProvider.get());
  }

  /**
   * The annotation string names the exact field this setter writes. The setter does a plain
   * assignment, so it stores whatever value it is given, including null, and it overwrites any
   * earlier value.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseVideoPlayerFragment.channelRepository")
  public static void injectChannelRepository(
      BaseVideoPlayerFragment instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseVideoPlayerFragment.galleryImageRepository")
  public static void injectGalleryImageRepository(
      BaseVideoPlayerFragment instance, GalleryImageRepository galleryImageRepository) {
    instance.galleryImageRepository = galleryImageRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseVideoPlayerFragment.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      BaseVideoPlayerFragment instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseVideoPlayerFragment.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(
      BaseVideoPlayerFragment instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.BaseVideoPlayerFragment.mWatchLaterRepository")
  public static void injectMWatchLaterRepository(
      BaseVideoPlayerFragment instance, WatchLaterRepository mWatchLaterRepository) {
    instance.mWatchLaterRepository = mWatchLaterRepository;
  }
}
