/*
 * Injects a CreatorRecyclerAdapter's dependencies through the static setters of
 * Video2RecyclerAdapter_MembersInjector, since the four injected fields belong to the parent
 * class. Each injectMembers call asks every Provider for a value, so the provider decides whether
 * an instance is shared. create() is a factory that wraps the four providers.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorRecyclerAdapter_MembersInjector implements MembersInjector<CreatorRecyclerAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  /**
   * Providers are stored as given; nothing is resolved until injectMembers runs.
   */
  public CreatorRecyclerAdapter_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<CreatorRecyclerAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new CreatorRecyclerAdapter_MembersInjector(
        picassoProvider, eventBusProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(CreatorRecyclerAdapter instance) {
    // Fields are set in a fixed order: Picasso, event bus, REST service, then profile repository.
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }
}
