/*
 * Fills a VideoInfoFragment's injected fields from six providers. injectMembers sets the event bus
 * through BaseSupportFragment_MembersInjector.injectEventBus instead of a local setter. It then
 * sets the fragment's own five fields through this class's static setters, which assign them
 * directly. Providers are only stored at construction and are queried anew on each injectMembers
 * call.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Keeps no per-fragment state, so a single injector can serve many VideoInfoFragment instances.
 */
public final class VideoInfoFragment_MembersInjector implements MembersInjector<VideoInfoFragment> {
  /**
   * Feeds the base fragment's injector rather than a setter in this class, which is why it has no
   * matching injectEventBus method here.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<DownloadRepository2> mDownloadRepository2Provider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs, and none is
   * checked for null.
   */
  public VideoInfoFragment_MembersInjector(
      Provider<Bus> eventBusProvider, Provider<Picasso> mPicassoProvider, 
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, 
      Provider<DownloadRepository2> mDownloadRepository2Provider, 
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, 
      Provider<ChannelRepository> mChannelRepositoryProvider) {  
    this.eventBusProvider = eventBusProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
  }

  /**
   * Static factory mirroring the constructor's parameter order.
   */
  public static MembersInjector<VideoInfoFragment> create(Provider<Bus> eventBusProvider, Provider<Picasso> mPicassoProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<DownloadRepository2> mDownloadRepository2Provider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<ChannelRepository> mChannelRepositoryProvider) {  
    return new VideoInfoFragment_MembersInjector(eventBusProvider, mPicassoProvider, mVideo360RestV2ServiceProvider, mDownloadRepository2Provider, mServiceVideoRepositoryProvider, mChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoInfoFragment instance) {  
    // The event bus is set first, through the base injector's setter; a failure in this provider
    // leaves all five later fields unset.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    // Field and parameter are named mDownloadRepository2 here, unlike the description fragment's
    // mDownloadRepository, and the annotation strings must follow each fragment's own name.
    injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
  }

  /**
   * The annotation names the field written; direct assignment requires that field to be visible
   * from this package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoInfoFragment.mPicasso")
  public static void injectMPicasso(VideoInfoFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoInfoFragment.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(VideoInfoFragment instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoInfoFragment.mDownloadRepository2")
  public static void injectMDownloadRepository2(VideoInfoFragment instance, DownloadRepository2 mDownloadRepository2) {
    instance.mDownloadRepository2 = mDownloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoInfoFragment.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(VideoInfoFragment instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoInfoFragment.mChannelRepository")
  public static void injectMChannelRepository(VideoInfoFragment instance, ChannelRepository mChannelRepository) {
    // Assigns the channel repository; it is the only field here that the description fragment's
    // injector does not have.
    instance.mChannelRepository = mChannelRepository;
  }
}
