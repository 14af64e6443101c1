/*
 * Shows a list of followed channels as cards and turns a released tap on a card into navigation.
 * The constructor first injects its dependencies, then copies the given items into the inherited
 * mItems list. Binding draws each card through FollowingViewHolder and sets a touch listener. On
 * release, that listener checks server reachability and then opens a category details screen or a
 * creator page, chosen by the list type fixed at construction. The adapter registers with the Otto
 * event bus when attached to a RecyclerView and unregisters when detached.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.CategoryActivity;
import com.samsung.android.video360.CategoryDetailsActivity;
import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds rows as ChannelNode objects, whatever IFollowItem type the caller passed in, and reuses
 * the inherited mItems and mVHs collections.
 */
public class FollowingRecyclerAdapter extends Video2RecyclerAdapter {

    /**
     * Set by FollowingRecyclerAdapter_MembersInjector during the inject(this) call in the
     * constructor, together with the two fields below.
     */
    @Inject
    Picasso mPicasso;
    @Inject
    Bus mEventBus;
    @Inject
    UserProfileDataProxy userProfileDataProxy;

    private final Context mContext;

    /**
     * Decides which screen a tap opens and which analytics path string travels with it.
     */
    private final FollowUtil.Type mDataType;
    private final FragmentManager mFragmentManager;

    public FollowingRecyclerAdapter(@NonNull List<IFollowItem> items, @NonNull Context context,
                                    @NonNull FragmentManager fragmentManager, FollowUtil.Type dataType) {

        // Injection runs before any other step, so mPicasso and mEventBus are already set when the
        // RecyclerView later binds rows or attaches the adapter.
        Video360Application.getApplication().getVideo360Component().inject(this);

        mContext = context;
        mDataType = dataType;
        mFragmentManager = fragmentManager;

        // Each item is cast to ChannelNode, so an IFollowItem of any other class throws
        // ClassCastException here; an empty list leaves the adapter with zero rows.
        for (IFollowItem item : items) {
            mItems.add((ChannelNode) item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public List<ChannelNode> getItems() {
        return mItems;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Timber.v("onAttachedToRecyclerView");
        // When the bus is null the adapter never registers, and the detach path skips
        // unregistering for the same reason.
        if (null != mEventBus) {
            Timber.v("onAttachedToRecyclerView register with bus");
            mEventBus.register(this);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((FollowingViewHolder) holder).bind(mFragmentManager, mItems.get(position), mPicasso, position);
        // Navigation runs from ACTION_UP in a touch listener rather than a click listener;
        // returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL events reach
        // this listener.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing shrinks the card to 95% over 100 ms; CANCEL and UP animate it
                        // back to full size.
                        view.animate().setDuration(100).scaleX(0.95f).scaleY(0.95f).start();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        view.animate().setDuration(100).scaleX(1f).scaleY(1f).start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        view.animate().setDuration(100).scaleX(1f).scaleY(1f).start();

                        // if there is no network, exit and show error
                        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            // When the server is unavailable, the tap shows only the toast and
                            // opens nothing.
                            if (mContext != null) {
                                Toast360.makeText(mContext, R.string.no_network_error, Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }

                        // handle onClick by case
                        switch (mDataType) {
                            // Both category list types open the same details screen with id, name,
                            // follow state, follower count, item count and the CATEGORIES
                            // analytics path.
                            case CATEGORIES_INITIAL:
                            case CATEGORIES_PROFILE:
                                Intent categoryDetailIntent = new Intent(mContext, CategoryDetailsActivity.class);
                                categoryDetailIntent.putExtra("ARG_CHANNEL_ID", mItems.get(position).getId());
                                categoryDetailIntent.putExtra(CategoryActivity.ARG_CHANNEL_NAME, mItems.get(position).getName());
                                categoryDetailIntent.putExtra("ARG_IS_FOLLOWED", mItems.get(position).getFollowing());
                                categoryDetailIntent.putExtra("ARG_FOLLOWERS_COUNT", mItems.get(position).getFollowerCount());
                                categoryDetailIntent.putExtra("ARG_ITEMS_COUNTS", mItems.get(position).getItemCount());
                                categoryDetailIntent.putExtra("ARG_PATH", AnalyticsUtil.PathName.CATEGORIES.getPath());
                                mContext.startActivity(categoryDetailIntent);
                                break;
                            // The three creator cases below build the same CreatorActivity intent
                            // with the item id as authorId; only the Path extra differs
                            // (FOLLOWING, INITIAL_RECOMMEND or FOLLOWERS). A list type with no
                            // case here opens nothing.
                            case CREATORS_PROFILE:
                                // start creator profile page activity
                                Intent profileIntent = new Intent(mContext, CreatorActivity.class);
                                profileIntent.putExtra("authorId", mItems.get(position).getId());
                                profileIntent.putExtra("Path", AnalyticsUtil.PathName.FOLLOWING.getPath());
                                mContext.startActivity(profileIntent);
                                break;
                            case FOLLOWING_INITIAL:
                                // if on initial screen, the visit is recorded as coming from the recommendation, not from the following screen
                                Intent followInitIntent = new Intent(mContext, CreatorActivity.class);
                                followInitIntent.putExtra("authorId", mItems.get(position).getId());
                                followInitIntent.putExtra("Path", AnalyticsUtil.PathName.INITIAL_RECOMMEND.getPath());
                                mContext.startActivity(followInitIntent);
                                break;
                            case FOLLOWERS_PROFILE:
                                // start creator profile page activity
                                Intent followProfileIntent = new Intent(mContext, CreatorActivity.class);
                                followProfileIntent.putExtra("authorId", mItems.get(position).getId());
                                followProfileIntent.putExtra("Path", AnalyticsUtil.PathName.FOLLOWERS.getPath());
                                mContext.startActivity(followProfileIntent);
                                break;
                        }
                        return true;
                }
                // Moves and any other actions are also consumed, so the card keeps the whole
                // gesture until it ends.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // The EMPTY view type gets a placeholder layout; every other view type gets a following
        // card.
        if (viewType == ViewType.EMPTY.ordinal()) {
            // pass in inflated xml to create a ViewHolder
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_empty_search, parent, false);
            vh = new EmptyItemViewHolder(emptyView);
        } else {
            // pass in inflated xml to create a ViewHolder
            View followingView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.component_profile_following, parent, false);
            vh = new FollowingViewHolder(followingView, mContext);
        }

        // Each holder created is recorded in the inherited mVHs list.
        mVHs.add(vh);

        return vh;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Otto's Bus.unregister throws IllegalArgumentException for an object that is not
        // registered; the catch logs that case instead of letting it crash the detach.
        if (null != mEventBus) {
            try {
                Timber.v("onDetachedFromRecyclerView unregister from bus");
                mEventBus.unregister(this);
            } catch (IllegalArgumentException ex) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
            }
        }
    }

    /**
     * RecyclerView calls this before a row's holder is reused; the holder does its own cleanup in
     * onRecycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((FollowingViewHolder) holder).onRecycled();
    }
}
