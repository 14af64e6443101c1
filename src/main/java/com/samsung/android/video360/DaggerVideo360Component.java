/*
 * Builds one object per binding and fills the injectable fields of activities, fragments, dialogs,
 * adapters, view holders, services and helper classes with them. A Builder collects AppModule and
 * NetworkingModule, which are required, and UtilModule, which is optional. Its build() calls the
 * private constructor, which runs initialize once to wire a provider for every binding. Each
 * provider is wrapped by DoubleCheck, so an object is made lazily on the first get() and the same
 * object is returned by every later get() on this component. Each public inject overload passes
 * its argument to a private helper, or to a members injector built on the spot. The helper reads
 * the needed providers in a fixed order and hands each value to that type's field injectors, with
 * the shared ones (BaseActionBarActivity, BaseSupportFragment and similar) usually running before
 * the type's own.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.fragment.NotificationSettingFragment;
import com.samsung.android.video360.ugcfeatures.EndReceiver;
import com.samsung.android.video360.ugcfeatures.Gear360PromoDialog;
import com.samsung.android.video360.v2.dataprovider.GetVideoItemGraphQL;
import com.samsung.android.video360.fragment.NotificationSettingFragment_MembersInjector;
import com.samsung.android.video360.ugcfeatures.EndReceiver_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.GetVideoItemGraphQL_MembersInjector;
import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.samsung.android.sensor360.Sensor360v3;
import com.samsung.android.video360.adapter.CreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.DownloadRecyclerAdapter;
import com.samsung.android.video360.adapter.DownloadRecyclerAdapter_MembersInjector;
import com.samsung.android.video360.adapter.DownloadVideoItemViewHolder;
import com.samsung.android.video360.adapter.FollowingRecyclerAdapter;
import com.samsung.android.video360.adapter.FollowingRecyclerAdapter_MembersInjector;
import com.samsung.android.video360.adapter.FollowingViewHolder;
import com.samsung.android.video360.adapter.FollowingViewHolder_MembersInjector;
import com.samsung.android.video360.adapter.GalleryVideoItemViewHolder;
import com.samsung.android.video360.adapter.GalleryVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.MyProfileAdapter;
import com.samsung.android.video360.adapter.MyProfileAdapter_MembersInjector;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.PendingVideoItemViewHolder;
import com.samsung.android.video360.adapter.PendingVideoItemViewHolder_MembersInjector;
import com.samsung.android.video360.adapter.SearchCreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.SearchVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.SignedOutRecyclerAdapter;
import com.samsung.android.video360.adapter.SubChannelRecyclerAdapter;
import com.samsung.android.video360.adapter.SubSubchannelItemViewHolder;
import com.samsung.android.video360.adapter.SubSubchannelItemViewHolder_MembersInjector;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder_MembersInjector;
import com.samsung.android.video360.adapter.TagHistoryRecyclerAdapter;
import com.samsung.android.video360.adapter.TagHistoryRecyclerAdapter_MembersInjector;
import com.samsung.android.video360.adapter.UserProfileViewHolder;
import com.samsung.android.video360.adapter.UserProfileViewHolder_MembersInjector;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter_MembersInjector;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.adapter.VideoItemViewHolder_MembersInjector;
import com.samsung.android.video360.comments.CommentCheckDialog;
import com.samsung.android.video360.comments.CommentDialog;
import com.samsung.android.video360.comments.CommentDialog_MembersInjector;
import com.samsung.android.video360.comments.CommentItemViewHolder;
import com.samsung.android.video360.comments.CommentItemViewHolder_MembersInjector;
import com.samsung.android.video360.comments.CommentRecyclerAdapter;
import com.samsung.android.video360.comments.CommentRecyclerAdapter_MembersInjector;
import com.samsung.android.video360.comments.ConfirmDeleteCommentDialog;
import com.samsung.android.video360.comments.ConfirmDeleteCommentDialog_MembersInjector;
import com.samsung.android.video360.comments.FlagCommentActivity;
import com.samsung.android.video360.comments.FlagCommentActivity_MembersInjector;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.fragment.ARAppsFragment;
import com.samsung.android.video360.fragment.ARAppsFragment_MembersInjector;
import com.samsung.android.video360.fragment.AboutFragment;
import com.samsung.android.video360.fragment.AboutFragment_MembersInjector;
import com.samsung.android.video360.fragment.AccountDeactivatedDialog;
import com.samsung.android.video360.fragment.AutoPlayHelper2;
import com.samsung.android.video360.fragment.AutoPlayHelper2_MembersInjector;
import com.samsung.android.video360.fragment.BaseChannelFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.BaseSupportDialogFragment;
import com.samsung.android.video360.fragment.BaseSupportDialogFragment_MembersInjector;
import com.samsung.android.video360.fragment.BaseSupportFragment_MembersInjector;
import com.samsung.android.video360.fragment.BaseVideoPlayerFragment_MembersInjector;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.CheckboxDialog;
import com.samsung.android.video360.fragment.CreatorFragmentR;
import com.samsung.android.video360.fragment.CreatorFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.DownloadFragment;
import com.samsung.android.video360.fragment.DownloadFragment_MembersInjector;
import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.fragment.FollowingFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.ForYouFragment;
import com.samsung.android.video360.fragment.ForYouFragment_MembersInjector;
import com.samsung.android.video360.fragment.ForYouRootFragment;
import com.samsung.android.video360.fragment.ForYouRootFragment_MembersInjector;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.IncompatibleFragment;
import com.samsung.android.video360.fragment.InitialFragment;
import com.samsung.android.video360.fragment.InitialFragment_MembersInjector;
import com.samsung.android.video360.fragment.MarketingDialogFrag;
import com.samsung.android.video360.fragment.MarketingDialogFrag_MembersInjector;
import com.samsung.android.video360.fragment.MediaServerFragment;
import com.samsung.android.video360.fragment.MediaServerFragment_MembersInjector;
import com.samsung.android.video360.fragment.MyDownloadsFragment;
import com.samsung.android.video360.fragment.MyDownloadsFragment_MembersInjector;
import com.samsung.android.video360.fragment.MyUploadsFragment;
import com.samsung.android.video360.fragment.MyUploadsFragment_MembersInjector;
import com.samsung.android.video360.fragment.MyVideosFragmentR;
import com.samsung.android.video360.fragment.MyVideosFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.MyWatchLaterFragment;
import com.samsung.android.video360.fragment.MyWatchLaterFragment_MembersInjector;
import com.samsung.android.video360.fragment.NoConnectionFragment;
import com.samsung.android.video360.fragment.OneButtonDialog;
import com.samsung.android.video360.fragment.PermissionDialog;
import com.samsung.android.video360.fragment.PermissionDialogBase;
import com.samsung.android.video360.fragment.PermissionDialogBase_MembersInjector;
import com.samsung.android.video360.fragment.PurchasedFragment;
import com.samsung.android.video360.fragment.PurchasedFragment_MembersInjector;
import com.samsung.android.video360.fragment.RateAppReminder;
import com.samsung.android.video360.fragment.RecommendForYouFragment;
import com.samsung.android.video360.fragment.RecommendForYouFragment_MembersInjector;
import com.samsung.android.video360.fragment.SearchFragmentR;
import com.samsung.android.video360.fragment.SearchFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.GalleryImagesFragment;
import com.samsung.android.video360.fragment.GalleryImagesFragment_MembersInjector;
import com.samsung.android.video360.fragment.SideloadedFragment;
import com.samsung.android.video360.fragment.SideloadedFragment_MembersInjector;
import com.samsung.android.video360.fragment.SignInFragment;
import com.samsung.android.video360.fragment.SignInFragment_MembersInjector;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.fragment.UpdateDialog_MembersInjector;
import com.samsung.android.video360.fragment.VideoCommentsFragment;
import com.samsung.android.video360.fragment.VideoCommentsFragment_MembersInjector;
import com.samsung.android.video360.fragment.VideoDescriptionFragment;
import com.samsung.android.video360.fragment.VideoDescriptionFragment_MembersInjector;
import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoInfoFragment_MembersInjector;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment_MembersInjector;
import com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag;
import com.samsung.android.video360.fragment.VideoPlaylistFragment;
import com.samsung.android.video360.fragment.VideoPlaylistFragment_MembersInjector;
import com.samsung.android.video360.fragment.VideoTagFragmentR;
import com.samsung.android.video360.fragment.VideoTagFragmentR_MembersInjector;
import com.samsung.android.video360.fragment.WatchLaterFragment;
import com.samsung.android.video360.fragment.WatchLaterFragment_MembersInjector;
import com.samsung.android.video360.location.MapActivity;
import com.samsung.android.video360.location.MapFragment;
import com.samsung.android.video360.location.MapInfoActivity;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadRepository2_MembersInjector;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.PurchasedRepository_MembersInjector;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.UploadsRepository_MembersInjector;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.model.WatchLaterRepository_MembersInjector;
import com.samsung.android.video360.profile.DefaultBgImagesActivity;
import com.samsung.android.video360.profile.DefaultBgImagesActivity_MembersInjector;
import com.samsung.android.video360.profile.EditMyProfileActivity;
import com.samsung.android.video360.profile.EditMyProfileActivity_MembersInjector;
import com.samsung.android.video360.profile.ImageViewerActivity;
import com.samsung.android.video360.profile.ImageViewerActivity_MembersInjector;
import com.samsung.android.video360.profile.MyProfileFollowingActivity;
import com.samsung.android.video360.profile.MyProfileFollowingActivity_MembersInjector;
import com.samsung.android.video360.profile.MyProfileFragment;
import com.samsung.android.video360.profile.MyProfileFragment_MembersInjector;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.profile.MyVideosActivity_MembersInjector;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.restcalls.VideoRightsChecker;
import com.samsung.android.video360.restcalls.VideoRightsChecker_MembersInjector;
import com.samsung.android.video360.service.DownloadService;
import com.samsung.android.video360.service.DownloadService_MembersInjector;
import com.samsung.android.video360.service.MessagingService;
import com.samsung.android.video360.service.MessagingService_MembersInjector;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.VideoGatekeeper_MembersInjector;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.update.UpdateManager_MembersInjector;
import com.samsung.android.video360.upload.CategoryChooserActivity;
import com.samsung.android.video360.upload.CategoryChooserActivity_MembersInjector;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.upload.EditUploadInfoActivity_MembersInjector;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.upload.EditVideoInfoActivity_MembersInjector;
import com.samsung.android.video360.upload.LocationTosActivity;
import com.samsung.android.video360.upload.PrivacyActivity;
import com.samsung.android.video360.upload.TagHistoryActivity;
import com.samsung.android.video360.util.ARCoreUtil;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.AnalyticsUtil_MembersInjector;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.NetworkMonitor_MembersInjector;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.util.SearchUtil_MembersInjector;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.FollowersProfileData;
import com.samsung.android.video360.v2.dataprovider.FollowersProfileData_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.FollowingCategoriesProfileData;
import com.samsung.android.video360.v2.dataprovider.FollowingCategoriesProfileData_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.FollowingCreatorsProfileData;
import com.samsung.android.video360.v2.dataprovider.FollowingCreatorsProfileData_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.RecommendCategoriesInitialData;
import com.samsung.android.video360.v2.dataprovider.RecommendCategoriesInitialData_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData;
import com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData_MembersInjector;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.SubchannelPopupMenu;
import com.samsung.android.video360.view.SubchannelPopupMenu_MembersInjector;
import com.samsung.android.video360.view.UserProfileView;
import com.samsung.android.video360.view.UserProfileView_MembersInjector;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.VideoPlayView_MembersInjector;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Video360Component, which declares one inject overload per target type. Instances come
 * only from builder().build(), because the constructor is private. The provider fields below are
 * assigned in initialize and nowhere else. Once the constructor returns, every one of them is
 * non-null and stays fixed for the life of the component.
 */
public final class DaggerVideo360Component implements Video360Component {
  /**
   * Context supplied by AppModule. Because it is wrapped in DoubleCheck, the first Context the
   * module returns is the one that OkHttp, Picasso, the repositories, the database, UpdateManager,
   * the media downloader, ARCoreUtil and CommentItemViewHolder all receive.
   */
  private Provider<Context> provideContextProvider;

  /**
   * The single Otto Bus for this component. Nearly every injection target reads it, and the
   * permission, repository and channel factories are handed this provider. Events posted by one
   * holder therefore reach subscribers registered by any other holder of the same component.
   */
  private Provider<Bus> provideBusProvider;

  /**
   * Permission object, built from the bus provider. It is read by SplashAndEulaActivity,
   * VideoGatekeeper and the application object, and it is also passed to the channel repository
   * factory.
   */
  private Provider<Permission> providePermissionProvider;

  /**
   * Older REST service interface, created from the shared Retrofit. Only AnalyticsUtil and
   * NetworkMonitor receive it; every other REST user here gets the v2 or the comments service.
   */
  private Provider<Video360RestService> provideVideo360RestServiceProvider;

  /**
   * Its factory receives only UtilModule, and VideoPlayView is the only target that reads it.
   */
  private Provider<Sensor360v3> provideSensor360v3Provider;

  /**
   * Header configuration. The request interceptor is built from it, and it is also injected
   * directly into AboutActivity, HelpActivity, SettingsActivity, SignInVrActivity,
   * SyncSignInState, AnalyticsUtil, NetworkMonitor and the application object. Every one of them
   * holds the same instance as the interceptor, so any state changed through one holder is what
   * the interceptor sees.
   */
  private Provider<Video360HeaderConfig> provideVideo360HeaderConfigProvider;

  /**
   * Second-version REST service, made from the shared Retrofit. It is the network dependency
   * injected most widely in this component.
   */
  private Provider<Video360RestV2Service> provideVideo360RestV2ServiceProvider;

  /**
   * Database handle, built from the context. DownloadService, any DownloadRepository2 passed to
   * inject, and the application object receive it.
   */
  private Provider<Video360DB> provideVideo360DBProvider;

  /**
   * One OkHttpClient, built from the interceptor and the context. Its provider is handed to the
   * Picasso, Retrofit and Apollo factories, and NetworkMonitor receives the client directly. All
   * of these therefore work from the same client object.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Image loader. Its factory is given the shared OkHttpClient provider and the context, rather
   * than making a client of its own.
   */
  private Provider<Picasso> providePicassoProvider;

  /**
   * Retrofit, built on the shared OkHttpClient. All three REST interfaces here (v1, v2 and
   * comments) are created from this one instance.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Download repository. Its factory takes the service video repository provider as well as
   * context and bus, so that field has to be assigned first.
   */
  private Provider<DownloadRepository2> provideDownloadRepository2Provider;

  private Provider<ServiceVideoRepository> provideServiceVideoRepositoryProvider;

  private Provider<GalleryImageRepository> provideGalleryImageRepositoryProvider;

  /**
   * Widest binding: its factory takes nine providers. A first get() on this field can therefore
   * pull in most of the graph, including OkHttp, Picasso, Retrofit and the other repositories.
   */
  private Provider<ChannelRepository> provideChannelRepositoryProvider;

  /**
   * UpdateManager. This component's factory for it gets only UtilModule and the context; its bus
   * field is set here only through inject(UpdateManager).
   */
  private Provider<UpdateManager> provideUpdateManagerProvider;

  /**
   * SearchUtil. Its factory receives only UtilModule, so the REST service, repositories and bus
   * reach it from this component through inject(SearchUtil).
   */
  private Provider<SearchUtil> provideSearchUtilProvider;

  /**
   * Holds a Video360RequestInterceptor built from the header config. The OkHttpClient factory
   * takes this provider, and the application object receives the same interceptor instance.
   */
  private Provider<Video360RequestInterceptor> provideOkHttpInterceptorProvider;

  /**
   * Apollo client, built on the shared OkHttpClient. Only the application object reads it.
   */
  private Provider<ApolloClient> provideApolloClientProvider;

  private Provider<ARCoreUtil> provideARCoreUtilProvider;

  /**
   * WatchLaterRepository binding. Its factory gets only UtilModule, so its REST service,
   * repositories, bus and context come from this component only through
   * inject(WatchLaterRepository).
   */
  private Provider<WatchLaterRepository> provideWatchRepositoryProvider;

  /**
   * Factory gets only UtilModule. The user profile proxy, service video repository, bus and
   * context are set through inject(PurchasedRepository).
   */
  private Provider<PurchasedRepository> providePurchasedRepositoryProvider;

  /**
   * Built from the context and the bus. The matching inject(SideloadedRepository) fills nothing.
   */
  private Provider<SideloadedRepository> provideSideloadedRepositoryProvider;

  /**
   * Built from the context and the bus. inject(UploadsRepository) adds the user profile proxy and
   * three repositories.
   */
  private Provider<UploadsRepository> provideUploadsRepositoryProvider;

  /**
   * Built from the context. It is read by IntentHandlerActivity, the video item view holders,
   * DownloadRepository2 injection and the application object.
   */
  private Provider<MediaDownloader> provideMediaDownloaderProvider;

  private Provider<UserProfileDataProxy> provideUserProfileDataProxyProvider;

  private Provider<MyProfileRepository> provideMyProfileRepositoryProvider;

  /**
   * Built from the bus and the service video repository provider. That provider must already be
   * assigned when this one is created.
   */
  private Provider<ServiceChannelRepository> provideServiceChannelRepositoryProvider;

  /**
   * Comments REST service, made from the shared Retrofit. It serves the comment screens, dialogs,
   * adapter and view holders, and the video item view holders.
   */
  private Provider<CommentsRestService> provideCommentsRestServiceProvider;

  /**
   * Private, so a component exists only after Builder.build() has checked for the required
   * modules. No application object is created here, because every provider assigned by initialize
   * is lazy.
   */
  private DaggerVideo360Component(AppModule appModuleParam, 
      NetworkingModule networkingModuleParam, UtilModule utilModuleParam) {
    initialize(appModuleParam, networkingModuleParam, utilModuleParam);
  }

  /**
   * Starting point for making a component. Call appModule(...) and networkingModule(...),
   * optionally utilModule(...), then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the provider fields in dependency order. Each create(...) call captures the current
   * value of the provider fields passed to it, so a field must be assigned on an earlier line than
   * any factory that takes it. If a line were moved above one of its inputs, that factory would
   * hold null and fail only at its first get(). DoubleCheck.provider makes each factory run at
   * most once per component, caching the result under a lock.
   */
  private void initialize(final AppModule appModuleParam,
      final NetworkingModule networkingModuleParam, final UtilModule utilModuleParam) {
    // Bus comes first because the permission, repository, service channel and channel factories
    // below all take it.
    this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(
        appModuleParam));
    // Uses the bus provider assigned just above. Swapping these two statements would hand the
    // factory a null provider.
    this.providePermissionProvider =
        DoubleCheck.provider(AppModule_ProvidePermissionFactory.create(
            appModuleParam, provideBusProvider));
    // Context must precede every factory that takes it: OkHttp, Picasso, the repositories,
    // UpdateManager, the database, the media downloader and ARCoreUtil.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(
        appModuleParam));
    // Header config needs only the module, and the interceptor on the next statement is built from
    // it.
    this.provideVideo360HeaderConfigProvider =
        DoubleCheck.provider(NetworkingModule_ProvideVideo360HeaderConfigFactory.create(
            networkingModuleParam));
    this.provideOkHttpInterceptorProvider =
        DoubleCheck.provider(NetworkingModule_ProvideOkHttpInterceptorFactory.create(
            networkingModuleParam, provideVideo360HeaderConfigProvider));
    // Needs both the interceptor and the context, so those two statements must stay above it.
    // Example: the first get() reaches this factory with the interceptor provider, whose own first
    // get() in turn reaches the header config provider; a later get() returns the cached client
    // without calling the factory again.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetworkingModule_ProvideOkHttpClientFactory.create(
            networkingModuleParam, provideOkHttpInterceptorProvider, provideContextProvider));
    // Picasso takes the client above rather than a new one, so provideOkHttpClientProvider has to
    // be set before this line.
    this.providePicassoProvider =
        DoubleCheck.provider(UtilModule_ProvidePicassoFactory.create(utilModuleParam,
            provideOkHttpClientProvider, provideContextProvider));
    // Retrofit is the base for the v2 service on the next statement, and for the comments and
    // older REST services near the end of this method.
    this.provideRetrofitProvider =
        DoubleCheck.provider(NetworkingModule_ProvideRetrofitFactory.create(
            networkingModuleParam, provideOkHttpClientProvider));
    this.provideVideo360RestV2ServiceProvider =
        DoubleCheck.provider(UtilModule_ProvideVideo360RestV2ServiceFactory.create(
            utilModuleParam, provideRetrofitProvider));
    // Must come before the download, service channel and channel repositories, all of which take
    // this provider.
    this.provideServiceVideoRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideServiceVideoRepositoryFactory.create(
            utilModuleParam, provideContextProvider, provideBusProvider));
    // Takes the service video repository provider from the previous statement, along with context
    // and bus.
    this.provideDownloadRepository2Provider =
        DoubleCheck.provider(UtilModule_ProvideDownloadRepository2Factory.create(
            utilModuleParam, provideContextProvider, provideBusProvider,
            provideServiceVideoRepositoryProvider));
    this.provideGalleryImageRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideGalleryImageRepositoryFactory.create(
            utilModuleParam, provideContextProvider, provideBusProvider));
    // Needs the bus and the service video repository, both assigned above.
    this.provideServiceChannelRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideServiceChannelRepositoryFactory.create(
            utilModuleParam, provideBusProvider, provideServiceVideoRepositoryProvider));
    // Wired only after all nine of its inputs. On a fresh component, its first get() may in turn
    // build the context, the bus, OkHttpClient (via the header config and interceptor), Picasso,
    // Retrofit and the v2 service. It may also build the service video, download, gallery image
    // and service channel repositories and the permission object. Each of these is cached, so a
    // later read of any of them returns the object this call produced.
    this.provideChannelRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideChannelRepositoryFactory.create(
            utilModuleParam,
            provideContextProvider,
            provideBusProvider,
            providePicassoProvider,
            provideVideo360RestV2ServiceProvider,
            provideServiceVideoRepositoryProvider,
            provideDownloadRepository2Provider,
            provideGalleryImageRepositoryProvider,
            provideServiceChannelRepositoryProvider,
            providePermissionProvider));
    // Every binding from here on depends only on the module, the context, the bus, OkHttpClient or
    // Retrofit, all assigned above, so the order among the remaining statements does not affect
    // wiring.
    this.provideUpdateManagerProvider =
        DoubleCheck.provider(UtilModule_ProvideUpdateManagerFactory.create(
            utilModuleParam, provideContextProvider));
    // Apollo reuses the shared OkHttpClient provider instead of building another client.
    this.provideApolloClientProvider =
        DoubleCheck.provider(NetworkingModule_ProvideApolloClientFactory.create(
            networkingModuleParam, provideOkHttpClientProvider));
    // Like the purchased, search, user profile proxy and my-profile factories further down, this
    // one receives nothing but UtilModule.
    this.provideWatchRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideWatchRepositoryFactory.create(
            utilModuleParam));
    this.providePurchasedRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvidePurchasedRepositoryFactory.create(
            utilModuleParam));
    this.provideSideloadedRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideSideloadedRepositoryFactory.create(
            utilModuleParam, provideContextProvider, provideBusProvider));
    this.provideUploadsRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideUploadsRepositoryFactory.create(
            utilModuleParam, provideContextProvider, provideBusProvider));
    // Database built from the context alone. DownloadService, DownloadRepository2 injection and
    // the application object read it.
    this.provideVideo360DBProvider =
        DoubleCheck.provider(UtilModule_ProvideVideo360DBFactory.create(utilModuleParam,
            provideContextProvider));
    this.provideMediaDownloaderProvider =
        DoubleCheck.provider(UtilModule_ProvideMediaDownloaderFactory.create(
            utilModuleParam, provideContextProvider));
    this.provideARCoreUtilProvider =
        DoubleCheck.provider(UtilModule_ProvideARCoreUtilFactory.create(utilModuleParam,
            provideContextProvider));
    this.provideSearchUtilProvider =
        DoubleCheck.provider(UtilModule_ProvideSearchUtilFactory.create(
            utilModuleParam));
    this.provideUserProfileDataProxyProvider =
        DoubleCheck.provider(UtilModule_ProvideUserProfileDataProxyFactory.create(
            utilModuleParam));
    this.provideMyProfileRepositoryProvider =
        DoubleCheck.provider(UtilModule_ProvideMyProfileRepositoryFactory.create(
            utilModuleParam));
    // The comments service and the older REST service on the next statement both come from the
    // shared Retrofit.
    this.provideCommentsRestServiceProvider =
        DoubleCheck.provider(NetworkingModule_ProvideCommentsRestServiceFactory.create(
            networkingModuleParam, provideRetrofitProvider));
    this.provideVideo360RestServiceProvider =
        DoubleCheck.provider(NetworkingModule_ProvideVideo360RestServiceFactory.create(
            networkingModuleParam, provideRetrofitProvider));
    // Sensor binding needs only the module. The one reader is VideoPlayView.
    this.provideSensor360v3Provider =
        DoubleCheck.provider(UtilModule_ProvideSensor360v3Factory.create(
            utilModuleParam));
  }

  /**
   * Application injection reads eighteen providers, the largest set in this component. A first
   * call can therefore create nearly every singleton, including the Apollo client, which no other
   * target reads.
   */
  @Override
  public void inject(Video360Application video360Application) {
    injectVideo360Application(video360Application);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  @Override
  public void inject(FlagVideoActivity flagVideoActivity) {
    injectFlagVideoActivity(flagVideoActivity);
  }

  @Override
  public void inject(HomeActivityOriginal homeActivityOriginal) {
    injectHomeActivityOriginal(homeActivityOriginal);
  }

  @Override
  public void inject(ImagePlayerActivity imagePlayerActivity) {
    injectImagePlayerActivity(imagePlayerActivity);
  }

  @Override
  public void inject(IntentHandlerActivity intentHandlerActivity) {
    injectIntentHandlerActivity(intentHandlerActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(SignInActivity signInActivity) {
    injectSignInActivity(signInActivity);
  }

  @Override
  public void inject(SplashAndEulaActivity splashAndEulaActivity) {
    injectSplashAndEulaActivity(splashAndEulaActivity);
  }

  @Override
  public void inject(HelpActivity helpActivity) {
    injectHelpActivity(helpActivity);
  }

  @Override
  public void inject(SignInVrActivity signInVrActivity) {
    injectSignInVrActivity(signInVrActivity);
  }

  @Override
  public void inject(InitialActivity initialActivity) {
    injectInitialActivity(initialActivity);
  }

  @Override
  public void inject(MapActivity mapActivity) {
    injectMapActivity(mapActivity);
  }

  @Override
  public void inject(MapInfoActivity mapInfoActivity) {
    injectMapInfoActivity(mapInfoActivity);
  }

  @Override
  public void inject(VideoPlayerActivity videoPlayerActivity) {
    injectVideoPlayerActivity(videoPlayerActivity);
  }

  @Override
  public void inject(VideoPlayerTagActivity videoPlayerTagActivity) {
    injectVideoPlayerTagActivity(videoPlayerTagActivity);
  }

  @Override
  public void inject(CreatorActivity creatorActivity) {
    injectCreatorActivity(creatorActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(NotificationSettingActivity notificationSettingActivity) {
    injectNotificationSettingActivity(notificationSettingActivity);
  }

  @Override
  public void inject(EditUploadInfoActivity editUploadInfoActivity) {
    injectEditUploadInfoActivity(editUploadInfoActivity);
  }

  @Override
  public void inject(PlaylistActivity playlistActivity) {
    injectPlaylistActivity(playlistActivity);
  }

  @Override
  public void inject(CategoryChooserActivity categoryChooserActivity) {
    injectCategoryChooserActivity(categoryChooserActivity);
  }

  @Override
  public void inject(TagHistoryActivity tagHistoryActivity) {
    injectTagHistoryActivity(tagHistoryActivity);
  }

  @Override
  public void inject(LocationTosActivity locationTosActivity) {
    injectLocationTosActivity(locationTosActivity);
  }

  @Override
  public void inject(FlagCommentActivity flagCommentActivity) {
    injectFlagCommentActivity(flagCommentActivity);
  }

  /**
   * Builds a new members injector on every call from the v2 REST service and bus providers, then
   * applies it to the fragment. The providers handed over are the cached DoubleCheck ones, so
   * whatever the injector reads from them is this component's shared instance.
   */
  @Override
  public void inject(NotificationSettingFragment notificationSettingFragment) {
    NotificationSettingFragment_MembersInjector.create(
        provideVideo360RestV2ServiceProvider, provideBusProvider).injectMembers(notificationSettingFragment);
  }

  /**
   * Same on-the-spot injector approach as above, with the channel repository and bus providers.
   */
  @Override
  public void inject(EndReceiver endReceiver) {
    EndReceiver_MembersInjector.create(provideChannelRepositoryProvider, provideBusProvider)
        .injectMembers(endReceiver);
  }

  /**
   * Leaves the dialog untouched: no provider is read and nothing is built.
   */
  @Override
  public void inject(Gear360PromoDialog gear360PromoDialog) {}

  /**
   * On-the-spot injector with only the bus provider.
   */
  @Override
  public void inject(GetVideoItemGraphQL getVideoItemGraphQL) {
    GetVideoItemGraphQL_MembersInjector.create(provideBusProvider).injectMembers(getVideoItemGraphQL);
  }

  @Override
  public void inject(MyProfileFollowingActivity myProfileFollowingActivity) {
    injectMyProfileFollowingActivity(myProfileFollowingActivity);
  }

  @Override
  public void inject(MyVideosActivity myVideosActivity) {
    injectMyVideosActivity(myVideosActivity);
  }

  @Override
  public void inject(EditMyProfileActivity editMyProfileActivity) {
    injectEditMyProfileActivity(editMyProfileActivity);
  }

  @Override
  public void inject(DefaultBgImagesActivity defaultBgImagesActivity) {
    injectDefaultBgImagesActivity(defaultBgImagesActivity);
  }

  @Override
  public void inject(ImageViewerActivity imageViewerActivity) {
    injectImageViewerActivity(imageViewerActivity);
  }

  @Override
  public void inject(EditVideoInfoActivity editVideoInfoActivity) {
    injectEditVideoInfoActivity(editVideoInfoActivity);
  }

  @Override
  public void inject(PremiumContentActivity premiumContentActivity) {
    injectPremiumContentActivity(premiumContentActivity);
  }

  @Override
  public void inject(ImagePreviewActivity imagePreviewActivity) {
    injectImagePreviewActivity(imagePreviewActivity);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    injectAboutFragment(aboutFragment);
  }

  @Override
  public void inject(ARAppsFragment arAppsFragment) {
    injectARAppsFragment(arAppsFragment);
  }

  @Override
  public void inject(InitialFragment initialFragment) {
    injectInitialFragment(initialFragment);
  }

  @Override
  public void inject(PermissionDialogBase permissionDialogBase) {
    injectPermissionDialogBase(permissionDialogBase);
  }

  @Override
  public void inject(PermissionDialog permissionDialog) {
    injectPermissionDialog(permissionDialog);
  }

  @Override
  public void inject(ChannelFragmentR channelFragmentR) {
    injectChannelFragmentR(channelFragmentR);
  }

  @Override
  public void inject(VideoTagFragmentR videoTagFragmentR) {
    injectVideoTagFragmentR(videoTagFragmentR);
  }

  @Override
  public void inject(CheckboxDialog fragment) {
    injectCheckboxDialog(fragment);
  }

  @Override
  public void inject(DownloadFragment downloadFragment) {
    injectDownloadFragment(downloadFragment);
  }

  @Override
  public void inject(GalleryVideosFragment galleryVideosFragment) {
    injectGalleryVideosFragment(galleryVideosFragment);
  }

  @Override
  public void inject(GenericDialogFragment genericDialogFragment) {
    injectGenericDialogFragment(genericDialogFragment);
  }

  @Override
  public void inject(IncompatibleFragment incompatibleFragment) {
    injectIncompatibleFragment(incompatibleFragment);
  }

  @Override
  public void inject(MarketingDialogFrag marketingDialogFrag) {
    injectMarketingDialogFrag(marketingDialogFrag);
  }

  @Override
  public void inject(MediaServerFragment mediaServerFragment) {
    injectMediaServerFragment(mediaServerFragment);
  }

  @Override
  public void inject(MyVideosFragmentR myVideosFragmentR) {
    injectMyVideosFragmentR(myVideosFragmentR);
  }

  @Override
  public void inject(NoConnectionFragment noConnectionFragment) {
    injectNoConnectionFragment(noConnectionFragment);
  }

  @Override
  public void inject(FollowingFragmentR followingFragmentR) {
    injectFollowingFragmentR(followingFragmentR);
  }

  @Override
  public void inject(SearchFragmentR searchFragmentR) {
    injectSearchFragmentR(searchFragmentR);
  }

  @Override
  public void inject(UpdateDialog updateDialog) {
    injectUpdateDialog(updateDialog);
  }

  @Override
  public void inject(CreatorFragmentR creatorFragmentR) {
    injectCreatorFragmentR(creatorFragmentR);
  }

  @Override
  public void inject(VideoInfoFragment videoInfoFragment) {
    injectVideoInfoFragment(videoInfoFragment);
  }

  @Override
  public void inject(VideoPlayerFragment videoPlayerFragment) {
    injectVideoPlayerFragment(videoPlayerFragment);
  }

  @Override
  public void inject(VideoPlayerRetailModeFrag videoPlayerRetailModeFrag) {
    injectVideoPlayerRetailModeFrag(videoPlayerRetailModeFrag);
  }

  @Override
  public void inject(ConfirmDeleteCommentDialog confirmDeleteCommentDialog) {
    injectConfirmDeleteCommentDialog(confirmDeleteCommentDialog);
  }

  @Override
  public void inject(CommentCheckDialog commentCheckDialog) {
    injectCommentCheckDialog(commentCheckDialog);
  }

  @Override
  public void inject(OneButtonDialog oneButtonDialog) {
    injectOneButtonDialog(oneButtonDialog);
  }

  @Override
  public void inject(VideoDescriptionFragment videoDescriptionFragment) {
    injectVideoDescriptionFragment(videoDescriptionFragment);
  }

  @Override
  public void inject(VideoCommentsFragment videoCommentsFragment) {
    injectVideoCommentsFragment(videoCommentsFragment);
  }

  @Override
  public void inject(VideoPlaylistFragment videoPlaylistFragment) {
    injectVideoPlaylistFragment(videoPlaylistFragment);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    injectMapFragment(mapFragment);
  }

  @Override
  public void inject(AccountDeactivatedDialog accountDeactivatedDialog) {
    injectAccountDeactivatedDialog(accountDeactivatedDialog);
  }

  @Override
  public void inject(MessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  @Override
  public void inject(DownloadService downloadService) {
    injectDownloadService(downloadService);
  }

  /**
   * No provider is read for this view holder, unlike the other video item view holders, which get
   * download, media downloader and comments collaborators.
   */
  @Override
  public void inject(GalleryVideoItemViewHolder galleryVideoItemViewHolder) {}

  @Override
  public void inject(GalleryVideoRecyclerAdapter galleryVideoRecyclerAdapter) {
    injectGalleryVideoRecyclerAdapter(galleryVideoRecyclerAdapter);
  }

  @Override
  public void inject(DownloadRecyclerAdapter downloadRecyclerAdapter) {
    injectDownloadRecyclerAdapter(downloadRecyclerAdapter);
  }

  @Override
  public void inject(MyVideosRecyclerAdapter myVideosRecyclerAdapter) {
    injectMyVideosRecyclerAdapter(myVideosRecyclerAdapter);
  }

  @Override
  public void inject(OfflineRecyclerAdapter offlineRecyclerAdapter) {
    injectOfflineRecyclerAdapter(offlineRecyclerAdapter);
  }

  @Override
  public void inject(SignedOutRecyclerAdapter signedOutRecyclerAdapter) {
    injectSignedOutRecyclerAdapter(signedOutRecyclerAdapter);
  }

  @Override
  public void inject(Video2RecyclerAdapter video2RecyclerAdapter) {
    injectVideo2RecyclerAdapter(video2RecyclerAdapter);
  }

  @Override
  public void inject(SubChannelRecyclerAdapter subChannelRecyclerAdapter) {
    injectSubChannelRecyclerAdapter(subChannelRecyclerAdapter);
  }

  @Override
  public void inject(SearchVideoRecyclerAdapter searchVideoRecyclerAdapter) {
    injectSearchVideoRecyclerAdapter(searchVideoRecyclerAdapter);
  }

  @Override
  public void inject(SearchCreatorRecyclerAdapter searchCreatorRecyclerAdapter) {
    injectSearchCreatorRecyclerAdapter(searchCreatorRecyclerAdapter);
  }

  @Override
  public void inject(CreatorRecyclerAdapter creatorRecyclerAdapter) {
    injectCreatorRecyclerAdapter(creatorRecyclerAdapter);
  }

  @Override
  public void inject(IncompatibleFragment.IncompatibleRecyclerAdapter incompatibleRecyclerAdapter) {
    injectIncompatibleRecyclerAdapter(incompatibleRecyclerAdapter);
  }

  @Override
  public void inject(TagHistoryRecyclerAdapter tagHistoryRecyclerAdapter) {
    injectTagHistoryRecyclerAdapter(tagHistoryRecyclerAdapter);
  }

  @Override
  public void inject(CommentRecyclerAdapter commentRecyclerAdapter) {
    injectCommentRecyclerAdapter(commentRecyclerAdapter);
  }

  @Override
  public void inject(FollowingRecyclerAdapter followingRecyclerAdapter) {
    injectFollowingRecyclerAdapter(followingRecyclerAdapter);
  }

  @Override
  public void inject(DownloadVideoItemViewHolder downloadVideoItemViewHolder) {
    injectDownloadVideoItemViewHolder(downloadVideoItemViewHolder);
  }

  @Override
  public void inject(VideoItemViewHolder videoItemViewHolder) {
    injectVideoItemViewHolder(videoItemViewHolder);
  }

  @Override
  public void inject(PendingVideoItemViewHolder pendingVideoItemViewHolder) {
    injectPendingVideoItemViewHolder(pendingVideoItemViewHolder);
  }

  @Override
  public void inject(SubchannelItemViewHolder subchannelItemViewHolder) {
    injectSubchannelItemViewHolder(subchannelItemViewHolder);
  }

  @Override
  public void inject(SubSubchannelItemViewHolder subSubchannelItemViewHolder) {
    injectSubSubchannelItemViewHolder(subSubchannelItemViewHolder);
  }

  @Override
  public void inject(CommentItemViewHolder commentItemViewHolder) {
    injectCommentItemViewHolder(commentItemViewHolder);
  }

  @Override
  public void inject(VideoPlayView videoPlayView) {
    injectVideoPlayView(videoPlayView);
  }

  @Override
  public void inject(CommentDialog commentDialog) {
    injectCommentDialog(commentDialog);
  }

  /**
   * Fills fields on the instance that is passed in. It neither reads nor replaces this component's
   * own download repository provider.
   */
  @Override
  public void inject(DownloadRepository2 downloadRepository2) {
    injectDownloadRepository2(downloadRepository2);
  }

  /**
   * Empty: RateAppReminder receives nothing from this component.
   */
  @Override
  public void inject(RateAppReminder rateAppReminder) {}

  @Override
  public void inject(SyncSignInState syncSignInState) {
    injectSyncSignInState(syncSignInState);
  }

  @Override
  public void inject(VRAppPkgMonitor vrAppPkgMonitor) {
    injectVRAppPkgMonitor(vrAppPkgMonitor);
  }

  @Override
  public void inject(AutoPlayHelper2 autoPlayHelper2) {
    injectAutoPlayHelper2(autoPlayHelper2);
  }

  @Override
  public void inject(BaseSupportDialogFragment fragment) {
    injectBaseSupportDialogFragment(fragment);
  }

  @Override
  public void inject(GetVideoDetailsGraphQL getVideoDetailsGraphQL) {
    injectGetVideoDetailsGraphQL(getVideoDetailsGraphQL);
  }

  @Override
  public void inject(GetMediaDetailsGraphQL getMediaDetailsGraphQL) {
    injectGetMediaDetailsGraphQL(getMediaDetailsGraphQL);
  }

  @Override
  public void inject(VideoRightsChecker videoRightsChecker) {
    injectVideoRightsChecker(videoRightsChecker);
  }

  @Override
  public void inject(VideoGatekeeper videoGatekeeper) {
    injectVideoGatekeeper(videoGatekeeper);
  }

  @Override
  public void inject(AnalyticsUtil analyticsUtil) {
    injectAnalyticsUtil(analyticsUtil);
  }

  @Override
  public void inject(SearchUtil searchUtil) {
    injectSearchUtil(searchUtil);
  }

  /**
   * Empty, even though this component's SideloadedRepository binding is built from context and bus
   * through its factory.
   */
  @Override
  public void inject(SideloadedRepository sideloadedRepository) {}

  @Override
  public void inject(NetworkMonitor networkMonitor) {
    injectNetworkMonitor(networkMonitor);
  }

  @Override
  public void inject(UpdateManager updateManager) {
    injectUpdateManager(updateManager);
  }

  @Override
  public void inject(TabsPagerAdapter tabsPagerAdapter) {
    injectTabsPagerAdapter(tabsPagerAdapter);
  }

  @Override
  public void inject(SubchannelPopupMenu subchannelPopupMenu) {
    injectSubchannelPopupMenu(subchannelPopupMenu);
  }

  /**
   * Empty: nothing is read for MediaDownloader instances passed here.
   */
  @Override
  public void inject(MediaDownloader mediaDownloader) {}

  /**
   * Empty: PrivacyActivity gets no fields, not even the shared activity ones.
   */
  @Override
  public void inject(PrivacyActivity privacyActivity) {}

  @Override
  public void inject(RecommendForYouFragment recommendForYouFragment) {
    injectRecommendForYouFragment(recommendForYouFragment);
  }

  @Override
  public void inject(ForYouFragment forYouFragment) {
    injectForYouFragment(forYouFragment);
  }

  @Override
  public void inject(ForYouRootFragment forYouRootFragment) {
    injectForYouRootFragment(forYouRootFragment);
  }

  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignInFragment(signInFragment);
  }

  @Override
  public void inject(MyProfileFragment myProfileFragment) {
    injectMyProfileFragment(myProfileFragment);
  }

  @Override
  public void inject(CategoryActivity categoryActivity) {
    injectCategoryActivity(categoryActivity);
  }

  @Override
  public void inject(CategoryDetailsActivity categoryDetailsActivity) {
    injectCategoryDetailsActivity(categoryDetailsActivity);
  }

  @Override
  public void inject(TopChannelsActivity topChannelsActivity) {
    injectTopChannelsActivity(topChannelsActivity);
  }

  @Override
  public void inject(MyProfileAdapter myProfileAdapter) {
    injectMyProfileAdapter(myProfileAdapter);
  }

  @Override
  public void inject(WatchLaterFragment watchLaterFragment) {
    injectWatchLaterFragment(watchLaterFragment);
  }

  @Override
  public void inject(WatchLaterRepository watchLaterRepo) {
    injectWatchLaterRepository(watchLaterRepo);
  }

  @Override
  public void inject(FollowingViewHolder followingViewHolder) {
    injectFollowingViewHolder(followingViewHolder);
  }

  @Override
  public void inject(FollowingCreatorsProfileData followingProfileData) {
    injectFollowingCreatorsProfileData(followingProfileData);
  }

  @Override
  public void inject(TopCreatorsInitialData topCreatorsInitialData) {
    injectTopCreatorsInitialData(topCreatorsInitialData);
  }

  @Override
  public void inject(FollowingCategoriesProfileData followingCategoriesProfileData) {
    injectFollowingCategoriesProfileData(followingCategoriesProfileData);
  }

  @Override
  public void inject(FollowersProfileData followersProfileData) {
    injectFollowersProfileData(followersProfileData);
  }

  @Override
  public void inject(RecommendCategoriesInitialData recommendCategoriesInitialData) {
    injectRecommendCategoriesInitialData(recommendCategoriesInitialData);
  }

  @Override
  public void inject(UserProfileViewHolder userProfileViewHolder) {
    injectUserProfileViewHolder(userProfileViewHolder);
  }

  @Override
  public void inject(UserProfileView userProfileView) {
    injectUserProfileView(userProfileView);
  }

  @Override
  public void inject(UpdatedPolicyActivity updatedPolicyActivity) {
    injectUpdatedPolicyActivity(updatedPolicyActivity);
  }

  @Override
  public void inject(PurchasedRepository purchasedRepository) {
    injectPurchasedRepository(purchasedRepository);
  }

  @Override
  public void inject(PurchasedFragment purchasedFragment) {
    injectPurchasedFragment(purchasedFragment);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(UploadsRepository uploadsRepository) {
    injectUploadsRepository(uploadsRepository);
  }

  /**
   * Empty: the database object passed here receives nothing.
   */
  @Override
  public void inject(Video360DB video360db) {}

  @Override
  public void inject(SideloadedFragment sideloadedFragment) {
    injectSideloadedFragment(sideloadedFragment);
  }

  @Override
  public void inject(GalleryImagesFragment galleryImagesFragment) {
    injectGalleryImagesFragment(galleryImagesFragment);
  }

  @Override
  public void inject(MyUploadsFragment myUploadsFragment) {
    injectMyUploadsFragment(myUploadsFragment);
  }

  @Override
  public void inject(MyDownloadsFragment myDownloadsFragment) {
    injectMyDownloadsFragment(myDownloadsFragment);
  }

  @Override
  public void inject(MainUnityActivity mainUnityActivity) {
    injectMainUnityActivity(mainUnityActivity);
  }

  @Override
  public void inject(MyWatchLaterFragment myWatchLaterFragment) {
    injectMyWatchLaterFragment(myWatchLaterFragment);
  }

  /**
   * Sets only the header config. Unlike most activities here, it gets no bus or update manager
   * through BaseActionBarActivity's injector.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    AboutActivity_MembersInjector.injectConfig(instance, provideVideo360HeaderConfigProvider.get());
    return instance;
  }

  /**
   * Shared activity fields (bus and update manager) are filled through BaseActionBarActivity's
   * injector first, then the activity's own v2 REST service and service video repository. Most
   * activity helpers below open with the same two shared lines.
   */
  private FlagVideoActivity injectFlagVideoActivity(FlagVideoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    FlagVideoActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    FlagVideoActivity_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills ten fields of its own after the two shared ones. Every read returns the one cached
   * object, so this activity and the channel repository factory receive the same Picasso, v2 REST
   * service and service video repository providers' instances.
   */
  private HomeActivityOriginal injectHomeActivityOriginal(HomeActivityOriginal instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    HomeActivityOriginal_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    HomeActivityOriginal_MembersInjector.injectMServiceChannelRepo(
        instance, provideServiceChannelRepositoryProvider.get());
    HomeActivityOriginal_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    HomeActivityOriginal_MembersInjector.injectSearchUtil(
        instance, provideSearchUtilProvider.get());
    HomeActivityOriginal_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    HomeActivityOriginal_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    HomeActivityOriginal_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    HomeActivityOriginal_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    HomeActivityOriginal_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    HomeActivityOriginal_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the two shared activity fields. The same holds for SignInActivity, MapActivity,
   * MapInfoActivity, VideoPlayerActivity, TagHistoryActivity, LocationTosActivity and
   * UpdatedPolicyActivity.
   */
  private ImagePlayerActivity injectImagePlayerActivity(ImagePlayerActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * Besides the shared fields, receives four collaborators. The media downloader here is the same
   * object that DownloadRepository2 instances get through inject(DownloadRepository2).
   */
  private IntentHandlerActivity injectIntentHandlerActivity(IntentHandlerActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    IntentHandlerActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    IntentHandlerActivity_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    IntentHandlerActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    IntentHandlerActivity_MembersInjector.injectMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    return instance;
  }

  /**
   * Uses SettingsActivity's own injector for the bus and update manager, instead of
   * BaseActionBarActivity's, and adds the header config.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectMConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    SettingsActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    SettingsActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  private SignInActivity injectSignInActivity(SignInActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * Reads the permission object before the bus. Because the permission factory takes the bus
   * provider, the bus may already exist by the time the second read runs; either way both reads
   * share the one cached Bus.
   */
  private SplashAndEulaActivity injectSplashAndEulaActivity(SplashAndEulaActivity instance) {
    SplashAndEulaActivity_MembersInjector.injectMPermission(
        instance, providePermissionProvider.get());
    SplashAndEulaActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the header config, through HelpActivity's own injector.
   */
  private HelpActivity injectHelpActivity(HelpActivity instance) {
    HelpActivity_MembersInjector.injectConfig(instance, provideVideo360HeaderConfigProvider.get());
    return instance;
  }

  /**
   * The bus is passed twice, once through BaseActionBarActivity's injector and once through
   * SignInVrActivity's own. Both calls receive the same cached Bus, so the two fields refer to one
   * object.
   */
  private SignInVrActivity injectSignInVrActivity(SignInVrActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    SignInVrActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    SignInVrActivity_MembersInjector.injectMChannelRepo(
        instance, provideChannelRepositoryProvider.get());
    SignInVrActivity_MembersInjector.injectMHeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    return instance;
  }

  /**
   * Shared fields plus the v2 REST service.
   */
  private InitialActivity injectInitialActivity(InitialActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    InitialActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  private MapActivity injectMapActivity(MapActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  private MapInfoActivity injectMapInfoActivity(MapInfoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * After the shared fields, receives Picasso, the v2 REST service, and the download and watch
   * later repositories.
   */
  private VideoPlayerTagActivity injectVideoPlayerTagActivity(VideoPlayerTagActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    VideoPlayerTagActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    VideoPlayerTagActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    VideoPlayerTagActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoPlayerTagActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    return instance;
  }

  /**
   * Five own fields, including the my-profile repository, whose factory takes only UtilModule.
   */
  private CreatorActivity injectCreatorActivity(CreatorActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    CreatorActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    CreatorActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    CreatorActivity_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    CreatorActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    CreatorActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Receives SearchUtil and also the repositories that SearchUtil gets through inject(SearchUtil).
   * All are singletons, so this activity and SearchUtil work on the same service channel and
   * channel repositories.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    SearchActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    SearchActivity_MembersInjector.injectSearchUtil(instance, provideSearchUtilProvider.get());
    SearchActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    SearchActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    SearchActivity_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    SearchActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    SearchActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    return instance;
  }

  /**
   * No shared activity fields. The v2 REST service and the bus come through this activity's own
   * injector.
   */
  private NotificationSettingActivity injectNotificationSettingActivity(
      NotificationSettingActivity instance) {
    NotificationSettingActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    NotificationSettingActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Picasso and both channel repositories follow the shared fields. EditVideoInfoActivity reuses
   * this same injector below.
   */
  private EditUploadInfoActivity injectEditUploadInfoActivity(EditUploadInfoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    EditUploadInfoActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Shared fields plus the channel, download and watch later repositories.
   */
  private PlaylistActivity injectPlaylistActivity(PlaylistActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    PlaylistActivity_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    PlaylistActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    PlaylistActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    return instance;
  }

  /**
   * Skips BaseActionBarActivity's injector and receives only the service channel repository and
   * the bus.
   */
  private CategoryChooserActivity injectCategoryChooserActivity(CategoryChooserActivity instance) {
    CategoryChooserActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    CategoryChooserActivity_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private TagHistoryActivity injectTagHistoryActivity(TagHistoryActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  private LocationTosActivity injectLocationTosActivity(LocationTosActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * Its rest service is the comments service, not the v2 service that FlagVideoActivity receives.
   */
  private FlagCommentActivity injectFlagCommentActivity(FlagCommentActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    FlagCommentActivity_MembersInjector.injectRestService(
        instance, provideCommentsRestServiceProvider.get());
    return instance;
  }

  /**
   * Shared fields, the v2 REST service and the my-profile repository.
   */
  private MyProfileFollowingActivity injectMyProfileFollowingActivity(
      MyProfileFollowingActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    MyProfileFollowingActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    MyProfileFollowingActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Seven own fields. This and MyProfileAdapter are among the few targets that also receive both
   * the purchased and the sideloaded repositories.
   */
  private MyVideosActivity injectMyVideosActivity(MyVideosActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    MyVideosActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    MyVideosActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    MyVideosActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    MyVideosActivity_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    MyVideosActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    MyVideosActivity_MembersInjector.injectPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    MyVideosActivity_MembersInjector.injectSideloadedRepository(
        instance, provideSideloadedRepositoryProvider.get());
    return instance;
  }

  /**
   * Four own fields after the shared ones, among them the user profile proxy, which comes from a
   * factory given only UtilModule.
   */
  private EditMyProfileActivity injectEditMyProfileActivity(EditMyProfileActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    EditMyProfileActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    EditMyProfileActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    EditMyProfileActivity_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    EditMyProfileActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Only Picasso beyond the shared activity fields, as for ImageViewerActivity next.
   */
  private DefaultBgImagesActivity injectDefaultBgImagesActivity(DefaultBgImagesActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    DefaultBgImagesActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    ImageViewerActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Runs EditUploadInfoActivity's injector on this instance for Picasso and the two channel
   * repositories, then adds the v2 REST service through its own. The shared activity fields still
   * come first.
   */
  private EditVideoInfoActivity injectEditVideoInfoActivity(EditVideoInfoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    EditUploadInfoActivity_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    EditUploadInfoActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    EditVideoInfoActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  /**
   * The bus is set through BaseActionBarActivity's injector and again through
   * PremiumContentActivity's. Both get the same cached Bus.
   */
  private PremiumContentActivity injectPremiumContentActivity(PremiumContentActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    PremiumContentActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    PremiumContentActivity_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    PremiumContentActivity_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    PremiumContentActivity_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    PremiumContentActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    PremiumContentActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Shared fields plus the service channel repository.
   */
  private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    CategoryActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Five own fields, covering the download, my-profile, watch later and service channel
   * repositories and the v2 REST service.
   */
  private CategoryDetailsActivity injectCategoryDetailsActivity(CategoryDetailsActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    CategoryDetailsActivity_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    CategoryDetailsActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    CategoryDetailsActivity_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    CategoryDetailsActivity_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    CategoryDetailsActivity_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Shared fields plus the my-profile repository.
   */
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    ProfileActivity_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Shared fields plus Picasso.
   */
  private ImagePreviewActivity injectImagePreviewActivity(ImagePreviewActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    ImagePreviewActivity_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Its rest service field receives the v2 service, not the older Video360RestService.
   */
  private TopChannelsActivity injectTopChannelsActivity(TopChannelsActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    TopChannelsActivity_MembersInjector.injectMRestService(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  private UpdatedPolicyActivity injectUpdatedPolicyActivity(UpdatedPolicyActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * Bus and update manager come through AboutFragment's own injector. There is no
   * BaseSupportFragment step.
   */
  private AboutFragment injectAboutFragment(AboutFragment instance) {
    AboutFragment_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    AboutFragment_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * BaseSupportFragment's bus first, then Picasso and the channel repository. Reading the channel
   * repository may build much of the graph on a fresh component.
   */
  private ARAppsFragment injectARAppsFragment(ARAppsFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    ARAppsFragment_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    ARAppsFragment_MembersInjector.injectMChannelRepo(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus, v2 REST service and service channel repository.
   */
  private InitialFragment injectInitialFragment(InitialFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    InitialFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    InitialFragment_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * The only field filled is the bus.
   */
  private PermissionDialogBase injectPermissionDialogBase(PermissionDialogBase instance) {
    PermissionDialogBase_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Uses PermissionDialogBase's injector, so this dialog ends up with the same single bus field as
   * its base.
   */
  private PermissionDialog injectPermissionDialog(PermissionDialog instance) {
    PermissionDialogBase_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The bus plus the four BaseChannelFragmentR fields form the common set for channel-style
   * fragments. The same five lines open the helpers for VideoTagFragmentR, DownloadFragment,
   * GalleryVideosFragment, IncompatibleFragment, MyVideosFragmentR, NoConnectionFragment,
   * FollowingFragmentR, SearchFragmentR, CreatorFragmentR, VideoPlaylistFragment, ForYouFragment,
   * WatchLaterFragment and PurchasedFragment.
   */
  private ChannelFragmentR injectChannelFragmentR(ChannelFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Adds SearchUtil and the download repository after the common set.
   */
  private VideoTagFragmentR injectVideoTagFragmentR(VideoTagFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoTagFragmentR_MembersInjector.injectSearchUtil(
        instance, provideSearchUtilProvider.get());
    VideoTagFragmentR_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  /**
   * Gets only the bus through BaseSupportDialogFragment's injector. The same holds for
   * GenericDialogFragment, CommentCheckDialog, OneButtonDialog, AccountDeactivatedDialog and
   * BaseSupportDialogFragment itself.
   */
  private CheckboxDialog injectCheckboxDialog(CheckboxDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The channel repository is set twice, once through BaseChannelFragmentR's injector and once
   * through DownloadFragment's. Both receive the same cached instance.
   */
  private DownloadFragment injectDownloadFragment(DownloadFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    DownloadFragment_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    DownloadFragment_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the common channel-fragment set.
   */
  private GalleryVideosFragment injectGalleryVideosFragment(GalleryVideosFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  private GenericDialogFragment injectGenericDialogFragment(GenericDialogFragment instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the common channel-fragment set. Its inner IncompatibleRecyclerAdapter is filled
   * separately, through Video2RecyclerAdapter's injector.
   */
  private IncompatibleFragment injectIncompatibleFragment(IncompatibleFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus through the dialog base, then the v2 REST service.
   */
  private MarketingDialogFrag injectMarketingDialogFrag(MarketingDialogFrag instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MarketingDialogFrag_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  /**
   * Bus, Picasso and channel repository, with no BaseChannelFragmentR fields.
   */
  private MediaServerFragment injectMediaServerFragment(MediaServerFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MediaServerFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    MediaServerFragment_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Adds the my-profile, uploads and download repositories to the common set. The uploads
   * repository comes from a factory given context and bus.
   */
  private MyVideosFragmentR injectMyVideosFragmentR(MyVideosFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    MyVideosFragmentR_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    MyVideosFragmentR_MembersInjector.injectUploadsRepository(
        instance, provideUploadsRepositoryProvider.get());
    MyVideosFragmentR_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  /**
   * Only the common channel-fragment set.
   */
  private NoConnectionFragment injectNoConnectionFragment(NoConnectionFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * The v2 REST service is passed twice, through BaseChannelFragmentR's and FollowingFragmentR's
   * injectors. Both get the same cached service, and the service channel repository is added
   * after.
   */
  private FollowingFragmentR injectFollowingFragmentR(FollowingFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    FollowingFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    FollowingFragmentR_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Adds SearchUtil and the service channel repository to the common set.
   */
  private SearchFragmentR injectSearchFragmentR(SearchFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    SearchFragmentR_MembersInjector.injectSearchUtil(
        instance, provideSearchUtilProvider.get());
    SearchFragmentR_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the update manager; no bus and no base injector.
   */
  private UpdateDialog injectUpdateDialog(UpdateDialog instance) {
    UpdateDialog_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * The channel repository is passed again through CreatorFragmentR's own injector, receiving the
   * same object as the base field.
   */
  private CreatorFragmentR injectCreatorFragmentR(CreatorFragmentR instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    CreatorFragmentR_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus through the base, then five own fields spanning Picasso, the v2 REST service and three
   * repositories.
   */
  private VideoInfoFragment injectVideoInfoFragment(VideoInfoFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    VideoInfoFragment_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    VideoInfoFragment_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    VideoInfoFragment_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoInfoFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoInfoFragment_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * BaseVideoPlayerFragment's injector fills five fields. VideoPlayerFragment's own injector then
   * sets the service video repository and the v2 service again, and adds the download and
   * purchased repositories. The repeated fields receive identical objects because each provider
   * caches.
   */
  private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectGalleryImageRepository(
        instance, provideGalleryImageRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    VideoPlayerFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoPlayerFragment_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoPlayerFragment_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    VideoPlayerFragment_MembersInjector.injectMPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the bus and the five BaseVideoPlayerFragment fields; none of VideoPlayerFragment's own
   * fields are set.
   */
  private VideoPlayerRetailModeFrag injectVideoPlayerRetailModeFrag(
      VideoPlayerRetailModeFrag instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectGalleryImageRepository(
        instance, provideGalleryImageRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    BaseVideoPlayerFragment_MembersInjector.injectMWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus, then the service video repository and the comments service.
   */
  private ConfirmDeleteCommentDialog injectConfirmDeleteCommentDialog(
      ConfirmDeleteCommentDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    ConfirmDeleteCommentDialog_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    ConfirmDeleteCommentDialog_MembersInjector.injectCommentsRestService(
        instance, provideCommentsRestServiceProvider.get());
    return instance;
  }

  private CommentCheckDialog injectCommentCheckDialog(CommentCheckDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  private OneButtonDialog injectOneButtonDialog(OneButtonDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * No BaseSupportFragment step. Its own injector sets eight fields, the bus among them.
   */
  private VideoDescriptionFragment injectVideoDescriptionFragment(
      VideoDescriptionFragment instance) {
    VideoDescriptionFragment_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    VideoDescriptionFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
    VideoDescriptionFragment_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    VideoDescriptionFragment_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    VideoDescriptionFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoDescriptionFragment_MembersInjector.injectMDownloadRepository(
        instance, provideDownloadRepository2Provider.get());
    VideoDescriptionFragment_MembersInjector.injectMPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    VideoDescriptionFragment_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Four fields through its own injector: Picasso, bus, comments service and service video
   * repository.
   */
  private VideoCommentsFragment injectVideoCommentsFragment(VideoCommentsFragment instance) {
    VideoCommentsFragment_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    VideoCommentsFragment_MembersInjector.injectMBus(instance, provideBusProvider.get());
    VideoCommentsFragment_MembersInjector.injectMCommentRestService(
        instance, provideCommentsRestServiceProvider.get());
    VideoCommentsFragment_MembersInjector.injectMVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Channel and service video repositories are each set twice, through the base and through
   * VideoPlaylistFragment's injector, with the same objects. The own injector also adds Picasso
   * and the service channel repository.
   */
  private VideoPlaylistFragment injectVideoPlaylistFragment(VideoPlaylistFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoPlaylistFragment_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    VideoPlaylistFragment_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    VideoPlaylistFragment_MembersInjector.injectMServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    VideoPlaylistFragment_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the bus through BaseSupportFragment's injector.
   */
  private MapFragment injectMapFragment(MapFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  private AccountDeactivatedDialog injectAccountDeactivatedDialog(
      AccountDeactivatedDialog instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only Picasso; no bus.
   */
  private MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Service video repository, database and bus. A first call may create the database through its
   * context-only factory.
   */
  private DownloadService injectDownloadService(DownloadService instance) {
    DownloadService_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    DownloadService_MembersInjector.injectMVideo360DB(instance, provideVideo360DBProvider.get());
    DownloadService_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Video2RecyclerAdapter's injector fills four fields. The same four lines make up the helpers
   * for DownloadRecyclerAdapter, MyVideosRecyclerAdapter, OfflineRecyclerAdapter,
   * SignedOutRecyclerAdapter, Video2RecyclerAdapter, SubChannelRecyclerAdapter,
   * SearchVideoRecyclerAdapter, SearchCreatorRecyclerAdapter, CreatorRecyclerAdapter,
   * IncompatibleRecyclerAdapter and FollowingRecyclerAdapter.
   */
  private GalleryVideoRecyclerAdapter injectGalleryVideoRecyclerAdapter(
      GalleryVideoRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * The four common adapter fields, plus the download repository.
   */
  private DownloadRecyclerAdapter injectDownloadRecyclerAdapter(
      DownloadRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    DownloadRecyclerAdapter_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  private MyVideosRecyclerAdapter injectMyVideosRecyclerAdapter(
      MyVideosRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private OfflineRecyclerAdapter injectOfflineRecyclerAdapter(OfflineRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private SignedOutRecyclerAdapter injectSignedOutRecyclerAdapter(
      SignedOutRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private Video2RecyclerAdapter injectVideo2RecyclerAdapter(Video2RecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private SubChannelRecyclerAdapter injectSubChannelRecyclerAdapter(
      SubChannelRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private SearchVideoRecyclerAdapter injectSearchVideoRecyclerAdapter(
      SearchVideoRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private SearchCreatorRecyclerAdapter injectSearchCreatorRecyclerAdapter(
      SearchCreatorRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private CreatorRecyclerAdapter injectCreatorRecyclerAdapter(CreatorRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  private IncompatibleFragment.IncompatibleRecyclerAdapter injectIncompatibleRecyclerAdapter(
      IncompatibleFragment.IncompatibleRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Only the bus, through this adapter's own injector.
   */
  private TagHistoryRecyclerAdapter injectTagHistoryRecyclerAdapter(
      TagHistoryRecyclerAdapter instance) {
    TagHistoryRecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Picasso, bus and comments service, through this adapter's own injector rather than
   * Video2RecyclerAdapter's.
   */
  private CommentRecyclerAdapter injectCommentRecyclerAdapter(CommentRecyclerAdapter instance) {
    CommentRecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    CommentRecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    CommentRecyclerAdapter_MembersInjector.injectCommentsRestService(
        instance, provideCommentsRestServiceProvider.get());
    return instance;
  }

  /**
   * After the four common adapter fields, its own injector sets Picasso and the bus again and adds
   * the user profile proxy. The repeated fields get the same cached objects.
   */
  private FollowingRecyclerAdapter injectFollowingRecyclerAdapter(
      FollowingRecyclerAdapter instance) {
    Video2RecyclerAdapter_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video2RecyclerAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    FollowingRecyclerAdapter_MembersInjector.injectMPicasso(
        instance, providePicassoProvider.get());
    FollowingRecyclerAdapter_MembersInjector.injectMEventBus(
        instance, provideBusProvider.get());
    FollowingRecyclerAdapter_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    return instance;
  }

  /**
   * Uses VideoItemViewHolder's injector for the download repository, media downloader and comments
   * service. VideoItemViewHolder and PendingVideoItemViewHolder get the same three.
   */
  private DownloadVideoItemViewHolder injectDownloadVideoItemViewHolder(
      DownloadVideoItemViewHolder instance) {
    VideoItemViewHolder_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoItemViewHolder_MembersInjector.injectMMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    VideoItemViewHolder_MembersInjector.injectMCommentRestService(
        instance, provideCommentsRestServiceProvider.get());
    return instance;
  }

  private VideoItemViewHolder injectVideoItemViewHolder(VideoItemViewHolder instance) {
    VideoItemViewHolder_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoItemViewHolder_MembersInjector.injectMMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    VideoItemViewHolder_MembersInjector.injectMCommentRestService(
        instance, provideCommentsRestServiceProvider.get());
    return instance;
  }

  /**
   * The three video item fields, plus the v2 REST service through its own injector.
   */
  private PendingVideoItemViewHolder injectPendingVideoItemViewHolder(
      PendingVideoItemViewHolder instance) {
    VideoItemViewHolder_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoItemViewHolder_MembersInjector.injectMMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    VideoItemViewHolder_MembersInjector.injectMCommentRestService(
        instance, provideCommentsRestServiceProvider.get());
    PendingVideoItemViewHolder_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  /**
   * Channel repository, v2 REST service and service video repository. SubSubchannelItemViewHolder
   * receives the same three through its own injector.
   */
  private SubchannelItemViewHolder injectSubchannelItemViewHolder(
      SubchannelItemViewHolder instance) {
    SubchannelItemViewHolder_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    SubchannelItemViewHolder_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    SubchannelItemViewHolder_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  private SubSubchannelItemViewHolder injectSubSubchannelItemViewHolder(
      SubSubchannelItemViewHolder instance) {
    SubSubchannelItemViewHolder_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    SubSubchannelItemViewHolder_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    SubSubchannelItemViewHolder_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * The only view holder here that receives the Context directly, alongside the v2 and comments
   * services and Picasso.
   */
  private CommentItemViewHolder injectCommentItemViewHolder(CommentItemViewHolder instance) {
    CommentItemViewHolder_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    CommentItemViewHolder_MembersInjector.injectMPicasso(
        instance, providePicassoProvider.get());
    CommentItemViewHolder_MembersInjector.injectMRestService(
        instance, provideCommentsRestServiceProvider.get());
    CommentItemViewHolder_MembersInjector.injectMContext(
        instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Only reader of the sensor provider. It also gets the bus.
   */
  private VideoPlayView injectVideoPlayView(VideoPlayView instance) {
    VideoPlayView_MembersInjector.injectSensor360v3(
        instance, provideSensor360v3Provider.get());
    VideoPlayView_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Comments service and Picasso.
   */
  private CommentDialog injectCommentDialog(CommentDialog instance) {
    CommentDialog_MembersInjector.injectMCommentRestService(
        instance, provideCommentsRestServiceProvider.get());
    CommentDialog_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Sets the database and media downloader on the instance passed in, from the same providers the
   * application object reads.
   */
  private DownloadRepository2 injectDownloadRepository2(DownloadRepository2 instance) {
    DownloadRepository2_MembersInjector.injectMVideo360DB(instance, provideVideo360DBProvider.get());
    DownloadRepository2_MembersInjector.injectMMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    return instance;
  }

  /**
   * Only the header config, the same instance the request interceptor was built from.
   */
  private SyncSignInState injectSyncSignInState(SyncSignInState instance) {
    SyncSignInState_MembersInjector.injectMHeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    return instance;
  }

  /**
   * Download repository and bus.
   */
  private VRAppPkgMonitor injectVRAppPkgMonitor(VRAppPkgMonitor instance) {
    VRAppPkgMonitor_MembersInjector.injectMDownloadRepo(
        instance, provideDownloadRepository2Provider.get());
    VRAppPkgMonitor_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Picasso and channel repository.
   */
  private AutoPlayHelper2 injectAutoPlayHelper2(AutoPlayHelper2 instance) {
    AutoPlayHelper2_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
    AutoPlayHelper2_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  private BaseSupportDialogFragment injectBaseSupportDialogFragment(
      BaseSupportDialogFragment instance) {
    BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the bus.
   */
  private GetVideoDetailsGraphQL injectGetVideoDetailsGraphQL(GetVideoDetailsGraphQL instance) {
    GetVideoDetailsGraphQL_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Bus and service channel repository.
   */
  private GetMediaDetailsGraphQL injectGetMediaDetailsGraphQL(GetMediaDetailsGraphQL instance) {
    GetMediaDetailsGraphQL_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    GetMediaDetailsGraphQL_MembersInjector.injectMServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus, the v2 service as its rest service, and the service video and download repositories.
   */
  private VideoRightsChecker injectVideoRightsChecker(VideoRightsChecker instance) {
    VideoRightsChecker_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    VideoRightsChecker_MembersInjector.injectMRestService(
        instance, provideVideo360RestV2ServiceProvider.get());
    VideoRightsChecker_MembersInjector.injectMServiceVideoRepo(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoRightsChecker_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  /**
   * Five collaborators, including the permission object. A first call may therefore create the bus
   * through the permission factory.
   */
  private VideoGatekeeper injectVideoGatekeeper(VideoGatekeeper instance) {
    VideoGatekeeper_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    VideoGatekeeper_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    VideoGatekeeper_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    VideoGatekeeper_MembersInjector.injectMBus(instance, provideBusProvider.get());
    VideoGatekeeper_MembersInjector.injectMPermission(instance, providePermissionProvider.get());
    return instance;
  }

  /**
   * One of the two readers of the older REST service. It also receives the v2 service, header
   * config and service video repository.
   */
  private AnalyticsUtil injectAnalyticsUtil(AnalyticsUtil instance) {
    AnalyticsUtil_MembersInjector.injectVideo360RestService(
        instance, provideVideo360RestServiceProvider.get());
    AnalyticsUtil_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    AnalyticsUtil_MembersInjector.injectMVideo360HeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    AnalyticsUtil_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills five collaborators on the SearchUtil passed in. The component's own SearchUtil factory
   * gets only UtilModule, so these fields reach the shared SearchUtil from this component only
   * when that instance is passed here.
   */
  private SearchUtil injectSearchUtil(SearchUtil instance) {
    SearchUtil_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    SearchUtil_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    SearchUtil_MembersInjector.injectMBus(instance, provideBusProvider.get());
    SearchUtil_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    SearchUtil_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Six fields, including the OkHttpClient itself and both REST service versions. They are the
   * same client and services that Retrofit and Picasso use.
   */
  private NetworkMonitor injectNetworkMonitor(NetworkMonitor instance) {
    NetworkMonitor_MembersInjector.injectMVideo360HeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    NetworkMonitor_MembersInjector.injectMVideo360RestService(
        instance, provideVideo360RestServiceProvider.get());
    NetworkMonitor_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    NetworkMonitor_MembersInjector.injectMOkHttpClient(
        instance, provideOkHttpClientProvider.get());
    NetworkMonitor_MembersInjector.injectMBus(instance, provideBusProvider.get());
    NetworkMonitor_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    return instance;
  }

  /**
   * Only the bus; the update manager's context comes from its factory.
   */
  private UpdateManager injectUpdateManager(UpdateManager instance) {
    UpdateManager_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the bus.
   */
  private TabsPagerAdapter injectTabsPagerAdapter(TabsPagerAdapter instance) {
    TabsPagerAdapter_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Bus and channel repository.
   */
  private SubchannelPopupMenu injectSubchannelPopupMenu(SubchannelPopupMenu instance) {
    SubchannelPopupMenu_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    SubchannelPopupMenu_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus through the base, then four own fields: v2 service, service channel repository, user
   * profile proxy and my-profile repository.
   */
  private RecommendForYouFragment injectRecommendForYouFragment(RecommendForYouFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    RecommendForYouFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    RecommendForYouFragment_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    RecommendForYouFragment_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    RecommendForYouFragment_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * The user profile proxy is set twice, through BaseChannelFragmentR's and ForYouFragment's
   * injectors, with the same object. The my-profile repository is added after.
   */
  private ForYouFragment injectForYouFragment(ForYouFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    ForYouFragment_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    ForYouFragment_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus plus the my-profile repository.
   */
  private ForYouRootFragment injectForYouRootFragment(ForYouRootFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    ForYouRootFragment_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus plus the v2 REST service.
   */
  private SignInFragment injectSignInFragment(SignInFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    SignInFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    return instance;
  }

  /**
   * Nine fields through its own injector, with no BaseSupportFragment step. It covers the profile,
   * download, purchased, sideloaded, uploads and watch later repositories.
   */
  private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
    MyProfileFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MyProfileFragment_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    MyProfileFragment_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    MyProfileFragment_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    MyProfileFragment_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    MyProfileFragment_MembersInjector.injectPurchaseRepository(
        instance, providePurchasedRepositoryProvider.get());
    MyProfileFragment_MembersInjector.injectSideloadedRepository(
        instance, provideSideloadedRepositoryProvider.get());
    MyProfileFragment_MembersInjector.injectUploadsRepository(
        instance, provideUploadsRepositoryProvider.get());
    MyProfileFragment_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    return instance;
  }

  /**
   * Adds the watch later and download repositories to the common channel-fragment set.
   */
  private WatchLaterFragment injectWatchLaterFragment(WatchLaterFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    WatchLaterFragment_MembersInjector.injectMWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    WatchLaterFragment_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  /**
   * Bus, v2 service and my-profile repository.
   */
  private FollowingViewHolder injectFollowingViewHolder(FollowingViewHolder instance) {
    FollowingViewHolder_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    FollowingViewHolder_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    FollowingViewHolder_MembersInjector.injectMMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    return instance;
  }

  /**
   * Supplies the five collaborators that the WatchLaterRepository factory did not receive. The
   * channel repository read here does not depend on the watch later binding, so no read loops back
   * into it.
   */
  private WatchLaterRepository injectWatchLaterRepository(WatchLaterRepository instance) {
    WatchLaterRepository_MembersInjector.injectMRestService(
        instance, provideVideo360RestV2ServiceProvider.get());
    WatchLaterRepository_MembersInjector.injectMChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    WatchLaterRepository_MembersInjector.injectMServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    WatchLaterRepository_MembersInjector.injectMBus(instance, provideBusProvider.get());
    WatchLaterRepository_MembersInjector.injectMContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * FollowingCreatorsProfileData, TopCreatorsInitialData, FollowingCategoriesProfileData,
   * FollowersProfileData and RecommendCategoriesInitialData each receive only the service channel
   * repository.
   */
  private FollowingCreatorsProfileData injectFollowingCreatorsProfileData(
      FollowingCreatorsProfileData instance) {
    FollowingCreatorsProfileData_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  private TopCreatorsInitialData injectTopCreatorsInitialData(TopCreatorsInitialData instance) {
    TopCreatorsInitialData_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  private FollowingCategoriesProfileData injectFollowingCategoriesProfileData(
      FollowingCategoriesProfileData instance) {
    FollowingCategoriesProfileData_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  private FollowersProfileData injectFollowersProfileData(FollowersProfileData instance) {
    FollowersProfileData_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  private RecommendCategoriesInitialData injectRecommendCategoriesInitialData(
      RecommendCategoriesInitialData instance) {
    RecommendCategoriesInitialData_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    return instance;
  }

  /**
   * v2 service, my-profile repository and user profile proxy.
   */
  private UserProfileViewHolder injectUserProfileViewHolder(UserProfileViewHolder instance) {
    UserProfileViewHolder_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    UserProfileViewHolder_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    UserProfileViewHolder_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    return instance;
  }

  /**
   * v2 service and Picasso.
   */
  private UserProfileView injectUserProfileView(UserProfileView instance) {
    UserProfileView_MembersInjector.injectMVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    UserProfileView_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Adds user profile proxy, service video repository, bus and context to the PurchasedRepository
   * passed in. Its factory received only UtilModule.
   */
  private PurchasedRepository injectPurchasedRepository(PurchasedRepository instance) {
    PurchasedRepository_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    PurchasedRepository_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    PurchasedRepository_MembersInjector.injectMBus(instance, provideBusProvider.get());
    PurchasedRepository_MembersInjector.injectMContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Adds the purchased and download repositories to the common channel-fragment set.
   */
  private PurchasedFragment injectPurchasedFragment(PurchasedFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    PurchasedFragment_MembersInjector.injectMPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    PurchasedFragment_MembersInjector.injectMDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    return instance;
  }

  /**
   * Its factory received context and bus. This adds the user profile proxy and the channel,
   * my-profile and service video repositories.
   */
  private UploadsRepository injectUploadsRepository(UploadsRepository instance) {
    UploadsRepository_MembersInjector.injectUserProfileDataProxy(
        instance, provideUserProfileDataProxyProvider.get());
    UploadsRepository_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    UploadsRepository_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    UploadsRepository_MembersInjector.injectServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * The bus goes through BaseSupportFragment's injector and again through MyUploadsFragment's.
   * Both get the same Bus, as do MyDownloadsFragment and MyWatchLaterFragment.
   */
  private MyUploadsFragment injectMyUploadsFragment(MyUploadsFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MyUploadsFragment_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  private MyDownloadsFragment injectMyDownloadsFragment(MyDownloadsFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MyDownloadsFragment_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Eight fields through its own injector, and the only target besides the application object to
   * receive ARCoreUtil.
   */
  private MyProfileAdapter injectMyProfileAdapter(MyProfileAdapter instance) {
    MyProfileAdapter_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MyProfileAdapter_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    MyProfileAdapter_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    MyProfileAdapter_MembersInjector.injectMyProfileRepository(
        instance, provideMyProfileRepositoryProvider.get());
    MyProfileAdapter_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    MyProfileAdapter_MembersInjector.injectPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    MyProfileAdapter_MembersInjector.injectSideloadedRepository(
        instance, provideSideloadedRepositoryProvider.get());
    MyProfileAdapter_MembersInjector.injectArCoreUtil(instance, provideARCoreUtilProvider.get());
    return instance;
  }

  private MyWatchLaterFragment injectMyWatchLaterFragment(MyWatchLaterFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    MyWatchLaterFragment_MembersInjector.injectMEventBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Bus plus the sideloaded repository, built from context and bus.
   */
  private SideloadedFragment injectSideloadedFragment(SideloadedFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    SideloadedFragment_MembersInjector.injectSideloadedRepository(
        instance, provideSideloadedRepositoryProvider.get());
    return instance;
  }

  /**
   * Bus, gallery image repository and Picasso.
   */
  private GalleryImagesFragment injectGalleryImagesFragment(GalleryImagesFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    GalleryImagesFragment_MembersInjector.injectGalleryImageRepository(
        instance, provideGalleryImageRepositoryProvider.get());
    GalleryImagesFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    return instance;
  }

  /**
   * Only the service video repository; no bus.
   */
  private MainUnityActivity injectMainUnityActivity(MainUnityActivity instance) {
    MainUnityActivity_MembersInjector.injectMServiceVideoRepository(
        instance, provideServiceVideoRepositoryProvider.get());
    return instance;
  }

  /**
   * Reads eighteen providers. The header config goes into two different fields, and the
   * interceptor instance is the one OkHttpClient was built from. On a fresh component, the channel
   * repository read near the top may already create most of the objects the later reads return.
   */
  private Video360Application injectVideo360Application(Video360Application instance) {
    Video360Application_MembersInjector.injectEventBus(instance, provideBusProvider.get());
    Video360Application_MembersInjector.injectPermission(
        instance, providePermissionProvider.get());
    Video360Application_MembersInjector.injectChannelRepository(
        instance, provideChannelRepositoryProvider.get());
    Video360Application_MembersInjector.injectDownloadRepository2(
        instance, provideDownloadRepository2Provider.get());
    Video360Application_MembersInjector.injectVideo360HeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    Video360Application_MembersInjector.injectVideo360RequestInterceptor(
        instance, provideOkHttpInterceptorProvider.get());
    Video360Application_MembersInjector.injectServiceChannelRepository(
        instance, provideServiceChannelRepositoryProvider.get());
    Video360Application_MembersInjector.injectMHttpHeaderConfig(
        instance, provideVideo360HeaderConfigProvider.get());
    Video360Application_MembersInjector.injectMUpdateManager(
        instance, provideUpdateManagerProvider.get());
    Video360Application_MembersInjector.injectApolloClient(
        instance, provideApolloClientProvider.get());
    Video360Application_MembersInjector.injectVideo360RestV2Service(
        instance, provideVideo360RestV2ServiceProvider.get());
    Video360Application_MembersInjector.injectWatchLaterRepository(
        instance, provideWatchRepositoryProvider.get());
    Video360Application_MembersInjector.injectPurchasedRepository(
        instance, providePurchasedRepositoryProvider.get());
    Video360Application_MembersInjector.injectSideloadedRepository(
        instance, provideSideloadedRepositoryProvider.get());
    Video360Application_MembersInjector.injectUploadsRepository(
        instance, provideUploadsRepositoryProvider.get());
    Video360Application_MembersInjector.injectVideo360DB(instance, provideVideo360DBProvider.get());
    Video360Application_MembersInjector.injectMediaDownloader(
        instance, provideMediaDownloaderProvider.get());
    Video360Application_MembersInjector.injectArCoreUtil(
        instance, provideARCoreUtilProvider.get());
    return instance;
  }

  /**
   * Collects the three modules before a component is made. Setters return the builder so calls can
   * be chained.
   */
  public static final class Builder {
    /**
     * Required; build() rejects a builder where this is still null.
     */
    private AppModule appModule;

    private NetworkingModule networkingModule;

    /**
     * Optional; build() fills in a default when it is null.
     */
    private UtilModule utilModule;

    /**
     * Private, so a builder is obtained only through DaggerVideo360Component.builder().
     */
    private Builder() {  }

    public Video360Component build() {
      // Throws IllegalStateException naming AppModule when appModule(...) was never called. The
      // next line does the same for NetworkingModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkingModule, NetworkingModule.class);
      // UtilModule has a no-argument default. The default is stored on the builder, so a second
      // build() from the same builder reuses that UtilModule object.
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      // Each build() returns a new component with its own DoubleCheck caches. Two components from
      // one builder share module objects but not the cached bus, repositories or clients.
      return new DaggerVideo360Component(appModule, networkingModule, utilModule);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once with a NullPointerException. Calling this again replaces the earlier
      // module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkingModule(NetworkingModule networkingModule) {
      this.networkingModule = Preconditions.checkNotNull(networkingModule);
      return this;
    }

    /**
     * Optional override of the default UtilModule; null is rejected here just as in the other
     * setters.
     */
    public Builder utilModule(UtilModule utilModule) {
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }
  }
}
