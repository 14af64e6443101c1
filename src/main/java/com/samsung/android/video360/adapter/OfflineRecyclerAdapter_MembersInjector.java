/*
 * Sets the four injected fields an OfflineRecyclerAdapter inherits from Video2RecyclerAdapter. It
 * holds one Provider per dependency and, on injectMembers, takes a fresh get() from each and
 * passes the value to the matching static setter of Video2RecyclerAdapter_MembersInjector. The
 * adapter has no injected fields of its own, so nothing else is written. The adapter's constructor
 * asks the component to inject it, and that request reaches this injector.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineRecyclerAdapter_MembersInjector implements MembersInjector<OfflineRecyclerAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  /**
   * Providers are only kept here; none is called until injectMembers.
   */
  public OfflineRecyclerAdapter_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<OfflineRecyclerAdapter> create(Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new OfflineRecyclerAdapter_MembersInjector(
        picassoProvider, eventBusProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(OfflineRecyclerAdapter instance) {
    // Each get() happens per injection, so provider scoping decides whether adapters share
    // instances.
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, video360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, myProfileRepositoryProvider.get());
  }
}
