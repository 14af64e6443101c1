/*
 * Dagger members injector for SubSubchannelItemViewHolder. It keeps one provider per @Inject field
 * and, in injectMembers, sets the channel repository, REST service and service video repository in
 * that order, one get() per provider. The static setters are public, so other generated code can
 * reuse them to inject a single field. Each setter is tagged with the full name of the field it
 * writes.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SubSubchannelItemViewHolder_MembersInjector
        implements MembersInjector<SubSubchannelItemViewHolder> {
    private final Provider<ChannelRepository> channelRepositoryProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

    public SubSubchannelItemViewHolder_MembersInjector(
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {

        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    }

    /**
     * Static factory that wraps the three providers in a new injector.
     */
    public static MembersInjector<SubSubchannelItemViewHolder> create(
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
        return new SubSubchannelItemViewHolder_MembersInjector(
                channelRepositoryProvider, video360RestV2ServiceProvider, serviceVideoRepositoryProvider);
    }

    @Override
    public void injectMembers(SubSubchannelItemViewHolder instance) {
        // Each value is fetched from its provider at injection time, not when the injector is
        // built.
        injectChannelRepository(instance, channelRepositoryProvider.get());
        injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    }

    /**
     * The annotation records the exact field this setter writes. The setter assigns the value
     * directly, with no null check.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.SubSubchannelItemViewHolder.channelRepository")
    public static void injectChannelRepository(SubSubchannelItemViewHolder instance,
            ChannelRepository channelRepository) {
        instance.channelRepository = channelRepository;
    }

    /**
     * Writes the REST service field the same way, with a plain assignment.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.SubSubchannelItemViewHolder.video360RestV2Service")
    public static void injectVideo360RestV2Service(SubSubchannelItemViewHolder instance,
            Video360RestV2Service video360RestV2Service) {
        instance.video360RestV2Service = video360RestV2Service;
    }

    /**
     * Writes the service video repository field the same way, with a plain assignment.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.SubSubchannelItemViewHolder.serviceVideoRepository")
    public static void injectServiceVideoRepository(SubSubchannelItemViewHolder instance,
            ServiceVideoRepository serviceVideoRepository) {
        instance.serviceVideoRepository = serviceVideoRepository;
    }
}
