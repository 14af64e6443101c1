/*
 * Immutable message that wraps one loaded CommentItem.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.restapiv2.CommentItem;

public class CommentItemLoadedEvent {
    public final CommentItem item;

    public CommentItemLoadedEvent(CommentItem item) {
        this.item = item;
    }
}
