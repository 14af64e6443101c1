/*
 * A Retrofit interface for the endpoints under /comments/v1: fetch one comment with its replies,
 * delete, vote, post and edit. Post and edit send the text as a form-encoded field. The other
 * calls pass their data as path segments and query parameters.
 */
package com.samsung.android.video360.restapiv2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentsRestService {
    /**
     * The reason travels as a query parameter, because this DELETE has no body.
     */
    @DELETE("/comments/v1/{commentId}")
    Call<ResponseBody> deleteComment(@Path("commentId") String commentId,
                                     @Query("reason") String reason);

    /**
     * Retrofit omits query parameters passed as null, so the after/before cursors and render can
     * be left out. The two int limits are always sent.
     */
    @GET("/comments/v1/{commentId}")
    Call<CommentItem> getComment(@Path("commentId") String commentId,
                                 @Query("replyLimit") int replyLimit,
                                 @Query("replyLimitThreshold") int replyLimitThreshold,
                                 @Query("repliesAfter") String repliesAfter,
                                 @Query("repliesBefore") String repliesBefore,
                                 @Query("render") String render);

    /**
     * addVote and flagComment hit the same endpoint. Only the string the caller passes as "what"
     * decides which action the server performs.
     */
    @POST("/comments/v1/vote/{commentId}")
    Call<Votes> addVote(@Path("commentId") String commentId,
                        @Query("what") String actionTypeUp,
                        @Query("reason") String reason);

    @POST("/comments/v1/vote/{commentId}")
    Call<Votes> flagComment(@Path("commentId") String commentId,
                            @Query("what") String actionTypeDown,
                            @Query("reason") String reason);

    /**
     * Retrofit omits a form field that is null, so passing null as parentCommentId posts a
     * top-level comment without that field.
     */
    @FormUrlEncoded
    @POST("/comments/v1/video/{videoId}")
    Call<UserCommentItem> postComment(@Path("videoId") String videoId,
                                      @Field("parentCommentId") String parentCommentId,
                                      @Field("text") String commentText);

    @FormUrlEncoded
    @PUT("/comments/v1/{commentId}")
    Call<UserCommentItem> updateComment(@Path("commentId") String commentId,
                                        @Field("text") String commentText);
}
