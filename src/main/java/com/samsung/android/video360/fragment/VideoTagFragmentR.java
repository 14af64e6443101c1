/*
 * Shows the videos returned by a tag search in a recycler list, using "#VideoTag" as the channel
 * id both in the fragment arguments and in each search request. doExecuteSearchByTag, or a
 * pull-to-refresh through refreshVideoList, asks SearchUtil for a first page. Results come back
 * through onSuccess and onFail, which this fragment receives once onResume registers it as
 * SearchUtil's listener. Both read the channel from channelRepository and either rebuild the list
 * through the base class or reset the nodes of the existing adapter. A download chosen from an
 * item menu is checked against storage permission, and while a grant is pending the download
 * action waits in mExternalStorageGrantedNext until onRequestPermissionsResult or a
 * PermissionsGrantedEvent runs it.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.type.SearchOrder;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.SearchRequestParameters;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Browse videos based on their tags
 */
public class VideoTagFragmentR extends BaseChannelFragmentR {

    @Inject
    SearchUtil searchUtil;
    /**
     * Last tag accepted by doExecuteSearchByTag; refreshVideoList reuses it for its first-page
     * query.
     */
    private String mTag = "";

    @Inject
    DownloadRepository2 downloadRepository2;

    /**
     * Fixes the channel id argument to "#VideoTag", the same string passed to performSearch with
     * every search request here.
     */
    public VideoTagFragmentR() {
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", "#VideoTag");
        setArguments(args);
    }

    /**
     * Rejects null or empty text with a toast and returns false. Otherwise it shows the progress
     * bar, stores and logs the tag, and requests a first page (0, 20, relevance order). It returns
     * true before any result arrives.
     */
    public boolean doExecuteSearchByTag(String tagSearchText) {
        if (TextUtils.isEmpty(tagSearchText)) {
            Timber.e("doExecuteSearchByTag invalid tag");
            Toast360.makeText(getContext(), R.string.invalid_search_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        showProgressBar();
        Timber.d("doExecuteSearchByTag " + tagSearchText);
        mTag = tagSearchText;
        AnalyticsUtil.INSTANCE.logSearch(AnalyticsUtil.SearchSource.VIDEO_TAG, mTag);
        SearchRequestParameters parameters = new SearchRequestParameters(mTag, 0, 20,
                SearchOrder.RELEVANCE);
        searchUtil.performSearch(parameters, "#VideoTag");
        return true;
    }


    /**
     * Action to run once storage write permission is granted; each isGrantedExternalStorage call
     * replaces it.
     */
    protected Runnable mExternalStorageGrantedNext = null;
    /**
     * Description string id kept while the permission dialog is showing; -1 means a
     * PermissionsGrantedEvent has nothing to re-check.
     */
    private int mPendingStoragePermissionId = -1;

    /**
     * Downloads the event's video once the service reachability, foreground and storage permission
     * checks pass. If permission is still missing, downloadAction is stored and runs later, and
     * that later run skips the analytics log that the direct path writes.
     */
    public void downloadVideoItem(@NonNull final VideoItemMenuEvent event) {

        final Video2 video2 = event.mItem;
        final AnalyticsUtil.PathName pathName = AnalyticsUtil.PathName.MYVIDEOS;

        final Context context = getContext();
        // Deferred form of the download, run by the permission callbacks; it captures the context
        // read just above.
        Runnable downloadAction = new Runnable() {
            @Override
            public void run() {
                ApplicationUtil.downloadVideoEvent(context, video2, downloadRepository2);
            }
        };

        // Check permission
        if (canHandleForegroundEvent() && !canReachSamsungVRService(true, true))
            return;
        if (!canHandleForegroundEvent()) {
            Timber.i("canHandleForegroundEvent false");
            return;
        }
        // Returns false both when a dialog is shown and when the system prompt is raised; in
        // either case downloadAction waits in mExternalStorageGrantedNext.
        if (!isGrantedExternalStorage(downloadAction, R.string.permissions_description_dialog_download)) {
            Timber.i("isGrantedExternalStorage false");
            return;
        }

        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, pathName, video2.getId(), video2.getName(), null, null);

        ApplicationUtil.downloadVideoEvent(getContext(), video2, downloadRepository2);
    }

    /**
     * Stores nextFunction and clears the pending id, then checks WRITE_EXTERNAL_STORAGE. GRANTED
     * returns true without running nextFunction. DO_NOT_DISTURB shows PermissionDialog and keeps
     * pendingId. Any other state raises the system request with code 100, which
     * onRequestPermissionsResult matches.
     */
    public boolean isGrantedExternalStorage(Runnable nextFunction, int pendingId) {
        mExternalStorageGrantedNext = nextFunction;
        mPendingStoragePermissionId = -1;

        final Permission.State state = Video360Application.getApplication().getPermission().getPermissionState(getActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (state == Permission.State.GRANTED) {
            return true;
        } else if (state == Permission.State.DO_NOT_DISTURB) {
            mPendingStoragePermissionId = pendingId;
            PermissionDialog.createDialogPermission(getActivity(), pendingId);
        } else {
            requestPermissions(BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
        }
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Empties the list by installing a fresh adapter built over an empty node list. Nothing
     * happens when events cannot be handled.
     */
    @Override
    public void onClear() {

        if (!canHandleEvent()) {
            return;
        }
        // clear the list
        List<ChannelNode> nodeList = new ArrayList<>();

        final Context activityContext = getActivity();
        Video2RecyclerAdapter recyclerAdapter = new Video2RecyclerAdapter(nodeList, getChannelId(),
                new VideoItemViewHolder.IVideoItemOnMenuClick() {
                    @Override
                    public boolean processClick(@NonNull VideoItemMenuEvent videoItemEvent) {
                        return ApplicationUtil.processVideoItemMenuEvent(activityContext, videoItemEvent);
                    }
                });
        if (recyclerView != null)
            recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); // notify adapter about orientation changes
        eventBus.post(new ConfigurationChangeEvent(newConfig));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate, so searchUtil, downloadRepository2 and the
        // base-class fields are set before any base onCreate code runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_recyclerview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoItemDecor = null;
    }

    /**
     * Even on failure, this shows whatever nodes the channel already holds. It passes fromFeed
     * true, so the list is always rebuilt through the base class.
     */
    @Override
    public void onFail(String errorMsg) {
        Channel channel = channelRepository.getChannel(channelId);
        if (channel == null || !canHandleEvent()) {
            return;
        }
        onVideo2FeedFromChannelSuccess(channel, true);
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent event) {
        // Acts only when the last check went through the dialog path. The re-check resets the
        // pending id to -1 when permission is granted, so a repeated event does nothing. The saved
        // action runs only if permission is now granted.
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
        // Code 100 is the one isGrantedExternalStorage uses. The results go into the app's
        // Permission store before it is asked whether writing is now allowed.
        if (requestCode == 100) {
            Timber.d("onRequestPermissionsResult call processPermissionsResult...");
            Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);
            if (Video360Application.getApplication().getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (mExternalStorageGrantedNext != null) {
                    mExternalStorageGrantedNext.run();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for search results each time it resumes.
        searchUtil.setListener(this);
    }

    @Subscribe
    public void onScrollToItem(ScrollToItemEvent scrollToItemEvent) {
        scrollToTop(scrollToItemEvent.mChannelId, true);
    }

    @Override
    public void onSuccess() {
        Channel channel = channelRepository.getChannel(channelId);
        if (channel == null || !canHandleEvent()) {
            return;
        }
        onVideo2FeedFromChannelSuccess(channel, false);
    }

    /**
     * Rebuilds through the base class when fromFeed is true, when the current search offset is 0
     * (a new first page), or when no Video2RecyclerAdapter is installed. Otherwise it swaps the
     * node list into the existing adapter. For example, onSuccess with a nonzero offset and an
     * existing adapter takes the reset path.
     */
    protected void onVideo2FeedFromChannelSuccess(Channel channel, boolean fromFeed) {
        List<ChannelNode> videos = null;
        if ((channel != null) && (channel.hasNodes())) {
            videos = channel.getNodes();
        }
        // With mShowEmptyView set, as onViewCreated sets it, a channel without nodes goes on
        // instead of returning here.
        if ((videos == null) && !mShowEmptyView) {
            Timber.e("onVideo2FeedFromChannelSuccess: Null channel OR videos list");
            return;
        }

        // Decide whether to call parent (refresh) or update the existing adapter
        boolean refresh = fromFeed;
        if (!refresh) {
            if (searchUtil.getVideoSearchOptions().getOffset() == 0) {
                refresh = true;
            }
        }
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();

        if ((refresh) || (recyclerAdapter == null) || (!(recyclerAdapter instanceof Video2RecyclerAdapter))) {
            super.onVideo2FeedFromChannelSuccess(channel);
            return;
        }


        Video2RecyclerAdapter adapter = (Video2RecyclerAdapter) recyclerAdapter;
        adapter.resetNodesList(videos);
        adapter.notifyDataSetChanged();

        // Only the reset path hides the progress bar here, because it skips the base-class call.
        hideProgressBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShowEmptyView = true;
    }

    /**
     * As its log states, this runs at the bottom of the list. It asks SearchUtil for 20 more items
     * for the stored channel.
     */
    @Override
    protected void getNextPageVideosFromServer() {
        Timber.d("Reach bottom of the channel search fragment");
        searchUtil.getPageFromServer(channelRepository.getChannel(channelId), 20);
    }

    /**
     * When the server is reachable, the base class refreshes and the first-page search for mTag
     * runs again. Otherwise the spinner stops and a no-network dialog opens, and its OK button
     * calls this method again, which reopens the dialog while still offline.
     */
    @Override
    protected void refreshVideoList() {
        adjustItemAnimations();

        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            // internet on
            super.refreshVideoList();
            SearchRequestParameters parameters = new SearchRequestParameters(mTag, 0, 20,
                    SearchOrder.RELEVANCE);
            searchUtil.performSearch(parameters, "#VideoTag");
        } else {
            // internet off
            NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(),
                    getActivity().getSupportFragmentManager(),
                    new GenericDialogFragment.Listener() {
                        @Override
                        public void onCancelClicked() {
                        }

                        @Override
                        public void onOkClicked() {
                            refreshVideoList();
                        }
                    });
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Menu clicks go first to the shared ApplicationUtil handler. When that handler returns false,
     * they go to localProcessVideoItemMenuEvent.
     */
    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodeList, List<VideoUploadItem> uploadList, List<Video2>
            recommendedList) {

        final Context activityContext = getActivity();

        return new Video2RecyclerAdapter(getFragmentManager(), nodeList, getChannelId(), new VideoItemViewHolder.IVideoItemOnMenuClick() {
            @Override
            public boolean processClick(@NonNull VideoItemMenuEvent videoItemEvent) {
                boolean okay = ApplicationUtil.processVideoItemMenuEvent(getActivity(), videoItemEvent);
                if (!okay) {
                    okay = localProcessVideoItemMenuEvent(videoItemEvent);
                }
                return okay;
            }
        });

    }

    /**
     * Handles only DOWNLOAD and returns true for it; any other action returns false, so the click
     * counts as unhandled.
     */
    boolean localProcessVideoItemMenuEvent(@NonNull VideoItemMenuEvent videoItemEvent) {

        boolean okay = true;
        switch (videoItemEvent.mMenuAction) {

            case DOWNLOAD:
                downloadVideoItem(videoItemEvent);
                break;
            default:
                okay = false;
                break;
        }
        return okay;
    }

}
