/*
 * Injects dependencies into a VideoPlayerFragment by taking one object from each of ten Dagger
 * providers and writing it into a field. create and the constructor only store the providers, and
 * nothing is resolved until injectMembers runs. injectMembers first fills the fields inherited
 * from BaseSupportFragment and BaseVideoPlayerFragment through their injectors' static setters. It
 * then fills the four fields VideoPlayerFragment declares itself through the static setters at the
 * bottom. Each setter is a plain assignment, so the target field cannot be private.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  /**
   * Each provider is held unresolved, and injectMembers calls get() once per provider per
   * injection. Whether two fragments share one object therefore depends on how that provider's
   * binding is scoped.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<GalleryImageRepository> galleryImageRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<WatchLaterRepository> mWatchLaterRepositoryProvider;

  /**
   * This is a second ServiceVideoRepository provider, separate from
   * mServiceVideoRepositoryProvider. That one feeds the base class's field, while this one feeds
   * VideoPlayerFragment's own mServiceVideoRepository.
   */
  private final Provider<ServiceVideoRepository> fragmentServiceVideoRepositoryProvider;

  private final Provider<DownloadRepository2> mDownloadRepository2Provider;

  /**
   * Likewise a second Video360RestV2Service provider, for VideoPlayerFragment's own
   * mVideo360RestV2Service rather than the base class's field filled from
   * video360RestV2ServiceProvider.
   */
  private final Provider<Video360RestV2Service> fragmentVideo360RestV2ServiceProvider;

  private final Provider<PurchasedRepository> mPurchasedRepositoryProvider;

  public VideoPlayerFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<WatchLaterRepository> mWatchLaterRepositoryProvider, Provider<ServiceVideoRepository> fragmentServiceVideoRepositoryProvider, Provider<DownloadRepository2> mDownloadRepository2Provider, Provider<Video360RestV2Service> fragmentVideo360RestV2ServiceProvider, Provider<PurchasedRepository> mPurchasedRepositoryProvider) {  
    this.eventBusProvider = eventBusProvider;  
    this.channelRepositoryProvider = channelRepositoryProvider;  
    this.galleryImageRepositoryProvider = galleryImageRepositoryProvider;  
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;  
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;  
    this.mWatchLaterRepositoryProvider = mWatchLaterRepositoryProvider;  
    this.fragmentServiceVideoRepositoryProvider = fragmentServiceVideoRepositoryProvider;  
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;  
    this.fragmentVideo360RestV2ServiceProvider = fragmentVideo360RestV2ServiceProvider;  
    this.mPurchasedRepositoryProvider = mPurchasedRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Two pairs of parameters share
   * a type, so swapping the ServiceVideoRepository or Video360RestV2Service providers would still
   * compile but would put each object into the other class's field.
   */
  public static MembersInjector<VideoPlayerFragment> create(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<WatchLaterRepository> mWatchLaterRepositoryProvider, Provider<ServiceVideoRepository> fragmentServiceVideoRepositoryProvider, Provider<DownloadRepository2> mDownloadRepository2Provider, Provider<Video360RestV2Service> fragmentVideo360RestV2ServiceProvider, Provider<PurchasedRepository> mPurchasedRepositoryProvider) {  
    return new VideoPlayerFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, galleryImageRepositoryProvider, video360RestV2ServiceProvider, mServiceVideoRepositoryProvider, mWatchLaterRepositoryProvider, fragmentServiceVideoRepositoryProvider, mDownloadRepository2Provider, fragmentVideo360RestV2ServiceProvider, mPurchasedRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {  
    // Inherited fields are filled first, through the base injectors' static setters, and then the
    // fields VideoPlayerFragment declares. If any get() throws, every field after it stays unset.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectGalleryImageRepository(instance, galleryImageRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMWatchLaterRepository(instance, mWatchLaterRepositoryProvider.get());
    // This unqualified call resolves to this class's static injectMServiceVideoRepository, not the
    // base one called two lines up. It therefore writes
    // VideoPlayerFragment.mServiceVideoRepository with a separately obtained object.
    injectMServiceVideoRepository(instance, fragmentServiceVideoRepositoryProvider.get());
    injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    injectMVideo360RestV2Service(instance, fragmentVideo360RestV2ServiceProvider.get());
    injectMPurchasedRepository(instance, mPurchasedRepositoryProvider.get());
  }

  /**
   * The annotation records which field this setter writes. The setter is public and static so it
   * can be used without an injector instance, the way injectMembers uses the base classes'
   * setters.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlayerFragment.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(VideoPlayerFragment instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlayerFragment.mDownloadRepository2")
  public static void injectMDownloadRepository2(VideoPlayerFragment instance, DownloadRepository2 mDownloadRepository2) {
    instance.mDownloadRepository2 = mDownloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlayerFragment.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(VideoPlayerFragment instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlayerFragment.mPurchasedRepository")
  public static void injectMPurchasedRepository(VideoPlayerFragment instance, PurchasedRepository mPurchasedRepository) {
    instance.mPurchasedRepository = mPurchasedRepository;
  }
}
