/*
 * Shows the signed-in user's own videos in one category tab, or a signed-out placeholder adapter
 * when nobody is signed in. The category id given to newInstance is read back from the fragment
 * arguments on every lookup in the category repository. Loading takes two service calls:
 * getMyProfile returns the profile's channel items, the item named "My Videos" supplies a channel
 * id, and getChannel for that id yields items that become Video2 objects stored on the category
 * before onVideo2FeedFromCategorySuccess shows them. Bus events for repository refresh, login and
 * logout re-run or clear this load, and an "Unapproved" profile item is forwarded as
 * CanViewUnapprovedVideosEvent.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.adapter.SignedOutRecyclerAdapter;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.event.CanViewUnapprovedVideosEvent;
import com.samsung.android.video360.event.CategoryRepositoryRefreshed;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.model.Category;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.restapiv2.ChannelResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 *
 * If user is logged in, show My Videos from service or cache. 
 * If not, show Sign In to view You own Videos message.
 * 
 */
public class MyVideosFragment extends BaseCategoryFragmentR 
{
    /**
     * Key under which newInstance stores the category id; every later lookup reads it back through
     * getArguments().
     */
    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";
    /**
     * Matched with case-sensitive equals against ChannelItem names in the getMyProfile response.
     */
    private static final String PROFILE_FEED_ITEM_MY_VIDEOS = "My Videos";
    private static final String PROFILE_FEED_ITEM_UNAPPROVED = "Unapproved";

    /**
     * Created once per view in onViewCreated and handed out by getRecyclerAdapter whenever no user
     * is signed in.
     */
    private Video2RecyclerAdapter signedOutAdapter;
    /**
     * Reassigned on every successful profile response, to null when the response has no
     * "Unapproved" item; only a non-null value leads to posting CanViewUnapprovedVideosEvent.
     */
    private ChannelItem unapprovedVideosItem;

    /**
     * Keeps the category id in the arguments Bundle, which Android restores when it recreates the
     * fragment, instead of in a field.
     */
    public static MyVideosFragment newInstance(String categoryId)
    {
        final MyVideosFragment f = new MyVideosFragment();

        // Supply parameters as an argument.
        final Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mShowEmptyView = true;
        signedOutAdapter = new SignedOutRecyclerAdapter();

        // Starts loading as soon as the view exists; when signed out this empties the category
        // instead of calling the service.
        getMyProfileFeedFromService();
    }

    @Override
    public String getTitle()
    {
        return Category.MY_VIDEOS_TITLE;
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(final List<Video2> video2s)
    {
        // Sign-in state is read on each call, so after a login or logout the next adapter request
        // switches between the real list and the signed-out placeholder.
        return SyncSignInState.INSTANCE.isSignedIn()
                ? super.getRecyclerAdapter(video2s)
                : signedOutAdapter;
    }

    @Subscribe
    public void onCategoryRepositoryRefreshed(final CategoryRepositoryRefreshed event){
        // Reloads only when the category exists and holds no videos; a filled category keeps its
        // list, and a missing one is just logged, since category is null-checked before use.
        final String categoryId = getArguments().getString(ARG_CATEGORY_ID);
        final Category category = categoryRepository.getCategoryById(categoryId);
        Timber.d("onCategoryRepositoryRefreshed: event.type " + event.getType()
                        + ", Categories.size " + categoryRepository.getCategories().size()
                        + ", Category.hasVideos " + (category != null ? category.hasVideo2s() : null)
        );
        if(category != null && !category.hasVideo2s()){
            getMyProfileFeedFromService();
        }
    }

    @Subscribe
    public void onLoggedInEvent(final LoggedInEvent event)
    {
        Timber.d("onLoggedInEvent: ");
        // Now signed in, so the load goes to the service unless the category already has cached
        // videos.
        getMyProfileFeedFromService();
    }

    @Subscribe
    public void onLoggedOutEvent(final LoggedOutEvent event){
        Timber.d("onLoggedOutEvent: ");
        // Logout empties this tab's list; the repository separately removes the Unapproved tab on
        // the same event.
        resetMyVideos();
    }

    /**
     * setVideo2s(null) clears the list and adds nothing, and the empty category is then passed to
     * onVideo2FeedFromCategorySuccess so the display refreshes to the empty state.
     */
    private void resetMyVideos(){
        Timber.d("resetMyVideos: ");
        final String categoryId = getArguments().getString(ARG_CATEGORY_ID);
        final Category category = categoryRepository.getCategoryById(categoryId);
        if (category == null){
            Timber.e("onLoggedOutEvent: Error finding category with id " + categoryId);
        } else {
            category.setVideo2s(null);
            onVideo2FeedFromCategorySuccess(category);
        }
    }

    private void getMyProfileFeedFromService()
    {
        if(false == SyncSignInState.INSTANCE.isSignedIn()){
            Timber.d("getMyProfileFeedFromService: User is not signed in. Resetting my videos");
            resetMyVideos();
        } else {
            final String categoryId = getArguments().getString(ARG_CATEGORY_ID);
            final Category category = categoryRepository.getCategoryById(categoryId);
            if (category == null) {
                Timber.e("getVideo2FeedFromCategory: Error finding category with id " + categoryId);
            } else {
                final String categoryName = category != null ? category.getName() : null;

                // Videos already on the category are shown straight away and no request is made;
                // only an empty category triggers the two-step fetch.
                if (category != null && category.hasVideo2s()) {
                    onVideo2FeedFromCategorySuccess(category);
                } else {
                    video360RestV2Service.getMyProfile(new Callback<ChannelResponse>() {
                        @Override
                        public void success(final ChannelResponse channelResponse, final Response response) {
                            // The response is dropped when canHandleEvent() is false, so neither
                            // the feed request nor the unapproved event happens.
                            if (canHandleEvent()) {
                                final ChannelItem info = channelResponse != null ? channelResponse.getInfo() : null;
                                final List<ChannelItem> channelItems = channelResponse != null ? channelResponse.getItems() : null;

                                // Computed before the loop, so the unapproved item is reported
                                // even when no "My Videos" item matches.
                                unapprovedVideosItem = getUnapprovedVideosItem(info, channelItems);

                                if (info != null && channelItems != null) {
                                    for (final ChannelItem channelItem : channelItems) {
                                        // The category-name test does not depend on the item, so
                                        // when this category is not named "My Videos" every item
                                        // logs an error; otherwise each item before the first "My
                                        // Videos" item logs one.
                                        if (categoryName.equals(PROFILE_FEED_ITEM_MY_VIDEOS)
                                                && PROFILE_FEED_ITEM_MY_VIDEOS.equals(channelItem.getName())
                                                ) {
                                            // Only the first matching item is used; break stops
                                            // after starting its channel request.
                                            getVideo2FeedFromService(channelItem.getId());
                                            break;
                                        } else {
                                            Timber.e("success: Could not find profile feed item {" + channelItem.getName() + "}");
                                        }
                                    }
                                }

                                if (unapprovedVideosItem != null) {
                                    // Posted right after the feed request is issued, without
                                    // waiting for that request's result.
                                    postEventAsync(new CanViewUnapprovedVideosEvent(unapprovedVideosItem));
                                }
                            }
                        }

                        @Override
                        public void failure(final RetrofitError error) {
                            // A failed profile call is only logged; the category keeps whatever
                            // videos it had, here none.
                            Timber.e("failure: Error fetching my videos");
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the first item named exactly "Unapproved", or null when either the info or the item
     * list is null or no name matches.
     */
    private ChannelItem getUnapprovedVideosItem(final ChannelItem channelInfo, final List<ChannelItem> channelItems)
    {
        if (channelInfo != null && channelItems != null) {
            for (final ChannelItem channelItem : channelItems) {
                if (PROFILE_FEED_ITEM_UNAPPROVED.equals(channelItem.getName())) {
                    return channelItem;
                }
            }
        }
        return null;
    }
    
    private void getVideo2FeedFromService(final String channelId)
    {
        // A null or empty channel id makes no request, so the tab keeps its current content.
        if (!TextUtils.isEmpty(channelId)) {

            video360RestV2Service.getChannel(channelId, new Callback<ChannelResponse>()
            {
                @Override
                public void success(final ChannelResponse channelResponse, final Response response)
                {
                    if (canHandleEvent()){
                        final ChannelItem channelInfo = channelResponse != null ? channelResponse.getInfo() : null;
                        final List<ChannelItem> channelItems = channelResponse != null ? channelResponse.getItems() : null;
                        // Items that Video2.newInstance turns into null are skipped, so 5 items
                        // with 1 rejected yield 4 videos; a missing info or item list leaves this
                        // list empty, and it still replaces the category's videos.
                        final List<Video2> video2s = new ArrayList<>();

                        if(channelInfo != null && channelItems != null){
                            for(final ChannelItem channelItem : channelItems){
                                final Video2 v2 = Video2.newInstance(channelItem);
                                if(v2 != null){
                                    video2s.add(v2);
                                }
                            }
                        }
                        
                        // The category is looked up again after the response because the
                        // repository's refresh clears and rebuilds its categories while the
                        // request is in flight.
                        final String categoryId = getArguments().getString(ARG_CATEGORY_ID);
                        final Category category = categoryRepository.getCategoryById(categoryId);

                        if(category == null){
                            Timber.e("success: Error finding category with id " + categoryId);
                        } else {
                            // setVideo2s replaces the old list and stamps each video with this
                            // category's id.
                            category.setVideo2s(video2s);
                            onVideo2FeedFromCategorySuccess(category);
                        }
                    }
                }

                @Override
                public void failure(final RetrofitError error)
                {
                    // Failure is only logged; the category keeps its previous videos.
                    Timber.e("failure: error " + error);
                }
            });
        }
    }
}
