/*
 * Declares how the application's shared services are built and which classes may receive them by
 * injection. A Context given to the constructor is kept and passed to providers that build
 * context-bound objects. Every provider is singleton-scoped, so each object is built once per
 * graph. The HTTP stack is layered: a fixed header config feeds a request interceptor, the
 * interceptor goes into one cached OkHttpClient, and that client backs both Retrofit, with the
 * REST interfaces it creates, and Picasso. The repositories are built on top and share one event
 * Bus.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.samsung.android.sensor360.Sensor360v2;
import com.samsung.android.video360.adapter.DownloadRecyclerAdapter;
import com.samsung.android.video360.adapter.DownloadVideoItemViewHolder;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.PendingVideoItemViewHolder;
import com.samsung.android.video360.adapter.SignedOutRecyclerAdapter;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.comments.CommentRecyclerAdapter;
import com.samsung.android.video360.comments.CommentSectionHelper;
import com.samsung.android.video360.comments.ConfirmDeleteCommentDialog;
import com.samsung.android.video360.comments.DiscardEditCommentDialog;
import com.samsung.android.video360.comments.FlagCommentActivity;
import com.samsung.android.video360.fragment.AutoPlayHelper2;
import com.samsung.android.video360.fragment.CancelDialogFragment;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.ConfirmDeleteVideoFrag;
import com.samsung.android.video360.fragment.DeleteDialogFragment;
import com.samsung.android.video360.fragment.DownloadFragment;
import com.samsung.android.video360.fragment.GalleryImagesFragment;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.IncompatibleFragment;
import com.samsung.android.video360.fragment.MediaServerFragment;
import com.samsung.android.video360.fragment.MyVideosFragmentR;
import com.samsung.android.video360.fragment.NoConnectionFragment;
import com.samsung.android.video360.fragment.PresentationModeSettingsFragment;
import com.samsung.android.video360.fragment.RateAppReminder;
import com.samsung.android.video360.fragment.RecommendedVideosHelper;
import com.samsung.android.video360.fragment.RetryCancelUploadFrag;
import com.samsung.android.video360.fragment.SearchFragmentR;
import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.restcalls.GetVideoItem;
import com.samsung.android.video360.restcalls.VideoRightsChecker;
import com.samsung.android.video360.retrofit.VideoItemConverterFactory;
import com.samsung.android.video360.service.DownloadService;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.view.VideoPlayView;
import com.squareup.moshi.Moshi;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Defines all Dependency Injection provisions for the application
 *
 */
@Module(
        injects = {
                AboutActivity.class,
                CreateVRAccountActivity.class,
                FlagVideoActivity.class,
                HomeActivity.class,
                ImagePlayerActivity.class,
                IntentHandlerActivity.class,
                PresentationModeActivity.class,
                SettingsActivity.class,
                SignInActivity.class,
                SplashAndEulaActivity.class,
                SyncSignInState.class,
                Video360Application.class,
                VideoPlayerActivity.class,
                VRAppPkgMonitor.class,

                //Adapter
                DownloadRecyclerAdapter.class,
                DownloadVideoItemViewHolder.class,
                MyVideosRecyclerAdapter.class,
                OfflineRecyclerAdapter.class,
                PendingVideoItemViewHolder.class,
                SignedOutRecyclerAdapter.class,
                SubchannelItemViewHolder.class,
                Video2RecyclerAdapter.class,

                //Fragment
                AutoPlayHelper2.class,
                CancelDialogFragment.class,
                ChannelFragmentR.class,
                ConfirmDeleteVideoFrag.class,
                DeleteDialogFragment.class,
                DownloadFragment.class,
                GalleryImagesFragment.class,
                GalleryVideosFragment.class,
                GenericDialogFragment.class,
                IncompatibleFragment.class,
                IncompatibleFragment.IncompatibleRecyclerAdapter.class,
                MediaServerFragment.class,
                MyVideosFragmentR.class,
                NoConnectionFragment.class,
                PresentationModeSettingsFragment.class,
                RateAppReminder.class,
                RetryCancelUploadFrag.class,
                SearchFragmentR.class,
                VideoInfoFragment.class,
                VideoPlayerFragment.class,
                VideoPlayerRetailModeFrag.class,

                //Model
                DownloadRepository2.class,

                //Receiver
                ProximitySensorReceiver.class,

                //Rest calls
                GetVideoItem.class,
                VideoRightsChecker.class,

                //Service
                DownloadService.class,
                VideoGatekeeper.class,

                //Uploads
                EditUploadInfoActivity.class,
                EditVideoInfoActivity.class,

                //util
                AnalyticsUtil.class,
                NetworkMonitor.class,
                SearchUtil.class,

                VideoPlayView.class,

                //comments
                CommentRecyclerAdapter.class,
                CommentSectionHelper.class,
                ConfirmDeleteCommentDialog.class,

                //fragments
                RecommendedVideosHelper.class,

                FlagCommentActivity.class,
                DiscardEditCommentDialog.class
        }

)

public class Video360Module {

    // Read by Permission, the OkHttp cache directory, Picasso and every repository constructor.
    // The module keeps this reference for as long as it lives.
    private final Context context;

    public Video360Module(Context context) {
        // A null Context is only noticed when a provider first reads it, for example when
        // OkHttpClient calls getCacheDir.
        this.context = context;
    }

    @Provides @Singleton
    public Bus provideBus() {
        // Otto's no-argument constructor enforces main-thread use for register and post. Singleton
        // scope makes this the only bus, so events posted by one repository reach subscribers
        // anywhere in the graph.
        return new Bus();
    }

    @Provides @Singleton
    public Permission providePermission(final Bus bus) {
        // Permission gets the Context and the shared Bus.
        return new Permission(context, bus);
    }

    @Provides @Singleton
    public Video360RestService provideVideo360RestService(final Retrofit retrofit) {
        // Retrofit returns a proxy implementing the interface's annotated methods. Its calls run
        // through the shared OkHttpClient.
        return retrofit.create(Video360RestService.class);
    }

    @Provides @Singleton
    public Retrofit provideRetrofit(final OkHttpClient client) {
        // One Moshi instance is shared by both converter factories, so they use the same adapters.
        Moshi moshi = new Moshi.Builder().build();

        // Converter factories are tried in the order they are added. VideoItemConverterFactory
        // gets the first chance at each type and MoshiConverterFactory handles the rest; reversing
        // them would let Moshi claim every type first.
        return new Retrofit.Builder()
                .baseUrl("https://360samsungvr.com")
                .addConverterFactory(VideoItemConverterFactory.create(moshi))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(client)
                .build();
    }

    @Provides @Singleton
    public OkHttpClient provideOkHttpClient(final Video360RequestInterceptor interceptor) {
        // Responses are cached under the app cache directory in a subfolder named "responses".
        File cacheDirectory = new File(context.getCacheDir(), "responses");

        // The cache holds at most 5 * 1024 * 1024 = 5,242,880 bytes. Connect, read and write each
        // time out after 15 seconds. addInterceptor registers an application interceptor, which
        // runs once per call, including calls answered from the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(cacheDirectory, 5 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        // The built client is immutable and is shared by Retrofit and Picasso.
        return builder.build();
    }

    @Provides
    @Singleton
    public Picasso providePicasso(OkHttpClient client) {
        // Passing the shared client makes image downloads use the same cache, timeouts and
        // interceptor as the REST calls.
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    @Provides @Singleton
    public Sensor360v2 provideSensor360v2() {
        // Sensor360v2 needs no inputs. Singleton scope gives every injecting class the same
        // instance.
        return new Sensor360v2();
    }

    @Provides @Singleton
    public Video360RequestInterceptor provideOkHttpInterceptor(final Video360HeaderConfig config) {
        // The interceptor is built from the single header config.
        return new Video360RequestInterceptor(config);
    }

    @Provides @Singleton
    public Video360HeaderConfig provideVideo360HeaderConfig() {
        // Both strings are fixed at build time. Whatever the interceptor derives from this config
        // applies to every request on the shared client, images included.
        return new Video360HeaderConfig("Android", "1.076");
    }

    @Provides @Singleton
    public ChannelRepository provideChannelRepository(
            final Bus bus,
            final Picasso picasso,
            final Video360RestV2Service serviceV2,
            final ServiceVideoRepository serviceVideoRepository,
            final DownloadRepository2 downloadRepository2,
            final GalleryImageRepository galleryImageRepository,
            final ServiceChannelRepository channelRepository,
            final Permission permission
    ) {
        // Receives the Context plus eight graph singletons. The parameter named channelRepository
        // is the ServiceChannelRepository.
        return new ChannelRepository(
                context,
                bus,
                picasso,
                serviceV2,
                serviceVideoRepository,
                downloadRepository2,
                galleryImageRepository,
                channelRepository,
                permission);
    }

    @Provides @Singleton
    public AnalyticsUtil provideAnalyticsUtil() {
        // Returns AnalyticsUtil.getInstance() instead of constructing a new object. The graph
        // calls this once and caches the result.
        return AnalyticsUtil.getInstance();
    }

    @Provides @Singleton
    public Video360RestV2Service provideVideo360RestV2Service(final Retrofit retrofit) {
        // Same Retrofit and converters as the other REST interfaces.
        return retrofit.create(Video360RestV2Service.class);
    }

    @Provides @Singleton
    public DownloadRepository2 provideDownloadRepository2(
            final Bus bus,
            final AnalyticsUtil analyticsUtil,
            final ServiceVideoRepository serviceVideoRepository
    ) {
        // DownloadRepository2 needs ServiceVideoRepository, so that repository is built first.
        return new DownloadRepository2(context, bus, analyticsUtil, serviceVideoRepository);
    }

    @Provides @Singleton
    public ServiceVideoRepository provideServiceVideoRepository(final Bus bus) {
        // ServiceVideoRepository depends only on the Context and the Bus, and three other
        // repositories reuse it.
        return new ServiceVideoRepository(context, bus);
    }

    @Provides @Singleton
    public ServiceChannelRepository provideServiceChannelRepository(final Bus bus,
                                                             final ServiceVideoRepository videoRepository,
                                                             final Video360RestV2Service restService) {
        // ServiceChannelRepository combines the Bus, the video repository and the REST v2 service.
        return new ServiceChannelRepository(context, bus, videoRepository, restService);
    }

    @Provides @Singleton
    public SearchUtil provideSearchUtil() {
        // SearchUtil has no inputs, and the single instance is shared across the graph.
        return new SearchUtil();
    }

    @Provides @Singleton
    public GalleryImageRepository provideGalleryImageRepository(final Bus bus) {
        // GalleryImageRepository needs only the Context and the Bus.
        return new GalleryImageRepository(context, bus);
    }

    @Provides @Singleton
    public CommentsRestService provideCommentsRestService(final Retrofit retrofit) {
        // The comments interface is created from the same Retrofit, so it shares the client, cache
        // and interceptor.
        return retrofit.create(CommentsRestService.class);
    }
}
