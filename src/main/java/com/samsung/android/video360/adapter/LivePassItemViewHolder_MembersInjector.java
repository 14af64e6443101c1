/*
 * Assigns the four @Inject fields of LivePassItemViewHolder from Dagger providers. injectMembers
 * fills all four from fresh get() calls on the stored providers, and the static inject methods
 * each set one field from a provider passed in. The holder's constructor triggers this through
 * Video360Application's component, so the fields are set before bind runs.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field and keeps no other state, so one instance can inject any
 * number of holders.
 */
public final class LivePassItemViewHolder_MembersInjector
        implements MembersInjector<LivePassItemViewHolder> {
    private final Provider<ChannelRepository> channelRepositoryProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

    private final Provider<DownloadRepository2> downloadRepository2Provider;

    /**
     * Stores the providers unchanged; nothing is resolved until injectMembers runs.
     */
    public LivePassItemViewHolder_MembersInjector(
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<DownloadRepository2> downloadRepository2Provider) {
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.downloadRepository2Provider = downloadRepository2Provider;
    }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static MembersInjector<LivePassItemViewHolder> create(
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<DownloadRepository2> downloadRepository2Provider) {
        return new LivePassItemViewHolder_MembersInjector(
                channelRepositoryProvider,
                video360RestV2ServiceProvider,
                serviceVideoRepositoryProvider,
                downloadRepository2Provider);
    }

    @Override
    public void injectMembers(LivePassItemViewHolder instance) {
        // Rejects a null target up front with a clear message rather than failing on the first
        // field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call to get() is made per injection, so scoping of the returned objects is decided
        // by the providers, not here.
        instance.channelRepository = channelRepositoryProvider.get();
        instance.video360RestV2Service = video360RestV2ServiceProvider.get();
        instance.serviceVideoRepository = serviceVideoRepositoryProvider.get();
        instance.downloadRepository2 = downloadRepository2Provider.get();
    }

    /**
     * These static helpers set a single field without checking the instance for null, so a null
     * holder fails on the assignment.
     */
    public static void injectChannelRepository(
            LivePassItemViewHolder instance, Provider<ChannelRepository> channelRepositoryProvider) {
        instance.channelRepository = channelRepositoryProvider.get();
    }

    public static void injectVideo360RestV2Service(
            LivePassItemViewHolder instance,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider) {
        instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    }

    public static void injectServiceVideoRepository(
            LivePassItemViewHolder instance,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
        instance.serviceVideoRepository = serviceVideoRepositoryProvider.get();
    }

    public static void injectDownloadRepository2(
            LivePassItemViewHolder instance,
            Provider<DownloadRepository2> downloadRepository2Provider) {
        instance.downloadRepository2 = downloadRepository2Provider.get();
    }
}
