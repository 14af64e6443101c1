/*
 * Immutable message that pairs a comment with the menu action completed on it.
 */
package com.samsung.android.video360.comments;

public class CommentItemActionCompletedEvent {
    public final Comment mItem;
    public final Comment.CommentMenuAction mMenuAction;

    public CommentItemActionCompletedEvent(Comment item, Comment.CommentMenuAction menuAction) {
        this.mItem = item;
        this.mMenuAction = menuAction;
    }
}
