/*
 * Fills a profile header row in a list with one author's data and keeps its follow button in step
 * with the server. Either bind overload stores the author id and name, registers the holder on the
 * event bus once, starts an asynchronous follow check and pushes fields into the view. The String
 * overload also fetches author details through the data proxy and caches the description in the
 * profile repository. The follow check runs again whenever a login event arrives on the bus, and
 * onRecycled drops that registration and dismisses the view's popup.
 */
package com.samsung.android.video360.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.fragment.CreatorFragmentR;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.UserProfileView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserProfileViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the first bind call and cleared by onRecycled; null means the holder is not
     * registered on any bus.
     */
    private Bus mEventBus;
    private UserProfileView userProfileView;

    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    MyProfileRepository myProfileRepository;
    @Inject
    UserProfileDataProxy userProfileDataProxy;

    /**
     * Read inside the follow-check callback, so bind sets it before starting that check.
     */
    private String mAuthorId;
    private String mAuthorName;
    private String mDescription;

    public UserProfileViewHolder(UserProfileView view) {
        super(view);
        ButterKnife.bind(this, view);
        // Fills the three @Inject fields; bind uses them, so they must be set here before any bind
        // call.
        Video360Application.getApplication().getVideo360Component().inject(this);

        userProfileView = view;
    }

    public void bind(String authorId, String userName, Bus bus) {
        // Registering only while no bus is held keeps a rebound row from registering twice; a bus
        // passed to a later bind is ignored until onRecycled clears the field.
        if (mEventBus == null) {
            mEventBus = bus;
            mEventBus.register(this);
        }

        mAuthorId = authorId;
        mAuthorName = userName;

        checkFollowing(false);

        // Details load asynchronously. Until they arrive, the next lines show the description
        // cached in the repository, which the callback then overwrites and caches again.
        loadAuthorDescription(authorId);
        userProfileView.setAuthorId(authorId);
        userProfileView.setAuthorDescription(myProfileRepository.getDescription());
        // This overload always shows the MyUpload type, while the Video2 overload shows
        // CreatorProfile.
        userProfileView.setType(UserProfileView.Type.MyUpload);
        userProfileView.setUserName(userName);
    }

    public void changeStateFollow(boolean state, boolean inc) {
        userProfileView.changeStateFollow(state, inc);
    }

    /**
     * Fetches the follow list and marks the author as followed only when the response body text
     * contains mAuthorId. Every error path shows not-followed and passes false instead of inc.
     */
    public void checkFollowing(final boolean inc) {
        video360RestV2Service.getFollow().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A canceled call, an unsuccessful response or a missing view falls to the else
                // branch, which logs and resets the state.
                if (userProfileView != null && response != null && response.isSuccessful() && call != null && !call.isCanceled()) {
                    try {
                        String displayId = response.body().string();
                        // The whole body is searched as plain text. For example, a body of
                        // ["12","45"] with mAuthorId "45" gives followed.
                        if (displayId.indexOf(mAuthorId) > -1) {
                            userProfileView.changeStateFollow(true, inc);
                        } else {
                            userProfileView.changeStateFollow(false, inc);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Builds the logged detail from the response, for example "404, message: Not
                    // Found", or "null" when there is no response.
                    String responseStr = response == null ? "null" : response.code() + ", message: " + response.message();
                    Timber.e("getFollowFromServer failed - code: " + responseStr);
                    if (userProfileView != null) {
                        userProfileView.changeStateFollow(false, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e("getFollowFromServer failed: "+t.toString());
                if (userProfileView != null) {
                    userProfileView.changeStateFollow(false, false);
                }
            }
        });
    }

    /**
     * Falls back to the default constant when no view is held.
     */
    public int getFollowersCount() {
        if (userProfileView != null) {
            return userProfileView.getFollowersCount();
        }

        return CreatorFragmentR.FOLLOWERS_COUNT_DEFAULT_VALUE;
    }

    /**
     * Otto delivers each LoggedInEvent posted while the holder is registered, so the follow state
     * is refreshed after login.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        checkFollowing(false);
    }

    public void onRecycled() {
        if (userProfileView != null) {
            userProfileView.doDismissPopup();
        }

        // Otto's unregister throws IllegalArgumentException for an object that was never
        // registered. The field is nulled in both cases, so the next bind registers again.
        if (mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            }catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
    }

    /**
     * Hides the empty placeholder when isEmpty is false; a true value leaves the view unchanged.
     */
    public void setIsEmpty(boolean isEmpty, UserProfileView.EmptyType emptyType){
        if(!isEmpty){
            userProfileView.hideEmptyItem();
        }
    }

    /**
     * Shows the info layout for the given type and count, then shows the creator empty placeholder
     * or hides it.
     */
    public void showInfoLayout(boolean showEmpty, int type, int authorItemCount){
        userProfileView.showInfoLayout(type, authorItemCount);
        if(showEmpty){
            userProfileView.showEmptyItem(UserProfileView.EmptyType.CREATOR);
        } else {
            userProfileView.hideEmptyItem();
        }
    }

    /**
     * Fills the view from an already loaded Video2. Unlike the other overload, no details request
     * or repository caching happens; only the follow check goes to the server.
     */
    public void bind(Video2 authorInfo, Bus bus) {
        if (mEventBus == null) {
            mEventBus = bus;
            mEventBus.register(this);
        }
        mAuthorId = authorInfo.getAuthorId();
        mAuthorName = authorInfo.getName();
        mDescription = authorInfo.getDescription();

        checkFollowing(false);
        userProfileView.setAuthorId(mAuthorId);
        userProfileView.setType(UserProfileView.Type.CreatorProfile);
        userProfileView.setUserName(mAuthorName);
        userProfileView.setAuthorDescription(mDescription);

        int imageVersion = authorInfo.getVersion();
        userProfileView.setImageVersion(imageVersion);
        String authorImg = authorInfo.getAuthorProfileImageUrl();
        userProfileView.loadCircularImage(mAuthorName, authorImg);

        String backImg = authorInfo.getAuthorProfileBackgroundUrl();
        userProfileView.loadBackground(backImg);
        userProfileView.setFollowers(authorInfo.getAuthorFollowCount());
        // Uses info layout type 0 with the author's item count.
        userProfileView.showInfoLayout(0, authorInfo.getItemCount());
    }

    /**
     * On success it sets the description, follower count, profile image and background, and stores
     * the description in myProfileRepository. On failure it only logs, leaving whatever the view
     * already shows.
     */
    private void loadAuthorDescription(String authorId) {
        Timber.d("loadAuthorDescription userId = " + authorId);
        userProfileDataProxy.getAuthorInformation(authorId, new UserProfileDataProxy.IAuthorQueryCallback() {
            @Override
            public void onResponse(UserInformationNode authorInfo) {
                Timber.d("loadAuthorDescription onResponse");
                String description = authorInfo.getDescription();
                userProfileView.setAuthorDescription(description);
                myProfileRepository.setDescription(description);

                int mFollowersCount = authorInfo.getFollowerCount();
                userProfileView.setFollowers(mFollowersCount);

                Timber.d("loadAuthorDescription onResponse loadCircularImage authorProfileImageUrl = " + authorInfo.getAuthorProfileImageUrl());
                userProfileView.loadCircularImage(mAuthorName, authorInfo.getAuthorProfileImageUrl());

                Timber.d("loadAuthorDescription onResponse loadBackground authorProfileBackgroundUrl = " + authorInfo.getAuthorProfileBackgroundUrl());
                userProfileView.loadBackground(authorInfo.getAuthorProfileBackgroundUrl());
            }

            @Override
            public void onFailure(String cause) {
                Timber.e("userProfileDataProxy.getAuthorInformation() query failed loadAuthorDescription() : " + cause);
            }
        });
    }
}
