/*
 * Shows the comment thread of one video and lets a signed-in user post, reply to and edit
 * comments. Loading runs through update, which fetches the whole thread with a GraphQL query,
 * flattens each top-level comment and its replies into one list and hands it to doUpdate, which
 * builds or refreshes the recycler adapter and reattaches a load-more scroll listener. Writing
 * happens in a CommentDialog created by openCommentArea; its edit text, send button and progress
 * bar are kept in fields that setNewCommentListener, clearReply and submitCommentToServer use, so
 * those need the dialog to have been opened first. The shared CommentEditModeMgr state decides
 * whether a submit edits or posts, and Otto bus events drive sign-in changes, video switches,
 * replies and discards.
 */
package com.samsung.android.video360.fragment;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.CommentQuery;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.comments.Comment;
import com.samsung.android.video360.comments.CommentCheckDialog;
import com.samsung.android.video360.comments.CommentDialog;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.comments.CommentEditStateEvt;
import com.samsung.android.video360.comments.CommentItemActionCompletedEvent;
import com.samsung.android.video360.comments.CommentItemMenuEvent;
import com.samsung.android.video360.comments.CommentRecyclerAdapter;
import com.samsung.android.video360.comments.DiscardCommentChangesEvt;
import com.samsung.android.video360.event.CommentTextClicked;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.UpdateCommentCountEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.UserCommentItem;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class VideoCommentsFragment extends Fragment implements CommentRecyclerAdapter.CommentAdapterListener {
    /**
     * Key under which newInstance stores the video and onCreateView reads it back, so the
     * arguments must always hold it.
     */
    private static final String ARG_VIDEO2 = "arg_video2";
    /**
     * notifyLoading posts through this handler so adapter changes run on the main thread whatever
     * thread calls it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Passed both to the adapter and to getTopLevelCommentCount, so the shown list and the posted
     * count follow the same rule for deleted comments.
     */
    static final boolean SHOW_DELETED = false;

    public static final int COMMENT_REPLY_LIMIT = 100;
    public static final int COMMENT_REPLY_LIMIT_THRESHOLD = 100;
    /**
     * How close to the end the last visible row must be before another page is requested: with 20
     * items, a last visible position of 19 gives 19 + 1 >= 20 and triggers the fetch, while 18
     * does not.
     */
    private static final int LOAD_THRESHOLD = 1;

    @Inject Bus mBus;
    @Inject Picasso mPicasso;
    @Inject CommentsRestService mCommentRestService;
    @Inject ServiceVideoRepository mVideoRepository;

    @BindView(R.id.comment_feed_recyclerview) RecyclerView commentFeedRecyclerView;
    @BindView(R.id.comments_container) View mCommentsContainer;
    @BindView(R.id.empty_comments_item) View errorMessage;
    @BindView(R.id.new_comment_container) View newCommentContainer;
    @BindView(R.id.authorProfile_new_comment) TransitionImageView authorProfile;
    @BindView(R.id.new_comment) TextView newCommentTextView;
    @BindView(R.id.initial_load_progressbar) View initialLoadProcessBar;

    protected final ModalPopupMonitor mPopupMonitor = new ModalPopupMonitor();

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Sort order and paging state handed to the adapter; onCreateView and update both reset them
     * to newest-first with no further pages.
     */
    private Comment.CommentSortBy mServerSortBy;
    private boolean mServerSortReverse;
    private boolean mServerHasMore;
    /**
     * Guards the scroll listener so only one load-more request runs at a time; set when the
     * listener fires, cleared by doUpdate and by a load-more response.
     */
    private boolean mLoading;

    /**
     * True from the start of a full (not load-more) fetch until its response or failure arrives;
     * isLoading reports it.
     */
    private boolean mIsLoadingFinish = false;
    private Video2 mVideo;
    private RecyclerView.OnScrollListener mLoadMoreScrollListener;
    /**
     * Video id whose comments doUpdate last displayed; a failed fetch for that same id keeps the
     * shown list instead of switching to the error view.
     */
    private String mLatestShownCommentsVideoId;

    /**
     * These three views live inside the current CommentDialog and stay null until openCommentArea
     * runs.
     */
    private ProgressBar sendCommentProgressBar;
    private TextView sendNewCommentBtn;
    private EditText newCommentEditText;
    private static final String EXTRA_COMMENT_TEXT = "text";
    private CommentDialog mCommentDialog;
    /**
     * The comment being edited, taken from CommentEditModeMgr when the dialog opens in editing
     * mode; its id, video id and reply counts feed the update request and the rebuilt comment.
     */
    private Comment mCurrentComment;

    /**
     * Window in milliseconds (10 seconds) within which posting the same text again is stopped by a
     * confirmation dialog.
     */
    private static int COMMENT_CHECK_TIME = 10 * 1000;
    /**
     * Time and body of the last successful post, compared against each new post by
     * submitCommentToServer.
     */
    private long mBeforeCommentTime = 0;
    private String mBeforeComment = "";

    /**
     * Puts the video into the arguments bundle so it survives fragment recreation.
     */
    public static Fragment newInstance(Video2 video) {
        Fragment fragment = new VideoCommentsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO2, video);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videoinfo_comments, container, false);

        // Injection fills mBus, so it must come before register; views are bound before
        // registering so any handler that runs finds them set.
        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, view);
        mBus.register(this);

        mVideo = getArguments().getParcelable(ARG_VIDEO2);

        commentFeedRecyclerView.setNestedScrollingEnabled(false);

        // Defaults to newest-first with no more pages; update repeats this before each full
        // reload.
        mServerSortBy = Comment.CommentSortBy.CREATED_AT;
        mServerSortReverse = true;
        mServerHasMore = false;

        return view;
    }

    /**
     * The initial fetch starts as soon as the view exists; when the fragment is recreated with
     * unsent text saved by onSaveInstanceState, the comment dialog is reopened holding that text.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        update();

        // Only open the comment dialog if having text
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString(EXTRA_COMMENT_TEXT);
            if (text != null && !text.isEmpty()) {
                openCommentArea(text);
            }
        }
    }

    /**
     * Brings back a comment dialog hidden by onPause, but only if it holds text and the screen is
     * not landscape; under VideoPlayerActivity it also stays hidden while the subtitle language
     * popup is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof VideoPlayerActivity) {
            VideoPlayerActivity parentActivity = (VideoPlayerActivity) getActivity();
            int nOrientation = parentActivity.getResources().getConfiguration().orientation;
            if (mCommentDialog != null
                && !TextUtils.isEmpty(newCommentEditText.getText().toString())
                && nOrientation != ORIENTATION_LANDSCAPE
                && !parentActivity.getFragment().isSubtitleLanguagePopupShown()) {
                mCommentDialog.show();
            }
        } else if (getActivity() instanceof PremiumContentActivity) {
            AppCompatActivity parentActivity = (PremiumContentActivity) getActivity();
            int nOrientation = parentActivity.getResources().getConfiguration().orientation;
            if (mCommentDialog != null
                && !TextUtils.isEmpty(newCommentEditText.getText().toString())
                && nOrientation != ORIENTATION_LANDSCAPE) {
                mCommentDialog.show();
            }
        }
    }

    /**
     * Hides rather than dismisses the dialog so onResume can show it again with its text. If a
     * reply or new comment was started but nothing was typed, the shared edit mode is reset
     * through setAvailable(false).
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mCommentDialog != null) {
            mCommentDialog.hide();
        }

        if (newCommentEditText != null && TextUtils.isEmpty(newCommentEditText.getText().toString())
                && (CommentEditModeMgr.INSTANCE.isReplying() || CommentEditModeMgr.INSTANCE.isAddingNewComment())
        ) {
            CommentEditModeMgr.INSTANCE.setAvailable(false);
        }
    }

    /**
     * Landscape dismisses the dialog and, under VideoPlayerActivity, allows the player countdown
     * only if the dialog reports no changes. Returning to portrait with unsent text while resumed
     * shows the dialog again, or, if the subtitle popup is up, queues the show to run once that
     * popup is dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCommentDialog == null) {
            return;
        }
        if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            mCommentDialog.dismiss();
            if (getActivity() instanceof VideoPlayerActivity) {
                ((VideoPlayerActivity) getActivity()).setAllowCountDown(!mCommentDialog.isChangesWasMade());
            }

        } else if (newConfig.orientation == ORIENTATION_PORTRAIT &&
                !TextUtils.isEmpty(newCommentEditText.getText().toString()) &&
                isResumed()) {
            if (getActivity() instanceof VideoPlayerActivity) {
                final BaseVideoPlayerFragment videoPlayerFragment = ((VideoPlayerActivity) getActivity()).getFragment();
                if (!videoPlayerFragment.isSubtitleLanguagePopupShown()) {
                    mCommentDialog.show();
                } else {
                    // The Runnable reads mCommentDialog when it runs, so it shows whichever dialog
                    // is current at that moment.
                    videoPlayerFragment.setOnSubtitleLanguagePopupDissmissAction(new Runnable() {
                        @Override
                        public void run() {
                            mCommentDialog.show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Saves the unsent text so onViewCreated can reopen the dialog with it; nothing is saved when
     * the dialog was never opened.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (newCommentEditText != null) {
            outState.putString(EXTRA_COMMENT_TEXT, newCommentEditText.getText().toString());
        }
    }

    /**
     * Paired with register in onCreateView, so no bus handler runs after the view is gone.
     */
    @Override
    public void onDestroyView() {
        mBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Detaches adapter, layout manager and scroll listener so the next doUpdate builds a fresh
     * adapter, and resets the shared edit mode. onNetworkChangeEvent also calls this method
     * directly before reloading.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commentFeedRecyclerView.setAdapter(null);
        commentFeedRecyclerView.setLayoutManager(null);
        commentFeedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);

        initialLoadProcessBar.setVisibility(View.GONE);
        if (mCommentDialog != null) {
            mCommentDialog.showSoftKeyboard(false);
        }
        CommentEditModeMgr.INSTANCE.setAvailable(false); // clear comment state when the page destroy
    }


    /**
     * Async callbacks check this first and drop their results when the activity is gone or
     * finishing, since they would otherwise touch views of a closed screen.
     */
    private boolean canHandleEvent() {
        final Activity activity = getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Shows a freshly fetched list. The first call creates a linear layout manager and the
     * adapter; later calls only pass the new list to adapter.update. Two count events go out:
     * first the raw list size, which includes replies, then, through onAdapterChanged, the
     * adapter's top-level count, so the later event carries the top-level figure.
     */
    private void doUpdate(final List<Comment> comments) {
        mLatestShownCommentsVideoId = mVideo.getId();
        if (comments != null) {
            mBus.post(new UpdateCommentCountEvent(comments.size()));
        }
        // Refreshes the new-comment area for the current sign-in state on every reload.
        doHandleSignIn(SyncSignInState.INSTANCE.isSignedIn());

        CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter)commentFeedRecyclerView.getAdapter());
        if (adapter == null) {
            createAndSetLayoutManager(true);
            adapter = new CommentRecyclerAdapter(comments, mVideo, this, mServerSortBy, mServerSortReverse, SHOW_DELETED);
            commentFeedRecyclerView.setAdapter(adapter);
        } else {
            adapter.update(comments);
        }
        onAdapterChanged();

        mLoading = false;
        // The previous listener is removed before a new one is added, so only one is attached
        // however many times doUpdate runs.
        if (mLoadMoreScrollListener != null) {
            commentFeedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        }
        mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int totalItemCount = mLayoutManager.getItemCount();
                final int lastVisibleItem;
                // GridLayoutManager extends LinearLayoutManager, so both layouts from
                // createAndSetLayoutManager take this branch; any other manager reports position
                // 0.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                } else {
                    lastVisibleItem = 0;
                }

                // Loads more only when no load is running, the end is within LOAD_THRESHOLD rows
                // and mServerHasMore is set; the flag is raised before the request so further
                // scroll events do not repeat it.
                if (!mLoading && lastVisibleItem + LOAD_THRESHOLD >= totalItemCount && mServerHasMore) {
                    mLoading = true;
                    notifyLoading(true);
                    getCommentsFromServer(true);
                }
            }
        };

        commentFeedRecyclerView.addOnScrollListener(mLoadMoreScrollListener);
    }

    /**
     * Adds or removes the adapter's loading row on the main thread; does nothing if the adapter
     * was detached by the time the runnable runs.
     */
    private void notifyLoading(final boolean loading) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter)commentFeedRecyclerView.getAdapter());
                if (adapter == null) {
                    return;
                }
                if (loading) {
                    adapter.setLoading();
                } else {
                    adapter.removeLoading();
                }
            }
        });
    }

    /**
     * Fetches the comment thread of mVideo. A full load (loadMore false) shows the progress bar
     * and raises mIsLoadingFinish, and its result replaces the list through doUpdate; a load-more
     * result is appended with adapter.addAll. Videos not from the service are skipped with a
     * warning.
     */
    private void getCommentsFromServer(final boolean loadMore) {
        if (mVideo == null || !mVideo.isFromService()) {
            Timber.w("getCommentsFromServer() video is invalid or not from service");
            return;
        }
        final String videoId = mVideo.getId();

        Timber.d("getCommentsFromServer(): for %s loadMore %s serverHasMore:%s sortBy:%s sortReverse:%s", videoId, loadMore, mServerHasMore, mServerSortBy.name(), mServerSortReverse);

        if (!loadMore) {
            showDataState(true, false);
            mIsLoadingFinish = true;
        }

        ApolloWrapper.getInstance().enqueueQuery(CommentQuery.builder().videoId(videoId).build(),
                new ApolloCall.Callback<CommentQuery.Data>() {
            @Override
            public void onResponse(@NonNull Response<CommentQuery.Data> response) {
                if (!canHandleEvent()) {
                    return;
                }
                List<Comment> comments = new ArrayList<>();
                CommentQuery.Data data = response.data();
                // Missing data or a missing video gives a null node list, which is treated like an
                // empty one.
                List<CommentQuery.Node> nodes = (data != null && data.video() != null) ? data.video().comments().nodes() : null;
                // An empty result still goes through doUpdate with an empty list, so an older
                // video's comments are cleared and the count events report zero.
                if (nodes == null || nodes.isEmpty()) {
                    Timber.e("getCommentsFromServer: success for %s loadMore %s items are null or empty", videoId, loadMore);

                    mIsLoadingFinish = false;
                    Activity panoramaActivity = getActivity();
                    if (panoramaActivity == null) {
                        return;
                    }
                    // The info fragment of either host activity is told to refresh its progress
                    // bar now that the full load is over.
                    if (panoramaActivity instanceof VideoPlayerActivity) {
                        ((VideoPlayerActivity) VideoCommentsFragment.this.getActivity()).getInfoFragment().updateProgressBar();
                    } else if (panoramaActivity instanceof PremiumContentActivity) {
                        ((PremiumContentActivity) VideoCommentsFragment.this.getActivity()).getInfoFragment().updateProgressBar();
                    }

                    doUpdate(comments);
                } else {
                    // Each top-level node is added followed by its replies, which carry the parent
                    // id, so the adapter gets a flat list in thread order: A with replies A1 and
                    // A2, then B, becomes A, A1, A2, B.
                    for (CommentQuery.Node node : nodes) {
                        comments.add(new Comment(node, videoId));

                        if (node.replies() != null && node.replies().nodes() != null) {
                            for (CommentQuery.Node1 subNode: node.replies().nodes()) {
                                comments.add(new Comment(subNode, videoId, node.id()));
                            }
                        }
                    }

                    // A load-more page is appended after the adapter's loading row is removed; if
                    // the adapter is gone the page is dropped.
                    if (loadMore) {
                        mLoading = false;
                        CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter)commentFeedRecyclerView.getAdapter());
                        if (adapter == null) {
                            return;
                        }
                        adapter.removeLoading();
                        adapter.addAll(comments, true);
                    } else {
                        mIsLoadingFinish = false;
                        Activity panoramaActivity = getActivity();
                        if (panoramaActivity == null) {
                            // Activity already destroyed. No need to handle comment request callbacks.
                            return;
                        }
                        if (panoramaActivity instanceof VideoPlayerActivity) {
                            ((VideoPlayerActivity) VideoCommentsFragment.this.getActivity()).getInfoFragment().updateProgressBar();
                        } else if (panoramaActivity instanceof PremiumContentActivity) {
                            ((PremiumContentActivity) VideoCommentsFragment.this.getActivity()).getInfoFragment().updateProgressBar();
                        }
                        doUpdate(comments);
                    }
                }

                // Hides the progress bar and error view and shows the list; the branches that
                // return early for a missing adapter or activity skip this.
                showDataState(false, false);
            }

            @Override
            public void onFailure(@NonNull ApolloException e) {
                Timber.e("getCommentsFromServer(): failed for " + videoId + ", with exception: " + e);
                if (!canHandleEvent()) {
                    return;
                }

                // Only a full load hides the new-comment area via handleServiceError; a failed
                // load-more leaves the screen as it is.
                if (!loadMore) {
                    mIsLoadingFinish = false;
                    handleServiceError();
                }

                if (mBus != null) {
                    // Falls back to the count carried by the video object so the count display
                    // still gets a value without server data.
                    mBus.post(new UpdateCommentCountEvent(mVideo.getCommentCount()));
                }

                // If this video's comments are already on screen, only the spinner is hidden and
                // the old list stays. Otherwise the error view replaces the list, with a
                // no-network toast when the list was visible and the server is unreachable.
                if (videoId.equals(mLatestShownCommentsVideoId)) {
                    initialLoadProcessBar.setVisibility(View.GONE);
                } else {
                    if (mCommentsContainer != null && mCommentsContainer.getVisibility() == View.VISIBLE) {
                        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            Toast360.makeText(getContext(), getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    showDataState(false, true);
                }
            }
        });
    }

    /**
     * loading true only shows the progress bar and leaves the rest untouched; loading false hides
     * it and shows either the error view (isException) or the list, never both.
     */
    private void showDataState(boolean loading, boolean isException) {
        if (loading) {
            initialLoadProcessBar.setVisibility(View.VISIBLE);
        } else {
            initialLoadProcessBar.setVisibility(View.GONE);
            if (errorMessage != null) {
                errorMessage.setVisibility(isException ? View.VISIBLE : View.GONE);
            }
            if (mCommentsContainer != null) {
                mCommentsContainer.setVisibility(isException ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Builds a vertical list, or a two-column vertical grid when linear is false, and keeps it in
     * mLayoutManager for the scroll listener. Children are recycled when the list is detached from
     * the window. doUpdate only calls this with true.
     */
    private void createAndSetLayoutManager(final boolean linear) {
        if (commentFeedRecyclerView == null) {
            return;
        }

        LinearLayoutManager linearLayoutManager;
        if (linear) {
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        } else {
            linearLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        }
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        commentFeedRecyclerView.setLayoutManager(linearLayoutManager);

        mLayoutManager = linearLayoutManager;
    }

    /**
     * Loads the signed-in user's avatar into the new-comment row as a circle, at high priority and
     * without fade, and labels it with the user name for accessibility.
     */
    private void loadUserCircularImage() {
        CircleTransform circleTransform = new CircleTransform();
        String imageUrl = SyncSignInState.INSTANCE.getUserImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            Timber.w("loadUserCircularImage, Image URL is empty.");
            // An empty URL is replaced by a non-empty marker so the request still runs and falls
            // back to the default profile image set as the error drawable.
            imageUrl = "###_NO_IMAGE_ERROR_###";
        }
        mPicasso.load(imageUrl).error(R.drawable.vr_profile_img_default_s).noFade().transform(circleTransform).priority(Picasso.Priority.HIGH).into(authorProfile);
        authorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());
    }

    /**
     * Sends the dialog text. Empty text is ignored and an unreachable server only shows a toast.
     * Otherwise the send button gives way to the progress bar, and the shared edit state picks the
     * request: EDITING updates mCurrentComment, any other state posts a new comment or reply. Each
     * failure clears the reply, hides the progress bar, shows an error and dismisses the dialog.
     */
    public void submitCommentToServer(String commentBody) {
        if (TextUtils.isEmpty(commentBody)) {
            Timber.e("submitCommentToServer empty comment");
            return;
        }

        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.w("submitCommentToServer no network. Return");
            showErrorToast();
            return;
        }

        sendNewCommentBtn.setVisibility(View.GONE);
        sendCommentProgressBar.setVisibility(View.VISIBLE);

        final String videoId = mVideo.getId();
        String parentId = null;

        // Replies always attach to a top-level comment: replying to a reply uses that reply's
        // parent id, so a thread stays one level deep. Without a reply target parentId stays null
        // and a top-level comment is posted.
        if (mReplyEvent != null && mReplyEvent.mItem != null) {
            parentId = mReplyEvent.mItem.isSubcomment() ? mReplyEvent.mItem.parentCommentId: mReplyEvent.mItem.id;
        }

        if (CommentEditModeMgr.INSTANCE.getState() == CommentEditModeMgr.CommentEditState.EDITING) {
            mCommentRestService.updateComment(mCurrentComment.id, commentBody).enqueue(new Callback<UserCommentItem>() {
                @Override
                public void onResponse(Call<UserCommentItem> call, retrofit2.Response<UserCommentItem> response) {
                    if (!canHandleEvent()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        Timber.d("updateUserCommentOnServer(): success for %s", mCurrentComment.id);
                        // The server body is rebuilt into a Comment that keeps the loaded and
                        // deleted reply counts of the edited one, and is posted on the bus with
                        // the EDIT action.
                        Comment comment = Comment.newInstance(response.body(), mCurrentComment.videoId, mCurrentComment.loadedReplyCount, mCurrentComment.deletedReplyCount);
                        if (mBus != null) {
                            mBus.post(new CommentItemActionCompletedEvent(comment, Comment.CommentMenuAction.EDIT));
                        }

                        Comment.showSuccessToast(R.string.comment_update_success);
                        CommentEditModeMgr.INSTANCE.setAvailable(true);
                        // After a reply the target is just dropped; after a top-level edit the
                        // list scrolls to the first item.
                        if (mReplyEvent != null) {
                            mReplyEvent = null;
                        } else {
                            scrollToItemAt(0, true);
                        }

                        clearReply();
                        mCommentDialog.dismiss();
                    } else {
                        Timber.e("updateUserCommentOnServer(): failed for %s", mCurrentComment.id);
                        RetrofitUtil.getBodyJson(response.errorBody());
                        clearReply();
                        sendCommentProgressBar.setVisibility(View.GONE);
                        Comment.showServerError(RetrofitUtil.getBodyJson(response.errorBody()), R.string.comment_update_failed);
                        mCommentDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserCommentItem> call, Throwable t) {
                    Timber.e("updateUserCommentOnServer(): failed for " + mCurrentComment.id + " throwable: " + t.toString());
                    if (!canHandleEvent()) {
                        return;
                    }
                    clearReply();
                    sendCommentProgressBar.setVisibility(View.GONE);
                    Comment.showErrorToast(-1, R.string.comment_update_failed);
                    mCommentDialog.dismiss();
                }
            });
        } else {
            // Duplicate guard: the same text within COMMENT_CHECK_TIME of the last successful post
            // is not sent. Posting the same text 4 seconds later gives a gap of 4000 ms, under
            // 10000, so the comment dialog is hidden, a CommentCheckDialog is shown, the comment
            // dialog returns when that one is dismissed, and the send button is restored for
            // another try.
            long curTime = Calendar.getInstance().getTime().getTime();
            long gapTime = curTime - mBeforeCommentTime;
            if (mBeforeComment.equals(commentBody) && gapTime < COMMENT_CHECK_TIME) {
                mCommentDialog.hide();
                CommentCheckDialog dialog = CommentCheckDialog.newInstance();
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mCommentDialog.show();
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "comment_check");

                sendNewCommentBtn.setVisibility(View.VISIBLE);
                sendCommentProgressBar.setVisibility(View.GONE);

                return ;
            }
            mCommentRestService.postComment(videoId, parentId, commentBody).enqueue(new Callback<UserCommentItem>() {
                @Override
                public void onResponse(Call<UserCommentItem> call, retrofit2.Response<UserCommentItem> response) {
                    if (!canHandleEvent()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        final UserCommentItem userComment = response.body();
                        Timber.d("submitCommentToServer(): success for %s", videoId);
                        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.COMMENT_POST);
                        // The new comment starts with zero loaded and deleted replies and is added
                        // to the adapter; a null result from newInstance adds nothing.
                        Comment comment = Comment.newInstance(userComment, videoId, 0, 0);
                        if (comment != null) {
                            CommentRecyclerAdapter adapter = ((CommentRecyclerAdapter)commentFeedRecyclerView.getAdapter());
                            if (adapter != null) {
                                adapter.addCommentV2(comment, true);
                            }
                        }
                        if (mReplyEvent != null) {
                            mReplyEvent = null;
                        } else {
                            scrollToItemAt(0, true);
                        }

                        clearReply();
                        Comment.showSuccessToast(R.string.comment_post_success);
                        // Time and body are recorded only on success, so a failed post can be
                        // retried at once with the same text.
                        mBeforeCommentTime = Calendar.getInstance().getTime().getTime();
                        mBeforeComment = commentBody;
                        mCommentDialog.dismiss();
                        CommentEditModeMgr.INSTANCE.setAvailable(true);
                    } else {
                        Timber.e("submitCommentToServer(): failed for %s, code: %d, message: %s", videoId, response.code(), response.message());
                        final JSONObject bodyJson = RetrofitUtil.getBodyJson(response.errorBody());
                        clearReply();
                        sendCommentProgressBar.setVisibility(View.GONE);
                        Comment.showServerError(bodyJson, R.string.comment_post_failed);
                        mCommentDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserCommentItem> call, Throwable t) {
                    Timber.e("submitCommentToServer(): failed for " + videoId + ", throwable: " + t.toString());
                    if (!canHandleEvent()) {
                        return;
                    }
                    clearReply();
                    sendCommentProgressBar.setVisibility(View.GONE);
                    Comment.showErrorToast(-1, R.string.comment_post_failed);
                    mCommentDialog.dismiss();
                }
            });
        }
    }

    /**
     * Hides the new-comment area after a failed full load.
     */
    public void handleServiceError() {
        setNewCommentContainerVisibility(false);
    }

    /**
     * Refreshes the new-comment area for the new state, then reloads the comments.
     */
    public void handleSignIn(boolean signedIn) {
        doHandleSignIn(signedIn);
        update();
    }

    /**
     * Ignores calls while a smooth scroll is running or when the position is out of range;
     * disableThreadLimit true animates the scroll, false jumps straight there.
     */
    private void scrollToItemAt(final int position, final boolean disableThreadLimit) {
        if (commentFeedRecyclerView.getAdapter() == null || commentFeedRecyclerView.getLayoutManager().isSmoothScrolling()) {
            return;
        }
        final int size = commentFeedRecyclerView.getAdapter().getItemCount();
        if (position >= 0 && position < size) {
            if (disableThreadLimit) {
                commentFeedRecyclerView.smoothScrollToPosition(position);
            } else {
                commentFeedRecyclerView.getLayoutManager().scrollToPosition(position);
            }
        }
    }

    /**
     * Signed in: shows the new-comment row with the avatar, wires the dialog controls if the
     * dialog exists, and makes a tap start new-comment mode in CommentEditModeMgr. Signed out: a
     * tap or focus on the row hides the keyboard and asks for sign-in through the bus; the row
     * itself is not hidden here.
     */
    private void doHandleSignIn(boolean signedIn) {
        if (signedIn) {
            newCommentContainer.setVisibility(View.VISIBLE);
            loadUserCircularImage();
            setNewCommentListener();

            newCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentEditModeMgr.INSTANCE.startNewCommentMode();
                }
            });

            if (mCommentDialog != null) {
                mCommentDialog.setAuthorProfile();
            }

        } else {
            newCommentTextView.setEnabled(true);
            if (mCommentDialog != null) {
                mCommentDialog.showSoftKeyboard(false);
            }
            newCommentTextView.clearFocus();
            newCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommentDialog != null) {
                        mCommentDialog.showSoftKeyboard(false);
                    }
                    promptUserToSignInIfNeeded();
                }
            });
            newCommentTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        promptUserToSignInIfNeeded();
                    }
                }
            });
        }
    }

    /**
     * Posts UserNeedsToSignInEvent when signed out and returns the sign-in state either way.
     */
    private boolean promptUserToSignInIfNeeded() {
        boolean isSignIn = SyncSignInState.INSTANCE.isSignedIn();
        if (mBus != null && !isSignIn) {
            Timber.d("promptUserToSignInIfNeeded notify to show SignInActivity...");
            mBus.post(new UserNeedsToSignInEvent());
        }

        return isSignIn;
    }

    private void setNewCommentContainerVisibility(boolean visible) {
        if (newCommentContainer == null) {
            return;
        }

        newCommentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires the dialog's send button, keyboard send action, length filter and text watcher;
     * returns early until openCommentArea has found these views. It runs again for each dialog,
     * since openCommentArea creates a fresh one each time.
     */
    private void setNewCommentListener() {
        if (newCommentEditText == null) {
            return;
        }
        if (sendNewCommentBtn == null) {
            return;
        }

        // The button state is set once here and then after every text change by the watcher below.
        setSubmitBtnVisibility();

        sendCommentProgressBar.setVisibility(View.GONE);

        sendNewCommentBtn.setFocusable(true);
        sendNewCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmitComment();
            }
        });
        newCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handleSubmitComment();
                    return true;
                }
                return false;
            }
        });
        final int maxLength = DisplayHelper.getResources().getInteger(R.integer.max_comment_length);
        newCommentEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left once the replaced range is removed: with a limit of 10, 8 existing
                // characters and nothing selected, remain is 2.
                int remain = maxLength - (dest.length() - (dend - dstart)); // calculate remaining allowable length
                // No room at all: the input is refused and a toast names the limit.
                if (remain <= 0){
                    Toast.makeText(getContext(), String.format(getString(R.string.upload_character_error), maxLength), Toast.LENGTH_LONG).show();
                    return "";
                }
                // Returning null keeps the typed text unchanged because all of it fits.
                if (remain >= end - start){ // end - start = source length
                    return null; // keep original
                } else { // sub string
                    // Otherwise only the first remain characters are kept. Continuing the example,
                    // pasting "xyz" at start 0 gives keep 2, so "xy" is inserted and a toast names
                    // the limit.
                    int keep = remain + start;
                    // When the cut would keep only the high half of a surrogate pair, such as an
                    // emoji, nothing is inserted, so a lone half is not stored.
                    if (Character.isHighSurrogate(source.charAt(keep - 1)) && keep - 1 == start) { // for Emoji shape case
                        Toast.makeText(getContext(), String.format(getString(R.string.upload_character_error), maxLength), Toast.LENGTH_LONG).show();
                        return "";
                    } else {
                        if(source.length() > keep) {
                            Toast.makeText(getContext(), String.format(getString(R.string.upload_character_error), maxLength), Toast.LENGTH_LONG).show();
                        }
                        return source.subSequence(start, keep);
                    }
                }
            }
        }});
        newCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSubmitBtnVisibility();
            }
        });
    }

    /**
     * Creates a new CommentDialog on each call and takes its views into the fields the other
     * methods use. In editing mode the edited comment's text is loaded and mCurrentComment set;
     * otherwise initialHint, when given, becomes the starting text.
     */
    private void openCommentArea(String initialHint) {
        mCommentDialog = new CommentDialog(getActivity());
        newCommentEditText = mCommentDialog.findViewById(R.id.new_comment);
        sendNewCommentBtn = mCommentDialog.findViewById(R.id.submit_btn);
        sendCommentProgressBar  = mCommentDialog.findViewById(R.id.submit_progressbar);
        if (CommentEditModeMgr.INSTANCE.getState() == CommentEditModeMgr.CommentEditState.EDITING) {
            mCurrentComment = CommentEditModeMgr.INSTANCE.getEditItem();
            mCommentDialog.setCommentText(mCurrentComment.content);
        } else if (initialHint != null) {
            mCommentDialog.setCommentText(initialHint);
        }
        setNewCommentListener();

        mCommentDialog.show();
    }

    /**
     * Text is trimmed first, so whitespace-only input leaves the button disabled and half
     * transparent.
     */
    private void setSubmitBtnVisibility() {
        String commentText = newCommentEditText.getText().toString().trim();
        boolean hasText = !TextUtils.isEmpty(commentText);
        sendNewCommentBtn.setEnabled(hasText);
        sendNewCommentBtn.setAlpha(hasText ? 1 : 0.5f);
    }

    /**
     * Trims before sending, matching the check that enables the button.
     */
    private void handleSubmitComment() {
        submitCommentToServer(newCommentEditText.getText().toString().trim());
    }

    private void showErrorToast() {
        Toast360.makeText(getContext(), R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
    }

    /**
     * Full reload: resets sort and paging state and clears the load-more flag before fetching the
     * first page.
     */
    public void update() {
        mServerSortBy = Comment.CommentSortBy.CREATED_AT;
        mServerSortReverse = true;
        mServerHasMore = false;
        mLoading = false;
        getCommentsFromServer(false);
    }

    /**
     * Reports mIsLoadingFinish, which is true while a full load is running.
     */
    public boolean isLoading() {
        return mIsLoadingFinish;
    }

    /**
     * Switches only when the next video's id differs from the current one, looking it up in the
     * repository and reloading; an event for the same video is ignored.
     */
    @Subscribe
    public void onNextVideo(NextVideoEvent event) {
        Timber.d("OnNextVideo " + event.videoPlayData.getVideoId() + " " + event.videoPlayData.getName());
        if (mVideo != null && !event.videoPlayData.getVideoId().equals(mVideo.getId())) {
            mVideo = mVideoRepository.getServiceVideo(event.videoPlayData.getVideoId());
            update();
        }
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        handleSignIn(true);
    }

    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        handleSignIn(false);
    }

    /**
     * Reloads only when the update is for the video on screen; events without a video object are
     * ignored.
     */
    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
        if (event.mVideo2 == null) {
            return;
        }
        Timber.d("onVideoUpdatedEvent for video = " + event.mVideoId + ", current video = " + (mVideo != null ? mVideo.getId() : null));
        if (mVideo != null && TextUtils.equals(event.mVideoId, mVideo.getId())) {
            update();
        }
    }

        /**
         * On reconnect the fragment's own onDestroy detaches adapter, layout manager and scroll
         * listener and resets edit mode, so the following update builds the list from scratch. On
         * disconnect only the keyboard is hidden.
         */
        @Subscribe
    public void onNetworkChangeEvent(final NetworkChangeEvent event) {
        boolean connected = NetworkMonitor.INSTANCE.isServerAvailable(false);
        Timber.d("handleNetworkChange connected " + connected);
        if (connected) {
            onDestroy();
            if (mVideo != null) {
                update();
            }
        } else {
            if (mCommentDialog != null) {
                mCommentDialog.showSoftKeyboard(false);
            }
        }
    }

    /**
     * Adapter callback, also called by doUpdate: posts the number of top-level comments, counting
     * deleted ones only if SHOW_DELETED is set.
     */
    @Override
    public void onAdapterChanged() {
        if (commentFeedRecyclerView == null || commentFeedRecyclerView.getAdapter() == null) {
            return;
        }

        int commentCount = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter()).getTopLevelCommentCount(SHOW_DELETED);
        Timber.v("onAdapterChanged commentCount " + commentCount);
        mBus.post(new UpdateCommentCountEvent(commentCount));
   }

    /**
     * Discarding a new comment empties the text and disables the send button; discarding a reply
     * also clears the reply target. Either way the shared edit mode is reset, and other states are
     * ignored.
     */
    @Subscribe
    public void onDiscardCommentChanges(DiscardCommentChangesEvt event) {
        Timber.d("doDiscardCommentChanges state " + CommentEditModeMgr.INSTANCE.getState());
        if(CommentEditModeMgr.INSTANCE.isAddingNewComment()) {
            if (mCommentDialog != null) mCommentDialog.showSoftKeyboard(false);
            sendNewCommentBtn.setEnabled(false);
            sendNewCommentBtn.setAlpha(0.5f);
            newCommentEditText.setText("");
            CommentEditModeMgr.INSTANCE.setAvailable(false);
        } else if (CommentEditModeMgr.INSTANCE.isReplying()) {
            clearReply();
            CommentEditModeMgr.INSTANCE.setAvailable(false);
        }
    }

    /**
     * The dialog is opened before the REPLY event is posted, because this fragment's own
     * onReplyToCommentClicked handles that event and needs newCommentEditText to exist to set the
     * focus and hint.
     */
    @Subscribe
    public void onCommentTextClicked(CommentTextClicked event) { //when comment list Text widget clicked
        openCommentArea(null);
        if(event.state == CommentEditModeMgr.CommentEditState.REPLYING) {
            if (event.comment != null) {
                mBus.post(new CommentItemMenuEvent(event.comment, Comment.CommentMenuAction.REPLY));
            }
        }
    }

    /**
     * While the edit manager is busy with something other than adding or replying, the text field
     * is disabled; otherwise it is enabled and any reply target and text are cleared. Nothing
     * happens before the dialog is opened.
     */
    @Subscribe
    public void onCommentEditStateEvt(CommentEditStateEvt event) {
        if (newCommentEditText == null) {
            return;
        }
        if(CommentEditModeMgr.INSTANCE.isBusy()
                    && !CommentEditModeMgr.INSTANCE.isAddingNewComment()
                    && !CommentEditModeMgr.INSTANCE.isReplying()) {
            newCommentEditText.setEnabled(false);
        } else {
            newCommentEditText.setEnabled(true);
            clearReply();
        }

    }

    /**
     * Reply target set by onReplyToCommentClicked and read by submitCommentToServer for the parent
     * id; null means a top-level comment.
     */
    private CommentItemMenuEvent mReplyEvent;

    /**
     * Resets the reply target and the dialog input: button disabled at half alpha, progress bar
     * hidden, text emptied. Needs the dialog views to exist.
     */
    private void clearReply() {
        if (mReplyEvent != null) {
            mReplyEvent = null;
        }

        sendNewCommentBtn.setEnabled(false);
        sendNewCommentBtn.setAlpha(0.5f);
        sendCommentProgressBar.setVisibility(View.GONE);

        newCommentEditText.setText("");
    }

    /**
     * REPLY stores the target and sets a reply hint naming the author; it is ignored without an
     * item or when signed out. For a reply to a reply, the name comes from the parent comment,
     * matching the parent id used when posting. DISCARD_PROMPT dismisses the dialog.
     */
    @Subscribe
    public void onReplyToCommentClicked(CommentItemMenuEvent event) {
        final Comment.CommentMenuAction menuAction = event.mMenuAction;
        if (menuAction == Comment.CommentMenuAction.REPLY) {
            Timber.d("onReplyToCommentClicked");
            if (event.mItem == null) {
                return;
            }

            if (!SyncSignInState.INSTANCE.isSignedIn()) {
                return;
            }

            mReplyEvent = event;

            if (newCommentEditText != null) {
                newCommentEditText.requestFocus();

                final String name;
                if (mReplyEvent.mItem.isSubcomment()) {
                    if (commentFeedRecyclerView != null && commentFeedRecyclerView.getAdapter() != null) {
                        name = ((CommentRecyclerAdapter) commentFeedRecyclerView.getAdapter()).getCommentAuthor(mReplyEvent.mItem.parentCommentId);
                    } else {
                        name = "";
                    }
                } else {
                    name = mReplyEvent.mItem.author;
                }

                // An empty or missing name falls back to the unknown-author string.
                final String author = TextUtils.isEmpty(name) ? getString(R.string.unknown) : name;
                newCommentEditText.setHint(getResources().getString(R.string.comment_reply_hint, author));
            }
        } else if (menuAction == Comment.CommentMenuAction.DISCARD_PROMPT) {
            if (mCommentDialog != null) {
                mCommentDialog.dismiss();
            }
        }
    }

    /**
     * Trimmed like the send button check, so whitespace alone counts as no text; false before the
     * dialog is opened.
     */
    public boolean newCommentHasText() {
        return newCommentEditText != null && !TextUtils.isEmpty(newCommentEditText.getText().toString().trim());
    }
}
