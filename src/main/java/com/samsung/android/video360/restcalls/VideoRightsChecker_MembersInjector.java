/*
 * Dagger MembersInjector that fills the four @Inject fields of VideoRightsChecker. The constructor
 * or create() keeps one Provider per field. injectMembers then calls each provider's get() once
 * and assigns the result through a static per-field helper. The fields are package-private, so
 * these helpers in the same package can set them directly.
 */
package com.samsung.android.video360.restcalls;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoRightsChecker_MembersInjector implements MembersInjector<VideoRightsChecker> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<Video360RestV2Service> mRestServiceProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepoProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public VideoRightsChecker_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<Video360RestV2Service> mRestServiceProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepoProvider,
      Provider<DownloadRepository2> downloadRepository2Provider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mRestServiceProvider = mRestServiceProvider;
    this.mServiceVideoRepoProvider = mServiceVideoRepoProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<VideoRightsChecker> create(Provider<Bus> mEventBusProvider,
      Provider<Video360RestV2Service> mRestServiceProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepoProvider,
      Provider<DownloadRepository2> downloadRepository2Provider) {
    return new VideoRightsChecker_MembersInjector(
        mEventBusProvider, mRestServiceProvider, mServiceVideoRepoProvider, downloadRepository2Provider);
  }

  /**
   * Fields are set in declaration order. Whether each get() returns a shared or a new object
   * depends on the provider's scoping.
   */
  @Override
  public void injectMembers(VideoRightsChecker instance) {
    injectMEventBus(instance, mEventBusProvider.get());
    injectMRestService(instance, mRestServiceProvider.get());
    injectMServiceVideoRepo(instance, mServiceVideoRepoProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
  }

  /**
   * The annotation records the fully qualified field this helper sets; being static, the helper
   * can inject without an injector instance.
   */
  @InjectedFieldSignature("com.samsung.android.video360.restcalls.VideoRightsChecker.mEventBus")
  public static void injectMEventBus(VideoRightsChecker instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.restcalls.VideoRightsChecker.mRestService")
  public static void injectMRestService(VideoRightsChecker instance, Video360RestV2Service mRestService) {
    instance.mRestService = mRestService;
  }

  @InjectedFieldSignature("com.samsung.android.video360.restcalls.VideoRightsChecker.mServiceVideoRepo")
  public static void injectMServiceVideoRepo(VideoRightsChecker instance,
      ServiceVideoRepository mServiceVideoRepo) {
    instance.mServiceVideoRepo = mServiceVideoRepo;
  }

  @InjectedFieldSignature("com.samsung.android.video360.restcalls.VideoRightsChecker.downloadRepository2")
  public static void injectDownloadRepository2(VideoRightsChecker instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }
}
