/*
 * Declares the Dagger object graph for the app. Dagger generates an implementation of this
 * interface from AppModule, NetworkingModule and UtilModule, and each inject method fills the
 * @Inject fields and methods of the instance passed to it. Receivers are objects created by
 * Android or by app code, not by Dagger, so the component must inject them before any injected
 * field is read. Because the component is @Singleton, bindings scoped @Singleton in those modules
 * are shared by every receiver injected through the same component instance.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.fragment.NotificationSettingFragment;
import com.samsung.android.video360.ugcfeatures.EndReceiver;
import com.samsung.android.video360.ugcfeatures.Gear360PromoDialog;
import com.samsung.android.video360.v2.dataprovider.GetVideoItemGraphQL;
import com.samsung.android.video360.adapter.CreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.DownloadRecyclerAdapter;
import com.samsung.android.video360.adapter.DownloadVideoItemViewHolder;
import com.samsung.android.video360.adapter.FollowingRecyclerAdapter;
import com.samsung.android.video360.adapter.FollowingViewHolder;
import com.samsung.android.video360.adapter.GalleryVideoItemViewHolder;
import com.samsung.android.video360.adapter.GalleryVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.MyProfileAdapter;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.PendingVideoItemViewHolder;
import com.samsung.android.video360.adapter.SearchCreatorRecyclerAdapter;
import com.samsung.android.video360.adapter.SearchVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.SignedOutRecyclerAdapter;
import com.samsung.android.video360.adapter.SubChannelRecyclerAdapter;
import com.samsung.android.video360.adapter.SubSubchannelItemViewHolder;
import com.samsung.android.video360.adapter.SubchannelItemViewHolder;
import com.samsung.android.video360.adapter.TagHistoryRecyclerAdapter;
import com.samsung.android.video360.adapter.UserProfileViewHolder;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.comments.CommentCheckDialog;
import com.samsung.android.video360.comments.CommentDialog;
import com.samsung.android.video360.comments.CommentItemViewHolder;
import com.samsung.android.video360.comments.CommentRecyclerAdapter;
import com.samsung.android.video360.comments.ConfirmDeleteCommentDialog;
import com.samsung.android.video360.comments.FlagCommentActivity;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.fragment.ARAppsFragment;
import com.samsung.android.video360.fragment.AboutFragment;
import com.samsung.android.video360.fragment.AccountDeactivatedDialog;
import com.samsung.android.video360.fragment.AutoPlayHelper2;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.fragment.BaseSupportDialogFragment;
import com.samsung.android.video360.fragment.CheckboxDialog;
import com.samsung.android.video360.fragment.CreatorFragmentR;
import com.samsung.android.video360.fragment.DownloadFragment;
import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.fragment.ForYouFragment;
import com.samsung.android.video360.fragment.ForYouRootFragment;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.IncompatibleFragment;
import com.samsung.android.video360.fragment.InitialFragment;
import com.samsung.android.video360.fragment.MarketingDialogFrag;
import com.samsung.android.video360.fragment.MediaServerFragment;
import com.samsung.android.video360.fragment.MyDownloadsFragment;
import com.samsung.android.video360.fragment.MyUploadsFragment;
import com.samsung.android.video360.fragment.MyVideosFragmentR;
import com.samsung.android.video360.fragment.MyWatchLaterFragment;
import com.samsung.android.video360.fragment.NoConnectionFragment;
import com.samsung.android.video360.fragment.OneButtonDialog;
import com.samsung.android.video360.fragment.PermissionDialog;
import com.samsung.android.video360.fragment.PermissionDialogBase;
import com.samsung.android.video360.fragment.PurchasedFragment;
import com.samsung.android.video360.fragment.RateAppReminder;
import com.samsung.android.video360.fragment.RecommendForYouFragment;
import com.samsung.android.video360.fragment.SearchFragmentR;
import com.samsung.android.video360.fragment.GalleryImagesFragment;
import com.samsung.android.video360.fragment.SideloadedFragment;
import com.samsung.android.video360.fragment.SignInFragment;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.samsung.android.video360.fragment.VideoCommentsFragment;
import com.samsung.android.video360.fragment.VideoDescriptionFragment;
import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag;
import com.samsung.android.video360.fragment.VideoPlaylistFragment;
import com.samsung.android.video360.fragment.VideoTagFragmentR;
import com.samsung.android.video360.fragment.WatchLaterFragment;
import com.samsung.android.video360.location.MapActivity;
import com.samsung.android.video360.location.MapFragment;
import com.samsung.android.video360.location.MapInfoActivity;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.profile.DefaultBgImagesActivity;
import com.samsung.android.video360.profile.EditMyProfileActivity;
import com.samsung.android.video360.profile.ImageViewerActivity;
import com.samsung.android.video360.profile.MyProfileFollowingActivity;
import com.samsung.android.video360.profile.MyProfileFragment;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.restcalls.VideoRightsChecker;
import com.samsung.android.video360.service.DownloadService;
import com.samsung.android.video360.service.MessagingService;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.upload.CategoryChooserActivity;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.upload.LocationTosActivity;
import com.samsung.android.video360.upload.PrivacyActivity;
import com.samsung.android.video360.upload.TagHistoryActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.adapter.TabsPagerAdapter;
import com.samsung.android.video360.v2.dataprovider.FollowersProfileData;
import com.samsung.android.video360.v2.dataprovider.FollowingCategoriesProfileData;
import com.samsung.android.video360.v2.dataprovider.FollowingCreatorsProfileData;
import com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.RecommendCategoriesInitialData;
import com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData;
import com.samsung.android.video360.view.SubchannelPopupMenu;
import com.samsung.android.video360.view.UserProfileView;
import com.samsung.android.video360.view.VideoPlayView;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The scope ties singleton bindings to one component instance. Building a second instance would
 * create a second set of those objects, so app-wide sharing holds only while one instance is kept
 * and used.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkingModule.class, UtilModule.class})
public interface Video360Component {

    // Members injection chooses fields by the parameter's declared type, so each concrete Activity
    // with its own @Inject fields needs its own overload. Injecting through an overload for a
    // superclass would leave the subclass's fields unset.
    void inject(AboutActivity receiver);

    void inject(CategoryActivity receiver);

    void inject(CategoryDetailsActivity receiver);

    void inject(CreatorActivity receiver);

    void inject(FlagVideoActivity receiver);

    void inject(HelpActivity receiver);

    void inject(HomeActivityOriginal receiver);

    void inject(ImagePlayerActivity receiver);

    void inject(ImagePreviewActivity receiver);

    void inject(InitialActivity receiver);

    void inject(IntentHandlerActivity receiver);

    void inject(MainUnityActivity receiver);

    void inject(NotificationSettingActivity receiver);

    void inject(PlaylistActivity receiver);

    void inject(PremiumContentActivity receiver);

    void inject(ProfileActivity receiver);

    void inject(SearchActivity receiver);

    void inject(SettingsActivity receiver);

    void inject(SignInActivity receiver);

    void inject(SignInVrActivity receiver);

    void inject(SplashAndEulaActivity receiver);

    // Receivers need not be Android components. Any object with @Inject members can be listed, and
    // its fields are set only when something calls this method with it.
    void inject(SyncSignInState receiver);

    void inject(TopChannelsActivity receiver);

    void inject(UpdatedPolicyActivity receiver);

    void inject(VRAppPkgMonitor receiver);

    // The Application object is itself a target, so its injected fields are usable only after this
    // call returns, not in code that runs earlier in its setup.
    void inject(Video360Application receiver);

    void inject(VideoPlayerActivity receiver);

    void inject(VideoPlayerTagActivity receiver);

    // Adapters and view holders are created with new by their owners, so Dagger cannot fill them
    // through a constructor. Each instance must be passed here, one object per call, or its
    // @Inject fields stay null.
    void inject(CreatorRecyclerAdapter receiver);

    void inject(DownloadRecyclerAdapter receiver);

    void inject(DownloadVideoItemViewHolder receiver);

    void inject(FollowingRecyclerAdapter receiver);

    void inject(FollowingViewHolder receiver);

    void inject(GalleryVideoItemViewHolder receiver);

    void inject(GalleryVideoRecyclerAdapter receiver);

    void inject(MyProfileAdapter receiver);

    void inject(MyVideosRecyclerAdapter receiver);

    void inject(OfflineRecyclerAdapter receiver);

    void inject(PendingVideoItemViewHolder receiver);

    void inject(SearchCreatorRecyclerAdapter receiver);

    void inject(SearchVideoRecyclerAdapter receiver);

    void inject(SignedOutRecyclerAdapter receiver);

    void inject(SubChannelRecyclerAdapter receiver);

    void inject(SubSubchannelItemViewHolder receiver);

    void inject(SubchannelItemViewHolder receiver);

    void inject(TagHistoryRecyclerAdapter receiver);

    void inject(UserProfileViewHolder receiver);

    void inject(Video2RecyclerAdapter receiver);

    void inject(VideoItemViewHolder receiver);

    // Screens and dialogs in the comments package resolve scoped bindings from the same component
    // as the screens that open them, so they see the same singleton instances when that component
    // is shared.
    void inject(CommentCheckDialog receiver);

    void inject(CommentDialog receiver);

    void inject(CommentItemViewHolder receiver);

    void inject(CommentRecyclerAdapter receiver);

    void inject(ConfirmDeleteCommentDialog receiver);

    void inject(FlagCommentActivity receiver);

    // Entries are not grouped strictly by package, and their order has no effect, since Dagger
    // matches each call by parameter type alone.
    void inject(NotificationSettingFragment receiver);

    void inject(EndReceiver receiver);

    void inject(Gear360PromoDialog receiver);

    // Request wrappers like this one are built by app code, so constructing one with new leaves
    // its @Inject fields null until it is passed here.
    void inject(GetVideoItemGraphQL receiver);

    // The database class also takes its collaborators by members injection, so its injected fields
    // are unavailable to any code that runs before this call.
    void inject(Video360DB receiver);

    void inject(ARAppsFragment receiver);

    void inject(AboutFragment receiver);

    void inject(AccountDeactivatedDialog receiver);

    void inject(AutoPlayHelper2 receiver);

    // An overload for a base class fills only the fields declared on that class and its
    // superclasses, which is why PermissionDialog and PermissionDialogBase each have their own
    // entry below.
    void inject(BaseSupportDialogFragment receiver);

    void inject(ChannelFragmentR receiver);

    void inject(CheckboxDialog receiver);

    void inject(CreatorFragmentR receiver);

    void inject(DownloadFragment receiver);

    void inject(FollowingFragmentR receiver);

    void inject(ForYouFragment receiver);

    void inject(ForYouRootFragment receiver);

    void inject(GalleryVideosFragment receiver);

    void inject(GenericDialogFragment receiver);

    // A nested class is a separate injection target, so injecting the enclosing
    // IncompatibleFragment does not reach the adapter's fields.
    void inject(IncompatibleFragment.IncompatibleRecyclerAdapter receiver);

    void inject(IncompatibleFragment receiver);

    void inject(InitialFragment receiver);

    void inject(MarketingDialogFrag receiver);

    void inject(MediaServerFragment receiver);

    void inject(MyDownloadsFragment receiver);

    void inject(MyUploadsFragment receiver);

    void inject(MyVideosFragmentR receiver);

    void inject(MyWatchLaterFragment receiver);

    void inject(NoConnectionFragment receiver);

    void inject(OneButtonDialog receiver);

    void inject(PermissionDialog receiver);

    // Injecting a PermissionDialog through this overload instead of its own would skip any @Inject
    // fields that PermissionDialog adds.
    void inject(PermissionDialogBase receiver);

    void inject(PurchasedFragment receiver);

    void inject(RateAppReminder receiver);

    void inject(RecommendForYouFragment receiver);

    void inject(SearchFragmentR receiver);

    void inject(SideloadedFragment receiver);

    void inject(GalleryImagesFragment receiver);

    void inject(SignInFragment receiver);

    void inject(UpdateDialog receiver);

    void inject(VideoCommentsFragment receiver);

    void inject(VideoDescriptionFragment receiver);

    void inject(VideoInfoFragment receiver);

    // The player fragment and its retail-mode variant each have an entry, so neither relies on the
    // other's overload for its fields.
    void inject(VideoPlayerFragment receiver);

    void inject(VideoPlayerRetailModeFrag receiver);

    void inject(VideoPlaylistFragment receiver);

    void inject(VideoTagFragmentR receiver);

    void inject(WatchLaterFragment receiver);

    void inject(MapActivity receiver);

    void inject(MapFragment receiver);

    void inject(MapInfoActivity receiver);

    // Repositories are injected rather than constructed by Dagger, so the @Singleton scope does
    // not make them shared. Any sharing depends on the code that creates and holds each
    // repository.
    void inject(DownloadRepository2 receiver);

    void inject(PurchasedRepository receiver);

    void inject(SideloadedRepository receiver);

    void inject(UploadsRepository receiver);

    void inject(WatchLaterRepository receiver);

    void inject(DefaultBgImagesActivity receiver);

    void inject(EditMyProfileActivity receiver);

    void inject(ImageViewerActivity receiver);

    void inject(MyProfileFollowingActivity receiver);

    void inject(MyProfileFragment receiver);

    void inject(MyVideosActivity receiver);

    void inject(VideoRightsChecker receiver);

    // Android creates services itself through their no-argument constructors, so they cannot take
    // constructor injection and appear here as members-injection targets.
    void inject(DownloadService receiver);

    void inject(MessagingService receiver);

    void inject(VideoGatekeeper receiver);

    void inject(UpdateManager receiver);

    // Upload screens are Android activities too, so each must be passed to its own overload during
    // creation, before it reads its injected fields.
    void inject(CategoryChooserActivity receiver);

    void inject(EditUploadInfoActivity receiver);

    void inject(EditVideoInfoActivity receiver);

    void inject(LocationTosActivity receiver);

    void inject(PrivacyActivity receiver);

    void inject(TagHistoryActivity receiver);

    // Utility classes listed here also hold injected fields, and calling into one before it has
    // been injected would find those fields null.
    void inject(AnalyticsUtil receiver);

    void inject(MediaDownloader receiver);

    void inject(NetworkMonitor receiver);

    void inject(SearchUtil receiver);

    // The pager adapter is created by app code, not by Dagger, so it is filled here like the list
    // adapters above.
    void inject(TabsPagerAdapter receiver);

    // Each profile and initial-data loader has its own overload because no shared base type for
    // them is listed, so adding a new loader with @Inject fields requires adding a matching
    // method.
    void inject(FollowersProfileData receiver);

    void inject(FollowingCategoriesProfileData receiver);

    void inject(FollowingCreatorsProfileData receiver);

    void inject(GetMediaDetailsGraphQL receiver);

    void inject(GetVideoDetailsGraphQL receiver);

    void inject(RecommendCategoriesInitialData receiver);

    void inject(TopCreatorsInitialData receiver);

    // Custom views are inflated by the layout system, not by Dagger, so a view instance must be
    // passed here after inflation and before its injected fields are used.
    void inject(SubchannelPopupMenu receiver);

    void inject(UserProfileView receiver);

    // Adding a receiver means adding an overload here. Dagger checks at build time that every
    // @Inject field of each listed type can be satisfied by the component's modules.
    void inject(VideoPlayView receiver);
}
