/*
 * Binds one comment row of a list and handles its clicks: text, time, avatar, like and dislike
 * counts, the action menu, reply loading and in-place edit submission. Each holder registers
 * itself on an Otto bus at its first bind and unregisters in onRecycled, so bind and onRecycled
 * must alternate. Server work (votes, edits, loading replies) runs as asynchronous Retrofit calls.
 * Their results are posted back as bus events instead of being written into the row's views. Edit
 * and reply modes are shared through the CommentEditModeMgr singleton, and ModalPopupMonitor is
 * shared so that only one action popup is open at a time.
 */
package com.samsung.android.video360.comments;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.AuthorSearchEvent;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.restapiv2.CommentItem;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.UserCommentItem;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.restapiv2.Votes;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.RetrofitUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implementing CommentItemViewUpdater lets the edit flow drive this row: text changes arrive
 * through setSubmitButtonVisibility and the final text through submitUpdatedComment.
 */
public class CommentItemViewHolder extends RecyclerView.ViewHolder implements CommentItemViewUpdater {

    /**
     * Nullable views are absent from some row layouts, and the code checks for null before using
     * these optional views.
     */
    @Nullable
    @BindView(R.id.comment_divider)
    View mDivider;

    @Nullable
    @BindView(R.id.load_replies_btn)
    TextView loadRepliesBtn;

    @Nullable
    @BindView(R.id.load_replies_progressbar)
    ProgressBar loadRepliesProgressBar;

    @Nullable
    @BindView(R.id.load_all_replies)
    View loadRepliesContainer;

    @BindView(R.id.author)
    TextView commentAndAuthor;

    @BindView(R.id.time)
    TextView commentTime;

    @BindView(R.id.authorProfile)
    TransitionImageView authorProfile;

    @BindView(R.id.comment_like)
    TextView likes;

    @BindView(R.id.comment_like_btn_unselected)
    ImageButton likes_btn_unselected;

    @BindView(R.id.comment_like_btn_selected)
    ImageButton likes_btn_selected;

    @BindView(R.id.comment_dislike)
    TextView dislikes;

    @BindView(R.id.comment_dislike_btn_unselected)
    ImageButton dislikes_btn_unselected;

    @BindView(R.id.comment_dislike_btn_selected)
    ImageButton dislikes_btn_selected;

    @Nullable
    @BindView(R.id.button_reply)
    ImageButton mReplyBtn;

    @Nullable
    @BindView(R.id.button_open_menu)
    ImageButton mOpenMenuPopupBtn;

    /**
     * Holds the submit button and its progress bar. It is visible while this comment is being
     * edited or while an edit request is running.
     */
    @BindView(R.id.update_container)
    View updateContainer;

    @BindView(R.id.submit_btn)
    TextView updateCommentBtn;

    @BindView(R.id.submit_progressbar)
    ProgressBar updateCommentProgressBar;

    /**
     * The injected fields are filled by the inject call in the constructor and are not usable
     * before it.
     */
    @Inject
    CommentsRestService mRestService;

    @Inject
    Video360RestV2Service video360RestV2Service;

    @Inject
    Picasso mPicasso;

    @Inject
    Context mContext;

    /**
     * Non-null only while the menu popup is showing; the dismiss listener set in openPopup clears
     * it.
     */
    private Api21PopupWindow mActionPopup;
    private CommentPopupItemListener mPopupActionListener;
    /**
     * Doubles as the registration flag: non-null means this holder is registered on the bus. It is
     * set by the first bind and cleared by onRecycled.
     */
    Bus mEventBus;

    /**
     * The comment last bound. The async callbacks read it when they complete, not when their
     * request was made.
     */
    Comment mCurrentComment;

    /**
     * Shared with other rows, so openPopup refuses to open while any popup it tracks is active.
     */
    private ModalPopupMonitor mPopupMonitor;

    /**
     * Blocks a second vote until the first finishes. Failure, bind, bindPartial and onRecycled
     * clear it, but a successful vote leaves it set until the next bind.
     */
    boolean mUserVoteInFlight;
    boolean isUserComment;
    /**
     * Starts as the bound content and is overwritten by the edit text in
     * setSubmitButtonVisibility.
     */
    String currentCommentText;
    
    /**
     * Constructor
     *
     * @param commentView comment view
     */
    public CommentItemViewHolder(ModalPopupMonitor popupMonitor, View commentView) {
        super(commentView);

        Video360Application.getApplication().getVideo360Component().inject(this);
        ButterKnife.bind(this, commentView);

        mPopupMonitor = popupMonitor;
        mUserVoteInFlight = false;

        // The text direction is fixed once per holder from the configuration;
        // setCommentAndAuthorText later reads it back to choose the order of author and comment.
        final int layoutDirection = mContext.getResources().getConfiguration().getLayoutDirection();
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // set the Text direction (Hebrew, Arabic) from right to left
            commentAndAuthor.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            // set the Text direction (English) from left to right
            commentAndAuthor.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    private void enableEditComment(final boolean enableEditComment) {
        // no-op
    }

    /**
     * Bind item with data
     *
     * @param comment comment data
     */
    public void bind(final Comment comment, final Video2 currentVideo,
                     final Bus bus, final int position) {
        // The null check keeps a single registration while the holder is rebound to other
        // comments; a bus passed on later binds is ignored until onRecycled clears the field.
        if (mEventBus == null) {
            Timber.v("bind -> register with bus " + comment.content + " at pos " + position);
            mEventBus = bus;
            mEventBus.register(this);

        }

        // Fresh data means no vote from this row is pending for it.
        mUserVoteInFlight = false;
        isUserComment = comment.isUserComment();
        mCurrentComment = comment;
        currentCommentText = comment.content;

        // Shows the submit area only on the row of the comment being edited, so a reused row never
        // keeps another comment's submit bar.
        if (CommentEditModeMgr.INSTANCE.isEditingThisComment(mCurrentComment)){
            updateContainer.setVisibility(View.VISIBLE);
        } else {
            updateContainer.setVisibility(View.GONE);
        }
        String displayTime = UiUtils.getTimeString(comment.createdAt, DisplayHelper.getResources());
        commentTime.setText(displayTime);

        // These helpers read mCurrentComment, so they rely on the assignment above having run
        // first.
        setCommentAndAuthorText(comment.author, currentCommentText, comment.isRestricted);
        setLikes();
        setLoadRepliesContainer();
        loadCircularImage(comment, position);
        setListeners(comment, currentVideo);


        if (authorProfile != null) {
            authorProfile.setFocusable(true);
            authorProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the bus held at click time, which is the one registered at bind.
                    mEventBus.post(new AuthorSearchEvent(comment.authorId, comment.author));
                }
            });
        }

        if(comment.isSubcomment() && mDivider != null) {
            // Replies have no divider
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Payload refresh that touches only what changed: "partial_update_likes" redraws counts and
     * vote icons, and "partial_update_text" redraws the text. Any other value only resets state
     * and hides the submit area. Bus registration is left as it is.
     */
    public void bindPartial(final Comment comment, final int position, final String changes) {
        isUserComment = comment.isUserComment();
        mCurrentComment = comment;
        mUserVoteInFlight = false;
        updateContainer.setVisibility(View.GONE);
        if ("partial_update_likes".equals(changes)) {
           setLikes();
        } else if("partial_update_text".equals(changes)) {

            currentCommentText = comment.content;
            setCommentAndAuthorText(comment.author, currentCommentText, comment.isRestricted);
        }
    }

    /**
     * Measures with UNSPECIFIED specs, so the result is the view's natural height even though the
     * popup has not been laid out yet.
     */
    private int getPopupItemHeight(View viewToMeasure) {
        new View.MeasureSpec();
        viewToMeasure.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
        viewToMeasure.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
        return viewToMeasure.getMeasuredHeight();
    }

    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView()) {
            return myView.getTop();
        }
        return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Dismissing fires the listener from openPopup, which clears the monitor and nulls
     * mActionPopup.
     */
    protected void doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
    }

    /**
     * Posts the sign-in request only when the user is not signed in. Callers act only when
     * this returns true.
     */
    protected boolean handleSignIn() {
        final boolean isSignedIn = SyncSignInState.INSTANCE.isSignedIn();
        // After onRecycled the bus is null, so no sign-in event is posted, but false is still
        // returned and the click is dropped.
        if(!isSignedIn && mEventBus != null) {
            Timber.d("handleSignIn notify to show SignInActivity...");
            mEventBus.post(new UserNeedsToSignInEvent());
        }

        return isSignedIn;
    }

    protected void loadCircularImage(final Comment comment, final int position) {
        Timber.v("LoadCircularImage "
                + "position " + position
                + " comment " + comment.content
                + " authorImg " + comment.getAuthorProfileImgUrl()
                + " " + comment.version);

        final CircleTransform circleTransform = new CircleTransform();

        String userId = SyncSignInState.INSTANCE.getUserId();
        // For the signed-in user's own comments the avatar comes from the sign-in state's image
        // URL. Other comments use the comment's URL for its version. Both paths fall back to the
        // default profile drawable on error.
        if (comment.authorId != null && comment.authorId.equals(userId)) {
            mPicasso.load(SyncSignInState.INSTANCE.getUserImageUrl())
                    .error(R.drawable.vr_profile_img_default_s)
                    .noFade()
                    .transform(circleTransform)
                    .priority(Picasso.Priority.HIGH)
                    .into(authorProfile);
        } else {
            mPicasso.load(comment.getAuthorProfileImgUrl(comment.version))
                    .error(R.drawable.vr_profile_img_default_s)
                    .noFade()
                    .transform(circleTransform)
                    .priority(Picasso.Priority.HIGH)
                    .into(authorProfile);
            
        }
        // Gives the avatar the author's name as its accessibility label.
        authorProfile.setContentDescription(comment.author);
    }

    @Override
    public void onCommentItemClicked(){
        // Signed-out users are ignored here without a sign-in prompt, unlike the button handlers,
        // which go through handleSignIn.
        if (mCurrentComment == null) {
            return;
        }
        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            Timber.w("onCommentItemClicked - user is not signedIn. No-op");
            return;
        }
        // The manager decides whether a mode change is needed: own comments enter edit mode, and
        // others' comments enter reply mode.
        if (mCurrentComment.isUserComment()) {
            CommentEditModeMgr.INSTANCE.startEditModeIfNeeded(mCurrentComment);
        } else {
            CommentEditModeMgr.INSTANCE.startReplyModeIfNeeded(mCurrentComment);
        }
    }

    @Subscribe
    public void onDiscardCommentChanges(final DiscardCommentChangesEvt evt) {
       // Every registered holder gets this event; only the one showing the edited comment marks
       // the edit manager available again.
       if (mCurrentComment != null &&  CommentEditModeMgr.INSTANCE.isEditingThisComment(mCurrentComment)){
            Timber.d("onDiscard edit changes for user comment " + this.mCurrentComment.id);
            CommentEditModeMgr.INSTANCE.setAvailable(true);
            enableEditComment(false);
        }
    }

    protected void onDislikeClicked() {
        voteForCommentOnServer(false);
    }

    protected void onLikeClicked() {
        voteForCommentOnServer(true);
    }

    protected void onRecycled() {
        if (mEventBus != null) {
            // Unregistering a holder that was never registered throws IllegalArgumentException;
            // both paths null the field so the next bind registers afresh.
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
        // Closes any menu popup tied to this row before the view is reused.
        doDismissPopup();
        mUserVoteInFlight = false;
    }

    protected void onReplyClicked() {
        // Without a reachable server the user gets a toast and reply mode is not entered.
        if(!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.e("voteForVideoOnServer server not available");
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                    R.string.action_cannot_reach_server,
                    Toast.LENGTH_LONG).show();
            return;
        }

        CommentEditModeMgr.INSTANCE.startReplyModeIfNeeded(mCurrentComment);
    }

    protected void openPopup(final Video2 currentVideo, final Comment bindedComment, final View focusAnchor) {
        // Returns silently when another popup is active, including one opened from a different
        // row.
        if (bindedComment == null || mPopupMonitor.isPopupActive()) {
            return;
        }

        final LayoutInflater inflater =
                (LayoutInflater) focusAnchor.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root because the popup window supplies the WRAP_CONTENT size
        // itself.
        final ViewGroup popupLayout = (ViewGroup) inflater.inflate(
                R.layout.comment_action_popup, null);

        mActionPopup = new Api21PopupWindow(
                popupLayout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Both steps are needed: without clearing the monitor, every later openPopup call would
        // return early.
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mActionPopup);
                mActionPopup = null;
            }
        });
        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);

        mPopupActionListener = new CommentPopupItemListener(bindedComment, focusAnchor);
        View btnDelete = mActionPopup.getContentView().findViewById(R.id.delete);
        View btnEdit = mActionPopup.getContentView().findViewById(R.id.edit);
        View btnReport = mActionPopup.getContentView().findViewById(R.id.report);
        int measuredHeight = 0;
        // Own comment: edit and delete. A comment by someone else on a video the user did not
        // author: report only. Otherwise the user owns the video and gets report and delete, e.g.
        // a stranger's comment on the user's own upload. The measured height sums only the visible
        // items.
        if (bindedComment.isUserComment()) {
            btnEdit.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            btnReport.setVisibility(View.GONE);

            btnEdit.setOnClickListener(mPopupActionListener);
            btnDelete.setOnClickListener(mPopupActionListener);
            measuredHeight = getPopupItemHeight(btnEdit) + getPopupItemHeight(btnDelete);

        } else if(!currentVideo.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId())) {

            btnDelete.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            btnReport.setVisibility(View.VISIBLE);

            btnReport.setOnClickListener(mPopupActionListener);
            measuredHeight = getPopupItemHeight(btnReport);
        } else {
            btnReport.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);

            btnReport.setOnClickListener(mPopupActionListener);
            btnDelete.setOnClickListener(mPopupActionListener);
            measuredHeight = getPopupItemHeight(btnReport) + getPopupItemHeight(btnDelete);
        }

        int[] location = new int[2];

        focusAnchor.getLocationOnScreen(location);
        // Screen y of the anchor's top, used as the popup's starting point.
        int dropdownOffsetTop = location[1];

        int offsetY = 0;

        // Space between the anchor and the bottom of the display, less a margin. Example: display
        // 1920, anchor top 1700, margin 24 gives 196.
        int availHeight = Math.abs(DisplayHelper.getDisplayHeightPx()
                - dropdownOffsetTop
                - DisplayHelper.getResources().getDimensionPixelSize(R.dimen.three_quarter_margin));

        // If the items need more room, the popup is shifted up by the shortfall. With 196
        // available and 240 measured, offsetY is -44.
        if (availHeight < measuredHeight) {
            offsetY = availHeight - measuredHeight;
        }

        // Gravity.END aligns the popup with the anchor's end edge, which follows the layout
        // direction.
        mActionPopup.showAsDropDown(focusAnchor, 0, offsetY, Gravity.END);
        // Registered only after showing, so a popup that fails to show never blocks the monitor.
        mPopupMonitor.setActivePopup(mActionPopup);

        mActionPopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Null author or text becomes "" after an error log. The log reads mCurrentComment, so a
     * comment must already be bound.
     */
    void setCommentAndAuthorText(final String authorName, final String comment, final boolean restricted) {
        String finalAuthorName = authorName;
        String finalComment = comment;
        if (finalAuthorName == null || finalComment == null) {

            Timber.e("setCommentAndAuthorText: comment " + mCurrentComment.id + " for video " +
                    mCurrentComment.videoId + " has invalid data: author = " + finalAuthorName
                    + ", comment = " + finalComment);

            if (finalAuthorName == null) {
                finalAuthorName = "";
            }

            if (finalComment == null) {
                finalComment = "";
            }
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        TextAppearanceSpan commentSpan = new TextAppearanceSpan(mContext, R.style.TextStyle_Roboto_Regular_Size_12_Gray);
        TextAppearanceSpan authorSpan = new TextAppearanceSpan(mContext, R.style.TextStyle_Roboto_Condensed_Bold_Size_14_CommentAuthorLight);

        // Comment first, then author, unless the comment is restricted or the text
        // direction of author and comment matches the view's text direction
        if (!restricted
                && ((isRTL(finalAuthorName) && isRTL(finalComment))
                || (commentAndAuthor.getTextDirection() != View.TEXT_DIRECTION_LTR))
                && ((!isRTL(finalAuthorName) && !isRTL(finalComment))
                || (commentAndAuthor.getTextDirection() != View.TEXT_DIRECTION_RTL))) {

            strBuilder.append(finalComment, commentSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strBuilder.append(" ");
            strBuilder.append(finalAuthorName, authorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Author first; restricted comments go on a second line
            strBuilder.append(finalAuthorName, authorSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A restricted comment puts its text on a second line; otherwise a single space
            // separates author and comment.
            strBuilder.append(restricted ? "\n":" ");
            strBuilder.append(finalComment, commentSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        commentAndAuthor.setText(strBuilder);
    }

  /**
   * Counts come formatted from Comment.getFormattedCount, and the highlighted vote icons follow
   * the stored userLikeAction.
   */
  protected void setLikes() {
        String likesStr = Comment.getFormattedCount(mCurrentComment.likes, false);
        likes.setText(likesStr);
        String dislikesStr = Comment.getFormattedCount(mCurrentComment.dislikes, false);
        dislikes.setText(dislikesStr);

        setUserLikeIcons(mCurrentComment.userLikeAction);
    }

    protected void setLoadRepliesContainer() {
        if (loadRepliesContainer == null || mCurrentComment == null){
            return;
        }
        int totalReplyCount = mCurrentComment.totalReplyCount;
        // Hidden when there are no replies, or when every non-deleted reply is already loaded.
        // Example: total 12, deleted 2, loaded 10.
        if (totalReplyCount == 0 || mCurrentComment.loadedReplyCount == totalReplyCount - mCurrentComment.deletedReplyCount){
            loadRepliesContainer.setVisibility(View.GONE);
            return;
        }

        // totalReplyCount still includes deleted replies
        if (totalReplyCount > 100 && mCurrentComment.loadedReplyCount < totalReplyCount - mCurrentComment.deletedReplyCount){
            loadRepliesContainer.setVisibility(View.VISIBLE);
            loadRepliesBtn.setVisibility(View.VISIBLE);
            loadRepliesProgressBar.setVisibility(View.INVISIBLE);
            loadRepliesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadAllRepliesFromServer();
                }
            });
        } else {
            loadRepliesContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubmitButtonVisibility(String currentText){
        // Expects non-null text. The submit area shows only for non-empty text that differs from
        // the stored content: "hi" against "hi" hides it, "hi!" shows it, and "" hides it.
        currentCommentText = currentText;
        final int currentCommentTextLength = currentCommentText.length();
        updateContainer.setVisibility(currentCommentTextLength > 0 && ! currentCommentText.equals(mCurrentComment.content) ? View.VISIBLE : View.GONE);
        updateCommentBtn.setVisibility(currentCommentTextLength > 0 && ! currentCommentText.equals(mCurrentComment.content) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitUpdatedComment(String content) {
           updateUserCommentOnServer(content);
    }

    private void loadAllRepliesFromServer() {
        // The arguments pass the comment id, its totalReplyCount and 100, with the remaining ones
        // null.
        final Call<CommentItem> call = mRestService.getComment(mCurrentComment.id, mCurrentComment.totalReplyCount, 100, null , null, null);
        loadRepliesProgressBar.setVisibility(View.VISIBLE);
        Timber.d("loadAllRepliesFromServer for comment " + mCurrentComment.id + " loading " + mCurrentComment.totalReplyCount + " replies...");
        call.enqueue(new Callback<CommentItem>() {
            @Override
            public void onResponse(Call<CommentItem> call, Response<CommentItem> response) {
                // Loaded replies are posted as CommentItemLoadedEvent for bus subscribers; only
                // the progress bar on this row is changed. A missing body or an unregistered
                // holder posts nothing.
                if (response.isSuccessful()) {
                    Timber.d("loadAllRepliesFromServer success for comment " + mCurrentComment.id);
                    CommentItem commentItem = response.body();
                    if (commentItem != null && mEventBus != null) {
                        mEventBus.post(new CommentItemLoadedEvent(commentItem));
                    }
                } else {
                    Timber.e("loadAllRepliesFromServer: failed for " + mCurrentComment.id);
                    // An HTTP error shows the server's error body, while a network failure in
                    // onFailure shows a generic toast with code -1.
                    Comment.showServerError(RetrofitUtil.getBodyJson(response.errorBody()), R.string.comment_load_replies_failed);
                }
                if (loadRepliesProgressBar != null) {
                    loadRepliesProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CommentItem> call, Throwable throwable) {
                Timber.e("loadAllRepliesFromServer: failed for " + mCurrentComment.id + " throwable: " + throwable.toString());
                Comment.showErrorToast(-1, R.string.comment_load_replies_failed);
                if (loadRepliesProgressBar != null) {
                    loadRepliesProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Looks only at the first character, and an empty string is never RTL. "שלום" is RTL, but a
     * string starting with a digit or a space counts as LTR even if Arabic follows.
     */
    private boolean isRTL(String s){
        return s.length() != 0
                && (Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || Character.getDirectionality(s.charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC);
    }

    private void setListeners(final Comment comment, final Video2 video) {
        // Without the menu button, the vote and reply listeners below are not attached either.
        if (mOpenMenuPopupBtn == null) {
            return;
        }

        mOpenMenuPopupBtn.setVisibility(View.VISIBLE);
        mOpenMenuPopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableEditComment(false);

                openPopup(video, comment, view);
            }
        });

        // The selected and unselected buttons share one path; voteForCommentOnServer chooses vote
        // or undo from userLikeAction.
        likes_btn_selected.setOnClickListener( new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (handleSignIn()) {
                     onLikeClicked();
                 }
             }
         });

        likes_btn_unselected.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleSignIn()) {
                    onLikeClicked();
                }
            }
        });

        dislikes_btn_selected.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleSignIn()) {
                    onDislikeClicked();
                }
            }
        });
        dislikes_btn_unselected.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleSignIn()) {
                    onDislikeClicked();
                }
            }
        });
        if(mReplyBtn != null) {
            mReplyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handleSignIn()) {
                        onReplyClicked();
                    }
                }
            });
        }
    }

    /**
     * 0 means no vote, 1 liked and 2 disliked. Any other value is logged and leaves the icons as
     * they were.
     */
    private void setUserLikeIcons(final int action) {
        switch (action) {
            case 0: // no vote
                likes_btn_selected.setVisibility(View.GONE);
                likes_btn_unselected.setVisibility(View.VISIBLE);
                dislikes_btn_selected.setVisibility(View.GONE);
                dislikes_btn_unselected.setVisibility(View.VISIBLE);
                break;

            case 1: // liked
                likes_btn_unselected.setVisibility(View.GONE);
                likes_btn_selected.setVisibility(View.VISIBLE);
                dislikes_btn_selected.setVisibility(View.GONE);
                dislikes_btn_unselected.setVisibility(View.VISIBLE);
                break;

            case 2: // disliked
                likes_btn_selected.setVisibility(View.GONE);
                likes_btn_unselected.setVisibility(View.VISIBLE);
                dislikes_btn_selected.setVisibility(View.VISIBLE);
                dislikes_btn_unselected.setVisibility(View.GONE);
                break;

            default:
                Timber.w("setUserLike unsupported action " + action);
        }
    }

    private void updateUserCommentOnServer(String commentText) {
        // Shows the progress bar in place of the submit button while the request runs.
        updateContainer.setVisibility(View.VISIBLE);
        updateCommentBtn.setVisibility(View.GONE);
        updateCommentProgressBar.setVisibility(View.VISIBLE);

        final Call<UserCommentItem> call = mRestService.updateComment(
                mCurrentComment.id,
                commentText);

        call.enqueue(new Callback<UserCommentItem>() {
            @Override
            public void onResponse(Call<UserCommentItem> call, Response<UserCommentItem> response) {
                if (response.isSuccessful()) {
                    Timber.d("updateUserCommentOnServer(): success for " + mCurrentComment.id);
                    UserCommentItem result = response.body();
                    // Builds the updated comment from the server reply, but keeps the locally
                    // known loaded and deleted reply counts.
                    Comment updatedComment = Comment.newInstance(result, mCurrentComment.videoId, mCurrentComment.loadedReplyCount, mCurrentComment.deletedReplyCount);
                    if (mEventBus != null) {
                        mEventBus.post(new CommentItemActionCompletedEvent(updatedComment, Comment.CommentMenuAction.EDIT));
                    }
                    Comment.showSuccessToast(R.string.comment_update_success);
                    // Only a successful update marks the edit manager available; failures leave
                    // its state unchanged.
                    CommentEditModeMgr.INSTANCE.setAvailable(true);
                } else {
                    Timber.e("updateUserCommentOnServer(): failed for " + mCurrentComment.id);
                    Comment.showServerError(RetrofitUtil.getBodyJson(response.errorBody()), R.string.comment_update_failed);
                }

                // On success or HTTP error alike the submit area is hidden once the request ends.
                updateCommentProgressBar.setVisibility(View.GONE);
                updateContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<UserCommentItem> call, Throwable throwable) {
                Timber.e("updateUserCommentOnServer(): failed for " + mCurrentComment.id + " throwable: " + throwable.toString());
                Comment.showErrorToast(-1, R.string.comment_update_failed);
                updateCommentProgressBar.setVisibility(View.GONE);
                updateContainer.setVisibility(View.GONE);
            }
        });
    }

    private void voteForCommentOnServer(final boolean likeClicked) {
        // A second tap before the server answers is dropped, which keeps two votes from racing on
        // the same comment.
        if(mUserVoteInFlight) {
            Timber.w("voteForCommentOnServer - user vote in flight - ignored likeClicked " + likeClicked);
            return;
        }

        if(!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.e("voteForVideoOnServer server not available");
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                    R.string.action_cannot_reach_server,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Set before enqueueing so that even taps arriving during the request are caught.
        mUserVoteInFlight = true;

        String voteAction = "";
        // Repeating the current vote undoes it; otherwise a new vote is sent. Example:
        // userLikeAction 1 with like gives "undoUp", and userLikeAction 2 with like gives "up".
        if (likeClicked) {
            if(mCurrentComment.userLikeAction == 1) {
                voteAction = "undoUp";
            } else {
                voteAction = "up";
            }
        } else {
            if(mCurrentComment.userLikeAction == 2) {
                voteAction = "undoDown";
            } else {
                voteAction = "down";
            }
        }

        final Call<Votes> call = mRestService.addVote(
                mCurrentComment.id,
                voteAction,
                null);

        Timber.d("voteForCommentOnServer() likeClicked " + likeClicked + " "
                + mCurrentComment.id + "  voting: " + voteAction + " ...");

        // Copied into a final local so the callback can log the action sent.
        final String what = voteAction;
        call.enqueue(new retrofit2.Callback<Votes>() {
            @Override
            public void onResponse(Call<Votes> call, Response<Votes> response) {
                if (response.isSuccessful()) {
                    Timber.d("voteForCommentOnServer(): success for "
                            + mCurrentComment.id + " voted: " + what);
                    Votes voteInfo = response.body();
                    // The server's vote totals are merged into a new Comment, and that copy is
                    // posted with LIKE or DISLIKE for subscribers to apply.
                    Comment updatedComment = Comment.updateUserVote(mCurrentComment, voteInfo);
                    if (mEventBus != null) {
                        mEventBus.post(new CommentItemActionCompletedEvent(updatedComment, likeClicked ? Comment.CommentMenuAction.LIKE : Comment.CommentMenuAction.DISLIKE));
                    }
                } else {
                    Timber.e("voteForCommentOnServer(): failed for " + mCurrentComment.id);
                    mUserVoteInFlight = false;
                    Comment.showServerError(RetrofitUtil.getBodyJson(response.errorBody()), R.string.comment_update_failed);
                }
            }

            @Override
            public void onFailure(Call<Votes> call, Throwable throwable) {
                Timber.e("voteForCommentOnServer(): failed for " + mCurrentComment.id + " throwable: " + throwable.toString());
                mUserVoteInFlight = false;
                Comment.showErrorToast(-1, R.string.comment_update_failed);
            }
        });
    }

    /**
     * One instance per opened popup; it remembers the comment the popup was opened for.
     */
    private class CommentPopupItemListener implements View.OnClickListener {

        private Comment mItem;
        private View mAnchor;

        CommentPopupItemListener(Comment item, View anchor) {
            mItem = item;
            mAnchor = anchor;

        }

        @Override
        public void onClick(View view) {
            // Closes the popup first, so the monitor is free before the chosen action runs.
            doDismissPopup();

            switch (view.getId()) {
                case R.id.edit:
                    // Edit goes straight to the edit manager using the currently bound comment.
                    CommentEditModeMgr.INSTANCE.setComment(mCurrentComment);
                    CommentEditModeMgr.INSTANCE.startEditModeIfNeeded(mCurrentComment);
                    break;

                case R.id.delete:
                    // Delete and report are posted as CommentItemMenuEvent for a subscriber to
                    // carry out.
                    mEventBus.post(new CommentItemMenuEvent(mItem, Comment.CommentMenuAction.DELETE));
                    break;

                case R.id.report:
                    mEventBus.post(new CommentItemMenuEvent(mItem, Comment.CommentMenuAction.REPORT));
                break;
            }
        }
    }
}
