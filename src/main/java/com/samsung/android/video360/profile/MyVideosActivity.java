/*
 * Shows one of several profile pages: uploads, downloads, gallery videos, gallery images,
 * sideloaded media, media servers, watch later or purchases. The page is chosen by the
 * MY_VIDEOS_TYPE intent extra, which stays in MyVideosType and steers nearly every method.
 * onCreate sets up the custom toolbar for that page and commits a fragment; for a storage-backed
 * page without access, it requests permissions and leaves the container empty until a permission
 * runnable or onActivityResult rebuilds it through an update…Fragment method. Otto bus handlers
 * keep the toolbar item count current and react to item taps, menu actions and author taps. A
 * tapped item either plays directly or goes through a premium, 3D object, download or verification
 * path, and onVideoVerified finishes the verified case by matching it against the stored
 * userSelectedVideo2.
 */
package com.samsung.android.video360.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.dlna.DlnaMgr;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.PurchasedRepositoryUpdatedEvent;
import com.samsung.android.video360.event.UpdateWatchLaterEvent;
import com.samsung.android.video360.event.UploadsRepositoryUpdatedEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.fragment.GalleryImagesFragment;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.MediaServerFragment;
import com.samsung.android.video360.fragment.MyDownloadsFragment;
import com.samsung.android.video360.fragment.MyUploadsFragment;
import com.samsung.android.video360.fragment.MyWatchLaterFragment;
import com.samsung.android.video360.fragment.NoPermissionFragment;
import com.samsung.android.video360.fragment.PurchasedFragment;
import com.samsung.android.video360.fragment.SideloadedFragment;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class MyVideosActivity extends BaseActionBarActivity {
    /**
     * Intent extra flag. When true, updateGalleryFragment initializes the gallery repository with
     * the uploadable-only filter.
     */
    public static final String SHOW_UPLOADABLE_VIDEOS_ONLY = "SHOW_UPLOADABLE_VIDEOS_ONLY";

    // what videos for this user to show on the page
    private String MyVideosType;
    /**
     * Intent extra key for the page type. The values this class checks are "#MyVideos",
     * "#Downloaded", "#gvr#root", Channel.GALLERY_IMAGES_ID, "#Sideloaded", "#MediaServers",
     * "bookmarks" and "purchases"; any other value matches no page.
     */
    public static final String MY_VIDEOS_TYPE = "MyVideosType";

    public static final String STARTING_TAB_POSITION = "TabPosition";
    /**
     * Starting tab index read from the intent, default 0. It is passed to the uploads, downloads
     * and watch-later fragments.
     */
    private int mStartingTabPosition;

    private boolean mUploadableVideosOnly;
    private TextView titleBar;
    /**
     * Toolbar title and subtitle views looked up in onCreate. subtitleBar is assigned only on the
     * uploads, downloads, watch-later and purchases pages, so it stays null elsewhere and
     * setSubtitleBarVideosCount then does nothing.
     */
    private TextView subtitleBar;
    private TextView saveButton;

    /**
     * Item from the last accepted list tap. onVideoVerified starts playback only for a verified
     * video whose id equals this item's id.
     */
    private Video2 userSelectedVideo2;

    /**
     * Fragment placed in fragment_container. It is null when no page type matched or while a
     * permission request is pending. On the media servers page it is cast to MediaServerFragment
     * for back and home handling.
     */
    private Fragment fragment;

    @Inject
    MyProfileRepository myProfileRepository;

    @Inject
    PurchasedRepository purchasedRepository;

    @Inject
    Picasso picasso;

    @Inject
    DownloadRepository2 downloadRepository2;

    @Inject
    SideloadedRepository sideloadedRepository;

    @Inject
    WatchLaterRepository watchLaterRepository;

    @Inject
    ChannelRepository channelRepository;

    /**
     * Stored in mPermissionGrantedNext by the downloads branch of onCreate. When run, it rebuilds
     * the page only if canHandleForegroundEvent() allows, so no fragment transaction starts while
     * the activity cannot take UI events.
     */
    private final Runnable mDownloadPermissionCompleted = new Runnable() {
        @Override
        public void run() {
            if (canHandleForegroundEvent()) {
                updateDownloadedVideoFragment();
            }
        }
    };

    /**
     * Gallery counterpart of mDownloadPermissionCompleted, stored by the "#gvr#root" branch of
     * onCreate and guarded by the same foreground check.
     */
    private final Runnable mGalleryPermissionCompleted = new Runnable() {
        @Override
        public void run() {
            if (canHandleForegroundEvent()) {
                updateGalleryFragment();
            }
        }
    };

    /**
     * Sideloaded counterpart, stored by the "#Sideloaded" branch of onCreate and guarded the same
     * way.
     */
    private final Runnable mSideloadedPermissionCompleted = new Runnable() {
        @Override
        public void run() {
            if (canHandleForegroundEvent()) {
                updateSideloadedFragment();
            }
        }
    };

    /**
     * Set to true when the toolbar home button, rather than the hardware key, triggers the back
     * navigation.
     */
    private boolean isSw = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the @Inject repositories are set before
        // anything below reads them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideos);
        ButterKnife.bind(this);
        showCustomActionBar();

        // Every branch below looks up its title and subtitle views inside this custom view.
        View viewCustomActionBar = getSupportActionBar().getCustomView();
        showHomeIcon(true);

        mUploadableVideosOnly = getIntent().getBooleanExtra(SHOW_UPLOADABLE_VIDEOS_ONLY, false);
        // If the extra is missing or matches no branch, fragment stays null, nothing is committed
        // and titleBar is never set.
        MyVideosType = getIntent().getStringExtra(MY_VIDEOS_TYPE);
        mStartingTabPosition = getIntent().getIntExtra(STARTING_TAB_POSITION, 0);

        if ("#MyVideos".equals(MyVideosType)) {
            ViewFlipper viewFlipper = (ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper);
            // The flipper is switched only when it shows another child. The uploads, downloads,
            // watch-later and purchases pages use child 3; the other pages use child 2.
            if (viewFlipper.getDisplayedChild() != 3) viewFlipper.setDisplayedChild(3);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_title);
            subtitleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_subtext);

            titleBar.setText(getResources().getString(R.string.myprofile_my_uploads));

            // Initial count; onUploadsRepositoryUpdatedEvent refreshes it while the page is open.
            setSubtitleBarVideosCount(myProfileRepository.getMyVideoSize());

            Timber.d("Creating MyUploadsFragment");
            fragment = MyUploadsFragment.newInstance(mStartingTabPosition);
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.UPLOADS, AnalyticsUtil.PathName.PROFILE,
                    String.valueOf(myProfileRepository.getMyVideoSize()), null, null);

        } else if ("#Downloaded".equals(MyVideosType)) {
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 3) viewFlipper.setDisplayedChild(3);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_title);
            subtitleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_subtext);
            // The starting downloads count includes items still downloading. The later download
            // event handlers recount with getDownloadedVideos() only.
            setSubtitleBarVideosCount(downloadRepository2.getDownloadedAndDownloadingMedia().size());
            titleBar.setText(getResources().getString(R.string.myprofile_my_downloads));

            Permission.State permissionState =
                    Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With access granted, the downloads fragment is shown at once. Otherwise, unless the
            // state is DO_NOT_DISTURB, permissions are requested and fragment stays null, so the
            // final commit is skipped until mDownloadPermissionCompleted runs
            // updateDownloadedVideoFragment. DO_NOT_DISTURB shows NoPermissionFragment without any
            // request.
            if (permissionState == Permission.State.GRANTED) {
                fragment = MyDownloadsFragment.newInstance(mStartingTabPosition);
                downloadRepository2.seeDownloadList();
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.DOWNLOADS, AnalyticsUtil.PathName.PROFILE,
                        String.valueOf(downloadRepository2.getDownloadedAndDownloadingMedia().size()), null, null);
            } else if (permissionState != Permission.State.DO_NOT_DISTURB) {
                mPermissionGrantedNext = mDownloadPermissionCompleted;
                ActivityCompat.requestPermissions(this, BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
            } else {
                fragment = NoPermissionFragment.newInstance("#Downloaded");
            }

        } else if ("#gvr#root".equals(MyVideosType)) {
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 2) viewFlipper.setDisplayedChild(2);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.title_with_home);
            titleBar.setText(getResources().getString(R.string.title_gallery_videos));
            Permission.State permissionState =
                    Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Same three-way permission split as the downloads page. When a request is made,
            // mGalleryPermissionCompleted is the follow-up.
            if (permissionState == Permission.State.GRANTED) {
                fragment = GalleryVideosFragment.newInstance("#gvr#root");
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.GALLERY, AnalyticsUtil.PathName.PROFILE,
                        "Size unknown", null, null);
            } else if (permissionState != Permission.State.DO_NOT_DISTURB) {
                mPermissionGrantedNext = mGalleryPermissionCompleted;
                ActivityCompat.requestPermissions(this, BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
            } else {
                fragment = NoPermissionFragment.newInstance("#gvr#root");
            }

        } else if (Channel.GALLERY_IMAGES_ID.equals(MyVideosType)) {
            // Opened from the profile once storage access is granted.
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 2) viewFlipper.setDisplayedChild(2);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.title_with_home);
            titleBar.setText(getResources().getString(R.string.title_gallery_images));
            // Unlike the gallery videos and sideloaded pages, this branch checks no permission and
            // logs no page view.
            fragment = GalleryImagesFragment.newInstance(Channel.GALLERY_IMAGES_ID);

        } else if ("#Sideloaded".equals(MyVideosType)) {
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 2) viewFlipper.setDisplayedChild(2);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.title_with_home);
            titleBar.setText(getResources().getString(R.string.title_sideloaded_media));
            Permission.State permissionState =
                    Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Same permission split again, with mSideloadedPermissionCompleted as the follow-up.
            if (permissionState == Permission.State.GRANTED) {
                fragment = SideloadedFragment.newInstance();
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.MEDIA_FILES, AnalyticsUtil.PathName.PROFILE,
                        String.valueOf(sideloadedRepository.size()), null, null);
            } else if (permissionState != Permission.State.DO_NOT_DISTURB) {
                mPermissionGrantedNext = mSideloadedPermissionCompleted;
                ActivityCompat.requestPermissions(this, BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
            } else {
                fragment = NoPermissionFragment.newInstance("#Sideloaded");
            }

        } else if ("#MediaServers".equals(MyVideosType)) {
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 2) viewFlipper.setDisplayedChild(2);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.title_with_home);
            titleBar.setText(getResources().getString(R.string.title_media_servers));
            // The fragment receives the toolbar title view. onBackPressed and
            // onOptionsItemSelected also give this fragment the first chance to handle back and
            // home on this page.
            fragment = MediaServerFragment.newInstance();
            ((MediaServerFragment)fragment).setTitleView(titleBar);
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.MEDIASERVERS, AnalyticsUtil.PathName.PROFILE,
                    "Size unknown", null, null);

        } else if ("bookmarks".equals(MyVideosType)) {
            ViewFlipper viewFlipper = (ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper);
            if (viewFlipper.getDisplayedChild() != 3) viewFlipper.setDisplayedChild(3);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_title);
            subtitleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_subtext);
            titleBar.setText(getResources().getString(R.string.watch_later));

            setSubtitleBarVideosCount(watchLaterRepository.size());

            fragment = MyWatchLaterFragment.newInstance(mStartingTabPosition);
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.WATCH_LATER, AnalyticsUtil.PathName.PROFILE,
                    String.valueOf(watchLaterRepository.size()), null, null);
            // Hides the toolbar custom button and removes its click listener on the watch-later
            // page.
            setPlayAllButtonVisible(false);

        } else if ("purchases".equals(MyVideosType)) {
            ViewFlipper viewFlipper = ((ViewFlipper) viewCustomActionBar.findViewById(R.id.action_bar_flipper));
            if (viewFlipper.getDisplayedChild() != 3) viewFlipper.setDisplayedChild(3);
            titleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_title);
            subtitleBar = (TextView) viewCustomActionBar.findViewById(R.id.custom_bar_subtext);
            titleBar.setText(getResources().getString(R.string.myprofile_purchases));
            setSubtitleBarVideosCount(purchasedRepository.size());

            fragment = PurchasedFragment.newInstance();
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.PURCHASES, AnalyticsUtil.PathName.PROFILE,
                    String.valueOf(purchasedRepository.size()), null, null);
            setPlayAllButtonVisible(false);
            purchasedRepository.seenNewPurchases();
        }

        if (fragment != null) {
            // replace() swaps whatever is in fragment_container for the chosen page. The guard
            // skips the transaction when no page was chosen or a permission request is pending.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // On the media servers page, the fragment's processBackKey() runs first, and a true result
        // means it consumed the key so the activity stays. On other pages, or after a false
        // result, a hardware BACK is logged and the activity goes back normally. Because ||
        // short-circuits, the cast happens only on that page.
        if (!"#MediaServers".equals(MyVideosType) || !((MediaServerFragment)fragment).processBackKey()) {
            AnalyticsUtil.INSTANCE.logButton(
                    AnalyticsUtil.ButtonName.BACK,
                    AnalyticsUtil.INSTANCE.getCurrentPath(),
                    null,
                    null,
                    null,
                    AnalyticsUtil.Type.HW.getType());
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home works like the back key: on the media servers page processHomeButton() may
            // consume it. Otherwise a software BACK is logged, isSw is set, and the same back
            // navigation runs.
            if (!"#MediaServers".equals(MyVideosType) || !((MediaServerFragment)fragment).processHomeButton()) {
                AnalyticsUtil.INSTANCE.logButton(
                        AnalyticsUtil.ButtonName.BACK,
                        AnalyticsUtil.INSTANCE.getCurrentPath(),
                        null,
                        null,
                        null,
                        AnalyticsUtil.Type.SW.getType());
                isSw = true;
                super.onBackPressed();
            }
        } else {
            // Other items go to the superclass, and its result is returned.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Each bus handler here filters by page type, because only the matching page shows that
     * repository's count in its subtitle.
     */
    @Subscribe
    public void onUploadsRepositoryUpdatedEvent(UploadsRepositoryUpdatedEvent event) {
        if ("#MyVideos".equals(MyVideosType)) {
            setSubtitleBarVideosCount(myProfileRepository.getMyVideoSize());
        }
    }

    @Subscribe
    public void onUpdateWatchLaterCountEvent(UpdateWatchLaterEvent event) {
        // After a watch-later change, the count is redone and the play-all button is kept hidden.
        if ("bookmarks".equals(MyVideosType)) {
            setSubtitleBarVideosCount(watchLaterRepository.size());
            setPlayAllButtonVisible(false);
        }
    }

    @Subscribe
    public void onPurchasedRepositoryUpdatedEvent(PurchasedRepositoryUpdatedEvent event) {
        if ("purchases".equals(MyVideosType)) {
            setSubtitleBarVideosCount(purchasedRepository.size());
        }
    }

    @Override
    protected void onPause() {
        // The DLNA scan runs only while the media servers page is in the foreground: it starts in
        // onResume and stops here, before super.onPause().
        if ("#MediaServers".equals(MyVideosType)) {
            Timber.d("stop DLNA Scan");
            DlnaMgr.INSTANCE.stopScan();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sets the analytics path for the visible page. The media servers page starts the DLNA
        // scan instead of setting a path, and the gallery images page matches no branch, so the
        // path is left unchanged.
        super.onResume();
        if ("#MyVideos".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.UPLOAD);
        } else if ("#Downloaded".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.DOWNLOAD);
        } else if ("bookmarks".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.WATCH_LATER);
        } else if ("#MediaServers".equals(MyVideosType)) {
            Timber.d("Starting DLNA Scan");
            DlnaMgr.INSTANCE.startScan();
        } else if ("#Sideloaded".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.MEDIA_FILES);
        } else if ("#gvr#root".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.GALLERY);
        } else if ("purchases".equals(MyVideosType)) {
            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.PURCHASES);
        }
    }

    /**
     * Maps the page type to an analytics path, falling back to UNKNOWN, for example on the gallery
     * images page. It calls equals on MyVideosType itself, so it requires a non-null type.
     */
    public AnalyticsUtil.PathName getCurrentPathName() {
        AnalyticsUtil.PathName pathName = AnalyticsUtil.PathName.UNKNOWN;
        if (MyVideosType.equals("#MyVideos")) {
            pathName = AnalyticsUtil.PathName.UPLOAD;
        } else if (MyVideosType.equals("#Downloaded")) {
            pathName = AnalyticsUtil.PathName.DOWNLOAD;
        } else if (MyVideosType.equals("bookmarks")) {
            pathName = AnalyticsUtil.PathName.WATCH_LATER;
        } else if (MyVideosType.equals("#gvr#root")) {
            pathName = AnalyticsUtil.PathName.GALLERY;
        } else if (MyVideosType.equals("#MediaServers")) {
            pathName = AnalyticsUtil.PathName.MEDIASERVERS;
        } else if (MyVideosType.equals("purchases")) {
            pathName = AnalyticsUtil.PathName.PURCHASES;
        } else if (MyVideosType.equals("#Sideloaded")) {
            pathName = AnalyticsUtil.PathName.MEDIA_FILES;
        }
        return pathName;
    }

    @Subscribe
    public void onVideoItemMenuClicked(VideoItemMenuEvent event) {
        Timber.d("onVideoItemMenuClicked VideoItemMenuEvent " + event.mMenuAction);
        // The reachability check runs only while foreground events can be handled. When it fails,
        // it shows a dialog and the whole event is dropped, including the watch-later and
        // purchases steps at the end.
        if (canHandleForegroundEvent() && !canReachSamsungVRService(true, false)) {
            return; // shows dialog
        }

        if (event.mMenuAction == Video2Util.VideoMenuAction.DOWNLOAD) {
            final Video2 video2 = event.mItem;
            // Wraps the same download call so it can be handed to isGrantedExternalStorage
            // together with the dialog text.
            final Runnable downloadAction = new Runnable() {
                @Override
                public void run() {
                    DownloadVideoEvent(video2);
                }
            };

            // Events that arrive while the activity cannot take foreground events stop here,
            // before any analytics or download.
            if (!canHandleForegroundEvent()) {
                Timber.i("canHandleForegroundEvent false");
                return;
            }

            AnalyticsUtil.INSTANCE.logButton(
                    AnalyticsUtil.ButtonName.DOWNLOAD,
                    AnalyticsUtil.INSTANCE.getCurrentPath(),
                    video2.getId(),
                    video2.getName(),
                    null,
                    null);

            // When storage access is not granted, the handler returns here and no download starts
            // on this path.
            if (!isGrantedExternalStorage(downloadAction, R.string.permissions_description_dialog_download)) {
                Timber.i("isGrantedExternalStorage false");
                return;
            }

            DownloadVideoEvent(video2);
        }

        // These page checks run for every menu action that did not return early, DOWNLOAD
        // included.
        if ("bookmarks".equals(MyVideosType)) {
            if (event.mMenuAction == Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER) {
                // On the watch-later page, adding an item changes the list size, so the subtitle
                // is recounted.
                setSubtitleBarVideosCount(watchLaterRepository.size());
            }
        }

        if ("purchases".equals(MyVideosType)) {
            if (event.mMenuAction == Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER) {
                // On the purchases page, this handler itself performs the add through
                // ApplicationUtil.
                ApplicationUtil.addToWatchLaterAction(this, event.mItem);
            }
        }
    }

    /**
     * Starts a download after three checks; each failed check shows a toast and returns. First,
     * details must have been retrieved from the server. Second, the video needs a non-zero
     * download size and its original JSON. Third, hasEnoughDeviceStorage must report room on the
     * device.
     */
    public void DownloadVideoEvent(Video2 video2) {
        Timber.i("DownloadVideoEvent() ");
        if (!video2.getDetailsRetrieved()) {
            Toast360.makeText(this, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            Timber.e("DownloadVideoEvent videoItem == null");
            return;
        }

        // A size of 0 or missing original JSON both give the generic start error toast; the log
        // line records which of the two was missing.
        if (video2.getDownloadSizeBytes() == 0 || video2.getOriginalJSON() == null) {
            Toast360.makeText(this, R.string.download_start_error, Toast.LENGTH_SHORT).show();
            Timber.e("onDownloadViewClicked: has download size? " + (video2.getDownloadSizeBytes() > 0) +
                    ", has video info? " + (video2.getOriginalJSON() != null));
            return;
        }

        if (downloadRepository2.hasEnoughDeviceStorage(video2)) {
            Video2 downloadState = downloadRepository2.start(this, video2); // null state means the download had errors
            // Only failure gives feedback here; a started download shows no toast.
            if (downloadState == null) {
                Toast360.makeText(this, R.string.download_start_error, Toast.LENGTH_SHORT).show();
                Timber.e("onDownloadViewClicked: Error initiating download");
            }
        } else {
            Toast360.makeText(this, R.string.insufficient_space_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onAuthorIconClicked(final AuthorSearchEvent event) {
        Timber.d("onAuthorSearchEvent");
        // Events that arrive while the activity cannot take foreground events are dropped. Without
        // a network, a dialog is shown whose OK re-runs this handler with the same event, so every
        // check repeats on each retry.
        if (!canHandleForegroundEvent()) {
            return; // ignore
        }

        if (!canHandleNetworkEvent()) {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    onAuthorIconClicked(event);
                }

                @Override
                public void onCancelClicked() {
                    // Nothing to do here
                }
            });
            return;
        }

        // Opens the creator page for the author. The Path extra is set only on the uploads,
        // downloads and watch-later pages, so a tap on the purchases page, for example, sends only
        // authorId.
        Intent intent = new Intent(this, CreatorActivity.class);
        intent.putExtra("authorId", event.mAuthorId);
        if ("#MyVideos".equals(MyVideosType)) {
            intent.putExtra("Path", AnalyticsUtil.PathName.MYCHANNEL.getPath());
        } else if ("#Downloaded".equals(MyVideosType)) {
            intent.putExtra("Path", AnalyticsUtil.PathName.DOWNLOAD.getPath());
        } else if ("bookmarks".equals(MyVideosType)) {
            intent.putExtra("Path", AnalyticsUtil.PathName.WATCH_LATER.getPath());
        }
        startActivity(intent);
    }

    /**
     * Looks the button up in the action bar's custom view on each call. Hiding it also clears its
     * click listener, so the hidden button keeps no action.
     */
    private void hidePlayAllActionBarButtons() {
        TextView saveButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.custom_button);
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(null);
    }

    /**
     * A null listId leaves the button untouched. The channel is resolved at click time rather than
     * now, so the click uses whatever channelRepository holds then; a missing channel is logged
     * and ignored.
     */
    private void showPlayAllActionBarButtons(final String listId) {
        if (listId == null) {
            return;
        }

        TextView saveButton = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.custom_button);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getResources().getString(R.string.menu_play_all));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Channel playAllChannel = channelRepository.getChannel(listId);
                if (playAllChannel == null) {
                    Timber.e("ERROR: can't play all due channel == null for id = " + listId);
                    return;
                }
                ApplicationUtil.playAllAction(playAllChannel);
            }
        });
    }

    /**
     * true shows play-all bound to the "bookmarks" channel id; false hides the button.
     */
    private void setPlayAllButtonVisible(boolean isVisible) {
        if (isVisible) {
            showPlayAllActionBarButtons("bookmarks");
        } else {
            hidePlayAllActionBarButtons();
        }
    }

    /**
     * A count of exactly 1 uses the singular item_count string with no number. Any other count,
     * such as 0 or 12, goes through UiUtils.getNumbersInLettersString into items_count. Nothing
     * happens while subtitleBar is null.
     */
    private void setSubtitleBarVideosCount(int videosCount) {
        if (subtitleBar != null) {
            if (videosCount == 1) {
                subtitleBar.setText(getResources().getString(R.string.item_count));
            } else {
                subtitleBar.setText(getResources().getString(R.string.items_count, UiUtils.getNumbersInLettersString(videosCount)));
            }
        }
    }

    /**
     * Rebuilds the downloads page after the permission flow or after a result with request code
     * 101. It re-reads the permission state, so a denial commits a NoPermissionFragment rather
     * than leaving the container empty. It requires titleBar, which the downloads branch of
     * onCreate sets before asking, and its subtitle counts downloaded videos only.
     */
    private void updateDownloadedVideoFragment() {
        Permission.State permissionState =
                Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == Permission.State.GRANTED) {
            titleBar.setText(getResources().getString(R.string.myprofile_my_downloads));
            setSubtitleBarVideosCount(downloadRepository2.getDownloadedVideos().size());
            fragment = MyDownloadsFragment.newInstance(mStartingTabPosition);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.DOWNLOADS, AnalyticsUtil.PathName.PROFILE,
                    String.valueOf(downloadRepository2.getDownloadedAndDownloadingMedia().size()), null, null);

        } else {
            fragment = NoPermissionFragment.newInstance("#MyVideos");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Gallery counterpart of updateDownloadedVideoFragment. On grant, it hides the subtitle if one
     * exists and builds the fragment. It then initializes GalleryVideosRepository before the
     * commit, with FILTER_UPLOADABLE_ONLY when mUploadableVideosOnly is true and with null
     * otherwise.
     */
    private void updateGalleryFragment() {
        Permission.State permissionState =
                Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == Permission.State.GRANTED) {
            titleBar.setText(getResources().getString(R.string.title_gallery_videos));
            if (subtitleBar != null) {
                subtitleBar.setVisibility(View.GONE);
            }
            fragment = GalleryVideosFragment.newInstance("#gvr#root");
            String filter = mUploadableVideosOnly ?
                    "FILTER_UPLOADABLE_ONLY" : null;
            GalleryVideosRepository.INSTANCE.initialize(filter);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.GALLERY, AnalyticsUtil.PathName.PROFILE,
                    "Size unknown", null, null);

        } else {
            fragment = NoPermissionFragment.newInstance("#gvr#root");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * Sideloaded counterpart. On grant, it hides any subtitle and commits SideloadedFragment with
     * a page view log; otherwise it commits NoPermissionFragment.
     */
    private void updateSideloadedFragment() {
        Permission.State permissionState =
                Video360Application.getApplication().getPermission().getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == Permission.State.GRANTED) {
            titleBar.setText(getResources().getString(R.string.title_sideloaded_media));
            if (subtitleBar != null) {
                subtitleBar.setVisibility(View.GONE);
            }
            fragment = SideloadedFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.MEDIA_FILES, AnalyticsUtil.PathName.PROFILE,
                    String.valueOf(sideloadedRepository.size()), null, null);

        } else {
            fragment = NoPermissionFragment.newInstance("#Sideloaded");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Subscribe
    public void onDownloadRepository2Initialized(DownloadRepository2Initialized event) {
        Timber.d("onDownloadRepository2Initialized: ");

        // update our downloaded videos fragment with new count
        if ("#Downloaded".equals(MyVideosType)) {
            // Only the downloads page shows this count, so other pages ignore the event.
            setSubtitleBarVideosCount(downloadRepository2.getDownloadedVideos().size());
        }
    }

    @Subscribe
    public void onDownloadCompleted(DownloadCompleted2Event event) {
        Timber.d("onDownloadCompleted2Event");
        // On the downloads page, a completed download both redoes the count and calls
        // seeDownloadList.
        if ("#Downloaded".equals(MyVideosType)) {
            setSubtitleBarVideosCount(downloadRepository2.getDownloadedVideos().size());
            downloadRepository2.seeDownloadList();
        }
    }

    @Subscribe
    public void onDownloadDeleted(DownloadDeleted2Event event) {
        if ("#Downloaded".equals(MyVideosType)) {
            // A deletion lowers the downloaded count, so the subtitle is redone on the downloads
            // page.
            setSubtitleBarVideosCount(downloadRepository2.getDownloadedVideos().size());
        }
    }

    @Subscribe
    public void video2ListItemClickedEvent(final Video2ListItemClickedEvent event) {
        Timber.d("onVideo2ListItemClickedEvent");
        if (!canHandleForegroundEvent()) {
            return; // ignore
        }
        // Stored before the checks below, so onVideoVerified can later match a verified id against
        // it.
        userSelectedVideo2 = event.getVideo2();

        final String channelId;
        // An event without a channel id falls back to the page's own id, for example
        // "#Downloaded". Pages outside the four known ones, such as watch later, give "".
        if (TextUtils.isEmpty(event.getChannelId())) {
            channelId = getCurrentChannelId();
        } else {
            channelId = event.getChannelId();
        }

        // Drops the tap if the base class refuses events or the event carried no video; the log
        // line reports all three inputs.
        if (!canHandleEvent() || userSelectedVideo2 == null) {
            Timber.e("video2ListItemClickedEvent: can handle event " + canHandleEvent() +
                    ", has video2 " + (userSelectedVideo2 != null) + ", has channel " + (channelId != null));
            return;
        }

        // Gallery items and fully downloaded items skip the network check. Others need a
        // connection, and the error dialog's OK re-dispatches the same event, which repeats every
        // check.
        if (!(userSelectedVideo2.isFromGallery() || userSelectedVideo2.getDownloadState() == DownloadState.DOWNLOADED)) {
            if (!NetworkMonitor.INSTANCE.checkConnectionWithErrorPopup(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    video2ListItemClickedEvent(event);
                }

                @Override
                public void onCancelClicked() {
                    // Nothing to do here
                }
            })) {
                return; // shows dialog
            }
        }

        if (userSelectedVideo2.isFromService()) {
            // Premium content that is not yet paid for and not owned by the user opens
            // PremiumContentActivity with play data instead of playing.
            if (userSelectedVideo2.isPremiumContent() && !userSelectedVideo2.isPremiumContentPaid() && !userSelectedVideo2.isOwner()) {
                Intent intent = new Intent(this, PremiumContentActivity.class);
                VideoPlayData videoPlayData = VideoPlayData.newInstance(userSelectedVideo2);
                videoPlayData.setChannelId(channelId);
                intent.putExtra("video2.playdata", videoPlayData);
                startActivity(intent);

            } else if (userSelectedVideo2.is3DObject()) {
                // A 3D object with a local copy launches at once. A streaming one goes through
                // showWiFiDialogForObject, which receives the launch runnable, and launches
                // directly when that call returns false. With neither, a download is offered
                // unless the item is already downloaded or downloading.
                if (userSelectedVideo2.hasLocalUri()) {
                    launchMainUnityActivity(Object3DData.newInstance(userSelectedVideo2));

                } else if (userSelectedVideo2.hasStreamingUrl()) {
                    final Object3DData object3DData = Object3DData.newInstance(userSelectedVideo2);
                    Runnable object3DRunnable = new Runnable() {
                        @Override
                        public void run() {
                            launchMainUnityActivity(object3DData);
                        }
                    };

                    if (!Video360Application.getApplication().showWiFiDialogForObject(this, object3DRunnable)) {
                        launchMainUnityActivity(object3DData);
                    }

                } else {
                    if (!downloadRepository2.getDownloadedAndDownloadingMedia().contains(userSelectedVideo2)) {
                        // The download offer needs a high-end GPU unless the user owns the object;
                        // otherwise an unsupported-video toast is shown.
                        if (Video360Application.isHighEndGPU() || userSelectedVideo2.isOwner()) {
                            DialogUtil.openDownloadConfirmDialog(this, getSupportFragmentManager(), userSelectedVideo2);

                        } else {
                            Timber.e("Device does not support downloaded 3D objects");
                            Toast360.makeText(this, R.string.unsupported_video, Toast.LENGTH_LONG).show();
                        }
                    }
                }

            } else {
                // A live video that is on air first makes the channel refresh its nodes with
                // getNodes(true).
                if (userSelectedVideo2.isLiveVideo() && userSelectedVideo2.isOnAir()) {
                    Channel channel = channelRepository.getChannel(channelId);
                    channel.getNodes(true);
                }

                // Any downloaded local copy is passed to verification along with the id and
                // channel. This handler does not start the player in this case; onVideoVerified
                // does so when a matching successful VideoVerifiedEvent arrives.
                Video2 localVideo2 = downloadRepository2.getVideo2(userSelectedVideo2.getId());
                verifyServiceVideoWithPermissions(userSelectedVideo2.getId(), localVideo2, channelId);
            }

        } else {
            // not a service video, start playback directly
            VideoPlayData videoPlayData = VideoPlayData.newInstance(userSelectedVideo2);
            videoPlayData.setChannelId(channelId);

            // The chosen channel id travels inside the play data to the gatekeeper, which starts
            // the player.
            VideoGatekeeper.INSTANCE.doStartPlayerActivity(videoPlayData, this);
        }
    }

    /**
     * Video has been verified and is now ready for playback.
     */
    @Subscribe
    public void onVideoVerified(VideoVerifiedEvent event) {
        Timber.d("onVideoVerifiedEvent");
        // Checks run in this order: foreground, matching play data and selection, not autoplay,
        // then success.
        if (!canHandleForegroundEvent()) {
            Timber.e("onVideoVerified cannot handle event or videoPlayData or userSelectedVideo2 is null");
            return;
        }

        VideoPlayData videoPlayData = event.mVideoPlayData;
        // A result for a video other than the last tapped one, such as one for an earlier tap, is
        // ignored.
        if (videoPlayData == null || userSelectedVideo2 == null || !videoPlayData.getVideoId().equals(userSelectedVideo2.getId())) {
            Timber.e("onVideoVerified cannot handle event or videoPlayData or userSelectedVideo2 is null");
            return;
        }

        // Autoplay results never start the player from this handler.
        if (event.mIsAutoPlay) {
            Timber.w("onVideoVerified not handling autoplayed videos...");
            return;
        }

        Timber.d("onVideoVerified video " + event.mVideoPlayData.getVideoId() + " " + event.mVideoPlayData.getName());
        if (event.mSuccess) {
            VideoGatekeeper.INSTANCE.doStartPlayerActivity(event.mVideoPlayData, this);
        } else {
            Timber.e("onVideoVerified failure");
        }
    }

    /**
     * Supplies the channel id for taps that carry none. Only the gallery, uploads, downloads and
     * sideloaded pages map to their own key; every other page gives the empty string.
     */
    private String getCurrentChannelId() {
        String channelId;
        if ("#gvr#root".equals(MyVideosType)) {
            channelId = "#gvr#root";

        } else if ("#MyVideos".equals(MyVideosType)) {
            channelId = "#MyVideos";

        } else if ("#Downloaded".equals(MyVideosType)) {
            channelId = "#Downloaded";

        } else if ("#Sideloaded".equals(MyVideosType)) {
            channelId = "#Sideloaded";

        } else {
            channelId = "";
        }
        return channelId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 makes the gallery or downloads page rebuild itself from the current
        // permission state. Other codes and page types get only the superclass handling.
        switch (requestCode) {
            case 101:
                if ("#gvr#root".equals(MyVideosType)) {
                    updateGalleryFragment();
                }

                if ("#Downloaded".equals(MyVideosType)) {
                    updateDownloadedVideoFragment();
                }
                break;
        }
    }
}
