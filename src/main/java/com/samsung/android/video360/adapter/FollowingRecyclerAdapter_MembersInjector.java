/*
 * Dagger members injector that fills every injected field of FollowingRecyclerAdapter. It keeps
 * one Provider per field. injectMembers takes one value from each provider and writes the four
 * fields declared on Video2RecyclerAdapter through that class's injector first, then the three
 * fields declared on this adapter. Picasso and Bus each appear twice because the base class and
 * the adapter each declare their own field of that type, and each field is filled from its own
 * provider.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingRecyclerAdapter_MembersInjector implements MembersInjector<FollowingRecyclerAdapter> {
    /**
     * These four providers feed fields declared on Video2RecyclerAdapter.
     */
    private final Provider<Picasso> picassoProvider;
    private final Provider<Bus> eventBusProvider;
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
    private final Provider<MyProfileRepository> myProfileRepositoryProvider;
    /**
     * These three feed the adapter's own mPicasso, mEventBus and userProfileDataProxy, separate
     * from the base-class Picasso and Bus fields.
     */
    private final Provider<Picasso> mPicassoProvider;
    private final Provider<Bus> mEventBusProvider;
    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

    /**
     * Parameter order must match create, which forwards its arguments in the same sequence.
     */
    public FollowingRecyclerAdapter_MembersInjector(Provider<Picasso> picassoProvider,
                                                    Provider<Bus> eventBusProvider,
                                                    Provider<Video360RestV2Service> video360RestV2ServiceProvider,
                                                    Provider<MyProfileRepository> myProfileRepositoryProvider,
                                                    Provider<Picasso> mPicassoProvider,
                                                    Provider<Bus> mEventBusProvider,
                                                    Provider<UserProfileDataProxy> userProfileDataProxyProvider) {
        this.picassoProvider = picassoProvider;
        this.eventBusProvider = eventBusProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.myProfileRepositoryProvider = myProfileRepositoryProvider;
        this.mPicassoProvider = mPicassoProvider;
        this.mEventBusProvider = mEventBusProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    }

    /**
     * Static factory used in place of the constructor; it adds no logic beyond forwarding the
     * seven providers.
     */
    public static MembersInjector<FollowingRecyclerAdapter> create(Provider<Picasso> picassoProvider,
                                                                   Provider<Bus> eventBusProvider,
                                                                   Provider<Video360RestV2Service> video360RestV2ServiceProvider,
                                                                   Provider<MyProfileRepository> myProfileRepositoryProvider,
                                                                   Provider<Picasso> mPicassoProvider,
                                                                   Provider<Bus> mEventBusProvider,
                                                                   Provider<UserProfileDataProxy> userProfileDataProxyProvider) {
        return new FollowingRecyclerAdapter_MembersInjector(picassoProvider,
                eventBusProvider,
                video360RestV2ServiceProvider,
                myProfileRepositoryProvider,
                mPicassoProvider,
                mEventBusProvider,
                userProfileDataProxyProvider);
    }

    @Override
    public void injectMembers(FollowingRecyclerAdapter instance) {
        // Each get() runs once per injection, so an unscoped binding may hand the base field and
        // the adapter field different Picasso or Bus instances.
        Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, picassoProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
                instance, video360RestV2ServiceProvider.get());
        Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
                instance, myProfileRepositoryProvider.get());
        // Adapter-level fields are written after the base-class ones, each through the static
        // helpers below.
        injectMPicasso(instance, mPicassoProvider.get());
        injectMEventBus(instance, mEventBusProvider.get());
        injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    }

    /**
     * The annotation records the fully qualified field this method writes; direct assignment works
     * because the field is package-private and this class shares its package.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingRecyclerAdapter.mEventBus")
    public static void injectMEventBus(FollowingRecyclerAdapter instance, Bus mEventBus) {
        instance.mEventBus = mEventBus;
    }

    @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingRecyclerAdapter.mPicasso")
    public static void injectMPicasso(FollowingRecyclerAdapter instance, Picasso mPicasso) {
        instance.mPicasso = mPicasso;
    }

    @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingRecyclerAdapter.userProfileDataProxy")
    public static void injectUserProfileDataProxy(FollowingRecyclerAdapter instance,
                                                  UserProfileDataProxy userProfileDataProxy) {
        instance.userProfileDataProxy = userProfileDataProxy;
    }
}
