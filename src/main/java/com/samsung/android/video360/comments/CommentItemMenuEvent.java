/*
 * Immutable message that pairs a comment with a menu action chosen for it.
 */
package com.samsung.android.video360.comments;

public class CommentItemMenuEvent {
    public final Comment mItem;
    public final Comment.CommentMenuAction mMenuAction;

    public CommentItemMenuEvent(Comment item, Comment.CommentMenuAction menuAction) {
        this.mItem = item;
        this.mMenuAction = menuAction;
    }
}
