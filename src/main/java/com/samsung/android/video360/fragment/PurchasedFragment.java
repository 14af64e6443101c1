/*
 * Lists the videos held by PurchasedRepository in a RecyclerView and limits each row's overflow
 * menu to actions that suit a purchased video. The list is built from the repository in
 * onViewCreated. Pull-to-refresh asks the repository to refresh. The whole list is replaced
 * whenever a PurchasedRepositoryUpdatedEvent arrives on the bus. Rows are PurchasedViewHolder
 * instances that listen for download events about their own video and redraw progress. Their
 * openPopup chooses the menu items from the video's flags, the download repository and the device
 * checks in Video360Application.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.PurchasedRepositoryUpdatedEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PurchasedFragment extends BaseChannelFragmentR {
    /**
     * Source of the purchased-video list; it is read when the adapter is built and again on each
     * update event.
     */
    @Inject
    PurchasedRepository mPurchasedRepository;

    /**
     * Used by the row menu to choose between download and remove-offline, and to decide whether
     * the download item is dimmed.
     */
    @Inject
    DownloadRepository2 mDownloadRepository2;

    /**
     * Assigned only in onViewCreated, so the update handler depends on the view having been
     * created first.
     */
    private PurchasedAdapter mAdapter;


    public PurchasedFragment(){
        super();
        // Fields are injected here in the constructor through the application component, so both
        // repositories are set before any lifecycle callback uses them.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public static Fragment newInstance() {
        Fragment fragment = new PurchasedFragment();
        // The arguments are an empty Bundle; nothing in this class reads them.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    @Subscribe
    public void onUpdatePurchasedRepositoryEvent(PurchasedRepositoryUpdatedEvent event){
        // Replaces the adapter's nodes with the repository's current list and redraws every row.
        // It then calls setEmptyIfNeeded, so the empty case is handled after the reset.
        mAdapter.resetNodesList(mPurchasedRepository.getVideoList());
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps this fragment instance, with its injected fields, across configuration changes.
        setRetainInstance(true);
        mAdapter = new PurchasedAdapter(mPurchasedRepository.getVideoList());
        recyclerView.setAdapter(mAdapter);

        // On tablets the adapter supplies a span layout manager and video item decorations are
        // added.
        if(isTablet) {
            mAdapter.setSpanLayoutManager(recyclerView);
            addVideoItemDecor();
        }
    }

    @Override
    protected void refreshVideoList() {
        // Asks the repository to refresh and stops the spinner at once instead of waiting. The
        // rows are replaced by onUpdatePurchasedRepositoryEvent when the update event arrives.
        mPurchasedRepository.refresh(false);
        // The field is copied to a local and null-checked before use.
        SwipeRefreshLayout mSwipeRefreshLayout = this.mSwipeRefreshLayout;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adapter tagged with the source name "purchases". It builds purchased rows for the VIDEO view
     * type and an empty-purchases item for every other type.
     */
    private class PurchasedAdapter extends Video2RecyclerAdapter {

        public PurchasedAdapter(List<ChannelNode> nodes) {
            super(nodes, "purchases");
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Stores the RecyclerView and applies the empty-list handling as soon as the adapter
            // is attached, before any update event.
            this.recyclerView = recyclerView;
            setEmptyIfNeeded();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Timber.v("PurchasedAdapter onCreateViewHolder type: " + viewType);
            if (viewType == ViewType.VIDEO.ordinal()) {
                // The activity is captured once per holder, and this row's menu events go to
                // ApplicationUtil with that context.
                final Context activityContext = PurchasedFragment.this.getActivity();
                VideoItemViewHolder holder = new PurchasedViewHolder(mPopupMonitor, new VideoItemView(parent.getContext()),
                        mChannelId, new VideoItemViewHolder.IVideoItemOnMenuClick() {
                    @Override
                    public boolean processClick(@NonNull VideoItemMenuEvent event) {
                        return ApplicationUtil.processVideoItemMenuEvent(activityContext, event);
                    }
                });

                // Both kinds of holder are tracked in mVHs.
                mVHs.add(holder);

                return holder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_empty_purchased_video_item, parent, false);
                EmptyItemViewHolder holder = new EmptyItemViewHolder(view);
                mVHs.add(holder);
                return holder;
            }
        }
    }

    /**
     * Row holder whose download handlers react only to events that list this row's video, and
     * whose menu is rebuilt for purchased content.
     */
    private class PurchasedViewHolder extends VideoItemViewHolder {

        public PurchasedViewHolder(ModalPopupMonitor popupMonitor, VideoItemView videoItemView, String categoryId,
                                   IVideoItemOnMenuClick onMenuClick) {
            super(popupMonitor, videoItemView, categoryId, onMenuClick);
        }

        private void setPopupItemVisibility(int id, int visibility){
            // Looks the item up by id in the popup content view, so mActionPopup must already be
            // set up.
            mActionPopup.getContentView().findViewById(id).setVisibility(visibility);
        }

        @Subscribe
        @Override
        public void onDownloadAborted(DownloadAbortedEvent event) {
            Timber.d("onDownloadAbortedEvent");
            // Each download handler filters the event's list with contains, which relies on Video2
            // equality. It redraws progress only when this row's mVideo is in the list.
            List<Video2> videos = event.getVideos();
            if (videos.contains(mVideo)) {
                Timber.d("onDownloadAborted() DownloadState: " + mVideo.getDownloadState() + " ,  mVideo: " + mVideo.getName());
                updateDownloadProgress();
            }
        }

        @Subscribe
        @Override
        public void onDownloadCompleted(DownloadCompleted2Event event) {
            Timber.d("onDownloadCompleted2Event");
            List<Video2> videos = event.getVideos();
            if (videos.contains(mVideo)) {
                Timber.d("onDownloadCompleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
                // On completion the popup is also dismissed, so a menu built before the download
                // finished does not stay open.
                doDismissPopup();
            }
        }

        @Subscribe
        @Override
        public void onDownloadDeleted(DownloadDeleted2Event event) {
            Timber.d("onDownloadDeleted2Event");
            List<Video2> videos = event.getVideos();
            if (videos.contains(mVideo)) {
                Timber.d("onDownloadDeleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Subscribe
        @Override
        public void onDownloadFailed(DownloadFailedEvent event) {
            Timber.d("onDownloadFailedEvent");
            List<Video2> videos = event.getVideos();
            if (videos.contains(mVideo)) {
                Timber.d("onDownloadFailed()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Subscribe
        @Override
        public void onDownloadingEvt(DownloadingEvent event) {
            Timber.d("onDownloadingEvent");
            List<Video2> videos = event.getVideos();
            if (videos.contains(mVideo)) {
                Timber.d("onDownloadingEvt()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Override
        protected void openPopup(final Video2 video, View anchor, final Bus bus) {
            // Builds the popup, then hides ten optional items. Only the items re-added below
            // through addMenu, in this order, make up the menu; share is not in the hidden set.
            setUpPopupLayout(video, anchor);

            setPopupItemVisibility(R.id.video_edit, View.GONE);
            setPopupItemVisibility(R.id.video_add_watch_later, View.GONE);
            setPopupItemVisibility(R.id.video_download, View.GONE);
            setPopupItemVisibility(R.id.remove_from_offline, View.GONE);
            setPopupItemVisibility(R.id.video_delete, View.GONE);
            setPopupItemVisibility(R.id.gallery_video_delete, View.GONE);
            setPopupItemVisibility(R.id.video_report, View.GONE);
            setPopupItemVisibility(R.id.video_remove_watch_later, View.GONE);
            setPopupItemVisibility(R.id.video_purchase, View.GONE);
            setPopupItemVisibility(R.id.video_watch_preview, View.GONE);

            View reportItem = mActionPopup.getContentView().findViewById(R.id.video_report);
            View shareItem = mActionPopup.getContentView().findViewById(R.id.video_share);
            View downloadItem = mActionPopup.getContentView().findViewById(R.id.video_download);
            View removeOfflineItem = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);
            View addWatchLaterItem = mActionPopup.getContentView().findViewById(R.id.video_add_watch_later);
            View watchPreviewItem = mActionPopup.getContentView().findViewById(R.id.video_watch_preview);

            // The size is appended to the download label only when it is positive. For example, a
            // known byte count gives "Download (" plus the FileUtil-formatted size plus ")". With
            // 0 bytes the layout's label stays as it is.
            if (video.getDownloadSizeBytes() > 0) {
                TextView downloadText = (TextView) downloadItem.findViewById(R.id.video_download_text);
                downloadText.setText(PurchasedFragment.this.getResources().getString(R.string.download) + " (" + FileUtil.getFileSize(video.getDownloadSizeBytes(), DisplayHelper.getResources()) + ")");
            }

            // menuCount is reset before any addMenu call, so each opening of the popup starts from
            // zero.
            menuCount = 0;

            // Put on the first line
            addMenu(shareItem);

            // A downloadable video gets at most one of two items. If it is already downloaded, it
            // gets remove-offline. Otherwise it gets download only when a 3D object runs on a
            // high-end GPU, or a non-3D video runs where isGearVRSupported is true.
            if (video.isDownloadable()) {

                if (mDownloadRepository2.getDownloadedVideos().contains(video)) {
                    // Show Remove Offline Video
                    addMenu(removeOfflineItem);
                } else if ((video.is3DObject() && Video360Application.isHighEndGPU()) || (!video.is3DObject() && Video360Application.isGearVRSupported())) {
                    // Show Download menu
                    addMenu(downloadItem);
                }
            }
            // Details for the menu are requested only for non-3D videos.
            if(!video.is3DObject())
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetailsForMenu(video);

            // Report is offered for any video whose author id differs from the current user id.
            if(!video.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId())) {
                // Show Report menu
                addMenu(reportItem);
            }

            // Dims the download item and removes its listener when the video is already downloaded
            // or downloading, or has a size of 0. This applies only if the video is 3D or
            // isGearVRSupported holds. Example: a non-3D video of size 0 that is not yet
            // downloaded, on a supported device, shows download but the item does nothing.
            if ((video.is3DObject() || Video360Application.isGearVRSupported()) &&
                    (mDownloadRepository2.getDownloadedAndDownloadingMedia().contains(video) || video.getDownloadSizeBytes() == 0)) {
                downloadItem.setOnClickListener(null);
                downloadItem.setAlpha(0.37F);
            }
            // A video whose details are loaded and which was already reported keeps the report
            // item, but dimmed and without a click listener.
            if (video.getDetailsRetrieved() && video.getWasReported()) {
                reportItem.setOnClickListener(null);
                reportItem.setAlpha(0.37F);
            }

            // Watch later is always added, after the conditional items.
            addMenu(addWatchLaterItem);//watch later

            setUpPopupSizeAndPosition(anchor);//config size and pop position

            // The preview item is added only for videos with a trailer, after the size and
            // position were set.
            if(video.getTrailerVideo() != null) {
                addMenu(watchPreviewItem);
            }

        }
    }
}
