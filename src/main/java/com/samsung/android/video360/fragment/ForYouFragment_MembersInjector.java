/*
 * Fills the injected fields of ForYouFragment, a Dagger MembersInjector built from seven
 * providers. injectMembers first sets the inherited fields through the BaseSupportFragment and
 * BaseChannelFragmentR injectors, then the two fields ForYouFragment declares. ForYouFragment
 * declares its own userProfileDataProxy, which hides the inherited one of the same name. Both
 * fields are therefore set, each from a separate provider. ForYouFragment's constructor triggers
 * this through the application component.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Field names follow the constructor parameters; create and the constructor must receive the
 * providers in the same order.
 */
public final class ForYouFragment_MembersInjector implements MembersInjector<ForYouFragment> {
    /**
     * The first five providers serve fields declared in ForYouFragment's superclasses.
     */
    private final Provider<Bus> eventBusProvider;

    private final Provider<ChannelRepository> channelRepositoryProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

    /**
     * Serves ForYouFragment's own userProfileDataProxy field, separate from the inherited one
     * served by userProfileDataProxyProvider.
     */
    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider2;

    private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

    public ForYouFragment_MembersInjector(Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider2,
            Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        this.eventBusProvider = eventBusProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.userProfileDataProxyProvider2 = userProfileDataProxyProvider2;
        this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
    }

    /**
     * Static factory that only forwards its arguments to the constructor, in the same order.
     */
    public static MembersInjector<ForYouFragment> create(Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider2,
            Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        return new ForYouFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, userProfileDataProxyProvider2, mMyProfileRepositoryProvider);
    }

    /**
     * Superclass fields are set before the subclass fields; each Provider.get call supplies the
     * value at injection time.
     */
    @Override
    public void injectMembers(ForYouFragment instance) {
        // The event bus lives in BaseSupportFragment, so its injector sets that field.
        BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
        BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
        BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
        // Sets the subclass field that getProfileData calls; the inherited proxy was set two lines
        // above.
        injectUserProfileDataProxy(instance, userProfileDataProxyProvider2.get());
        injectMMyProfileRepository(instance, mMyProfileRepositoryProvider.get());
    }

    /**
     * The annotation names the exact field that this method assigns.
     */
    @InjectedFieldSignature("com.samsung.android.video360.fragment.ForYouFragment.userProfileDataProxy")
    public static void injectUserProfileDataProxy(ForYouFragment instance,
            UserProfileDataProxy userProfileDataProxy) {
        instance.userProfileDataProxy = userProfileDataProxy;
    }

    @InjectedFieldSignature("com.samsung.android.video360.fragment.ForYouFragment.mMyProfileRepository")
    public static void injectMMyProfileRepository(ForYouFragment instance,
            MyProfileRepository mMyProfileRepository) {
        instance.mMyProfileRepository = mMyProfileRepository;
    }
}
