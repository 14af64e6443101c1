/*
 * Registers each provider method of Video360Module with the Dagger 1 object graph and lists the
 * classes that graph may inject. The constructor hands ModuleAdapter the injectable keys and
 * module flags, and getBindings contributes one ProvidesBinding per provider, keyed by the fully
 * qualified type name. Each binding has the same lifecycle: the Linker calls attach to look up the
 * bindings for the provider's parameters by key, getDependencies reports them for graph
 * validation, and get calls the matching module method with the resolved values. Every binding is
 * marked singleton, so the graph builds each object once and then reuses it.
 */
package com.samsung.android.video360;

import com.samsung.android.sensor360.Sensor360v2;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryImageRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.SearchUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A {@link ModuleAdapter} for {@link com.samsung.android.video360.Video360Module}.
 */
public final class Video360Module$$ModuleAdapter extends ModuleAdapter<com.samsung.android.video360.Video360Module> {
  /**
   * Members-injection keys: the prefix "members/" plus the binary class name, with $ before a
   * nested class as in IncompatibleFragment$IncompatibleRecyclerAdapter. The entries must match
   * the module's injects list. Asking the graph to inject a class that is not listed here is
   * rejected, and moving or renaming a listed class requires updating its key.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.samsung.android.video360.AboutActivity",
      "members/com.samsung.android.video360.CreateVRAccountActivity",
      "members/com.samsung.android.video360.FlagVideoActivity",
      "members/com.samsung.android.video360.HomeActivity",
      "members/com.samsung.android.video360.ImagePlayerActivity",
      "members/com.samsung.android.video360.IntentHandlerActivity",
      "members/com.samsung.android.video360.PresentationModeActivity",
      "members/com.samsung.android.video360.SettingsActivity",
      "members/com.samsung.android.video360.SignInActivity",
      "members/com.samsung.android.video360.SplashAndEulaActivity",
      "members/com.samsung.android.video360.SyncSignInState",
      "members/com.samsung.android.video360.Video360Application",
      "members/com.samsung.android.video360.VideoPlayerActivity",
      "members/com.samsung.android.video360.VRAppPkgMonitor",
      "members/com.samsung.android.video360.adapter.DownloadRecyclerAdapter",
      "members/com.samsung.android.video360.adapter.DownloadVideoItemViewHolder",
      "members/com.samsung.android.video360.adapter.MyVideosRecyclerAdapter",
      "members/com.samsung.android.video360.adapter.OfflineRecyclerAdapter",
      "members/com.samsung.android.video360.adapter.PendingVideoItemViewHolder",
      "members/com.samsung.android.video360.adapter.SignedOutRecyclerAdapter",
      "members/com.samsung.android.video360.adapter.SubchannelItemViewHolder",
      "members/com.samsung.android.video360.adapter.Video2RecyclerAdapter",
      "members/com.samsung.android.video360.fragment.AutoPlayHelper2",
      "members/com.samsung.android.video360.fragment.CancelDialogFragment",
      "members/com.samsung.android.video360.fragment.ChannelFragmentR",
      "members/com.samsung.android.video360.fragment.ConfirmDeleteVideoFrag",
      "members/com.samsung.android.video360.fragment.DeleteDialogFragment",
      "members/com.samsung.android.video360.fragment.DownloadFragment",
      "members/com.samsung.android.video360.fragment.GalleryImagesFragment",
      "members/com.samsung.android.video360.fragment.GalleryVideosFragment",
      "members/com.samsung.android.video360.fragment.GenericDialogFragment",
      "members/com.samsung.android.video360.fragment.IncompatibleFragment",
      "members/com.samsung.android.video360.fragment.IncompatibleFragment$IncompatibleRecyclerAdapter",
      "members/com.samsung.android.video360.fragment.MediaServerFragment",
      "members/com.samsung.android.video360.fragment.MyVideosFragmentR",
      "members/com.samsung.android.video360.fragment.NoConnectionFragment",
      "members/com.samsung.android.video360.fragment.PresentationModeSettingsFragment",
      "members/com.samsung.android.video360.fragment.RateAppReminder",
      "members/com.samsung.android.video360.fragment.RetryCancelUploadFrag",
      "members/com.samsung.android.video360.fragment.SearchFragmentR",
      "members/com.samsung.android.video360.fragment.VideoInfoFragment",
      "members/com.samsung.android.video360.fragment.VideoPlayerFragment",
      "members/com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag",
      "members/com.samsung.android.video360.model.DownloadRepository2",
      "members/com.samsung.android.video360.receiver.ProximitySensorReceiver",
      "members/com.samsung.android.video360.restcalls.GetVideoItem",
      "members/com.samsung.android.video360.restcalls.VideoRightsChecker",
      "members/com.samsung.android.video360.service.DownloadService",
      "members/com.samsung.android.video360.service.VideoGatekeeper",
      "members/com.samsung.android.video360.upload.EditUploadInfoActivity",
      "members/com.samsung.android.video360.upload.EditVideoInfoActivity",
      "members/com.samsung.android.video360.util.AnalyticsUtil",
      "members/com.samsung.android.video360.util.NetworkMonitor",
      "members/com.samsung.android.video360.util.SearchUtil",
      "members/com.samsung.android.video360.view.VideoPlayView",
      "members/com.samsung.android.video360.comments.CommentRecyclerAdapter",
      "members/com.samsung.android.video360.comments.CommentSectionHelper",
      "members/com.samsung.android.video360.comments.ConfirmDeleteCommentDialog",
      "members/com.samsung.android.video360.fragment.RecommendedVideosHelper",
      "members/com.samsung.android.video360.comments.FlagCommentActivity",
      "members/com.samsung.android.video360.comments.DiscardEditCommentDialog",
  };

  /**
   * Empty: the module asks for no static field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] {
  };

  /**
   * Empty: no other modules are included, so because the module is declared complete, every key an
   * attach method requests must be contributed by getBindings below.
   */
  private static final Class<?>[] INCLUDES = new Class[] {
  };

  public Video360Module$$ModuleAdapter() {
    // Arguments in order are module class, injectable keys, static injections, overrides = false
    // (these bindings may not replace others), includes, complete = true (all dependencies resolve
    // inside this module, which holds because each requested key is contributed in getBindings),
    // and library = false.
    super(com.samsung.android.video360.Video360Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * Receives the module instance the application constructed. Every adapter keeps that same
   * instance, so get runs the provider method on it and uses its Context. Contribution order does
   * not set construction order, because the Linker resolves dependencies by key. For example,
   * Retrofit is registered before OkHttpClient even though it needs it.
   */
  @Override public void getBindings(BindingsGroup map, com.samsung.android.video360.Video360Module module) {
    // Bus has no inputs. Permission and all five repositories request it, and singleton scope
    // gives them one shared bus.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.model.Permission", new ProvidePermissionProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.restapi.Video360RestService", new ProvideVideo360RestServiceProvidesAdapter(module));
    // HTTP chain by key: Video360HeaderConfig → Video360RequestInterceptor → OkHttpClient →
    // Retrofit → the three REST service interfaces. Picasso also takes the same OkHttpClient.
    map.contributeProvidesBinding("retrofit2.Retrofit", new ProvideRetrofitProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    // No attach method in this module requests Sensor360v2, so it is only reached by classes that
    // inject it directly.
    map.contributeProvidesBinding("com.samsung.android.sensor360.Sensor360v2", new ProvideSensor360v2ProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.restapi.Video360RequestInterceptor", new ProvideOkHttpInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.restapi.Video360HeaderConfig", new ProvideVideo360HeaderConfigProvidesAdapter(module));
    // ChannelRepository has the widest input set, eight keys. It can only be built after every one
    // of them resolves, which includes most other bindings here.
    map.contributeProvidesBinding("com.samsung.android.video360.model.ChannelRepository", new ProvideChannelRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.util.AnalyticsUtil", new ProvideAnalyticsUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service", new ProvideVideo360RestV2ServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.model.DownloadRepository2", new ProvideDownloadRepository2ProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.model.ServiceVideoRepository", new ProvideServiceVideoRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.model.ServiceChannelRepository", new ProvideServiceChannelRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.util.SearchUtil", new ProvideSearchUtilProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.model.GalleryImageRepository", new ProvideGalleryImageRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.samsung.android.video360.restapiv2.CommentsRestService", new ProvideCommentsRestServiceProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideCommentsRestService(Retrofit)}.
   */
  public static final class ProvideCommentsRestServiceProvidesAdapter extends ProvidesBinding<CommentsRestService> implements Provider<CommentsRestService> {
    /**
     * The module whose provider method get invokes. getBindings passes the same instance to every
     * adapter.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Stays null until the Linker calls attach, so get must not run before the graph has linked
     * this binding.
     */
    private Binding<Retrofit> retrofit;

    public ProvideCommentsRestServiceProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      // Arguments are the provided key, the singleton flag matching @Singleton, and the module
      // class and method name, which are used in the binding's description and error messages.
      super("com.samsung.android.video360.restapiv2.CommentsRestService", true, "com.samsung.android.video360.Video360Module", "provideCommentsRestService");
      this.module = module;
      // Marks this as an application binding rather than a library binding, which affects Dagger's
      // checks for bindings nothing consumes.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up Retrofit by key. The module class is passed as the requester so an unresolved key
      // is reported against this module, and this class's loader is used to load the type.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Retrofit as a provision dependency so validation checks it and the Linker links it
      // before this binding is used.
      getBindings.add(retrofit);
    }

    @Override
    public CommentsRestService get() {
      // retrofit.get() returns the single Retrofit built by ProvideRetrofitProvidesAdapter. That
      // same instance also backs Video360RestService and Video360RestV2Service.
      return module.provideCommentsRestService(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideGalleryImageRepository(Bus)}.
   */
  public static final class ProvideGalleryImageRepositoryProvidesAdapter extends ProvidesBinding<GalleryImageRepository> implements Provider<GalleryImageRepository> {
    /**
     * Same module instance as the other adapters. provideGalleryImageRepository also reads the
     * module's Context.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Bus binding resolved in attach. It points to the ProvideBusProvidesAdapter singleton.
     */
    private Binding<Bus> bus;

    public ProvideGalleryImageRepositoryProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.GalleryImageRepository", true, "com.samsung.android.video360.Video360Module", "provideGalleryImageRepository");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the Bus key. The requester class and class loader play the same roles as in the
      // other attach methods.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Bus is the only provision dependency, so validation fails here if no Bus binding exists.
      getBindings.add(bus);
    }

    @Override
    public GalleryImageRepository get() {
      // The repository receives the graph's single Bus, the same one Permission and the other
      // repositories get.
      return module.provideGalleryImageRepository(bus.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideSearchUtil()}.
   */
  public static final class ProvideSearchUtilProvidesAdapter extends ProvidesBinding<SearchUtil> implements Provider<SearchUtil> {
    /**
     * There is no binding field and no attach or getDependencies override, because
     * provideSearchUtil takes no parameters and so nothing needs linking.
     */
    private final com.samsung.android.video360.Video360Module module;

    public ProvideSearchUtilProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.util.SearchUtil", true, "com.samsung.android.video360.Video360Module", "provideSearchUtil");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SearchUtil get() {
      // Called once by the singleton wrapper, and the resulting SearchUtil is shared by every
      // injection site.
      return module.provideSearchUtil();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideServiceChannelRepository(Bus, ServiceVideoRepository, Video360RestV2Service)}.
   */
  public static final class ProvideServiceChannelRepositoryProvidesAdapter extends ProvidesBinding<ServiceChannelRepository> implements Provider<ServiceChannelRepository> {
    /**
     * Module instance whose provideServiceChannelRepository is called with three resolved inputs.
     */
    private final com.samsung.android.video360.Video360Module module;

    private Binding<Bus> bus;
    /**
     * Despite the name, this field holds the ServiceVideoRepository binding, which is passed as
     * the second argument to the provider.
     */
    private Binding<ServiceVideoRepository> videoRepository;
    /**
     * Binding for Video360RestV2Service, built from the shared Retrofit.
     */
    private Binding<Video360RestV2Service> restService;

    public ProvideServiceChannelRepositoryProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.ServiceChannelRepository", true, "com.samsung.android.video360.Video360Module", "provideServiceChannelRepository");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The three lookups below resolve by key only. Their order here does not matter for
      // correctness.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      videoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      // Requests the REST v2 service key, which in turn depends on Retrofit and OkHttpClient.
      // Linking this binding therefore pulls in the whole HTTP chain.
      restService = (Binding<Video360RestV2Service>) linker.requestBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three inputs are reported so that validation covers each one.
      getBindings.add(bus);
      getBindings.add(videoRepository);
      getBindings.add(restService);
    }

    @Override
    public ServiceChannelRepository get() {
      // Argument order must match provideServiceChannelRepository(Bus, ServiceVideoRepository,
      // Video360RestV2Service), because swapping get calls would not compile only where the types
      // differ.
      return module.provideServiceChannelRepository(bus.get(), videoRepository.get(), restService.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideServiceVideoRepository(Bus)}.
   */
  public static final class ProvideServiceVideoRepositoryProvidesAdapter extends ProvidesBinding<ServiceVideoRepository> implements Provider<ServiceVideoRepository> {
    /**
     * Module instance used to build the ServiceVideoRepository with its Context.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Bus binding, the only input of this provider.
     */
    private Binding<Bus> bus;

    public ProvideServiceVideoRepositoryProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.ServiceVideoRepository", true, "com.samsung.android.video360.Video360Module", "provideServiceVideoRepository");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves Bus. ServiceVideoRepository is then requested by three other providers:
      // ServiceChannelRepository, DownloadRepository2 and ChannelRepository.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The single dependency reported, which keeps this binding near the bottom of the dependency
      // order.
      getBindings.add(bus);
    }

    @Override
    public ServiceVideoRepository get() {
      // Built once, so the three providers that request ServiceVideoRepository all receive this
      // one instance.
      return module.provideServiceVideoRepository(bus.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideDownloadRepository2(Bus, AnalyticsUtil, ServiceVideoRepository)}.
   */
  public static final class ProvideDownloadRepository2ProvidesAdapter extends ProvidesBinding<DownloadRepository2> implements Provider<DownloadRepository2> {
    /**
     * Module instance whose provideDownloadRepository2 is called. The same key is also a
     * members-injection entry in INJECTS.
     */
    private final com.samsung.android.video360.Video360Module module;

    private Binding<Bus> bus;
    /**
     * Resolves to ProvideAnalyticsUtilProvidesAdapter, which returns AnalyticsUtil.getInstance().
     */
    private Binding<AnalyticsUtil> analyticsUtil;
    /**
     * Same ServiceVideoRepository binding that ServiceChannelRepository and ChannelRepository use.
     */
    private Binding<ServiceVideoRepository> serviceVideoRepository;

    public ProvideDownloadRepository2ProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.DownloadRepository2", true, "com.samsung.android.video360.Video360Module", "provideDownloadRepository2");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests three keys. None of them depends on DownloadRepository2, so this link step adds
      // no cycle.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      analyticsUtil = (Binding<AnalyticsUtil>) linker.requestBinding("com.samsung.android.video360.util.AnalyticsUtil", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      serviceVideoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three inputs are reported as provision dependencies.
      getBindings.add(bus);
      getBindings.add(analyticsUtil);
      getBindings.add(serviceVideoRepository);
    }

    @Override
    public DownloadRepository2 get() {
      // Arguments follow provideDownloadRepository2(Bus, AnalyticsUtil, ServiceVideoRepository).
      // ChannelRepository later receives this instance.
      return module.provideDownloadRepository2(bus.get(), analyticsUtil.get(), serviceVideoRepository.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideVideo360RestV2Service(Retrofit)}.
   */
  public static final class ProvideVideo360RestV2ServiceProvidesAdapter extends ProvidesBinding<Video360RestV2Service> implements Provider<Video360RestV2Service> {
    /**
     * Module instance whose provideVideo360RestV2Service creates the interface from Retrofit.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Retrofit binding, shared with the other two REST service adapters.
     */
    private Binding<Retrofit> retrofit;

    public ProvideVideo360RestV2ServiceProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.restapiv2.Video360RestV2Service", true, "com.samsung.android.video360.Video360Module", "provideVideo360RestV2Service");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests Retrofit, which in turn requests OkHttpClient, the interceptor and the header
      // config.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Retrofit is the only dependency.
      getBindings.add(retrofit);
    }

    @Override
    public Video360RestV2Service get() {
      // The resulting proxy is requested both by ServiceChannelRepository and, under the field
      // name serviceV2, by ChannelRepository.
      return module.provideVideo360RestV2Service(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideAnalyticsUtil()}.
   */
  public static final class ProvideAnalyticsUtilProvidesAdapter extends ProvidesBinding<AnalyticsUtil> implements Provider<AnalyticsUtil> {
    /**
     * Module instance used to call provideAnalyticsUtil. There are no inputs, so there is no
     * linking step.
     */
    private final com.samsung.android.video360.Video360Module module;

    public ProvideAnalyticsUtilProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.util.AnalyticsUtil", true, "com.samsung.android.video360.Video360Module", "provideAnalyticsUtil");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AnalyticsUtil get() {
      // Called once per graph. The value comes from AnalyticsUtil.getInstance() rather than a new
      // object.
      return module.provideAnalyticsUtil();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideChannelRepository(Bus, Picasso, Video360RestV2Service, ServiceVideoRepository, DownloadRepository2, GalleryImageRepository, ServiceChannelRepository, Permission)}.
   */
  public static final class ProvideChannelRepositoryProvidesAdapter extends ProvidesBinding<ChannelRepository> implements Provider<ChannelRepository> {
    /**
     * Module instance whose provideChannelRepository receives the Context plus eight resolved
     * inputs.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Each of the eight fields below is filled in attach and read in get, in the same order as the
     * provider's parameters.
     */
    private Binding<Bus> bus;
    private Binding<Picasso> picasso;
    /**
     * Holds the Video360RestV2Service binding, named serviceV2 here.
     */
    private Binding<Video360RestV2Service> serviceV2;
    private Binding<ServiceVideoRepository> serviceVideoRepository;
    private Binding<DownloadRepository2> downloadRepository2;
    private Binding<GalleryImageRepository> galleryImageRepository;
    /**
     * Despite the name, this field holds the ServiceChannelRepository binding, not a
     * ChannelRepository.
     */
    private Binding<ServiceChannelRepository> channelRepository;
    /**
     * Permission binding, built from the module Context and the Bus.
     */
    private Binding<Permission> permission;

    public ProvideChannelRepositoryProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.ChannelRepository", true, "com.samsung.android.video360.Video360Module", "provideChannelRepository");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Eight lookups. Because the module is complete, a missing key among them fails graph
      // validation rather than surfacing at first use.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      serviceV2 = (Binding<Video360RestV2Service>) linker.requestBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      serviceVideoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      // DownloadRepository2 itself depends on Bus, AnalyticsUtil and ServiceVideoRepository, so
      // those are linked transitively.
      downloadRepository2 = (Binding<DownloadRepository2>) linker.requestBinding("com.samsung.android.video360.model.DownloadRepository2", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      galleryImageRepository = (Binding<GalleryImageRepository>) linker.requestBinding("com.samsung.android.video360.model.GalleryImageRepository", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      channelRepository = (Binding<ServiceChannelRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceChannelRepository", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
      permission = (Binding<Permission>) linker.requestBinding("com.samsung.android.video360.model.Permission", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports all eight inputs. Leaving one out would skip its validation, and if that binding
      // were never linked, get could fail.
      getBindings.add(bus);
      getBindings.add(picasso);
      getBindings.add(serviceV2);
      getBindings.add(serviceVideoRepository);
      getBindings.add(downloadRepository2);
      getBindings.add(galleryImageRepository);
      getBindings.add(channelRepository);
      getBindings.add(permission);
    }

    @Override
    public ChannelRepository get() {
      // Argument order must match the provider signature exactly. Several parameters share no
      // type, so a swap would only compile if types coincided.
      return module.provideChannelRepository(bus.get(), picasso.get(), serviceV2.get(), serviceVideoRepository.get(), downloadRepository2.get(), galleryImageRepository.get(), channelRepository.get(), permission.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideVideo360HeaderConfig()}.
   */
  public static final class ProvideVideo360HeaderConfigProvidesAdapter extends ProvidesBinding<Video360HeaderConfig> implements Provider<Video360HeaderConfig> {
    /**
     * Module instance for provideVideo360HeaderConfig, which takes no inputs.
     */
    private final com.samsung.android.video360.Video360Module module;

    public ProvideVideo360HeaderConfigProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.restapi.Video360HeaderConfig", true, "com.samsung.android.video360.Video360Module", "provideVideo360HeaderConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Video360HeaderConfig get() {
      // Returns the header config at the start of the HTTP chain, and the interceptor binding
      // consumes it.
      return module.provideVideo360HeaderConfig();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideOkHttpInterceptor(Video360HeaderConfig)}.
   */
  public static final class ProvideOkHttpInterceptorProvidesAdapter extends ProvidesBinding<Video360RequestInterceptor> implements Provider<Video360RequestInterceptor> {
    /**
     * The provided key is Video360RequestInterceptor. The method name provideOkHttpInterceptor
     * appears only in descriptions, and lookups use the key.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Binding for the header config passed to the interceptor's constructor.
     */
    private Binding<Video360HeaderConfig> config;

    public ProvideOkHttpInterceptorProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.restapi.Video360RequestInterceptor", true, "com.samsung.android.video360.Video360Module", "provideOkHttpInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests Video360HeaderConfig by key.
      config = (Binding<Video360HeaderConfig>) linker.requestBinding("com.samsung.android.video360.restapi.Video360HeaderConfig", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the header config as the only dependency.
      getBindings.add(config);
    }

    @Override
    public Video360RequestInterceptor get() {
      // The single interceptor instance is added to the shared OkHttpClient, so it applies to
      // every request on that client.
      return module.provideOkHttpInterceptor(config.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideSensor360v2()}.
   */
  public static final class ProvideSensor360v2ProvidesAdapter extends ProvidesBinding<Sensor360v2> implements Provider<Sensor360v2> {
    /**
     * Module instance for provideSensor360v2, which has no inputs.
     */
    private final com.samsung.android.video360.Video360Module module;

    public ProvideSensor360v2ProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.sensor360.Sensor360v2", true, "com.samsung.android.video360.Video360Module", "provideSensor360v2");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Sensor360v2 get() {
      // Built once per graph and shared by every class that injects Sensor360v2.
      return module.provideSensor360v2();
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#providePicasso(OkHttpClient)}.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    /**
     * Module instance whose providePicasso wraps the shared client.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * OkHttpClient binding. This is the same key Retrofit requests, so images and REST calls share
     * one client.
     */
    private Binding<OkHttpClient> client;

    public ProvidePicassoProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.squareup.picasso.Picasso", true, "com.samsung.android.video360.Video360Module", "providePicasso");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests OkHttpClient by key.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports OkHttpClient as the only dependency.
      getBindings.add(client);
    }

    @Override
    public Picasso get() {
      // Picasso receives the singleton client, and ChannelRepository then receives this Picasso.
      return module.providePicasso(client.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideOkHttpClient(Video360RequestInterceptor)}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    /**
     * Module instance whose provideOkHttpClient builds the client with the interceptor and the
     * Context cache directory.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Interceptor binding, the only input of the client.
     */
    private Binding<Video360RequestInterceptor> interceptor;

    public ProvideOkHttpClientProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("okhttp3.OkHttpClient", true, "com.samsung.android.video360.Video360Module", "provideOkHttpClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests Video360RequestInterceptor, which links the header config transitively.
      interceptor = (Binding<Video360RequestInterceptor>) linker.requestBinding("com.samsung.android.video360.restapi.Video360RequestInterceptor", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the interceptor as the only dependency.
      getBindings.add(interceptor);
    }

    @Override
    public OkHttpClient get() {
      // Built once and handed to both Retrofit and Picasso.
      return module.provideOkHttpClient(interceptor.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideRetrofit(OkHttpClient)}.
   */
  public static final class ProvideRetrofitProvidesAdapter extends ProvidesBinding<Retrofit> implements Provider<Retrofit> {
    /**
     * Module instance whose provideRetrofit wires converters and the client.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * OkHttpClient binding, the same singleton Picasso uses.
     */
    private Binding<OkHttpClient> client;

    public ProvideRetrofitProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("retrofit2.Retrofit", true, "com.samsung.android.video360.Video360Module", "provideRetrofit");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests OkHttpClient by key.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the client as the only dependency.
      getBindings.add(client);
    }

    @Override
    public Retrofit get() {
      // The single Retrofit instance backs all three REST service interfaces.
      return module.provideRetrofit(client.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideVideo360RestService(Retrofit)}.
   */
  public static final class ProvideVideo360RestServiceProvidesAdapter extends ProvidesBinding<Video360RestService> implements Provider<Video360RestService> {
    /**
     * Module instance whose provideVideo360RestService creates the interface from Retrofit.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Retrofit binding shared with the REST v2 and comments service adapters.
     */
    private Binding<Retrofit> retrofit;

    public ProvideVideo360RestServiceProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.restapi.Video360RestService", true, "com.samsung.android.video360.Video360Module", "provideVideo360RestService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests Retrofit by key.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Retrofit as the only dependency.
      getBindings.add(retrofit);
    }

    @Override
    public Video360RestService get() {
      // Nothing in this module requests Video360RestService, so only classes that inject it reach
      // this binding.
      return module.provideVideo360RestService(retrofit.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#providePermission(Bus)}.
   */
  public static final class ProvidePermissionProvidesAdapter extends ProvidesBinding<Permission> implements Provider<Permission> {
    /**
     * Module instance whose providePermission combines the Context with the Bus.
     */
    private final com.samsung.android.video360.Video360Module module;

    /**
     * Bus binding, the only input.
     */
    private Binding<Bus> bus;

    public ProvidePermissionProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.samsung.android.video360.model.Permission", true, "com.samsung.android.video360.Video360Module", "providePermission");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the shared Bus.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.samsung.android.video360.Video360Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Bus as the only dependency.
      getBindings.add(bus);
    }

    @Override
    public Permission get() {
      // The one Permission instance is passed to ChannelRepository and to any class that injects
      // Permission.
      return module.providePermission(bus.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method for {@link com.samsung.android.video360.Video360Module#provideBus()}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    /**
     * Module instance whose provideBus creates the event bus. There are no inputs and no linking.
     */
    private final com.samsung.android.video360.Video360Module module;

    public ProvideBusProvidesAdapter(com.samsung.android.video360.Video360Module module) {
      super("com.squareup.otto.Bus", true, "com.samsung.android.video360.Video360Module", "provideBus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Bus get() {
      // Called once per graph. Every Bus consumer listed in getBindings receives this instance.
      return module.provideBus();
    }
  }
}
