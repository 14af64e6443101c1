/*
 * Fills the injected fields of a CreatorFragmentR from six Provider instances handed over at
 * construction. injectMembers calls get() on each provider once per call. It first fills the
 * fields declared by the two base fragment classes, each through its own class's injector helper,
 * and then fills this class's own mChannelRepository. Two separate ChannelRepository providers
 * feed channelRepository and mChannelRepository, so whether they share one instance depends on
 * what those providers return.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * The providers are final and set only in the constructor, so one injector always supplies the
 * same sources to every fragment it fills.
 */
public final class CreatorFragmentR_MembersInjector implements MembersInjector<CreatorFragmentR> {
    private final Provider<Bus> eventBusProvider;

    private final Provider<ChannelRepository> channelRepositoryProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

    /**
     * Feeds only this class's own mChannelRepository field; channelRepositoryProvider above feeds
     * the base class's channelRepository.
     */
    private final Provider<ChannelRepository> mChannelRepositoryProvider;

    public CreatorFragmentR_MembersInjector(
            Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<ChannelRepository> mChannelRepositoryProvider) {
        this.eventBusProvider = eventBusProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    }

    /**
     * Static factory that gives the same result as calling the constructor with the same six
     * providers.
     */
    public static MembersInjector<CreatorFragmentR> create(
            Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<ChannelRepository> mChannelRepositoryProvider) {
        return new CreatorFragmentR_MembersInjector(
                eventBusProvider,
                channelRepositoryProvider,
                video360RestV2ServiceProvider,
                userProfileDataProxyProvider,
                serviceVideoRepositoryProvider,
                mChannelRepositoryProvider);
    }

    @Override
    public void injectMembers(CreatorFragmentR instance) {
        // Base-class fields are filled before the subclass field, in the same order as the
        // providers were passed in.
        BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
        BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
        BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
        injectMChannelRepository(instance, mChannelRepositoryProvider.get());
    }

    /**
     * The annotation names the exact field this method writes. The direct assignment works because
     * the field is package-private and this class is in the same package.
     */
    @InjectedFieldSignature("com.samsung.android.video360.fragment.CreatorFragmentR.mChannelRepository")
    public static void injectMChannelRepository(CreatorFragmentR instance, ChannelRepository mChannelRepository) {
        instance.mChannelRepository = mChannelRepository;
    }
}
