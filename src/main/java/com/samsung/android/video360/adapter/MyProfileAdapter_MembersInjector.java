/*
 * Dagger members injector for MyProfileAdapter: it keeps one Provider per dependency, and
 * injectMembers calls get on each and writes the result into the matching adapter field through
 * the static inject methods. The constructor and create only store the providers, so no dependency
 * is requested until injectMembers runs. Each static inject method can also be called on its own
 * to set a single field. Because they assign the adapter's fields directly, those fields must be
 * reachable from this package.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.ARCoreUtil;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyProfileAdapter_MembersInjector implements MembersInjector<MyProfileAdapter> {
  /**
   * One provider per injected field of MyProfileAdapter; each is read only inside injectMembers,
   * once per call.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  private final Provider<PurchasedRepository> purchasedRepositoryProvider;

  private final Provider<SideloadedRepository> sideloadedRepositoryProvider;

  private final Provider<ARCoreUtil> arCoreUtilProvider;

  /**
   * Stores the eight providers in argument order without calling any of them, so building the
   * injector creates no dependencies.
   */
  public MyProfileAdapter_MembersInjector(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<PurchasedRepository> purchasedRepositoryProvider, Provider<SideloadedRepository> sideloadedRepositoryProvider, Provider<ARCoreUtil> arCoreUtilProvider) {
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    this.purchasedRepositoryProvider = purchasedRepositoryProvider;
    this.sideloadedRepositoryProvider = sideloadedRepositoryProvider;
    this.arCoreUtilProvider = arCoreUtilProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it returns a new injector each
   * time and shares nothing between them.
   */
  public static MembersInjector<MyProfileAdapter> create(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<PurchasedRepository> purchasedRepositoryProvider, Provider<SideloadedRepository> sideloadedRepositoryProvider, Provider<ARCoreUtil> arCoreUtilProvider) {
    return new MyProfileAdapter_MembersInjector(eventBusProvider, video360RestV2ServiceProvider, downloadRepository2Provider, myProfileRepositoryProvider, watchLaterRepositoryProvider, purchasedRepositoryProvider, sideloadedRepositoryProvider, arCoreUtilProvider);
  }

  /**
   * Calls get on every provider in declaration order and overwrites the adapter's fields. Calling
   * it twice on the same adapter replaces all eight references with whatever the providers return
   * the second time.
   */
  @Override
  public void injectMembers(MyProfileAdapter instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
    injectPurchasedRepository(instance, purchasedRepositoryProvider.get());
    injectSideloadedRepository(instance, sideloadedRepositoryProvider.get());
    injectArCoreUtil(instance, arCoreUtilProvider.get());
  }

  /**
   * The annotation names the fully qualified field this method writes. The body is a plain
   * assignment with no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.eventBus")
  public static void injectEventBus(MyProfileAdapter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Same pattern as injectEventBus: it assigns the REST service field directly and does no
   * checking.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.video360RestV2Service")
  public static void injectVideo360RestV2Service(MyProfileAdapter instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  /**
   * Assigns the download repository field; an earlier value is simply overwritten.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.downloadRepository2")
  public static void injectDownloadRepository2(MyProfileAdapter instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.myProfileRepository")
  public static void injectMyProfileRepository(MyProfileAdapter instance,
      MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  /**
   * Assigns the watch-later repository field; like the other inject methods, it is static and
   * touches only the given instance.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.watchLaterRepository")
  public static void injectWatchLaterRepository(MyProfileAdapter instance,
      WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.purchasedRepository")
  public static void injectPurchasedRepository(MyProfileAdapter instance,
      PurchasedRepository purchasedRepository) {
    instance.purchasedRepository = purchasedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.sideloadedRepository")
  public static void injectSideloadedRepository(MyProfileAdapter instance,
      SideloadedRepository sideloadedRepository) {
    instance.sideloadedRepository = sideloadedRepository;
  }

  /**
   * Last field set by injectMembers; it assigns the ARCoreUtil reference directly.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.MyProfileAdapter.arCoreUtil")
  public static void injectArCoreUtil(MyProfileAdapter instance, ARCoreUtil arCoreUtil) {
    instance.arCoreUtil = arCoreUtil;
  }
}
