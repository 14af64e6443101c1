/*
 * Runs the search screen: a search field in a custom action bar, a keyword view (recent searches
 * and up to ten recommended keywords), and a two-page pager of result fragments for videos and
 * creators. Typing, the keyboard's search key, a tapped keyword or a voice result all end in
 * doExecuteSearchAll, which sends the text to both search options objects held by the injected
 * SearchUtil and fires both searches. SearchUtil reports progress and result counts back through a
 * listener, and those counts decide whether the sort and filter bar is shown. The filter and sort
 * popups change those same options objects and search again from offset 0. Item taps arrive as bus
 * events and lead to playlist, creator, premium, 3D or player screens, with network, sign-in and
 * storage checks before each.
 */
package com.samsung.android.video360;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.adapter.SearchHistoryAdapter;
import com.samsung.android.video360.adapter.SearchRecommendAdapter;
import com.samsung.android.video360.adapter.ShowSubLevelEvent;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.GazingThumbnailEvent;
import com.samsung.android.video360.event.SearchItemClickEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.SearchFragmentR;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.restapiv2.RecommendItem;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import com.samsung.android.video360.type.SearchOrder;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.SearchFilterOption;
import com.samsung.android.video360.util.SearchRequestParameters;
import com.samsung.android.video360.util.SearchUtil;
import com.samsung.android.video360.v2.dataprovider.SearchRecommendedReader;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.FlowLayout;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Also acts as its own global layout listener, so the history list height is measured only after a
 * layout pass.
 */
public class SearchActivity extends BaseActionBarActivity implements ViewTreeObserver.OnGlobalLayoutListener
{
	/**
	 * Pager page index of the video results; also the tab value passed to openPopup.
	 */
	public static final int SEARCH_VIDEO = 0;
	/**
	 * Pager page index of the creator results.
	 */
	public static final int SEARCH_CREATOR = 1;
	/**
	 * Upper bound on kept recommended keywords; processRecommendedWords stops adding once the list
	 * reaches this size.
	 */
	public static final int RECOMMENDED_ITEMS_MAX_COUNT = 10;

	/**
	 * Request code matched in onActivityResult to tell a speech result from the sign-in result,
	 * which uses 5.
	 */
	private static final int SPEECH_RECOGNITION_CODE = 1;

	private Context mContext;
	private ViewFlipper actionBarFlipper;
	private ViewFlipper searchIconFlipper;
	private EditText searchText;
	@BindView(R.id.historylistview) @Nullable
	ListView mHistoryListView;
	@BindView(R.id.recommendlistview) @Nullable
	ListView mRecommendListView;
	@BindView(R.id.no_recommended) protected LinearLayout mNoRecommendedLayout;
	@BindView(R.id.search_list_layout) LinearLayout mKeywordLayout;
	@BindView(R.id.search_result_layout) LinearLayout mSearchResultLayout;
	@BindView(R.id.search_no_recent) LinearLayout mNoResultLayout;
	@BindView(R.id.pager) RtlViewPager viewPager;
	@BindView(R.id.custom_sliding_tab_layout) SlidingTabLayout slidingTabLayout;
	@BindView(R.id.search_filter) RelativeLayout search_filter;
	@BindView(R.id.search_filter_text) TextView search_filter_text;
	@BindView(R.id.search_option_bar) RelativeLayout mSearchOptionBar;
	@BindView(R.id.search_order) LinearLayout search_order;
	@BindView(R.id.search_order_text) TextView search_order_text;

	// popup Filter
	private Api21PopupWindow mActionPopup;
	/**
	 * Working copy of the video filter that the filter popup edits; it is copied into the live
	 * search options only when Apply is tapped.
	 */
	private SearchFilterOption mDialogSearchFilterOption;
	TextView mDate_day;
	TextView mDate_week;
	TextView mDate_month;
	TextView mDate_year;
	TextView mResolution_over4K;
	TextView mLive_onAir;
	TextView mFilter_apply;
	private VideoItemPopupItemListener mPopupActionListener;
	private ModalPopupMonitor mPopupMonitor;

	/**
	 * Supplies the two result fragments to the pager.
	 */
	private PagerAdapter adapter;

	// Search history
	private ArrayList<String> mHistoryItems;

	/**
	 * Set to false in onCreate and not read anywhere else in this class.
	 */
	private boolean isSearching;
	private boolean isSw = false;
	private InputMethodManager mInputMgr;
	private SearchHistoryAdapter searchHistoryAdapter;
	private SearchRecommendAdapter searchRecommendAdapter;
	private List<RecommendItem> mRecommendedItems;
	/**
	 * Last result count reported for each page; a value of zero or less hides the sort control for
	 * that page.
	 */
	private int videoCount;
	private int creatorCount;
	/**
	 * Page the user last selected (0 video, 1 creator); onShowSubLevelEvent uses it to choose a
	 * playlist or creator screen.
	 */
	private int currentSlidingTab = 0;

	@Inject Picasso picasso;
	@Inject SearchUtil searchUtil;
	@Inject ChannelRepository channelRepository;
	@Inject Video360RestV2Service video360RestV2Service;
	@Inject WatchLaterRepository watchLaterRepository;
	@Inject DownloadRepository2 downloadRepository2;
	@Inject ServiceChannelRepository serviceChannelRepository;

	//UserSelectedVideo every time is saved when user clicked video list
	private Video2 userSelectedVideo2;

	/**
	 * Builds the screen, then wires listeners in an order that matters: the pager and tab
	 * listeners come before the first recommended fetch, and the SearchUtil listener and initial
	 * search options are set last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection runs before super.onCreate, so the injected fields are already set while the
		// base class creates itself.
		Video360Application.getApplication().getVideo360Component().inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		mContext = this;
		showCustomActionBar();
		View customView = getSupportActionBar().getCustomView();
		showHomeIcon(true);
		mInputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		actionBarFlipper = (ViewFlipper)customView.findViewById(R.id.action_bar_flipper);
		searchIconFlipper = (ViewFlipper)customView.findViewById(R.id.search_icon_flipper);
		searchText = (EditText)customView.findViewById(R.id.search_text);
		// The system font scale; at 1.7 or more the search text size is capped so it grows no
		// further.
		float sf = getScaleFactor(this);
		Timber.d("seting scaleFactor: " + sf);
		// Converts px back to sp and sets it in dip units times 1.7, dropping the user's larger
		// scale. With density 3 and font scale 1.8, scaledDensity is 5.4; a 15sp text is 81px,
		// gives spSize 15, and is set to 25.5dip, which is 76.5px.
		if(sf >= 1.7f)
		{
			float size = searchText.getTextSize();
			float spSize = size / getResources().getDisplayMetrics().scaledDensity;
			Timber.d("seting text size(15sp): pxSize=" + size + ", spSize=" + spSize);
			searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spSize*1.7f);
			searchText.invalidate();
		}
		// The hint carries an inline search icon made by getSearchHint.
		searchText.setHint(getSearchHint(this));
		searchText.setHintTextColor(Color.parseColor("#a3a3a3"));
		// Shows the search bar at once with no search, so the keyboard opens unless earlier video
		// results exist.
		showSearchActionBar(false);

		// Initialize the search state to false
		isSearching = false;

		// Start on the video tab
		currentSlidingTab = 0;

		// To perform an action by searching with the keyboard enter button
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			// Only the IME search action triggers a search; the analytics log is skipped for empty
			// text, and doExecuteSearchAll also returns early for it.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					if(searchText.getText().toString().length() != 0)
					{
						AnalyticsUtil.INSTANCE.logSearch(AnalyticsUtil.SearchSource.DEFAULT, searchText.getText().toString());
					}
					doExecuteSearchAll();
					return true;
				}
				return false;
			}
		});

		// Keeps the text at 100 characters or fewer, returns to the history view when cleared, and
		// swaps the trailing icon.
		searchText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Pasting 120 characters leaves the first 100; setText("") re-enters this callback
				// with empty text (switching to history), and append then re-enters with the 100
				// characters and puts the cursor at the end.
				if(s.length()> 100)
				{
					Toast360.makeText(mContext , getResources().getString(R.string.upload_character_error , 100), Toast.LENGTH_SHORT).show();
					String excessText = s.toString().substring(0, 100);
					searchText.setText("");
					searchText.append(excessText);
				}

				// Clearing the field by hand or through the 100-character rewrite brings back the
				// keyword view.
				if(s.length() == 0)
				{
					changeViewToHistory();
				}

				// Flipper child 2 is shown for empty text and child 1 otherwise, but only while
				// the action bar flipper shows its search child (1).
				int showWhichIcon = s.length() == 0 ? 2 : 1;
				if (actionBarFlipper.getDisplayedChild() == 1)
				{
					if (searchIconFlipper.getDisplayedChild() != showWhichIcon)
					{
						searchIconFlipper.setDisplayedChild(showWhichIcon);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		// FragmentStatePagerAdapter creates the fragments from the activity's fragment manager, so
		// the pager must be set up after ButterKnife binding.
		adapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		slidingTabLayout.setDefaultStyle();
		// Tapping the tab that is already selected asks that page's list to scroll to item 0; the
		// tag must match the fragment tag given in PagerAdapter.
		slidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener()
		{
			@Override
			public void onTabClick(int index, int clickIndex)
			{
				// Taps on a different tab only switch the page, which onPageSelected handles.
				if (viewPager.getCurrentItem() == index)
				{
					String tag = (index != 0) ? "#SearchChannel" : "#SearchVideo";
					Timber.d("onTabClickedEvent " + tag + " tab position " + index);
					mEventBus.post(new ScrollToItemEvent(tag, 0));
				}
			}
		});
		slidingTabLayout.setViewPager(viewPager);
		// Each page has its own sort order, progress state and filter visibility, so all of them
		// are reapplied on every page change.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1) {}

			@Override
			public void onPageSelected(int index)
			{
				Timber.i("onTabChanged : " + index);
				switch (index)
				{
					case 0 :
					{ //Video List
						currentSlidingTab = 0;
						// With no video results the order control is hidden; the bar stays only if
						// a non-default filter is active, so the user can still relax it.
						if(videoCount <= 0)
						{
							// mDialogSearchFilterOption is assigned further down in onCreate, so
							// this code relies on page changes happening after onCreate has
							// finished.
							if(mDialogSearchFilterOption.isDefault())
							{
								mSearchOptionBar.setVisibility(View.GONE);
							}else
							{
								mSearchOptionBar.setVisibility(View.VISIBLE);
								search_order.setVisibility(View.GONE);
							}
						}else
						{
							mSearchOptionBar.setVisibility(View.VISIBLE);
							search_order.setVisibility(View.VISIBLE);
						}
						search_filter.setVisibility(View.VISIBLE);
						mInputMgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
						// The label shows the order saved for this page, since both pages share
						// one order text view.
						setSearchOrder(searchUtil.getVideoSearchOptions().getSearchOrder());
						// Progress follows whether this page's own search is still running, not
						// the other page's.
						if(searchUtil.isSearchUpdating("#SearchVideo"))
						{
							showProgressBar();
						}
						else
						{
							hideProgressBar();
						}
						break;
					}

					case 1 :
					{ //Creator List
						currentSlidingTab = 1;
						// The creator page never shows the filter, only the sort control, and
						// hides the whole bar when it has no results.
						if(creatorCount <= 0)
						{
							mSearchOptionBar.setVisibility(View.GONE);
						}
						else
						{
							mSearchOptionBar.setVisibility(View.VISIBLE);
						}
						search_filter.setVisibility(View.GONE);
						search_order.setVisibility(View.VISIBLE);
						mInputMgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
						setSearchOrder(searchUtil.getUserSearchOptions().getSearchOrder());
						if(searchUtil.isSearchUpdating("#SearchChannel"))
						{
							showProgressBar();
						}
						else
						{
							hideProgressBar();
						}
						break;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{
				// When a swipe settles, listeners are told the page changed so they can update
				// thumbnails for the visible page.
				if(i == ViewPager.SCROLL_STATE_IDLE)
				{
					mEventBus.post(new GazingThumbnailEvent(GazingThumbnailEvent.How.PageChange, viewPager));
				}
			}
		});

		// empty views for the keyword lists
		mRecommendListView.setEmptyView(mNoRecommendedLayout);
		// The empty views take over when an adapter has no rows, so empty keyword lists show their
		// placeholders without extra code.
		mHistoryListView.setEmptyView(mNoResultLayout);

		// Fetches recommended keywords asynchronously; the list is filled in its callback.
		getRecommendedList();

		// Loads recent searches saved by setStringArrayPref; the adapter below shares this same
		// list, so later edits to mHistoryItems show after notifyDataSetChanged.
		mHistoryItems = getStringArrayPref(this, "RECENT_SEARCHES");

		searchHistoryAdapter = new SearchHistoryAdapter(this, mHistoryItems, mEventBus);
		mHistoryListView.setAdapter(searchHistoryAdapter);
		mHistoryListView.setDivider(null);

		// popup Filter
		mPopupMonitor = new ModalPopupMonitor();
		search_filter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openFilterPopup(v);
			}
		});

		// popup Order
		search_order.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openPopup(viewPager.getCurrentItem(), v);
			}
		});

		// Must exist before any page-change or indicator callback reads isDefault().
		mDialogSearchFilterOption = new SearchFilterOption();

		// Progress callbacks show or hide the bar only if the search that changed belongs to the
		// page now on screen.
		searchUtil.setSearchEventListener(new SearchUtil.SearchEventListener()
		{
			@Override
			public void onSearchProgressStart()
			{
				// Shows the progress bar if the visible page's search is running.
				if((searchUtil.isSearchUpdating("#SearchVideo")
						&& viewPager.getCurrentItem() == SEARCH_VIDEO) || (searchUtil.isSearchUpdating("#SearchChannel")
						&& viewPager.getCurrentItem() == SEARCH_CREATOR))
				{
					showProgressBar();
				}
			}

			@Override
			public void onSearchIndicator(int page, int count)
			{
				// Page 0 stores the video count and any other page the creator count; the bar is
				// refreshed only when that page is the visible one, and the same visibility rules
				// as onPageSelected apply.
				if(page == 0) // Video page
				{
					videoCount = count;
					if(viewPager.getCurrentItem() == SEARCH_VIDEO)
					{
						if(videoCount <= 0)
						{
							if(mDialogSearchFilterOption.isDefault())
							{
								mSearchOptionBar.setVisibility(View.GONE);
							}else
							{
								mSearchOptionBar.setVisibility(View.VISIBLE);
								search_order.setVisibility(View.GONE);
							}
						}else
						{
							mSearchOptionBar.setVisibility(View.VISIBLE);
							search_order.setVisibility(View.VISIBLE);
						}
						search_filter.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					creatorCount = count; // else Creator page
					if(viewPager.getCurrentItem() == SEARCH_CREATOR)
					{
						if(creatorCount <= 0)
						{
							mSearchOptionBar.setVisibility(View.GONE);
						}
						else
						{
							mSearchOptionBar.setVisibility(View.VISIBLE);
						}
						search_filter.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void OnSearchProgressEnded()
			{
				// Hides the progress bar once the visible page's search has finished; a finished
				// search on the hidden page leaves it as is.
				if((!searchUtil.isSearchUpdating("#SearchVideo")
						&& viewPager.getCurrentItem() == SEARCH_VIDEO) || (!searchUtil.isSearchUpdating("#SearchChannel")
						&& viewPager.getCurrentItem() == SEARCH_CREATOR))
				{
					hideProgressBar();
				}
			}
		});

		// init search option
		searchUtil.setVideoSearchOptions(new SearchRequestParameters(searchText.getText().toString(), 0, 20, SearchOrder.RELEVANCE, new SearchFilterOption()));
		// Together with the video options set just above, both searches start from the current
		// (empty) text, video sorted by RELEVANCE with a fresh filter and creators by FOLLOWS;
		// later searches change these same objects instead of replacing them.
		searchUtil.setUserSearchOptions(new SearchRequestParameters(searchText.getText().toString(), 0, 20, SearchOrder.FOLLOWS));

		// init order text
		setSearchOrder(SearchOrder.RELEVANCE);
	}

	/**
	 * Removes the history layout listener in case a height update was queued but never ran.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The history list is @Nullable in its binding, so it is checked before its observer is
		// used.
		if(mHistoryListView != null)
		{
			ViewTreeObserver mVto = mHistoryListView.getViewTreeObserver();
			mVto.removeOnGlobalLayoutListener(this);
		}
	}

	/**
	 * Returns the configured font scale, for example 1.0 by default and larger when the user
	 * enlarges text.
	 */
	public static float getScaleFactor(Context context)
	{
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		float sf = config.fontScale;
		return sf;
	}

	/**
	 * Uses the horizontal physical dpi instead of the density bucket: 10dp at xdpi 480 is round(10
	 * * 480/160) = 30px.
	 */
	private static int convertDpToPx(Context context, float dp)
	{
		float dpi = context.getResources().getDisplayMetrics().xdpi;
		return Math.round(dp*(dpi/ DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Builds a hint of two spaces and the search title, then puts the search icon on the second
	 * space.
	 */
	public static SpannableStringBuilder getSearchHint(Context context)
	{
		// The two leading spaces give the icon span a character to cover and leave one space
		// before it.
		SpannableStringBuilder ssb = new SpannableStringBuilder("  " + context.getString(R.string.title_search));
		Drawable d = context.getDrawable(R.drawable.tw_ic_search_api_mtrl_alpha);
		if(d != null)
		{
			// At font scale 1.5 or more the icon is resized to 1.5 times its size in sp, measured
			// in physical dpi. With 48px, scaledDensity 4.5 and xdpi 480, spSize is 10.67, times
			// 1.5 is 16, which converts to 48px.
			int size = context.getResources().getDimensionPixelSize(R.dimen.search_hint_icon_size);
			if(getScaleFactor(context) >= 1.5f)
			{
				float spSize = size / context.getResources().getDisplayMetrics().scaledDensity;
				Timber.d("seting text size(19sp): pxSize=" + size + ", spSize=" + spSize);
				size = convertDpToPx(context, spSize*1.5f);
			}
			d.setBounds(0, 0, size, size);
			// Multiplies the icon by the same grey used for the hint text, so icon and hint share
			// one colour.
			d.setColorFilter(0xffa3a3a3, PorterDuff.Mode.MULTIPLY);
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
			// Span range 1 to 2 covers only the second space, so the first space stays as a
			// margin.
			ssb.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return ssb;
	}

	/**
	 * Shows the label for the given order; the two pages use different values, RELEVANCE or DATE
	 * for video and FOLLOWS or VIDEOS for creators.
	 */
	private void setSearchOrder(SearchOrder orderType)
	{
		switch(orderType)
		{
			case RELEVANCE: search_order_text.setText(R.string.search_sort_relevance);break;
			case POPULAR: search_order_text.setText(R.string.search_sort_popular);break;
			case DATE: search_order_text.setText(R.string.comment_show_newest);break;
			case VIDEOS: search_order_text.setText(R.string.search_sort_most_videos);break;
			case FOLLOWS: search_order_text.setText(R.string.search_sort_most_followed);break;
		}
	}

	/**
	 * On success the keywords go through processRecommendedWords; on failure an empty list is
	 * shown, so the no-recommended placeholder appears.
	 */
	private void getRecommendedList()
	{
		SearchRecommendedReader.getSearchRecommended(new SearchRecommendedReader.IRecommendedCallback() {
			@Override
			public void onResponse(String[] recommendedKeywords) {
				processRecommendedWords(recommendedKeywords);
			}

			@Override
			public void onFailure(@NonNull String reason) {
				Timber.e("onFailure: Reason "+reason);
				mRecommendedItems = new ArrayList<>();
				invalidateLists();
			}
		});
	}

	/**
	 * Creates the list on first use and turns each keyword into a RecommendItem until ten are
	 * held; with 15 keywords the first 10 are kept.
	 */
	private void processRecommendedWords(String[] recommended) {

		if(mRecommendedItems == null) {
			mRecommendedItems = new ArrayList<>();
		}

		// A null array leaves the list as it is and does not refresh the views.
		if(recommended == null) return;

		int numRecommended = recommended.length;

		for(int i = 0; i < numRecommended; i++) {
			// Checked before each add, so the list never grows past RECOMMENDED_ITEMS_MAX_COUNT
			// even if this runs again.
			if(mRecommendedItems.size() == RECOMMENDED_ITEMS_MAX_COUNT) return;

			RecommendItem item = new RecommendItem();
			item.setKeyword(recommended[i]);
			mRecommendedItems.add(item);

			// The list views are rebuilt after every added keyword, so the view always matches the
			// items added so far.
			invalidateLists();
		}
	}

	/**
	 * Builds a new recommend adapter around the current list and refreshes both keyword lists and
	 * their heights; mRecommendedItems must be non-null before this runs.
	 */
	private void invalidateLists() {
		searchRecommendAdapter = new SearchRecommendAdapter(this, mRecommendedItems, mEventBus);
		mRecommendListView.setAdapter(searchRecommendAdapter);
		mRecommendListView.setDivider(null);

		searchRecommendAdapter.notifyDataSetChanged();
		searchHistoryAdapter.notifyDataSetChanged();

		updateRecommendListViewHeight();
		updateHistoryListViewHeight();
	}

	/**
	 * Defers the history height calculation to the next layout pass through onGlobalLayout, when
	 * the list has its real width.
	 */
	private void updateHistoryListViewHeight()
	{
		ViewTreeObserver vto = mHistoryListView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(this);
	}

	/**
	 * Sets the recommend list to the summed height of all its rows so it shows them all without
	 * scrolling inside the keyword layout.
	 */
	private void updateRecommendListViewHeight()
	{
		if(!canHandleEvent() || searchRecommendAdapter == null || mRecommendListView == null) return;
		Timber.d("SearchActivity: updateRecommendListViewHeight");
		int totalHeight = 0;
		int adapterCount = searchRecommendAdapter.getCount();
		// The list is measured first so its width can be used in the row measure spec below.
		mRecommendListView.measure(0, 0);
		for (int i = 0; i < adapterCount; i++)
		{
			View childView = searchRecommendAdapter.getView(i, null, mRecommendListView);
			childView.measure(
					View.MeasureSpec.makeMeasureSpec(mRecommendListView.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.UNSPECIFIED);
			// The second measure with zero specs replaces the first, so the height read next is
			// each row's unconstrained height.
			childView.measure(0, 0);
			totalHeight += childView.getMeasuredHeightAndState();
		}

		// The divider term adds nothing here, because setDivider(null) in invalidateLists sets the
		// divider height to zero.
		int divierHeight = mRecommendListView.getDividerHeight()*(adapterCount-1);
		ViewGroup.LayoutParams layoutParams = mRecommendListView.getLayoutParams();
		layoutParams.height = divierHeight + totalHeight;
		mRecommendListView.setLayoutParams(layoutParams);
		mRecommendListView.requestLayout();
	}

	/**
	 * Runs once per updateHistoryListViewHeight request and resizes the history list to fit every
	 * row, as the recommend list is sized.
	 */
	@Override
	public void onGlobalLayout()
	{
		// The listener is removed before measuring, since changing the layout params below starts
		// another layout pass that would call this again.
		if(!canHandleEvent() || searchHistoryAdapter == null || mHistoryListView == null) return;
		ViewTreeObserver vto = mHistoryListView.getViewTreeObserver();
		vto.removeOnGlobalLayoutListener(this);
		Timber.d("SearchActivity: delay updateHistoryListViewHeight");
		int totalHeight = 0;
		int adapterCount = searchHistoryAdapter.getCount();
		// Measured after layout, so getWidth() gives the list's real width as the AT_MOST bound
		// for each row.
		mHistoryListView.measure(0, 0);
		for (int i = 0; i < adapterCount; i++)
		{
			View childView = searchHistoryAdapter.getView(i, null, mHistoryListView);
			childView.measure(
					View.MeasureSpec.makeMeasureSpec(mHistoryListView.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.UNSPECIFIED);
			totalHeight += childView.getMeasuredHeightAndState();
		}

		// With three rows of 40px and no divider, the height becomes 120px.
		int divierHeight = mHistoryListView.getDividerHeight()*(adapterCount-1);
		ViewGroup.LayoutParams layoutParams = mHistoryListView.getLayoutParams();
		layoutParams.height = divierHeight + totalHeight;
		mHistoryListView.setLayoutParams(layoutParams);
		mHistoryListView.requestLayout();
	}

	/**
	 * Before normal dispatch, any touch outside the search field hides the keyboard; the event is
	 * still delivered as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		Rect outRect = new Rect();
		// Uses screen coordinates to match the raw touch coordinates below.
		searchText.getGlobalVisibleRect(outRect);

		// hide the keyboard when touching outside the search field
		if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
		{
			mInputMgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
		return super.dispatchTouchEvent( ev );
	}

	/**
	 * Shows the keyword view and picks the history list or its placeholder by whether any recent
	 * searches exist, then queues a height update.
	 */
	void changeViewToHistory()
	{
		mSearchResultLayout.setVisibility(View.GONE);
		mKeywordLayout.setVisibility(View.VISIBLE);

		// An empty history hides the list and shows the no-recent layout.
		if(mHistoryItems.size() == 0)
		{
			mNoResultLayout.setVisibility(View.VISIBLE);
			mHistoryListView.setVisibility(View.GONE);
		}
		else
		{
			mNoResultLayout.setVisibility(View.GONE);
			mHistoryListView.setVisibility(View.VISIBLE);
		}

		updateHistoryListViewHeight();
	}

	/**
	 * Shows the results pager and hides the keyword view and history list.
	 */
	void changeViewToTabHost()
	{
		mSearchResultLayout.setVisibility(View.VISIBLE);
		mKeywordLayout.setVisibility(View.GONE);
		mNoResultLayout.setVisibility(View.GONE);
		mHistoryListView.setVisibility(View.GONE);
	}

	/**
	 * Reads recent searches saved as one entry per index under key + index, with the number stored
	 * under SEARCHES_COUNT; for example RECENT_SEARCHES0 and RECENT_SEARCHES1 with a count of 2.
	 */
	public ArrayList<String> getStringArrayPref(Context context, String key)
	{

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		ArrayList<String> list = new ArrayList<String>();
		// A count of 0, the default, gives an empty list whatever indexed entries remain stored.
		Integer size  = prefs.getInt("SEARCHES_COUNT", 0);

		for( Integer i = 0; i < size; i++ )
		{
			// An index with no stored string adds null to the list.
			list.add(prefs.getString(key + i.toString(), null));
		}
		return list;
	}

	/**
	 * Runs both searches for the current text, moves that text to the front of recent searches,
	 * saves them, and switches to the results pager; empty text does nothing.
	 */
	void doExecuteSearchAll()
	{
		String searchString = searchText.getText().toString();
		if(searchString.length() == 0)
		{
			return;
		}

		doExecuteSearch();
		doExecuteSearchByCreator();

		// A repeated search is moved, not duplicated: history [x, y, z] searched for y becomes [y,
		// x, z].
		int ix = mHistoryItems.indexOf(searchString);

		if(ix != -1) mHistoryItems.remove(ix);

		// The newest search always sits at index 0.
		mHistoryItems.add(0,searchString);
		setStringArrayPref(this, "RECENT_SEARCHES", mHistoryItems);
		searchHistoryAdapter.notifyDataSetChanged();

		updateHistoryListViewHeight();

		changeViewToTabHost();
	}

	/**
	 * Starts the video search from offset 0 with the current text, order and filter held in the
	 * shared video options; returns false for empty text.
	 */
	private boolean doExecuteSearch()
	{
		String searchString = searchText.getText().toString();
		if(searchString.length() == 0)
		{
			return false;
		}

		Timber.d("doExecuteSearch: Posting search event: " + searchString);
		searchUtil.getVideoSearchOptions().setSearchString(searchString);
		// A new query always starts from the first page of results.
		searchUtil.getVideoSearchOptions().setOffset(0);
		searchUtil.performSearch(searchUtil.getVideoSearchOptions(), "#SearchVideo");
		showSearchActionBar(true);

		return true;
	}

	/**
	 * Starts the creator search from offset 0 with the current text and creator order; returns
	 * false for empty text.
	 */
	private boolean doExecuteSearchByCreator()
	{
		String searchString = searchText.getText().toString();
		if(searchString.length() == 0)
		{
			return false;
		}
		searchUtil.getUserSearchOptions().setSearchString(searchString);
		Timber.d("doExecuteSearchByCreator: Posting search event: " + searchString);
		searchUtil.getUserSearchOptions().setOffset(0);
		searchUtil.performSearchByCreator(searchUtil.getUserSearchOptions());
		showSearchActionBar(true);

		return true;
	}

	/**
	 * Writes each value as key + index and stores the count, so getStringArrayPref reads them back
	 * in the same order.
	 */
	public void setStringArrayPref(Context context, String key, ArrayList<String> values)
	{

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		// An empty list sets the count to 0, which makes any stored indexed entries unreadable
		// through getStringArrayPref.
		if(values.isEmpty())
		{
			editor.putString(key, null);
			editor.putInt("SEARCHES_COUNT", 0);
		}else
		{
			// Entries beyond the new count may stay stored but are never read, because reads stop
			// at SEARCHES_COUNT.
			for( Integer i = 0; i < values.size(); i++ )
			{
				editor.putString(key + i.toString(), values.get(i));
			}
			editor.putInt("SEARCHES_COUNT", values.size());
		}

		editor.apply();
	}

	/**
	 * Clears text and results and returns to the keyword view, but only while the search bar child
	 * of the flipper is showing.
	 */
	@Override
	protected void clearSearchClicked()
	{
		// Child 1 of the action bar flipper is the search bar.
		if (actionBarFlipper.getDisplayedChild() == 1)
		{
			searchText.setText("");
			searchUtil.clearSearchResults();
			showSearchActionBar(false);
			changeViewToHistory();
		}
	}

	/**
	 * Closes whichever popup, filter or sort, is open; its dismiss listener then clears
	 * mActionPopup and the popup monitor.
	 */
	public void doDismissPopup()
	{
		if (mActionPopup != null) {
			mActionPopup.dismiss();
		}
	}

	/**
	 * Asks the system for free-form speech in the default locale; without a speech activity the
	 * error is only logged.
	 */
	@Override
	protected void recognizerSearchClicked()
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		try
		{
			startActivityForResult(intent, SPEECH_RECOGNITION_CODE);

		}
		catch (ActivityNotFoundException a)
		{
			Timber.e("Speech recognition is not supported in this device.");
		}
	}

	/**
	 * Handles the speech and sign-in results, then searches again whenever the search field has
	 * text, whatever the request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case SPEECH_RECOGNITION_CODE:
			{
				if (resultCode == RESULT_OK && data != null)
				{
					// The first recognised candidate replaces the search text; the search itself
					// runs in the shared step at the end of this method.
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String recognizedString = text.get(0);
					searchText.setText(recognizedString);
				}
				break;
			}

			// Request code 5 comes from the watch-later path in onVideoItemMenuClicked; the video
			// is added once sign-in returns it.
			case 5: // sign-in request
			{
				if(data != null)
				{
					Video2 video2 = data.getParcelableExtra("video2");
					if(video2 != null)
					{
						watchLaterRepository.addToWatchLater(video2, AnalyticsUtil.PathName.SEARCH);
					}
					break;
				}
				break;
			}
		}


		// Runs after every result, so returning from sign-in also repeats the current search.
		if(!TextUtils.isEmpty(searchText.getText()))
		{
			AnalyticsUtil.INSTANCE.logSearch(AnalyticsUtil.SearchSource.DEFAULT, searchText.getText().toString());
			doExecuteSearchAll();
		}
	}

	/**
	 * Installs the search action bar layout at full width and connects its back, clear and voice
	 * buttons to this class's handlers.
	 */
	@Override
	protected void showCustomActionBar()
	{
		mShowingActionBar = true;

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.search_actionbar);

		View customView = getSupportActionBar().getCustomView();

		ViewGroup.LayoutParams params = customView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		customView.setLayoutParams(params);

		mBackButton = (RelativeLayout)customView.findViewById(R.id.home_as_up_enabled_btn);
		mBackButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		customView.findViewById(R.id.clear_search_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clearSearchClicked();
			}
		});

		customView.findViewById(R.id.recognizer_search_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				recognizerSearchClicked();
			}
		});

		// API 23 and later use the context-free setTextAppearance; older versions use the overload
		// that takes a context.
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion >= Build.VERSION_CODES.M)
		{
			((TextView) customView.findViewById(R.id.custom_bar_logo)).setTextAppearance(R.style.ActionBarTitleTextView);
			((TextView) customView.findViewById(R.id.title_with_home)).setTextAppearance(R.style.ActionBarTitleTextView);
		}
		else
		{
			((TextView) customView.findViewById(R.id.custom_bar_logo)).setTextAppearance(this, R.style.ActionBarTitleTextView);
			((TextView) customView.findViewById(R.id.title_with_home)).setTextAppearance(this, R.style.ActionBarTitleTextView);
		}
	}


	/**
	 * Switches to the search bar, shows the correct icon, puts the cursor at the end of the text,
	 * and decides whether the keyboard stays open.
	 */
	private void showSearchActionBar(boolean executeSearch)
	{
		if (actionBarFlipper.getDisplayedChild() != 1)
		{
			actionBarFlipper.setDisplayedChild(1);
		}

		// Same icon rule as the text watcher: child 2 for empty text, child 1 otherwise.
		int showWhichIcon = TextUtils.isEmpty(searchText.getText()) ? 2 : 1;
		if (searchIconFlipper.getDisplayedChild() != showWhichIcon)
		{
			searchIconFlipper.setDisplayedChild(showWhichIcon);
		}

		searchText.setShowSoftInputOnFocus(true);
		searchText.requestFocus();
		searchText.setSelection(searchText.getText().length());
		setDisplayHomeAsUpEnabled(true);

		// The keyboard is hidden when a search runs or when the video channel already holds
		// results; otherwise it is shown so the user can type.
		if (executeSearch || channelRepository.getChannel("#SearchVideo") != null && channelRepository.getChannel("#SearchVideo").hasNodes())
		{
			mInputMgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
		else
		{
			// otherwise, show soft keyboard
			mInputMgr.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Returns false if the base class has no progress bar, and true once it has been made visible.
	 */
	protected boolean showProgressBar()
	{
		if(mProgressBar != null)
		{
			Timber.d("showProgressBar()");
			mProgressBar.setVisibility(View.VISIBLE);
			return true;
		}

		return false;
	}

	/**
	 * Returns false if there is no progress bar, and true once it has been hidden.
	 */
	protected boolean hideProgressBar()
	{
		if(mProgressBar != null)
		{
			Timber.d("hideProgressBar()");
			mProgressBar.setVisibility(View.GONE);
			return true;
		}

		return false;
	}

	/**
	 * A tapped keyword becomes the search text and is searched at once; type 1 is a recent search,
	 * any other type is a recommended one.
	 */
	@Subscribe
	public void OnSearchItemClickEvent(SearchItemClickEvent event)
	{
		String clickedItem = event.getItemName();
		searchText.setText(clickedItem);

		// Only the analytics source differs between the two keyword kinds.
		if(event.getSelectedType() == 1)
		{ //Recent Search
			AnalyticsUtil.INSTANCE.logSearch(AnalyticsUtil.SearchSource.HISTORY, clickedItem);
		}
		else
		{	//Recommended Search
			AnalyticsUtil.INSTANCE.logSearch(AnalyticsUtil.SearchSource.KEYWORD, clickedItem);
		}

		doExecuteSearchAll();
		updateHistoryListViewHeight();
	}

	/**
	 * The toolbar home button logs a software back, sets isSw, and then goes through
	 * onBackPressed, which logs its own back event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(!canHandleForegroundEvent()) return false;
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				// onBackPressed is called next and adds its own hardware-back log entry.
				AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.SEARCH, null, null, null, AnalyticsUtil.Type.SW.getType());
				isSw = true;
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Every back press is logged before the activity handles it.
	 */
	@Override
	public void onBackPressed() {
		AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.SEARCH, null, null, null, AnalyticsUtil.Type.HW.getType());
		super.onBackPressed();
	}

	/**
	 * Builds the filter popup with four date chips, 4K and live toggles and an Apply button;
	 * changes affect only mDialogSearchFilterOption until Apply is tapped.
	 */
	private void openFilterPopup(View view) {
		// Only one popup can be open at a time; the monitor is set when a popup is shown and
		// cleared on dismiss.
		if (mPopupMonitor.isPopupActive()) {
			return;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
		ViewGroup popupLayout = (ViewGroup) layoutInflater.inflate(R.layout.dialog_search_filter, null);
		mActionPopup = new Api21PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupMonitor.clearActivePopup(mActionPopup);
				mActionPopup = null;
			}
		});
		mActionPopup.setFocusable(true);
		mActionPopup.setOverlapAnchor(true);

		// The live filter of the video search options, used to draw the starting selection.
		final SearchFilterOption searchFilterOptions = searchUtil.getVideoSearchOptions().getFilterOptions();
		// Copies the live filter into the working copy so edits can be thrown away by closing the
		// popup.
		mDialogSearchFilterOption.setSearchFilterOption(searchFilterOptions);

		Timber.d("Search Filter Apply : Resolution: "+searchFilterOptions.isOver4K()+" Live: "+searchFilterOptions.isOnAir()+" Date: "+searchFilterOptions.getDateFilter());

		//Date Filter View
		FlowLayout filterFlowLayout = (FlowLayout)mActionPopup.getContentView().findViewById(R.id.filter_option_flowlayout);

		// All four date chips use the same container layout and the same inner id, so each
		// TextView is taken from its own inflated view instead of by id from the popup.
		View dayLayout = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter_container, null);
		mDate_day = (TextView)dayLayout.findViewById(R.id.filter_date);
		mDate_day.setText(getResources().getString(R.string.search_filter_date_day));
		filterFlowLayout.addView(dayLayout);

		View weekLayout = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter_container, null);
		mDate_week = (TextView)weekLayout.findViewById(R.id.filter_date);
		mDate_week.setText(getResources().getString(R.string.search_filter_date_week));
		filterFlowLayout.addView(weekLayout);

		View monthLayout = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter_container, null);
		mDate_month = (TextView)monthLayout.findViewById(R.id.filter_date);
		mDate_month.setText(getResources().getString(R.string.search_filter_date_month));
		filterFlowLayout.addView(monthLayout);

		View yearLayout = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter_container, null);
		mDate_year = (TextView)yearLayout.findViewById(R.id.filter_date);
		mDate_year.setText(getResources().getString(R.string.search_filter_date_year));
		filterFlowLayout.addView(yearLayout);

		//Resolution and OnAir View
		mResolution_over4K = (TextView)mActionPopup.getContentView().findViewById(R.id.over4k);
		mLive_onAir = (TextView)mActionPopup.getContentView().findViewById(R.id.onair);

		//Apply View
		mFilter_apply = (TextView)mActionPopup.getContentView().findViewById(R.id.filter_ok);
		// The Apply label is shown in the default locale's upper case.
		mFilter_apply.setText(mFilter_apply.getText().toString().toUpperCase());
		// Apply closes the popup, copies the working filter into the live options, and repeats the
		// video search from offset 0.
		mFilter_apply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Timber.d("Search Filter Apply : Resolution: "+mDialogSearchFilterOption.isOver4K()+" Live: "+mDialogSearchFilterOption.isOnAir()+" Date: "+mDialogSearchFilterOption.getDateFilter());
				doDismissPopup();

				// A new filter always starts from the first page of results.
				searchUtil.getVideoSearchOptions().setOffset(0);
				searchUtil.getVideoSearchOptions().getFilterOptions().setSearchFilterOption(mDialogSearchFilterOption);
				AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, searchFilterOptions.generateFilterString(), null);
				searchUtil.performSearch(searchUtil.getVideoSearchOptions(), "#SearchVideo");
			}
		});

		// optional setup
		if(searchFilterOptions.isOver4K())
		{
			// The starting highlight of each toggle follows the live filter, which at this point
			// equals the working copy.
			mResolution_over4K.setBackgroundResource(R.drawable.button_filter_selection);
			mResolution_over4K.setTextColor(ContextCompat.getColor(this,R.color.search_filter_selected));
		}else
		{
			mResolution_over4K.setBackgroundResource(R.drawable.button_filter_no_selection);
			mResolution_over4K.setTextColor(ContextCompat.getColor(this, R.color.search_filter_unselected));
		}

		if(searchFilterOptions.isOnAir())
		{
			mLive_onAir.setBackgroundResource(R.drawable.button_filter_selection);
			mLive_onAir.setTextColor(ContextCompat.getColor(this,R.color.search_filter_selected));
		}else
		{
			mLive_onAir.setBackgroundResource(R.drawable.button_filter_no_selection);
			mLive_onAir.setTextColor(ContextCompat.getColor(this, R.color.search_filter_unselected));
		}

		// date filter: 1 day, 2 week, 3 month, 4 year
		switch (searchFilterOptions.getDateFilter())
		{
			// Date filter codes are 1 day, 2 week, 3 month and 4 year; 0 or any other value
			// highlights no chip.
			case 1: {
				mDate_day.setBackgroundResource(R.drawable.button_filter_selection);
				mDate_day.setTextColor(ContextCompat.getColor(this, R.color.search_filter_selected));
			}
			break;

			case 2: {
				mDate_week.setBackgroundResource(R.drawable.button_filter_selection);
				mDate_week.setTextColor(ContextCompat.getColor(this, R.color.search_filter_selected));
			}
			break;

			case 3: {
				mDate_month.setBackgroundResource(R.drawable.button_filter_selection);
				mDate_month.setTextColor(ContextCompat.getColor(this, R.color.search_filter_selected));
			}
			break;

			case 4: {
				mDate_year.setBackgroundResource(R.drawable.button_filter_selection);
				mDate_year.setTextColor(ContextCompat.getColor(this, R.color.search_filter_selected));
			}
			break;
		}

		// set listener
		View.OnTouchListener filterTouchListener = new View.OnTouchListener()
		{
			// Flips the 4K or live option on the working copy on touch down and restyles its
			// button.
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only ACTION_DOWN toggles, so one tap changes the state once even though UP
				// events follow.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					switch (v.getId()) {
						case R.id.over4k:
						{
							if(mDialogSearchFilterOption.isOver4K())
							{
								mDialogSearchFilterOption.setOver4K(false);
								mResolution_over4K.setBackgroundResource(R.drawable.button_filter_no_selection);
								mResolution_over4K.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
							}else
							{
								mDialogSearchFilterOption.setOver4K(true);
								mResolution_over4K.setBackgroundResource(R.drawable.button_filter_selection);
								mResolution_over4K.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_selected));
							}
							break;
						}

						case R.id.onair:
						{
							if(mDialogSearchFilterOption.isOnAir())
							{
								mDialogSearchFilterOption.setOnAir(false);
								mLive_onAir.setBackgroundResource(R.drawable.button_filter_no_selection);
								mLive_onAir.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
							}else
							{
								mDialogSearchFilterOption.setOnAir(true);
								mLive_onAir.setBackgroundResource(R.drawable.button_filter_selection);
								mLive_onAir.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_selected));
							}
							break;
						}
					}
				}
				// Returning false lets the view's own click handling still run, which Apply's
				// click listener needs.
				return false;
			}
		};

		// The same listener serves both toggles and picks the option by view id.
		mResolution_over4K.setOnTouchListener(filterTouchListener);
		mLive_onAir.setOnTouchListener(filterTouchListener);

		//date Listener
		mDate_day.setOnTouchListener(new View.OnTouchListener()
		{
			// Tapping the selected chip clears the date filter to 0; tapping another selects 1 and
			// moves the highlight to it. The other three chips follow the same rule with codes 2
			// to 4.
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// This check runs for every touch action, not only ACTION_DOWN.
				if(mDialogSearchFilterOption.getDateFilter() == 1)
				{
					mDialogSearchFilterOption.setDateFilter(0);
					mDate_day.setBackgroundResource(R.drawable.button_filter_no_selection);
					mDate_day.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
				}else
				{
					mDialogSearchFilterOption.setDateFilter(1);
					setDateVisibility(mDate_day);
				}

				return false;
			}
		});

		mDate_week.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(mDialogSearchFilterOption.getDateFilter() == 2)
				{
					mDialogSearchFilterOption.setDateFilter(0);
					mDate_week.setBackgroundResource(R.drawable.button_filter_no_selection);
					mDate_week.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
				}else
				{
					mDialogSearchFilterOption.setDateFilter(2);
					setDateVisibility(mDate_week);
				}

				return false;
			}
		});

		mDate_month.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(mDialogSearchFilterOption.getDateFilter() == 3)
				{
					mDialogSearchFilterOption.setDateFilter(0);
					mDate_month.setBackgroundResource(R.drawable.button_filter_no_selection);
					mDate_month.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
				}else
				{
					mDialogSearchFilterOption.setDateFilter(3);
					setDateVisibility(mDate_month);
				}

				return false;
			}
		});

		mDate_year.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(mDialogSearchFilterOption.getDateFilter() == 4)
				{
					mDialogSearchFilterOption.setDateFilter(0);
					mDate_year.setBackgroundResource(R.drawable.button_filter_no_selection);
					mDate_year.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
				}else
				{
					mDialogSearchFilterOption.setDateFilter(4);
					setDateVisibility(mDate_year);
				}

				return false;
			}
		});

		// Apply gets the shared touch listener too; its id matches no case, so the touch falls
		// through to its click listener.
		mFilter_apply.setOnTouchListener(filterTouchListener);
		// Full-width popup anchored to the filter button; the monitor is set right after so a
		// second tap cannot open another.
		mActionPopup.showAsDropDown(view, 0, 0, Gravity.CENTER);
		mPopupMonitor.setActivePopup(mActionPopup);
		// Dims the windows behind to half brightness while the popup is open.
		mActionPopup.dimBackgroundWindows(0.5f);
	}

	/**
	 * Clears the highlight from all four date chips, then highlights the given one; null leaves
	 * all four cleared.
	 */
	private void setDateVisibility(TextView tv)
	{
		mDate_day.setBackgroundResource(R.drawable.button_filter_no_selection);
		mDate_week.setBackgroundResource(R.drawable.button_filter_no_selection);
		mDate_month.setBackgroundResource(R.drawable.button_filter_no_selection);
		mDate_year.setBackgroundResource(R.drawable.button_filter_no_selection);

		mDate_day.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
		mDate_week.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
		mDate_month.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));
		mDate_year.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_unselected));

		// A null argument leaves every date chip unselected.
		if(tv != null) {
			tv.setBackgroundResource(R.drawable.button_filter_selection);
			tv.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.search_filter_selected));
		}
	}

	/**
	 * Sets the search analytics path and closes any popup left open from before the pause.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.SEARCH);

		// Closing it runs the dismiss listener, which frees the popup monitor for the next popup.
		if (mActionPopup != null) {
			mActionPopup.dismiss();
		}
	}

	/**
	 * Builds the sort popup for the given page: video shows newest and relevance, creator shows
	 * most followed and most videos; any other tab shows neither pair.
	 */
	private void openPopup(int whichTab, View view)
	{
		if (mPopupMonitor.isPopupActive()) {
			return;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
		ViewGroup popupLayout = (ViewGroup) layoutInflater.inflate(R.layout.dialog_search_order, null);
		mActionPopup = new Api21PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupMonitor.clearActivePopup(mActionPopup);
				mActionPopup = null;
			}
		});
		mActionPopup.setFocusable(true);
		mActionPopup.setOverlapAnchor(true);
		// The listener keeps the tab, so a choice changes the order of the page that opened the
		// popup.
		mPopupActionListener = new VideoItemPopupItemListener(whichTab);

		View mNewest;
		View mRelevance;
		View mMostFollow;
		View mMostVideos;
		// The layout holds all sort rows, and only the pair for this tab is made visible and
		// clickable.
		if(whichTab == SEARCH_VIDEO)
		{
			mNewest = mActionPopup.getContentView().findViewById(R.id.sort_newest);
			mRelevance = mActionPopup.getContentView().findViewById(R.id.sort_relevance);

			mNewest.setVisibility(View.VISIBLE);
			mRelevance.setVisibility(View.VISIBLE);

			mNewest.setOnClickListener(mPopupActionListener);
			mRelevance.setOnClickListener(mPopupActionListener);
		}else if(whichTab == SEARCH_CREATOR)
		{
			mMostFollow = mActionPopup.getContentView().findViewById(R.id.sort_most_followed);
			mMostVideos = mActionPopup.getContentView().findViewById(R.id.sort_most_videos);

			mMostFollow.setVisibility(View.VISIBLE);
			mMostVideos.setVisibility(View.VISIBLE);

			mMostFollow.setOnClickListener(mPopupActionListener);
			mMostVideos.setOnClickListener(mPopupActionListener);
		}

		// Anchored at the end edge of the sort button, the popup is then recorded in the monitor
		// and the background dimmed.
		mActionPopup.showAsDropDown(view, 0, 0, Gravity.END);
		mPopupMonitor.setActivePopup(mActionPopup);
		mActionPopup.dimBackgroundWindows(0.5f);
	}

	/**
	 * Opens a result's detail screen when the server is reachable: a playlist for the video page,
	 * a creator screen otherwise, both with the search path for analytics.
	 */
	@Subscribe
	public void onShowSubLevelEvent(ShowSubLevelEvent event)
	{
		if(!canHandleForegroundEvent()) return;
		if(!NetworkMonitor.INSTANCE.isServerAvailable(false))
		{
			if(mContext != null) {
				Toast360.makeText(mContext, R.string.action_cannot_reach_server,
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// Uses the last selected page, not the pager's current item, to decide what the id refers
		// to.
		if(currentSlidingTab == SEARCH_VIDEO)
		{
			Intent intent = new Intent(mContext, PlaylistActivity.class);
			intent.putExtra("channelId", event.mSelectedSubchannelId);
			intent.putExtra("Path", AnalyticsUtil.PathName.SEARCH.getPath());
			startActivity(intent);
		}else
		{
			Intent intent = new Intent(mContext, CreatorActivity.class);
			intent.putExtra("authorId", event.mSelectedSubchannelId);
			intent.putExtra("Path", AnalyticsUtil.PathName.SEARCH.getPath());
			startActivity(intent);
		}

	}

	/**
	 * Opens the creator screen for a tapped author icon; with no network it shows a dialog whose
	 * OK runs this handler again.
	 */
	@Subscribe
	public void onAuthorIconClicked(final AuthorSearchEvent event)
	{
		if(!canHandleForegroundEvent()) return;
		if(!canHandleNetworkEvent())
		{
			NetworkMonitor.INSTANCE.openNoNetworkDialog(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
				@Override
				public void onOkClicked() {
					// Retries with the same event, so the network check is repeated before the
					// screen opens.
					onAuthorIconClicked(event);
				}

				@Override
				public void onCancelClicked() {
				}
			});
			return;
		}
		Intent intent = new Intent(this, CreatorActivity.class);
		intent.putExtra("authorId", event.mAuthorId);
		intent.putExtra("Path", AnalyticsUtil.PathName.SEARCH.getPath());
		startActivity(intent);
	}

	// Event to click the video item menu
	@Subscribe
	public void onVideoItemMenuClicked(final VideoItemMenuEvent event)
	{
		// Handles the download and watch-later menu actions for a video in the results.
		Timber.d("onVideoItemMenuEvent");

		// Returns early only when the activity can take foreground events and the service cannot
		// be reached.
		if (canHandleForegroundEvent() && !canReachSamsungVRService(true, true)) return;
		Video2Util.VideoMenuAction menuAction = event.mMenuAction;

		if(menuAction == Video2Util.VideoMenuAction.DOWNLOAD)
		{
			final Video2 video2 = event.mItem;
			AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, AnalyticsUtil.PathName.SEARCH, video2.getId(), video2.getName(), null, null);
			// If storage permission is still needed, this runnable starts the download after the
			// permission is granted.
			Runnable downloadOp = new Runnable()
			{
				@Override
				public void run() {
					DownloadVideoEvent(video2);
				}
			};

			if(!canHandleForegroundEvent()) {
				Timber.i("canHandleForegroundEvent false");
				return;
			}
			// When the permission is not yet granted, the download is left to downloadOp and this
			// call stops here.
			if(!isGrantedExternalStorage(downloadOp, R.string.permissions_description_dialog_download)){
				Timber.i("isGrantedExternalStorage false");
				return;
			}

			// With permission already granted, the download starts at once.
			DownloadVideoEvent(video2);
		}else if(menuAction == Video2Util.VideoMenuAction.ADD_TO_WATCH_LATER)
		{
			if(!canHandleForegroundEvent()) return;

			// A signed-out user goes to sign-in with the video attached; onActivityResult for
			// request 5 adds it to watch later on return.
			if(!SyncSignInState.INSTANCE.isSignedIn())     {
				String pathName = AnalyticsUtil.PathName.SEARCH.getPath();
				Intent intent = new Intent(this, SignInActivity.class)
								.putExtra("video2", event.mItem)
								.putExtra("Path", pathName);
				startActivityForResult(intent, 5);
			}
			else
			{
				Video2 video2 = event.mItem;
				watchLaterRepository.addToWatchLater(video2, AnalyticsUtil.PathName.SEARCH);
			}
		}
	}

	/**
	 * Checks in order that details were fetched, that a download size and the original JSON exist,
	 * and that storage is enough, then starts the download; each failure shows its own toast.
	 */
	public void DownloadVideoEvent(Video2 videoItem)
	{
		Timber.i("DownloadVideoEvent() ");
		// Missing details are reported as the server being unreachable.
		if(!videoItem.getDetailsRetrieved()){
			Toast360.makeText(this,
					R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
			Timber.e("DownloadVideoEvent videoItem == null");
		}else if(videoItem.getDownloadSizeBytes() == 0 || videoItem.getOriginalJSON() == null){
			Toast360.makeText(this,
					R.string.download_start_error, Toast.LENGTH_SHORT).show();
			Timber.e("onDownloadViewClicked: has download size? " + (videoItem.getDownloadSizeBytes() > 0)
					+ ", has video info? " + (videoItem.getOriginalJSON() != null));
		}else if(!downloadRepository2.hasEnoughDeviceStorage(videoItem)){
			// alert that there is not enough space for download
			Toast360.makeText(this,
					R.string.insufficient_space_error, Toast.LENGTH_SHORT).show();
		}else{
			// start download of video
			if(downloadRepository2.start(this, videoItem) == null){
				// A null from start means the download could not be started.
				Toast360.makeText(this,
						R.string.download_start_error, Toast.LENGTH_SHORT).show();
				Timber.e("onDownloadViewClicked: Error initiating download");
			}
		}
	}

	//Event to click the video item data
	@Subscribe
	public void video2ListItemClickedEvent(final Video2ListItemClickedEvent event)
	{
		// Opens a tapped result by kind: premium screen, 3D object viewer or download,
		// verification before the VR player, or the player directly for non-service videos.
		if(!canHandleForegroundEvent()) return;
		userSelectedVideo2 = event.getVideo2();
		// The tapped video is kept in userSelectedVideo2 so onVideoVerified can match its
		// verification result to this tap.
		if(!canHandleEvent() || userSelectedVideo2 == null) {
			Timber.e("video2ListItemClickedEvent: can handle event " + canHandleEvent() + ", has video2 " + (userSelectedVideo2 != null));
			return;
		}

		// Gallery items and finished downloads play offline, so only other videos need a
		// connection check; its dialog's OK runs this handler again.
		if(!userSelectedVideo2.isFromGallery() && userSelectedVideo2.getDownloadState() != DownloadState.DOWNLOADED)
		{
			if(!NetworkMonitor.INSTANCE.checkConnectionWithErrorPopup(this, getSupportFragmentManager(), new GenericDialogFragment.Listener() {
				@Override
				public void onOkClicked() {
					video2ListItemClickedEvent(event);
				}

				@Override
				public void onCancelClicked() {
				}
			})) {
				return;
			}
		}

		// Only service videos go through the premium, 3D and verification paths below.
		if (userSelectedVideo2.isFromService())
		{
			// Premium content that is unpaid and not owned by the user opens the purchase screen
			// instead of playing.
			if (userSelectedVideo2.isPremiumContent() && !userSelectedVideo2.isPremiumContentPaid() && !userSelectedVideo2.isOwner())
			{
				Intent intent = new Intent(this, PremiumContentActivity.class);
				intent.putExtra("video2.playdata", VideoPlayData.newInstance(userSelectedVideo2));
				startActivity(intent);
			}
			else if (userSelectedVideo2.is3DObject())
			{
				// A 3D object is opened from its local file if present, otherwise from its
				// streaming URL, otherwise offered for download.
				if (userSelectedVideo2.hasLocalUri())
				{
					launchMainUnityActivity(Object3DData.newInstance(userSelectedVideo2));
				}
				else if (userSelectedVideo2.hasStreamingUrl())
				{
					final Object3DData object3DData = Object3DData.newInstance(userSelectedVideo2);
					Runnable wifiRunnable = new Runnable()
					{
						@Override
						public void run()
						{
							launchMainUnityActivity(object3DData);
						}
					};

					// When the Wi-Fi dialog is shown, the launch is left to wifiRunnable;
					// otherwise it runs right away.
					if (Video360Application.getApplication().showWiFiDialogForObject(this, wifiRunnable))
					{
						return;
					}

					launchMainUnityActivity(object3DData);
				}
				else
				{
					// Nothing happens if the object is already downloaded or downloading.
					if (downloadRepository2.getDownloadedAndDownloadingMedia().contains(userSelectedVideo2))
					{
						// already downloaded or downloading
						return;
					}

					// Only high-end GPUs are offered the 3D download; other devices get an
					// unsupported toast.
					if (Video360Application.isHighEndGPU())
					{
						DialogUtil.openDownloadConfirmDialog(this, getSupportFragmentManager(), userSelectedVideo2);
					}
					else
					{
						// Device does not meet the requirements to view 3D objects
						Timber.e("Device does not support downloaded 3D objects");
						Toast360.makeText(this, R.string.unsupported_video, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				// not a 3d model or a handled premium type, it's likely a VR video.
				// So verify video and launch player once verified.
				verifyServiceVideoWithPermissions(userSelectedVideo2.getId(), userSelectedVideo2, event.getChannelId());
			}
		}
		else
		{
			// Non-service videos go straight to the player with the channel id of the list they
			// came from.
			VideoPlayData videoPlayData = VideoPlayData.newInstance(userSelectedVideo2);
			videoPlayData.setChannelId(event.getChannelId());
			VideoGatekeeper.INSTANCE.doStartPlayerActivity(videoPlayData, this);
		}
	}

	/**
	 * Starts playback when the verification started by video2ListItemClickedEvent succeeds for the
	 * video the user last tapped.
	 */
	@Subscribe
	public void onVideoVerified(VideoVerifiedEvent event)
	{
		// A result for a different video id is ignored, so a late verification of an earlier tap
		// cannot start the wrong video.
		if (!canHandleForegroundEvent() || (event.mVideoPlayData == null) || (userSelectedVideo2 == null) ||
				!(event.mVideoPlayData.getVideoId().equals(userSelectedVideo2.getId())))
		{
			Timber.e("onVideoVerified cannot handle event or videoPlayData or userSelectedVideo2 is null");
			return;
		}

		// Autoplay verifications are left to other handlers; only user taps are played here.
		if (event.mIsAutoPlay)
		{
			Timber.w("onVideoVerified not handling autoplayed videos...");
			return;
		}

		Timber.d("onVideoVerified video " + event.mVideoPlayData.getVideoId()
				+ " " + event.mVideoPlayData.getName());

		if (!event.mSuccess) {
			Timber.e("onVideoVerified failure");
			return;
		}

		// The channel id from the event is put on the play data before the player starts.
		VideoPlayData videoPlayData = event.mVideoPlayData;
		videoPlayData.setChannelId(event.mChannelId);

		VideoGatekeeper.INSTANCE.doStartPlayerActivity(videoPlayData, this);
	}


	//////////////////////////////////////////////////////////////////
	private class PagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Provides exactly two pages whose fragment tags, #SearchVideo and #SearchChannel, are the
		 * same tags SearchUtil and ScrollToItemEvent use.
		 */
		public PagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/**
		 * The count is fixed at two, matching SEARCH_VIDEO and SEARCH_CREATOR.
		 */
		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			if(position == 0)
			{
				return getResources().getString(R.string.myprofile_videos);
			}else if(position == 1)
			{
				return getResources().getString(R.string.channels);
			}
			return null;
		}

		/**
		 * Each page gets a fragment tied to its search tag; the second argument matches the page
		 * index.
		 */
		@Override
		public Fragment getItem(int position)
		{
			switch (position)
			{
				case SEARCH_VIDEO:
					return SearchFragmentR.newInstance("#SearchVideo", 0);
				case SEARCH_CREATOR:
					return SearchFragmentR.newInstance("#SearchChannel", 1);
			}

			// Unreachable with a count of two, but falls back to the video fragment.
			return SearchFragmentR.newInstance("#SearchVideo", 0);
		}
	}

	//////////////////////////////////////////////////////////////////
	private class VideoItemPopupItemListener implements View.OnClickListener
	{
		/**
		 * Page that opened the sort popup; a choice is applied only when it belongs to that page.
		 */
		private int searchType;

		VideoItemPopupItemListener(int whichTab)
		{
			this.searchType = whichTab;
		}

		/**
		 * Closes the popup, stores the chosen order on that page's options, logs it, then updates
		 * the label and repeats that page's search from offset 0.
		 */
		@Override
		public void onClick(View v)
		{
			// Closing first lets the dismiss listener free the popup monitor before the new search
			// starts.
			doDismissPopup();
			switch (v.getId())
			{
				case R.id.sort_newest:
					if(searchType == SEARCH_VIDEO)
					{
						searchUtil.getVideoSearchOptions().setOrder(SearchOrder.DATE);
						AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, "latest", null);
					}
					break;

				case R.id.sort_most_viewed:
					if(searchType == SEARCH_VIDEO)
					{
						searchUtil.getVideoSearchOptions().setOrder(SearchOrder.POPULAR);
						AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, "popular", null);
					}
					break;

				case R.id.sort_most_followed:
					if(searchType == SEARCH_CREATOR)
					{
						searchUtil.getUserSearchOptions().setOrder(SearchOrder.FOLLOWS);
						AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, "follows", null);
					}
					break;

				case R.id.sort_most_videos:
					if(searchType == SEARCH_CREATOR)
					{
						searchUtil.getUserSearchOptions().setOrder(SearchOrder.VIDEOS);
						AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, "videos", null);
					}
					break;

				case R.id.sort_relevance:
					if(searchType == SEARCH_VIDEO)
					{
						searchUtil.getVideoSearchOptions().setOrder(SearchOrder.RELEVANCE);
						AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.FILTER, AnalyticsUtil.PathName.SEARCH, null, null, "relevance", null);
					}
					break;
			}

			// A search runs even when the tapped row did not match the page, keeping the label and
			// results matched to the stored order.
			if(searchType == SEARCH_VIDEO)
			{
				setSearchOrder(searchUtil.getVideoSearchOptions().getSearchOrder());
				searchUtil.getVideoSearchOptions().setOffset(0);
				searchUtil.performSearch(searchUtil.getVideoSearchOptions(), "#SearchVideo");
			}
			else if(searchType == SEARCH_CREATOR)
			{
				setSearchOrder(searchUtil.getUserSearchOptions().getSearchOrder());
				searchUtil.getUserSearchOptions().setOffset(0);
				searchUtil.performSearchByCreator(searchUtil.getUserSearchOptions());
			}
		}
	}
}
