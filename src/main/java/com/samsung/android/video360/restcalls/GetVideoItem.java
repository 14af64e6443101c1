/*
 * Fetches a single video's details over the REST service and posts the result on the Otto event
 * bus, as either a VideoItemEvent or a VideoItemReportEvent. A single enum instance holds the
 * in-flight call and its video id, and both request paths share these fields, so a new request for
 * a different id cancels whatever call is pending. Each callback acts only if its call is still
 * the current one, which drops results from cancelled or superseded calls. After a result is
 * handled, the current call is cleared so the next request can start. The service is injected from
 * the application's object graph while the instance is being built.
 */
package com.samsung.android.video360.restcalls;

import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoItemEvent;
import com.samsung.android.video360.event.VideoItemReportEvent;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.restapiv2.VideoItem;
import com.samsung.android.video360.util.RetrofitCallManager;
import com.samsung.android.video360.util.RetrofitUtil;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public enum GetVideoItem {
    /**
     * The sole instance is created at enum class initialisation, so the application's event bus
     * and object graph must be ready before GetVideoItem is first touched.
     */
    INSTANCE(Video360Application.getApplication());

    @Inject
    protected Video360RestV2Service mRestService;

    private final Bus mEventBus;

    /**
     * The request in flight; null when idle, whether results came from cache, the network or a
     * failure.
     */
    private Call<VideoItem> mVideoItemCall;

    private String mVideoId;

    /**
     * Read only when the main callback gets a network response, and reset there after posting;
     * cached or failed results post false and leave the flag set.
     */
    private boolean isAutoDownload = false;

    GetVideoItem(Video360Application app) {
        mEventBus = app.getEventBus();
        // Injection runs in the constructor, so mRestService is set before either request method
        // can be called.
        app.getObjectGraph().inject(this);
    }

    /**
     * Returns false for a null or empty id and true otherwise, including when a matching request
     * is already pending.
     */
    public boolean getVideoItem(String videoId, boolean forceFetch) {
        boolean retVal = true;

        if (TextUtils.isEmpty(videoId)) {
            retVal = false;
        } else {

            //First check to see if this is just a repeat of the previous call.
            if (mVideoItemCall != null) {
                // A pending call for the same id is left to finish and no new call is made, even
                // when forceFetch is true.
                if (videoId.equals(mVideoId)) {
                    return retVal;
                } else {
                    // Cancelling the old call stops its network work; its result would be ignored
                    // anyway, because mVideoItemCall no longer points to it.
                    mVideoItemCall.cancel();
                    mVideoItemCall = null;
                }
            }

            mVideoId = videoId;
            mVideoItemCall = mRestService.getVideoItem(videoId);

            // The main path passes the negation of forceFetch as the first argument, while the
            // report path passes its computed flag as it is.
            RetrofitCallManager.enqueue(!forceFetch, mVideoItemCall, mGetVideoItemCallback);
        }
        return retVal;
    }

    public void setAutoDownload() {
        isAutoDownload = true;
    }

    private final RetrofitCallManager.RCGCallback<VideoItem> mGetVideoItemCallback =
            new RetrofitCallManager.RCGCallback<VideoItem>() {
                @Override
                public void onCachedResponse(Call<VideoItem> call, VideoItem body) {
                    // Comparing identities rather than ids lets a cancelled call for the same id
                    // be told apart from its replacement.
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        // Cached results never carry failure JSON and always report auto-download
                        // as false.
                        mEventBus.post(new VideoItemEvent(mVideoId, body, null, false));
                    }
                }

                @Override
                public void onResponse(Call<VideoItem> call, Response<VideoItem> response) {
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        VideoItem videoItem = null;
                        JSONObject failureJson = null;

                        if (response.isSuccessful()) {
                            videoItem = response.body();
                        } else {
                            final int code = response.code();
                            int status = -1;
                            String error = null;

                            // The error body is parsed only for logging; status stays -1 and error
                            // stays null when the body is missing or lacks those fields, but the
                            // parsed JSON is still passed on in the event.
                            failureJson = RetrofitUtil.getBodyJson(response.errorBody());
                            if (failureJson != null) {
                                status = failureJson.optInt("status", -1);
                                error = failureJson.optString("error", null);
                            }
                            Timber.e("getVideoItem failed; code: " + code + ", status: " + status +
                                     ", error: " + error);
                        }

                        // One event is posted for success and for HTTP error alike; on error the
                        // item is null and the failure JSON may be non-null.
                        mEventBus.post(new VideoItemEvent(mVideoId, videoItem, failureJson, isAutoDownload));
                        isAutoDownload = false;
                    }
                }

                @Override
                public void onFailure(Call<VideoItem> call, Throwable t) {
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        Timber.e(t, "getVideoItem failed");
                        // Transport failures post a null item and null failure JSON, the same
                        // shape as an error response whose body could not be parsed.
                        mEventBus.post(new VideoItemEvent(mVideoId, null, null, false));
                    }
                }
            };

    /**
     * Shares the dedupe and cancel logic with getVideoItem but gives no result, and quietly
     * ignores a null or empty id.
     */
    public void getVideoItemToReport(String videoId) {

        if (!TextUtils.isEmpty(videoId)) {
            //First check to see if this is just a repeat of the previous call.
            if (mVideoItemCall != null) {
                if (videoId.equals(mVideoId)) {
                    return;
                } else {
                    mVideoItemCall.cancel();
                    mVideoItemCall = null;
                }
            }
            mVideoId = videoId;
            mVideoItemCall = mRestService.getVideoItem(videoId);

            // Forces a network fetch when RetrofitCallManager has no report cache for this id; for
            // example, a cache miss gives forceFetch true.
            boolean forceFetch = !RetrofitCallManager.findReportCache(mVideoId) ? true : false;

            Timber.i("VideoItemToReport forcefetch : "+ forceFetch);
            RetrofitCallManager.enqueue(forceFetch, mVideoItemCall, mGetVideoItemReportCallback);
        }
    }

    private final RetrofitCallManager.RCGCallback<VideoItem> mGetVideoItemReportCallback =
            new RetrofitCallManager.RCGCallback<VideoItem>() {
                @Override
                public void onCachedResponse(Call<VideoItem> call, VideoItem body) {
                    Timber.d("VideoItemToReport onCachedResponse");
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        mEventBus.post(new VideoItemReportEvent(mVideoId, body));
                    }
                }

                @Override
                public void onResponse(Call<VideoItem> call, Response<VideoItem> response) {
                    Timber.d("VideoItemToReport onResponse");
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        VideoItem videoItem = null;
                        // Here the failure JSON is only logged, because VideoItemReportEvent
                        // carries just the id and the item.
                        JSONObject failureJson;

                        if (response.isSuccessful()) {
                            videoItem = response.body();
                        } else {
                            final int code = response.code();
                            int status = -1;
                            String error = null;

                            failureJson = RetrofitUtil.getBodyJson(response.errorBody());
                            if (failureJson != null) {
                                status = failureJson.optInt("status", -1);
                                error = failureJson.optString("error", null);
                            }
                            Timber.e("VideoItemToReport getVideoItem failed; code: " + code + ", status: " + status +
                                    ", error: " + error);
                        }
                        // Posted for success and HTTP error alike, with a null item on error.
                        mEventBus.post(new VideoItemReportEvent(mVideoId, videoItem));
                    }
                }

                @Override
                public void onFailure(Call<VideoItem> call, Throwable t) {
                    Timber.d("VideoItemToReport onFailure");
                    if (call == mVideoItemCall) {
                        mVideoItemCall = null;
                        Timber.e(t, "getVideoItem failed");
                        mEventBus.post(new VideoItemReportEvent(mVideoId, null));
                    }
                }
            };
}
