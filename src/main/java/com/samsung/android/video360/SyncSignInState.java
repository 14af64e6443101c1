/*
 * Keeps the app's single sign-in state: a session id that becomes a "session_id" cookie for the
 * REST headers and the player, stored in the default shared preferences and kept in step with a
 * companion VR app's login database. Sign-in can start from email and password, from SSO user
 * info, or from a stored session id. Each path records a SequenceState and calls the VR SDK
 * asynchronously, and a callback is accepted only while that state still matches and its request
 * token is the same object as the current credentials or session id. While the VR library is not
 * ready, the state is WAITING_VRLIB and a VRLibReadyEvent resumes the pending step; outcomes go
 * out on the event bus as started, ended, logged-in, logged-out and error events.
 */
package com.samsung.android.video360;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.samsung.android.video360.account.SALibWrapper;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.AsyncOperationStartedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.LoginErrorEvent;
import com.samsung.android.video360.event.SamsungSsoStatusEvent;
import com.samsung.android.video360.event.VRLibReadyEvent;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.VRLibWrapper;
import com.samsung.dallas.milkvrdb.MilkVRDBUtil;
import com.samsung.dallas.salib.SamsungSSO;
import com.samsung.msca.samsungvr.sdk.User;
import com.samsung.msca.samsungvr.sdk.VR;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.net.HttpCookie;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public enum SyncSignInState {

    /**
     * The single instance is built from the application; its constructor registers on the bus and
     * may start a session refresh at once.
     */
    INSTANCE(Video360Application.getApplication());

    /**
     * Refresh interval in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, measured against elapsed
     * realtime since the cookie was last set.
     */
    private static final long MIN_REFRESH_DELAY = 24 * 60 * 60 * 1000;  // 24 hour
    private static final String SESSION_ID_NAME = "session_id";

    /**
     * These event objects are created once and the same instances are posted each time.
     */
    private final AsyncOperationEndedEvent mAsyncOpEndedEvent = new AsyncOperationEndedEvent();
    private final AsyncOperationStartedEvent mAsyncOpStartEvent = new AsyncOperationStartedEvent();
    private final Context mAppContext;
    private final Bus mBus;
    private final ExoPlayerGlueWrapper mExoPlayerGlueWrapper;
    private final LoggedOutEvent mLoggedOutEvent = new LoggedOutEvent();
    private AccountType mAccountType;
    /**
     * SystemClock.elapsedRealtime() at the last setSessionId call; 0 means it has not run in this
     * process, which makes cookieRefreshNeeded true.
     */
    private long mCookieSetTime;
    /**
     * Pending credentials, also passed as the login request token, so a login callback counts only
     * while this exact object is still held.
     */
    private SignInCreds mCredentials;
    @Inject
    Video360HeaderConfig mHeaderConfig;
    private String mSessionId;
    /**
     * The asynchronous step now outstanding, or null when idle; most entry points start work only
     * when it is null, and callbacks check it to drop stale results.
     */
    private SequenceState mSequenceState;
    private User mUser;

    /**
     * Handles the user lookup by session token started in refreshCookieAndUser.
     */
    private VR.Result.GetUserBySessionToken mSessionIdSignInCallback = new VR.Result.GetUserBySessionToken() {

        @Override
        public void onCancelled(Object requestToken) {
            // Identity check: the request token must be the very string still held in mSessionId,
            // so a response to an older id, or one arriving after sign-out, is ignored.
            if (mSequenceState == SequenceState.WAITING_SESSION_SIGNIN && requestToken == mSessionId) {
                mSequenceState = null;
                Timber.e("SessionSignIn.onCancelled");
            }
        }

        @Override
        public void onException(Object requestToken, Exception e) {
            if (mSequenceState == SequenceState.WAITING_SESSION_SIGNIN && requestToken == mSessionId) {
                mSequenceState = null;
                Timber.e(e, "SessionSignIn.onException");
            }
        }

        @Override
        public void onFailure(Object requestToken, int status) {
            if (mSequenceState == SequenceState.WAITING_SESSION_SIGNIN && requestToken == mSessionId) {
                mSequenceState = null;
                // A rejected session id clears the user, the cookie and every stored copy of the
                // id.
                signOut();
                Timber.i("SessionSignIn.onFailure: " + status);
            }
        }

        @Override
        public void onSuccess(Object requestToken, User user) {
            if (mSequenceState == SequenceState.WAITING_SESSION_SIGNIN && requestToken == mSessionId) {
                mSequenceState = null;
                String sessionId = user.getSessionToken();
                String userId = user.getUserId();
                // On a refresh for the same user, no LoggedInEvent is posted again; only the
                // cookie and the user's details (a saved name) are updated.
                boolean userChanged = (mUser == null || !mUser.getUserId().equals(userId));
                Timber.i("SessionSignIn.onSuccess; userId: " + userId + ", userChanged: " + userChanged);
                // With an empty token the wait state is cleared but the previous session and user
                // stay as they were.
                if (TextUtils.isEmpty(sessionId)) {
                    Timber.e("SessionSignIn.onSuccess: no session id returned; response ignored");
                } else {
                    setSessionId(sessionId);
                    mUser = user;
                    if (userChanged) {
                        // Reached on the first success after a restored id, or when the id now
                        // belongs to a different user, so this path reports the account type
                        // SIGNIN_TOKEN.
                        mAccountType = AccountType.SIGNIN_TOKEN;
                        AnalyticsUtil.INSTANCE.logSignEvent(new AnalyticsUtil.SignInEvent(AnalyticsUtil.SignInEvent.Action.SUCCESS, mAccountType, userId));
                        mBus.post(new LoggedInEvent(mUser));

                        AnalyticsUtil.INSTANCE.logCurrentNotificationSetting();
                    }
                }
            }
        }
    };

    /**
     * Handles logins started in signInViaCredentials, whether by email and password or by SSO
     * token.
     */
    private final VR.Result.Login mSignInCallback = new VR.Result.Login() {

        @Override
        public void onCancelled(Object requestToken) {
            Timber.e("SignIn.onCancelled");
            // Cancellation (-1) and exceptions (-2) go through onFailure with negative statuses,
            // which always produce the generic failure message.
            onFailure(requestToken, -1);
        }

        @Override
        public void onException(Object requestToken, Exception e) {
            Timber.e(e, "SignIn.onException");
            onFailure(requestToken, -2);
        }

        @Override
        public void onFailure(Object requestToken, int status) {
            // The credentials object is the request token, so a reply to an abandoned or replaced
            // attempt does nothing.
            if (mSequenceState == SequenceState.WAITING_CRED_SIGNIN && requestToken == mCredentials) {
                mSequenceState = null;

                boolean comingFromSSO = mCredentials.mSamsungSsoInfo != null;
                Timber.e("SignIn.onFailure; status: " + status + ", SSO: " + comingFromSSO);
                String errMsg = null;
                if (status < 0) {
                    errMsg = mAppContext.getString(R.string.signin_failure_generic);
                } else if (comingFromSSO) {
                    switch (status) {
                        // For SSO, statuses 7 and 9 leave errMsg null, so no ended or error event
                        // is posted and the attempt goes on in onSamsungSsoStatusEvent.
                        case 7:
                        case 9:
                            // refresh the SSO token, then retry the sign-in
                            mSequenceState = SequenceState.WAITING_SSO_TOKEN;
                            SALibWrapper.INSTANCE.loadUserInfo(mCredentials.mSamsungSsoInfo.mToken);
                            break;

                        case 16:
                            errMsg = mAppContext.getString(R.string.account_deactivated);
                            break;

                        default:
                            errMsg = mAppContext.getString(R.string.signin_failure_code, status);
                            break;
                    }

                } else {
                    switch (status) {
                        // Statuses 1 and 6 show the same message.
                        case 1:
                            errMsg = mAppContext.getString(R.string.signin_failure_code_1);
                            break;

                        case 16:
                            errMsg = mAppContext.getString(R.string.account_deactivated);
                            break;

                        case 6:
                            errMsg = mAppContext.getString(R.string.signin_failure_code_1);
                            break;

                        case 4:
                            errMsg = mAppContext.getString(R.string.signin_failure_code_4);
                            break;

                        case 2:
                            errMsg = mAppContext.getString(R.string.signin_failure_code_2);
                            break;

                        default:
                            errMsg = mAppContext.getString(R.string.signin_failure_code, status);
                            break;

                    }
                }

                // Only a final failure clears the credentials and posts the ended event before the
                // error, letting the UI stop its progress state.
                if (errMsg != null) {
                    Timber.e("SignIn.onFailure; errorMsg: " + errMsg);
                    mCredentials = null;
                    mBus.post(mAsyncOpEndedEvent);
                    mBus.post(new LoginErrorEvent(errMsg, status));
                }
            }
        }

        @Override
        public void onSuccess(Object requestToken, User user) {
            if (mSequenceState == SequenceState.WAITING_CRED_SIGNIN && requestToken == mCredentials) {
                // Credentials and state are cleared before any event is posted, so listeners see
                // no sign-in pending.
                mCredentials = null;
                mSequenceState = null;

                String sessionId = user.getSessionToken();
                String userId = user.getUserId();
                // A login without a session token counts as an error: the user is cleared and no
                // cookie is stored.
                if (TextUtils.isEmpty(sessionId)) {
                    Timber.e("SignIn.onSuccess: no session id returned; user: " + userId);
                    AnalyticsUtil.INSTANCE.logSignEvent(new AnalyticsUtil.SignInEvent(AnalyticsUtil.SignInEvent.Action.ERROR, mAccountType, userId));
                    mUser = null;
                    mBus.post(mAsyncOpEndedEvent);
                    mBus.post(new LoginErrorEvent(mAppContext.getString(R.string.signin_failure_generic)));
                } else {
                    Timber.i("SignIn.onSuccess; user: " + userId);
                    setSessionId(sessionId);
                    mUser = user;

                    AnalyticsUtil.INSTANCE.logSignEvent(new AnalyticsUtil.SignInEvent(AnalyticsUtil.SignInEvent.Action.SUCCESS, mAccountType, userId));
                    mBus.post(mAsyncOpEndedEvent);
                    mBus.post(new LoggedInEvent(mUser));

                    AnalyticsUtil.INSTANCE.logCurrentNotificationSetting();
                }
            }
        }
    };

    /**
     * Runs once, when the singleton is first used.
     */
    SyncSignInState(Video360Application application) {
        mAppContext = application;
        mBus = application.getEventBus();

        // Injection must come before the uses of mHeaderConfig below.
        application.getVideo360Component().inject(this);
        mBus.register(this);

        mExoPlayerGlueWrapper = ExoPlayerGlueWrapper.INSTANCE;

        String prefsSessionId = getSessionIdFromPreferences();
        String vrAppSessionId = readSessionIdFromVRApp();
        // A non-null value from the VR app wins even when empty, and an empty value then becomes
        // null; for example, preferences "abc" with VR app "" gives a null session id, and the
        // preferences are cleared below.
        mSessionId = vrAppSessionId != null ? vrAppSessionId : prefsSessionId;
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = null;
        }
        if (!TextUtils.equals(mSessionId, prefsSessionId)) {
            saveSessionIdToPreferences(mSessionId);
        }
        if (mSessionId != null) {
            // The cookie is applied at once so requests carry it before the refresh returns.
            mHeaderConfig.setCookieValue(buildCookieValue(mSessionId));
            mExoPlayerGlueWrapper.setCookieHeader();

            if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                refreshCookieAndUser();
            } else {
                mSequenceState = SequenceState.WAITING_VRLIB;
            }
        }
    }

    private String buildCookieValue(String sessionId) {
        // Produces "session_id=<id>", or null for a null or empty id, which clears the header.
        return TextUtils.isEmpty(sessionId) ? null : SESSION_ID_NAME + "=" + sessionId;
    }

    /**
     * True only when idle and either no set time is recorded or more than 24 hours have passed;
     * set at 1,000 ms and checked at 86,401,001 ms gives 86,400,001 > 86,400,000, so true.
     */
    private boolean cookieRefreshNeeded() {
        return mSequenceState == null &&
                (mCookieSetTime == 0 || SystemClock.elapsedRealtime() - mCookieSetTime > MIN_REFRESH_DELAY);
    }

    private String getSessionIdFromPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);

        String sid;
        // Stored format is "C:<id>" with at least one id character: "C:x" gives "x", while "C:" or
        // "X:abc" gives null.
        String signInToken = sharedPreferences.getString("SIGNIN_TOKEN", null);
        if (signInToken != null && signInToken.length() > 2 &&
                signInToken.charAt(1) == ':' && signInToken.charAt(0) == 'C') {
            sid = signInToken.substring(2);
        } else {
            sid = null;
        }

        Timber.i("sessionId from preferences: " + (sid != null ? "found" : "none"));
        return sid;
    }

    private String readSessionIdFromVRApp() {
        String sessionId = null;
        // Returns null when the VR app is not compatible, meaning nothing to sync; it returns ""
        // when compatible but no usable session_id is found or the read fails, and callers treat
        // that "" as signed out there.
        if (VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
            sessionId = "";
            try {
                String cookie = MilkVRDBUtil.getLoginResponse(mAppContext);
                if (!TextUtils.isEmpty(cookie)) {
                    // The stored login response is parsed as a cookie header, and the first
                    // non-empty session_id cookie is used.
                    List<HttpCookie> cookies = HttpCookie.parse(cookie);
                    int size = cookies.size();
                    for (int ii = 0; ii < size; ++ii) {
                        HttpCookie httpCookie = cookies.get(ii);
                        if (SESSION_ID_NAME.equals(httpCookie.getName())) {
                            String sid = httpCookie.getValue();
                            if (!TextUtils.isEmpty(sid)) {
                                sessionId = sid;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On error the result stays "", the same as finding no session.
                Timber.e(e, "readSessionIdFromVRApp; Error reading from VR DB");
            }
            Timber.i("readSessionIdFromVRApp: " + (TextUtils.isEmpty(sessionId) ? "none" : "found"));
        }
        return sessionId;
    }

    private void refreshCookieAndUser() {
        if (mSessionId != null) {
            Timber.i("refreshCookieAndUser");

            // The session id doubles as the request token that the callback compares by identity.
            mSequenceState = SequenceState.WAITING_SESSION_SIGNIN;
            VR.getUserBySessionToken(mSessionId, mSessionIdSignInCallback, null, mSessionId);
        }
    }

    /**
     * Stored with the "C:" prefix that getSessionIdFromPreferences expects; null writes null,
     * which the preferences editor treats as removing the key.
     */
    private void saveSessionIdToPreferences(String sessionId) {
        if (sessionId != null) {
            sessionId = "C:" + sessionId;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);
        sharedPreferences.edit().putString("SIGNIN_TOKEN", sessionId).apply();

        Timber.i("sessionId saved to preferences: " + (sessionId == null ? "cleared" : "set"));
    }

    private void setSessionId(String sessionId) {
        // Stamped even when the cookie is unchanged, so a refresh for the same id still puts off
        // the next one by 24 hours.
        mCookieSetTime = SystemClock.elapsedRealtime();
        // Compared with the header's current cookie; only a changed value is passed to the header,
        // player, preferences and VR app.
        if (!TextUtils.equals(buildCookieValue(sessionId), mHeaderConfig.getCookieValue())) {
            mSessionId = sessionId;

            String cookieValue = buildCookieValue(sessionId);
            mHeaderConfig.setCookieValue(cookieValue);
            mExoPlayerGlueWrapper.setCookieHeader();
            saveSessionIdToPreferences(sessionId);
            writeCookieToVRApp(cookieValue);
        }
        Timber.i(SESSION_ID_NAME + " cookie " + (sessionId == null ? "cleared" : "set"));
    }

    /**
     * Does nothing without pending credentials; SSO info selects the account-token login, and
     * otherwise email and password are used.
     */
    private void signInViaCredentials() {
        if (mCredentials != null) {
            mSequenceState = SequenceState.WAITING_CRED_SIGNIN;
            mBus.post(mAsyncOpStartEvent);
            Timber.i("signInViaCredentials");

            SamsungSSO.UserInfo ssoInfo = mCredentials.mSamsungSsoInfo;
            if (ssoInfo != null) {
                mAccountType = AccountType.SAMSUNG_ACCOUNT;
                VR.loginSamsungAccount(ssoInfo.mToken, ssoInfo.mApiHostName, ssoInfo.mAuthHostName,
                        mSignInCallback, null, mCredentials);
            } else {
                mAccountType = AccountType.SAMSUNG_VR_ACCOUNT;
                VR.login(mCredentials.mEmail, mCredentials.mPassword, mSignInCallback, null, mCredentials);
            }

            // Logged after the call is issued, with the account type chosen above.
            AnalyticsUtil.INSTANCE.logSignEvent(new AnalyticsUtil.SignInEvent(AnalyticsUtil.SignInEvent.Action.SIGN_IN, mAccountType));
        }
    }

    /**
     * The VR app receives "" for a cleared cookie; write failures are only logged.
     */
    private void writeCookieToVRApp(String cookieValue) {
        if (VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
            try {
                MilkVRDBUtil.setLoginResponse(mAppContext, cookieValue == null ? "" : cookieValue);
                Timber.i("syncCookieToVRApp: " + (cookieValue == null ? "clear" : "set"));
            } catch (Exception e) {
                Timber.e(e, "Error writing cookie to VRApp");
            }
        }
    }

    public AccountType getAccountType() {
        return mAccountType;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Refreshes only when idle and already signed in, first waiting for the VR library when
     * needed.
     */
    public void getUserByToken() {
        if (mSequenceState == null && mUser != null) {
            if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                refreshCookieAndUser();
            } else {
                mSequenceState = SequenceState.WAITING_VRLIB;
            }
        }
    }

    public String getUserEmail() {
        String email = null;
        if (mUser != null) {
            email = mUser.getEmail();
        }
        return email;
    }

    public String getUserId() {
        String userId = null;
        if (mUser != null) {
            userId = mUser.getUserId();
        }
        return userId;
    }

    public String getUserImageDarkUrl() {
        String darkImageUrl = null;
        if (mUser != null) {
            darkImageUrl = mUser.getProfilePicDarkUrl();
        }
        return darkImageUrl;
    }

    public String getUserImageUrl() {
        String imageUrl = null;
        if (mUser != null) {
            imageUrl = mUser.getProfilePicLightUrl();
        }
        return imageUrl;
    }

    public String getUserName() {
        String name = null;
        if (mUser != null) {
            name = mUser.getName();
        }
        return name;
    }

    /**
     * A user object must be held; a stored session id whose refresh has not finished does not
     * count.
     */
    public boolean isSignedIn() {
        return mUser != null;
    }

    /**
     * Continues an SSO sign-in paused for statuses 7 or 9 in the login failure handler.
     */
    @Subscribe
    public void onSamsungSsoStatusEvent(SamsungSsoStatusEvent event) {
        Timber.d("onSamsungSsoStatusEvent");
        if (mSequenceState == SequenceState.WAITING_SSO_TOKEN) {
            mSequenceState = null;
            SamsungSSO.Status status = event.mStatus;
            SamsungSSO.UserInfo info = SALibWrapper.INSTANCE.getUserInfo();
            // A retry is made only when the updated info belongs to the same user id; anything
            // else ends the attempt with the generic error.
            if (status == SamsungSSO.Status.USER_INFO_UPDATED && info != null &&
                    info.mUserId.equals(mCredentials.mSamsungSsoInfo.mUserId)) {
                mCredentials = new SignInCreds(info);
                signInViaCredentials();
            } else {
                mCredentials = null;
                mBus.post(mAsyncOpEndedEvent);
                mBus.post(new LoginErrorEvent(mAppContext.getString(R.string.signin_failure_generic)));
            }
        }
    }

    /**
     * Marketing consent given in the onboarding before signing in (InitialActivity) goes to the server as the
     * signed-in onboarding sends it; the device config's success clears the flag.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        if (CustomPreferenceManager.isDelaySendToServerAgreeMarketingFlag()) {
            CustomPreferenceManager.queryToChangeAgreeMarketingEvents(mAppContext, CustomPreferenceManager.isAgreeMarketingEvents(),
                    Video360Application.getApplication().getVideo360RestV2Service(), null, null);
        }
    }

    @Subscribe
    public void onVRLibReadyEvent(VRLibReadyEvent event) {
        Timber.d("onVRLibReadyEvent");
        // Resumes the step that was waiting: pending credentials take priority over refreshing a
        // stored session.
        if (mSequenceState == SequenceState.WAITING_VRLIB) {
            mSequenceState = null;

            if (mCredentials != null) {
                signInViaCredentials();
            } else {
                refreshCookieAndUser();
            }
        }
    }

    /**
     * Trace: null (app not compatible) only checks whether a refresh is due; "" with no local id
     * changes nothing; "" with local "abc" signs out; "xyz" with local "abc" adopts "xyz" and
     * refreshes it.
     */
    public void readStateFromVRApp() {
        String vrAppSessionId = readSessionIdFromVRApp();
        if (vrAppSessionId != null && !vrAppSessionId.equals(mSessionId == null ? "" : mSessionId)) {
            if (TextUtils.isEmpty(vrAppSessionId)) {
                signOut();
            } else if (!vrAppSessionId.equals(mSessionId)) {
                // Clearing the state makes any outstanding callback stale; a pending credential
                // sign-in is abandoned with an error.
                mSequenceState = null;
                mSessionId = vrAppSessionId;
                if (mCredentials != null) {
                    mCredentials = null;
                    mBus.post(mAsyncOpEndedEvent);
                    mBus.post(new LoginErrorEvent(mAppContext.getString(R.string.signin_failure_generic)));
                }
                if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                    refreshCookieAndUser();
                } else {
                    mSequenceState = SequenceState.WAITING_VRLIB;
                }
            }
        } else if (mSessionId != null && cookieRefreshNeeded()) {
            if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                refreshCookieAndUser();
            } else {
                mSequenceState = SequenceState.WAITING_VRLIB;
            }
        }
    }

    /**
     * Returns false without changing any state when email or password is empty; otherwise it signs
     * out first so the attempt starts clean.
     */
    public boolean signIn(String email, String password) {
        boolean valid = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password);
        if (valid) {
            signOut();
            mCredentials = new SignInCreds(email, password);
            if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                signInViaCredentials();
            } else {
                mSequenceState = SequenceState.WAITING_VRLIB;
            }
        }
        return valid;
    }

    /**
     * All fields are cleared at once; stored copies are cleared only when an id existed, and
     * LoggedOutEvent is posted only when a user was held.
     */
    public void signOut() {
        boolean wasSignedIn = mUser != null;
        boolean hadSessionId = mSessionId != null;
        Timber.i("signOut; wasSignedIn: " + wasSignedIn + ", hadSessionId: " + hadSessionId);
        mCredentials = null;
        mSequenceState = null;
        mSessionId = null;
        mUser = null;

        if (hadSessionId) {
            mHeaderConfig.setCookieValue(null);
            mExoPlayerGlueWrapper.setCookieHeader();
            saveSessionIdToPreferences(null);
            writeCookieToVRApp(null);
        }

        if (wasSignedIn) {
            // The legal-terms-changed flag is reset and committed on every sign-out of a held
            // user.
            CustomPreferenceManager.setLegalTermsChanged(false);
            CustomPreferenceManager.commit(Video360Application.getApplication().getApplicationContext());
            AnalyticsUtil.INSTANCE.logSignEvent(new AnalyticsUtil.SignInEvent(AnalyticsUtil.SignInEvent.Action.SIGN_OUT, mAccountType));
            mBus.post(mLoggedOutEvent);
        }
    }

    /**
     * Pushes the current cookie to the VR app; with no session, nothing is written.
     */
    public void writeStateToVRApp() {
        if (mSessionId != null) {
            writeCookieToVRApp(buildCookieValue(mSessionId));
        }
    }

    /**
     * SSO variant of signIn: false for null info, otherwise the same sign-out and wait-for-library
     * order.
     */
    public boolean signIn(SamsungSSO.UserInfo info) {
        boolean valid = info != null;
        if (valid) {
            signOut();
            mCredentials = new SignInCreds(info);
            if (VRLibWrapper.INSTANCE.initializeVRLib()) {
                signInViaCredentials();
            } else {
                mSequenceState = SequenceState.WAITING_VRLIB;
            }
        }
        return valid;
    }

    /**
     * Which sign-in path produced the current user; SIGNIN_TOKEN marks a user restored from a
     * stored session id.
     */
    public enum AccountType {SAMSUNG_VR_ACCOUNT, SAMSUNG_ACCOUNT, SIGNIN_TOKEN}

    /**
     * Each value names the reply the singleton is waiting for; the matching callback or event
     * handler resets it to null.
     */
    enum SequenceState {WAITING_VRLIB, WAITING_SSO_TOKEN, WAITING_CRED_SIGNIN, WAITING_SESSION_SIGNIN}

    /**
     * Holds either email and password or SSO info; a non-null mSamsungSsoInfo selects the SSO
     * login path.
     */
    private static class SignInCreds {

        final String mEmail;
        final String mPassword;
        final SamsungSSO.UserInfo mSamsungSsoInfo;

        SignInCreds(String email, String password) {
            mEmail = email;
            mPassword = password;
            mSamsungSsoInfo = null;
        }

        SignInCreds(SamsungSSO.UserInfo ssoInfo) {
            mEmail = null;
            mPassword = null;
            mSamsungSsoInfo = ssoInfo;
        }
    }
}
