/*
 * Fills the injectable fields of a HomeActivityOriginal from twelve providers held by this Dagger
 * members injector. The constructor and create only store the providers. injectMembers later calls
 * get() on each one and assigns the results in a fixed order. The two fields of the
 * BaseActionBarActivity base are set through that class's injector, and the activity's own ten
 * fields are set through the static inject methods below. Each static method can also be called
 * alone to set a single field.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * The type argument ties this injector to HomeActivityOriginal, and every static method below
 * writes one field of that class directly.
 */
public final class HomeActivityOriginal_MembersInjector implements MembersInjector<HomeActivityOriginal> {
    /**
     * The fields hold providers, not values, so get() runs again on every injectMembers call.
     * Whether two activities receive the same object depends on how each provider is bound, not on
     * this class.
     */
    private final Provider<Bus> mEventBusProvider;
    private final Provider<UpdateManager> mUpdateManagerProvider;
    private final Provider<ChannelRepository> channelRepositoryProvider;
    private final Provider<ServiceChannelRepository> mServiceChannelRepoProvider;
    private final Provider<DownloadRepository2> downloadRepository2Provider;
    private final Provider<SearchUtil> searchUtilProvider;
    private final Provider<Picasso> mPicassoProvider;
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
    private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;
    private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;
    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;
    private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

    /**
     * Stores each provider as passed, with no null check. A null provider only fails later, with a
     * NullPointerException inside injectMembers.
     */
    public HomeActivityOriginal_MembersInjector(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ServiceChannelRepository> mServiceChannelRepoProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<SearchUtil> searchUtilProvider, Provider<Picasso> mPicassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        this.mEventBusProvider = mEventBusProvider;
        this.mUpdateManagerProvider = mUpdateManagerProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.mServiceChannelRepoProvider = mServiceChannelRepoProvider;
        this.downloadRepository2Provider = downloadRepository2Provider;
        this.searchUtilProvider = searchUtilProvider;
        this.mPicassoProvider = mPicassoProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
        this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
        this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
    }

    /**
     * Static factory with the same effect as the constructor. The argument order must match the
     * constructor, because each position carries a different provider type.
     */
    public static MembersInjector<HomeActivityOriginal> create(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ServiceChannelRepository> mServiceChannelRepoProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<SearchUtil> searchUtilProvider, Provider<Picasso> mPicassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<WatchLaterRepository> watchLaterRepositoryProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
        return new HomeActivityOriginal_MembersInjector(mEventBusProvider, mUpdateManagerProvider, channelRepositoryProvider, mServiceChannelRepoProvider, downloadRepository2Provider, searchUtilProvider, mPicassoProvider, video360RestV2ServiceProvider, serviceVideoRepositoryProvider, watchLaterRepositoryProvider, userProfileDataProxyProvider, mMyProfileRepositoryProvider);
    }

    /**
     * Runs get() and assigns each field one at a time, so an exception from any provider stops
     * injection and leaves the later fields unset.
     */
    @Override
    public void injectMembers(HomeActivityOriginal instance) {
        // The base-class fields (event bus and update manager) are written first, through the base
        // activity's injector, before any field declared on HomeActivityOriginal.
        BaseActionBarActivity_MembersInjector.injectMEventBus(instance, this.mEventBusProvider.get());
        BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, this.mUpdateManagerProvider.get());
        // From here each provider's value is passed to the matching static method, which does a
        // plain assignment with no checks.
        injectChannelRepository(instance, this.channelRepositoryProvider.get());
        injectMServiceChannelRepo(instance, this.mServiceChannelRepoProvider.get());
        injectDownloadRepository2(instance, this.downloadRepository2Provider.get());
        injectSearchUtil(instance, this.searchUtilProvider.get());
        injectMPicasso(instance, this.mPicassoProvider.get());
        injectVideo360RestV2Service(instance, this.video360RestV2ServiceProvider.get());
        injectServiceVideoRepository(instance, this.serviceVideoRepositoryProvider.get());
        injectWatchLaterRepository(instance, this.watchLaterRepositoryProvider.get());
        injectUserProfileDataProxy(instance, this.userProfileDataProxyProvider.get());
        injectMMyProfileRepository(instance, this.mMyProfileRepositoryProvider.get());
    }

    /**
     * The annotation records the fully qualified name of the field this method writes.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.channelRepository")
    public static void injectChannelRepository(HomeActivityOriginal instance, ChannelRepository channelRepository) {
        // The direct assignment compiles only because the field is not private and this class sits
        // in the same package.
        instance.channelRepository = channelRepository;
    }

    /**
     * Same pattern: sets the service channel repository field.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.mServiceChannelRepo")
    public static void injectMServiceChannelRepo(HomeActivityOriginal instance, ServiceChannelRepository mServiceChannelRepo) {
        instance.mServiceChannelRepo = mServiceChannelRepo;
    }

    /**
     * Sets the download repository field with a plain assignment.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.downloadRepository2")
    public static void injectDownloadRepository2(HomeActivityOriginal instance, DownloadRepository2 downloadRepository2) {
        instance.downloadRepository2 = downloadRepository2;
    }

    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.searchUtil")
    public static void injectSearchUtil(HomeActivityOriginal instance, SearchUtil searchUtil) {
        instance.searchUtil = searchUtil;
    }

    /**
     * Sets the Picasso image loader field.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.mPicasso")
    public static void injectMPicasso(HomeActivityOriginal instance, Picasso mPicasso) {
        instance.mPicasso = mPicasso;
    }

    /**
     * Sets the REST service field. As with the others, any value is accepted, including null.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.video360RestV2Service")
    public static void injectVideo360RestV2Service(HomeActivityOriginal instance, Video360RestV2Service video360RestV2Service) {
        instance.video360RestV2Service = video360RestV2Service;
    }

    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.serviceVideoRepository")
    public static void injectServiceVideoRepository(HomeActivityOriginal instance, ServiceVideoRepository serviceVideoRepository) {
        instance.serviceVideoRepository = serviceVideoRepository;
    }

    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.watchLaterRepository")
    public static void injectWatchLaterRepository(HomeActivityOriginal instance, WatchLaterRepository watchLaterRepository) {
        instance.watchLaterRepository = watchLaterRepository;
    }

    /**
     * Sets the user profile data proxy field.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.userProfileDataProxy")
    public static void injectUserProfileDataProxy(HomeActivityOriginal instance, UserProfileDataProxy userProfileDataProxy) {
        instance.userProfileDataProxy = userProfileDataProxy;
    }

    /**
     * Sets the last field that injectMembers fills.
     */
    @InjectedFieldSignature("com.samsung.android.video360.HomeActivityOriginal.mMyProfileRepository")
    public static void injectMMyProfileRepository(HomeActivityOriginal instance, MyProfileRepository mMyProfileRepository) {
        instance.mMyProfileRepository = mMyProfileRepository;
    }
}
