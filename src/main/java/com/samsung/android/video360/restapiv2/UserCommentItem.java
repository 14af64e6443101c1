/*
 * The comment returned by postComment and updateComment. Unlike CommentItem, it has no author
 * object and no replies list. The author name and id come from the current sign-in state, and the
 * version is a top-level field. Its vote getters check for a missing votes object and return 0 or
 * false instead of failing.
 */
package com.samsung.android.video360.restapiv2;

import com.samsung.android.video360.SyncSignInState;
import com.squareup.moshi.Json;

public class UserCommentItem {

    private String id;

    private String parentCommentId;
    private int replyCount;
    private String createdAt;

    @Json(name = "text")
    private String content;

    private String updatedAt;
    private String deletedAt;

    private float controversyScore;
    private Votes votes;

    /**
     * Read from a top-level "version" key, whereas CommentItem reads its version from the nested
     * author.
     */
    private int version;

    private boolean isRestricted;
    private boolean isDeleted;
    private boolean isVisible;

    private UserCommentItem() {
    }

    /**
     * Reads the sign-in state at call time, not data stored with the comment. If the signed-in
     * user changes, the result changes with it.
     */
    public String getAuthor() {
        return SyncSignInState.INSTANCE.getUserName();
    }

    public String getAuthorId() {
        return SyncSignInState.INSTANCE.getUserId();
    }

    public String getContent() {
        return content;
    }

    public float getControversyScore() {
        return controversyScore;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    /**
     * A missing votes object yields 0 here, where CommentItem would throw.
     */
    public int getDislikes() {
        return votes != null ? votes.getDislikes() : 0;
    }

    public String getId() {
        return id;
    }

    public int getLikes() {
        return votes != null ? votes.getLikes() : 0;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getVersion() {
        return version;
    }

    /**
     * This and the two vote-state getters below return false when votes is missing.
     */
    public boolean hasReported() {
        return votes != null && votes.hasReported();
    }

    public boolean hasVotedDown() {
        return votes != null && votes.hasVotedDown();
    }

    public boolean hasVotedUp() {
        return votes != null && votes.hasVotedUp();
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
