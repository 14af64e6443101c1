/*
 * Lists the downloaded and downloading media of one tab by asking DownloadRepository2 for videos
 * or for models, depending on the tab type. It always reports "#Downloaded" as its channel id. Its
 * DownloadRecyclerAdapter is registered on the event bus when built and unregistered when replaced
 * or when the view is destroyed. Login, resume and repository-ready events reload the adapter's
 * rows from the repository, and video update events redraw single rows.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.DownloadRecyclerAdapter;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.DisplayHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

// Shows downloaded and downloading items of one tab type (videos or objects)
public class DownloadFragment extends BaseChannelFragmentR {

    /**
     * Null before the first getRecyclerAdapter call and after onDestroyView. It is the only
     * adapter this fragment keeps registered on the bus.
     */
    private Video2RecyclerAdapter mAdapter = null;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    ChannelRepository mChannelRepository;

    private TabType mTabType = TabType.UNKNOWN;

    public DownloadFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * A tab type other than VIDEOS or OBJECTS logs an error and returns the initial empty list.
     */
    private List<Video2> getDownloadedAndDownloadingMedia() {
        List<Video2> downloaded = new ArrayList<>();
        switch (mTabType) {
            case VIDEOS:
                downloaded = downloadRepository2.getDownloadedAndDownloadingVideosOnly();
                break;
            case OBJECTS:
                downloaded = downloadRepository2.getDownloadedAndDownloadingModelsOnly();
                break;
            default:
                Timber.e("Unknown TabType");
                break;
        }
        return downloaded;
    }

    /**
     * The tab type is kept in the arguments too, so a fragment the system creates again gets it back.
     */
    public static Fragment newInstance(TabType type) {
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.mTabType = type;
        Bundle args = new Bundle();
        args.putSerializable("tab_type", type);
        downloadFragment.setArguments(args);
        return downloadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("tab_type") instanceof TabType) {
            mTabType = (TabType) args.getSerializable("tab_type");
        }
    }

    /**
     * Tablets use the grid layout. Phones first record the current orientation, which the phone
     * layout then uses.
     */
    private void populateDownloaded2() {
        Timber.d("populateDownloaded2 isTablet: " + isTablet);
        List<Video2> downloaded = getDownloadedAndDownloadingMedia();
        if (isTablet) {
            populateGridLayout(downloaded);
        } else {
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            Timber.d("populateDownloaded2 in orientation " + mLastPhoneOrientation);
            populatePhoneLayout(downloaded, DisplayHelper.getConfiguration());
        }
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView");
        // Unregisters before super.onDestroyView and clears the field, so a later
        // getRecyclerAdapter does not unregister the same adapter again.
        if (mAdapter != null) {
            eventBus.unregister(mAdapter);
            mAdapter = null;
        } else {
            Timber.w("Adapter is null");
        }
        super.onDestroyView();
        Timber.d("onDestroyView in orientation " + DisplayHelper.getConfiguration().orientation);
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodeList, List<VideoUploadItem> videoUploads, List<Video2> videos) {
        Timber.d("getRecyclerAdapter");
        // Unregisters the old adapter first, so that only the newest adapter gets bus events. Only
        // nodeList and the fixed channel id are used.
        if (mAdapter != null) {
            eventBus.unregister(mAdapter);
        }
        Timber.i("DownloadFragment nodes : " + nodeList.size() + "  channel : " + getChannelId());
        mAdapter = new DownloadRecyclerAdapter(nodeList, getChannelId(), mTabType);
        eventBus.register(mAdapter);
        return mAdapter;
    }

    @Subscribe
    public void onDownloadRepository2Initialized(@SuppressWarnings("unused") DownloadRepository2Initialized event) {
        Timber.d("onDownloadRepository2Initialized: ");
        // Reloads only while row 0 shows the EMPTY view type, that is, while the list is showing
        // its empty view. If the repository is still empty, the empty view stays.
        if (mAdapter.getItemViewType(0) == Video2RecyclerAdapter.ViewType.EMPTY.ordinal()) {
            final List<Video2> nodes = getDownloadedAndDownloadingMedia();
            if (nodes.size() > 0) {
                mAdapter.resetNodesList(nodes);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        // An empty result leaves the current rows in place rather than clearing them.
        final List<Video2> nodes = getDownloadedAndDownloadingMedia();
        if (mAdapter != null && !nodes.isEmpty()) {
            mAdapter.resetNodesList(nodes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        Timber.d("onPause");
        super.onPause();
    }

    @Subscribe
    public void onScrollToItem(ScrollToItemEvent event) {
        // Passes the event's channel id on to the base class's scrollToTop, with true as its
        // second argument.
        scrollToTop(event.mChannelId, true);
    }

    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
        Timber.d("onVideoUpdatedEvent");
        List<Video2> downloadItems = getDownloadedAndDownloadingMedia();
        // Rows are found by indexOf on the adapter's items, which compares with equals, and each
        // item whose id matches the event's video id has its row redrawn.
        for (Video2 item : downloadItems) {
            if (event.mVideoId.equals(item.getId())) {
                int changedIndex = mAdapter.getItems().indexOf(item);
                mAdapter.notifyItemChanged(changedIndex);
            }
        }
    }

    @Override
    public void onResume() {
        Timber.d("onResume");
        adjustItemAnimations();

        // Reloads the rows before super.onResume runs; when the repository is empty, the rows
        // already shown are kept.
        final List<Video2> downloaded = getDownloadedAndDownloadingMedia();
        if (mAdapter != null && !downloaded.isEmpty()) {
            mAdapter.resetNodesList(downloaded);
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Timber.d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        populateDownloaded2();
    }

    @Override
    public String getChannelId() {
        // Fixed id for this fragment whatever the tab type; getRecyclerAdapter hands it to the
        // adapter.
        return "#Downloaded";
    }

    @Override
    protected void refreshVideoList() {
        Timber.d("refreshVideoList() call updateVideosInfo");
        // Starts the repository update and stops the spinner at once, without waiting for the
        // update to finish; updated rows arrive later through the event handlers.
        downloadRepository2.updateVideosInfo();
        adjustItemAnimations();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
