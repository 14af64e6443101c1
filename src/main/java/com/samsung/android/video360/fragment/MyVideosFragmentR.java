/*
 * Shows the user's own uploads in a refreshable list, picking 3D models or videos by the tab type
 * held in the arguments. updateVideoList reads the finished and pending items from the uploads
 * repository, plus the upload manager's pending items on the video tab. It hands them to the base
 * class's grid or phone layout, and getRecyclerAdapter builds the adapter from those same three
 * lists. Bus events rebuild the list when the repository changes, and a pull to refresh asks the
 * repository to reload. Downloads pass a storage-permission check that parks the follow-up action
 * in mExternalStorageGrantedNext until a permission result or PermissionsGrantedEvent runs it.
 */
package com.samsung.android.video360.fragment;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.SignedOutRecyclerAdapter;
import com.samsung.android.video360.adapter.UploadFragmentRefreshEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.UploadsRepositoryUpdatedEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment listing the user's own videos and 3D objects.
 */
public class MyVideosFragmentR extends BaseChannelFragmentR {

    /**
     * Only the newInstance factory sets hasHeader and mTabType; both are kept in the arguments
     * Bundle too, so a fragment the system re-creates through the constructor gets them back.
     */
    private boolean hasHeader = true;
    private TabType mTabType = TabType.UNKNOWN;
    /**
     * Built in onViewCreated and returned by getRecyclerAdapter whenever the user is signed out,
     * so it is null before onViewCreated runs.
     */
    private Video2RecyclerAdapter signedOutAdapter;
    /**
     * Action to run once write access to external storage is granted; every
     * isGrantedExternalStorage call replaces it, even one that finds the permission already
     * granted.
     */
    protected Runnable mExternalStorageGrantedNext = null;
    /**
     * String resource id of the explanation dialog while a storage grant is awaited; -1 means no
     * dialog is waiting, and onPermissionsGrantedEvent then does nothing.
     */
    private int mPendingStoragePermissionId = -1;
    /**
     * Adapter last returned by getRecyclerAdapter, either a new signed-in adapter or
     * signedOutAdapter; stays null until that method first runs.
     */
    private Video2RecyclerAdapter mAdapter;

    @Inject
    UploadsRepository uploadsRepository;

    @Inject
    MyProfileRepository myProfileRepository;

    @Inject
    DownloadRepository2 downloadRepository2;

    /**
     * Injection happens in the constructor, so the repositories are set before any lifecycle
     * callback, also for instances the system re-creates.
     */
    public MyVideosFragmentR() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public static MyVideosFragmentR newInstance(String channelId, boolean hasHeader, TabType tabType) {
        MyVideosFragmentR fragment = new MyVideosFragmentR();
        fragment.hasHeader = hasHeader;
        fragment.mTabType = tabType;
        Bundle arguments = new Bundle();
        arguments.putString("ARG_CHANNEL_ID", channelId);
        arguments.putBoolean("has_header", hasHeader);
        arguments.putSerializable("tab_type", tabType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof test is also false for a missing value, which leaves the defaults (header
        // shown, UNKNOWN tab); getArguments() is dereferenced here, so the fragment must have
        // arguments, as newInstance sets.
        if (getArguments().getSerializable("tab_type") instanceof TabType) {
            hasHeader = getArguments().getBoolean("has_header", true);
            mTabType = (TabType) getArguments().getSerializable("tab_type");
        }
        adjustItemAnimations();
        mShowEmptyView = true;

        // Made before updateVideoList so getRecyclerAdapter has an adapter to return for a
        // signed-out user.
        signedOutAdapter = new SignedOutRecyclerAdapter(R.layout.component_signedout_item);
        updateVideoList();
    }

    /**
     * Rebuilds the list from the repository's current lists with no network call, then stops the
     * refresh spinner and allows pull-to-refresh only while signed in.
     */
    private void updateVideoList() {
        hideProgressBar();

        List<ChannelNode> items = null;
        List<VideoUploadItem> uploadItems = null;
        List<Video2> pendingItems = null;

        // Only OBJECTS loads models; any other tab, UNKNOWN included, loads videos, and
        // uploadItems stays null on the objects tab.
        if (mTabType == TabType.OBJECTS) {
            items = uploadsRepository.getMyModels();
            pendingItems = uploadsRepository.getMyPendingModels();
        } else {
            items = uploadsRepository.getMyVideos();
            pendingItems = uploadsRepository.getMyPendingVideos();

            // Get modified upload items from VideoUploadMgr only
            uploadItems = VideoUploadMgr.INSTANCE.getPendingItems();
        }

        if (isTablet) {
            populateGridLayout(items, uploadItems, pendingItems);
        } else {
            // The phone orientation is recorded first, and the same configuration then picks the
            // phone layout.
            setLastPhoneOrientation(DisplayHelper.getConfiguration());

            populatePhoneLayout(items, uploadItems, pendingItems, DisplayHelper.getConfiguration());
        }
        mSwipeRefreshLayout.setRefreshing(false);

        if (SyncSignInState.INSTANCE.isSignedIn()) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Subscribe
    public void onUploadsRepositoryUpdatedEvent(UploadsRepositoryUpdatedEvent event) {
        Timber.d("onUploadsRepositoryUpdatedEvent: ");
        updateVideoList();
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        adjustItemAnimations();
        // mAdapter is null until getRecyclerAdapter has run, so a resume before the first layout
        // skips the redraw.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    @Subscribe
    public void refreshFragment(UploadFragmentRefreshEvent event) {
        Timber.d("refreshFragment");
        // Takes the same network check as a pull to refresh.
        refreshVideoList();
    }

    @Subscribe
    public void onScrollToItem(ScrollToItemEvent event) {
        // MyWatchLaterFragment posts this event with a tab type's string value when its current
        // tab is tapped again.
        scrollToTop(event.mChannelId, true);
    }

    /**
     * Refreshes the account state and, if the server answers, asks the repository to reload; the
     * list is redrawn when an UploadsRepositoryUpdatedEvent arrives. Otherwise it shows the
     * no-network dialog and stops the spinner.
     */
    @Override
    protected void refreshVideoList() {
        Timber.d("refreshVideoList");
        SyncSignInState.INSTANCE.getUserByToken();

        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            uploadsRepository.refresh();
        } else {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), getActivity().getSupportFragmentManager(),
                    new GenericDialogFragment.Listener() {

                        @Override
                        public void onOkClicked() {
                            // OK calls this method again, so each OK while the server is still
                            // down opens the dialog anew.
                            refreshVideoList();
                        }

                        @Override
                        public void onCancelClicked() {
                        }
                    }
            );
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        // Only reacts after isGrantedExternalStorage showed its explanation dialog. Calling it
        // again resets the pending id to -1 first, so a later event does nothing unless a new
        // dialog was opened.
        if (mPendingStoragePermissionId >= 0) {
            Timber.d("Re-checking storage permission after permission granted");
            if (isGrantedExternalStorage(mExternalStorageGrantedNext, mPendingStoragePermissionId)) {
                mExternalStorageGrantedNext.run();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the request code isGrantedExternalStorage uses; results for other codes are
        // ignored here.
        if (requestCode != 100) {
            return;
        }

        Timber.d("onRequestPermissionsResult call processPermissionsResult...");
        // The app-wide Permission object is updated first so the isGranted check below sees this
        // result.
        Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);

        if (Video360Application.getApplication().getPermission().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (mExternalStorageGrantedNext != null) {
                mExternalStorageGrantedNext.run();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration on the event bus so subscribers can react to it.
        eventBus.post(new ConfigurationChangeEvent(newConfig));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
    }

    @Override
    public String getChannelId() {
        // Fixed id for this list, also passed to MyVideosRecyclerAdapter.
        return "#MyVideos";
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> items, List<VideoUploadItem> uploadItems, List<Video2> pendingItems) {
        // Signed in, a new adapter is built from the given lists on every call; signed out, the
        // lists are ignored and the shared signedOutAdapter is returned.
        if (SyncSignInState.INSTANCE.isSignedIn()) {
            mAdapter = new MyVideosRecyclerAdapter(items, uploadItems, pendingItems, this.getChannelId(), hasHeader, mTabType,
                    new VideoItemViewHolder.IVideoItemOnMenuClick() {

                        @Override
                        public boolean processClick(@NonNull VideoItemMenuEvent event) {
                            boolean result = ApplicationUtil.processVideoItemMenuEvent(getActivity(), event);
                            // If the shared handler returns false, the local switch gets a turn;
                            // it also returns false for actions it does not know.
                            if (!result) {
                                result = localProcessVideoItemMenuEvent(event);
                            }
                            return result;
                        }
                    });
        } else {
            mAdapter = signedOutAdapter;
        }

        return mAdapter;
    }

    /**
     * The download starts only after the service and foreground checks and the storage permission
     * pass. If permission is still pending, nextDownloadVideoAction starts it later, and that
     * deferred path skips the analytics log below.
     */
    public void downloadVideoItem(@NonNull VideoItemMenuEvent event) {
        Video2 item = event.mItem;
        AnalyticsUtil.PathName pathName = AnalyticsUtil.PathName.MYVIDEOS;

        final Video2 finalItem = item;
        // Captured now because the runnable may run after a permission dialog closes.
        final Context finalContext = getContext();

        final Runnable nextDownloadVideoAction = new Runnable() {
            @Override
            public void run() {
                ApplicationUtil.downloadVideoEvent(finalContext, finalItem, downloadRepository2);
            }
        };

        // Together with the next test, this lets the download go on only when foreground events
        // can be handled and the service check passes.
        if (canHandleForegroundEvent() && !canReachSamsungVRService(true, true)) {
            return;
        }
        if (!canHandleForegroundEvent()) {
            Timber.i("canHandleForegroundEvent false");
            return;
        }

        // The permission id doubles as the text resource of the explanation dialog if one has to
        // be shown.
        if (!isGrantedExternalStorage(nextDownloadVideoAction, R.string.permissions_description_dialog_download)) {
            Timber.i("isGrantedExternalStorage false");
            return;
        }

        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, pathName, finalItem.getId(), finalItem.getName(), null, null);

        ApplicationUtil.downloadVideoEvent(getContext(), finalItem, downloadRepository2);
    }

    boolean localProcessVideoItemMenuEvent(@NonNull VideoItemMenuEvent event) {
        boolean result = false;

        // DELETE picks the model or the video confirmation dialog by the item's kind; actions
        // other than DOWNLOAD and DELETE leave result false.
        switch (event.mMenuAction) {
            case DOWNLOAD:
                downloadVideoItem(event);
                result = true;
                break;
            case DELETE:
                if (event.mItem.is3DObject()) {
                    DialogUtil.openDeleteModelConfirmDialog(getActivity(), getFragmentManager(), event.mItem.getId());
                } else {
                    DialogUtil.openDeleteVideoConfirmDialog(getActivity(), getFragmentManager(), event.mItem.getId());
                }
                result = true;
                break;
        }
        return result;
    }

    /**
     * Returns true only when write access is already granted, and callers then run the action
     * themselves. Otherwise it returns false and either shows the explanation dialog
     * (DO_NOT_DISTURB), recording permissionId for onPermissionsGrantedEvent, or asks the system
     * with code 100 for onRequestPermissionsResult.
     */
    public boolean isGrantedExternalStorage(Runnable nextAction, int permissionId) {
        mExternalStorageGrantedNext = nextAction;
        // Clears any earlier pending id, so only the dialog branch below sets it again.
        mPendingStoragePermissionId = -1;

        Permission.State permissionState = Video360Application.getApplication().getPermission().getPermissionState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == Permission.State.GRANTED) {
            return true;
        } else if (permissionState == Permission.State.DO_NOT_DISTURB) {
            mPendingStoragePermissionId = permissionId;
            PermissionDialog.createDialogPermission(getActivity(), permissionId);
        } else {
            requestPermissions(BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
        }

        return false;
    }
}
