package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;

/**
 * Entry point of the VR server library: one client per process, made by initAsync against the
 * server URL the app is configured with. Every call is asynchronous; its result reaches the
 * callback on the given handler (the main thread when null), with the caller's closure.
 */
public final class VR {

    /**
     * This is set once and never cleared, so initAsync succeeds at most once per process.
     */
    private static APIClientImpl sAPIClient;

    private VR() {
    }

    /**
     * Holder for the callback interfaces of the VR calls.
     */
    public static final class Result {
        private Result() {
        }

        public interface BaseCallback {
            public void onCancelled(Object closure);

            public void onException(Object closure, Exception ex);
        }

        public interface FailureCallback extends BaseCallback {
            public void onFailure(Object closure, int status);
        }

        public interface SuccessCallback {
            public void onSuccess(Object closure);
        }

        public interface SuccessWithResultCallback<T> {
            public void onSuccess(Object closure, T result);
        }

        public interface Init extends FailureCallback, SuccessCallback {
        }

        public interface Login extends FailureCallback, SuccessWithResultCallback<User> {
        }

        public interface GetUserBySessionToken extends FailureCallback, SuccessWithResultCallback<User> {
        }

        public interface GetRegionInfo extends FailureCallback, SuccessWithResultCallback<org.json.JSONObject> {
        }
    }

    /**
     * Makes the client for serverUrl. Returns false if a client already exists or the URL is
     * unusable; the callback then gets nothing.
     */
    public static synchronized boolean initAsync(String serverUrl, final Result.Init callback, Handler handler, final Object closure) {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL.
        if (sAPIClient != null || serverUrl == null || okhttp3.HttpUrl.parse(serverUrl) == null) {
            return false;
        }
        // The client is stored before the callback is posted, so calls made from onSuccess find
        // it.
        sAPIClient = new APIClientImpl(serverUrl);
        // The success callback is posted to the handler instead of being called inline, so it runs
        // after initAsync has returned true.
        APIClientImpl.post(handler, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(closure);
            }
        });
        return true;
    }

    /**
     * Signs in with e-mail and password. Returns false when the library is not initialized.
     */
    public static synchronized boolean login(String email, String password, Result.Login callback, Handler handler, Object closure) {
        // With no client this returns false without calling anything; otherwise it returns
        // whatever the client returns.
        return sAPIClient != null && sAPIClient.login(email, password, callback, handler, closure);
    }

    /**
     * Signs in with a token of the device's account app, checked by the server against the given
     * account hosts.
     */
    public static synchronized boolean loginSamsungAccount(String token, String apiHost, String authHost, Result.Login callback,
            Handler handler, Object closure) {
        return sAPIClient != null && sAPIClient.loginSamsungAccount(token, apiHost, authHost, callback, handler, closure);
    }

    /**
     * This signs in again from a session token kept earlier; it returns false when the library is
     * not initialized.
     */
    public static synchronized boolean getUserBySessionToken(String sessionToken, Result.GetUserBySessionToken callback, Handler handler,
            Object closure) {
        return sAPIClient != null && sAPIClient.getUserBySessionToken(sessionToken, callback, handler, closure);
    }
}
