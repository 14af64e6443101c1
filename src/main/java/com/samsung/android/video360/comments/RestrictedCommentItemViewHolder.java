/*
 * Renders a comment in its restricted form. The time reads as hidden, the avatar is the default
 * profile drawable, and the menu, like, dislike and reply controls are removed from the layout.
 * bind registers the holder on the bus only on its first call. It then resets per-item state from
 * the comment and uses CommentItemViewHolder's shared setters before hiding the controls.
 */
package com.samsung.android.video360.comments;

import android.view.View;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.view.CircleTransform;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

class RestrictedCommentItemViewHolder extends CommentItemViewHolder {

    public RestrictedCommentItemViewHolder(final ModalPopupMonitor modalPopupMonitor, View itemView) {
        super(modalPopupMonitor, itemView);
        ButterKnife.bind(this, itemView);
    }

    private void hideButtons() {
        mOpenMenuPopupBtn.setVisibility(View.GONE);

        likes.setVisibility(View.GONE);
        likes_btn_selected.setVisibility(View.GONE);
        likes_btn_unselected.setVisibility(View.GONE);

        dislikes.setVisibility(View.GONE);
        dislikes_btn_selected.setVisibility(View.GONE);
        dislikes_btn_unselected.setVisibility(View.GONE);

        // The reply button is null-checked because some layouts may lack it; the other views are
        // used without checks.
        if (mReplyBtn != null) {
            mReplyBtn.setVisibility(View.GONE);
        }
    }

    public void bind(Comment comment, Bus eventBus, int index) {
        // The holder registers itself only once; rebinding it to another comment reuses the same
        // bus and subscription.
        if (mEventBus == null) {
            Timber.v("bind -> register with bus " + comment.content + " at pos " + index);
            mEventBus = eventBus;
            mEventBus.register(this);
        }

        // Holders are recycled, so the in-flight vote flag and the current comment are reset on
        // every bind.
        mUserVoteInFlight = false;
        isUserComment = comment.isUserComment();
        mCurrentComment = comment;
        currentCommentText = comment.content;

        commentTime.setText(DisplayHelper.getResources().getString(R.string.hidden));

        setCommentAndAuthorText(comment.author, currentCommentText, comment.isRestricted);
        setLoadRepliesContainer();

        loadCircularImage(comment, index);
        hideButtons();

        // The avatar is made non-focusable and its click listener is removed, so tapping it does
        // nothing for a restricted item.
        if (authorProfile != null) {
            authorProfile.setFocusable(false);
            authorProfile.setOnClickListener(null);
        }

        if (comment.isSubcomment()) {
            if (mDivider != null) {
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void loadCircularImage(Comment comment, int pos) {
        mPicasso.load(R.drawable.vr_home_profile_default)
                .noFade()
                .transform(new CircleTransform())
                .priority(Picasso.Priority.HIGH)
                .into(authorProfile);
        authorProfile.setContentDescription(comment.author);

    }
}
