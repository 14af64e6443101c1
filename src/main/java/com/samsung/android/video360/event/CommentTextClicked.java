/*
 * Event carrying a CommentEditState and, optionally, the Comment it concerns, both in public final
 * fields.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.comments.Comment;
import com.samsung.android.video360.comments.CommentEditModeMgr;

public class CommentTextClicked {

    public final CommentEditModeMgr.CommentEditState state;
    public final Comment comment;

    /**
     * This single-argument form leaves comment null, so receivers must check it before using it.
     */
    public CommentTextClicked(CommentEditModeMgr.CommentEditState state) {
        this.state = state;
        this.comment = null;
    }

    public CommentTextClicked(CommentEditModeMgr.CommentEditState state, Comment comment) {
        this.state = state;
        this.comment = comment;
    }

}
