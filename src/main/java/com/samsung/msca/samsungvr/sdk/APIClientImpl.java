/*
 * Implements APIClient for one server URL. Each public call wraps its work in a Call, submits it
 * to a single-threaded AsyncWorkQueue and returns whether it was queued. On the worker thread the
 * Call builds an OkHttp request with request() and runs it through execute(), which parses the
 * JSON body and turns non-2xx replies into StatusException. The outcome is then posted to the
 * caller's handler or the main thread. Users from sign-in calls are cached by user id for getUser,
 * and after destroy submit refuses new work.
 */
package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The server client behind VR: requests run one at a time on its AsyncWorkQueue and speak JSON
 * with the server; a signed-in user is named by its session_id cookie, as in the app's own calls.
 */
class APIClientImpl implements APIClient {

    /**
     * Content type of every JSON request body.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String SESSION_ID_NAME = "session_id";

    private final String mServerUrl;
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private final AsyncWorkQueue mQueue = new AsyncWorkQueue(this);
    /**
     * Locked on itself because toUser fills it on the worker thread while getUser reads it on the
     * caller's thread.
     */
    private final Map<String, User> mUsers = new HashMap<>();
    /**
     * Once true, submit refuses new items and isReady reports false.
     */
    private boolean mDestroyed;

    /**
     * Thrown for a reply other than 2xx; mStatus is the server's "status" code, or
     * Callback.STATUS_UNKNOWN_FAILURE when the reply has none.
     */
    static final class StatusException extends IOException {
        /**
         * The server's status, not the HTTP code; the HTTP code only appears in the message.
         */
        final int mStatus;

        StatusException(int httpCode, int status) {
            super("HTTP " + httpCode + ", status " + status);
            mStatus = status;
        }
    }

    /**
     * A request of this client. call() runs on the queue's thread; its result or failure is passed
     * to the callback through the handler.
     */
    abstract static class Call<T> extends AsyncWorkQueue.Item {
        final VR.Result.FailureCallback mCallback;
        final Handler mHandler;
        final Object mClosure;
        /**
         * Read on the worker thread after call() fails; volatile so that a value written on
         * another thread is seen there.
         */
        volatile boolean mCancelled;

        Call(VR.Result.FailureCallback callback, Handler handler, Object closure) {
            mCallback = callback;
            mHandler = handler;
            mClosure = closure;
        }

        abstract T call() throws Exception;

        abstract void onSuccess(T result);

        @Override
        public void run() {
            // Each run posts exactly one callback: onSuccess with the result, or else one failure
            // callback chosen by the checks below.
            try {
                final T result = call();
                post(mHandler, new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (final Exception e) {
                // Cancellation is checked first, so a request cancelled mid-flight reports
                // onCancelled even when its failure was a StatusException.
                if (mCancelled) {
                    post(mHandler, new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onCancelled(mClosure);
                        }
                    });
                } else if (e instanceof StatusException) {
                    // A reply with a server status goes to onFailure with that status; any other
                    // exception, such as a network or JSON error, goes to onException.
                    post(mHandler, new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailure(mClosure, ((StatusException) e).mStatus);
                        }
                    });
                } else {
                    post(mHandler, new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onException(mClosure, e);
                        }
                    });
                }
            }
        }
    }

    APIClientImpl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    /**
     * A null handler means the main thread, and a new Handler on the main looper is made for each
     * post.
     */
    static void post(Handler handler, Runnable runnable) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).post(runnable);
    }

    AsyncWorkQueue getAsyncWorkQueue() {
        return mQueue;
    }

    OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * The URL of a path below the server URL, e.g. "user/authenticate".
     */
    HttpUrl url(String path) {
        // The server URL is parsed on every call; HttpUrl.get throws IllegalArgumentException for
        // a malformed URL. addPathSegments splits the path on '/', so "user/authenticate" adds two
        // segments.
        HttpUrl base = HttpUrl.get(mServerUrl);
        return base.newBuilder().addPathSegments(path).build();
    }

    Request.Builder request(String path, String sessionToken) {
        Request.Builder builder = new Request.Builder().url(url(path));
        if (sessionToken != null) {
            // The session travels as a cookie; for token abc the header is Cookie: session_id=abc.
            builder.header("Cookie", SESSION_ID_NAME + "=" + sessionToken);
        }
        return builder;
    }

    /**
     * Runs the request and returns its JSON body ({} when empty).
     */
    JSONObject execute(Request request) throws IOException, JSONException {
        // try-with-resources closes the response and frees its connection on both return and
        // throw.
        try (Response response = mHttpClient.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            // A blank body becomes an empty object, so an error reply without a body still yields
            // a StatusException; a body that is not JSON throws JSONException instead, even on an
            // error status.
            JSONObject json = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            if (!response.isSuccessful()) {
                // For example, HTTP 401 with body {"status":3} gives mStatus 3, and the same code
                // with an empty body gives STATUS_UNKNOWN_FAILURE.
                throw new StatusException(response.code(), json.optInt("status", Callback.STATUS_UNKNOWN_FAILURE));
            }
            return json;
        }
    }

    /**
     * The user of a sign-in reply, kept so that getUser finds it.
     */
    private User toUser(JSONObject json) {
        // Missing fields become null, except user_id, which optString turns into the empty string.
        User user = new User(this, json.optString("user_id"), json.optString("session_token", null), json.optString("name", null),
                json.optString("email", null), json.optString("profile_pic_light_url", null), json.optString("profile_pic_dark_url", null));
        synchronized (mUsers) {
            // A later sign-in with the same user id replaces the cached User.
            mUsers.put(user.getUserId(), user);
        }
        return user;
    }

    private boolean submit(AsyncWorkQueue.Item item) {
        // The flag is checked so nothing is queued after destroy; enqueue also returns false once
        // the executor has been shut down.
        return !mDestroyed && mQueue.enqueue(item);
    }

    private boolean authenticate(final JSONObject body, final VR.Result.SuccessWithResultCallback<User> success,
            VR.Result.FailureCallback callback, Handler handler, final Object closure) {
        return submit(new Call<User>(callback, handler, closure) {
            @Override
            User call() throws Exception {
                // The body was built on the caller's thread; the reply becomes both the result and
                // the cached User.
                return toUser(execute(request("user/authenticate", null).post(RequestBody.create(JSON, body.toString())).build()));
            }

            @Override
            void onSuccess(User user) {
                success.onSuccess(closure, user);
            }
        });
    }

    @Override
    public boolean isReady() {
        return !mDestroyed;
    }

    @Override
    public boolean destroy(final Result.Destroy callback, Handler handler, final Object closure) {
        // The flag is set before shutdown so submit refuses new work at once; shutdownNow drops
        // queued items, whose callbacks then never run.
        mDestroyed = true;
        mQueue.destroy();
        post(handler, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(closure);
            }
        });
        // Always true; the callback is posted even if destroy was called before.
        return true;
    }

    @Override
    public String getServerUrl() {
        return mServerUrl;
    }

    @Override
    public String getAppId() {
        // No app id is held, so the short form of getRegionInfo sends no app_id.
        return null;
    }

    @Override
    public User getUser(String userId) {
        synchronized (mUsers) {
            return mUsers.get(userId);
        }
    }

    @Override
    public boolean login(String email, String password, VR.Result.Login callback, Handler handler, Object closure) {
        return login(email, password, null, callback, handler, closure);
    }

    @Override
    public boolean login(String email, String password, String appIdScope, VR.Result.Login callback, Handler handler, Object closure) {
        try {
            // putOpt leaves out app_id when appIdScope is null.
            JSONObject body = new JSONObject().put("email", email).put("password", password).putOpt("app_id", appIdScope);
            // One callback object serves as both the success and the failure callback.
            return authenticate(body, callback, callback, handler, closure);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Signs in with a Samsung SSO token instead of a password, through the same endpoint, reply
     * handling and user cache.
     */
    boolean loginSamsungAccount(String token, String apiHost, String authHost, VR.Result.Login callback, Handler handler, Object closure) {
        try {
            JSONObject body = new JSONObject().put("auth_type", "SamsungSSO").put("samsung_sso_token", token)
                    .put("api_hostname", apiHost).put("auth_server", authHost);
            return authenticate(body, callback, callback, handler, closure);
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public boolean getUserBySessionToken(final String sessionToken, final VR.Result.GetUserBySessionToken callback, Handler handler,
            final Object closure) {
        return submit(new Call<User>(callback, handler, closure) {
            @Override
            User call() throws Exception {
                // A GET with the session cookie checks an existing session instead of creating
                // one.
                JSONObject json = execute(request("user/authenticate", sessionToken).get().build());
                // When the reply omits the token, the caller's token is filled in so that the
                // cached User can still make calls.
                if (!json.has("session_token")) {
                    json.put("session_token", sessionToken);
                }
                return toUser(json);
            }

            @Override
            void onSuccess(User user) {
                callback.onSuccess(closure, user);
            }
        });
    }

    @Override
    public boolean getRegionInfo(final String appId, final String deviceId, final VR.Result.GetRegionInfo callback, Handler handler,
            final Object closure) {
        return submit(new Call<JSONObject>(callback, handler, closure) {
            @Override
            JSONObject call() throws Exception {
                // Sent without a session cookie; each id is added only when it is non-null, giving
                // for example region_info?app_id=x&device_id=y.
                HttpUrl.Builder url = url("region_info").newBuilder();
                if (appId != null) {
                    url.addQueryParameter("app_id", appId);
                }
                if (deviceId != null) {
                    url.addQueryParameter("device_id", deviceId);
                }
                return execute(new Request.Builder().url(url.build()).get().build());
            }

            @Override
            void onSuccess(JSONObject result) {
                callback.onSuccess(closure, result);
            }
        });
    }

    @Override
    public boolean getRegionInfo(VR.Result.GetRegionInfo callback, Handler handler, Object closure) {
        return getRegionInfo(getAppId(), null, callback, handler, closure);
    }
}
