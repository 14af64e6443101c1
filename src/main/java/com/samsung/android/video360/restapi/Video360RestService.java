/*
 * A Retrofit interface with two calls. The client-check GET sends Cache-Control: no-cache and is
 * parsed into ClientCheckResponse. The analytics POST sends a JSON array body and returns the raw
 * response body.
 */
package com.samsung.android.video360.restapi;

import com.samsung.android.video360.restapiv2.ClientCheckResponse;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Video360RestService {

    @Headers("Cache-Control: no-cache")
    @GET("/ccheck")
    Call<ClientCheckResponse> getClientCheck();

    @POST("/analytics/android")
    Call<ResponseBody> postAnalytics(@Body JSONArray analyticsJsonArray);
}
