/*
 * Fills the dependency fields of a Video360Application object under Dagger's MembersInjector
 * contract. Eighteen javax.inject Provider objects are handed in once, through the constructor or
 * the static create factory, and kept in final fields. When injectMembers runs, it asks each
 * provider for a value in a fixed order and passes that value to a matching static inject method,
 * which writes one field of the application object. The static methods can also be called alone to
 * set a single field, so whole-object injection and single-field callers share the same assignment
 * path. The only state kept is the providers, so one injector can fill any number of instances.
 */
package com.samsung.android.video360;

import com.apollographql.apollo.ApolloClient;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.ARCoreUtil;
import com.samsung.android.video360.util.MediaDownloader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Each target field is written by plain assignment from this class, so those fields must be
 * visible within the com.samsung.android.video360 package; making one private would stop the
 * matching inject method from compiling.
 */
public final class Video360Application_MembersInjector implements MembersInjector<Video360Application> {
  /**
   * Providers are stored rather than their values, and nothing is fetched until injectMembers
   * runs, so building the injector does not build any dependency.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<Permission> permissionProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  /**
   * This provider and mHttpHeaderConfigProvider below have the same type but feed two different
   * fields. Whether both fields end up holding the same object depends on what the two providers
   * return, not on this class.
   */
  private final Provider<Video360HeaderConfig> video360HeaderConfigProvider;

  private final Provider<Video360RequestInterceptor> video360RequestInterceptorProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  private final Provider<Video360HeaderConfig> mHttpHeaderConfigProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  private final Provider<PurchasedRepository> purchasedRepositoryProvider;

  private final Provider<SideloadedRepository> sideloadedRepositoryProvider;

  private final Provider<UploadsRepository> uploadsRepositoryProvider;

  private final Provider<Video360DB> video360DBProvider;

  private final Provider<MediaDownloader> mediaDownloaderProvider;

  private final Provider<ARCoreUtil> arCoreUtilProvider;

  /**
   * Stores every provider as given, with no null check. A null provider is only noticed when
   * injectMembers calls get on it, which throws NullPointerException at that point. The fifth and
   * eighth parameters share the type Provider<Video360HeaderConfig>, so swapping them at a call
   * site still compiles but writes each header config into the other's field.
   */
  public Video360Application_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<Permission> permissionProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<Video360HeaderConfig> video360HeaderConfigProvider,
      Provider<Video360RequestInterceptor> video360RequestInterceptorProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Video360HeaderConfig> mHttpHeaderConfigProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider,
      Provider<PurchasedRepository> purchasedRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<Video360DB> video360DBProvider,
      Provider<MediaDownloader> mediaDownloaderProvider,
      Provider<ARCoreUtil> arCoreUtilProvider) {
    this.eventBusProvider = eventBusProvider;
    this.permissionProvider = permissionProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.video360HeaderConfigProvider = video360HeaderConfigProvider;
    this.video360RequestInterceptorProvider = video360RequestInterceptorProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.mHttpHeaderConfigProvider = mHttpHeaderConfigProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    this.purchasedRepositoryProvider = purchasedRepositoryProvider;
    this.sideloadedRepositoryProvider = sideloadedRepositoryProvider;
    this.uploadsRepositoryProvider = uploadsRepositoryProvider;
    this.video360DBProvider = video360DBProvider;
    this.mediaDownloaderProvider = mediaDownloaderProvider;
    this.arCoreUtilProvider = arCoreUtilProvider;
  }

  /**
   * Same as calling the constructor with the same arguments in the same order. It returns the
   * MembersInjector interface type, so callers depend only on the Dagger contract and not on this
   * class.
   */
  public static MembersInjector<Video360Application> create(
      Provider<Bus> eventBusProvider,
      Provider<Permission> permissionProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<Video360HeaderConfig> video360HeaderConfigProvider,
      Provider<Video360RequestInterceptor> video360RequestInterceptorProvider,
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Video360HeaderConfig> mHttpHeaderConfigProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider,
      Provider<PurchasedRepository> purchasedRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<Video360DB> video360DBProvider,
      Provider<MediaDownloader> mediaDownloaderProvider,
      Provider<ARCoreUtil> arCoreUtilProvider) {
    return new Video360Application_MembersInjector(
        eventBusProvider,
        permissionProvider,
        channelRepositoryProvider,
        downloadRepository2Provider,
        video360HeaderConfigProvider,
        video360RequestInterceptorProvider,
        serviceChannelRepositoryProvider,
        mHttpHeaderConfigProvider,
        mUpdateManagerProvider,
        apolloClientProvider,
        video360RestV2ServiceProvider,
        watchLaterRepositoryProvider,
        purchasedRepositoryProvider,
        sideloadedRepositoryProvider,
        uploadsRepositoryProvider,
        video360DBProvider,
        mediaDownloaderProvider,
        arCoreUtilProvider);
  }

  /**
   * Works field by field in declaration order: fetch one value, assign it, then move to the next.
   * If a provider's get throws, fields handled earlier stay set and later ones keep whatever they
   * held before. For example, an exception from apolloClientProvider leaves the first nine fields
   * written and leaves apolloClient and the eight fields after it untouched.
   */
  @Override
  public void injectMembers(Video360Application instance) {
    // The provider's get is evaluated as an argument before injectEventBus runs. With a null
    // instance, the event bus value is therefore still obtained, and the NullPointerException
    // comes from the assignment inside injectEventBus.
    injectEventBus(instance, eventBusProvider.get());
    injectPermission(instance, permissionProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectVideo360HeaderConfig(instance, video360HeaderConfigProvider.get());
    injectVideo360RequestInterceptor(instance, video360RequestInterceptorProvider.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
    // This is a separate get call on a separate provider from the one used for
    // video360HeaderConfig, so the value written here may or may not be the same object.
    injectMHttpHeaderConfig(instance, mHttpHeaderConfigProvider.get());
    injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectApolloClient(instance, apolloClientProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
    injectPurchasedRepository(instance, purchasedRepositoryProvider.get());
    injectSideloadedRepository(instance, sideloadedRepositoryProvider.get());
    injectUploadsRepository(instance, uploadsRepositoryProvider.get());
    injectVideo360DB(instance, video360DBProvider.get());
    injectMediaDownloader(instance, mediaDownloaderProvider.get());
    // Last step. Once it returns, all eighteen fields have been written for this instance. Calling
    // injectMembers again on the same instance fetches fresh values from every provider and
    // overwrites all eighteen fields.
    injectArCoreUtil(instance, arCoreUtilProvider.get());
  }

  /**
   * Each static inject method writes exactly one field and does nothing else. The annotation
   * string names the exact field it targets, Video360Application.eventBus here. A null value is
   * stored as null without any check.
   */
  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.eventBus")
  public static void injectEventBus(Video360Application instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.permission")
  public static void injectPermission(Video360Application instance, Permission permission) {
    instance.permission = permission;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.channelRepository")
  public static void injectChannelRepository(Video360Application instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.downloadRepository2")
  public static void injectDownloadRepository2(Video360Application instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.video360HeaderConfig")
  public static void injectVideo360HeaderConfig(Video360Application instance,
      Video360HeaderConfig video360HeaderConfig) {
    instance.video360HeaderConfig = video360HeaderConfig;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.video360RequestInterceptor")
  public static void injectVideo360RequestInterceptor(Video360Application instance,
      Video360RequestInterceptor video360RequestInterceptor) {
    instance.video360RequestInterceptor = video360RequestInterceptor;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.serviceChannelRepository")
  public static void injectServiceChannelRepository(Video360Application instance,
      ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }

  /**
   * Writes mHttpHeaderConfig, not video360HeaderConfig, although both hold a Video360HeaderConfig.
   * A call meant for the other field compiles without any error, so the method name is the only
   * guard.
   */
  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.mHttpHeaderConfig")
  public static void injectMHttpHeaderConfig(Video360Application instance,
      Video360HeaderConfig mHttpHeaderConfig) {
    instance.mHttpHeaderConfig = mHttpHeaderConfig;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.mUpdateManager")
  public static void injectMUpdateManager(Video360Application instance,
      UpdateManager mUpdateManager) {
    instance.mUpdateManager = mUpdateManager;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.apolloClient")
  public static void injectApolloClient(Video360Application instance,
      ApolloClient apolloClient) {
    instance.apolloClient = apolloClient;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.video360RestV2Service")
  public static void injectVideo360RestV2Service(Video360Application instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.watchLaterRepository")
  public static void injectWatchLaterRepository(Video360Application instance,
      WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.purchasedRepository")
  public static void injectPurchasedRepository(Video360Application instance,
      PurchasedRepository purchasedRepository) {
    instance.purchasedRepository = purchasedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.sideloadedRepository")
  public static void injectSideloadedRepository(Video360Application instance,
      SideloadedRepository sideloadedRepository) {
    instance.sideloadedRepository = sideloadedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.uploadsRepository")
  public static void injectUploadsRepository(Video360Application instance,
      UploadsRepository uploadsRepository) {
    instance.uploadsRepository = uploadsRepository;
  }

  /**
   * Can be called on its own after injectMembers to replace just the database field, leaving the
   * other seventeen fields as they were.
   */
  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.video360DB")
  public static void injectVideo360DB(Video360Application instance, Video360DB video360DB) {
    instance.video360DB = video360DB;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.mediaDownloader")
  public static void injectMediaDownloader(Video360Application instance,
      MediaDownloader mediaDownloader) {
    instance.mediaDownloader = mediaDownloader;
  }

  @InjectedFieldSignature("com.samsung.android.video360.Video360Application.arCoreUtil")
  public static void injectArCoreUtil(Video360Application instance, ARCoreUtil arCoreUtil) {
    // Like the other setters, this writes the field directly and returns nothing. Any check on the
    // ARCoreUtil value has to happen in the caller or the provider, because none is done here.
    instance.arCoreUtil = arCoreUtil;
  }
}
