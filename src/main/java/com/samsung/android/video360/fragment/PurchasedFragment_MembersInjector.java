/*
 * Fills a PurchasedFragment's injected fields from seven Dagger providers. injectMembers asks each
 * provider for an instance. It first writes the five inherited fields through
 * BaseSupportFragment_MembersInjector and BaseChannelFragmentR_MembersInjector, then the two
 * repository fields declared in PurchasedFragment. The static inject methods assign those fields
 * directly, so the fields must stay visible to this package.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PurchasedFragment_MembersInjector implements MembersInjector<PurchasedFragment> {
    private final Provider<Bus> eventBusProvider;
    private final Provider<ChannelRepository> channelRepositoryProvider;
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;
    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;
    private final Provider<PurchasedRepository> mPurchasedRepositoryProvider;
    private final Provider<DownloadRepository2> mDownloadRepository2Provider;

    /**
     * Only stores the providers; nothing is fetched until injectMembers runs.
     */
    public PurchasedFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<PurchasedRepository> mPurchasedRepositoryProvider, Provider<DownloadRepository2> mDownloadRepository2Provider) {
        this.eventBusProvider = eventBusProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.mPurchasedRepositoryProvider = mPurchasedRepositoryProvider;
        this.mDownloadRepository2Provider = mDownloadRepository2Provider;
    }

    /**
     * Takes its arguments in the same order as the constructor, and each call returns a new
     * injector over the given providers.
     */
    public static MembersInjector<PurchasedFragment> create(Provider<Bus> eventBusProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<PurchasedRepository> mPurchasedRepositoryProvider, Provider<DownloadRepository2> mDownloadRepository2Provider) {
        return new PurchasedFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, mPurchasedRepositoryProvider, mDownloadRepository2Provider);
    }

    @Override
    public void injectMembers(PurchasedFragment instance) {
        BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
        BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
        BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
        // The fragment's own fields are set after the inherited ones.
        injectMPurchasedRepository(instance, mPurchasedRepositoryProvider.get());
        injectMDownloadRepository2(instance, mDownloadRepository2Provider.get());
    }

    /**
     * The annotation names the field this method fills by its fully qualified name.
     */
    @InjectedFieldSignature("com.samsung.android.video360.fragment.PurchasedFragment.mPurchasedRepository")
    public static void injectMPurchasedRepository(PurchasedFragment instance, PurchasedRepository mPurchasedRepository) {
        instance.mPurchasedRepository = mPurchasedRepository;
    }

    @InjectedFieldSignature("com.samsung.android.video360.fragment.PurchasedFragment.mDownloadRepository2")
    public static void injectMDownloadRepository2(PurchasedFragment instance, DownloadRepository2 mDownloadRepository2) {
        instance.mDownloadRepository2 = mDownloadRepository2;
    }
}
