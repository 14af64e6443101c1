/*
 * Fills a VideoTagFragmentR's dependency fields from seven providers. create, or the constructor,
 * stores the providers. injectMembers then calls get on each one once per instance it fills. The
 * event bus, channel repository, REST service, profile proxy and service video repository are set
 * through the injectors of the classes that declare them, and searchUtil and downloadRepository2
 * are assigned directly.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Keeps the providers rather than their values, so each injectMembers call obtains instances at
 * injection time, new or shared depending on each provider.
 */
public final class VideoTagFragmentR_MembersInjector implements MembersInjector<VideoTagFragmentR> {
    private final Provider<Bus> eventBusProvider;

    private final Provider<ChannelRepository> channelRepositoryProvider;

    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

    private final Provider<SearchUtil> searchUtilProvider;

    private final Provider<DownloadRepository2> downloadRepository2Provider;

    public VideoTagFragmentR_MembersInjector(Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<SearchUtil> searchUtilProvider,
            Provider<DownloadRepository2> downloadRepository2Provider) {  
        this.eventBusProvider = eventBusProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.searchUtilProvider = searchUtilProvider;
        this.downloadRepository2Provider = downloadRepository2Provider;
    }

    /**
     * Static factory equivalent to the constructor; the argument order must match it.
     */
    public static MembersInjector<VideoTagFragmentR> create(
            Provider<Bus> eventBusProvider,
            Provider<ChannelRepository> channelRepositoryProvider,
            Provider<Video360RestV2Service> video360RestV2ServiceProvider,
            Provider<UserProfileDataProxy> userProfileDataProxyProvider,
            Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
            Provider<SearchUtil> searchUtilProvider,
            Provider<DownloadRepository2> downloadRepository2Provider) {  
        return new VideoTagFragmentR_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, searchUtilProvider, downloadRepository2Provider);
    }

    /**
     * Base-class fields are set first, through their own injectors, before this class's two
     * fields.
     */
    @Override
    public void injectMembers(VideoTagFragmentR instance) {  
        BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
        BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
        BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
        // Direct assignment works because both fields are package-private in VideoTagFragmentR,
        // and this class is in the same package.
        instance.searchUtil = searchUtilProvider.get();
        instance.downloadRepository2 = downloadRepository2Provider.get();
    }

    /**
     * Single-field setter tagged with the field it fills, so searchUtil can be set without a full
     * injectMembers pass.
     */
    @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoTagFragmentR.searchUtil")
    public static void injectSearchUtil(VideoTagFragmentR instance, SearchUtil searchUtil) {
        instance.searchUtil = searchUtil;
    }

    @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoTagFragmentR.downloadRepository2")
    public static void injectDownloadRepository2(VideoTagFragmentR instance, DownloadRepository2 downloadRepository2) {
        instance.downloadRepository2 = downloadRepository2;
    }
}
