/*
 * Fills a WatchLaterFragment's injected fields from seven providers, one per dependency.
 * injectMembers first hands the event bus to the base fragment's injector, then four repositories
 * and services to the channel fragment's injector, and only then sets the two fields this fragment
 * declares itself. Each provider is asked for a value once per injectMembers call, so whether
 * instances are shared depends on how each provider is scoped.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds the providers that supply both the inherited and the fragment's own dependencies.
 */
public final class WatchLaterFragment_MembersInjector implements MembersInjector<WatchLaterFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  /**
   * Supplies the fragment's own watch-later repository field.
   */
  private final Provider<WatchLaterRepository> mWatchLaterRepositoryProvider;

  /**
   * Supplies the fragment's own download repository field.
   */
  private final Provider<DownloadRepository2> mDownloadRepository2Provider;

  public WatchLaterFragment_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<WatchLaterRepository> mWatchLaterRepositoryProvider,
      Provider<DownloadRepository2> mDownloadRepository2Provider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mWatchLaterRepositoryProvider = mWatchLaterRepositoryProvider;
    this.mDownloadRepository2Provider = mDownloadRepository2Provider;
  }

  /**
   * Static factory that passes the seven providers to the constructor in the same order.
   */
  public static MembersInjector<WatchLaterFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<WatchLaterRepository> mWatchLaterRepositoryProvider,
      Provider<DownloadRepository2> mDownloadRepository2Provider) {
    return new WatchLaterFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, mWatchLaterRepositoryProvider, mDownloadRepository2Provider);
  }

  @Override
  public void injectMembers(WatchLaterFragment instance) {
    // Base-class fields are set first, ending with the service video repository, before this
    // fragment's own fields.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectMWatchLaterRepository(instance, mWatchLaterRepositoryProvider.get());
    injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-visible and this class is
   * in the same package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.WatchLaterFragment.mWatchLaterRepository")
  public static void injectMWatchLaterRepository(WatchLaterFragment instance,
      WatchLaterRepository mWatchLaterRepository) {
    instance.mWatchLaterRepository = mWatchLaterRepository;
  }

  /**
   * Direct write to the fragment's package-visible download repository field, with no null check.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.WatchLaterFragment.mDownloadRepository2")
  public static void injectMDownloadRepository2(WatchLaterFragment instance,
      DownloadRepository2 mDownloadRepository2) {
    instance.mDownloadRepository2 = mDownloadRepository2;
  }
}
