/*
 * Assigns the four dependencies Video2RecyclerAdapter declares with @Inject, following Dagger's
 * MembersInjector contract. It holds one Provider per field, and injectMembers asks each provider
 * for a value at call time and writes it through the static inject methods. Those methods set the
 * package-private fields directly, which is why this class sits in the adapter's package.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Video2RecyclerAdapter_MembersInjector implements MembersInjector<Video2RecyclerAdapter> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever instance the
   * provider's scope yields at that moment.
   */
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  public Video2RecyclerAdapter_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<Video2RecyclerAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new Video2RecyclerAdapter_MembersInjector(
        picassoProvider,
        eventBusProvider,
        video360RestV2ServiceProvider,
        myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(Video2RecyclerAdapter instance) {
    // Fields are set in declaration order, with one provider call each; nothing here checks for
    // null values.
    injectPicasso(instance, picassoProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }

  /**
   * The annotation names, by its fully qualified path, the field this method writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.Video2RecyclerAdapter.picasso")
  public static void injectPicasso(Video2RecyclerAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.Video2RecyclerAdapter.eventBus")
  public static void injectEventBus(Video2RecyclerAdapter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.Video2RecyclerAdapter.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      Video2RecyclerAdapter instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.Video2RecyclerAdapter.myProfileRepository")
  public static void injectMyProfileRepository(
      Video2RecyclerAdapter instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }
}
