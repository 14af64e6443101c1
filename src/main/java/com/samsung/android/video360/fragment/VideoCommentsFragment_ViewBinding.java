/*
 * Binds the comment-feed views of a VideoCommentsFragment to its fields and clears them again. The
 * constructor looks up each view ID in the source view and writes the result into the fragment,
 * and unbind sets every one of those fields back to null. Each instance can be unbound only once.
 */
package com.samsung.android.video360.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.view.TransitionImageView;

public class VideoCommentsFragment_ViewBinding implements Unbinder {
  private VideoCommentsFragment target;

  @UiThread
  public VideoCommentsFragment_ViewBinding(VideoCommentsFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView* throws if the ID is absent from source, and the quoted
    // field name is used in that error message, so a layout missing any of these IDs fails at bind
    // time.
    target.commentFeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_feed_recyclerview, "field 'commentFeedRecyclerView'", RecyclerView.class);
    target.newCommentContainer = Utils.findRequiredView(source, R.id.new_comment_container, "field 'newCommentContainer'");
    target.newCommentTextView = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'newCommentTextView'", TextView.class);
    target.authorProfile = Utils.findRequiredViewAsType(source, R.id.authorProfile_new_comment, "field 'authorProfile'", TransitionImageView.class);
    target.initialLoadProcessBar = Utils.findRequiredView(source, R.id.initial_load_progressbar, "field 'initialLoadProcessBar'");
    target.errorMessage = Utils.findRequiredView(source, R.id.empty_comments_item, "field 'errorMessage'");
    target.mCommentsContainer = Utils.findRequiredView(source, R.id.comments_container, "field 'mCommentsContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind call fail at the null check
    // above instead of silently nulling an already-cleared fragment.
    this.target = null;

    target.commentFeedRecyclerView = null;
    target.newCommentContainer = null;
    target.newCommentTextView = null;
    target.authorProfile = null;
    target.initialLoadProcessBar = null;
    target.errorMessage = null;
    target.mCommentsContainer = null;
  }
}
