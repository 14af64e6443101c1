/*
 * Wraps a bound remote sign-on service so an app can fetch an access token plus account details
 * and hear about progress through a single status callback. init binds the service, the connection
 * registers a callback to get a registration code and then queues a token request, and
 * processNextRequest sends it under a fresh request id. Binder callbacks post Runnables to the
 * handler, which drop stale responses, then store a UserInfo or map the error code to a Status
 * before calling Callback. mPendingRequest holds the next request, mCurrentRequest the one in
 * flight, and mStatus the latest state. init must come before the getters and requestUserInfo, and
 * close undoes it so init may be called again.
 */
package com.samsung.dallas.salib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

import java.io.Closeable;
import java.util.Set;

/**
 * Binder callbacks arrive on binder threads. They only build objects and post them to mHandler, so
 * request state changes from responses happen on the handler's thread.
 */
public class SamsungSSO implements Closeable {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_OK = -1; // Equivalent to Activity.RESULT_OK

    /**
     * Compared with the error_code string of a failed token response in UserInfoError.
     * ERROR_PENDING is private because it is never surfaced as a status; it only re-queues the
     * request.
     */
    public static final String ERROR_INTERNAL = "SAC_0401";
    public static final String ERROR_NETWORK = "SAC_0301";
    public static final String ERROR_NO_SSO_ACCT = "SAC_0102";
    private static final String ERROR_PENDING = "SAC_0501";
    public static final String ERROR_SIGNATURE = "SAC_0205";
    public static final String ERROR_SSL = "SAC_0302";
    public static final String ERROR_TOKEN_EXPIRED = "SAC_0402";
    public static final String ERROR_UPDATED_RQD = "SAC_0203";
    public static final String ERROR_VERIFY = "SAC_0204";

    /**
     * Keys read from the success Bundle in onReceiveAccessToken. The same names are also sent as
     * the additional-data list so the response carries them.
     */
    public static final String EXTRA_API_SERVER_URL = "api_server_url";
    public static final String EXTRA_AUTH_SERVER_URL = "auth_server_url";
    public static final String EXTRA_BIRTHDAY = "birthday";
    public static final String EXTRA_LOGIN_ID = "login_id";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";


    /**
     * The bind action is used by init together with an explicit package and class. The other
     * actions are only placed in the Intents returned by the build methods.
     */
    private static final String INTENT_SSO_ADD_ACCOUNT = "com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT";
    private static final String INTENT_SSO_BIND_SERVICE = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    private static final String INTENT_SSO_RQ_TOKEN = "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";
    private static final String INTENT_SSO_SIGNIN_POPUP = "com.msc.action.samsungaccount.SIGNIN_POPUP";
    private static final String INTENT_SSO_USER_VERIFY = "com.msc.action.samsungaccount.REQUEST_CHECKLIST_VALIDATION";

    public static final String RESPONSE_ERROR_CODE = "error_code";
    public static final String RESPONSE_ERROR_MSG = "error_message";

    /**
     * Extra and Bundle keys understood by the remote service. Only SSO_KEY_ADDITIONAL_DATA and
     * SSO_KEY_EXPIRED_TOKEN go into the bound-service request; the rest go into activity Intents.
     */
    private static final String SSO_KEY_ADDITIONAL_DATA = "additional";
    private static final String SSO_KEY_CLIENT_ID = "client_id";
    private static final String SSO_KEY_CLIENT_SECRET = "client_secret";
    private static final String SSO_KEY_EXPIRED_TOKEN = "expired_access_token";
    private static final String SSO_KEY_MODE = "MODE";
    private static final String SSO_KEY_MY_PACKAGE = "mypackage";
    private static final String SSO_KEY_OSP_VERSION = "OSP_VER";
    private static final String SSO_KEY_PROG_THEME = "progress_theme";
    private static final String SSO_KEY_THEME = "theme";

    private static final String SSO_OSP_ADD_ACCOUNT = "ADD_ACCOUNT";
    private static final String SSO_OSP_VERSION = "OSP_02";

    private static final String SSO_PACKAGE_NAME = "com.osp.app.signin";
    private static final String SSO_SERVICE_NAME = "com.msc.sa.service.RequestService";

    private static final String TAG = "SSSO";

    /**
     * Invoked on the handler's thread, and only while the instance is initialized and the callback
     * is non-null.
     */
    public interface Callback {
        void onSsoStatus(Status status);
    }

    /**
     * Kept in mStatus. SSO_NOT_AVAILABLE, SSO_SIGNATURE_ERROR and null make isServiceAvailable
     * false, which stops queued requests from being sent.
     */
    public enum Status {
        SSO_INITIALIZING,
        SSO_TOKEN_PENDING,
        SSO_SIGNATURE_ERROR,
        SSO_NOT_AVAILABLE,
        SSO_NETWORK_ERROR,
        SSO_UPDATE_REQUIRED,
        USER_NOT_DEFINED,
        USER_INFO_UPDATED,
        USER_VERIFY_REQUIRED,
        USER_PW_REQUIRED
    }

    /**
     * ACCESS_TOKEN_EXPIRED makes the request carry mExpiredToken. UNKNOWN marks a request that the
     * service answered with ERROR_PENDING; while it is set, any later response is used as a cue to
     * resend the queued request.
     */
    private enum RequestType {
        UNKNOWN, ACCESS_TOKEN, ACCESS_TOKEN_EXPIRED
    }

    /**
     * Sent with every token request so the response Bundle includes these user fields.
     */
    private static final String[] ADDITIONAL_USER_DATA = new String[]{
            EXTRA_USER_ID, EXTRA_BIRTHDAY, EXTRA_LOGIN_ID, EXTRA_API_SERVER_URL, EXTRA_AUTH_SERVER_URL
    };


    private final Context mAppContext;
    private final boolean mDebug;
    private final String mSsoAppId;
    private final String mSsoAppSecret;

    /**
     * mCurrentRequestId goes up by one before each send and is never reset, not even by close, so
     * a response carrying an older id is recognised as stale. A null mPendingRequest means nothing
     * is queued, and a null mCurrentRequest means nothing is in flight.
     */
    private int mCurrentRequestId;
    private String mExpiredToken;
    private ISAService mISaService;
    private boolean mInitialized;
    private RequestType mPendingRequest;
    private String mRegistrationCode;
    private RequestType mCurrentRequest;
    private boolean mSsoServiceBound;
    private UserInfo mSsoUserInfo;
    private Status mStatus;

    private final Callback mCallback;
    private final Handler mHandler;


    /**
     * Posted for every callback other than onReceiveAccessToken. If the last request was parked as
     * UNKNOWN after ERROR_PENDING, that service activity triggers a resend of the queued request;
     * otherwise it does nothing.
     */
    private final Runnable mUnexpectedSsoServiceResponse = new Runnable() {
        @Override
        public void run() {
            if (mCurrentRequest == RequestType.UNKNOWN) {
                processNextRequest(false);
            }
        }
    };


    /**
     * Immutable snapshot of one successful token response. A field is null when the response
     * Bundle lacked its key.
     */
    public static final class UserInfo {
        public final String mLoginId;
        public final String mUserId;
        public final String mBirthday;
        public final String mToken;
        public final String mApiHostName;
        public final String mAuthHostName;

        private UserInfo(String loginId, String userId, String birthday, String token,
                         String apiHostName, String authHostName) {
            mLoginId = loginId;
            mUserId = userId;
            mBirthday = birthday;
            mToken = token;
            mApiHostName = apiHostName;
            mAuthHostName = authHostName;
        }
    }

    /**
     * Lets dispatchStatus deliver a status after the current call returns. run goes through
     * dispatchStatus again, so nothing is delivered if close ran in between.
     */
    private class AccessTokenStatus implements Runnable {
        private final Status mStatus;

        AccessTokenStatus(Status status) {
            mStatus = status;
        }

        @Override
        public void run() {
            dispatchStatus(mStatus, false);
        }
    }

    /**
     * Handles a failed token response on the handler thread, mapping the service's error code to a
     * Status.
     */
    private class UserInfoError implements Runnable {
        private final String mErrorCode;
        private final int mRequestId;

        UserInfoError(int requestId, String errorCode) {
            mRequestId = requestId;
            mErrorCode = errorCode;
        }

        @Override
        public void run() {
            // Handling continues only when the id matches the latest sent request and a token
            // request is still in flight. After close both fields are cleared, so late responses
            // end here. A parked UNKNOWN request is resent instead.
            if ((mRequestId != mCurrentRequestId) ||
                    ((mCurrentRequest != RequestType.ACCESS_TOKEN) &&
                            (mCurrentRequest != RequestType.ACCESS_TOKEN_EXPIRED))) {

                if (mCurrentRequest == RequestType.UNKNOWN) {
                    processNextRequest(false);
                }
                return;
            }

            Status status = null;
            // A missing error code is handled like any unexpected one
            switch (mErrorCode != null ? mErrorCode : "") {
                // The service is still busy, so the request goes back into the queue, unless an
                // expired-token request already waits there, which wins. Example: ACCESS_TOKEN is
                // in flight and the queue is empty, so the queue gets ACCESS_TOKEN and current
                // becomes UNKNOWN. The next unrelated callback then resends it with id+1. status
                // stays null, so nothing is dispatched.
                case ERROR_PENDING:
                    if (mPendingRequest != RequestType.ACCESS_TOKEN_EXPIRED) {
                        mPendingRequest = mCurrentRequest;
                    }
                    mCurrentRequest = RequestType.UNKNOWN;
                    break;
                case ERROR_NO_SSO_ACCT:
                    status = Status.USER_NOT_DEFINED;
                    break;
                case ERROR_SIGNATURE:
                    status = Status.SSO_SIGNATURE_ERROR;
                    break;
                case ERROR_NETWORK:
                case ERROR_SSL:
                case ERROR_INTERNAL:
                    status = Status.SSO_NETWORK_ERROR;
                    break;
                case ERROR_VERIFY:
                    status = Status.USER_VERIFY_REQUIRED;
                    break;
                case ERROR_UPDATED_RQD:
                    status = Status.SSO_UPDATE_REQUIRED;
                    break;
                case ERROR_TOKEN_EXPIRED:
                    status = Status.USER_PW_REQUIRED;
                    break;
                default:
                    Log.e(TAG, "Unexpected SSO error: " + mErrorCode);
                    status = Status.SSO_NETWORK_ERROR;
            }

            // If requestUserInfo queued another request while this one was in flight, the status
            // is only recorded and the queued request is sent. processNextRequest still dispatches
            // mStatus when the new status, such as SSO_SIGNATURE_ERROR, makes the service
            // unavailable.
            if (status != null) {
                mStatus = status;
                if (mPendingRequest == null) {
                    mCurrentRequest = null;
                    dispatchStatus(status, false);
                } else {
                    processNextRequest(false);
                }
            }
        }
    }

    private class UserInfoReceived implements Runnable {
        private final int mRequestId;
        private final UserInfo mUserInfo;

        UserInfoReceived(int requestId, UserInfo userInfo) {
            mRequestId = requestId;
            mUserInfo = userInfo;
        }

        @Override
        public void run() {
            // Same stale-response filter as in UserInfoError.
            if ((mRequestId != mCurrentRequestId) ||
                    ((mCurrentRequest != RequestType.ACCESS_TOKEN) &&
                            (mCurrentRequest != RequestType.ACCESS_TOKEN_EXPIRED))) {
                if (mCurrentRequest == RequestType.UNKNOWN) {
                    processNextRequest(false);
                }
                return;
            }

            // The latest user info replaces the cached one. The callback is only told when no
            // further request is queued.
            mSsoUserInfo = mUserInfo;
            mStatus = Status.USER_INFO_UPDATED;
            if (mPendingRequest == null) {
                mCurrentRequest = null;
                dispatchStatus(mStatus, false);
            } else {
                processNextRequest(false);
            }
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Ignores a connection that arrives after close has already cleared the bound flag.
            if (!mSsoServiceBound) {
                return;
            }
            mISaService = ISAService.Stub.asInterface(service);

            String appPackageName = mAppContext.getPackageName();

            try {
                // A null code is retried once with the same arguments. If it is still null, or the
                // call threw, the service is reported unavailable.
                mRegistrationCode =
                        mISaService.registerCallback(mSsoAppId, mSsoAppSecret, appPackageName,
                                mSACallback);
                if (mRegistrationCode == null) {
                    Log.i(TAG, "Initial attempt to get registration code failed (already " +
                            "registered)");
                    mRegistrationCode =
                            mISaService.registerCallback(mSsoAppId, mSsoAppSecret, appPackageName,
                                    mSACallback);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Could not register callback: " + e);
            }

            if (mRegistrationCode == null) {
                Log.e(TAG, "Could not obtain a registration code from SamsungAccount");
                mStatus = Status.SSO_NOT_AVAILABLE;
                // The report is synchronous because this runs on the main thread as a connection
                // callback, not inside a caller's method.
                dispatchStatus(mStatus, false);
            } else {
                // Only the disconnected state is reset. Any other stored status, such as a
                // signature error, stays and still blocks sending in processNextRequest.
                if (mStatus == Status.SSO_NOT_AVAILABLE) {
                    mStatus = Status.SSO_INITIALIZING;
                }
                // Each connect or reconnect fetches a token automatically unless a request is
                // already queued.
                if (mPendingRequest == null) {
                    mPendingRequest = RequestType.ACCESS_TOKEN;
                }
                processNextRequest(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // No status is dispatched here. The in-flight request moves back to the queue so the
            // next onServiceConnected resends it.
            mISaService = null;
            mRegistrationCode = null;
            mStatus = Status.SSO_NOT_AVAILABLE;
            if (mPendingRequest == null) {
                mPendingRequest = mCurrentRequest;
            }
            mCurrentRequest = null;
        }
    };

    private final ISACallback.Stub mSACallback = new ISACallback.Stub() {
        @Override
        public void onReceiveAccessToken(int requestId, boolean success, Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceiveAccessToken", success, resultData);
            }

            if (success) {
                // A success response is read without a null check on resultData.
                String token = resultData.getString(EXTRA_TOKEN);
                String loginId = resultData.getString(EXTRA_LOGIN_ID);
                String userId = resultData.getString(EXTRA_USER_ID);
                String birthday = resultData.getString(EXTRA_BIRTHDAY);
                String apiHostServer = resultData.getString(EXTRA_API_SERVER_URL);
                String authHostName = resultData.getString(EXTRA_AUTH_SERVER_URL);

                UserInfo userInfo = new UserInfo(loginId, userId, birthday, token, apiHostServer,
                        authHostName);
                mHandler.post(new UserInfoReceived(requestId, userInfo));
            } else {
                // errorCode may be null here; UserInfoError then takes its default branch and
                // reports SSO_NETWORK_ERROR.
                String errorCode = getAndLogErrorCode(resultData);
                mHandler.post(new UserInfoError(requestId, errorCode));
            }
        }

        @Override
        public void onReceiveAuthCode(int requestId, boolean success, Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceiveAuthCode", success, resultData);
            }
            mHandler.post(mUnexpectedSsoServiceResponse);
        }

        @Override
        public void onReceiveChecklistValidation(int requestId, boolean success,
                                                 Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceiveChecklistValidation", success, resultData);
            }
            mHandler.post(mUnexpectedSsoServiceResponse);
        }

        @Override
        public void onReceiveDisclaimerAgreement(int requestId, boolean success,
                                                 Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceiveDisclaimerAgreement", success, resultData);
            }
            mHandler.post(mUnexpectedSsoServiceResponse);
        }

        @Override
        public void onReceivePasswordConfirmation(int requestId, boolean success,
                                                  Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceivePasswordConfirmation", success, resultData);
            }
            mHandler.post(mUnexpectedSsoServiceResponse);
        }

        @Override
        public void onReceiveSCloudAccessToken(int requestId, boolean success, Bundle resultData) {
            if (mDebug) {
                logResponseData("onReceiveSCloudAccessToken", success, resultData);
            }
            mHandler.post(mUnexpectedSsoServiceResponse);
        }

        // Returns null when no Bundle arrived, otherwise the error_code entry. In both cases it
        // logs what it found.
        private String getAndLogErrorCode(Bundle resultData) {
            String errorCode;
            if (resultData == null) {
                Log.e(TAG, "No bundle received from requestAccessToken");
                errorCode = null;
            } else {
                errorCode = resultData.getString(RESPONSE_ERROR_CODE);
                String errorMessage = resultData.getString(RESPONSE_ERROR_MSG);
                Log.i(TAG, "requestAccessToken errorCode: " + errorCode + ", errorMsg: "
                        + errorMessage);
            }
            return errorCode;
        }

        // Called only in debug mode. It builds one line of the form "method - success: b; key:
        // value" for every key in the Bundle.
        private void logResponseData(String method, boolean success, Bundle resultData) {
            StringBuilder sb = new StringBuilder();
            sb.append(method);
            sb.append(" - success: ");
            sb.append(success);

            if (resultData != null) {
                Set<String> keys = resultData.keySet();
                for (String key : keys) {
                    sb.append("; ");
                    sb.append(key);
                    sb.append(": ");
                    sb.append(resultData.get(key));
                }
            }

            Log.d(TAG, sb.toString());
        }
    };


    /**
     * Only the application context is kept. The no-argument Handler binds to the calling thread's
     * Looper, so this must run on a thread that has one. Nothing is bound until init.
     */
    public SamsungSSO(Context context, String ssoAppId, String ssoAppSecret, Callback callback,
                      boolean debug) {
        mAppContext = context.getApplicationContext();
        mSsoAppId = ssoAppId;
        mSsoAppSecret = ssoAppSecret;
        mCallback = callback;
        mDebug = debug;

        mHandler = new Handler();
    }

    /**
     * Guards the getters and requestUserInfo with IllegalStateException before init and after
     * close.
     */
    private void checkInitialized() {
        if (!mInitialized) {
            throw new IllegalStateException("SamsungSSO has not been initialized");
        }
    }

    /**
     * Drops the status after close or when no callback was given. With asynchronous true the
     * delivery is posted, and the initialized check is repeated when it runs.
     */
    private void dispatchStatus(Status status, boolean asynchronous) {
        if (mInitialized && (mCallback != null)) {
            if (asynchronous) {
                mHandler.post(new AccessTokenStatus(status));
            } else {
                mCallback.onSsoStatus(status);
            }
        }
    }

    /**
     * A null status, as before init, counts as unavailable.
     */
    private boolean isServiceAvailable() {
        return ((mStatus != null) && (mStatus != Status.SSO_NOT_AVAILABLE) &&
                (mStatus != Status.SSO_SIGNATURE_ERROR));
    }

    /**
     * Always clears the in-flight marker first. An unavailable service reports mStatus but keeps
     * the request queued. A missing registration code means binding is still in progress, and
     * onServiceConnected will call again. The request moves from pending to current only after a
     * send that did not throw.
     */
    private void processNextRequest(boolean asynchronous) {
        mCurrentRequest = null;
        if (mPendingRequest == null) {
            return;
        }

        if (!isServiceAvailable()) {
            dispatchStatus(mStatus, asynchronous);
            return;
        }

        if (mRegistrationCode == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putStringArray(SSO_KEY_ADDITIONAL_DATA, ADDITIONAL_USER_DATA);
        if (mPendingRequest == RequestType.ACCESS_TOKEN_EXPIRED) {
            params.putString(SSO_KEY_EXPIRED_TOKEN, mExpiredToken);
        }

        try {
            // Example: with the id at 3 the request goes out as 4, and a late response tagged 3 is
            // then ignored.
            mCurrentRequestId++;
            mISaService.requestAccessToken(mCurrentRequestId, mRegistrationCode, params);
            mStatus = Status.SSO_TOKEN_PENDING;
            mCurrentRequest = mPendingRequest;
            mPendingRequest = null;
        } catch (RemoteException e) {
            Log.e(TAG, "requestAccessToken", e);
            mStatus = Status.SSO_NOT_AVAILABLE;
            dispatchStatus(mStatus, asynchronous);
        }
    }


    /**
     * Builds an Intent only and changes no state; the caller starts it. The popup variant adds a
     * theme extra only when one is given.
     */
    public Intent buildAddAccountIntent() {
        Intent intent = new Intent(INTENT_SSO_ADD_ACCOUNT)
                .putExtra(SSO_KEY_CLIENT_ID, mSsoAppId)
                .putExtra(SSO_KEY_CLIENT_SECRET, mSsoAppSecret)
                .putExtra(SSO_KEY_MY_PACKAGE, mAppContext.getPackageName())
                .putExtra(SSO_KEY_OSP_VERSION, SSO_OSP_VERSION)
                .putExtra(SSO_KEY_MODE, SSO_OSP_ADD_ACCOUNT);
        return intent;
    }

    public Intent buildAddAccountPopupIntent(String theme) {
        Intent intent = new Intent(INTENT_SSO_SIGNIN_POPUP)
                .putExtra(SSO_KEY_CLIENT_ID, mSsoAppId)
                .putExtra(SSO_KEY_CLIENT_SECRET, mSsoAppSecret)
                .putExtra(SSO_KEY_MY_PACKAGE, mAppContext.getPackageName())
                .putExtra(SSO_KEY_OSP_VERSION, SSO_OSP_VERSION)
                .putExtra(SSO_KEY_MODE, SSO_OSP_ADD_ACCOUNT);
        if (theme != null) {
            intent.putExtra(SSO_KEY_THEME, theme);
        }
        return intent;
    }

    /**
     * Unlike the other builders this one adds neither the package name nor the version. Additional
     * data is left out when the array is null or empty.
     */
    public Intent buildRequestTokenIntent(String[] additionalData, String progressTheme,
                                          String expiredToken) {
        Intent intent = new Intent(INTENT_SSO_RQ_TOKEN)
                .putExtra(SSO_KEY_CLIENT_ID, mSsoAppId)
                .putExtra(SSO_KEY_CLIENT_SECRET, mSsoAppSecret);
        if ((additionalData != null) && (additionalData.length > 0)) {
            intent.putExtra(SSO_KEY_ADDITIONAL_DATA, additionalData);
        }
        if (progressTheme != null) {
            intent.putExtra(SSO_KEY_PROG_THEME, progressTheme);
        }
        if (expiredToken != null) {
            intent.putExtra(SSO_KEY_EXPIRED_TOKEN, expiredToken);
        }
        return intent;
    }

    public Intent buildRequestUserChecklistIntent() {
        Intent intent = new Intent(INTENT_SSO_USER_VERIFY)
                .putExtra(SSO_KEY_CLIENT_ID, mSsoAppId)
                .putExtra(SSO_KEY_CLIENT_SECRET, mSsoAppSecret)
                .putExtra(SSO_KEY_MY_PACKAGE, mAppContext.getPackageName());
        return intent;
    }

    /**
     * The callback is unregistered before unbinding, while the binder is still usable. mStatus is
     * left as it is, but getStatus refuses to return it until the next init. Responses already
     * posted find no current request and are dropped.
     */
    @Override
    public void close() {
        mInitialized = false;
        mSsoUserInfo = null;
        if (mSsoServiceBound) {
            if (mISaService != null) {
                if (mRegistrationCode != null) {
                    try {
                        mISaService.unregisterCallback(mRegistrationCode);
                    } catch (RemoteException e) {
                        // We're going away, no way to notify anyone
                    }
                }
            }
            mAppContext.unbindService(mServiceConnection);
            mSsoServiceBound = false;
        }
        mRegistrationCode = null;
        mISaService = null;
        mCurrentRequest = null;
        mPendingRequest = null;
        mExpiredToken = null;
    }

    public Status getStatus() {
        checkInitialized();
        return mStatus;
    }

    public UserInfo getUserInfo() {
        checkInitialized();
        return mSsoUserInfo;
    }

    /**
     * Allowed once per close cycle. The token request starts later from onServiceConnected. A
     * failed bind is reported asynchronously so the callback runs after init returns.
     */
    public void init() {
        if (mInitialized) {
            throw new IllegalStateException("SamsungSSO already initialized");
        }
        mInitialized = true;

        Intent intent = new Intent(INTENT_SSO_BIND_SERVICE);
        intent.setClassName(SSO_PACKAGE_NAME, SSO_SERVICE_NAME);
        mSsoServiceBound = mAppContext.bindService(intent, mServiceConnection, Context
                .BIND_AUTO_CREATE);
        if (mSsoServiceBound) {
            mStatus = Status.SSO_INITIALIZING;
        } else {
            mStatus = Status.SSO_NOT_AVAILABLE;
            Log.e(TAG, "Unable to bind to Samsung SSO service; ssoAppId: " + mSsoAppId);
            dispatchStatus(mStatus, true);
        }
    }

    /**
     * Cached user info is cleared at once. An expired token is always queued, replacing a plain
     * request. A plain request made while one is in flight is dropped, because that response will
     * serve it. Example: idle with a null token, ACCESS_TOKEN is queued and sent at once; if still
     * binding, it waits for onServiceConnected. While a request is parked as UNKNOWN, nothing is
     * sent from here.
     */
    public void requestUserInfo(String expiredUserToken) {
        checkInitialized();
        mSsoUserInfo = null;

        RequestType requestType = RequestType.ACCESS_TOKEN;
        if (expiredUserToken != null) {
            mExpiredToken = expiredUserToken;
            requestType = RequestType.ACCESS_TOKEN_EXPIRED;
        }

        if ((requestType == RequestType.ACCESS_TOKEN_EXPIRED) || (mCurrentRequest == null)) {
            mPendingRequest = requestType;
        }
        if (mCurrentRequest == null) {
            processNextRequest(true);
        }
    }

}
