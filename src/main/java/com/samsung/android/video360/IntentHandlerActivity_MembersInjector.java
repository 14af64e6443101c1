/*
 * Injects an IntentHandlerActivity: the constructor, or create, stores six providers, and
 * injectMembers takes one value from each and assigns it. The first two go into fields declared on
 * BaseActionBarActivity through that class's own injector, the other four through the static
 * setters here. The setters only assign fields, so they can also be called on their own with ready
 * values.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.MediaDownloader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the base activity's bus and update manager plus its own fields of IntentHandlerActivity
 * from providers. A fresh get() is made on every injection, so scoping depends on each provider.
 */
public final class IntentHandlerActivity_MembersInjector implements MembersInjector<IntentHandlerActivity> {
  /**
   * Each provider is kept for the injector's lifetime and asked again on every injectMembers call.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<MediaDownloader> mediaDownloaderProvider;

  public IntentHandlerActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<MediaDownloader> mediaDownloaderProvider) {
    // Stored as given; a null provider would fail only at injection time, when get() is called on
    // it.
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.mediaDownloaderProvider = mediaDownloaderProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<IntentHandlerActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<MediaDownloader> mediaDownloaderProvider) {
    return new IntentHandlerActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider,
        video360RestV2ServiceProvider,
        serviceVideoRepositoryProvider,
        downloadRepository2Provider,
        mediaDownloaderProvider);
  }

  @Override
  public void injectMembers(IntentHandlerActivity instance) {
    // Base-class fields are set through the base injector's static methods, so this class does not
    // repeat that logic; its own four fields follow.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    IntentHandlerActivity_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    IntentHandlerActivity_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    IntentHandlerActivity_MembersInjector.injectDownloadRepository2(instance, downloadRepository2Provider.get());
    IntentHandlerActivity_MembersInjector.injectMediaDownloader(instance, mediaDownloaderProvider.get());
  }

  /**
   * The annotation names the field this setter fills; the setter assigns it directly from another
   * class, so the field cannot be private.
   */
  @InjectedFieldSignature("com.samsung.android.video360.IntentHandlerActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(IntentHandlerActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.IntentHandlerActivity.serviceVideoRepository")
  public static void injectServiceVideoRepository(IntentHandlerActivity instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.IntentHandlerActivity.downloadRepository2")
  public static void injectDownloadRepository2(IntentHandlerActivity instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.IntentHandlerActivity.mediaDownloader")
  public static void injectMediaDownloader(IntentHandlerActivity instance, MediaDownloader mediaDownloader) {
    instance.mediaDownloader = mediaDownloader;
  }
}
