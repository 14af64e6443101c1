package com.samsung.android.video360.comments;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.video360.CommentQuery;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.reactions.Reaction;
import com.samsung.android.video360.restapiv2.CommentItem;
import com.samsung.android.video360.restapiv2.UserCommentItem;
import com.samsung.android.video360.restapiv2.Votes;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.view.Toast360;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Immutable view of one comment or reply. Instances are derived copies: every change (vote,
 * delete, reply counts) goes through the Builder and returns a new object, never a mutation.
 */
public class Comment implements Parcelable {
    /** User has not liked or disliked this comment */
    public static final int NO_ACTION = 0;

    /** User has liked this comment */
    public static final int LIKED = 1;

    /** User has disliked this comment */
    public static final int DISLIKED = 2;

    /**
     * Shared formatter that is not thread safe; getTimeInMillis is synchronized so that only one
     * thread at a time uses it.
     */
    @SuppressLint({"SimpleDateFormat"})
    private static final SimpleDateFormat COMMENT_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Not part of the server item; always supplied by the caller.
     */
    public final String videoId;
    public final String id;
    public final String author;
    public final String authorId;
    public final String content;
    public final long createdAt;
    public final long updatedAt;
    /**
     * Zero when the server gave no deletion date or the date could not be parsed.
     */
    public final long deletedAt;
    /**
     * Null or empty for a top level comment; a non-empty value marks a reply (see isSubcomment).
     */
    public final String parentCommentId;
    public final int likes;
    public final int dislikes;
    public final int version;
    /**
     * Always one of NO_ACTION, LIKED or DISLIKED; the Builder constructor maps any other value to
     * NO_ACTION.
     */
    public final int userLikeAction;
    /**
     * Stored as the inverse of Builder.canFlag, so copies must pass !wasReported back as canFlag.
     */
    public final boolean wasReported;
    /**
     * Count reported by the server, which can exceed loadedReplyCount when some replies were not
     * delivered or were filtered out.
     */
    public final int totalReplyCount;
    public final int loadedReplyCount;
    /**
     * Number of replies left out because they were deleted; only nonzero when deleted replies are
     * skipped.
     */
    public final int deletedReplyCount;
    public final boolean isDeleted;
    public final boolean isRestricted;

    /**
     * Reason why the comment was deleted
     */
    public enum CommentDeleteReason {
        /**
         * Comment was deleted by the author
         */
        AUTHOR_DELETED("authorDeleted"),

        /**
         * Comment was deleted by the video owner
         */
        VIDEO_OWNER_DELETED("videoOwnerDeleted"),

        /**
         * Comment was deleted by an admin
         */
        ADMIN_DELETED("adminDeleted");

        private String reason;

        CommentDeleteReason(String reason) {
            this.reason = reason;
        }

        /**
         * @return the reason string for the Deletion Reason
         */
        public String getReason(){
            return reason;
        }
    }

    /**
     * Sort options for the comments
     */
    public enum CommentSortBy {
        /**
         * Sort by updated_at time
         */
        UPDATED_AT("updatedAt"),

        /**
         * Sort by created_at time
         */
        CREATED_AT("createdAt"),

        /**
         * Sort by controversy score
         */
        CONTROVERSY_SCORE("controversyScore"),

        /**
         * Sort by negativity score
         */
        NEGATIVITY_SCORE("negatoryScore");

        private String sortBy;

        CommentSortBy(String sortBy) {
            this.sortBy = sortBy;
        }

        /**
         * @return the sortBy string for the Sort Option
         */
        public String getSortBy(){
            return sortBy;
        }
    }

    /**
     * Comment Menu Actions
     */
    public enum CommentMenuAction {
        UNKNOWN,
        EDIT,
        DELETE,
        REPORT,
        REPLY,
        LIKE,
        DISLIKE,
        UPDATE_CANFLAG,
        DISCARD_PROMPT;
    }

    /**
     * Creates and returns a new instance of a comment given an item serialized from the server's
     * JsonObject. The comment video ID is also provided since it's actually not part of the
     * standard JSON object and it's necessary.
     *
     * @param item An item deserialized from a JsonObject.
     * @param videoId The videoId for the comment item.
     *                NOTE: The videoID is not part of the comment/reply JSON object.
     * @param loadedReplyCount The server returns the total of replies we have but to
     *                         determine how many replies we actually successfully received we
     *                         need to check how many were successful/delivered.
     * @param deletedReplyCount the number of replies that were deleted.
     * @return New {@link Comment} or {@code null} if the item or videoId is missing
     */
    static Comment newInstance(CommentItem item, String videoId, String parentCommentId, int loadedReplyCount, int deletedReplyCount) {
        // A missing videoId is rejected because it cannot be recovered from the item itself.
        if (item == null || TextUtils.isEmpty(videoId)) {
            return null;
        }

        final int userLikeAction;
        // If both vote flags are set, the up vote wins and the comment counts as LIKED.
        if (item.hasVotedDown()||item.hasVotedUp()) {
            if (item.hasVotedUp()) {
                userLikeAction = LIKED;
            } else if (item.hasVotedDown()) {
                userLikeAction = DISLIKED;
            } else {
                userLikeAction = NO_ACTION;
            }
        } else {
            userLikeAction = NO_ACTION;
        }

        final Builder builder = new Builder();
        builder.id = item.getId();
        builder.videoId = videoId;
        builder.author = item.getAuthor();
        builder.authorId = item.getAuthorId();
        builder.content = item.getContent();
        builder.createdAt = getTimeInMillis(item.getCreatedAt());
        builder.updatedAt = getTimeInMillis(item.getUpdatedAt());
        builder.deletedAt = getTimeInMillis(item.getDeletedAt());
        builder.parentCommentId = parentCommentId;
        builder.userLikeAction = userLikeAction;
        builder.likes = item.getLikes();
        builder.dislikes = item.getDislikes();
        builder.version = item.getVersion();
        // The Builder stores the reported state inverted, as "can flag".
        builder.canFlag = !item.hasReported();
        builder.isDeleted = item.isDeleted();
        builder.isRestricted = item.isRestricted();
        // Server total, independent of how many replies were actually added to the list.
        builder.totalReplyCount = item.getReplyCount();
        builder.loadedReplyCount = loadedReplyCount;
        builder.deletedReplyCount = deletedReplyCount;
        return builder.build();
    }

    /**
     * Creates and returns a new instance of a comment given an item serialized from the server's
     * JsonObject. The comment video ID is also provided since it's actually not part of the
     * standard JSON object and it's necessary.
     *
     * @param item An item deserialized from a JsonObject.
     * @param videoId The videoId for the comment item.
     *                NOTE: The videoID is not part of the comment/reply JSON object.
     * @param loadedReplyCount The server returns the total of replies we have but to
     *                         determine how many replies we actually successfully received we
     *                         need to check how many were successful/delivered.
     * @return New {@link Comment} or {@code null} if the item or videoId is missing
     */
    public static Comment newInstance(UserCommentItem item, String videoId, int loadedReplyCount, int deletedReplyCount) {
        if (item == null || TextUtils.isEmpty(videoId)) {
            return null;
        }

        final int userLikeAction;
        // Same precedence as the other factory: an up vote wins over a down vote.
        if (item.hasVotedDown()||item.hasVotedUp()) {
            if (item.hasVotedUp()) {
                userLikeAction = LIKED;
            } else if (item.hasVotedDown()) {
                userLikeAction = DISLIKED;
            } else {
                userLikeAction = NO_ACTION;
            }
        } else {
            userLikeAction = NO_ACTION;
        }

        final Builder builder = new Builder();
        builder.id = item.getId();
        builder.videoId = videoId;
        builder.author = item.getAuthor();
        builder.authorId = item.getAuthorId();
        builder.content = item.getContent();
        builder.createdAt = getTimeInMillis(item.getCreatedAt());
        builder.updatedAt = getTimeInMillis(item.getUpdatedAt());
        builder.deletedAt = getTimeInMillis(item.getDeletedAt());
        // Unlike the CommentItem overload, the parent id is read from the item itself.
        builder.parentCommentId = item.getParentCommentId();
        builder.userLikeAction = userLikeAction;
        builder.likes = item.getLikes();
        builder.dislikes = item.getDislikes();
        builder.version = item.getVersion();
        builder.canFlag = !item.hasReported();
        builder.isDeleted = item.isDeleted();
        builder.isRestricted = item.isRestricted();
        builder.totalReplyCount = item.getReplyCount();
        builder.loadedReplyCount = loadedReplyCount;
        builder.deletedReplyCount = deletedReplyCount;
        return builder.build();
    }

    /**
     * Used for replies, whose own reply counts are always zero.
     */
    static Comment newInstance(CommentItem item, String videoId, String parentCommentId) {
        return newInstance(item, videoId, parentCommentId,0, 0);
    }

    /**
     * Copies every field except the two reply counts, which are replaced. The comment must not be
     * null.
     */
    static Comment updateLoadedReplyCount(Comment comment, int loadedReplyCount, int deletedReplyCount) {
        final Builder builder = new Builder();
        builder.id = comment.id;
        builder.videoId = comment.videoId;
        builder.author = comment.author;
        builder.authorId = comment.authorId;
        builder.content = comment.content;
        builder.createdAt = comment.createdAt;
        builder.updatedAt = comment.updatedAt;
        builder.deletedAt = comment.deletedAt;
        builder.parentCommentId = comment.parentCommentId;
        builder.userLikeAction = comment.userLikeAction;
        builder.likes = comment.likes;
        builder.dislikes = comment.dislikes;
        builder.version = comment.version;
        // Round-trips the reported flag through the inverted canFlag field.
        builder.canFlag = !comment.wasReported;
        builder.isDeleted = comment.isDeleted;
        builder.isRestricted = comment.isRestricted;
        builder.totalReplyCount = comment.totalReplyCount;
        builder.loadedReplyCount = loadedReplyCount;
        builder.deletedReplyCount = deletedReplyCount;
        return builder.build();
    }

    /**
     * Adds all replies for this comment. The comment sender videoId is also provided since it's
     * actually not part of the standard JSON object and it's necessary.
     * @param item  The comment to add the replies for.
     * @param videoId the video id
     * @param list The list to add the replies to
     * @param addDeleted whether to add the deleted replies
     * @return the number of replies added
     */
    static int addReplies(CommentItem item, String videoId, List<Comment> list, boolean addDeleted) {
        // Returns how many replies were appended; invalid input appends nothing and returns 0.
        int numberAdded = 0;
        // Validation
        if (item == null || TextUtils.isEmpty(videoId) || list == null) {
            Timber.e("addTopLevelWithReplies invalid item or videoId or invalid list.");
            return numberAdded;
        }

        Timber.v("addReplies for comment " + item.getId() + " for video " + videoId + " addDeleted " + addDeleted);

        final List<CommentItem> replies = item.getReplies();
        if (replies!= null && !replies.isEmpty()) {
            for (CommentItem reply : replies) {
                // Do not add deleted comments
                if (addDeleted || !reply.isDeleted()) {
                    // The parent id is taken from the enclosing item, since replies are parsed
                    // with this item as their parent.
                    final Comment replyComment = newInstance(reply, videoId, item.getId());
                    // newInstance can return null; such replies are neither added nor counted.
                    if (replyComment != null) {
                        list.add(replyComment);
                        numberAdded++;
                    }
                } else {
                    Timber.w("addReplies not adding deleted reply " + reply.getId() + " for video " + videoId);
                }
            }
            Timber.v("addReplies added " + numberAdded + " replies for comment " + item.getId());
        }
        return numberAdded;
    }

    /**
     * Adds a top level (non-nested) comment and all replies (also non-nested) to the list. The comment sender
     * videoId is also provided since it's actually not part of the standard JSON object and it's
     * necessary.
     *
     * @param item  The comment to add the replies for.
     * @param videoId the video id
     * @param list The list to add the comment and replies to
     * @param addDeleted whether to add the deleted comments/replies
     */
    static void addTopLevelWithReplies(CommentItem item, String videoId, List<Comment> list, boolean addDeleted) {
        // Validation
        if (item == null || TextUtils.isEmpty(videoId) || list == null) {
            Timber.e("addTopLevelWithReplies invalid item or videoId or invalid list.");
            return;
        }
        // Do not add deleted comments
        if (addDeleted || !item.isDeleted()) {
            Timber.v("addTopLevelWithReplies comment " + item.getId() + " for video " + videoId + " addDeleted " + addDeleted);

            // Replies are collected first because the parent needs the count before it can be
            // built, and the parent must come before its replies in the list.
            final List<Comment> tempReplies = new ArrayList<>();
            final int numberOfReplies = addReplies(item, videoId, tempReplies, addDeleted);

            // Skipped count is all replies minus the added ones, e.g. 5 replies with 3 added gives
            // 2. It is zero when deleted replies are included. A null reply from newInstance also
            // counts as skipped here.
            final int deletedReplies = !addDeleted && item.getReplies() != null && !item.getReplies().isEmpty() ? item.getReplies().size() - numberOfReplies : 0;
            final Comment comment = newInstance(item, videoId, null, numberOfReplies, deletedReplies);
            // If the parent cannot be built, its replies are dropped too, so no reply is left
            // without its parent in the list.
            if (comment != null) {
                list.add(comment);
                // now add the replies we're storing in the temp array
                if (numberOfReplies > 0) {
                    list.addAll(tempReplies);
                }
            }
            Timber.v("addTopLevelWithReplies added " + numberOfReplies + " replies for comment " + item.getId());
        } else {
            Timber.w("addTopLevelWithReplies not adding deleted comment " + item.getId() + " for video " + videoId);
        }
    }

    /**
     * Sets the deletion status of a comment
     * @param comment the comment to set the status
     * @param isDeleted whether it is deleted
     */
    static Comment setDeleted(Comment comment, boolean isDeleted) {
        final Builder builder = new Builder();
        builder.id = comment.id;
        builder.videoId = comment.videoId;
        builder.author = comment.author;
        builder.authorId = comment.authorId;
        builder.content = comment.content;
        builder.createdAt = comment.createdAt;
        builder.updatedAt = comment.updatedAt;
        // if we're deleting a comment then it was deleted now
        if (isDeleted) {
            builder.deletedAt = System.currentTimeMillis();
        }
        builder.parentCommentId = comment.parentCommentId;
        builder.userLikeAction = comment.userLikeAction;
        builder.likes = comment.likes;
        builder.dislikes = comment.dislikes;
        builder.version = comment.version;
        builder.canFlag = !comment.wasReported;
        builder.isDeleted = isDeleted;
        builder.isRestricted = comment.isRestricted;
        builder.totalReplyCount = comment.totalReplyCount;
        builder.loadedReplyCount = comment.loadedReplyCount;
        builder.deletedReplyCount = comment.deletedReplyCount;
        return builder.build();
    }

    /**
     * Builds a reply from a query node. Restricted comments show placeholder author and text
     * strings instead of the server values.
     */
    public Comment(CommentQuery.Node1 nodes, String videoId, String parentCommentId) {
        this.videoId = videoId;
        this.id = nodes.id();
        this.isRestricted = nodes.isRestricted();
        this.author = this.isRestricted ? DisplayHelper.getResources().getString(R.string.unknown) : nodes.author().name();
        this.authorId = nodes.author().id();
        this.content = this.isRestricted ? DisplayHelper.getResources().getString(R.string.hidden_by_user_request) : nodes.text();
        this.createdAt = getTimeInMillis(nodes.createdAt());
        this.updatedAt = getTimeInMillis(nodes.updatedAt());
        // deletedAt is taken from updatedAt, since the node gives no separate deletion time.
        this.deletedAt = getTimeInMillis(nodes.updatedAt());
        this.likes = nodes.votesUp();
        this.dislikes = nodes.votesDown();
        if (nodes.votedUp())
            this.userLikeAction = LIKED;
        else if (nodes.votedDown())
            this.userLikeAction = DISLIKED;
        else
            this.userLikeAction = NO_ACTION;
        this.wasReported = nodes.abuseReported();
        this.parentCommentId = parentCommentId;

        // we don't get the reply info the expanded comment
        this.totalReplyCount = 0;
        this.loadedReplyCount = 0;
        this.deletedReplyCount = 0;
        this.isDeleted = false;
        this.version = 0;
    }

    /**
     * Builds a top level comment from a query node; parentCommentId is always null.
     */
    public Comment(CommentQuery.Node nodes, String videoId) {
        this.videoId = videoId;
        this.id = nodes.id();
        this.isRestricted = nodes.isRestricted();
        this.author = this.isRestricted ? DisplayHelper.getResources().getString(R.string.unknown) : nodes.author().name();
        this.authorId = nodes.author().id();
        this.content = this.isRestricted ? DisplayHelper.getResources().getString(R.string.hidden_by_user_request) : nodes.text();
        this.createdAt = getTimeInMillis(nodes.createdAt());
        this.updatedAt = getTimeInMillis(nodes.updatedAt());
        this.deletedAt = getTimeInMillis(nodes.updatedAt());
        this.likes = nodes.votesUp();
        this.dislikes = nodes.votesDown();
        if (nodes.votedUp())
            this.userLikeAction = LIKED;
        else if (nodes.votedDown())
            this.userLikeAction = DISLIKED;
        else
            this.userLikeAction = NO_ACTION;
        // Only this node type carries a reply total; loaded and deleted counts still start at
        // zero.
        this.totalReplyCount = nodes.replyCount();
        this.wasReported = nodes.abuseReported();

        // we don't get the reply info the expanded comment
        this.loadedReplyCount = 0;
        this.deletedReplyCount = 0;
        this.isDeleted = false;
        this.version = 0;
        this.parentCommentId = null;
    }

    /**
     * Comment builder to simplify object construction and reduce code duplication
     */
    public static class Builder {
        public String videoId;
        public String id;
        public String author;
        public String authorId;
        public String content;
        public long createdAt;
        public long updatedAt;
        public long deletedAt;
        public String parentCommentId;
        public int likes;
        public int dislikes;
        public int version;
        public int userLikeAction;
        public boolean canFlag;
        public boolean isDeleted;
        public boolean isRestricted;
        public int totalReplyCount;
        public int loadedReplyCount;
        public int deletedReplyCount;

        /**
         * @return Builds a {@link Comment} object
         */
        public Comment build() {
            return new Comment(this);
        }
    }

    private Comment(Builder builder) {
        this.videoId = builder.videoId;
        this.id = builder.id;
        this.author = builder.author;
        this.authorId = builder.authorId;
        this.content = builder.content;
        this.createdAt = builder.createdAt;
        this.updatedAt = builder.updatedAt;
        this.deletedAt = builder.deletedAt;
        this.parentCommentId = builder.parentCommentId;
        this.likes = builder.likes;
        this.dislikes = builder.dislikes;
        this.version = builder.version;

        // Any value outside the three known constants falls back to NO_ACTION.
        if (builder.userLikeAction == NO_ACTION ||
                builder.userLikeAction == LIKED ||
                builder.userLikeAction == DISLIKED) {
            this.userLikeAction = builder.userLikeAction;
        } else {
            this.userLikeAction = NO_ACTION;
        }

        this.wasReported = !builder.canFlag;

        this.isRestricted = builder.isRestricted;
        this.isDeleted = builder.isDeleted;
        this.totalReplyCount = builder.totalReplyCount;
        this.loadedReplyCount = builder.loadedReplyCount;
        this.deletedReplyCount = builder.deletedReplyCount;
    }

    /**
     * Read order must match writeToParcel exactly; adding or reordering fields requires changing
     * both.
     */
    private Comment(Parcel in) {
        videoId = in.readString();
        id = in.readString();
        author = in.readString();
        authorId = in.readString();
        content = in.readString();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        deletedAt = in.readLong();
        parentCommentId = in.readString();
        likes = in.readInt();
        dislikes = in.readInt();
        version = in.readInt();
        userLikeAction = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false.
        wasReported = in.readInt() == 1;
        isDeleted = in.readInt() == 1;
        isRestricted = in.readInt() == 1;
        totalReplyCount = in.readInt();
        loadedReplyCount = in.readInt();
        deletedReplyCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(content);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeLong(deletedAt);
        dest.writeString(parentCommentId);
        dest.writeInt(likes);
        dest.writeInt(dislikes);
        dest.writeInt(version);
        dest.writeInt(userLikeAction);
        dest.writeInt(wasReported?1:0);
        dest.writeInt(isDeleted?1:0);
        dest.writeInt(isRestricted?1:0);
        dest.writeInt(totalReplyCount);
        dest.writeInt(loadedReplyCount);
        dest.writeInt(deletedReplyCount);
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getAuthorProfileImgUrl() {
        return Video2Util.getAuthorProfileImageUrl(authorId);
    }

    public String getAuthorProfileImgUrl(int width) {
        return Video2Util.getAuthorProfileImageUrl(authorId, width);
    }

    /**
     * @return If the user has liked this comment
     */
    public boolean userLikedComment() {
        return userLikeAction == LIKED;
    }

    /**
     * @return If the user has disliked this comment
     */
    public boolean userDislikedComment() {
        return userLikeAction == DISLIKED;
    }

    /**
     * True only for a non-null, non-empty parent id.
     */
    public boolean isSubcomment() {
        if (parentCommentId == null)
            return false;
        else return !TextUtils.isEmpty(parentCommentId);
    }

    /**
     * @param comment The comment to update.
     * @param userVote Current user like state with votes count.
     * @return Comment with modified user like state.
     */
    static Comment updateUserVote(Comment comment, Votes userVote) {
        final Builder builder = new Builder();
        builder.id = comment.id;
        builder.videoId = comment.videoId;
        builder.author = comment.author;
        builder.authorId = comment.authorId;
        builder.version = comment.version;
        builder.content = comment.content;
        builder.createdAt = comment.createdAt;
        builder.updatedAt = comment.updatedAt;
        builder.deletedAt = comment.deletedAt;
        builder.parentCommentId = comment.parentCommentId;
        // If both flags are set, the up vote wins, as in the factories.
        builder.userLikeAction = userVote.hasVotedDown() || userVote.hasVotedUp()
                ? userVote.hasVotedUp() ? LIKED : userVote.hasVotedDown() ? DISLIKED : NO_ACTION
                : NO_ACTION;
        builder.likes = userVote.getLikes();
        builder.dislikes = userVote.getDislikes();
        builder.canFlag = !userVote.hasReported();
        builder.isDeleted = comment.isDeleted;
        builder.isRestricted = comment.isRestricted;
        builder.totalReplyCount = comment.totalReplyCount;
        builder.loadedReplyCount = comment.loadedReplyCount;
        builder.deletedReplyCount = comment.deletedReplyCount;
        return builder.build();
    }

    /**
     * Parses a date and returns it in millis. The date is assumed to be in the
     * {@code COMMENT_DATE_FORMAT} format, in UTC.
     *
     * @param date A pre-formatted date to parse.
     * @return the Time in millis or {@code 0} if could not parse date.
     */
    public synchronized static long getTimeInMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }

        long time = 0L;
        try {
            // Sets UTC on every call because the formatter is shared.
            COMMENT_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A trailing "Z" is rewritten to "+0000" because the pattern's Z field expects a
            // numeric offset; e.g. "2020-01-01T00:00:00.000Z" parses as "...000+0000".
            time = COMMENT_DATE_FORMAT.parse(date.replaceAll("Z$","+0000")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * @param count The count to validate and format
     * @param likedByUser if the user liked this comment
     * @return the formatted count, skip the count if 0 and not user liked
     */
    public static String getFormattedCount(int count, boolean likedByUser) {
        // no count and user didn't vote, skip this count
        if (count == 0 && !likedByUser)
            return "";
        return Reaction.getCount(count, DisplayHelper.getResources());
    }

    public static void showSuccessToast(int msgId) {
        showMsgToast(msgId);
    }

    public static void showMsgToast(int msgId) {
        Toast360.makeText(Video360Application.getApplication().getApplicationContext(), msgId,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * msgId must name a format string that takes the error code as its argument.
     */
    public static void showErrorToast(int error, int msgId) {
        String str = DisplayHelper.getResources().getString(msgId, error);
        Toast360.makeText(Video360Application.getApplication().getApplicationContext(), str,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Only reasonCode reaches the toast; it is -1 when the JSON is null or has no such field.
     */
    public static void showServerError(JSONObject jsonException, int msgId) {
        String message = null;
        String status = null;
        int statusCode = -1;
        int reasonCode = -1;
        if (jsonException != null) {
            message = jsonException.optString("message", null);
            status = jsonException.optString("status", null);
            statusCode = jsonException.optInt("statusCode", -1);
            reasonCode = jsonException.optInt("reasonCode", -1);
        }
        final int result = reasonCode;
        showErrorToast(result, msgId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class match, so subclasses are never equal to a Comment.
        if (Comment.class != o.getClass()) return false;
        Comment comment = (Comment) o;
        return TextUtils.equals(id, comment.id);
    }

    @Override
    public int hashCode() {
        return (id != null) ? id.hashCode() : 0;
    }

    /**
     * False when authorId is empty; otherwise compares with the signed-in user id.
     */
    public boolean isUserComment() {
        if (!TextUtils.isEmpty(authorId)) {
            return authorId.equals(SyncSignInState.INSTANCE.getUserId());
        }
        return false;
    }

    private static String trim(String str) {
        if (!TextUtils.isEmpty(str))
            return str.trim();
        return str;
    }
}
