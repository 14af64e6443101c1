/*
 * A Moshi-mapped comment with nested author and vote objects. Its replies are themselves
 * CommentItems, so a thread forms a tree. The author, author-id, version, like, dislike and
 * vote-state getters read through the nested objects with no null check. The JSON must therefore
 * contain both author and votes before any of those getters is called.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

import java.util.List;

public class CommentItem {

    private String id;
    private String parentCommentId;
    private int replyCount;
    private String createdAt;

    /**
     * The JSON key is "text", the same form field name CommentsRestService uses when posting or
     * editing a comment.
     */
    @Json(name = "text")
    private String content;

    private Author author;
    private String updatedAt;
    private String deletedAt;
    private float controversyScore;
    private boolean isRestricted;
    private boolean isDeleted;
    private boolean isVisible;
    private Votes votes;
    /**
     * replyCount is parsed separately from the JSON and is never computed from this list.
     */
    private List<CommentItem> replies;

    private CommentItem() {
    }

    /**
     * Requires the author object to be present; a missing author throws a NullPointerException
     * here.
     */
    public String getAuthor() {
        return author.getAuthorName();
    }

    public String getAuthorId() {
        return author.getAuthorId();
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
     * Requires the votes object to be present; the vote-state getters below share this
     * requirement.
     */
    public int getDislikes() {
        return votes.getDislikes();
    }

    public String getId() {
        return id;
    }

    public int getLikes() {
        return votes.getLikes();
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public List<CommentItem> getReplies() {
        return replies;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The version is read from the nested author object, not from the comment itself.
     */
    public int getVersion() {
        return author.getVersion();
    }

    public boolean hasReported() {
        return votes.hasReported();
    }

    public boolean hasVotedDown() {
        return votes.hasVotedDown();
    }

    public boolean hasVotedUp() {
        return votes.hasVotedUp();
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

    /**
     * Maps the nested author JSON keys id, name and version. The class is private, so its data is
     * reachable only through CommentItem's getters.
     */
    private static class Author {

        @Json(name = "id")
        private String authorId;

        @Json(name = "name")
        private String authorName;

        @Json(name = "version")
        private int version;

        public int getVersion() {
            return version;
        }

        private String getAuthorId() {
            return authorId;
        }

        private String getAuthorName() {
            return authorName;
        }
    }
}
