/*
 * Retrofit interface declaring the app's REST endpoints; each method only builds a Call, which the
 * caller must execute or enqueue before any request is sent. Form-encoded methods send each @Field
 * argument as a form pair, and Retrofit leaves out any pair whose value is null. @Path arguments
 * replace the matching {placeholder}. Because every path starts with "/", Retrofit resolves it
 * from the host root, so any path segment in the base URL is dropped.
 */
package com.samsung.android.video360.restapiv2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Video360RestV2Service {


    /**
     * Sends both fields as a form-encoded PUT; a null argument leaves that field out of the body.
     */
    @PUT("/auth/reg")
    @FormUrlEncoded
    Call<ResponseBody> updateUserInfo(
            @Field("user_name") String userName,
            @Field("description") String description
    );

    /**
     * The purpose string becomes the last path segment, so it must be URL-safe after Retrofit's
     * path encoding.
     */
    @DELETE("/assets/v1/remove/{purpose}")
    Call<ResponseBody> deleteUserProfile(
            @Path("purpose") String purpose
    );

    @POST("/assets/v1/upload")
    @FormUrlEncoded
    Call<ResponseBody> updateUserProfile(
            @Field("data") String data,
            @Field("purpose") String purpose
    );

    /**
     * Only videoId is required in the URL; each other argument passed as null is left out of the
     * form, so a caller can change a subset of the fields.
     */
    @PUT("/videos/{id}")
    @FormUrlEncoded
    Call<ResponseBody> editVideo(
            @Path("id") String videoId,
            @Field("title") String title,
            @Field("description") String description,
            @Field("tags") String tags,
            @Field("permission") String permission,
            @Field("geodata") String geodata,
            @Field("categories") String categories);

    @DELETE("/videos/{id}")
    Call<ResponseBody> deleteVideo(
            @Path("id") String videoId);

    /**
     * The body object is serialized by whatever converter the Retrofit instance is configured
     * with, not form-encoded.
     */
    @POST("/list/flag")
    Call<ResponseBody> flagVideo(
            @Body FlagVideoBody flagVideoBody
    );

    @GET("/auth/autocode")
    Call<AuthAutocodeResponse> getAuthAutocode();

    @GET("/transcoding_status/{id}")
    Call<TranscodingResponse> getTranscodingStatus(
            @Path("id") String videoId);

    @FormUrlEncoded
    @POST("/list/follow")
    Call<ResponseBody> followUser(
            @Field("action") String action,
            @Field("item") String item
    );

    @FormUrlEncoded
    @POST("/list/followcat")
    Call<ResponseBody> followCateogory(
            @Field("action") String action,
            @Field("item") String categoryId
    );


    @FormUrlEncoded
    @POST("/list/reaction")
    Call<ResponseBody> reactToVideo(
            @Field("action") String action,
            @Field("item") String item,
            @Field("data") String reactNumber
    );

    @DELETE("/api/media-service/v1/{id}")
    Call<ResponseBody> deleteModel(
            @Path("id") String id
    );

    /**
     * Same path as getFollow and as the POSTs to /list/follow; only the "check" query and the
     * method tell these requests apart.
     */
    @GET("/list/follow")
    Call<FollowingNotificationResponse> getFollowingNotification(
            @Query("check") String check
    );

    @GET("/list/follow")
    Call<ResponseBody> getFollow();

    /**
     * The config selector is fixed in the URL's query string, while the settings travel in the
     * converted body.
     */
    @POST("/user/v1/config?config=agreements")
    Call<ResponseBody> updateUserConfigAgreements(
            @Body AgreementsBody agreementsBody
    );

    /**
     * Retrofit turns the boolean into the text "true" or "false" in the form.
     */
    @FormUrlEncoded
    @POST("/user/v1/config")
    Call<ResponseBody> updateUserConfig(
            @Field("config") String config,
            @Field("value") boolean value
    );

    /**
     * Same endpoint and form fields as followUser, plus an extra "data" field.
     */
    @FormUrlEncoded
    @POST("/list/follow")
    Call<ResponseBody> setFollowingNotification(
            @Field("action") String action,
            @Field("item") String item,
            @Field("data") String data
    );

    @GET("/user/v1/configs")
    Call<UserConfigsResponse> getUserConfigs();

    @POST("/user/v1/config?config=notifications_broadcast")
    Call<ResponseBody> updateUserConfigMarketingInfo(
            @Body NotificationBroadcastBody broadcastBody
    );


    @FormUrlEncoded
    @POST("/device/v1/register")
    Call<ResponseBody> registerMsgId(
            @Field("device") String device,
            @Field("device_notif") boolean device_notif,
            @Field("fbiid") String devToken
    );

    /**
     * Each add/append/delete operation is a separate optional field; passing null for the ones not
     * in use leaves them out of the PUT.
     */
    @FormUrlEncoded
    @PUT("/api/playlist/v1/alias/bookmarks")
    Call<ResponseBody> updateWatchLaterData(
            @Field("add-item") String addItem,
            @Field("add-item-pos") String addItemPos,
            @Field("append-item") String appendItem,
            @Field("del-item") String dell,
            @Field("del-item-pos") String dellPos
    );

    /**
     * Used by VideoRightsChecker; the video id is sent as the "video" query parameter.
     */
    @GET("/license/v1")
    Call<LicenseResponse> getLicenseV1(
            @Query("video") String videoId
    );

}
