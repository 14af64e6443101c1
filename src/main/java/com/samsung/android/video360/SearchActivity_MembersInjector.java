/*
 * Fills the injectable fields of a SearchActivity from nine Dagger providers. The providers are
 * passed once, through the constructor or create(), and stored. Each injectMembers call then asks
 * every provider for a value and assigns it. The event bus and update manager go first, through
 * BaseActionBarActivity_MembersInjector's helpers, followed by the seven fields named as
 * SearchActivity fields. The static inject methods each set one of those seven fields, so other
 * code can assign a single dependency without a full injector.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.SearchUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Providers are only stored here and are called only inside injectMembers, so no dependency is
   * obtained until an activity is injected.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<SearchUtil> searchUtilProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  /**
   * Takes the providers in the same order as create() and only stores them; nothing is fetched at
   * construction.
   */
  public SearchActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<SearchUtil> searchUtilProvider,
      Provider<Picasso> picassoProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.searchUtilProvider = searchUtilProvider;
    this.picassoProvider = picassoProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
  }

  /**
   * Static factory that passes all nine providers straight to the constructor in the same order.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<SearchUtil> searchUtilProvider,
      Provider<Picasso> picassoProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    return new SearchActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider,
        video360RestV2ServiceProvider,
        searchUtilProvider,
        picassoProvider,
        serviceChannelRepositoryProvider,
        channelRepositoryProvider,
        downloadRepository2Provider,
        watchLaterRepositoryProvider);
  }

  /**
   * Every call fetches values from every provider again; whether they are new or shared objects
   * depends on how each binding is scoped, not on this class. The two helper calls run before the
   * SearchActivity field writes.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    // Plain field writes from another class, so these fields in SearchActivity must not be
    // private.
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    instance.searchUtil = searchUtilProvider.get();
    instance.picasso = picassoProvider.get();
    instance.serviceChannelRepository = serviceChannelRepositoryProvider.get();
    instance.channelRepository = channelRepositoryProvider.get();
    instance.downloadRepository2 = downloadRepository2Provider.get();
    instance.watchLaterRepository = watchLaterRepositoryProvider.get();
  }

  /**
   * The annotation records the fully qualified field this method sets; the method itself is a bare
   * assignment with no null check.
   */
  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      SearchActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.searchUtil")
  public static void injectSearchUtil(SearchActivity instance, SearchUtil searchUtil) {
    instance.searchUtil = searchUtil;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.picasso")
  public static void injectPicasso(SearchActivity instance, Picasso picasso) {
    // Overwrites any earlier value; calling it after injectMembers replaces the injected instance.
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.serviceChannelRepository")
  public static void injectServiceChannelRepository(
      SearchActivity instance, ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.channelRepository")
  public static void injectChannelRepository(
      SearchActivity instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.downloadRepository2")
  public static void injectDownloadRepository2(
      SearchActivity instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.SearchActivity.watchLaterRepository")
  public static void injectWatchLaterRepository(
      SearchActivity instance, WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }
}
