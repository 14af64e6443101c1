/*
 * Lets the user pick several upload categories from a list and hands the chosen category ids back
 * to the caller as the activity result. onCreate takes the list and the preselected ids from saved
 * state or from the launching intent, and calls loadCategories when that list is empty.
 * loadCategories fetches categories through ChannelItemsCache and rebuilds the RecyclerView with a
 * MultiSelectAdapter. mCategories and mSelectedCategoryIds are shared by every callback:
 * onItemClick keeps the id list in step with the adapter's selection, and onBackPressed turns the
 * adapter's selected positions back into ids. When a load fails and the server is unreachable, an
 * offline layout is shown, and a NetworkChangeEvent on the bus triggers a reload.
 */
package com.samsung.android.video360.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NetworkSettingsEvent;
import com.samsung.android.video360.event.TryAgainNoConnectionEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CategoryChooserActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * The first two keys are for onSaveInstanceState. EXTRA_CATEGORY_LIST and
     * EXTRA_SERVER_SELECTED_CATEGORY_IDS are read from the launching intent, and
     * EXTRA_SELECTED_CATEGORY_IDS carries the result.
     */
    public static final String SELECTED_CATEGORIES_IDS = "selectedCategoriesIds";
    public static final String SERVER_CATEGORIES_LIST = "serverCategoriesList";
    public static final String EXTRA_SELECTED_CATEGORY_IDS = "selectedCategoryIds";
    public static final String EXTRA_CATEGORY_LIST = "categoryList";
    public static final String EXTRA_SERVER_SELECTED_CATEGORY_IDS = "serverSelectedCategoryIds";
    private Context mContext;
    /**
     * Backs the adapter, whose selection is a set of positions in this list, so index i here and
     * selected position i must always mean the same item.
     */
    private ArrayList<CategoryItem> mCategories = new ArrayList<>();
    /**
     * Ids of the checked categories. It can be replaced by null from an intent or bundle, which is
     * why the code that reads it checks for null.
     */
    private ArrayList<String> mSelectedCategoryIds = new ArrayList<>();
    @Inject ServiceChannelRepository serviceChannelRepository;
    @Inject Bus mBus;
    ProgressBar mProgressBar;
    RecyclerView mRecyclerView;
    MultiSelectAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    private boolean isSw = false;

    /**
     * Shows the progress bar, then asks the server for categories. If the node list is non-null,
     * an empty mCategories is filled fresh, while a non-empty one is only renamed in place. The
     * selected ids are then mapped to positions and the views are rebuilt on the UI thread.
     */
    private void loadCategories() {
        mProgressBar.setVisibility(View.VISIBLE);
        ChannelItemsCache.getCategoryFromServer(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(@NonNull Channel channel) {
                CategoryItem none = new CategoryItem("", getResources().getString(R.string.opt_category_not_assigned));
                List<ChannelNode> items = channel.getNodes();
                if (items != null) {
                    if (mCategories.isEmpty()) {
                        // The not-assigned entry always goes first at index 0, which is the
                        // position onItemClick treats specially.
                        mCategories.add(none);
                        for (IFollowItem item : items) {
                            mCategories.add(new CategoryItem(item.getId(), item.getName()));
                        }
                    } else {
                        // Only renames entries whose ids are already present; server nodes missing
                        // from the list are not added by this branch.
                        updateCategory(none);
                        for (IFollowItem item : items) {
                            updateCategory(new CategoryItem(item.getId(), item.getName()));
                        }
                        // Sorting starts at index 1 so the not-assigned entry stays first.
                        Video2Util.sortCategoriesList(mCategories.subList(1, mCategories.size()));
                    }

                    // Turns ids into adapter positions: list [not assigned, a, b] with selected
                    // ids ["b"] gives [2].
                    final ArrayList<Integer> indexlist = new ArrayList<Integer>();
                    for (int i = 0; i < mCategories.size(); i++) {
                        if (mSelectedCategoryIds != null && mSelectedCategoryIds.contains(mCategories.get(i).getCategoryId())) {
                            indexlist.add(i);
                        }
                    }

                    ((CategoryChooserActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The RecyclerView is looked up again because onNetworkChangeEvent may
                            // have set the layout anew after the offline screen, which makes the
                            // earlier reference stale.
                            mRecyclerView = (RecyclerView) findViewById(R.id.categories_recyclerview);
                            mRecyclerView.setHasFixedSize(true);

                            // use a linear layout manager
                            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                            mRecyclerView.setLayoutManager(mLayoutManager);

                            mAdapter = new MultiSelectAdapter(CategoryChooserActivity.this, mCategories);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(CategoryChooserActivity.this);
                            mAdapter.setSelectedItems(indexlist);
                            mAdapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String err) {
                Timber.e("onFailure: " + err);
                mProgressBar.setVisibility(View.GONE);
                // The whole layout is replaced by the offline screen only when the server check
                // fails; otherwise the current list stays and only the spinner is hidden.
                if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                    ((CategoryChooserActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setContentView(R.layout.component_offline_item);
                            Button tryAgainBtn = (Button) findViewById(R.id.try_again_button);
                            if (tryAgainBtn != null) {
                                tryAgainBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Timber.i("tryAgainBtn clicked");
                                        // Posts to the application's event bus; the retry action
                                        // is left to whatever subscribes there.
                                        Video360Application.getApplication().getEventBus().post(new TryAgainNoConnectionEvent());
                                    }
                                });
                            }
                            TextView label = (TextView) findViewById(R.id.network_settings_tw);
                            if (label != null) {
                                // The OR keeps the label's existing paint flags and adds the
                                // underline.
                                label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                label.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Timber.i("launch WiFi settings");
                                        Video360Application.getApplication().getEventBus().post(new NetworkSettingsEvent());
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the category list and preselected ids from the launching intent and starts a server
     * load when the list is empty. With no intent it returns early, leaving the field defaults.
     */
    private void setPreselected() {
        if (getIntent() == null) {
            return;
        }
        mCategories = getIntent().getParcelableArrayListExtra(EXTRA_CATEGORY_LIST);
        if (mCategories.isEmpty()) {
            loadCategories();
        }
        mSelectedCategoryIds = getIntent().getStringArrayListExtra(EXTRA_SERVER_SELECTED_CATEGORY_IDS);
    }

    /**
     * Scans the whole list, so every entry with a matching id is renamed, duplicates included.
     */
    private void updateCategory(CategoryItem newCategory){
        for (CategoryItem category : mCategories) {
            if(newCategory.getCategoryId().equals(category.getCategoryId())){
                category.setCategoryName(newCategory.getCategoryName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        ArrayList<String> categoryIds = new ArrayList<>();
        // Positions come from the adapter, so the ids are returned in the adapter's selection
        // order.
        for (Integer position : mAdapter.getSelectedItems()) {
            categoryIds.add(mCategories.get(position).getCategoryId());
        }
        // With an empty list there are no positions to read, so the preselected ids are returned
        // as they came. The result code is always RESULT_OK.
        data.putExtra(EXTRA_SELECTED_CATEGORY_IDS, mCategories.isEmpty() ? mSelectedCategoryIds : categoryIds);
        setResult(Activity.RESULT_OK, data);
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.CATEGORYCHOOSER,
                null, null, null, AnalyticsUtil.Type.HW.getType());
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Categories are fetched again on each configuration change the activity handles itself,
        // and the action bar title is set again.
        loadCategories();
        getActionBar().setTitle(R.string.select_categories);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up button
            case android.R.id.home:
                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.CATEGORYCHOOSER,
                        null, null, null, AnalyticsUtil.Type.SW.getType());
                isSw = true;
                // The Up button reuses onBackPressed so the result is built the same way;
                // onBackPressed also logs its own back event.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so serviceChannelRepository and mBus are set before
        // anything reads them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so bus events reach this activity only while it
        // exists.
        mBus.register(this);
        getActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        setContentView(R.layout.activity_category_chooser);
        mContext = this;
        ButterKnife.bind(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

        // A saved bundle takes priority over the intent, so a recreated activity keeps the user's
        // changes.
        if (savedInstanceState != null) {
            mCategories = savedInstanceState.getParcelableArrayList(SERVER_CATEGORIES_LIST);
            if (mCategories.isEmpty()) {
                loadCategories();
            }
            mSelectedCategoryIds = savedInstanceState.getStringArrayList(SELECTED_CATEGORIES_IDS);
        } else {
            setPreselected();
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.categories_recyclerview);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built over mCategories even when it is empty; a later successful
        // loadCategories replaces it.
        mAdapter = new MultiSelectAdapter(this, mCategories);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        final ArrayList<Integer> indexlist = new ArrayList<Integer>();
        for (int i = 0; i < mCategories.size(); i++) {
            if (mSelectedCategoryIds != null
                    && mSelectedCategoryIds.contains(mCategories.get(i).getCategoryId())) {
                indexlist.add(i);
            }
        }
        mAdapter.setSelectedItems(indexlist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares the adapter's current state at the clicked position with the id list. Clicking
        // an unchecked "a" gives isSelected true with the id absent, so "a" is added; clicking it
        // again removes it. When the two agree, a click on position 0 clears every selected id.
        boolean isSelected = mAdapter.getSelectedItems().contains(position);
        String chechedItemId = mCategories.get(position).getCategoryId();
        if (mSelectedCategoryIds == null) {
            mSelectedCategoryIds = new ArrayList<>();
        }
        boolean isAlreadyChecked = mSelectedCategoryIds.contains(chechedItemId);

        if (isSelected && !isAlreadyChecked) {
            mSelectedCategoryIds.add(chechedItemId);
        } else if (!isSelected && isAlreadyChecked) {
            mSelectedCategoryIds.remove(chechedItemId);
        } else if (position == 0) {
            mSelectedCategoryIds.clear();
        }
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        // When the server is reachable again, the main layout goes back over the offline screen,
        // the progress bar is looked up anew, and categories are reloaded.
        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            setContentView(R.layout.activity_category_chooser);
            mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
            mProgressBar.setVisibility(View.VISIBLE);
            loadCategories();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list and ids under the keys that onCreate reads back.
        outState.putParcelableArrayList(SERVER_CATEGORIES_LIST, mCategories);
        outState.putStringArrayList(SELECTED_CATEGORIES_IDS, mSelectedCategoryIds);
    }
}
