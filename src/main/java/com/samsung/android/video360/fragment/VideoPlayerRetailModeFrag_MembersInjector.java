/*
 * Injects a VideoPlayerRetailModeFrag by taking one object from each of six providers and writing
 * it into a field the fragment inherits. The event bus goes in through BaseSupportFragment's
 * injector, and the repositories and REST service go in through BaseVideoPlayerFragment's
 * injector. Unlike the VideoPlayerFragment injector, it has no fields of the fragment's own to
 * fill.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerRetailModeFrag_MembersInjector implements MembersInjector<VideoPlayerRetailModeFrag> {
  /**
   * Held unresolved; get() is called once per provider each time injectMembers runs.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<GalleryImageRepository> galleryImageRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<WatchLaterRepository> mWatchLaterRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no repository or
   * service.
   */
  public VideoPlayerRetailModeFrag_MembersInjector(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<WatchLaterRepository> mWatchLaterRepositoryProvider) {  
    this.eventBusProvider = eventBusProvider;  
    this.channelRepositoryProvider = channelRepositoryProvider;  
    this.galleryImageRepositoryProvider = galleryImageRepositoryProvider;  
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;  
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;  
    this.mWatchLaterRepositoryProvider = mWatchLaterRepositoryProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order and returning a new injector.
   */
  public static MembersInjector<VideoPlayerRetailModeFrag> create(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<WatchLaterRepository> mWatchLaterRepositoryProvider) {  
    return new VideoPlayerRetailModeFrag_MembersInjector(eventBusProvider, channelRepositoryProvider, galleryImageRepositoryProvider, video360RestV2ServiceProvider, mServiceVideoRepositoryProvider, mWatchLaterRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoPlayerRetailModeFrag instance) {  
    // The bus is set first, then the base player fields. If any get() throws, the fields after it
    // stay unset.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectGalleryImageRepository(instance, galleryImageRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMWatchLaterRepository(instance, mWatchLaterRepositoryProvider.get());
  }
}
