/*
 * Shows the user's watch-later list for one tab, either videos or 3D objects, in a RecyclerView
 * whose rows offer a trimmed action menu. The tab type comes from the factory method or the
 * arguments bundle and picks which repository list fills the adapter in onViewCreated. Bus events
 * then keep the list in step: an update event either removes one row with animation or reloads the
 * whole list, and after both paths the adapter re-checks its empty state. Each video row's holder
 * builds its own popup menu from the video's download, ownership and premium state and refreshes
 * its progress when download events name its video.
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
import com.samsung.android.video360.adapter.WatchLaterVideoErrorItemViewHolder;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.UpdateWatchLaterEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.VideoErrorItemView;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment for one watch-later tab; the repositories below are filled by the component call in the
 * constructor.
 */
public class WatchLaterFragment extends BaseChannelFragmentR {

    /**
     * Source of both watch-later lists; the tab type decides whether getVideoList or
     * get3DObjectList is read.
     */
    @Inject WatchLaterRepository mWatchLaterRepository;
    /**
     * Used by the row menu to test whether a video is already downloaded or still downloading.
     */
    @Inject DownloadRepository2 mDownloadRepository2;

    /**
     * Created in onViewCreated, so it is null before the view exists; onResume checks for that.
     */
    private WatchLaterAdapter mAdapter;

    private static final String ARG_TAB_TYPE = "tab_type";

    /**
     * Defaults to UNKNOWN, which every tab check treats like a non-VIDEOS tab, so an unset
     * fragment shows the 3D object list.
     */
    private TabType mTabType = TabType.UNKNOWN;

    /**
     * Injection runs in the constructor, so the repositories are set before any lifecycle callback
     * or bus event can reach the fragment.
     */
    public WatchLaterFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * The tab type is stored in a field and in the arguments bundle. A fragment recreated by the
     * system reads it back from the arguments in onViewCreated.
     * Retaining the instance in onViewCreated keeps the field across configuration changes.
     */
    public static Fragment newInstance(TabType tabType) {
        final WatchLaterFragment fragment = new WatchLaterFragment();
        fragment.mTabType = tabType;
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAB_TYPE, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

       // Rebinds every row when the fragment comes back, so changes made while it was paused show
       // up; skipped when no view, and so no adapter, was ever created.
       if(mAdapter != null) {
           mAdapter.notifyDataSetChanged();
       }
    }

    /**
     * Handles both single-item removal and full reload of the watch-later list.
     */
    @Subscribe
    public void onUpdateWatchLaterEvent(UpdateWatchLaterEvent removeWatchLaterEvent) {
        // Animated path: the removed item is found by position so that only that row is animated
        // out.
        if (removeWatchLaterEvent.isWithRemoveAnimation()) {
            int position = -1;
            List<ChannelNode> videos = mAdapter.getItems();
            if (videos != null) {
                // indexOf yields -1 when the item is absent, and position stays -1 when the list
                // is null, so both cases skip the removal below.
                position = videos.indexOf(removeWatchLaterEvent.getRemoveItem());
            }
            if (position >= 0) {
                // The position is read before removeItem changes the list, because
                // notifyItemRemoved needs the old index of the row.
                mAdapter.removeItem(videos.get(position).getId());
                mAdapter.notifyItemRemoved(position);
                // On tablets the rows after the removed one are told to rebind as well.
                if(isTablet){
                    mAdapter.notifyItemRangeChanged(position + 1, mAdapter.getItemCount() - 1);
                }
            }
        } else {
            // Reload path: any tab other than VIDEOS, including UNKNOWN, reloads the 3D object
            // list.
            if(mTabType == TabType.VIDEOS) {
                List<ChannelNode> videos = mWatchLaterRepository.getVideoList();
                mAdapter.resetNodesList(videos);
            } else {
                List<ChannelNode> videos = mWatchLaterRepository.get3DObjectList();
                mAdapter.resetNodesList(videos);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs after either path, so a list that has just become empty switches to its placeholder
        // row.
        mAdapter.setEmptyIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retaining the instance keeps mTabType. After recreation it is read from the arguments.
        setRetainInstance(true);
        Bundle args = getArguments();
        // Both checks are needed: a fragment built with the no-argument constructor has no bundle,
        // and a bundle may lack the key; either way the current field value is kept.
        if (args != null && args.getSerializable(ARG_TAB_TYPE) != null) {
            mTabType = (TabType) args.getSerializable(ARG_TAB_TYPE);
        }
        // The adapter is built only after the tab type has been settled from the arguments, since
        // the type selects the list it shows.
        if(mTabType == TabType.VIDEOS) {
            List<ChannelNode> videos = mWatchLaterRepository.getVideoList();
            mAdapter = new WatchLaterAdapter(videos);
        } else {
            List<ChannelNode> videos = mWatchLaterRepository.get3DObjectList();
            mAdapter = new WatchLaterAdapter(videos);
        }
        recyclerView.setAdapter(mAdapter);
        // Tablets get a span layout manager and item decorations; phones keep the recycler view's
        // existing layout.
        if(isTablet){
            mAdapter.setSpanLayoutManager(recyclerView);
            addVideoItemDecor();
        }
    }

    @Override
    protected void refreshVideoList() {
        // The refresh indicator is cleared right after refresh() returns; the list itself is
        // redrawn when an update event arrives.
        mWatchLaterRepository.refresh();
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adapter with the "bookmarks" label that builds three kinds of holder: normal video rows,
     * error rows and an empty placeholder.
     */
    private class WatchLaterAdapter extends Video2RecyclerAdapter {
        public WatchLaterAdapter(List<ChannelNode> videos) {
            super(videos, "bookmarks");
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Keeps the attached recycler view in the adapter's field, then checks the empty state
            // once the adapter is attached.
            this.recyclerView = recyclerView;
            setEmptyIfNeeded();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Timber.v("WatchLaterAdapter onCreateViewHolder type: " + viewType);
            // VIDEO and LIVE_VIDEO share one holder type; menu clicks are passed to
            // ApplicationUtil with the activity captured at creation time.
            if (viewType == ViewType.VIDEO.ordinal() || viewType == ViewType.LIVE_VIDEO.ordinal()) {
                final Context activityContext = getActivity();
                final WatchLaterViewHolder vh = new WatchLaterViewHolder(mPopupMonitor, new VideoItemView(parent.getContext()), mChannelId, new VideoItemViewHolder.IVideoItemOnMenuClick() {

                	@Override
	                public boolean processClick(@NonNull VideoItemMenuEvent event) {
		                return ApplicationUtil.processVideoItemMenuEvent(activityContext, event);
	                }
                });
                // Each created holder is recorded in mVHs, in all three branches.
                mVHs.add(vh);
                return vh;
            } else if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
                final VideoErrorItemView videoErrorItemView = new VideoErrorItemView(parent.getContext(), false);
                final WatchLaterVideoErrorItemViewHolder vh = new WatchLaterVideoErrorItemViewHolder(mPopupMonitor, videoErrorItemView);
                videoErrorItemView.setupMoreButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vh.openPopup(view, mWatchLaterRepository);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                mVHs.add(vh);
                return vh;
            } else {
                View v = null;
                if(mTabType == TabType.VIDEOS) {
                    v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_empty_watch_later_video_item, parent, false);
                } else {
                    v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.component_empty_watch_later_object_item, parent, false);
                }
                EmptyItemViewHolder viewHolder = new EmptyItemViewHolder(v);
                mVHs.add(viewHolder);
                return viewHolder;
            }
        }

    }

    /**
     * Video row holder whose popup drops edit, delete and gallery actions and which reacts to
     * download events for its own video.
     */
    private class WatchLaterViewHolder extends VideoItemViewHolder {

        public WatchLaterViewHolder(ModalPopupMonitor popupMonitor, VideoItemView videoItemView, String channelId, IVideoItemOnMenuClick onMenuClickListener) {
            super(popupMonitor, videoItemView, channelId, onMenuClickListener);
        }

        /**
         * Shows or hides one item of this holder's action popup by its view id.
         */
        private void setPopupItemVisibility(int id, int visibility) {
            mActionPopup.getContentView().findViewById(id).setVisibility(visibility);
        }

        @Override
        protected void openPopup(Video2 video, View anchorView, Bus eventBus) {
            // Ten menu items are hidden first; the later addMenu calls then bring back only the
            // items that fit this video.
            setUpPopupLayout(video, anchorView);
            setPopupItemVisibility(R.id.video_edit, View.GONE);
            setPopupItemVisibility(R.id.video_add_watch_later, View.GONE);
            setPopupItemVisibility(R.id.video_download, View.GONE);
            setPopupItemVisibility(R.id.remove_from_offline,View.GONE);
            setPopupItemVisibility(R.id.video_delete, View.GONE);
            setPopupItemVisibility(R.id.gallery_video_delete, View.GONE);
            setPopupItemVisibility(R.id.video_report, View.GONE);
            setPopupItemVisibility(R.id.video_purchase, View.GONE);
            setPopupItemVisibility(R.id.video_watch_preview, View.GONE);
            setPopupItemVisibility(R.id.video_share, View.GONE);
            View report = mActionPopup.getContentView().findViewById(R.id.video_report);
            View share = mActionPopup.getContentView().findViewById(R.id.video_share);
            View removeWatchLater = mActionPopup.getContentView().findViewById(R.id.video_remove_watch_later);
            View download = mActionPopup.getContentView().findViewById(R.id.video_download);
            View removeDownload = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);
            View videoPurchase = mActionPopup.getContentView().findViewById(R.id.video_purchase);
            View btnWatchPreview = mActionPopup.getContentView().findViewById(R.id.video_watch_preview);
            // The download label gains the formatted size only when the size is known; with zero
            // bytes the plain label is kept.
            if (video.getDownloadSizeBytes() > 0) {
                final TextView textView = (TextView) download.findViewById(R.id.video_download_text);
                final String downloadText = WatchLaterFragment.this.getResources().getString(R.string.download);
                String sizeText = FileUtil.getFileSize(video.getDownloadSizeBytes(), DisplayHelper.getResources());
                textView.setText(downloadText + " (" + sizeText + ")");
            }
            // menuCount is reset before the addMenu calls, and share and remove-from-watch-later
            // are then added for every video.
            menuCount = 0;
            addMenu(share);
            addMenu(removeWatchLater);
            if(video.isDownloadable()) {
                // An already downloaded video offers removal; otherwise download is offered only
                // when the device check for its kind passes.
                if(mDownloadRepository2.getDownloadedVideos().contains(video)) {
                    addMenu(removeDownload);
                } else if(video.is3DObject() && Video360Application.isHighEndGPU() ||
                       (!video.is3DObject() && Video360Application.isGearVRSupported())) {
                    addMenu(download);
                }
            }
            if(!video.is3DObject()) {
                // A details request is started only for non-3D videos; the wasReported flag
                // checked below is read only once details have been retrieved.
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetailsForMenu(video);
            }
            // Report is offered on every video whose author is not the signed-in user.
            if (!video.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId())) {
                addMenu(report);
            }
            // Download is dimmed to 0.37 alpha with no click listener when the video is already
            // downloaded or downloading, or its size is zero; this runs even when download was not
            // added to the menu.
            if ((video.is3DObject() || Video360Application.isGearVRSupported()) &&
                    (mDownloadRepository2.getDownloadedAndDownloadingMedia().contains(video)
                    || video.getDownloadSizeBytes() == 0)) {
                download.setOnClickListener(null);
                download.setAlpha(0.37f);
            }
            // A video the user has already reported keeps its report item but dimmed and inert.
            if (video.getDetailsRetrieved() &&
                video.getWasReported()) {
                report.setOnClickListener(null);
                report.setAlpha(0.37f);
            }
            // Premium content adds purchase when unpaid and preview when a trailer exists; both
            // can appear together.
            if (video.isPremiumContent()) {
                if (!video.isPremiumContentPaid()) {
                    addMenu(videoPurchase);
                }
                if (video.getTrailerVideo() != null) {
                    addMenu(btnWatchPreview);
                }
            }
            // Sized and placed last, after all addMenu calls have settled the final menu.
            setUpPopupSizeAndPosition(anchorView);
        }

        @Override
        @Subscribe
        public void onDownloadCompleted(DownloadCompleted2Event downloadCompleted2Event) {
            Timber.d("onDownloadCompleted2Event");
            // Each download handler acts only when the event's video list contains this row's
            // video; only completion also closes an open popup.
            if (downloadCompleted2Event.getVideos().contains(mVideo)) {
                Timber.d("onDownloadCompleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
                doDismissPopup();
            }
        }

        @Override
        @Subscribe
        public void onDownloadingEvt(DownloadingEvent downloadingEvent) {
            Timber.d("onDownloadingEvent");
            if (downloadingEvent.getVideos().contains(mVideo)) {
                Timber.d("onDownloadingEvt()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Override
        @Subscribe
        public void onDownloadDeleted(DownloadDeleted2Event downloadDeleted2Event) {
            Timber.d("onDownloadDeleted2Event");
            if (downloadDeleted2Event.getVideos().contains(mVideo)) {
                Timber.d("onDownloadDeleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Override
        @Subscribe
        public void onDownloadFailed(DownloadFailedEvent downloadFailedEvent) {
            Timber.d("onDownloadFailedEvent");
            if (downloadFailedEvent.getVideos().contains(mVideo)) {
                Timber.d("onDownloadFailed()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
                updateDownloadProgress();
            }
        }

        @Override
        @Subscribe
        public void onDownloadAborted(DownloadAbortedEvent downloadAbortedEvent) {
            Timber.d("onDownloadAbortedEvent");
            if (downloadAbortedEvent.getVideos().contains(mVideo)) {
                Timber.d("onDownloadAborted() DownloadState: " + mVideo.getDownloadState() + " ,  mVideo: " + mVideo.getName());
                updateDownloadProgress();
            }
        }
    }

}
