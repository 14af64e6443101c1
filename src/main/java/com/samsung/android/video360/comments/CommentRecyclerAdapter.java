package com.samsung.android.video360.comments;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.CommentItem;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Flat list of a video's comments: each top-level comment is followed by its replies. A null
 * entry at the end stands for the loading row shown while the next page is fetched. Changes made
 * on single comments (edit, vote, delete, report, all replies loaded) arrive on the event bus,
 * which the adapter listens to while attached to a RecyclerView.
 */
public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told whenever the number of comments may have changed.
     */
    public interface CommentAdapterListener {
        void onAdapterChanged();
    }

    /**
     * VIEW_TYPE_LOADING is the type of the null entry at the end of the list.
     */
    private static final int VIEW_TYPE_COMMENT = 0;
    private static final int VIEW_TYPE_REPLY = 1;
    private static final int VIEW_TYPE_RESTRICTED_COMMENT = 2;
    private static final int VIEW_TYPE_RESTRICTED_REPLY = 3;
    private static final int VIEW_TYPE_LOADING = 4;

    // Payloads understood by CommentItemViewHolder.bindPartial.
    private static final String PARTIAL_UPDATE_LIKES = "partial_update_likes";
    private static final String PARTIAL_UPDATE_TEXT = "partial_update_text";

    @Inject
    Picasso picasso;
    @Inject
    Bus eventBus;
    @Inject
    CommentsRestService commentsRestService;

    private final List<Comment> mItems = new ArrayList<>();
    private final Video2 mVideo;
    private final CommentAdapterListener mListener;
    private final boolean mShowDeleted;
    private final ModalPopupMonitor mPopupMonitor = new ModalPopupMonitor();

    /**
     * The sort options are the ones the list was loaded with; the server has already ordered the
     * comments, and a new top-level comment is placed first, where the callers scroll to.
     */
    public CommentRecyclerAdapter(List<Comment> comments, Video2 video, CommentAdapterListener listener,
                                  Comment.CommentSortBy sortBy, boolean sortReverse, boolean showDeleted) {
        // Injection must run before onAttachedToRecyclerView, which uses eventBus.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mVideo = video;
        mListener = listener;
        mShowDeleted = showDeleted;
        if (comments != null) {
            mItems.addAll(comments);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Comment events posted while the adapter is detached are not seen.
        eventBus.register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        eventBus.unregister(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Replaces the whole list; the caller tells its listener itself.
     */
    public void update(List<Comment> comments) {
        mItems.clear();
        if (comments != null) {
            mItems.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of comments at the end.
     */
    public void addAll(List<Comment> comments, boolean notifyListener) {
        // An empty or null page changes nothing and the listener is not told.
        if (comments == null || comments.isEmpty()) {
            return;
        }
        // Taken before adding. With 10 items and a page of 5, rows 10 to 14 are reported as
        // inserted.
        int start = mItems.size();
        mItems.addAll(comments);
        notifyItemRangeInserted(start, comments.size());
        if (notifyListener) {
            mListener.onAdapterChanged();
        }
    }

    /**
     * Adds a comment the user just posted: a reply goes after the last reply of its parent (and
     * is dropped if the parent is not in the list), a top-level comment goes first.
     */
    public void addCommentV2(Comment comment, boolean notifyListener) {
        // A top-level comment goes first, at position 0.
        int position = 0;
        if (comment.isSubcomment()) {
            int parentIndex = indexOf(comment.parentCommentId);
            if (parentIndex < 0) {
                Timber.w("addCommentV2: parent " + comment.parentCommentId + " of reply " + comment.id + " not in list");
                return;
            }
            // Skips the replies that follow the parent. A parent at 3 with replies at 4 and 5 gets
            // the new reply at 6.
            position = parentIndex + 1;
            while (position < mItems.size() && isReplyOf(mItems.get(position), comment.parentCommentId)) {
                position++;
            }
        }
        mItems.add(position, comment);
        notifyItemInserted(position);
        if (notifyListener) {
            mListener.onAdapterChanged();
        }
    }

    /**
     * Adds the loading row at the end, once.
     */
    public void setLoading() {
        // Adds only when the list is empty or its last entry is not already the loading row.
        // Repeated calls leave a single loading row.
        if (mItems.isEmpty() || mItems.get(mItems.size() - 1) != null) {
            mItems.add(null);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public void removeLoading() {
        if (!mItems.isEmpty() && mItems.get(mItems.size() - 1) == null) {
            mItems.remove(mItems.size() - 1);
            // After removal, the size equals the index the loading row had.
            notifyItemRemoved(mItems.size());
        }
    }

    /**
     * Author of the comment with the given id, or null when it is not in the list.
     */
    public String getCommentAuthor(String commentId) {
        int index = indexOf(commentId);
        return index >= 0 ? mItems.get(index).author : null;
    }

    /**
     * Number of top-level comments, replies not counted; deleted ones count only when
     * showDeleted is set.
     */
    public int getTopLevelCommentCount(boolean showDeleted) {
        int count = 0;
        for (Comment comment : mItems) {
            // The null loading row is skipped.
            if (comment != null && !comment.isSubcomment() && (showDeleted || !comment.isDeleted)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null is the loading row.
        Comment comment = mItems.get(position);
        if (comment == null) {
            return VIEW_TYPE_LOADING;
        }
        if (comment.isRestricted) {
            return comment.isSubcomment() ? VIEW_TYPE_RESTRICTED_REPLY : VIEW_TYPE_RESTRICTED_COMMENT;
        }
        return comment.isSubcomment() ? VIEW_TYPE_REPLY : VIEW_TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            FrameLayout loadingRow = new FrameLayout(parent.getContext());
            loadingRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadingRow.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // RecyclerView.ViewHolder is abstract, so the loading row uses an empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(loadingRow) {
            };
        }
        boolean reply = viewType == VIEW_TYPE_REPLY || viewType == VIEW_TYPE_RESTRICTED_REPLY;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                reply ? R.layout.component_comment_reply_item : R.layout.component_comment_item, parent, false);
        // The restricted check comes before the plain one. Both kinds share the layout chosen for
        // comment or reply.
        if (viewType == VIEW_TYPE_RESTRICTED_COMMENT || viewType == VIEW_TYPE_RESTRICTED_REPLY) {
            return new RestrictedCommentItemViewHolder(mPopupMonitor, itemView);
        }
        return new CommentItemViewHolder(mPopupMonitor, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = mItems.get(position);
        if (holder instanceof RestrictedCommentItemViewHolder) {
            ((RestrictedCommentItemViewHolder) holder).bind(comment, eventBus, position);
        } else if (holder instanceof CommentItemViewHolder) {
            ((CommentItemViewHolder) holder).bind(comment, mVideo, eventBus, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Restricted holders always get a full bind, even when there is a payload. Only the first
        // payload is used, so any further coalesced payloads are ignored.
        if (!payloads.isEmpty() && holder instanceof CommentItemViewHolder
                && !(holder instanceof RestrictedCommentItemViewHolder)) {
            ((CommentItemViewHolder) holder).bindPartial(mItems.get(position), position, (String) payloads.get(0));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CommentItemViewHolder) {
            ((CommentItemViewHolder) holder).onRecycled();
        }
    }

    @Subscribe
    public void onCommentItemActionCompleted(CommentItemActionCompletedEvent event) {
        // Events for comments not in this list, or with no item, are ignored.
        int index = event.mItem != null ? indexOf(event.mItem.id) : -1;
        if (index < 0) {
            return;
        }
        switch (event.mMenuAction) {
            case EDIT:
                // Only the text is rebound for an edit. The listener is not told because the count
                // is unchanged.
                mItems.set(index, event.mItem);
                notifyItemChanged(index, PARTIAL_UPDATE_TEXT);
                break;
            case LIKE:
            case DISLIKE:
            case UPDATE_CANFLAG:
                mItems.set(index, event.mItem);
                notifyItemChanged(index, PARTIAL_UPDATE_LIKES);
                break;
            case DELETE:
                // While deleted comments are shown, the deleted comment stays in place and is
                // fully rebound.
                if (mShowDeleted) {
                    mItems.set(index, event.mItem);
                    notifyItemChanged(index);
                } else {
                    // A deleted top-level comment takes its replies with it.
                    int end = index + 1;
                    // A deleted reply removes only itself. A deleted top-level comment also
                    // removes the replies directly after it: at 2 with replies at 3 and 4, rows 2
                    // to 4 (three rows) go.
                    if (!event.mItem.isSubcomment()) {
                        while (end < mItems.size() && isReplyOf(mItems.get(end), event.mItem.id)) {
                            end++;
                        }
                    }
                    mItems.subList(index, end).clear();
                    notifyItemRangeRemoved(index, end - index);
                }
                // Told for every delete, because the comment count may have changed.
                mListener.onAdapterChanged();
                break;
            default:
                break;
        }
    }

    /**
     * All replies of a comment were loaded: they replace the replies in the list and the
     * comment's loaded and deleted reply counts are updated.
     */
    @Subscribe
    public void onCommentItemLoaded(CommentItemLoadedEvent event) {
        int parentIndex = event.item != null ? indexOf(event.item.getId()) : -1;
        if (parentIndex < 0) {
            return;
        }
        Comment parent = mItems.get(parentIndex);
        int end = parentIndex + 1;
        while (end < mItems.size() && isReplyOf(mItems.get(end), parent.id)) {
            end++;
        }
        // The old replies are removed before the new ones are inserted, so none appear twice.
        mItems.subList(parentIndex + 1, end).clear();

        List<Comment> replies = new ArrayList<>();
        int added = Comment.addReplies(event.item, parent.videoId, replies, mShowDeleted);
        int deleted = 0;
        // Deleted replies are counted only when they are hidden. With showDeleted they are part of
        // the added count.
        if (!mShowDeleted && event.item.getReplies() != null) {
            for (CommentItem reply : event.item.getReplies()) {
                if (reply.isDeleted()) {
                    deleted++;
                }
            }
        }
        // The parent is replaced before the replies are inserted at parentIndex + 1, directly
        // after it.
        mItems.set(parentIndex, Comment.updateLoadedReplyCount(parent, added, deleted));
        mItems.addAll(parentIndex + 1, replies);
        // A full refresh, because the number of rows removed and added can differ.
        notifyDataSetChanged();
    }

    /**
     * A linear scan that returns the first match. TextUtils.equals treats two nulls as equal, so a
     * null id matches the first comment with a null id.
     */
    private int indexOf(String commentId) {
        for (int i = 0; i < mItems.size(); i++) {
            Comment comment = mItems.get(i);
            if (comment != null && TextUtils.equals(comment.id, commentId)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isReplyOf(Comment comment, String parentId) {
        // The null loading row is never a reply.
        return comment != null && comment.isSubcomment() && TextUtils.equals(comment.parentCommentId, parentId);
    }
}
