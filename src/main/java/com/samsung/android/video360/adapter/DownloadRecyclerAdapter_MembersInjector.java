/*
 * Fills the injected fields of DownloadRecyclerAdapter with Dagger's MembersInjector contract. It
 * holds one provider per field, and injectMembers takes a value from each provider at injection
 * time. The four superclass fields are set through Video2RecyclerAdapter_MembersInjector's static
 * helpers, then the adapter's own repository field is set last.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DownloadRecyclerAdapter_MembersInjector implements MembersInjector<DownloadRecyclerAdapter> {
    private final Provider<Picasso> picassoProvider;

    private final Provider<Bus> eventBusProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<MyProfileRepository> myProfileRepositoryProvider;

    private final Provider<DownloadRepository2> mDownloadRepository2Provider;

    public DownloadRecyclerAdapter_MembersInjector(
            Provider<Picasso> picassoProvider,
            Provider<Bus> eventBusProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<MyProfileRepository> myProfileRepositoryProvider,
            Provider<DownloadRepository2> mDownloadRepository2Provider) {
        this.picassoProvider = picassoProvider;
        this.eventBusProvider = eventBusProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.myProfileRepositoryProvider = myProfileRepositoryProvider;
        this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    }

    /**
     * Static factory that only forwards the five providers to the constructor, in the same order.
     */
    public static MembersInjector<DownloadRecyclerAdapter> create(
            Provider<Picasso> picassoProvider,
            Provider<Bus> eventBusProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<MyProfileRepository> myProfileRepositoryProvider,
            Provider<DownloadRepository2> mDownloadRepository2Provider) {
        return new DownloadRecyclerAdapter_MembersInjector(
                picassoProvider,
                eventBusProvider,
                video360RestV2ServiceProvider,
                myProfileRepositoryProvider,
                mDownloadRepository2Provider);
    }

    @Override
    public void injectMembers(DownloadRecyclerAdapter instance) {
        // Each get() runs when injectMembers runs, not when this injector is built, so scoping
        // decides whether instances are shared.
        Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
                instance, video360RestV2ServiceProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
                instance, myProfileRepositoryProvider.get());
        injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    }

    /**
     * Assigns the package-private field directly, so this class has to stay in the adapter's
     * package.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.DownloadRecyclerAdapter.mDownloadRepository2")
    public static void injectMDownloadRepository2(
            DownloadRecyclerAdapter instance, DownloadRepository2 mDownloadRepository2) {
        instance.mDownloadRepository2 = mDownloadRepository2;
    }
}
