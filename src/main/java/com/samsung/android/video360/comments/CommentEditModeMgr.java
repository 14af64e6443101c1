/*
 * Single shared owner of comment-editing state: the mode (AVAILABLE, NEW_COMMENT, EDITING,
 * REPLYING), the comment being edited or replied to, and a weak link to the open CommentDialog.
 * The start methods move from AVAILABLE into a busy mode, then post a CommentEditStateEvt followed
 * by a CommentTextClicked, even when the mode does not change. setAvailable resets the mode. The
 * discard helpers ask the dialog whether text is pending and show a confirmation: OK resets the
 * mode and clears the field, and cancel reopens the dialog unless in landscape.
 */
package com.samsung.android.video360.comments;

import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.CommentTextClicked;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.util.DialogUtil;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;

/**
 * single source of modes/states for editing comments
 */

public enum CommentEditModeMgr {
    /**
     * Built on first access to the enum, so the application object must already exist by then.
     */
    INSTANCE(Video360Application.getApplication());

    private final Bus mBus;
    /**
     * Weak, so a closed dialog can be collected; every use checks both that it was set and that it
     * is still alive.
     */
    private WeakReference<CommentDialog> mCommentDialog;
    /**
     * Set only through setComment, apart from mOngoing; the dialog compares its text with this
     * comment's content while editing.
     */
    private Comment mComment;
    private CommentEditState mState;
    /**
     * Set only by startEditMode or startReplyMode, and cleared by setAvailable.
     */
    private Comment mOngoing;

    CommentEditModeMgr(Video360Application application) {
        mBus = application.getEventBus();

        mBus.register(this);
        mState = CommentEditState.AVAILABLE;
    }

    /**
     * After OK, a non-null v is clicked again so the interrupted action proceeds.
     */
    public static void showDiscardCommentChangesDialog(final View v, final FragmentActivity activity) {
        DialogUtil.openDiscardYourChangeDialog(activity, activity.getSupportFragmentManager(),
                new GenericDialogFragment.Listener() {
                    @Override
                    public void onOkClicked() {
                        // Reset without broadcasting, then the field is emptied.
                        CommentEditModeMgr.INSTANCE.setAvailable(false);
                        CommentEditModeMgr.INSTANCE.clearCommentEditTextField();
                        if (v != null)
                            v.performClick();

                        if (activity instanceof VideoPlayerActivity)
                            ((VideoPlayerActivity) activity).setAllowCountDown(true);
                    }

                    @Override
                    public void onCancelClicked() {
                        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            CommentEditModeMgr.INSTANCE.showDialog();
                        }
                    }
                });
    }

    public void clearCommentEditTextField() {
        if (mCommentDialog == null)
            return;
        CommentDialog dialog = mCommentDialog.get();
        if (dialog != null) {
            EditText editText = (EditText) dialog.findViewById(R.id.new_comment);
            if (editText != null)
                editText.setText("");
        }
    }

    /**
     * Gives an id only in EDITING or REPLYING with an ongoing comment; NEW_COMMENT and AVAILABLE
     * give null.
     */
    public String getCurrentEditId() {
        if (mState == CommentEditState.EDITING || mState == CommentEditState.REPLYING) {
            if (mOngoing != null)
                return mOngoing.id;
        }
        return null;
    }

    public Comment getEditItem() {
        return mComment;
    }

    public Comment getOngoing() {
        return mOngoing;
    }

    public CommentEditState getState() {
        return mState;
    }

    public boolean isAddingNewComment() {
        return mState == CommentEditState.NEW_COMMENT;
    }

    /**
     * True in every mode except AVAILABLE.
     */
    public boolean isBusy() {
        return isEditing() || isReplying() || isAddingNewComment();
    }

    public boolean isChangesWasMade() {
        if (mCommentDialog == null)
            return false;
        CommentDialog dialog = mCommentDialog.get();
        return dialog != null && dialog.isChangesWasMade();
    }

    public boolean isEditing() {
        return (mState == CommentEditState.EDITING);
    }

    public boolean isEditingThisComment(Comment comment) {
        // Editing applies only to the user's own comments, and replying only to others' comments.
        return isEditing() && comment != null && comment.isUserComment() && comment.equals(mOngoing);
    }

    public boolean isReplying() {
        return (mState == CommentEditState.REPLYING);
    }

    public boolean isReplyingToThisComment(Comment comment) {
        return isReplying() && comment != null && !comment.isUserComment() && comment.equals(mOngoing);
    }

    public void setAvailable(boolean broadcastChanges) {
        // A no-op when already AVAILABLE, so a repeated reset posts nothing.
        if (mState != CommentEditState.AVAILABLE) {
            mState = CommentEditState.AVAILABLE;
            mOngoing = null;
            if (broadcastChanges) {
                mBus.post(new CommentEditStateEvt(mState));
            }
        }
    }

    public void setComment(Comment item) {
        mComment = item;
    }

    public void setCommentDialog(CommentDialog dialog) {
        mCommentDialog = new WeakReference<>(dialog);
    }

    public void showDialog() {
        if (mCommentDialog == null)
            return;
        CommentDialog dialog = mCommentDialog.get();
        if (dialog != null) {
            dialog.showSoftKeyboard(true);
            dialog.show();
        }
    }

    /**
     * Returns whether the popup was shown, so the caller can hold back its own action.
     */
    public boolean showDiscardCommentDialog(View v, FragmentActivity activity) {
        boolean showDialog = isChangesWasMade();
        if (showDialog) {
            showDiscardCommentChangesDialog(v, activity);
        }
        return showDialog;
    }

    void startEditModeIfNeeded(Comment editItem) {
        // Ignored while busy, unless already editing and the item is the user's own. In that case
        // startEditMode keeps the mode and mOngoing unchanged, because its guard needs AVAILABLE,
        // and only re-posts events carrying the new item.
        if (isBusy() && !(isEditing() && editItem.isUserComment()))
            return;
        startEditMode(editItem);
    }

    public void startNewCommentMode() {
        // Enters NEW_COMMENT from AVAILABLE, or stays in it, while nothing is ongoing; the events
        // are posted either way with the current mode.
        if ((mState == CommentEditState.AVAILABLE || mState == CommentEditState.NEW_COMMENT) && mOngoing == null) {
            mState = CommentEditState.NEW_COMMENT;
        }
        mBus.post(new CommentEditStateEvt(mState));
        mBus.post(new CommentTextClicked(mState));
    }

    public void startReplyModeIfNeeded(Comment replyTo) {
        // Proceeds from AVAILABLE or while already replying. When already replying, only the
        // events are re-posted with replyTo, and mOngoing keeps the earlier target.
        if (isBusy() && !isReplying())
            return;
        startReplyMode(replyTo);
    }

    private void startEditMode(Comment editItem) {
        if (mState == CommentEditState.AVAILABLE && editItem != null && mOngoing == null) {
            // A comment that is not the user's leaves the mode AVAILABLE, yet both events are
            // still posted.
            if (editItem.isUserComment()) {
                mOngoing = editItem;
                mState = CommentEditState.EDITING;
            }
        }

        mBus.post(new CommentEditStateEvt(mState));
        mBus.post(new CommentTextClicked(mState, editItem));
    }

    private void startReplyMode(Comment replyTo) {
        if (mState == CommentEditState.AVAILABLE && replyTo != null && mOngoing == null) {
            mOngoing = replyTo;
            mState = CommentEditState.REPLYING;
        }
        mBus.post(new CommentEditStateEvt(mState));
        mBus.post(new CommentTextClicked(mState, replyTo));
    }

    public enum CommentEditState {AVAILABLE, NEW_COMMENT, EDITING, REPLYING}
}
