/*
 * Binds CommentItemViewHolder's view fields to children of the item layout, and clears them again
 * on unbind. The constructor looks up each id under source. Required lookups throw an exception
 * naming the field when a view is missing or has another type. Optional lookups and the two plain
 * findViewById calls leave the field null instead, so layouts without the menu, reply,
 * load-replies or divider views still bind. unbind clears every field once; calling it again
 * throws IllegalStateException.
 */
package com.samsung.android.video360.comments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class CommentItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private CommentItemViewHolder target;

    @UiThread
    public CommentItemViewHolder_ViewBinding(CommentItemViewHolder target, View source) {
        this.target = target;

        // A required lookup: a layout without R.id.authorProfile, or with a view of another type
        // there, makes binding throw instead of leaving the field null.
        target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile, "field 'authorProfile'", TransitionImageView.class);
        target.commentAndAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'commentAndAuthor'", TextView.class);
        target.commentTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'commentTime'", TextView.class);
        // The submit_btn id is bound as a TextView.
        target.updateCommentBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'updateCommentBtn'", TextView.class);
        target.updateCommentProgressBar = Utils.findRequiredViewAsType(source, R.id.submit_progressbar, "field 'updateCommentProgressBar'", ProgressBar.class);
        // A required lookup with no type check; the field holds a plain View.
        target.updateContainer = Utils.findRequiredView(source, R.id.update_container, "field 'updateContainer'");
        // Optional lookups: mOpenMenuPopupBtn and mReplyBtn are null when the layout lacks those
        // ids.
        target.mOpenMenuPopupBtn = Utils.findOptionalViewAsType(source, R.id.button_open_menu, "field 'mOpenMenuPopupBtn'", ImageButton.class);
        target.mReplyBtn = Utils.findOptionalViewAsType(source, R.id.button_reply, "field 'mReplyBtn'", ImageButton.class);
        target.likes = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'likes'", TextView.class);
        target.likes_btn_selected = Utils.findRequiredViewAsType(source, R.id.comment_like_btn_selected, "field 'likes_btn_selected'", ImageButton.class);
        target.likes_btn_unselected = Utils.findRequiredViewAsType(source, R.id.comment_like_btn_unselected, "field 'likes_btn_unselected'", ImageButton.class);
        target.dislikes = Utils.findRequiredViewAsType(source, R.id.comment_dislike, "field 'dislikes'", TextView.class);
        target.dislikes_btn_selected = Utils.findRequiredViewAsType(source, R.id.comment_dislike_btn_selected, "field 'dislikes_btn_selected'", ImageButton.class);
        target.dislikes_btn_unselected = Utils.findRequiredViewAsType(source, R.id.comment_dislike_btn_unselected, "field 'dislikes_btn_unselected'", ImageButton.class);
        // Plain findViewById: no type check, and null when the id is absent.
        target.loadRepliesContainer = source.findViewById(R.id.load_all_replies);
        target.loadRepliesBtn = Utils.findOptionalViewAsType(source, R.id.load_replies_btn, "field 'loadRepliesBtn'", TextView.class);
        target.loadRepliesProgressBar = Utils.findOptionalViewAsType(source, R.id.load_replies_progressbar, "field 'loadRepliesProgressBar'", ProgressBar.class);
        target.mDivider = source.findViewById(R.id.comment_divider);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentItemViewHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call reaches the guard.
        this.target = null;

        target.authorProfile = null;
        target.commentAndAuthor = null;
        target.commentTime = null;
        target.updateCommentBtn = null;
        target.updateCommentProgressBar = null;
        target.updateContainer = null;
        target.mOpenMenuPopupBtn = null;
        target.mReplyBtn = null;
        target.likes = null;
        target.likes_btn_selected = null;
        target.likes_btn_unselected = null;
        target.dislikes = null;
        target.dislikes_btn_selected = null;
        target.dislikes_btn_unselected = null;
        target.loadRepliesContainer = null;
        target.loadRepliesBtn = null;
        target.loadRepliesProgressBar = null;
        target.mDivider = null;
    }
}
