/*
 * Binds one followed user or category item into a list row, showing its round image, name,
 * follower and item counts and a follow button. The constructor's touch listener posts an
 * AuthorSearchEvent for non-group items. Group items get a replacement listener that opens a
 * details or creator screen. A follow tap checks the server and sign-in, and asks for confirmation
 * before an unfollow. callFollowAction then picks a user or category request, and a successful
 * reply updates the item, the views and the profile's following total, and posts a
 * FollowItemActionEvent. Every path reads mFollowingItem, so bind must run before any tap.
 */
package com.samsung.android.video360.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.CategoryActivity;
import com.samsung.android.video360.CategoryDetailsActivity;
import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.UserNode;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FollowingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tells setCounters how to adjust the stored follower count before showing it: FOLLOW adds
     * one, UN_FOLLOW subtracts one, DEFAULT leaves it.
     */
    private enum ActionItem {
        FOLLOW,
        UN_FOLLOW,
        DEFAULT
    }

    @BindView(R.id.following_profile_wrapper)
    public LinearLayout mFollowProfileWrapper;

    @BindView(R.id.following_button_wrapper)
    public LinearLayout mFollowButtonWrapper;

    @BindView(R.id.followingProfile)
    public TransitionImageView mFollowImage;

    @BindView(R.id.followingId)
    public TextView mFollowingId;

    @BindView(R.id.following_button)
    public TextView mFollowingButton;

    @BindView(R.id.following_followers)
    public TextView mFollowersCount;

    @BindView(R.id.following_items)
    public TextView mFollowingItemCount;

    /**
     * Set by the component's inject call in the constructor; carries AuthorSearchEvent and
     * FollowItemActionEvent posts.
     */
    @Inject
    Bus mEventBus;

    /**
     * Sends the add and remove follow requests for both users and categories.
     */
    @Inject
    Video360RestV2Service mVideo360RestV2Service;

    /**
     * Holds the profile's total following count, moved by one on each successful follow or
     * unfollow reply.
     */
    @Inject
    MyProfileRepository mMyProfileRepository;

    /**
     * Context given by the adapter; used for no-network toasts and to start activities from the
     * group touch listener.
     */
    private Context mContext;
    /**
     * Item currently shown; replaced on each bind, compared by reference in setFollowing and by id
     * in callFollowAction to tell whether a reply or confirmation still belongs to this row.
     */
    private IFollowItem mFollowingItem;
    /**
     * Saved by bind so the click listener can show the unfollow confirmation dialog later.
     */
    private FragmentManager mFragmentManager;

    /**
     * Constructor for FollowingViewHolder class
     *
     * @param itemView      the view
     * @param passedContext the Context
     */
    public FollowingViewHolder(View itemView, Context passedContext) {
        super(itemView);
        mContext = passedContext;
        // Injection must come before the listener below, which receives mEventBus when it is
        // constructed; done earlier, it would get null.
        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, itemView);

        // Default row touch handling: when the base listener calls onItemTouchCompleted, a
        // non-group item posts an AuthorSearchEvent with its id and name, while a group item posts
        // nothing here.
        final BaseSubchannelTouchListener baseSubchannelTouchListener
                = new BaseSubchannelTouchListener(mEventBus) {
            @Override
            protected void onItemTouchCompleted() {
                if (mFollowingItem != null && !mFollowingItem.isGroup()) {
                    mEventBus.post(new AuthorSearchEvent(mFollowingItem.getId(),
                            mFollowingItem.getName()));
                }
            }
        };
        itemView.setOnTouchListener(baseSubchannelTouchListener);
    }

    protected void onRecycled() {
    }

    /**
     * Authors list ViewHolder bind method
     *
     * @param followingItem the FollowingItem object
     * @param picasso       the picasso to pass for download creator image
     */
    public void bind(@NonNull UserNode followingItem, @NonNull Picasso picasso,
            @NonNull FragmentManager fragmentManager) {

        // Assigned before the description is read so getDescription comes from the new item; the
        // four-argument bind assigns it again.
        mFollowingItem = followingItem;
        CharSequence followingDescription;
        followingDescription = UiUtils.changeStringFromHTML(mFollowingItem
                .getDescription());
        // This overload has no adapter position, so -1 is passed; the position only appears in the
        // image load log line.
        bind(fragmentManager, followingItem, picasso, -1);

        // The description view is found by id rather than bound, and the layout may lack it, hence
        // the null check.
        TextView followDescription = itemView.findViewById(R.id.text_description);

        if (followDescription != null) {
            followDescription.setText(followingDescription);
            // A null or empty description hides the view so the row collapses instead of leaving a
            // blank line.
            if (TextUtils.isEmpty(followingDescription)) {
                followDescription.setVisibility(View.GONE);
            } else {
                followDescription.setVisibility(View.VISIBLE);
            }
        }

        // Group items swap the constructor's listener for one that opens a screen directly.
        if (followingItem.isGroup()) {
            setTouchListener();
        }
    }

    /**
     * Replaces the row's touch listener: press scales the row to 95%, release or cancel returns it
     * to 100%, each over 100 ms, and release opens a screen chosen by data type. Every event
     * returns true, so the row consumes the whole gesture.
     */
    private void setTouchListener() {
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mFollowingItem != null) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.animate().setDuration(100).scaleX(0.95f).scaleY(0.95f).start();
                            break;
                        case MotionEvent.ACTION_UP:
                            view.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                            // With the server unreachable a short toast is shown and no screen
                            // opens; the row has already been scaled back.
                            if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                                if (mContext != null) {
                                    Toast360.makeText(mContext, R.string.no_network_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                            switch (mFollowingItem.getDataType()) {
                                // Category data types open the category details screen with id,
                                // name, follow state, follower and item counts, and the search
                                // analytics path as extras.
                                case CATEGORIES_INITIAL:
                                case CATEGORIES_PROFILE:
                                    Intent intentCategory = new Intent(mContext,
                                            CategoryDetailsActivity.class);
                                    intentCategory.putExtra("ARG_CHANNEL_ID",
                                            mFollowingItem.getId());
                                    intentCategory.putExtra(CategoryActivity.ARG_CHANNEL_NAME,
                                            mFollowingItem.getName());
                                    intentCategory.putExtra("ARG_IS_FOLLOWED",
                                            mFollowingItem.getFollowing());
                                    intentCategory.putExtra("ARG_FOLLOWERS_COUNT",
                                            mFollowingItem.getFollowerCount());
                                    intentCategory.putExtra("ARG_ITEMS_COUNTS",
                                            mFollowingItem.getItemCount());
                                    intentCategory.putExtra("ARG_PATH",
                                            AnalyticsUtil.PathName.SEARCH.getPath());
                                    mContext.startActivity(intentCategory);
                                    break;
                                // Creator-like data types post an AuthorSearchEvent and open the
                                // creator screen with the author id; any other data type opens
                                // nothing.
                                case FOLLOWING_INITIAL:
                                case CREATORS_PROFILE:
                                case FOLLOWERS_PROFILE:
                                    Intent intentCreator = new Intent(mContext, CreatorActivity.class);
                                    intentCreator.putExtra("authorId",
                                            mFollowingItem.getId());
                                    if (mFollowingItem != null) {
                                        mEventBus.post(new AuthorSearchEvent(mFollowingItem.getId(),
                                                mFollowingItem.getName()));
                                    }
                                    mContext.startActivity(intentCreator);
                                    break;
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            view.animate().setDuration(100).scaleX(1.0f).scaleY(1.0f).start();
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Binds The data of the IFollowItem.
     *
     * @param followItem the IFollowItem object
     */
    public void bind(@NonNull FragmentManager fragmentManager,
            @NonNull IFollowItem followItem, @NonNull Picasso picasso,
            final int position) {
        // Stores the fragment manager and item first, since the image, counters and both click
        // listeners below read these fields.
        mFragmentManager = fragmentManager;
        mFollowingItem = followItem;

        loadCircularImage(followItem, picasso, position);

        mFollowingId.setText(mFollowingItem.getName());

        // DEFAULT shows the stored follower count unchanged.
        setCounters(ActionItem.DEFAULT);

        // A tap anywhere on the button wrapper is forwarded to the follow button, so both run the
        // one handler below.
        mFollowButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFollowingButton != null) {
                    mFollowingButton.performClick();
                }
            }
        });

        // Draws the button for the item's current state; it changes again only after a successful
        // server reply.
        FollowUtil.setFollow(mFollowingButton, followItem.getFollowing());

        mFollowingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onFollowClicked");
                // With the server unreachable a long toast is shown and no request is made.
                if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                    if (mContext != null) {
                        Toast360.makeText(mContext, R.string.no_network_error,
                                Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                // Signed-in users follow at once or confirm before unfollowing; signed-out users
                // go to sign-in with the home analytics path.
                if (SyncSignInState.INSTANCE.isSignedIn()) {
                    if (mFollowingItem.getFollowing()) {
                        // Captured now, so if the row is rebound to another item before OK is
                        // pressed, callFollowAction sees a different id and sends nothing.
                        final IFollowItem confirmItem = mFollowingItem;
                        DialogUtil.openUnfollowConfirmDialog(
                                Video360Application.getApplication().getApplicationContext(),
                                mFragmentManager,
                                mFollowingItem.getName(),
                                new GenericDialogFragment.Listener() {
                                    @Override
                                    public void onOkClicked() {
                                        callFollowAction(confirmItem, "remove");
                                    }

                                    @Override
                                    public void onCancelClicked() {
                                    }
                                });
                    } else {
                        callFollowAction(mFollowingItem, "add");
                    }
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), SignInActivity.class)
                            .putExtra("Path", AnalyticsUtil.PathName.HOME.getPath()));
                }
            }
        });
    }

    /**
     * Set the follow/unfollow counters.
     *
     * @param action follow/unfollow action
     */
    @SuppressLint("StringFormatMatches")
    private void setCounters(ActionItem action) {
        // Starts from the stored count, adjusts it by the action, writes it back, then formats
        // both counters; for example a stored 4 with FOLLOW becomes 5 and is shown through
        // followers_count.
        int followCounter = mFollowingItem.getFollowerCount();
        int itemsCounter = mFollowingItem.getItemCount();
        switch (action) {
            case FOLLOW:
                followCounter++;
                break;
            case UN_FOLLOW:
                followCounter--;
                break;
            case DEFAULT:
                break;
        }
        // Written back so a later DEFAULT bind shows the adjusted count.
        mFollowingItem.setFollowerCount(followCounter);

        // Exactly one uses the singular string, which takes no number; any other value, zero
        // included, goes through the plural string with getNumbersInLettersString.
        if (followCounter == 1) {
            mFollowersCount.setText(DisplayHelper.getResources().getString(R.string.follower_count));
        } else {
            mFollowersCount.setText(DisplayHelper.getResources()
                    .getString(R.string.followers_count,
                            UiUtils.getNumbersInLettersString(followCounter)));
        }

        // The item count is never changed by the action, only formatted the same way.
        if (itemsCounter == 1) {
            mFollowingItemCount.setText(DisplayHelper.getResources().getString(R.string.item_count));
        } else {
            mFollowingItemCount.setText(DisplayHelper.getResources()
                    .getString(R.string.items_count,
                            UiUtils.getNumbersInLettersString(itemsCounter)));
        }
    }


    /**
     * Load the authors list - img for the author
     *
     * @param item the IFollowItem object
     */
    protected void loadCircularImage(IFollowItem item, Picasso picasso, final int position) {
        mFollowImage.setVisibility(View.VISIBLE);

        Timber.v("LoadCircularImage position " + position
                + " authorImg " + item.getFollowProfileImgUrl());

        String urlCreatorImage = item.getFollowProfileImgUrl();

        // Picasso rejects an empty path, so a non-empty value that cannot load is used instead,
        // which ends the request in the error drawable.
        if (TextUtils.isEmpty(urlCreatorImage)) {
            Timber.w("loadCircularImage, Image URL is empty.");
            urlCreatorImage = "###_NO_IMAGE_ERROR_###";
        }

        // The same default drawable serves as placeholder while loading and as the error image;
        // the result is cropped to a circle and shown without a fade.
        picasso.load(urlCreatorImage)
                .placeholder(R.drawable.vr_profile_img_default_s)
                .error(R.drawable.vr_profile_img_default_s)
                .noFade()
                .transform(new CircleTransform())
                .priority(Picasso.Priority.HIGH)
                .into(mFollowImage);
        mFollowImage.setContentDescription(item.getName());
    }

    /**
     * Both delegate to Object, so holders compare by identity.
     */
    @Override public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override public int hashCode() {
        return super.hashCode();
    }

    /**
     * Marks the replied item followed or not; the views change only while the holder still shows
     * that item, else only the item and its follower count do.
     */
    private void setFollowing(IFollowItem followItem, boolean following) {
        if (followItem == mFollowingItem) {
            FollowUtil.setFollow(mFollowingButton, following);
            mFollowingItem.setFollowing(following);
            // setCounters adjusts from the stored count and writes it back, matching the direct
            // update in the other branch.
            setCounters(following ? ActionItem.FOLLOW : ActionItem.UN_FOLLOW);
        } else {
            followItem.setFollowing(following);
            followItem.setFollowerCount(followItem.getFollowerCount() + (following ? 1 : -1));
        }
    }

    /**
     * Sends an add request for the current user item. The item is captured so the reply updates
     * that item even if the row is rebound meanwhile. The analytics event is logged right after
     * enqueueing, before any reply arrives.
     */
    private void callFollowUser() {
        final String action = "add";
        final IFollowItem followItem = mFollowingItem;
        mVideo360RestV2Service.followUser(action, mFollowingItem.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        // Only a successful reply changes state; an unsuccessful reply changes
                        // nothing and a failure is only logged.
                        if (response != null) {
                            if (response.isSuccessful()) {
                                setFollowing(followItem, true);
                                // The profile total moves by one per successful request, for
                                // example 10 becomes 11.
                                mMyProfileRepository
                                        .setTotalFollowingCount(mMyProfileRepository
                                                .getTotalFollowingCount() + 1);
                                // The event carries the captured item so listeners learn which
                                // item changed.
                                if (mEventBus != null) {
                                    FollowItemActionEvent followingItemActionEvent =
                                            new FollowItemActionEvent(followItem);
                                    mEventBus.post(followingItemActionEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("onFailure: Reason " + t.getMessage());
                    }
                });
        AnalyticsUtil.INSTANCE.logFollow(mFollowingItem.getId(), mFollowingItem.getName(), "");
    }

    /**
     * Same flow as callFollowUser with the remove action: on success the item becomes unfollowed,
     * and its follower count and the profile total each drop by one.
     */
    private void callUnfollowUser() {
        final String action = "remove";
        final IFollowItem followItem = mFollowingItem;
        mVideo360RestV2Service.followUser(action, mFollowingItem.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                setFollowing(followItem, false);
                                mMyProfileRepository
                                        .setTotalFollowingCount(mMyProfileRepository
                                                .getTotalFollowingCount() - 1);
                                if (mEventBus != null) {
                                    FollowItemActionEvent followingItemActionEvent =
                                            new FollowItemActionEvent(followItem);
                                    mEventBus.post(followingItemActionEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("onFailure: Reason " + t.getMessage());
                    }
                });
        AnalyticsUtil.INSTANCE.logUnfollow(mFollowingItem.getId(), mFollowingItem.getName(), "");
    }

    /**
     * Category counterpart of callFollowUser using the category endpoint; analytics gets the name
     * as the third argument with an empty second, the reverse of the user calls.
     */
    private void callFollowCategory() {
        final String action = "add";
        final IFollowItem followItem = mFollowingItem;
        mVideo360RestV2Service.followCateogory(action, mFollowingItem.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                setFollowing(followItem, true);
                                mMyProfileRepository
                                        .setTotalFollowingCount(mMyProfileRepository
                                                .getTotalFollowingCount() + 1);
                                if (mEventBus != null) {
                                    Timber.i("callFollowCategory");
                                    FollowItemActionEvent followingItemActionEvent =
                                            new FollowItemActionEvent(followItem);
                                    mEventBus.post(followingItemActionEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("onFailure: Reason " + t.getMessage());
                    }
                });
        AnalyticsUtil.INSTANCE.logFollow(mFollowingItem.getId(), "", mFollowingItem.getName());
    }

    /**
     * Category counterpart of callUnfollowUser; on success the item, its follower count and the
     * profile total are lowered as there.
     */
    private void callUnfollowCategory() {
        final String action = "remove";
        final IFollowItem followItem = mFollowingItem;
        mVideo360RestV2Service.followCateogory(action, mFollowingItem.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                setFollowing(followItem, false);
                                mMyProfileRepository.setTotalFollowingCount(
                                        mMyProfileRepository.getTotalFollowingCount() - 1);
                                if (mEventBus != null) {
                                    Timber.i("callUnfollowCategory");
                                    FollowItemActionEvent followingItemActionEvent =
                                            new FollowItemActionEvent(followItem);
                                    mEventBus.post(followingItemActionEvent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("onFailure: Reason " + t.getMessage());
                    }
                });
        AnalyticsUtil.INSTANCE.logUnfollow(mFollowingItem.getId(), "", mFollowingItem.getName());
    }

    /**
     * Dispatches only when the given item has the id of the bound item, so a confirmation for a
     * rebound row sends nothing. Group items use the category endpoint and others the user
     * endpoint. Any action other than "add" is treated as remove. Each request method reads
     * mFollowingItem, which matches followItem by id here.
     */
    public void callFollowAction(IFollowItem followItem, @NonNull String action) {
        if (mFollowingItem != null && followItem.getId().equals(mFollowingItem.getId())) {
            if (mFollowingItem.isGroup()) {
                if (action.equals("add")) {
                    callFollowCategory();
                } else {
                    callUnfollowCategory();
                }
            } else {
                if (action.equals("add")) {
                    callFollowUser();
                } else {
                    callUnfollowUser();
                }
            }
        }
    }
}
