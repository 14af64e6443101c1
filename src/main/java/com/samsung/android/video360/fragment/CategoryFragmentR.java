/*
 * Shows the videos of a single category, identified by the id passed to newInstance. When the view
 * is created, and again on each repository refresh that leaves the category empty,
 * getVideo2FeedFromCategory fills the list. Cached videos are shown directly, and the "Search"
 * category takes the current SearchUtil results. Any other category is fetched from the REST
 * channel endpoint and converted into Video2 objects. onSuccess and onFail react to search
 * outcomes, but only when this fragment holds the search category. categoryId, categoryRepository,
 * video360RestV2Service and recyclerView are inherited.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.CategoryRepositoryRefreshed;
import com.samsung.android.video360.model.Category;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.restapiv2.ChannelResponse;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Video360 Category Fragment
 */
public class CategoryFragmentR extends BaseCategoryFragmentR {

    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    private static final String FEATURED_BRAND_URL_PREFIX = "/resource/item/jpg_room_cube_front/";

    /**
     * Returns the support Fragment type; the id rides in the arguments bundle under
     * ARG_CATEGORY_ID so it is available after the fragment is recreated.
     */
    public static Fragment newInstance(String categoryId) {
        Fragment fragment = new CategoryFragmentR();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by the generated adapter, which also injects the superclass's members.
     */
    @Inject
    SearchUtil searchUtil;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the bus registration, bound views and injected fields are ready
        // before loading starts.
        getVideo2FeedFromCategory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoItemDecor = null;
    }

    @Subscribe
    public void onCategoryRepositoryRefreshed(CategoryRepositoryRefreshed event) {
        // A refresh only triggers a reload when the category exists and still has no videos, so a
        // category that already holds videos is not fetched again.
        Category category = categoryRepository.getCategoryById(categoryId);
        Timber.d("onCategoryRepositoryRefreshed: event.type " + event.getType() +
                ", Categories.size " + categoryRepository.getCategories().size() +
                ", Category.hasVideos " + (category != null ? category.hasVideo2s() : null));
        if (category != null && !category.hasVideo2s()) {

            getVideo2FeedFromCategory();
        }
    }


    /**
     * @see SearchUtil
     */
    private void getVideo2FeedFromCategory() {
        // Three paths follow: an unknown id is only logged, a category with videos is shown at
        // once, and an empty one is filled from search results or from the server.
        final Category category = categoryRepository.getCategoryById(categoryId);
        if (category == null) {
            Timber.e("getVideo2FeedFromCategory: Error finding category with id " + categoryId);
        } else {
            if (category.hasVideo2s()) {
                onVideo2FeedFromCategorySuccess(category);
            } else {
                // The search category never calls the server; with no search results nothing is
                // displayed and the list stays as it was.
                if (isSearchFragment()) {
                    if (!searchUtil.isEmpty()) {
                        Timber.d("getVideo2FeedFromCategory: Re populating search category videos...");
                        List<Video2> videos = searchUtil.getVideo2List();
                        category.setVideo2s(videos);

                        onVideo2FeedFromCategorySuccess(category);
                    } else {
                        Timber.d("getVideo2FeedFromCategory: No search results");
                    }
                } else {
                    Timber.d("getVideo2FeedFromCategory: " + category + " getting json from server for...");

                    // The response arrives later, so the callback rechecks canHandleEvent and
                    // discards the result if the activity has gone away meanwhile.
                    video360RestV2Service.getChannel(categoryId, new Callback<ChannelResponse>() {
                        @Override
                        public void success(ChannelResponse channelResponse, Response response) {
                            if (canHandleEvent()) {
                                ChannelItem channelInfo = null;
                                List<ChannelItem> videoItems = null;

                                if (channelResponse != null) {
                                    channelInfo = channelResponse.getInfo();
                                }
                                if (channelResponse != null) {
                                    videoItems = channelResponse.getItems();
                                }

                                List<Video2> video2List = new ArrayList<>();
                                // Videos are built only when both the info block and the item list
                                // are present; otherwise the list stays empty. Items for which
                                // Video2.newInstance returns null are skipped, so 5 items with 1
                                // rejected give 4 videos.
                                if( channelInfo != null && videoItems != null ) {
                                    for (ChannelItem item : videoItems) {
                                        Video2 video = Video2.newInstance(item);
                                        if( video != null ) {
                                            video2List.add(video);
                                        }
                                    }
                                }
                                // The list is stored on the repository's category object even when
                                // it is empty.
                                category.setVideo2s(video2List);

                                onVideo2FeedFromCategorySuccess(category);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failure is only logged; the view keeps whatever it was showing.
                            Timber.e("failure() error:" + error);
                        }
                    });
                }
            }
        }
    }

    /**
     * True only when categoryId is non-empty and equals the id of the repository's "Search"
     * category; false if that category does not exist.
     */
    private boolean isSearchFragment() {
        Category category = categoryRepository.getCategory("Search");
        boolean result = (!TextUtils.isEmpty(categoryId) && category != null &&
                categoryId.equals(category.getId()));
        return result;
    }


    /**
     * Search callback: replaces the category's videos with the current search list and redisplays
     * them.
     */
    @Override
    public void onSuccess() {
        if (isSearchFragment()) {
            if (!searchUtil.isEmpty()) {

                Category category = categoryRepository.getCategoryById(categoryId);
                if (category != null) {
                    List<Video2> videos = searchUtil.getVideo2List();
                    category.setVideo2s(videos);
                    onVideo2FeedFromCategorySuccess(category);
                }
            } else {
                Log.e("JW", "onSuccess() search list should not be empty");
            }
        }
    }

    /**
     * Shows a toast naming the searched text and installs an adapter over an empty list to clear
     * old results; the recyclerView check covers a view that no longer exists.
     */
    @Override
    public void onFail(String searchedText) {
        if (isSearchFragment()) {
            Toast360.makeText(getActivity(), getString(R.string.no_search_result_for_string, searchedText), Toast.LENGTH_SHORT).show();

            List<Video2> emptyList = new ArrayList<>();
            Video2RecyclerAdapter adapter = new Video2RecyclerAdapter(emptyList);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
