/*
 * Reloads a live event from the server on the worker thread. AsyncWorkQueue.obtain creates an item
 * through TYPE, set fills it in, and the item is then queued. run sends GET
 * user/<userId>/live_event/<eventId> with the owner's session cookie and copies the reply's fields
 * into the LiveEvent. It then posts onSuccess, or onError with the server status or
 * STATUS_UNKNOWN_FAILURE.
 */
package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Request that reloads a LiveEvent's data from the server (LiveEvent.refresh).
 */
class RefreshLiveEventRequest extends AsyncWorkQueue.Item {

    static final AsyncWorkQueue.Type TYPE = new AsyncWorkQueue.Type() {
        @Override
        public AsyncWorkQueue.Item make(APIClientImpl apiClient) {
            return new RefreshLiveEventRequest(apiClient);
        }
    };

    private final APIClientImpl mAPIClient;
    private LiveEvent mLiveEvent;
    private Callback.RefreshLiveEvent mCallback;
    private Handler mHandler;
    private Object mClosure;

    private RefreshLiveEventRequest(APIClientImpl apiClient) {
        mAPIClient = apiClient;
    }

    /**
     * Must be called before the item is queued; run reads these fields on the worker thread.
     */
    void set(LiveEvent liveEvent, Callback.RefreshLiveEvent callback, Handler handler, Object closure) {
        mLiveEvent = liveEvent;
        mCallback = callback;
        mHandler = handler;
        mClosure = closure;
    }

    @Override
    public void run() {
        int status;
        try {
            User user = mLiveEvent.getUser();
            // The reply is the event's JSON object, which is read field by field below.
            JSONObject json = mAPIClient.execute(mAPIClient.request("user/" + user.getUserId() + "/live_event/" + mLiveEvent.getId(),
                    user.getSessionToken()).get().build());
            // Missing string fields become null, and missing duration and start_time become 0. A
            // missing state is looked up as the empty string.
            mLiveEvent.set(json.optString("title", null), json.optString("protocol", null), json.optString("description", null),
                    json.optInt("duration"), json.optLong("start_time"), json.optString("producer_url", null),
                    json.optString("consumer_url", null), LiveEvent.getStateForString(json.optString("state", "")), true);
            // The event is updated on the worker thread before the callback is posted, so the
            // callback sees the new values.
            APIClientImpl.post(mHandler, new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(mLiveEvent, mClosure);
                }
            });
            // Returning here keeps the error path below from also running.
            return;
        } catch (APIClientImpl.StatusException e) {
            // Only StatusException carries a server status; every other failure, including a reply
            // that cannot be parsed, becomes STATUS_UNKNOWN_FAILURE.
            status = e.mStatus;
        } catch (Exception e) {
            status = Callback.STATUS_UNKNOWN_FAILURE;
        }
        // Copied into a final local so that the posted Runnable can capture it.
        final int error = status;
        APIClientImpl.post(mHandler, new Runnable() {
            @Override
            public void run() {
                mCallback.onError(mLiveEvent, error, mClosure);
            }
        });
    }
}
