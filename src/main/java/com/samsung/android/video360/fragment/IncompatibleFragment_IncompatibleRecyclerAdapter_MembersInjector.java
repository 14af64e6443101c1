/*
 * Fills the four injected fields that IncompatibleRecyclerAdapter inherits from
 * Video2RecyclerAdapter: the image loader, event bus, REST service and profile repository. A
 * Provider for each is kept from construction. injectMembers pulls one value from each and passes
 * it to the parent adapter's static setters, because the subclass declares no injected fields of
 * its own. create is a static factory equivalent to the constructor.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.adapter.Video2RecyclerAdapter_MembersInjector;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncompatibleFragment_IncompatibleRecyclerAdapter_MembersInjector implements MembersInjector<IncompatibleFragment.IncompatibleRecyclerAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  /**
   * The providers are stored, not resolved, so no dependency is obtained until an adapter is
   * injected.
   */
  public IncompatibleFragment_IncompatibleRecyclerAdapter_MembersInjector(Provider<Picasso> picassoProvider, Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<IncompatibleFragment.IncompatibleRecyclerAdapter> create(Provider<Picasso> picassoProvider, Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new IncompatibleFragment_IncompatibleRecyclerAdapter_MembersInjector(picassoProvider, eventBusProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(IncompatibleFragment.IncompatibleRecyclerAdapter instance) {
    // Each value is fetched at injection time, and each get may create or reuse an object
    // depending on the provider's binding. All four setters belong to Video2RecyclerAdapter's
    // injector, since that class owns the fields.
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }
}
