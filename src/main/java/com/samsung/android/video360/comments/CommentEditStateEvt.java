/*
 * Immutable bus message that carries a CommentEditModeMgr state.
 */
package com.samsung.android.video360.comments;

public class CommentEditStateEvt {

    public final CommentEditModeMgr.CommentEditState state;

    public CommentEditStateEvt(CommentEditModeMgr.CommentEditState state) {
        this.state = state;
    }
}
