/*
 * A Moshi-mapped page of comments for a video, with a total count, the items, a flag for further
 * pages and the last comment's id. firstCommentId is parsed but has no getter.
 */
package com.samsung.android.video360.restapiv2;

import com.squareup.moshi.Json;

import java.util.List;

public class CommentsResponse {

    @Json(name = "commentCount")
    private int count;

    @Json(name = "haveMore")
    private boolean hasMore;

    private String firstCommentId;

    private String lastCommentId;

    private String videoId;

    private List<CommentItem> comments;

    private CommentsResponse() {
    }

    public int getCount() {
        return count;
    }

    public List<CommentItem> getItems() {
        return comments;
    }

    public String getLastCommentId() {
        return lastCommentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean hasMoreComments() {
        return hasMore;
    }
}
