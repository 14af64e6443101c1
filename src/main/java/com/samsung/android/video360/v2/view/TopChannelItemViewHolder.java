/*
 * Binds one TopCreatorsNode to a horizontal list of round creator avatars with names. bind renders
 * the node's creators if it already has them. Otherwise it shows the progress bar, asks
 * ChannelItemsCache for them, and renders only if the node is still bound when the answer arrives.
 * postProcessNode keeps the creators' order, maps them to TopChannelItem values, refills the
 * adapter made in init and restores the node's saved scroll offset, which a scroll listener keeps
 * current. Tapping an avatar opens that creator's page, and the signed-in user's own avatar comes
 * from the sign-in state.
 */
package com.samsung.android.video360.v2.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.model.TopCreatorsNode;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TopChannelItemViewHolder extends RecyclerView.ViewHolder {
    private TopChannelsItemView mItemView;
    private Picasso mPicasso;
    private RecyclerView mUserItemList;
    private View mProgress;
    /**
     * Node currently bound. It is null until the first bind and is compared by identity when a
     * fetch completes.
     */
    private TopCreatorsNode mTopCreatorsNode;

    public TopChannelItemViewHolder(TopChannelsItemView itemView, Picasso picasso) {
        super(itemView);

        this.mItemView = itemView;
        this.mPicasso = picasso;
        init();
    }

    private void init() {
        // The adapter created here stays for the holder's life. postProcessNode casts getAdapter()
        // back to this type, so replacing it with another type would break that cast.
        UserItemListAdapter mUserItemListAdapter = new UserItemListAdapter();
        mUserItemList = (RecyclerView) mItemView.findViewById(R.id.creators_list);
        mUserItemList.setAdapter(mUserItemListAdapter);
        mProgress = mItemView.findViewById(R.id.progressbar);

        mUserItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Saves only the horizontal delta, and only once a node is bound.
                if(mTopCreatorsNode!=null)
                    mTopCreatorsNode.saveScrollPositions(mUserItemList, dx);
            }
        });
    }

    public void bind(final TopCreatorsNode node) {
        if(node == null) return;

        final TopCreatorsNode finalNode = node;
        mTopCreatorsNode = node;

        // A filled node renders at once; an empty one shows the progress bar until the fetch below
        // answers.
        if(node.getTopCreators().isEmpty()) {
            showProgress(true);

            ChannelItemsCache.ITopChannelsListCallback callback = new ChannelItemsCache.ITopChannelsListCallback() {
                @Override
                public void onSuccess(List<TopCreatorsNode.CreatorsEntry> explorePlaylist) {
                    showProgress(false);
                    // Entries go into the node captured at request time even when the holder has
                    // moved on, so that node is already filled if it is bound again later.
                    finalNode.addAllCreatorsEntries(explorePlaylist);
                    // Identity check: a holder rebound to another node while waiting skips
                    // rendering, so stale creators don't replace the current row.
                    if (mTopCreatorsNode == finalNode) {
                        postProcessNode(finalNode);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure only hides the progress bar; the node stays empty, so a later bind
                    // fetches again.
                    showProgress(false);
                }
            };

            ChannelItemsCache.getExploreTopChannelsListGraphQL(node.getTopCreatorsSourcePlaylist(), node.getTotalTopCreatorsCount(), callback);
        } else {
            postProcessNode(node);
        }
    }

    private void postProcessNode(TopCreatorsNode node){
        // Unlike the categories row, creators are not sorted; the fetched order is kept.
        List<TopCreatorsNode.CreatorsEntry> creatorList = node.getTopCreators();

        ArrayList<TopChannelItem> list = new ArrayList<>(creatorList.size());

        for (TopCreatorsNode.CreatorsEntry mCreator : creatorList) {
            TopChannelItem newChannelItem = new TopChannelItem(mCreator.id, mCreator.name, mCreator.authorProfileImageUrl);
            list.add(newChannelItem);
        }

        if (mUserItemList != null) {
            // The adapter is notified after new items are set so rows from the old list are
            // not shown.
            UserItemListAdapter adapter = (UserItemListAdapter) mUserItemList.getAdapter();
            adapter.setNewItems(list);
            adapter.notifyDataSetChanged();
            // postInvalidate requests a redraw and may be called from any thread.
            mUserItemList.postInvalidate();
            // The saved offset is applied after the new rows are in place, so it lands on the
            // rebuilt list.
            node.restoreScrollPosition(mUserItemList);
        }
    }

    // Toggles progress visibility on/off.
    private void showProgress(boolean progressVisible) {
        if (mProgress != null) {
            mProgress.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onRecycled() {

    }

    /**
     * Inner class so its view holders use the enclosing holder's Picasso instance. mValues stays
     * null, and the count zero, until the first setNewItems.
     */
    class UserItemListAdapter extends RecyclerView.Adapter<UserItemListAdapter.ViewHolder>{

        private List<TopChannelItem> mValues;
        @Override
        public int getItemCount() {
            return mValues == null? 0: mValues.size();
        }

        /**
         * Copies items into the adapter's own list without notifying; the caller calls
         * notifyDataSetChanged afterwards.
         */
        void setNewItems(List<TopChannelItem> items) {
            if (mValues == null) {
                mValues = new ArrayList<TopChannelItem>();
            }

            mValues.clear();
            mValues.addAll(items);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row gets the creator's id, name and image URL; the row's touch listener keeps
            // the id for opening the creator page.
            holder.bind(mValues.get(position).authorId, mValues.get(position).authorName, mValues.get(position).authorProfileImageUrl);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item_layout, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TransitionImageView mAuthorProfile;
            private TextView mAuthorName;
            private CircleTransform mCircleTransform;

            public ViewHolder(View view) {
                super(view);
                mAuthorProfile = (TransitionImageView) view.findViewById(R.id.authorProfile);
                mAuthorName = (TextView) view.findViewById(R.id.label_name);
            }

            public void bind(final String authorId, final String authorName, String authorProfileImg){
                loadThumbnail(authorId, authorProfileImg);
                // The name doubles as the content description of both the avatar and the label for
                // screen readers.
                mAuthorProfile.setContentDescription(authorName);
                mAuthorName.setText(authorName);
                mAuthorName.setContentDescription(authorName);
                // The touch listener sits on the avatar only, so tapping the name label opens
                // nothing. It is replaced at each bind, so it holds the current authorId.
                mAuthorProfile.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.animate()
                                        .setDuration(100)
                                        .scaleX(0.75f)
                                        .scaleY(0.75f)
                                        .start();

                                return true;
                            // On lift, the avatar scales back and CreatorActivity opens with the
                            // author id and the top-channels analytics path as extras.
                            case MotionEvent.ACTION_UP:
                                v.animate()
                                        .setDuration(100)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();

                                Intent intent = new Intent(mAuthorProfile.getContext(), CreatorActivity.class);
                                intent.putExtra("authorId", authorId);
                                intent.putExtra("Path", AnalyticsUtil.PathName.TOP_CHANNELS.getPath());
                                mAuthorProfile.getContext().startActivity(intent);

                                return true;

                            // CANCEL just restores full scale, so a press taken over by scrolling
                            // doesn't open the creator page.
                            case MotionEvent.ACTION_CANCEL:
                                v.animate()
                                        .setDuration(100)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .start();

                                return true;
                        }

                        return true;
                    }

                });
            }

            void loadThumbnail (String authorId, String authorProfileImg) {
                mCircleTransform = new CircleTransform();
                //use the signed-in user's own image when this is their profile
                String userId = SyncSignInState.INSTANCE.getUserId();
                // For example, with signed-in user id "u1", author "u1" loads the account image
                // from the sign-in state, while author "u2" loads its own authorProfileImg. A null
                // authorId takes the second path.
                if(authorId!=null && authorId.equals( userId)) {
                    String userImgUrl = SyncSignInState.INSTANCE.getUserImageUrl();
                    if (TextUtils.isEmpty(userImgUrl)) {
                        Timber.w("loadBackground, Image URL is empty.");
                        // An empty URL becomes a fixed non-empty string so the load still runs;
                        // when it fails, the default profile drawable from error() is shown.
                        userImgUrl = "###_NO_IMAGE_ERROR_###";
                    }
                    mPicasso
                            .load(userImgUrl)
                            .error(R.drawable.vr_profile_img_default_s)
                            .noFade()
                            .transform(mCircleTransform)
                            .priority(Picasso.Priority.HIGH)
                            .into(mAuthorProfile);
                }
                else {
                    if (TextUtils.isEmpty(authorProfileImg)) {
                        Timber.w("loadBackground, Image URL is empty.");
                        authorProfileImg = "###_NO_IMAGE_ERROR_###";
                    }
                    mPicasso
                            .load(authorProfileImg)
                            .error(R.drawable.vr_profile_img_default_s)
                            .noFade()
                            .transform(mCircleTransform)
                            .priority(Picasso.Priority.HIGH)
                            .into(mAuthorProfile);
                }
            }
        }
    }

    /**
     * Immutable per-row values copied from a creators entry: id, display name and profile image
     * URL.
     */
    private static class TopChannelItem {
        public final String authorId;
        public final String authorName;
        public final String authorProfileImageUrl;

        TopChannelItem(String id, String name, String authorProfile) {
            this.authorId = id;
            this.authorName = name;
            this.authorProfileImageUrl = authorProfile;
        }
    }
}
