/*
 * Drives the comment panel under a video: it loads pages of comments for the current video from
 * the REST service, fills a RecyclerView adapter, and lets a signed-in user post comments or
 * replies. update resets sort and paging state and starts an initial fetch. That fetch's callback
 * builds the adapter in doInitialUpdate, which also wires the scroll listener that asks for
 * further pages, using the last fetched comment id as a cursor. Sort popup choices reset paging
 * and refetch from the top with a new server sort key. Otto bus events for replies, edit-mode
 * changes, discards and configuration changes steer the new-comment box, and onDestroy cancels the
 * pending fetch and unhooks listeners and the bus.
 */
package com.samsung.android.video360.comments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.event.SubtitleBtnClickedEvt;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.restapiv2.CommentItem;
import com.samsung.android.video360.restapiv2.CommentsResponse;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.UserCommentItem;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.KeyAwareEditText;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.DRAGGING;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN;

/**
 * Implements the adapter listener so the adapter can call back into onAdapterChanged, which
 * refreshes the count shown in the section title.
 */
public class CommentSectionHelper implements CommentRecyclerAdapter.CommentAdapterListener {

    /**
     * Bound to the main looper, so notifyLoading reaches the adapter on the UI thread whichever
     * thread calls it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    Picasso mPicasso;

    /**
     * One minute in milliseconds: 60 * 1000 = 60000.
     */
    public static long MINUTE = 60 * 1000;

    public static final int COMMENT_COUNT = 10;

    // Comment loading limits
    private static final int COMMENT_LOAD_LIMIT = 20;
    /**
     * Passed as the fourth argument of every getComments call, right after the sort key.
     */
    static final int COMMENT_REPLY_LIMIT = 3;

    static final int COMMENT_REPLY_LIMIT_THRESHOLD = 5;

    private static final int LOAD_THRESHOLD = 1; // Load more comments with this many left unviewed

    /**
     * Pixel heights read from dimension resources in the constructor; they are static, so each new
     * instance overwrites them. The collapsed height is reapplied whenever the panel expands and
     * is halved to offset the sort popup.
     */
    private static int COMMENT_SECTION_HEIGHT_COLLAPSED;
    private static int COMMENT_SECTION_HEIGHT_HIDDEN;

    /**
     * Passed both to Comment.addTopLevelWithReplies and to the adapter, so parsing and display use
     * the same setting.
     */
    static final boolean SHOW_DELETED = true;

    private Video2 mVideo;
    /**
     * Set to the list size on an initial load, then replaced by the adapter's top-level count in
     * onAdapterChanged.
     */
    private long mCommentCount = 0;
    /**
     * Package-private rather than private so the generated inject adapter can assign it; it is
     * filled by the object-graph inject call at the end of the constructor.
     */
    @Inject
    CommentsRestService mCommentRestService;

    /**
     * Null until the first doInitialUpdate registers this object; a non-null value prevents a
     * second registration, and onDestroy sets it back to null.
     */
    private Bus mEventBus;

    /**
     * Panel whose state (HIDDEN, COLLAPSED, EXPANDED) shows or hides the whole comment section.
     */
    private SlidingUpPanelLayout mSlidingUpPanel;

    /**
     * Sort key and direction sent with each fetch. The constructor and update reset them to
     * CREATED_AT with reverse on, and only the sort popup changes them.
     */
    private Comment.CommentSortBy mServerSortBy;
    private boolean mServerSortReverse;
    /**
     * Taken from each successful response; the scroll listener asks for another page only while
     * this is true.
     */
    private boolean mServerHasMore;
    /**
     * Stops a second load-more request from starting while one is pending. The scroll listener
     * sets it, and every load-more outcome (success, empty page, error or failure) clears it.
     */
    private boolean mLoading;
    /**
     * Cursor for the next page: the last comment id from the latest successful response. It is
     * sent only when loading more, and update clears it.
     */
    private String mLastFetchedCommentId;
    /**
     * Only the most recent fetch is kept, so onDestroy can cancel it; a cancelled call's onFailure
     * returns without touching views.
     */
    private Call<CommentsResponse> mCommentsCall;

    /**
     * The same object that is set on the RecyclerView; the scroll listener reads the item count
     * and last visible position from it.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Replaced on every doInitialUpdate. The previous listener is removed first, so only one
     * load-more listener stays attached to the list.
     */
    private RecyclerView.OnScrollListener mLoadMoreScrollListener;
    /**
     * Created once per helper and then reused across reloads.
     */
    private SlidingUpPanelLayout.PanelSlideListener mPanelSlideListener;

    private CommentSortPopupListener mSortPopupListener;

    /**
     * The sort popup while it is shown; its dismiss listener sets this back to null.
     */
    private Api21PopupWindow mActionPopup;

    /**
     * Records the open popup, and openPopup checks it so a second sort popup is never stacked on
     * the first.
     */
    protected final ModalPopupMonitor mPopupMonitor = new ModalPopupMonitor();

    private NestedScrollView videoInfoSectionContainer;

    private TextView commentsCountTextView;
    private ImageButton sortBtn;

    private View newCommentContainer;
    private KeyAwareEditText newCommentEditText;

    private TransitionImageView authorProfile;
    protected PicassoTargetUtil mPicassoTargetUtil;
    protected CircleTransform mCircleTransform;

    private ImageButton sendNewCommentBtn;
    private ProgressBar sendCommentProgressBar;
    private RecyclerView commentFeedRecyclerView;
    private View initialLoadProgessBar;

    /**
     * Reply target chosen from a comment menu. While it is non-null, the next submitted text is
     * posted as a reply; a successful post or a discard clears it.
     */
    private CommentItemMenuEvent mReplyEvent;
    /**
     * Last editor text seen by setSubmitBtnVisibility.
     */
    private String mNewCommentText;

    /**
     * Application context taken in the constructor, used for the layout managers and toasts.
     */
    private Context context;

    /**
     * Looks up every view by id under container, so the layout must contain these ids; a missing
     * id leaves its field null. The constructor ends with the injection call, so
     * mCommentRestService is usable only once construction has finished.
     */
    public CommentSectionHelper(View container, Picasso picasso) {
        mSlidingUpPanel = (SlidingUpPanelLayout) container.findViewById(R.id.sliding_layout);
        videoInfoSectionContainer = (NestedScrollView) container.findViewById(R.id.nested_scroll_view_parent);
        commentsCountTextView = (TextView) container.findViewById(R.id.comment_section_title);
        sortBtn = (ImageButton) container.findViewById(R.id.sort_btn);
        newCommentContainer = container.findViewById(R.id.new_comment_container);
        newCommentEditText = (KeyAwareEditText) container.findViewById(R.id.new_comment);
        authorProfile = (TransitionImageView) container.findViewById(R.id.authorProfile_new_comment);
        sendNewCommentBtn = (ImageButton) container.findViewById(R.id.submit_btn);
        sendCommentProgressBar = (ProgressBar) container.findViewById(R.id.submit_progressbar);
        commentFeedRecyclerView = (RecyclerView) container.findViewById(R.id.comment_feed_recyclerview);
        initialLoadProgessBar = container.findViewById(R.id.initial_load_progressbar);

        context = Video360Application.getApplication().getApplicationContext();
        mPicasso = picasso;

        // Rewrites the shared static heights each time an instance is built.
        COMMENT_SECTION_HEIGHT_COLLAPSED = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.comment_section_collapsed_height);
        COMMENT_SECTION_HEIGHT_HIDDEN = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.comment_section_hidden_height);

        // Initialize server sort to recent comments first
        mServerSortBy = Comment.CommentSortBy.CREATED_AT;
        mServerSortReverse = true;

        mServerHasMore = false;

        // Fills mCommentRestService through the generated inject adapter; no fetch may start
        // before this line has run.
        Video360Application.getApplication().getObjectGraph().inject(this);
    }


    /**
     * Starts an asynchronous fetch of one page. With loadMore false it shows the initial spinner
     * and, on reply, rebuilds the adapter from scratch. With loadMore true it appends to the
     * existing adapter and clears mLoading.
     */
    private void getCommentsFromServer(final boolean loadMore) {
        // A null video, or one that is not from the service, hides the panel and sends no request.
        if (mVideo == null || !mVideo.isFromService()) {
            if (mSlidingUpPanel != null) {
                mSlidingUpPanel.setPanelState(HIDDEN);
            }

            Timber.w("getCommentsFromServer() video is invalid or not from service");
            return;
        }

        final String videoId = mVideo.getId();
        Timber.d("getCommentsFromServer(): for " + videoId + " loadMore " + loadMore +
                " serverHasMore:" + mServerHasMore
                + " sortBy:" + mServerSortBy.name()
                + " sortReverse:" + mServerSortReverse);
        // Asks for a page of 20 in the current sort. The cursor is sent only for load-more, and
        // only once an earlier response has supplied one, so initial and re-sorted loads always
        // start at the top.
        Call<CommentsResponse> call = mCommentRestService.getComments(videoId, COMMENT_LOAD_LIMIT,
                mServerSortBy.getSortBy(), COMMENT_REPLY_LIMIT, mServerSortReverse, null,
                (loadMore && !TextUtils.isEmpty(mLastFetchedCommentId)) ? mLastFetchedCommentId : null);

        // The full-size spinner is shown only for first loads; load-more shows a loading row
        // inside the adapter through notifyLoading instead.
        if (!loadMore) {
            initialLoadProgessBar.setVisibility(View.VISIBLE);
        }

        mCommentsCall = call;
        call.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.isSuccessful()) {
                    CommentsResponse rsp = response.body();
                    // Paging state is stored before parsing, so the next scroll event already sees
                    // the new has-more flag and cursor once mLoading clears.
                    mServerHasMore = rsp.hasMoreComments();
                    mLastFetchedCommentId = rsp.getLastCommentId();

                    List<CommentItem> items = rsp.getItems();
                    Timber.d("getCommentsFromServer(): for " + videoId + " loadMore " + loadMore + ", items.size " + (items != null ? items.size() : null));
                    List<Comment> list = new ArrayList<>();

                    if (items != null && !items.isEmpty()) {
                        for (CommentItem item : items) {
                            // Each server item is appended into the shared list by
                            // Comment.addTopLevelWithReplies, which gets the video id and the
                            // deleted-comment setting.
                            Comment.addTopLevelWithReplies(item, videoId, list, SHOW_DELETED);
                        }

                        // Load-more path: the loading row is removed and the page appended. If
                        // onDestroy has already cleared the adapter, the page is dropped.
                        if (loadMore) {
                            mLoading = false;

                            CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter());
                            if (adapter != null) {
                                adapter.removeLoading();
                                adapter.addAll(list, true);
                            }
                        } else {
                            initialLoadProgessBar.setVisibility(View.GONE);
                            // An initial load builds a new adapter and rewires the listeners
                            // through doInitialUpdate.
                            doInitialUpdate(list);
                        }

                    } else {
                        // An empty page still rebuilds the adapter on an initial load, so the
                        // title shows zero and the new-comment box appears. On load-more it only
                        // clears the flag and removes the loading row.
                        Timber.e("getCommentsFromServer: success for " + videoId + " loadMore " + loadMore + " items are null or empty");
                        if (loadMore) {
                            mLoading = false;
                            notifyLoading(false);
                        } else {
                            initialLoadProgessBar.setVisibility(View.GONE);
                            doInitialUpdate(list);
                        }
                    }
                } else {
                    Timber.e("getCommentsFromServer(): failed for " + videoId + ", code: " + response.code());
                    // The error body's JSON goes to Comment.showServerError, together with the
                    // load-error string as its fallback.
                    Comment.showServerError(RetrofitUtil.getBodyJson(response.errorBody()), R.string.comment_load_error);

                    // if initial load
                    if (!loadMore) {
                        // A failed first load hides the new-comment box and the panel. A failed
                        // load-more only clears the flag and the loading row, so the next scroll
                        // can try again.
                        handleServiceError();
                    } else {
                        mLoading = false;
                        notifyLoading(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // Cancelled by onDestroy: return without showing a toast or touching views.
                if (call.isCanceled()) {
                    return;
                }
                Timber.e("getCommentsFromServer(): failed for " + videoId + " loadMore " + loadMore + ", throwable: " + t.toString());
                Comment.showErrorToast(-1, R.string.comment_load_error);

                // if initial load
                if (!loadMore) {
                    handleServiceError();
                } else {
                    mLoading = false;
                    notifyLoading(false);
                }
            }
        });
    }

    /**
     * Entry point for a new video. It resets the sort to newest first, clears the paging flags and
     * the cursor, ends comment edit mode, hides the keyboard and starts an initial fetch. Calling
     * it again with the same video reloads from the top.
     */
    public void update(Video2 video) {
        Timber.d("update");

        mServerSortBy = Comment.CommentSortBy.CREATED_AT;
        mServerSortReverse = true;

        mServerHasMore = false;
        mLoading = false;

        mVideo = video;
        mLastFetchedCommentId = null;

        // Edit mode stays unavailable from here until clearReply sets it available again.
        CommentEditModeMgr.INSTANCE.setAvailable(false);
        showSoftKeyboard(false);

        getCommentsFromServer(false);
    }

    /**
     * Runs after each successful initial fetch, including the one after a re-sort. It builds a
     * fresh list layout manager and adapter, refreshes the sign-in UI and replaces the load-more
     * listener. It also attaches the panel listener, registers on the bus once, and sets the sort
     * button and back-key handlers.
     */
    private void doInitialUpdate(List<Comment> commentList) {
        // A null list keeps the old count; onAdapterChanged below overwrites it from the new
        // adapter in any case.
        if(commentList!=null) {
            mCommentCount = commentList.size();
        }

        handleSignIn(SyncSignInState.INSTANCE.isSignedIn());

        // true selects the vertical list rather than the two-column grid.
        createAndSetLayoutManager(true); // List
        CommentRecyclerAdapter adapter = new CommentRecyclerAdapter(commentList, mVideo, this,
                mServerSortBy, mServerSortReverse, SHOW_DELETED);
        commentFeedRecyclerView.setAdapter(adapter);
        // Updates the title count from the new adapter straight away.
        onAdapterChanged();

        // Cleared so a leftover flag from an earlier load-more cannot block paging in the new
        // list.
        mLoading = false;
        if (mLoadMoreScrollListener != null) {
            commentFeedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        }

        mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 20 rows loaded (positions 0 to 19), a last visible position of 19
                // gives 19 + 1 >= 20, so the next page is requested; at position 18 the test is 19
                // >= 20 and fails.
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = 0;

                // GridLayoutManager extends LinearLayoutManager, so both layouts give a real
                // position. Any other manager leaves 0, which triggers a load only when the list
                // holds at most one item.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) mLayoutManager)
                            .findLastVisibleItemPosition();
                }

                // Trigger load of more comments at predefined threshold.
                if ( !mLoading && (lastVisibleItem + LOAD_THRESHOLD >= totalItemCount) && mServerHasMore) {
                    // Set before the request, so further scroll events during the fetch do not
                    // start duplicate requests.
                    mLoading = true;
                    notifyLoading(true);
                    getCommentsFromServer(true);
                }
            }
        };

        commentFeedRecyclerView.addOnScrollListener(mLoadMoreScrollListener);

        if (mPanelSlideListener == null) {
            mPanelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {}

                @Override
                public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                    // Dragging down from the fully open state hides the keyboard.
                    if (previousState == EXPANDED && newState == DRAGGING) {
                        showSoftKeyboard(false);
                    }

                    // Every full expansion sets the panel height back to the collapsed height.
                    if (newState == EXPANDED) {
                        mSlidingUpPanel.setPanelHeight(COMMENT_SECTION_HEIGHT_COLLAPSED);
                    }
                }
            };
        }

        if (mSlidingUpPanel != null) {
            // An already expanded panel stays open; any other state becomes collapsed.
            if (mSlidingUpPanel.getPanelState() != EXPANDED) {
                mSlidingUpPanel.setPanelState(COLLAPSED);
            }

            // Lets the panel coordinate its drag gesture with scrolling inside the comment list.
            mSlidingUpPanel.setScrollableView(commentFeedRecyclerView);
            mSlidingUpPanel.addPanelSlideListener(mPanelSlideListener);
        }

        // The null check limits registration to once, until onDestroy clears the field.
        if (mEventBus == null) {
            mEventBus = Video360Application.getApplication().getEventBus();
            mEventBus.register(this);
        }

        // Clears editor focus and hides the keyboard before the sort popup opens.
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboardClearNewCommentFocus();
                openPopup(mVideo, v, mEventBus);
            }
        });

        // The back key, on release, goes to handleBackKey while the editor owns input, and may be
        // consumed there to offer discarding the draft.
        newCommentEditText.setKeyListener(new KeyAwareEditText.KeyListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                boolean consumed = false;

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    consumed = handleBackKey();
                }

                return consumed;
            }
        });
    }


    /**
     * Queued on the main looper, so it runs on a later pass of the UI thread. It shows or removes
     * the adapter's loading row and does nothing once the adapter has been cleared.
     */
    private void notifyLoading(final boolean showLoading) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter());
                if (adapter != null) {
                    if (showLoading) {
                        adapter.setLoading();
                    } else {
                        adapter.removeLoading();
                    }
                }
            }
        });
    }

    /**
     * Shows the new-comment box only when the user is signed in, then resets it: it reloads the
     * avatar, reattaches the submit listeners, hides the keyboard and drops focus. Focusing the
     * field afterwards starts new-comment mode. Nothing happens when the layout has no new-comment
     * container.
     */
    public void handleSignIn(boolean signedIn) {
        if (newCommentContainer != null) {
            newCommentContainer.setVisibility(signedIn ? View.VISIBLE : View.GONE);
            loadUserCircularImage();
            setNewCommentListener();

            showSoftKeyboard(false);

            newCommentEditText.clearFocus();
            newCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        CommentEditModeMgr.INSTANCE.startNewCommentModeIfNeeded();
                    }
                }
            });
        }
    }

    /**
     * Called when a first load fails: hides the new-comment box and also the panel, but only when
     * the container exists.
     */
    public void handleServiceError() {
        if (newCommentContainer != null) {
            newCommentContainer.setVisibility(View.GONE);

            if (mSlidingUpPanel != null) {
                mSlidingUpPanel.setPanelState(HIDDEN);
            }
        }
    }

    /**
     * Tears down in this order: cancels the pending fetch, detaches adapter, layout manager and
     * listeners, unregisters from the bus, dismisses the popup and turns edit mode off.
     * handleNetworkChange calls it just before update, so afterwards the helper must still be able
     * to reload.
     */
    public void onDestroy() {
        Timber.d("OnDestroy");

        if (mCommentsCall != null) {
            mCommentsCall.cancel();
        }

        commentFeedRecyclerView.setAdapter(null);
        commentFeedRecyclerView.setLayoutManager(null);
        commentFeedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);

        mSlidingUpPanel.removePanelSlideListener(mPanelSlideListener);

        initialLoadProgessBar.setVisibility(View.GONE);

        showSoftKeyboard(false);

        if (mEventBus != null) {
            // Otto throws IllegalArgumentException when unregistering an object it does not hold;
            // in both paths the field ends up null, so the next doInitialUpdate registers again.
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch (IllegalArgumentException iae) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }

        doDismissPopup();
        CommentEditModeMgr.INSTANCE.setAvailable(false);
    }

    /**
     * isList true builds a vertical list and false a two-column vertical grid; the result is
     * stored for the scroll listener as well as set on the view.
     */
    private void createAndSetLayoutManager(boolean isList) {
        if (commentFeedRecyclerView != null) {
            LinearLayoutManager lm;
            if (isList) {
                lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            } else {
                lm = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            }

            // Child views are returned to the recycled pool when the RecyclerView detaches from
            // its window.
            lm.setRecycleChildrenOnDetach(true);

            commentFeedRecyclerView.setLayoutManager(lm);

            mLayoutManager = lm;
        }
    }

    /**
     * Posts the trimmed draft, under a parent id when a reply target is set. Empty text, or a
     * server that cannot be reached, stops it early, the second case with a toast. While the
     * request runs, the send button is hidden and the progress bar shown.
     */
    private void submitCommentToServer(String commentText) {
        if (TextUtils.isEmpty(commentText)) {
            Timber.e("submitCommentToServer empty comment");
            return;
        }

        // Checked before any view changes, so when the server cannot be reached the send button
        // keeps its current state.
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.w("submitCommentToServer no network. Return");
            showErrorToast();
            return;
        }

        sendNewCommentBtn.setVisibility(View.GONE);
        sendCommentProgressBar.setVisibility(View.VISIBLE);

        final String videoId = mVideo.getId();
        String parentCommentId = null;
        if ((mReplyEvent != null) && (mReplyEvent.mItem != null)) {
            // Replying to a subcomment posts under that subcomment's parent id; replying to a
            // top-level comment uses its own id.
            parentCommentId = mReplyEvent.mItem.isSubcomment() ? mReplyEvent.mItem.parentCommentId : mReplyEvent.mItem.id;
        }

        Call<UserCommentItem> call = mCommentRestService.postComment(videoId, parentCommentId, commentText);
        call.enqueue(new Callback<UserCommentItem>() {
            @Override
            public void onResponse(Call<UserCommentItem> call, Response<UserCommentItem> response) {
                if (response.isSuccessful()) {
                    UserCommentItem rsp = response.body();
                    Timber.d("submitCommentToServer(): success for " + videoId);
                    // A null result from Comment.newInstance skips the insert, but the form is
                    // still cleared below.
                    Comment newComment = Comment.newInstance(rsp, videoId, 0, 0);
                    if (newComment != null) {
                        CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter());

                        if (adapter != null) {
                            adapter.addCommentV2(newComment, true);
                        }
                    }

                    // Without a reply target the list smooth-scrolls to position 0; after a reply
                    // the scroll position is left alone.
                    if (mReplyEvent != null) {
                        mReplyEvent = null;
                    } else {
                        scrollToItemAt(0, true);
                    }

                    clearReply();
                } else {
                    Timber.e("submitCommentToServer(): failed for " + videoId + ", code: " + response.code() + ", message: " + response.message());
                    JSONObject error = RetrofitUtil.getBodyJson(response.errorBody());
                    // Only the spinner is hidden, and the draft text is kept; the send button
                    // comes back on the next text change.
                    sendCommentProgressBar.setVisibility(View.GONE);
                    Comment.showServerError(error, R.string.comment_post_failed);
                }
            }

            @Override
            public void onFailure(Call<UserCommentItem> call, Throwable t) {
                Timber.e("submitCommentToServer(): failed for " + videoId + ", throwable: " + t.toString());
                sendCommentProgressBar.setVisibility(View.GONE);
                Comment.showErrorToast(-1, R.string.comment_post_failed);
            }
        });
    }

    /**
     * Resets the composer after a post or a discarded reply. It drops the reply target, hides the
     * button and spinner, hides the keyboard, restores the default hint, empties the text and
     * marks edit mode available.
     */
    private void clearReply() {
        if (mReplyEvent != null) {
            mReplyEvent = null;
        }

        sendNewCommentBtn.setVisibility(View.GONE);
        newCommentEditText.clearFocus();
        sendCommentProgressBar.setVisibility(View.GONE);

        showSoftKeyboard(false);

        newCommentEditText.setHint(R.string.new_comment_hint);
        // Emptying the text also fires the TextWatcher, which keeps the send button hidden.
        newCommentEditText.setText("");

        CommentEditModeMgr.INSTANCE.setAvailable(true);
    }

    /**
     * Trimming turns whitespace-only input into an empty string, which submitCommentToServer then
     * rejects.
     */
    private void handleSubmitComment() {
        String commentString = newCommentEditText.getText().toString().trim();
        submitCommentToServer(commentString);
    }

    /**
     * Wires three paths: the send button and the keyboard's send action both call
     * handleSubmitComment, and a text watcher keeps the send button in step with the text.
     */
    private void setNewCommentListener() {
        if (newCommentEditText == null || sendNewCommentBtn == null) {
            return;
        }

        // Show send button if there's text in the edit text
        setSubmitBtnVisibility();
        sendCommentProgressBar.setVisibility(View.GONE);
        sendNewCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmitComment();
            }
        });

        newCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only IME_ACTION_SEND is consumed; any other editor action falls through to
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    handleSubmitComment();

                    handled = true;
                }
                return handled;
            }
        });

        newCommentEditText.addTextChangedListener(new TextWatcher() {

                                                      @Override
                                                      public void beforeTextChanged(CharSequence s, int start,
                                                                                    int count, int after) {
                                                      }

                                                      @Override
                                                      public void onTextChanged(CharSequence s, int start,
                                                                                int before, int count) {
                                                      }

                                                      @Override
                                                      public void afterTextChanged(Editable s) {
                                                          setSubmitBtnVisibility();
                                                      }
                                                  }
        );
    }

    /**
     * Uses the untrimmed length, so a single space shows the button even though submit will then
     * reject the text after trimming.
     */
    private void setSubmitBtnVisibility() {
        mNewCommentText = newCommentEditText.getText().toString();
        int textLength = mNewCommentText.length();
        sendNewCommentBtn.setVisibility(textLength > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels the previous target's load, then starts a new one into a fresh target; the content
     * description is set to the signed-in user's name.
     */
    private void loadUserCircularImage() {
        if (mPicassoTargetUtil != null) {
            mPicassoTargetUtil.cancel();
        }

        mPicassoTargetUtil = new PicassoTargetUtil(authorProfile);
        mCircleTransform = new CircleTransform();
        // Falls back to the default author drawable on error; the image is circle-cropped, not
        // faded in, and loaded at high priority.
        mPicasso.load(SyncSignInState.INSTANCE.getUserImageUrl())
                .error(R.drawable.author_default)
                .noFade()
                .transform(mCircleTransform)
                .priority(Picasso.Priority.HIGH)
                .into(mPicassoTargetUtil);

        authorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());
    }

    /**
     * Does nothing while a smooth scroll is running, when there is no adapter, or when position
     * lies outside 0 to count - 1; for example, position 0 on an empty list is skipped.
     */
    private void scrollToItemAt(int position, boolean wantSmoothScroll) {
        if (commentFeedRecyclerView.getAdapter() != null && !commentFeedRecyclerView.getLayoutManager().isSmoothScrolling()) {
            final int count = commentFeedRecyclerView.getAdapter().getItemCount();
            if ((position >= 0) && (position < count)) {
                if (wantSmoothScroll) {
                    commentFeedRecyclerView.smoothScrollToPosition(position);
                } else {
                    commentFeedRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        }
    }

    /**
     * The title shows the adapter's top-level comment count rather than the number of rows,
     * formatted by Reaction.getCount.
     */
    @Override
    public void onAdapterChanged() {
        if ((commentFeedRecyclerView != null) && (commentFeedRecyclerView.getAdapter() != null)) {
            mCommentCount = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter()).getTopLevelCommentCount(false);
            Timber.v("onAdapterChanged commentCount " + mCommentCount);
            commentsCountTextView.setText(Reaction.getCount(mCommentCount, DisplayHelper.getResources()));
        }
    }

    private void showSoftKeyboard(boolean show) {
        if (newCommentEditText != null) {
            InputMethodManager imm = (InputMethodManager)newCommentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                // toggleSoftInput flips the keyboard's state, so calling it with true while the
                // keyboard is already showing can hide it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                imm.hideSoftInputFromWindow(newCommentEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Bus handler for comment menu events. It acts only on REPLY, and only with an item and a
     * signed-in user. It then stores the target, focuses the editor, sets the hint to the author
     * being answered and opens the keyboard.
     */
    @Subscribe
    public void onReplyToCommentClicked(CommentItemMenuEvent event) {
        if (event.mMenuAction == Comment.CommentMenuAction.REPLY) {
            Timber.d("onReplyToCommentClicked");

            if (event.mItem == null || !SyncSignInState.INSTANCE.isSignedIn()) {
                return;
            }

            mReplyEvent = event;
            newCommentEditText.requestFocus();

            String replyToAuthor = "";
            // For a subcomment the hint names the author of its parent, looked up in the adapter;
            // without an adapter the name stays empty.
            if (mReplyEvent.mItem.isSubcomment()) {
                if ((commentFeedRecyclerView != null) && (commentFeedRecyclerView.getAdapter() != null)) {
                    replyToAuthor = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter()).getCommentAuthor(mReplyEvent.mItem.parentCommentId);
                }
            } else {
                replyToAuthor = mReplyEvent.mItem.author;
            }

            newCommentEditText.setHint(DisplayHelper.getResources().getString(R.string.comment_reply_hint, replyToAuthor));

            showSoftKeyboard(true);
        }
    }

    /**
     * Opening the description hides the comment panel and drops editor focus; closing it shows the
     * panel collapsed. The event is ignored for a missing video or one not from the service.
     */
    public void onVideoDescriptionStateEvent(boolean isOpen) {
        if (mSlidingUpPanel != null
                && mVideo != null
                && mVideo.isFromService()) {

            Timber.v("onVideoDescriptionStateEvent isOpen " + isOpen
                    + " panelState " + mSlidingUpPanel.getPanelState()
                    + " panelHeight " + mSlidingUpPanel.getPanelHeight());

            if (isOpen) {
                closeKeyboardClearNewCommentFocus();

                mSlidingUpPanel.setPanelState(HIDDEN);
            } else {
                mSlidingUpPanel.setPanelState(COLLAPSED);
            }
        }
    }


    /**
     * Shows the sort menu anchored at the given view unless a popup is already active. It inflates
     * the sort layout, shows all three choices with one shared listener, registers the popup with
     * the monitor and dims the window behind it.
     */
    protected void openPopup(Video2 video, View anchor, Bus eventBus) {
        if (!mPopupMonitor.isPopupActive()) {
            final Context context = anchor.getContext();

            final int uploadLayoutRes = R.layout.comment_sort_popup;
            final ViewGroup uploadLayout = (ViewGroup) LayoutInflater.from(context)
                    .inflate(uploadLayoutRes, null);


            mActionPopup = new Api21PopupWindow(uploadLayout,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dismissing clears both the monitor and the field, so the next tap can open a new
            // popup.
            mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupMonitor.clearActivePopup(mActionPopup);
                    mActionPopup = null;
                }
            });


            // Made focusable so it receives key input.
            mActionPopup.setFocusable(true);
            mActionPopup.setOverlapAnchor(true);

            mSortPopupListener = new CommentSortPopupListener(anchor);

            View showNewestFirstAction = mActionPopup.getContentView().findViewById(R.id.show_newest_first);
            View showTopCommentsFirst = mActionPopup.getContentView().findViewById(R.id.show_top_comments);
            View showMostControversialFirst = mActionPopup.getContentView().findViewById(R.id.show_controversial_comments);

            showNewestFirstAction.setVisibility(View.VISIBLE);
            showTopCommentsFirst.setVisibility(View.VISIBLE);
            showMostControversialFirst.setVisibility(View.VISIBLE);

            showNewestFirstAction.setOnClickListener(mSortPopupListener);
            showTopCommentsFirst.setOnClickListener(mSortPopupListener);
            showMostControversialFirst.setOnClickListener(mSortPopupListener);

            int yOffset = 0;
            // In the collapsed state the popup is shifted up by half the collapsed height; for
            // example, a 201 px height gives 201 / 2 = 100 and a yOffset of -100.
            if (mSlidingUpPanel.getPanelState() == COLLAPSED) {
                yOffset = COMMENT_SECTION_HEIGHT_COLLAPSED/2 * -1;
            }

            mActionPopup.showAsDropDown(anchor, 0, yOffset, Gravity.END);

            mPopupMonitor.setActivePopup(mActionPopup);
            mActionPopup.dimBackgroundWindows(0.5F);
        }
    }

    /**
     * Does nothing when no popup is shown; dismissing runs the dismiss listener, which sets
     * mActionPopup to null.
     */
    protected void doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
    }

    /**
     * Bus handler: any configuration change closes the sort popup.
     */
    @Subscribe
    public void onDeviceConfigChange(ConfigurationChangeEvent event) {
        doDismissPopup();
    }

    /**
     * Long toast built with the application context; submit shows it when the server cannot be
     * reached.
     */
    private void showErrorToast() {
        Toast360.makeText(context, R.string.action_cannot_reach_server, Toast.LENGTH_LONG)
                .show();
    }



    /**
     * On reconnect it tears everything down and, if a video was set, reloads that video from the
     * first page with the default sort. On disconnect it only hides the keyboard and drops editor
     * focus.
     */
    public void handleNetworkChange(boolean connected) {
        Timber.d("handleNetworkChange connected " + connected);
        if (connected) {
            onDestroy();

            if (mVideo != null) {
                update(mVideo);
            }
        } else {
            closeKeyboardClearNewCommentFocus();
        }
    }

    /**
     * Acts only when the layout has a new-comment container.
     */
    private void closeKeyboardClearNewCommentFocus() {
        // hide soft keyboard (if shown)
        if (newCommentContainer != null) {
            showSoftKeyboard(false);

            newCommentEditText.clearFocus();
        }
    }

    /**
     * A tap on the subtitle button drops editor focus and hides the keyboard.
     */
    @Subscribe
    public void onSubtitleBtnClicked(SubtitleBtnClickedEvt evt) {
        closeKeyboardClearNewCommentFocus();
    }


    /**
     * Disables the new-comment editor while the edit manager is busy with something other than a
     * new comment or a reply; in every other state the editor is enabled.
     */
    @Subscribe
    public void onCommentEditStateEvt(CommentEditStateEvt evt) {
        if (newCommentEditText != null) {
            if (CommentEditModeMgr.INSTANCE.isBusy()
                    && !CommentEditModeMgr.INSTANCE.isAddingNewComment()
                    && !CommentEditModeMgr.INSTANCE.isReplying()) {
                newCommentEditText.setEnabled(false);
            } else {
                newCommentEditText.setEnabled(true);
            }
        }
    }

    /**
     * Consumes back only while a new comment or reply is being written: it hides the keyboard and
     * asks the edit manager for the discard dialog. Otherwise back passes through.
     */
    private boolean handleBackKey() {
        boolean consumed = false;

        if (CommentEditModeMgr.INSTANCE.isAddingNewComment()
                || CommentEditModeMgr.INSTANCE.isReplying()) {
            consumed = true;
            showSoftKeyboard(false);

            CommentEditModeMgr.INSTANCE.showDiscardCommentDialog();
        }

        return consumed;
    }

    /**
     * Bus handler for a confirmed discard. A new-comment draft is cleared in place, and a reply
     * goes through clearReply; both end with edit mode unavailable. clearReply sets it available
     * first, so the call after it must stay last.
     */
    @Subscribe
    public void onDiscardCommentChanges(DiscardCommentChangesEvt evt) {
        if (CommentEditModeMgr.INSTANCE.isAddingNewComment()) {
            closeKeyboardClearNewCommentFocus();

            sendNewCommentBtn.setVisibility(View.GONE);
            newCommentEditText.setText("");

            CommentEditModeMgr.INSTANCE.setAvailable(false);
        } else if (CommentEditModeMgr.INSTANCE.isReplying()) {
            clearReply();

            CommentEditModeMgr.INSTANCE.setAvailable(false);
        }
    }

    /**
     * Handles the three sort choices. Picking the key already in use changes nothing; any other
     * choice resets paging and refetches the first page.
     */
    private class CommentSortPopupListener implements View.OnClickListener {

        private View mAnchor;

        CommentSortPopupListener(View anchor) {
            mAnchor = anchor;
        }

        /**
         * Removes the load-more listener and clears the paging flags, so no page in the old order
         * can be requested. The cursor is left as it is, but the initial fetch never sends it, and
         * doInitialUpdate adds a fresh listener.
         */
        private void resetBeforeSorting() {
            commentFeedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
            mServerHasMore = false;
            mLoading = false;
        }

        @Override
        public void onClick(View v) {
            // The popup closes before the choice is handled, including repeated choices that are
            // then ignored.
            doDismissPopup();

            switch (v.getId()) {
                case R.id.show_newest_first:
                    // if already sorted, ignore this click
                    if (mServerSortBy == Comment.CommentSortBy.CREATED_AT) {
                        Timber.d("onClick - " + v.getId() + " - already sorted " + String.valueOf(mServerSortBy));
                        break;
                    }

                    resetBeforeSorting();

                    // Reverse is set to true for every choice, so only the sort key differs
                    // between them.
                    mServerSortReverse = true;
                    mServerSortBy = Comment.CommentSortBy.CREATED_AT;
                    getCommentsFromServer(false);
                    break;

                case R.id.show_top_comments:
                    // if already sorted, ignore this click
                    if (mServerSortBy == Comment.CommentSortBy.UPDATED_AT) {
                        Timber.d("onClick - " + v.getId() + " - already sorted " + String.valueOf(mServerSortBy));
                        break;
                    }

                    resetBeforeSorting();

                    mServerSortReverse = true;
                    mServerSortBy = Comment.CommentSortBy.UPDATED_AT;
                    getCommentsFromServer(false);
                    break;

                case R.id.show_controversial_comments:
                    // if already sorted, ignore this click
                    if (mServerSortBy == Comment.CommentSortBy.CONTROVERSY_SCORE) {
                        Timber.d("onClick - " + v.getId() + " - already sorted " + String.valueOf(mServerSortBy));
                        break;
                    }

                    resetBeforeSorting();

                    mServerSortReverse = true;
                    mServerSortBy = Comment.CommentSortBy.CONTROVERSY_SCORE;
                    getCommentsFromServer(false);
                    break;

                default:
                    break;
            }
        }
    }
}
