/*
 * Fills CategoryDetailsActivity's injected fields from seven providers. The two base fields go
 * through BaseActionBarActivity_MembersInjector's static setters, and the five repository and
 * service fields go through this class's own setters. Each injectMembers call takes one fresh
 * get() from every provider, in a fixed order, so whether instances are shared between activities
 * depends on each provider's scope.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the five fields of CategoryDetailsActivity.
 */
public final class CategoryDetailsActivity_MembersInjector implements MembersInjector<CategoryDetailsActivity> {
  /**
   * The first two providers serve the base activity fields; the other five serve fields of the
   * subclass.
   */
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  /**
   * Only stores the providers in the given order; none is called until injectMembers, so their
   * dependencies need not exist yet.
   */
  public CategoryDetailsActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  /**
   * Factory over the constructor with the same seven providers in the same order; swapping two
   * providers of the same type would go unnoticed by the compiler.
   */
  public static MembersInjector<CategoryDetailsActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new CategoryDetailsActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, downloadRepository2Provider, myProfileRepositoryProvider, watchLaterRepositoryProvider, mVideo360RestV2ServiceProvider, serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoryDetailsActivity instance) {
    // The base fields come first, then the subclass fields in declaration order. If any get()
    // throws, the fields before it stay set and the rest keep their old values.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    // The repository is set last, yet it is injected before onCreate reads it, because onCreate
    // runs injection before any other step.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryDetailsActivity.downloadRepository2")
  public static void injectDownloadRepository2(CategoryDetailsActivity instance, DownloadRepository2 downloadRepository2) {
    // Each setter writes the field directly with no null check, so the fields must not be private,
    // and a null from a provider is stored as it is.
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryDetailsActivity.myProfileRepository")
  public static void injectMyProfileRepository(CategoryDetailsActivity instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryDetailsActivity.watchLaterRepository")
  public static void injectWatchLaterRepository(CategoryDetailsActivity instance, WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryDetailsActivity.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(CategoryDetailsActivity instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryDetailsActivity.serviceChannelRepository")
  public static void injectServiceChannelRepository(CategoryDetailsActivity instance, ServiceChannelRepository serviceChannelRepository) {
    // CategoryDetailsActivity.onCreate reads this field right after injection to find or register
    // the category's channel.
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
