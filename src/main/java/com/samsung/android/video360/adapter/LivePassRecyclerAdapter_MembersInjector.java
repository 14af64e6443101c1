/*
 * Supplies the adapter's dependencies from five providers. injectMembers calls each provider's
 * get() and writes the result straight into the matching field of the given adapter, so each
 * injection receives whatever that provider returns at that moment. The create factory builds the
 * same injector as the constructor, and injectServiceChannelRepository sets that one field alone.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePassRecyclerAdapter_MembersInjector implements MembersInjector<LivePassRecyclerAdapter> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public LivePassRecyclerAdapter_MembersInjector(Provider<Picasso> picassoProvider, Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {  
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<LivePassRecyclerAdapter> create(Provider<Picasso> picassoProvider, Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) { 
    return new LivePassRecyclerAdapter_MembersInjector(picassoProvider, eventBusProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider, serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(LivePassRecyclerAdapter instance) {
    // A null adapter fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Four of these fields are not declared in LivePassRecyclerAdapter, so they come from its
    // superclass and must be accessible from this package.
    instance.picasso = picassoProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    instance.myProfileRepository = myProfileRepositoryProvider.get();
    instance.serviceChannelRepository = serviceChannelRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this method has no null check, so a null instance fails on the field
   * write.
   */
  public static void injectServiceChannelRepository(LivePassRecyclerAdapter instance, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    instance.serviceChannelRepository = serviceChannelRepositoryProvider.get();
  }
}
