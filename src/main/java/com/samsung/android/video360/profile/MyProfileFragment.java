/*
 * Shows the user's profile as a RecyclerView list, keeps it current from Otto bus events, and
 * routes taps on list items to other activities. onCreate injects dependencies and registers on
 * the bus. onCreateView builds the adapter and, when the server is reachable and a user is set,
 * starts getMyInformation. That call copies the profile into MyProfileRepository, refreshes the
 * adapter and posts MyProfileRetrievedEvent. Most handlers first pass through canHandleEvent.
 * Storage-dependent screens go through requestPermissionFlow, which holds a pending intent or
 * runnable until onPermissionsGrantedEvent or onRequestPermissionsResult (request code 100)
 * resumes it.
 */
package com.samsung.android.video360.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.adapter.MyProfileAdapter;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.MyProfileChangedEvent;
import com.samsung.android.video360.event.MyProfileItemClickEvent;
import com.samsung.android.video360.event.MyProfileRetrievedEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NoNetworkDialogByUserProfileView;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.PurchasedRepositoryUpdatedEvent;
import com.samsung.android.video360.event.SideloadedRepositoryUpdatedEvent;
import com.samsung.android.video360.event.UploadsRepositoryUpdatedEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.PermissionDialog;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class MyProfileFragment extends Fragment {

    @Inject
    DownloadRepository2 downloadRepository2;

    @Inject
    MyProfileRepository myProfileRepository;

    @Inject
    PurchasedRepository purchaseRepository;

    @Inject
    UserProfileDataProxy userProfileDataProxy;

    @Inject
    WatchLaterRepository watchLaterRepository;

    @Inject
    SideloadedRepository sideloadedRepository;

    @Inject
    UploadsRepository uploadsRepository;

    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    Bus eventBus;

    /**
     * Null until onCreateView runs. Network, login and logout events replace it with a fresh
     * instance instead of notifying it, so the new adapter rebuilds its rows from scratch.
     */
    private MyProfileAdapter adapter;

    /**
     * Follower count from the last successful getMyInformation response, or 0 before one arrives.
     * It is passed to the followers screen as the FOLLOWING_COUNT extra.
     */
    private int mFollowerSize = 0;

    /**
     * Rows are reached by position through getChildAt in onFollowAction and
     * updateDownloadsViewCount, using adapter enum ordinals as indexes.
     */
    @BindView(R.id.listview)
    @Nullable
    RecyclerView mListView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.action_bar_divider)
    View actionbarDivider;

    // For onRequestPermissionsResult
    protected Runnable mExternalStorageGrantedNext = null;
    /**
     * Set only when the permission state is DO_NOT_DISTURB, so the intent can be replayed once
     * PermissionsGrantedEvent arrives. Every requestPermissionFlow call clears it first.
     */
    private Intent mPendingStoragePermissionIntent = null;

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before register, because eventBus is one of the injected fields and
        // is null until this call.
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Events can be delivered from here on, even before onCreateView has bound the views and
        // created the adapter.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Fills the @BindView fields from the inflated layout; the list, swipe layout and divider
        // are all used right after this.
        ButterKnife.bind(this, view);

        adapter = new MyProfileAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mListView.setHasFixedSize(true);
        mListView.setAdapter(adapter);

        // Profile data is fetched only when the server is reachable and a user is known. Otherwise
        // the list keeps whatever the new adapter shows, and no request is made.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false) && SyncSignInState.INSTANCE.getUser() != null) {
            Timber.d("MyProfileFragment SyncSignInState.INSTANCE.getUser() != null, mAuthorId = "+SyncSignInState.INSTANCE.getUser());
            actionbarDivider.setVisibility(View.GONE);
            getMyInformation();

            // The false argument is passed through to PurchasedRepository; this fragment learns of
            // any change through PurchasedRepositoryUpdatedEvent.
            purchaseRepository.refresh(false);

            SyncSignInState.INSTANCE.getUserByToken();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here pairs with the register call in onCreate, so events stop once the
        // fragment leaves its activity.
        eventBus.unregister(this);
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        Timber.i("onNetworkChangeEvent");
        if (!canHandleEvent()) {
            return;
        }

        // The adapter null check means the replacement only happens after onCreateView has run and
        // mListView is bound.
        if (adapter != null) {
            adapter = new MyProfileAdapter();
            mListView.setAdapter(adapter);
        }
    }

    @Subscribe
    public void OnNoNetworkDialogByUserProfileView(NoNetworkDialogByUserProfileView event) {
    }

    @Subscribe
    public void OnLoggedInEvent(LoggedInEvent event) {
        Timber.i("LoggedInEvent SyncSignInState.INSTANCE.isSignedIn:"+SyncSignInState.INSTANCE.isSignedIn());
        if (!canHandleEvent()) {
            return;
        }
        // Same divider and fetch steps as onCreateView's signed-in path. The adapter is rebuilt
        // first so the list reflects the signed-in item set before the profile arrives.
        actionbarDivider.setVisibility(View.GONE);
        if (adapter != null) {
            adapter = new MyProfileAdapter();
            mListView.setAdapter(adapter);
        }
        // Fills the rebuilt list with profile data.
        getMyInformation();
    }

    @Subscribe
    public void OnLoggedOutEvent(LoggedOutEvent event) {
        Timber.i("LoggedOutEvent");

        if (!canHandleEvent()) {
            return;
        }

        if (adapter != null) {
            adapter = new MyProfileAdapter();
            mListView.setAdapter(adapter);
        }
    }

    @Subscribe
    public void OnMyProfileChangedEvent(MyProfileChangedEvent event) {
        Timber.d("onMyProfileChangedEvent()");
        if (!canHandleEvent()) {
            return;
        }
        getMyInformation();
    }

    @Subscribe
    public void OnMyProfileItemClickEvent(MyProfileItemClickEvent event) {

        // Tab index passed as TabPosition. It becomes 1 only when a category holds 3D models but
        // no videos, so the target screen opens on the tab that has content.
        int selectedTab = 0;
        if (!canHandleEvent()) {
            return;
        }
        final String profileItemName = event.getItemName();

        // Items are matched by their displayed string, so the comparison follows the current
        // locale's resource text.
        if (getString(R.string.myprofile_my_downloads).equals(profileItemName)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
            intent.putExtra("MyVideosType", "#Downloaded");
            // Example: 0 downloaded or downloading videos and 2 models gives TabPosition 1; 3
            // videos and 2 models stay on tab 0.
            if (downloadRepository2.getDownloadedAndDownloadingVideosOnly().size() == 0
                    && downloadRepository2.getDownloadedAndDownloadingModelsOnly().size() > 0) {
                selectedTab = 1;
            }
            intent.putExtra("TabPosition", selectedTab);

            // Downloads and the three gallery/sideloaded screens below need storage access, so
            // they open through the permission flow instead of startActivity.
            requestPermissionFlow(intent);

        } else if (getString(R.string.title_gallery_videos).equals(profileItemName)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
            intent.putExtra("MyVideosType", "#gvr#root");

            requestPermissionFlow(intent);

        } else if (getString(R.string.title_gallery_images).equals(profileItemName)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
            intent.putExtra("MyVideosType", Channel.GALLERY_IMAGES_ID);

            requestPermissionFlow(intent);

        } else if (getString(R.string.title_sideloaded_media).equals(profileItemName)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
            intent.putExtra("MyVideosType", "#Sideloaded");

            requestPermissionFlow(intent);

        } else if (getString(R.string.title_media_servers).equals(profileItemName)) {
            // Media servers need a Wi-Fi connection. On any other network type a dialog offers
            // Wi-Fi settings, and the method returns without opening the screen.
            if (NetworkMonitor.INSTANCE.getNetworkType() != NetworkMonitor.NetworkType.WIFI) {
                DialogUtil.openChangeWifiSettingsDialog(getActivity(), getActivity().getSupportFragmentManager(),
                        new GenericDialogFragment.Listener() {
                            @Override
                            public void onOkClicked() {
                                // The dialog can be answered after the fragment has left its
                                // activity, so the activity is checked before starting settings.
                                if (getActivity() != null) {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            }

                            @Override
                            public void onCancelClicked() {
                            }
                        });
                return;
            }
            Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
            intent.putExtra("MyVideosType", "#MediaServers");
            startActivity(intent);

        } else {
            // Every remaining item needs the server. When it is unreachable, the no-network dialog
            // is shown and nothing else opens.
            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), getActivity().getSupportFragmentManager(),
                        new GenericDialogFragment.Listener() {
                            @Override
                            public void onOkClicked() {
                                // Also checks isAdded, because startActivity on a fragment needs
                                // it to be attached.
                                if (getActivity() != null && isAdded()) {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            }

                            @Override
                            public void onCancelClicked() {
                            }
                        });
                return;
            }

            if (getString(R.string.myprofile_my_uploads).equals(profileItemName)) {

                Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
                intent.putExtra("MyVideosType", "#MyVideos");
                // Opens on tab 1 only when there are no uploaded, pending or queued videos but at
                // least one model or pending model. Example: 0 videos, 0 pending, 0 queued and 1
                // pending model gives tab 1; a single queued video keeps tab 0.
                if (uploadsRepository.getMyVideos().size() == 0
                        && uploadsRepository.getMyPendingVideos().size() == 0
                        && VideoUploadMgr.INSTANCE.getPendingItems().size() == 0
                        && (uploadsRepository.getMyModels().size() > 0
                        || uploadsRepository.getMyPendingModels().size() > 0)) {
                    selectedTab = 1;
                }
                intent.putExtra("TabPosition", selectedTab);
                startActivity(intent);

            } else if (getString(R.string.following_title).equals(profileItemName)) {
                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.FOLLOWING, AnalyticsUtil.PathName.PROFILE);

                Intent intent = new Intent(getActivity().getApplicationContext(), MyProfileFollowingActivity.class);
                // tell the activity about the type of profile it must show
                intent.putExtra("ACTION_TYPE_FOLLOW", "INTENT_FOLLOWING");
                startActivity(intent);

            } else if (getString(R.string.followers_title).equals(profileItemName)) {
                String screenParam = null;

                // The repository value is written from the same response as mFollowerSize in
                // getMyInformation, so the analytics parameter and the intent extra normally
                // agree.
                screenParam = String.valueOf(myProfileRepository.getMyFollower());

                AnalyticsUtil.INSTANCE.logPageView(AnalyticsUtil.Page.FOLLOWERS, AnalyticsUtil.PathName.PROFILE,screenParam, "","");
                Intent intent = new Intent(getActivity().getApplicationContext(), MyProfileFollowingActivity.class);
                // tell the activity about the type of profile it must show
                intent.putExtra("ACTION_TYPE_FOLLOW", "INTENT_FOLLOWERS");
                // add the followers count
                intent.putExtra("FOLLOWING_COUNT", mFollowerSize);
                startActivity(intent);

            } else if (getString(R.string.title_notifications).equals(profileItemName)) {
                // nothing to open for notifications

            } else if (getString(R.string.watch_later).equals(profileItemName)) {
                Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
                intent.putExtra("MyVideosType", "bookmarks");
                // Same rule as downloads: tab 1 only when the watch-later list has 3D objects but
                // no videos.
                if (watchLaterRepository.getVideoList().size() == 0
                        && watchLaterRepository.get3DObjectList().size() > 0) {
                    selectedTab = 1;
                }
                intent.putExtra("TabPosition", selectedTab);
                startActivity(intent);

            } else if (getString(R.string.myprofile_purchases).equals(profileItemName)) {
                Intent intent = new Intent(getActivity().getApplicationContext(), MyVideosActivity.class);
                intent.putExtra("MyVideosType", "purchases");

                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void onUploadsRepositoryUpdatedEvent(UploadsRepositoryUpdatedEvent event) {
        Timber.d("onUploadsRepositoryUpdatedEvent");
        // Repository updates only ask the adapter to rebind; its rows read their counts from the
        // repositories.
        if (canHandleEvent()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onSideloadedRepositoryUpdatedEvent(SideloadedRepositoryUpdatedEvent event) {
        Timber.d("onSideloadedRepositoryUpdatedEvent");
        if (canHandleEvent()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onPurchasedRepositoryUpdated(PurchasedRepositoryUpdatedEvent event) {
        Timber.d("onPurchasedRepositoryUpdated");
        if (canHandleEvent()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onDownloadCompleted(DownloadCompleted2Event event) {
        Timber.d("onDownloadCompleted2Event");
        if (!canHandleEvent()) {
            return;
        }

        // Downloads get a targeted row update rather than a full adapter refresh.
        updateDownloadsViewCount();
    }

    @Subscribe
    public void onDownloadRepository2Initialized(DownloadRepository2Initialized event) {
        Timber.d("onDownloadRepository2Initialized");
        if (!canHandleEvent()) {
            return;
        }

        // Runs the same row update once the download repository has its data, so the count appears
        // without waiting for a download to finish.
        updateDownloadsViewCount();
    }

    /**
     * True only while an activity is attached and neither finishing nor destroyed. It does not
     * check that the views or the adapter exist.
     */
    protected boolean canHandleEvent() {
        Activity activity = getActivity();
        return null != activity && !activity.isDestroyed() && !activity.isFinishing();
    }

    // Refreshes the following counts after a follow action
    @Subscribe
    public void onFollowAction(FollowItemActionEvent event) {
        // A follow change only matters when signed in and online, since the counts come from the
        // server.
        if (!canHandleEvent() || !SyncSignInState.INSTANCE.isSignedIn() ||
                !NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            return;
        }

        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onFailure(String statusText) {
                Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
            }

            @Override
            public void onResponse(UserInformationNode userInfo) {
                // A null body is logged and ignored, as in getMyInformation.
                if (userInfo == null) {
                    Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
                    return;
                }
                // Only the following counts are copied here; the rest of the profile is left as
                // getMyInformation last stored it.
                myProfileRepository.setFollowingCategoriesCount(userInfo.getFollowingCategoriesCount());
                myProfileRepository.setFollowingChannelsCount(userInfo.getFollowingCount());
                // Total following is channels plus categories; for example, 5 channels and 2
                // categories store 7.
                myProfileRepository.setTotalFollowingCount(userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount());
                // getChildAt indexes the rows currently laid out, so the enum ordinal matches the
                // row while the list shows from its first item. A missing child ends the update.
                int followingPosition = MyProfileAdapter.MyProfileItems.FOLLOWING.ordinal();
                View vProfile = mListView.getChildAt(followingPosition);
                if (vProfile == null || adapter == null) {
                    return;
                }
                TextView followingView = (TextView) vProfile.findViewById(R.id.text_count);
                // The adapter writes the new counts from the repository into the row's count view.
                adapter.setFollowingCounts(followingView);
            }
        });
    }

    private void getMyInformation() {
        userProfileDataProxy.getMyInformation(new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onFailure(String statusText) {
                Timber.e("userProfileDataProxy.getAuthorInformation() query failed getMyInformation() : " + statusText);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(UserInformationNode userInfo) {
                // The name comes from the sign-in state, not from the response. All other fields
                // come from userInfo.
                if (userInfo != null) {
                    myProfileRepository.setName(SyncSignInState.INSTANCE.getUserName());
                    myProfileRepository.setDescription(userInfo.getDescription());
                    myProfileRepository.setBackgroundLink(userInfo.getAuthorProfileBackgroundUrl());
                    myProfileRepository.setProfileLink(userInfo.getAuthorProfileImageUrl());
                    mFollowerSize = userInfo.getFollowerCount();
                    myProfileRepository.setFollowingChannelsCount(userInfo.getFollowingCount());
                    myProfileRepository.setFollowingCategoriesCount(userInfo.getFollowingCategoriesCount());
                    myProfileRepository.setTotalFollowingCount(userInfo.getFollowingCount() + userInfo.getFollowingCategoriesCount());
                    myProfileRepository.setMyFollower(mFollowerSize);
                    myProfileRepository.setNotificationFollowings(userInfo.isNotificationsFollowings());
                    // The adapter is notified before the event is posted, so the list is refreshed
                    // by the time other subscribers react.
                    adapter.notifyDataSetChanged();
                    eventBus.post(new MyProfileRetrievedEvent());

                } else {
                    Timber.e("userProfileDataProxy.getMyInformation() UserInformationNode userInfo == null");
                }
                // Runs on both success and null responses, and onFailure does the same, so a
                // pull-to-refresh spinner always stops.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    private void requestPermissionFlow(Intent intent) {
        // Clearing first keeps an earlier pending intent from being replayed for this request.
        mPendingStoragePermissionIntent = null;
        Permission.State state = Video360Application.getApplication().getPermission()
                .getPermissionState(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        // With permission already granted, the screen opens at once. The gallery-videos screen
        // first initializes its repository.
        if (state == Permission.State.GRANTED) {
            if (intent.getStringExtra("MyVideosType").equals("#gvr#root")) {
                GalleryVideosRepository.INSTANCE.initialize();
            }
            startActivity(intent);
        } else if (state == Permission.State.DO_NOT_DISTURB) {
            mPendingStoragePermissionIntent = intent;
            PermissionDialog.createDialogPermission(getActivity(), R.string.permissions_description_dialog_watch_video);
        } else {
            // The runnable captures this intent and runs from onRequestPermissionsResult if
            // storage access is granted.
            mExternalStorageGrantedNext = new Runnable() {
                @Override
                public void run() {
                    if (intent.getStringExtra("MyVideosType").equals("#gvr#root")) {
                        GalleryVideosRepository.INSTANCE.initialize();
                    }
                    startActivity(intent);
                }
            };
            // Request code 100 must match the check in onRequestPermissionsResult, or the runnable
            // never runs.
            requestPermissions(BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
        }
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        if (mPendingStoragePermissionIntent != null) {
            // User is waking from "do not disturb"
            Timber.d("Re-checking storage permission after permission granted");
            // The whole flow runs again instead of starting the intent directly, so the permission
            // state is checked afresh. That pass clears the pending field and may store it again.
            requestPermissionFlow(mPendingStoragePermissionIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            Timber.d("onRequestPermissionsResult call processPermissionsResult...");
            // Results must be processed before isGranted, so the permission object reflects the
            // user's answer.
            Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);
            if (Video360Application.getApplication().getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (mExternalStorageGrantedNext != null) {
                    mExternalStorageGrantedNext.run();
                }
            }
        }
    }

    private void updateDownloadsViewCount() {
        int myDownloadsPosition;
        // The downloads row sits at a different position in the signed-in and signed-out item
        // sets, so the index is taken from the matching enum.
        if (SyncSignInState.INSTANCE.isSignedIn() && NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            myDownloadsPosition = MyProfileAdapter.MyProfileItems.MY_DOWNLOADS.ordinal();
        } else {
            myDownloadsPosition = MyProfileAdapter.SignOutMyProfileItems.MY_DOWNLOADS.ordinal();
        }

        View vMyProfile = mListView.getChildAt(myDownloadsPosition);
        Timber.d("onDownloadCompleted myDownloadsView = " + vMyProfile);
        if (vMyProfile == null) {
            return;
        }

        TextView videoCountView = (TextView) vMyProfile.findViewById(R.id.text_count);

        // A count of 1 uses the singular string with no number. Any other count, including 0,
        // formats the number in words; for example, 3 is passed through
        // getNumbersInLettersString(3) into items_count.
        int size = downloadRepository2.getDownloadedVideos().size();
        if (size == 1) {
            videoCountView.setText(getResources().getString(R.string.item_count));
        } else {
            videoCountView.setText(getResources().getString(R.string.items_count, UiUtils.getNumbersInLettersString(size)));
        }

        videoCountView.setVisibility(View.VISIBLE);

        // The new-item badge is only ever shown here, never hidden.
        if (downloadRepository2.hasNewDownloadedVideo()) {
            Timber.d("onDownloadCompleted hasNewDownloadedVideo");
            vMyProfile.findViewById(R.id.img_btn_new).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records the profile screen as the current analytics path each time it becomes visible.
        AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.PROFILE);

        // Rebinding on resume picks up repository changes made while another screen was in front.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color_accent);

        // A pull refreshes the profile, uploads and sideloaded media. Only the getMyInformation
        // callbacks stop the spinner; the repository refreshes report back through their own
        // update events.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyInformation();
                uploadsRepository.refresh();
                sideloadedRepository.refresh();
            }
        });

    }
}
