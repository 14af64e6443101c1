/*
 * Immutable event that pairs a comment id with a CommentEditModeMgr.CommentEditState, both fixed
 * when the event is constructed.
 */
package com.samsung.android.video360.comments;

public class DiscardCommentChangesEvt {

    public final CommentEditModeMgr.CommentEditState mState;
    public final String mCommentId;

    public DiscardCommentChangesEvt(String commentId, CommentEditModeMgr.CommentEditState state) {
        mCommentId = commentId;
        mState = state;
    }
}
