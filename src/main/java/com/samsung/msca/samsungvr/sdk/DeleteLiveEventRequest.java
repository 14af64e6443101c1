/*
 * Deletes a live event on the server from the worker thread. AsyncWorkQueue.obtain creates an item
 * through TYPE, set fills it in, and the item is then queued. run sends DELETE
 * user/<userId>/live_event/<eventId> with the owner's session cookie and tells the LiveEvent it
 * was deleted. It then posts onSuccess, or onError with the server status or
 * STATUS_UNKNOWN_FAILURE.
 */
package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

/**
 * Request that deletes a LiveEvent on the server (LiveEvent.delete).
 */
class DeleteLiveEventRequest extends AsyncWorkQueue.Item {

    static final AsyncWorkQueue.Type TYPE = new AsyncWorkQueue.Type() {
        @Override
        public AsyncWorkQueue.Item make(APIClientImpl apiClient) {
            return new DeleteLiveEventRequest(apiClient);
        }
    };

    private final APIClientImpl mAPIClient;
    private LiveEvent mLiveEvent;
    private Callback.DeleteLiveEvent mCallback;
    private Handler mHandler;
    private Object mClosure;

    private DeleteLiveEventRequest(APIClientImpl apiClient) {
        mAPIClient = apiClient;
    }

    /**
     * Must be called before the item is queued; run reads these fields on the worker thread.
     */
    void set(LiveEvent liveEvent, Callback.DeleteLiveEvent callback, Handler handler, Object closure) {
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
            mAPIClient.execute(mAPIClient.request("user/" + user.getUserId() + "/live_event/" + mLiveEvent.getId(),
                    user.getSessionToken()).delete().build());
            // Reached only after a 2xx reply, because execute throws for any other code.
            mLiveEvent.onDelete();
            APIClientImpl.post(mHandler, new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(mLiveEvent, mClosure);
                }
            });
            // Returning here keeps the error path below from also running.
            return;
        } catch (APIClientImpl.StatusException e) {
            status = e.mStatus;
        } catch (Exception e) {
            // Network, JSON and any other failures, including a null event or user, all map to
            // STATUS_UNKNOWN_FAILURE.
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
