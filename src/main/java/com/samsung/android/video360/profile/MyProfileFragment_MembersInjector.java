/*
 * Fills the nine dependency fields of a MyProfileFragment from providers: an event bus, the REST
 * service, a user profile proxy and six repositories. create only stores the providers, and a
 * component later passes each fragment to injectMembers. injectMembers calls get on every provider
 * once, in field order, and hands each result to a static setter that writes the field directly.
 * Because the setters write the fields directly, those fields cannot be private and must keep the
 * names given in the annotations. Nothing is cached here, so whether two fragments share an
 * instance depends on how each provider is scoped.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  /**
   * Providers are held unresolved: the constructor only stores them, and no instance is requested
   * until injectMembers runs.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<PurchasedRepository> purchaseRepositoryProvider;

  private final Provider<SideloadedRepository> sideloadedRepositoryProvider;

  private final Provider<UploadsRepository> uploadsRepositoryProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  /**
   * All nine parameter types differ, so passing arguments in the wrong order is a compile error
   * rather than a silent mix-up.
   */
  public MyProfileFragment_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<PurchasedRepository> purchaseRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.sideloadedRepositoryProvider = sideloadedRepositoryProvider;
    this.uploadsRepositoryProvider = uploadsRepositoryProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
  }

  /**
   * Only forwards to the constructor, returning the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MyProfileFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<PurchasedRepository> purchaseRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
    return new MyProfileFragment_MembersInjector(
        eventBusProvider,
        video360RestV2ServiceProvider,
        myProfileRepositoryProvider,
        downloadRepository2Provider,
        userProfileDataProxyProvider,
        purchaseRepositoryProvider,
        sideloadedRepositoryProvider,
        uploadsRepositoryProvider,
        watchLaterRepositoryProvider);
  }

  /**
   * Providers are resolved on every call, so injecting the same fragment twice asks each provider
   * again and overwrites all nine fields. Fields are assigned one after another, so a provider
   * that throws leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(MyProfileFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectPurchaseRepository(instance, purchaseRepositoryProvider.get());
    injectSideloadedRepository(instance, sideloadedRepositoryProvider.get());
    injectUploadsRepository(instance, uploadsRepositoryProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
  }

  /**
   * Each setter is static and writes one field with no null check, so it can also be called alone
   * to set a single dependency. The annotation names the exact field it targets.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.eventBus")
  public static void injectEventBus(MyProfileFragment instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.video360RestV2Service")
  public static void injectVideo360RestV2Service(MyProfileFragment instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.myProfileRepository")
  public static void injectMyProfileRepository(MyProfileFragment instance,
      MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.downloadRepository2")
  public static void injectDownloadRepository2(MyProfileFragment instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.userProfileDataProxy")
  public static void injectUserProfileDataProxy(MyProfileFragment instance,
      UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  /**
   * The field is named purchaseRepository while its type is PurchasedRepository, and the
   * annotation string has to follow the field name.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.purchaseRepository")
  public static void injectPurchaseRepository(MyProfileFragment instance,
      PurchasedRepository purchaseRepository) {
    instance.purchaseRepository = purchaseRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.sideloadedRepository")
  public static void injectSideloadedRepository(MyProfileFragment instance,
      SideloadedRepository sideloadedRepository) {
    instance.sideloadedRepository = sideloadedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.uploadsRepository")
  public static void injectUploadsRepository(MyProfileFragment instance,
      UploadsRepository uploadsRepository) {
    instance.uploadsRepository = uploadsRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFragment.watchLaterRepository")
  public static void injectWatchLaterRepository(MyProfileFragment instance,
      WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }
}
