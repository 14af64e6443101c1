/*
 * Looks up the search screen's views by id under one root view and stores them in the activity's
 * fields, after the base binding has bound its own. unbind clears them in the opposite order, this
 * class's fields first and then the base ones. The two list views are optional and may stay null,
 * while every other view must be present in the layout.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

/**
 * Binds the search screen's lists, result pager and filter bar on top of the bindings made by BaseActionBarActivity.
 */
public class SearchActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
  /**
   * Held until unbind so the fields can be cleared, and null afterwards, which marks this binding
   * as spent.
   */
  private SearchActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view, or the required lookups fail.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups return null when the id is not in the layout, so code using either list
    // view must check for null first.
    target.mHistoryListView = Utils.findOptionalViewAsType(source, R.id.historylistview, "field 'mHistoryListView'", ListView.class);
    target.mRecommendListView = Utils.findOptionalViewAsType(source, R.id.recommendlistview, "field 'mRecommendListView'", ListView.class);
    // Required lookups throw IllegalStateException, naming the field, when the id is missing or
    // the view has another type.
    target.mNoRecommendedLayout = Utils.findRequiredViewAsType(source, R.id.no_recommended, "field 'mNoRecommendedLayout'", LinearLayout.class);
    target.mKeywordLayout = Utils.findRequiredViewAsType(source, R.id.search_list_layout, "field 'mKeywordLayout'", LinearLayout.class);
    target.mSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'mSearchResultLayout'", LinearLayout.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.search_no_recent, "field 'mNoResultLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", RtlViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.custom_sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.search_filter = Utils.findRequiredViewAsType(source, R.id.search_filter, "field 'search_filter'", RelativeLayout.class);
    target.search_filter_text = Utils.findRequiredViewAsType(source, R.id.search_filter_text, "field 'search_filter_text'", TextView.class);
    target.mSearchOptionBar = Utils.findRequiredViewAsType(source, R.id.search_option_bar, "field 'mSearchOptionBar'", RelativeLayout.class);
    target.search_order = Utils.findRequiredViewAsType(source, R.id.search_order, "field 'search_order'", LinearLayout.class);
    target.search_order_text = Utils.findRequiredViewAsType(source, R.id.search_order_text, "field 'search_order_text'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryListView = null;
    target.mRecommendListView = null;
    target.mNoRecommendedLayout = null;
    target.mKeywordLayout = null;
    target.mSearchResultLayout = null;
    target.mNoResultLayout = null;
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.search_filter = null;
    target.search_filter_text = null;
    target.mSearchOptionBar = null;
    target.search_order = null;
    target.search_order_text = null;

    // The base binding's fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
