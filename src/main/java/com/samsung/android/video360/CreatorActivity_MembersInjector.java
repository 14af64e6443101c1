/*
 * Sets up a CreatorActivity for Dagger from seven providers. create builds the injector, which
 * only holds the providers until injectMembers runs. injectMembers then passes the event bus and
 * update manager to BaseActionBarActivity's injector. After that it assigns the image loader, the
 * three repositories and the REST service through the public static setters below, which a
 * component can also call without an injector.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the five fields of CreatorActivity, each from its own provider.
 */
public final class CreatorActivity_MembersInjector implements MembersInjector<CreatorActivity> {
  /**
   * Providers for the two fields declared on BaseActionBarActivity; injectMembers hands their
   * values to that class's static injectors rather than assigning them here.
   */
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public CreatorActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  /**
   * The seven provider types are distinct, so passing two arguments in swapped positions fails to
   * compile rather than wiring the wrong dependency.
   */
  public static MembersInjector<CreatorActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new CreatorActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, picassoProvider, downloadRepository2Provider, mVideo360RestV2ServiceProvider, watchLaterRepositoryProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(CreatorActivity instance) {
    // Base-class fields are set before the screen's own fields. Each get call happens once per
    // injection, so every activity receives whatever its provider returns at that moment.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }

  /**
   * Static so a component can set the field without holding an injector instance. The annotation
   * names the target field, which must stay accessible from this package for the direct assignment
   * to compile.
   */
  @InjectedFieldSignature("com.samsung.android.video360.CreatorActivity.picasso")
  public static void injectPicasso(CreatorActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CreatorActivity.downloadRepository2")
  public static void injectDownloadRepository2(CreatorActivity instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CreatorActivity.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(CreatorActivity instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CreatorActivity.watchLaterRepository")
  public static void injectWatchLaterRepository(CreatorActivity instance, WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.CreatorActivity.myProfileRepository")
  public static void injectMyProfileRepository(CreatorActivity instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }
}
