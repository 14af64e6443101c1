/*
 * Fills a SignedOutRecyclerAdapter's injected fields in the same way as the search adapter's
 * injector. The four providers are only stored by create and the constructor. injectMembers
 * resolves each provider with get() and hands the value to the static setter on
 * Video2RecyclerAdapter_MembersInjector, so the fields set are the ones declared on the shared
 * base adapter. The setters always run in this order: Picasso, event bus, REST service, profile
 * repository.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignedOutRecyclerAdapter_MembersInjector
    implements MembersInjector<SignedOutRecyclerAdapter> {
  /**
   * Each provider is resolved anew on every injectMembers call, not when this injector is created.
   */
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  public SignedOutRecyclerAdapter_MembersInjector(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<SignedOutRecyclerAdapter> create(
      Provider<Picasso> picassoProvider,
      Provider<Bus> eventBusProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new SignedOutRecyclerAdapter_MembersInjector(
        picassoProvider,
        eventBusProvider,
        video360RestV2ServiceProvider,
        myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(SignedOutRecyclerAdapter instance) {
    // Passing the instance as its base type means only members declared on Video2RecyclerAdapter
    // are assigned, none of the subclass's own fields.
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, video360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, myProfileRepositoryProvider.get());
  }
}
