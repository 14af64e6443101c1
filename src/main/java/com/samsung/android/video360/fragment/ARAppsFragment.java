/*
 * Shows the nodes of one playlist channel in a vertical RecyclerView, with pull-to-refresh and a
 * fading go-to-top button. newInstance stores the playlist id in the arguments and onCreate reads
 * it back. onViewCreated builds the adapter and asks the channel to load its nodes, and the result
 * arrives later as a RepositoryGetNodesEvent that fills the adapter. Scrolling more than the first
 * child's height away from the top fades the button in, and a runnable posted on the inherited
 * handler fades it out 500 ms after the last such scroll event.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.AppsLobbyAdapter;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.AppPromoRepo;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class ARAppsFragment extends BaseSupportFragment {

  /**
   * Passed as the second argument of Channel.getNodes on every initial load and every refresh.
   */
  private static final int MAX_AR_APPS = 45;

  /**
   * Read from the arguments in onCreate and compared with the channel id of each incoming
   * RepositoryGetNodesEvent.
   */
  private String  mPlaylistId;
  private AppsLobbyAdapter mAppsLobbyAdapter;
  /**
   * Kept so that onResume can remove the listener added on the previous resume before it adds a
   * new one.
   */
  private RecyclerView.OnScrollListener mScrollListener;

  @BindView(R.id.feed_recyclerview) RecyclerView mRecyclerView;

  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.go_to_top_button)
  ImageButton mGotoTopButton;
  /**
   * The fade-out's end listener sets the button GONE, so a hidden button takes no touches.
   */
  private final AlphaAnimation mHideGotoTopButtonAnim = new AlphaAnimation(1.0f, 0.0f);
  /**
   * The fade-in's start listener makes the button VISIBLE first, because an alpha animation on a
   * GONE view would not be seen.
   */
  private final AlphaAnimation mShowGotoTopButtonAnim = new AlphaAnimation(0.0f, 1.0f);
  /**
   * The null check covers a run that comes after unbind has cleared the view field.
   */
  private final Runnable mHideGotoTopButtonRunnable = new Runnable() {
    @Override
    public void run() {
      if (mGotoTopButton != null) {
        mGotoTopButton.startAnimation(mHideGotoTopButtonAnim);
      }
    }
  };

  @Inject Picasso mPicasso;
  @Inject ChannelRepository mChannelRepo;

  private static final String ARG_PLAYLIST_ID = "PLAYLIST_ID";

  /**
   * Injection already happens in the constructor, so the injected fields are set before onCreate.
   * The constructor also gives both fades a 300 ms duration and attaches the listeners that toggle
   * the button's visibility.
   */
  public ARAppsFragment() {
    Video360Application.getApplication().getVideo360Component().inject(this);

    mHideGotoTopButtonAnim.setDuration(300);
    mHideGotoTopButtonAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // animation started
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (mGotoTopButton != null) {
          mGotoTopButton.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // animation repeated
      }
    });

    mShowGotoTopButtonAnim.setDuration(300);
    mShowGotoTopButtonAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        if (mGotoTopButton != null) {
          mGotoTopButton.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // animation ended
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // animation repeated
      }
    });
  }

  /**
   * Nothing is returned: the loaded nodes come back later through onGetChannelNodesResult. On an
   * unknown playlist id this only logs and returns, so no progress bar is shown and no load is
   * requested.
   */
  private void getPlaylistFromRepo(boolean isRefresh, boolean showProgressBar) {
    Channel playlist = mChannelRepo.getChannel(mPlaylistId);
    if (playlist == null) {
      Timber.e("getPlaylistFromRepo; Error finding playlist: " + mPlaylistId);
      return;
    }
    // The initial load passes true; pull-to-refresh passes false because the swipe indicator
    // already shows progress.
    if (showProgressBar) {
      showProgressBar();
    }
    playlist.getNodes(isRefresh, MAX_AR_APPS);
  }

  /**
   * The id goes into the arguments Bundle because Android restores a recreated fragment's
   * arguments, while plain fields would be lost.
   */
  public static ARAppsFragment newInstance(@NonNull String playlistId){
    ARAppsFragment fragment = new ARAppsFragment();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_PLAYLIST_ID, playlistId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Video360Application.getApplication().getVideo360Component().inject(this);
    // Precondition: the fragment was created through newInstance. Otherwise getArguments() returns
    // null and this line throws.
    mPlaylistId = getArguments().getString(ARG_PLAYLIST_ID);
  }

  /**
   * Inflates the layout without attaching it to container; the fragment manager attaches the
   * returned view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_category_recyclerview, container, false);
    return view;
  }

  /**
   * Receives node results for every channel. The id check drops results for other playlists, and
   * canHandleEvent() from the base class must also hold before any view is touched.
   */
  @Subscribe
  public void onGetChannelNodesResult(final RepositoryGetNodesEvent event) {
    if (TextUtils.equals(event.getChannelId(), mPlaylistId) && canHandleEvent()) {
      hideProgressBar();
      // Stops the pull-to-refresh spinner, which keeps turning after a swipe until the results
      // arrive.
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setEnabled(true);
      Channel appsChannels = mChannelRepo.getChannel(mPlaylistId);
      // The nodes are read from the repository again rather than from the event. A channel that is
      // missing by now passes null to the adapter.
      mAppsLobbyAdapter.refreshAdapterItems(appsChannels == null ? null : appsChannels.getNodes());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops any pending fade-out so it cannot run while the fragment is paused.
    handler.removeCallbacks(mHideGotoTopButtonRunnable);
  }

  @Override
  public void onResume() {
    super.onResume();

    //To ensure possibly new ARAppPromo items are reflected in the lobby
    AppPromoRepo.INSTANCE.refreshAppItems();

    mSwipeRefreshLayout.setEnabled(true);

    // The click listener is replaced on each resume and scrolls smoothly back to the first item.
    mGotoTopButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mRecyclerView.smoothScrollToPosition(0);
      }
    });

    // Each resume replaces the listener added before, so only one is on the RecyclerView.
    mRecyclerView.removeOnScrollListener(mScrollListener);
    mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first attached child's height sets the threshold; with no children there is nothing
        // to measure, so the callback returns.
        View view = recyclerView.getChildAt(0);
        if (view == null) {
          return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();

        // Example: with a first child 400 px tall, a scroll offset of 250 counts as near the top,
        // so a visible button fades out at once and its pending fade-out is cancelled. At an
        // offset of 900 the button fades in if it is hidden, and a fade-out is scheduled.
        if (offset < view.getHeight()) {
          if (mGotoTopButton.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(mHideGotoTopButtonRunnable);
            mGotoTopButton.startAnimation(mHideGotoTopButtonAnim);
          }
        } else {
          if (mGotoTopButton.getVisibility() != View.VISIBLE) {
            mGotoTopButton.startAnimation(mShowGotoTopButtonAnim);
          }

          // Removing before posting keeps at most one pending fade-out, so each scroll event away
          // from the top restarts the 500 ms wait.
          handler.removeCallbacks(mHideGotoTopButtonRunnable);
          handler.postDelayed(mHideGotoTopButtonRunnable, 500);
        }

      }
    });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color_accent);
    // Refresh reloads the app promo items first, then reloads the playlist with isRefresh true and
    // no progress bar.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        AppPromoRepo.INSTANCE.refreshAppItems();
        getPlaylistFromRepo(true, false);
      }
    });

    // The adapter is filled only by refreshAdapterItems in onGetChannelNodesResult.
    mAppsLobbyAdapter = new AppsLobbyAdapter(getContext(), mPicasso);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);
    // Child views are recycled when the RecyclerView is detached from its window.
    linearLayoutManager.setRecycleChildrenOnDetach(true);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setAdapter(mAppsLobbyAdapter);

    // Without a playlist id no initial load is requested.
    if (mPlaylistId != null) {
      getPlaylistFromRepo(false, true);
    }
  }
}
