/*
 * Callbacks an item view uses for clicks, submit-button visibility and submitting text.
 */
package com.samsung.android.video360.comments;

public interface CommentItemViewUpdater {

    void onCommentItemClicked();

    void setSubmitButtonVisibility(String replyView);

    void submitUpdatedComment(String textToSubmit);
}
