/*
 * Shows a gallery channel as a four-column grid with divider lines, refreshed through
 * GalleryVideosRepository rather than the server. onViewCreated builds the dividers and calls
 * populate. populate looks up the channel, installs a grid layout manager, fills the list through
 * populateGridLayout and resets the item decorations. A GalleryChannelUpdatedEvent with an empty
 * id rebuilds through populate; any other id only notifies the current adapter. getRecyclerAdapter
 * keeps at most one GalleryVideoRecyclerAdapter registered on the bus. onDestroyView unregisters
 * it.
 */
package com.samsung.android.video360.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.GalleryVideoRecyclerAdapter;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.GalleryChannelUpdatedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.squareup.otto.Subscribe;

import java.util.List;

import timber.log.Timber;

public class GalleryVideosFragment extends BaseChannelFragmentR {

    /**
     * The adapter currently registered on the bus, or null when none is.
     */
    private Video2RecyclerAdapter mAdapter = null;
    /**
     * Both dividers are built in onViewCreated, and populate adds them, so populate depends on
     * onViewCreated having set them.
     */
    private DividerItemDecoration verticalDivider;
    private DividerItemDecoration horizontalDivider;

    public static Fragment newInstance(String channelId) {
        Fragment fragment = new GalleryVideosFragment();
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryVideosFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    private void populate() {

        Timber.d("populate isTablet: " + isTablet);

        Channel channel = channelRepository.getChannel(getChannelId());
        // With no channel the method returns before touching the layout manager or decorations,
        // leaving the previous grid as it was.
        if (channel == null) {
            Timber.e("populate: Gallery Videos channel is null");
            return;
        }

        // The progress bar stays up for an empty channel; the update event's empty-id branch hides
        // it later.
        if (channel.hasNodes()) {
            hideProgressBar();
        }

        if (recyclerView != null) {
            // A new four-column vertical grid is installed on each populate, including after a
            // configuration change.
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
            // Lets the layout manager hand its child views back to the recycled view pool when the
            // RecyclerView is detached from its window.
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
        }

        populateGridLayout(channel.getNodes());

        // Drops the decoration the superclass may have added, so only the gallery dividers below
        // remain.
        if (mVideoItemDecor != null) {
            recyclerView.removeItemDecoration(mVideoItemDecor);
        }

        // Removing before adding keeps repeated populate calls, such as one per rotation, from
        // stacking duplicate dividers.
        recyclerView.removeItemDecoration(verticalDivider);
        recyclerView.removeItemDecoration(horizontalDivider);
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.addItemDecoration(horizontalDivider);
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        removeVerticalDivider();
        mShowEmptyView = true;

        mSwipeRefreshLayout.setEnabled(true);

        verticalDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        horizontalDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        // Both directions use the same divider drawable; a null theme is passed to getDrawable.
        verticalDivider.setDrawable(getResources().getDrawable(R.drawable.video_item_gallery_divider, null));
        horizontalDivider.setDrawable(getResources().getDrawable(R.drawable.video_item_gallery_divider, null));

        populate();
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    protected void refreshVideoList() {
        // The repository decides whether to reload; the swipe spinner stops at once instead of
        // waiting for the data.
        GalleryVideosRepository.INSTANCE.refreshIfNeeded();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the adapter with the view so it stops receiving bus events;
        // getRecyclerAdapter registers a new one when needed.
        if (mAdapter != null) {
            eventBus.unregister(mAdapter);
            mAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.i("onConfigurationChanged new config orientation " + newConfig.orientation);
        populate();
    }

    @Subscribe
    public void onGalleryChannelUpdated(GalleryChannelUpdatedEvent event) {
        Timber.d("onGalleryChannelUpdated");
        // An empty id rebuilds the whole grid. A non-empty id, for example one changed item, only
        // redraws the existing adapter and leaves the layout as it is.
        if (event.id.isEmpty()) {
            hideProgressBar();
            populate();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            } else {
                Timber.e("Adapter is null, can't update gallery");
            }
        }
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodes, List<VideoUploadItem> uploadList, List<Video2> unSyncedList) {
        Timber.d("getRecyclerAdapter");
        // The previous adapter is unregistered before it is replaced, so at most one gallery
        // adapter is on the bus.
        if (mAdapter != null) {
            eventBus.unregister(mAdapter);
        }
        mAdapter = new GalleryVideoRecyclerAdapter(nodes, getChannelId());
        eventBus.register(mAdapter);
        return mAdapter;
    }

    @Subscribe
    public void onScrollToItem(ScrollToItemEvent event) {
        // Scrolls only when the event's channel id matches, as decided inside scrollToTop with the
        // event's mChannelId.
        scrollToTop(event.mChannelId, true);
    }
}
