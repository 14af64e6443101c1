/*
 * Dagger members injector for SubChannelRecyclerAdapter. It holds four providers, and on each
 * injectMembers call it takes one value from each and passes it to the static setters of
 * Video2RecyclerAdapter_MembersInjector. Only the inherited picasso, eventBus, REST service and
 * profile repository fields are filled; the adapter's own fields are not touched here.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SubChannelRecyclerAdapter_MembersInjector
        implements MembersInjector<SubChannelRecyclerAdapter> {
    private final Provider<Picasso> picassoProvider;

    private final Provider<Bus> eventBusProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<MyProfileRepository> myProfileRepositoryProvider;

    public SubChannelRecyclerAdapter_MembersInjector(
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
     * Static factory that wraps the same four providers in a new injector.
     */
    public static MembersInjector<SubChannelRecyclerAdapter> create(
            Provider<Picasso> picassoProvider,
            Provider<Bus> eventBusProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<MyProfileRepository> myProfileRepositoryProvider) {
        return new SubChannelRecyclerAdapter_MembersInjector(
                picassoProvider, eventBusProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider);
    }

    @Override
    public void injectMembers(SubChannelRecyclerAdapter instance) {
        // get() is called once per provider on each injection. Whether that returns a shared
        // instance depends on how the provider is scoped.
        Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, this.picassoProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, this.eventBusProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
                instance, this.video360RestV2ServiceProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
                instance, this.myProfileRepositoryProvider.get());
    }
}
