/*
 * Dagger module whose @Provides @Singleton methods build the app's repositories, caches and
 * helpers from a Context, the Otto Bus, the OkHttp client and the Retrofit instance bound
 * elsewhere in the component. Several providers take other singletons from this module as
 * parameters, and Dagger builds those first. ServiceVideoRepository feeds DownloadRepository2 and
 * ServiceChannelRepository, and ChannelRepository takes four of these repositories plus Picasso
 * and the V2 REST service. Within one scoped component, every class that injects one of these
 * types shares a single instance, including the fields injected into Video360Application.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.sensor360.Sensor360v3;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.presentationmode.PresentationModeManager;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.ugcfeatures.FloatingButtonController;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.util.ARCoreUtil;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Repositories, caches and helpers shared by the screens; each is built once for the graph.
 */
@Module
public class UtilModule {

    // Returns the class's own instance, so the graph and direct users of INSTANCE share it.
    @Provides @Singleton
    public AnalyticsUtil provideAnalyticsUtil(Video360RestService video360RestService,
                                              Video360RestV2Service video360RestV2Service) {
        return AnalyticsUtil.INSTANCE;
    }

    /**
     * ARCoreUtil gets only the Context from the graph; any other setup happens inside its own
     * constructor.
     */
    @Provides @Singleton
    public ARCoreUtil provideARCoreUtil(Context context) {
        return new ARCoreUtil(context);
    }

    /**
     * Built with no graph dependencies, so injected users share one cache rather than each holding
     * its own.
     */
    @Provides @Singleton
    public ChannelItemsCache provideChannelItemsCache() {
        return new ChannelItemsCache();
    }

    /**
     * The four repository parameters are the singletons from the providers below, so
     * ChannelRepository works on the same instances that Video360Application and the screens
     * receive. It is also the one provider here that pulls in Picasso and the V2 REST service.
     */
    @Provides @Singleton
    public ChannelRepository provideChannelRepository(Context context, Bus bus, Picasso picasso,
                                                      Video360RestV2Service video360RestV2Service,
                                                      ServiceVideoRepository serviceVideoRepository,
                                                      DownloadRepository2 downloadRepository2,
                                                      GalleryImageRepository galleryImageRepository,
                                                      ServiceChannelRepository serviceChannelRepository,
                                                      Permission permission) {
        return new ChannelRepository(context, bus, picasso, video360RestV2Service, serviceVideoRepository,
                downloadRepository2, galleryImageRepository, serviceChannelRepository, permission);
    }

    /**
     * Receives the same ServiceVideoRepository instance as ServiceChannelRepository and
     * ChannelRepository, so all three work on one set of video data.
     */
    @Provides @Singleton
    public DownloadRepository2 provideDownloadRepository2(Context context, Bus bus,
                                                          ServiceVideoRepository serviceVideoRepository) {
        return new DownloadRepository2(context, bus, serviceVideoRepository);
    }

    @Provides @Singleton
    public FloatingButtonController provideFloatingButtonController(Context context, Bus bus) {
        return new FloatingButtonController(context, bus);
    }

    /**
     * Context and Bus come from the graph, so this repository posts on the same Bus that the rest
     * of the app subscribes to.
     */
    @Provides @Singleton
    public GalleryImageRepository provideGalleryImageRepository(Context context, Bus bus) {
        return new GalleryImageRepository(context, bus);
    }

    @Provides @Singleton
    public MediaDownloader provideMediaDownloader(Context context) {
        return new MediaDownloader(context);
    }

    /**
     * No dependencies are passed in, so anything the repository needs must be reached from its own
     * code.
     */
    @Provides @Singleton
    public MyProfileRepository provideMyProfileRepository() {
        return new MyProfileRepository();
    }

    // Images load through the shared client, so they carry the same headers and cache.
    @Provides @Singleton
    public Picasso providePicasso(OkHttpClient client, Context context) {
        // Picasso.Builder makes a separate Picasso instance rather than using the library's global
        // one, so only code that injects this instance loads images through the shared client.
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    /**
     * This binding serves injected users, while Video360Application.getPresentationModeManager
     * builds and keeps its own instance from the same Context and Bus.
     */
    @Provides @Singleton
    public PresentationModeManager providePresentationModeManager(Context context, Bus bus) {
        return new PresentationModeManager(context, bus);
    }

    @Provides @Singleton
    public PurchasedRepository providePurchasedRepository() {
        return new PurchasedRepository();
    }

    @Provides @Singleton
    public SearchUtil provideSearchUtil() {
        return new SearchUtil();
    }

    /**
     * Sensor360v3 is created with no arguments; making it a singleton gives every injector the
     * same sensor object.
     */
    @Provides @Singleton
    public Sensor360v3 provideSensor360v3() {
        return new Sensor360v3();
    }

    /**
     * The ServiceVideoRepository parameter is named videoRepository here but is bound by type, so
     * it is the same singleton used elsewhere in this module.
     */
    @Provides @Singleton
    public ServiceChannelRepository provideServiceChannelRepository(Bus bus, ServiceVideoRepository videoRepository) {
        return new ServiceChannelRepository(bus, videoRepository);
    }

    @Provides @Singleton
    public ServiceVideoRepository provideServiceVideoRepository(Context context, Bus bus) {
        return new ServiceVideoRepository(context, bus);
    }

    @Provides @Singleton
    public SideloadedRepository provideSideloadedRepository(Context context, Bus bus) {
        return new SideloadedRepository(context, bus);
    }

    /**
     * Video360Application injects this instance and calls onApplicationCreated on it during its
     * own onCreate.
     */
    @Provides @Singleton
    public UpdateManager provideUpdateManager(Context context) {
        return new UpdateManager(context);
    }

    @Provides @Singleton
    public UploadsRepository provideUploadsRepository(Context context, Bus bus) {
        return new UploadsRepository(context, bus);
    }

    @Provides @Singleton
    public UserProfileDataProxy provideUserProfileDataProxy() {
        return new UserProfileDataProxy();
    }

    /**
     * A single Video360DB per component means every injector opens the database through one object
     * built on the application Context.
     */
    @Provides @Singleton
    public Video360DB provideVideo360DB(Context context) {
        return new Video360DB(context);
    }

    /**
     * Retrofit.create returns a generated implementation of the interface. Its base URL and HTTP
     * client are whatever the injected Retrofit carries, so changing them means changing the
     * Retrofit binding, not this method.
     */
    @Provides @Singleton
    public Video360RestV2Service provideVideo360RestV2Service(Retrofit retrofit) {
        return retrofit.create(Video360RestV2Service.class);
    }

    /**
     * Dagger binds by the return type, so the method's name doesn't have to match the
     * WatchLaterRepository type it provides.
     */
    @Provides @Singleton
    public WatchLaterRepository provideWatchRepository() {
        return new WatchLaterRepository();
    }
}
