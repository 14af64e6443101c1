/*
 * A base class that fetches a video's license through getLicenseV1; subclasses receive the outcome
 * through onSuccess or onFailure. The constructor builds one callback that every asynchronous
 * fetch reuses. fetch queues the call, while fetchSync runs it on the calling thread and invokes
 * the same hooks directly. In both paths a failure message is the server's error body text, or the
 * status code and message when there is no body.
 */
package com.samsung.android.video360.restapiv2;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@SuppressWarnings("unused")
public abstract class LicenseV1Fetcher {

    public final Video360RestV2Service service;
    public final Callback<LicenseResponse> callback;
    /**
     * Holds the id from the most recent fetch. The callback reads this field when the response
     * arrives instead of capturing the id. If a second fetch starts before the first completes,
     * the first result is therefore reported under the second id.
     */
    public String videoId;

    protected LicenseV1Fetcher(final Video360RestV2Service service) {
        this.service = service;
        this.callback = new Callback<LicenseResponse>() {
            @Override
            public void onFailure(Call<LicenseResponse> call, Throwable t) {
                final String msg = t.toString();
                Timber.e("LicenseV1Fetcher failed: " + msg);
                // For a network or conversion failure, the Throwable's toString becomes the
                // message.
                LicenseV1Fetcher.this.onFailure(videoId, msg);
            }

            @Override
            public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
                if (response.isSuccessful()) {
                    onSuccess(videoId, response.body());
                } else {
                    // The error body text is preferred. If there is no body, or reading it fails,
                    // the message becomes, for example, "Code: 404; Message: Not Found". fetchSync
                    // repeats this logic, so the two copies must be kept in step.
                    String msg = null;
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            msg = errorBody.string();
                        } catch (IOException ignore) {
                        }
                    }
                    if (msg == null) {
                        msg = "Code: " + response.code() + "; Message: " + response.message();
                    }
                    Timber.e("LicenseV1Fetcher failed: " + msg);
                    LicenseV1Fetcher.this.onFailure(videoId, msg);
                }
            }
        };
    }

    /**
     * Returning true means only that the call was queued, not that it succeeded. If the service is
     * null or the id is null or empty, nothing is sent and the method returns false. The result
     * arrives later through the callback on Retrofit's callback executor.
     */
    public boolean fetch(final String videoId) {
        this.videoId = videoId;
        if (service != null && !TextUtils.isEmpty(videoId)) {
            service.getLicenseV1(videoId).enqueue(callback);
            return true;
        }
        return false;
    }

    /**
     * Blocks until the server answers, so it must run off Android's main thread. It returns true
     * whenever a request was attempted, whatever the outcome.
     */
    public boolean fetchSync(final String videoId) {
        this.videoId = videoId;
        if (service != null && !TextUtils.isEmpty(videoId)) {
            try {
                final Response<LicenseResponse> response = service.getLicenseV1(videoId).execute();
                if (response.isSuccessful()) {
                    onSuccess(this.videoId, response.body());
                } else {
                    String msg = null;
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            msg = errorBody.string();
                        } catch (IOException ignore) {
                        }
                    }
                    if (msg == null) {
                        msg = "Code: " + response.code() + "; Message: " + response.message();
                    }
                    Timber.e("LicenseV1Fetcher failed: " + msg);
                    onFailure(this.videoId, msg);
                }
            } catch (IOException e) {
                // When execute throws an IOException, neither onSuccess nor onFailure runs, and
                // the method still returns true.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public abstract void onFailure(String videoId, String errorMessage);

    public abstract void onSuccess(String videoId, LicenseResponse data);
}
