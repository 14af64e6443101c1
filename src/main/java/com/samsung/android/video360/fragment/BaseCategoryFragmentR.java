/*
 * Shows a category's videos in a RecyclerView, picking the layout from the device type and the
 * phone's orientation. When data arrives, onVideo2FeedFromCategorySuccess builds an adapter
 * through getRecyclerAdapter. Tablets take the grid path; phones go through populatePhoneLayout,
 * which uses a vertical list in portrait and a two-column grid with margins and decoration in
 * landscape. Later orientation changes on phones swap only the layout manager, decoration and
 * margins, and keep the adapter and scroll position. isTablet, set in onCreateView, and
 * mLastPhoneOrientation decide when this relayout runs.
 */
package com.samsung.android.video360.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.model.Category;
import com.samsung.android.video360.model.CategoryRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.view.VideoItemDecor;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseCategoryFragmentR extends BaseSupportFragment {

  private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
  private static final String FEATURED_BRAND_URL_PREFIX = "/resource/item/jpg_room_cube_front/";

  /**
   * Static, so the value read in onViewCreated is shared by every instance; adjustMargins applies
   * it to all four sides in grid mode.
   */
  private static int GRID_MARGIN;

  @Inject
  CategoryRepository categoryRepository;

  protected String categoryId;

  @Inject
  Video360RestV2Service video360RestV2Service;

  @InjectView(R.id.feed_recyclerview)
  RecyclerView recyclerView;

  protected VideoItemDecor mVideoItemDecor;
  /**
   * When true, an empty list still gets an adapter holding one null placeholder item;
   * onViewCreated resets it to false.
   */
  protected boolean mShowEmptyView;
  protected int mLastPhoneOrientation = Configuration.ORIENTATION_PORTRAIT;
  protected boolean isTablet;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    isTablet = DisplayHelper.isTablet();
    return inflater.inflate(R.layout.fragment_category_recyclerview, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mShowEmptyView = false;
    // Expects arguments holding the category id; a missing key gives a null id.
    categoryId = getArguments().getString(ARG_CATEGORY_ID);
    GRID_MARGIN = getResources().getDimensionPixelSize(R.dimen.video_grid_item_margin);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mVideoItemDecor = null;
  }

  @Override
  public String getTitle() {
    Category category = categoryRepository.getCategoryById(categoryId);
    String title = "Error";
    if (category != null) {
      title = category.getName();
    }
    return title;
  }

  protected void onVideo2FeedFromCategorySuccess(Category category) {
    List<Video2> video2s = null;
    if (category != null && category.hasVideo2s()) {
      video2s = category.getVideo2s();
    }
    Timber.d("onVideo2FeedFromCategorySuccess: " + category);
    // With no videos and no empty view wanted, nothing is shown and only an error is logged; with
    // mShowEmptyView true a null list is still passed on to build the adapter.
    if (video2s == null && !mShowEmptyView) {
      Timber.e("onVideo2FeedFromCategorySuccess: Null category OR videos list");
    } else {
      // Tablets take the grid path without setting a layout manager here, so the RecyclerView
      // keeps the one it already has.
      if (isTablet) {
        populateGridLayout(video2s);
      } else {
        setLastPhoneOrientation(DisplayHelper.getConfiguration());
        populatePhoneLayout(video2s, DisplayHelper.getConfiguration());
      }
    }
  }

  private boolean infiniteScrollNeeded(int itemsCount) {
    return (itemsCount >= 4);
  }


  protected void populateListLayout(List<Video2> video2s) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    Video2RecyclerAdapter adapter = getRecyclerAdapter(video2s);

    // a null item stands for the empty view
    if (mShowEmptyView && adapter.getItemCount() == 0) {
      adapter.add(0, null);
    }

    recyclerView.setAdapter(adapter);
  }

  private void addVideoItemDecor() {
    if (recyclerView != null) {
      // Removing the existing decoration before adding it again keeps the single instance from
      // being attached twice and doubling its offsets; it is created lazily on first use.
      if (mVideoItemDecor != null) {
        recyclerView.removeItemDecoration(mVideoItemDecor);
      } else {
        mVideoItemDecor = new VideoItemDecor(getContext());
      }
      recyclerView.addItemDecoration(mVideoItemDecor);
    }
  }

  /**
   * Uses the same empty-placeholder rule as the list path, then attaches the grid decoration; the
   * layout manager is left to the caller.
   */
  protected void populateGridLayout(List<Video2> video2s) {
    Video2RecyclerAdapter adapter = getRecyclerAdapter(video2s);

    if (mShowEmptyView && adapter.getItemCount() == 0) {
      adapter.add(0, null);
    }

    recyclerView.setAdapter(adapter);

    addVideoItemDecor();
  }

  protected Video2RecyclerAdapter getRecyclerAdapter(List<Video2> video2s) {
    return new Video2RecyclerAdapter(video2s);
  }

  protected void populatePhoneLayout(List<Video2> video2s, Configuration config) {
    Timber.d("populatePhoneLayout for orientation " + config.orientation);
    // Landscape gets a two-column grid with margins and decoration, portrait a list with zero
    // margins; any other orientation value leaves the view untouched.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
      populateGridLayout(video2s);
      adjustMargins(true);
    } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
      populateListLayout(video2s);
      adjustMargins(false);
    }
  }

  private void adjustMargins(boolean isGrid) {
    // The cast requires the RecyclerView's parent to use FrameLayout params; any other parent
    // makes it throw ClassCastException.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
    if (isGrid) {
      lp.setMargins(GRID_MARGIN, GRID_MARGIN, GRID_MARGIN, GRID_MARGIN);
    } else {
      lp.setMargins(0, 0, 0, 0);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Timber.v("onActivityCreated in orientation " + getResources().getConfiguration().orientation);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Timber.v("onConfigurationChanged new config orientation " + newConfig.orientation);
    // Records the orientation before relaying out, so a later updatePhoneLayoutOnResume sees no
    // change and skips a second rebuild.
    setLastPhoneOrientation(newConfig);
    updateLayout(newConfig);
  }

  /**
   * Returns 0 when there is no layout manager or it is not a linear one; a grid manager is also a
   * linear manager, so both branches read the same position.
   */
  private int getFirstVisibleItemPos() {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    int firstVisiblePos = 0;
    if (layoutManager != null) {

      if (layoutManager instanceof GridLayoutManager) {
        firstVisiblePos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
      } else if (layoutManager instanceof LinearLayoutManager) {
        firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
      }
    }
    return firstVisiblePos;
  }

  private void updateLayout(Configuration newConfig) {
    if (!isTablet) {
      // The position is read from the old manager before it is replaced, because the new one would
      // start at the top.
      int firstVisibleItemPos = getFirstVisibleItemPos();
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        if (recyclerView.getAdapter() != null) {
          recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
        }
        addVideoItemDecor();
        adjustMargins(true);
      } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (recyclerView.getAdapter() != null) {
          recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
        }
        // Portrait drops both the decoration and its reference, so the next addVideoItemDecor call
        // creates a new instance.
        if (mVideoItemDecor != null) {
          recyclerView.removeItemDecoration(mVideoItemDecor);
        }
        mVideoItemDecor = null;
        adjustMargins(false);
      }
    }
  }

  protected void setLastPhoneOrientation(Configuration config) {
    if (!isTablet) {
      mLastPhoneOrientation = config.orientation;
    }
  }

  protected void updatePhoneLayoutOnResume() {
    // Example: stored portrait with the device now in landscape records landscape and switches to
    // the two-column grid; equal orientations do nothing.
    if (!isTablet && mLastPhoneOrientation != DisplayHelper.getConfiguration().orientation) {
      Timber.v("updatePhoneLayoutOnResume");
      setLastPhoneOrientation(DisplayHelper.getConfiguration());
      updateLayout(DisplayHelper.getConfiguration());
    }
  }
}
