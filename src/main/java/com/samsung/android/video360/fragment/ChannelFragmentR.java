/*
 * Shows one channel's nodes in a recycler list and keeps the list in step with the channel
 * repository through event-bus messages. onViewCreated starts loading through
 * getVideo2FeedFromChannel. When a RepositoryGetNodesEvent for this channel arrives,
 * onGetChannelNodesResult pushes the nodes into the adapter through updateVideoList. Scrolling to
 * the bottom pages through getNextPageVideosFromServer, where requestedFrom allows at most one
 * next-page request per node count. refreshVideoList resets that counter and clears the cached
 * nodes before reloading. Follow events update both the adapter's items and the cached nodes of
 * the featured lobby channel.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.ChannelRepositoryRefreshed;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.squareup.otto.Subscribe;

import java.util.List;

import timber.log.Timber;

/**
 * Fragment for displaying video feeds retrieved from server
 */
public class ChannelFragmentR extends BaseChannelFragmentR {

  /**
   * Node count at which the last next-page request was made; 0 means no page has been requested
   * since creation or the last refresh.
   */
  private int requestedFrom = 0;
  /**
   * Adapter captured from getRecyclerAdapter so follow updates and onResume can reach it; it stays
   * null until the base class builds one.
   */
  private Video2RecyclerAdapter mVideo2RecyclerAdapter;

  public ChannelFragmentR() {
    super();
    // Injection runs in the constructor, so channelRepository and the other injected members are
    // set before any lifecycle callback or bus event.
    Video360Application.getApplication().getVideo360Component().inject(this);
  }

  public static ChannelFragmentR newInstance(String channelId) {
    ChannelFragmentR fragment = new ChannelFragmentR();
    Bundle args = new Bundle();
    // The channel id travels in the argument bundle, so it is kept when the system recreates the
    // fragment.
    args.putString("ARG_CHANNEL_ID", channelId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void getNextPageVideosFromServer() {
    Timber.d("getNextPageVideosFromServer Reach bottom of the channel");
    if (channelId != null && channelRepository.getChannel(channelId) != null
        && channelRepository.getChannel(channelId).getNodes() != null) {
      int totalCount = channelRepository.getChannel(channelId).getServersTotalItemsCount();
      int curCount = channelRepository.getChannel(channelId).getNodes().size();

      Timber.d("getNextPageVideosFromServer curCount = " + curCount + ", requestedFrom = " + requestedFrom + ", totalCount = " + totalCount);
      // Example: 20 nodes loaded, total 45, requestedFrom 0, so requestedFrom becomes 20 and 20
      // more are requested. A second scroll before that page lands sees 20 == 20 and does nothing.
      // Once 40 nodes are loaded, the next request fires. When curCount reaches totalCount,
      // requestedFrom still advances but nothing is requested.
      if (requestedFrom < curCount) {
        requestedFrom = curCount;
        if (curCount < totalCount) {
          Timber.d("getNextPageVideosFromServer getNextChannelPage");
          channelRepository.getNextChannelPage(channelId, 20);
        }
      }
    }
  }

  @Override
  protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> nodes,
                                                     List<VideoUploadItem> uploadItems,
                                                     List<Video2> jsonVideos) {
    mVideo2RecyclerAdapter = super.getRecyclerAdapter(nodes, uploadItems, jsonVideos);
    return mVideo2RecyclerAdapter;
  }

  @Subscribe
  public void onChannelRepositoryRefreshed(final ChannelRepositoryRefreshed event) {
    Channel channel = channelRepository.getChannel(channelId);
    Timber.d("onChannelRepositoryRefreshed: Channel.hasVideos " + (channel != null ? channel.hasNodes() : null));
    // Reloads only when the fragment can handle events and the channel exists, without forcing a
    // refresh but with the progress bar shown.
    if (canHandleEvent() && channel != null) {
      getVideo2FeedFromChannel(false, true);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Timber.d("onDestroyView");
    mVideoItemDecor = null;
  }

  @Subscribe
  public void onFollowAction(FollowItemActionEvent event) {
    // Follow changes are applied only while this fragment shows the featured lobby channel.
    if (canHandleEvent() && channelId.equals(ChannelItemsCache.LOBBY_FEATURED())) {
      if (mVideo2RecyclerAdapter != null && !mVideo2RecyclerAdapter.getItems().isEmpty() && event.mFollowItem != null) {
        for (IFollowItem item : mVideo2RecyclerAdapter.getItems()) {
          if(item != null && item.getId().equals(event.mFollowItem.getId())) {
            item.setFollowerCount(event.mFollowItem.getFollowerCount());
            item.setFollowing(event.mFollowItem.getFollowing());
            // Notifies once for each matching item, so a duplicated id triggers several full
            // redraws.
            mVideo2RecyclerAdapter.notifyDataSetChanged();
          }
        }
      }

      if (event.mFollowItem != null) {
        updateChanelsItemData(event.mFollowItem.getId(), event.mFollowItem.getFollowerCount(), event.mFollowItem.getFollowing());
      }
    }
  }

  @Subscribe
  public void onGetChannelNodesResult(RepositoryGetNodesEvent ev) {
    // TextUtils.equals accepts nulls, so events for other channels, or with no id, are ignored
    // without throwing.
    if (TextUtils.equals(ev.getChannelId(), channelId)) {
      Channel channel = channelRepository.getChannel(channelId);
      if (channel != null && canHandleEvent()) {
        updateVideoList(channel);
      }
    }
  }

  @Subscribe
  public void onNetworkChangeEvent(NetworkChangeEvent ev) {
    Timber.d("onNetworkChangeEvent");
    // Reloads the feed as soon as any network type is available again; losing the network does
    // nothing here.
    if (NetworkMonitor.INSTANCE.getNetworkType() != NetworkMonitor.NetworkType.NONE) {
      getVideo2FeedFromChannel(false, true);
    }
  }


  @Override
  public void onResume() {
    super.onResume();

    // Redraws every item on resume, so item changes made while the fragment was paused show up.
    if (mVideo2RecyclerAdapter != null)
      mVideo2RecyclerAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void onScrollToItem(ScrollToItemEvent scrollToItemEvent) {
    scrollToTop(scrollToItemEvent.mChannelId, scrollToItemEvent.mScrollSmooth);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Allows updateVideoList to insert the null placeholder item when the list comes back empty.
    mShowEmptyView = true;
    getVideo2FeedFromChannel(false, true);
  }

  @Override
  public void refreshVideoList() {
    // Reset before the existence check, so paging restarts from zero even when the channel is
    // missing.
    requestedFrom = 0;
    if (channelId == null || !channelRepository.hasChannel(channelId)) {
      return;
    }
    Channel channel = channelRepository.getChannel(channelId);
    super.refreshVideoList();
    // Dropping the cached nodes makes the forced fetch below start again from the first page
    // instead of keeping stale items.
    channel.setNodes(null);
    getVideo2FeedFromChannel(true, false);
  }

  @Override
  public void setMenuVisibility(final boolean visible) {
    super.setMenuVisibility(visible);
  }

  private void getVideo2FeedFromChannel(boolean forceRefresh, boolean bShowProgressBar) {
    Channel channel = channelRepository.getChannel(channelId);
    if (channel == null) {
      Timber.e("getVideo2FeedFromChannel: Error finding channel with id " + channelId);
      return;
    }

    // show progress bar
    if (bShowProgressBar) {
      showProgressBar();
    }

    Timber.d("channel.getNodes: " + channel);
    if (channel.hasNodes()){
      if (channel.isCategory()) {
        Timber.d("channel.getNodes: get video list for category with forceRefresh = true");
        // Categories that already hold nodes are always fetched again, ignoring the caller's
        // forceRefresh.
        forceRefresh = true;
      }
    }

    // The fetched nodes are shown when a RepositoryGetNodesEvent for this channel reaches
    // onGetChannelNodesResult.
    channel.getNodes(forceRefresh);
  }

  /**
   * Writes the new follow state into the cached featured lobby nodes, so it survives the adapter
   * being rebuilt from the repository.
   */
  private void updateChanelsItemData(final String itemId, final int followerCount, final boolean following) {
    Channel item = channelRepository.getChannel(ChannelItemsCache.LOBBY_FEATURED());
    if (item == null) {
      return;
    }

    List<ChannelNode> jsonVideos = item.getNodes();
    if (jsonVideos == null) {
      return;
    }

    for (ChannelNode video : jsonVideos) {
      if (video.getId().equals(itemId)) {
        video.setFollowerCount(followerCount);
        video.setFollowing(following);
      }
    }
  }

  private void updateVideoList(Channel channel) {
    int firstVisibleItem = getFirstVisibleItemPos();
    // A position of -1 means no item is visible. Once a page has been requested, the update is
    // skipped so the list is not reset while nothing is laid out.
    if (-1 == firstVisibleItem && requestedFrom != 0) {
      return;
    }
    RecyclerView.Adapter adapter = recyclerView.getAdapter();

    // The list is reset in place only for an online Video2RecyclerAdapter while the server is
    // reachable; every other case goes to the base class's success handler.
    if (!(adapter instanceof OfflineRecyclerAdapter) && adapter instanceof Video2RecyclerAdapter &&
        NetworkMonitor.INSTANCE.isServerAvailable(false)) {
      hideProgressBar();
      Video2RecyclerAdapter video2RecyclerAdapter = (Video2RecyclerAdapter) adapter;
      video2RecyclerAdapter.resetNodesList(channel.getNodes());
      if (mShowEmptyView && video2RecyclerAdapter.getItemCount() == 0) {
        // There may be no videos to play; in that case the empty view is shown
        if (!getChannelId().startsWith("#gvr#") || channel.getNodes() != null) {
          // A null item at position 0 serves as the empty-view placeholder. For "#gvr#" channels
          // it is added only after nodes exist, so an unloaded list shows no empty view.
          video2RecyclerAdapter.add(0, null);
        }
      }
    } else {
      onVideo2FeedFromChannelSuccess(channel);
    }

    // Stops the pull-to-refresh spinner and re-enables the gesture after every update path.
    mSwipeRefreshLayout.setRefreshing(false);
    mSwipeRefreshLayout.setEnabled(true);
  }
}
