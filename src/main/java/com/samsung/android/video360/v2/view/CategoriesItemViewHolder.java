/*
 * Binds one CategoryNode to a horizontal list of round category thumbnails. bind renders the
 * entries the node already holds, or shows the progress bar and asks ChannelItemsCache to fetch
 * them. postProcessNode then sorts the entries by locale-aware name, copies them into CategoryItem
 * values, swaps in a fresh adapter and restores the node's saved scroll offset. A scroll listener
 * writes offsets back to whichever node is bound, so the position survives rebinding. Tapping a
 * thumbnail opens the details screen for that category's channel.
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

import com.samsung.android.video360.CategoryActivity;
import com.samsung.android.video360.CategoryDetailsActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.model.CategoryNode;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.picasso.Picasso;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class CategoriesItemViewHolder extends RecyclerView.ViewHolder {

    private CategoriesItemView mItemView;
    private Picasso mPicasso;
    private RecyclerView mCategoriesList;
    private View mProgress;
    /**
     * Node currently bound. It is null until the first bind, which keeps the scroll listener from
     * saving anywhere, and it is compared by identity when a fetch returns.
     */
    private CategoryNode mCategoryNode;

    public CategoriesItemViewHolder(CategoriesItemView itemView, Picasso picasso) {
        super(itemView);

        this.mItemView = itemView;
        this.mPicasso = picasso;
        init();
    }

    private void init() {
        // An adapter with an empty list is attached at once, so the RecyclerView has an adapter
        // and zero rows before any data arrives.
        CategoriesListAdapter categoriesListAdapter =  new CategoriesListAdapter();
        List<CategoryItem> emptyList = new ArrayList<>();
        categoriesListAdapter.setNewItems(emptyList);
        mCategoriesList = (RecyclerView) mItemView.findViewById(R.id.categories_list);
        mCategoriesList.setAdapter(categoriesListAdapter);
        mProgress = mItemView.findViewById(R.id.progressbar);

        //persist scroll positions in the node
        mCategoriesList.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mCategoryNode != null ) {
                    // Only the horizontal delta dx is passed along with the list; vertical
                    // movement dy is ignored.
                    mCategoryNode.saveScrollPositions(mCategoriesList, dx);
                }
            }
        });


    }

    private void postProcessNode(CategoryNode node) {
        ArrayList<CategoryItem> mCategoriesListItems = new ArrayList<>();
        List<CategoryNode.CategoryEntry> categories = node.getCategories();

        // PRIMARY strength compares base letters only, so case and accents don't change the order.
        // For example, "art" and "Art" compare equal and both sort before "Music".
        final Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(categories, new Comparator<CategoryNode.CategoryEntry>() {
            @Override
            public int compare(CategoryNode.CategoryEntry o1, CategoryNode.CategoryEntry o2) {
                // A null entry or null name compares as equal to its partner and is logged, so
                // sorting goes on instead of throwing.
                if (o1 == null || o1.name == null) {
                    Timber.e("Comparator in postProcessNode found NULL nodes or NULL names! o1: " + o1);
                    return 0;
                }
                if (o2 == null || o2.name == null) {
                    Timber.e("Comparator in postProcessNode found NULL nodes or NULL names! o2: " + o2);
                    return 0;
                }

                return collator.compare(o1.name, o2.name);
            }
        });


        // Entries are copied into CategoryItem values in their sorted order; an empty node yields
        // an adapter with zero rows.
        for (CategoryNode.CategoryEntry mCategory : categories) {
            mCategoriesListItems.add(new CategoryItem(mCategory.id, mCategory.name, mCategory.icon));
        }

        if (mCategoriesList != null) {
            // A new adapter replaces the old one on each call, so rows from a previously bound
            // node cannot linger.
            CategoriesListAdapter categoriesListAdapter = new CategoriesListAdapter();
            categoriesListAdapter.setNewItems(mCategoriesListItems);
            mCategoriesList.setAdapter(categoriesListAdapter);
            categoriesListAdapter.notifyDataSetChanged();

            //restore scroll position
            node.restoreScrollPosition(mCategoriesList);
        }
    }

    // Toggles progress visibility on/off.
    private void showProgress(boolean progressVisible) {
        if (mProgress != null) {
            mProgress.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void bind(CategoryNode node) {

        // A null node leaves the holder showing whatever it was last bound to.
        if(node == null) return;

        final CategoryNode finalNode = node;
        mCategoryNode = node;
        // A filled node renders at once without a request; an empty one shows the progress bar
        // until the fetch below answers.
        if(node.getCategories().isEmpty()) {

            showProgress(true);

            ChannelItemsCache.ICategoriesListCallback callback = new ChannelItemsCache.ICategoriesListCallback() {
                @Override
                public void onSuccess(List<CategoryNode.CategoryEntry> explorePlaylist) {
                    showProgress(false);
                    // Entries are added to the node captured at request time, even if the holder
                    // has since been bound to another node; only a node still bound is shown.
                    finalNode.addAllCategoryEntries((explorePlaylist));
                    if (mCategoryNode == finalNode) {
                        postProcessNode(finalNode);
                    }
                }

                @Override
                public void onFailure(String error) {
                    // On failure only the progress bar is hidden. The list keeps the rows it had
                    // and the node stays empty, so the next bind fetches again.
                    showProgress(false);
                }
            };

            // The request passes the node's source playlist and total count; the callback may run
            // after this holder has been bound to another node.
            ChannelItemsCache.getExploreCategoriesListGraphQL(node.getCategorySourcePlaylist(), node.getTotalCategoriesCount(), callback);
        } else {
            postProcessNode(node);
        }

    }

    protected void onRecycled() {

    }

    /**
     * The adapter is an inner class, not static, so its view holders can reach the enclosing
     * holder's Picasso instance.
     */
    class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.ViewHolder> {

        private List<CategoryItem> mValues;
        @Override
        public int getItemCount() {
            return mValues == null ? 0 : mValues.size();

        }

        /**
         * Copies the given items into its own list, so later changes to the caller's list don't
         * alter what is shown. It does not notify, so callers must notify the adapter themselves.
         */
        void setNewItems(List<CategoryItem> items) {
            if (mValues == null) {
                mValues = new ArrayList<CategoryItem>();
            }

            mValues.clear();
            mValues.addAll(items);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final CategoryItem category = mValues.get(position);

            holder.mTextView.setText(category.categoryText);

            holder.loadThumbnail(category.icon);

            // A new touch listener is set at every bind, replacing the one from the item this
            // recycled row showed before, so a tap uses the current category.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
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
                        // Lifting the finger ends the press animation and opens
                        // CategoryDetailsActivity. The extras are the channel id, the display name
                        // and the explore analytics path.
                        case MotionEvent.ACTION_UP:
                            v.animate()
                                    .setDuration(100)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .start();

                            Intent intent = new Intent(holder.itemView.getContext(), CategoryDetailsActivity.class);
                            intent.putExtra("ARG_CHANNEL_ID", category.channelId);
                            intent.putExtra(CategoryActivity.ARG_CHANNEL_NAME, category.categoryText);

                            intent.putExtra("ARG_PATH", AnalyticsUtil.PathName.EXPLORE.getPath());

                            holder.itemView.getContext().startActivity(intent);

                            return true;

                        // CANCEL only restores the scale, so a press that turns into a scroll
                        // opens nothing.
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

        @Override
        public CategoriesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_image_layout, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            private CircleTransform mCircleTransform;
            private TransitionImageView mCategoryThumb;

            public ViewHolder(View view) {
                super(view);
                mTextView = view.findViewById(R.id.category_text);
                mCategoryThumb = view.findViewById(R.id.categoryThumb);
            }

            /**
             * A new CircleTransform is made per load; the image is cropped to a circle and loaded
             * at high priority without a fade.
             */
            public void loadThumbnail (String img) {
                mCircleTransform = new CircleTransform();

                if (TextUtils.isEmpty(img)) {
                    Timber.w("loadBackground, Image URL is empty.");
                    // An empty URL is swapped for a fixed non-empty string so the request still
                    // runs. When it fails, the default profile drawable given to error() is shown.
                    img = "###_NO_IMAGE_ERROR_###";
                }
                mPicasso
                        .load(img)
                        .error(R.drawable.vr_profile_img_default_s)
                        .noFade()
                        .transform(mCircleTransform)
                        .priority(Picasso.Priority.HIGH)
                        .into(mCategoryThumb);
            }
        }
    }

    /**
     * Immutable snapshot of one entry's id, name and icon URL, the only fields the rows need.
     */
    private static class CategoryItem {
        final String channelId;
        final String categoryText;
        final String icon;

        CategoryItem(String id, String name, String icon) {
            this.channelId = id;
            this.categoryText = name;
            this.icon = icon;
        }

    }
}
