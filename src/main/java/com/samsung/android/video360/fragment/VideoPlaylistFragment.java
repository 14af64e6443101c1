/*
 * Shows a list of videos next to the current video: either the channel playlist the video was
 * opened from, or videos related to it. newInstance packs the VideoPlayData and a flag into
 * arguments, and onCreateView turns them into mPlaylistId, which is the video's channel id or the
 * "#Related" key. Each onResume rebuilds the recycler view and calls updateDataForPlayList. That
 * method either filters the channel's cached nodes through the service video repository, or
 * requests related videos asynchronously and stores them in the "#Related" channel. Otto
 * subscriber methods re-run the update for next-video, updated-video and watch-later events, while
 * PlaylistAdapter rows post click events back on the bus.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.BaseSubchannelTouchListener;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.adapter.VideoItemViewHolder;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.PlaylistClickEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.event.UpdateWatchLaterEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Overrides ChannelFragmentR's paging, node-result, refresh and adapter hooks so that only the
 * chosen playlist or the related list is shown, with swipe-to-refresh kept off.
 */
public class VideoPlaylistFragment extends ChannelFragmentR {

    /**
     * Argument key for whether the fragment shows the video's own channel playlist; false selects
     * related videos.
     */
    public static final String HAS_PLAYLIST = "playlist";
    private static final String ARG_VIDEO2 = "arg_video2";

    /**
     * Looked up by id in onCreateView rather than bound, and shown by showDataState only when the
     * channel has no nodes and no progress is showing.
     */
    private View mEmptyVideoView;

    /**
     * Shown by showDataState only when the channel has nodes and no progress is showing.
     */
    @BindView(R.id.feed_recyclerview_container)
    FrameLayout mRecyclerViewContainer;

    /**
     * Hidden once in onViewCreated; this list has no go-to-top control.
     */
    @BindView(R.id.go_to_top_button_container)
    FrameLayout mGoTopContainer;

    @Inject
    Picasso mPicasso;

    @Inject
    ChannelRepository mChannelRepository;

    @Inject
    ServiceChannelRepository mServiceChannelRepository;

    @Inject
    ServiceVideoRepository mServiceVideoRepository;

    /**
     * The video whose playlist or related list is shown; onNewVideoItem replaces it only when a
     * different video id arrives.
     */
    private VideoPlayData mVideoData;

    /**
     * Key into mChannelRepository. "#Related" selects related-video mode, "bookmarks" enables
     * watch-later handling, and any other value is a channel playlist.
     */
    private String mPlaylistId;

    /**
     * The "ARG_CHANNEL_ID" argument is null in related mode. video2 must be non-null when
     * hasPlaylist is true, because getChannelId is called on it here.
     */
    public static Fragment newInstance(VideoPlayData video2, boolean hasPlaylist) {
        Fragment fragment = new VideoPlaylistFragment();

        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", hasPlaylist ? video2.getChannelId() : null);
        args.putParcelable(ARG_VIDEO2, video2);
        args.putBoolean(HAS_PLAYLIST, hasPlaylist);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns true for every id except "#Related", including "bookmarks". Before onCreateView,
     * mPlaylistId is null, which also counts as a playlist.
     */
    private boolean hasPlaylist() {
        return !TextUtils.equals(mPlaylistId, "#Related");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Video360Application.getApplication().getVideo360Component().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_videoinfo_playlist, container, false);

        mEmptyVideoView = rootView.findViewById(R.id.empty_video_item);

        // Relies on arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        mVideoData = getArguments().getParcelable(ARG_VIDEO2);
        boolean hasPlaylist = getArguments().getBoolean(HAS_PLAYLIST);
        // Example: hasPlaylist true with mVideoData present gives the video's channel id.
        // hasPlaylist true with a null parcelable falls back to "#Related".
        mPlaylistId = hasPlaylist && mVideoData != null ? mVideoData.getChannelId() : "#Related";

        Timber.d("VideoPlaylistFragment: hasPlaylist=" + hasPlaylist + "; mPlaylistId=" + mPlaylistId + "; mVideoData=" + mVideoData);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the repository's shared "#Related" channel, into which updateDataForPlayList
        // stores related results, whichever mode this fragment used.
        mChannelRepository.getChannel("#Related").reset();
    }

    /**
     * Only real channel playlists page from the server; related and bookmark lists get no further
     * pages, and the swipe control is switched off instead.
     */
    @Override
    protected void getNextPageVideosFromServer() {
        if (hasPlaylist() && !TextUtils.equals(mPlaylistId, "bookmarks")) {
            super.getNextPageVideosFromServer();
        } else {
            disableSwipe();
        }
    }

    /**
     * Passes the base class only node results for this fragment's own playlist channel; results
     * for other channels, and any result in related mode, are dropped. disableSwipe runs for every
     * event, matching ones included.
     */
    @Override
    @Subscribe
    public void onGetChannelNodesResult(final RepositoryGetNodesEvent event) {
        if (hasPlaylist() && TextUtils.equals(event.getChannelId(), mPlaylistId)) {
            super.onGetChannelNodesResult(event);
            showDataState(false);
        }
        disableSwipe();
    }

    /**
     * Acts only for the "bookmarks" playlist. An event with an item to remove and the animation
     * flag removes just that row in place; any other event rebuilds the list from the repository.
     */
    @Subscribe
    public void onUpdateWatchLaterEvent(UpdateWatchLaterEvent event) {
        if (!TextUtils.equals(mPlaylistId, "bookmarks")) {
            return;
        }

        ChannelNode removeItem = event.getRemoveItem();
        if (event.isWithRemoveAnimation() && removeItem != null) {
            PlaylistAdapter playlistAdapter = (PlaylistAdapter) recyclerView.getAdapter();
            List<ChannelNode> items = playlistAdapter.getItems();
            // indexOf relies on ChannelNode equality; an item not in the adapter gives -1 and
            // nothing changes.
            int index = items == null ? -1 : items.indexOf(event.getRemoveItem());
            if (index >= 0) {
                // The index is taken before removal, so notifyItemRemoved animates the row's old
                // position.
                playlistAdapter.removeItem(items.get(index).getId());
                playlistAdapter.notifyItemRemoved(index);
                showDataState(false);
            }
            return;
        }
        updateDataForPlayList(true);
    }

    /**
     * Ignores uploadItems and uploadVideos and keys the adapter with the current mPlaylistId, so
     * the result depends on onCreateView having run.
     */
    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> dataSet,
                                                       List<VideoUploadItem> uploadItems,
                                                       List<Video2> uploadVideos) {
        Timber.d("getRecyclerAdapter - Nodes size: " + (dataSet == null ? "null" : dataSet.size()));
        return new PlaylistAdapter(getFragmentManager(), dataSet, mPlaylistId, getActivity());
    }

    /**
     * Called from every onResume: sets a vertical linear layout and a divider, then reloads the
     * list from the repository with refreshNodes true.
     */
    public void initRecyclerView() {
        recyclerView.setHasFixedSize(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext().getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.info_section_divider, null));
        recyclerView.addItemDecoration(dividerItemDecoration);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        updateDataForPlayList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mGoTopContainer != null) {
            mGoTopContainer.setVisibility(View.GONE);
        }
        // Turns off the base class's empty-view flag; this fragment shows its own mEmptyVideoView
        // from showDataState.
        mShowEmptyView = false;
        disableSwipe();
    }

    /**
     * Refresh requests load nothing; they only keep the swipe control off.
     */
    @Override
    public void refreshVideoList() {
        disableSwipe();
    }

    @Subscribe
    public void onNextVideo(NextVideoEvent videoEvent) {
        onNewVideoItem(videoEvent.videoPlayData);
    }

    /**
     * Wraps the updated Video2 with newLiveInstance so that it goes through the same path as a
     * next-video event.
     */
    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
        onNewVideoItem(VideoPlayData.newLiveInstance(event.mVideo2));
    }

    /**
     * Reloads only when the video id differs from the current one, so repeated events for the same
     * video are ignored. With refreshNodes false, playlist mode stops after the null check, while
     * related mode fetches related videos for the new id.
     */
    private void onNewVideoItem(VideoPlayData videoData) {
        if (videoData == null) {
            Timber.e("ERROR!!! in VideoPlaylistFragment.onNewVideoItem playData == null");
            return;
        }

        if (mVideoData == null || !TextUtils.equals(videoData.getVideoId(), mVideoData.getVideoId())) {
            mVideoData = videoData;
            updateDataForPlayList(false);
        }
    }

    private void populate(List<? extends ChannelNode> nextDataSet) {
        populateListLayout(nextDataSet);
    }

    /**
     * Progress hides both the empty view and the content. Otherwise exactly one of them is shown,
     * chosen by the channel's hasNodes. Example: showProgress false with an empty channel gives an
     * empty view VISIBLE and a container GONE.
     */
    private void showDataState(boolean showProgress) {
        if (showProgress) {
            showProgressBar();
        } else {
            hideProgressBar();
        }

        Channel channel = mChannelRepository.getChannel(mPlaylistId);
        boolean isEmptyState = !channel.hasNodes();
        boolean needShowEmptyState = !showProgress && isEmptyState;
        boolean needShowContent = !showProgress && !isEmptyState;

        if (mEmptyVideoView != null) {
            mEmptyVideoView.setVisibility(needShowEmptyState ? View.VISIBLE : View.GONE);
        }
        if (mRecyclerViewContainer != null) {
            mRecyclerViewContainer.setVisibility(needShowContent ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns off both the pull gesture and any refresh indicator that is running.
     */
    private void disableSwipe() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * refreshNodes only matters in playlist mode; related mode always issues a new request.
     */
    private void updateDataForPlayList(boolean refreshNodes) {
        Timber.i("Videolist: updateDataForPlayList, updateVideoList = " + refreshNodes + ", mVideoData = " + mVideoData);
        if (mVideoData == null) {
            showDataState(false);
            Timber.e("ERROR!!! in VideoPlaylistFragment.updateDataForPlayList mVideoData == null");
            return;
        }
        if (hasPlaylist()) {
            if (refreshNodes) {
                Channel channel = mChannelRepository.getChannel(mPlaylistId);
                if (channel != null) {
                    List<? extends ChannelNode> playlist = channel.getNodes();
                    List<ChannelNode> drm_video2s = new ArrayList<>();
                    // Keeps only nodes that the service video repository knows and that are not 3D
                    // objects. Example: nodes [a, b, c] where b is 3D and c is unknown give [a].
                    for (int i = 0; i < playlist.size(); i++) {
                        Video2 video2 = mServiceVideoRepository.getServiceVideo(playlist.get(i).getId());
                        if (video2 != null && !video2.is3DObject()) {
                            drm_video2s.add(playlist.get(i)); // filter 3D object.
                        }
                    }
                    populate(drm_video2s);
                    // Reads the channel's own hasNodes, not the filtered list, so a channel whose
                    // nodes were all filtered out still shows the content container.
                    showDataState(false);
                } else {
                    Timber.e("Channel from mChannelRepository == null, id = " + mPlaylistId);
                }
            }
        } else {
            // Shows progress first; the callback later stores the results, populates the list and
            // clears the progress.
            showDataState(true);
            final String videoID = mVideoData.getVideoId();
            Timber.d("Related: relatedVideoRequest - videoID = " + videoID);
            ChannelItemsCache.getRelatedVideo(videoID, mServiceChannelRepository, new ChannelItemsCache.ISearchCallback() {
                private void relatedVideoResult(List<ChannelNode> channelNodes, String videoId) {
                    // Success and failure both go through this path. On failure, null is stored
                    // into the "#Related" channel and populated; the count passed to onReceived is
                    // ignored.
                    mChannelRepository.getChannel(mPlaylistId).setNodes(channelNodes);
                    populate(channelNodes);
                    showDataState(false);
                }

                @Override
                public void onFailure(String error) {
                    relatedVideoResult(null, videoID);
                }

                @Override
                public void onReceived(List<ChannelNode> result, int count) {
                    relatedVideoResult(result, videoID);
                }
            });
        }
    }

    /**
     * Playlist rows use their own row layout and view types. Item menu clicks are forwarded to
     * ApplicationUtil with the activity context captured at construction.
     */
    private class PlaylistAdapter extends Video2RecyclerAdapter {

        public PlaylistAdapter(FragmentManager fragmentManager, List<? extends ChannelNode> nodes, String currentChannel, final Context activityContext) {
            super(fragmentManager, nodes, currentChannel, new VideoItemViewHolder.IVideoItemOnMenuClick() {
                @Override
                public boolean processClick(@NonNull VideoItemMenuEvent event) {
                    return ApplicationUtil.processVideoItemMenuEvent(activityContext, event);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Video nodes with a nonzero error code, and all non-video nodes, become VIDEO_WITH_ERROR.
         * UNKNOWN is returned only for a negative position or an empty list. The ordinal is what
         * onCreateViewHolder and onBindViewHolder compare against.
         */
        @Override
        public int getItemViewType(int position) {

            ViewType returnVal = ViewType.UNKNOWN;

            if (position >= 0 && mItems != null && mItems.size() > 0) {
                ChannelNode node = mItems.get(position);
                if (node != null && node.isVideo()) {
                    Video2 video2 = (Video2) node;
                    if (video2.getErrorCode() != 0) {
                        returnVal = ViewType.VIDEO_WITH_ERROR;
                    } else {
                        returnVal = ViewType.VIDEO;
                    }
                } else {
                    Timber.e("Playlist NOT_VIDEO2 ERROR: " + node);
                    returnVal = ViewType.VIDEO_WITH_ERROR;
                }
            }
            return returnVal.ordinal();
        }

        /**
         * Every row inflates the same layout. Error rows swap the thumbnail container for the
         * error container once at creation, because a holder's view type never changes.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_playlist_recycler_row, parent, false);

            if (viewType == ViewType.VIDEO_WITH_ERROR.ordinal()) {
                View thumbnailContainer = rowView.findViewById(R.id.thumbnail_container);
                View errorThumbnailContainer = rowView.findViewById(R.id.thumbnail_error_container);
                if (errorThumbnailContainer != null && thumbnailContainer != null) {
                    errorThumbnailContainer.setVisibility(View.VISIBLE);
                    thumbnailContainer.setVisibility(View.GONE);
                } else {
                    Timber.e("Playlist UNAVAILABLE_ELEMENT ERROR: Can't find Views in layout");
                }
            }
            return new ViewHolder(rowView);
        }

        /**
         * VIDEO rows get a thumbnail, duration, title and author. Error rows get only a title, the
         * message for their error code. Non-Video2 nodes are left unbound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ChannelNode node = mItems.get(position);

            if (!(node instanceof Video2)) {
                Timber.e("Playlist NOT_VIDEO@ ERROR: " + node);
                return;
            }

            final int viewType = getItemViewType(position);

            final Video2 video2 = (Video2) node;
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (viewType == ViewType.VIDEO.ordinal()) {
                viewHolder.loadThumbnail(video2.getThumbnailUri().toString());
                viewHolder.mDuration.setText(UiUtils.getSecondsInFormattedString(video2.getDuration()));
                viewHolder.mTitle.setText(video2.getName());
                viewHolder.mChannelName.setText(video2.getAuthor());
            } else {
                viewHolder.mTitle.setText(getString(Video2Util.VideoRight.getStatus(video2.getErrorCode()).getCannedMsgId()));
            }

            // Replaced on every bind, so a recycled holder always acts on the video it currently
            // shows.
            viewHolder.mItem.setOnTouchListener(new BaseSubchannelTouchListener(eventBus) {
                @Override
                protected void onItemTouchCompleted() {
                    // Only playable rows respond; error rows ignore touches.
                    if (viewType == ViewType.VIDEO.ordinal() && video2.getErrorCode() == 0) {
                        // In related mode, the author's channel gets a getNodes(true) call when it
                        // has no nodes and makeCreatorChannel returns true. A
                        // Video2ListItemClickedEvent carrying the author id is then posted. In
                        // playlist mode, a PlaylistClickEvent is posted whose play data is tagged
                        // with mPlaylistId.
                        if (!hasPlaylist()) {
                            String authorId = video2.getAuthorId();
                            Channel channel = channelRepository.getChannel(authorId);
                            if (channel != null) {
                                if (!channel.hasNodes() && channelRepository.makeCreatorChannel(authorId)) {
                                    channel.getNodes(true);
                                }
                            } else {
                                Timber.e("ERROR Channel will not be loaded because of: channel == null for channelId = " + authorId + "; for video = " + video2.getId());
                            }
                            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.RELATEDVIDEOS);
                            mEventBus.post(new Video2ListItemClickedEvent(video2, authorId));
                        } else {
                            AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.PLAYLIST);
                            VideoPlayData videoPlayData = VideoPlayData.newInstance(video2);
                            videoPlayData.setChannelId(mPlaylistId);
                            mEventBus.post(new PlaylistClickEvent(videoPlayData));
                        }
                    }
                }
            });
        }

        /**
         * Overrides the base recycle hook with no action.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }
    }

    /**
     * Inner class so that loadThumbnail can use the fragment's injected mPicasso.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mDuration;
        final TextView mTitle;
        final TextView mChannelName;
        final View mItem;
        final ImageView mPreview;

        public ViewHolder(View itemView) {
            super(itemView);
            mItem = itemView;
            mPreview = (ImageView) itemView.findViewById(R.id.thumbnail);
            mDuration = (TextView) itemView.findViewById(R.id.duration);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mChannelName = (TextView) itemView.findViewById(R.id.channel_name);
        }

        /**
         * An empty URI is logged and leaves mPreview unchanged. Otherwise the image loads at high
         * priority with no fade, and the error drawable is shown if the load fails.
         */
        public void loadThumbnail(final String thumbnailUri) {
            if (TextUtils.isEmpty(thumbnailUri)) {
                Timber.e("loadThumbnail: thumbnailUri isEmpty");
                return;
            }
            mPicasso.load(thumbnailUri)
                    .error(R.drawable.vr_ic_error)
                    .noFade()
                    .priority(Picasso.Priority.HIGH)
                    .into(mPreview);
        }
    }
}
