/*
 * Fills a VideoPlayerTagActivity's injected fields from six providers. The constructor and create
 * only store the providers, and each injectMembers call asks every provider for a value. The bus
 * and update manager go into base-activity fields through BaseActionBarActivity_MembersInjector;
 * Picasso, the REST service and the two repositories go into this activity's own fields through
 * the static inject methods, which can also be called alone.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoPlayerTagActivity_MembersInjector implements MembersInjector<VideoPlayerTagActivity> {
    /**
     * Each provider is kept for the injector's lifetime and asked for a value once per
     * injectMembers call.
     */
    private final Provider<Bus> mEventBusProvider;
    private final Provider<UpdateManager> mUpdateManagerProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
    private final Provider<DownloadRepository2> downloadRepository2Provider;
    private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

    public VideoPlayerTagActivity_MembersInjector(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
        this.mEventBusProvider = mEventBusProvider;
        this.mUpdateManagerProvider = mUpdateManagerProvider;
        this.picassoProvider = picassoProvider;
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.downloadRepository2Provider = downloadRepository2Provider;
        this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    }

    /**
     * Factory with the same six providers in the same order as the constructor.
     */
    public static MembersInjector<VideoPlayerTagActivity> create(Provider<Bus> mEventBusProvider, Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<WatchLaterRepository> watchLaterRepositoryProvider) {
        return new VideoPlayerTagActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider, picassoProvider, video360RestV2ServiceProvider, downloadRepository2Provider, watchLaterRepositoryProvider);
    }

    @Override
    public void injectMembers(VideoPlayerTagActivity instance) {
        // Base-activity fields are filled first, then the four fields declared on
        // VideoPlayerTagActivity.
        BaseActionBarActivity_MembersInjector.injectMEventBus(instance, this.mEventBusProvider.get());
        BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, this.mUpdateManagerProvider.get());
        injectPicasso(instance, this.picassoProvider.get());
        injectVideo360RestV2Service(instance, this.video360RestV2ServiceProvider.get());
        injectDownloadRepository2(instance, this.downloadRepository2Provider.get());
        injectWatchLaterRepository(instance, this.watchLaterRepositoryProvider.get());
    }

    /**
     * The annotation records the fully qualified name of the field this method assigns; the method
     * writes the field directly, so the field cannot be private.
     */
    @InjectedFieldSignature("com.samsung.android.video360.VideoPlayerTagActivity.picasso")
    public static void injectPicasso(VideoPlayerTagActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    @InjectedFieldSignature("com.samsung.android.video360.VideoPlayerTagActivity.video360RestV2Service")
    public static void injectVideo360RestV2Service(VideoPlayerTagActivity instance, Video360RestV2Service video360RestV2Service) {
        instance.video360RestV2Service = video360RestV2Service;
    }

    @InjectedFieldSignature("com.samsung.android.video360.VideoPlayerTagActivity.downloadRepository2")
    public static void injectDownloadRepository2(VideoPlayerTagActivity instance, DownloadRepository2 downloadRepository2) {
        instance.downloadRepository2 = downloadRepository2;
    }

    @InjectedFieldSignature("com.samsung.android.video360.VideoPlayerTagActivity.watchLaterRepository")
    public static void injectWatchLaterRepository(VideoPlayerTagActivity instance, WatchLaterRepository watchLaterRepository) {
        instance.watchLaterRepository = watchLaterRepository;
    }
}
