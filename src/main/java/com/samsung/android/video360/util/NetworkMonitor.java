/*
 * Tracks whether the device has a network connection and whether the backend answers a
 * client-check request, and shares the result over the Otto bus as NetworkChangeEvent and
 * ClientCheckEvent. Connectivity broadcasts drive processConnectivityChange, which cancels pending
 * work, classifies the active network and starts a ping. The ping callback updates
 * mServerAvailable and the stored client-check response, and a failed ping reschedules itself on
 * the main-looper handler every 20 seconds. When the server becomes reachable, the messaging token
 * is registered with the v2 service, and login, logout or a token change force a new registration.
 * Callers read the cached state through isServerAvailable and the client-check getters, and can
 * show the matching no-network or no-Wi-Fi dialog.
 */
package com.samsung.android.video360.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.ClientCheckEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.OneButtonDialog;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.ClientCheckResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.MessagingService;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Monitor network connectivity changes and server availability
 */
public enum NetworkMonitor {
    /**
     * The single instance is built on first use of the enum, so
     * Video360Application.getApplication() must already return the running application; the
     * constructor injects the fields below, registers on the bus and reads the initial network
     * state.
     */
    INSTANCE(Video360Application.getApplication());

    // general
    @Inject
    Video360HeaderConfig mVideo360HeaderConfig;
    @Inject
    Video360RestService mVideo360RestService;
    @Inject
    Video360RestV2Service mVideo360RestV2Service;
    @Inject
    OkHttpClient mOkHttpClient;
    @Inject
    Bus mBus;
    @Inject
    UpdateManager mUpdateManager;

    private static final String NO_NETWORK_DIALOG = "NO_NETWORK_DIALOG";
    private static final String NO_WIFI_DIALOG = "NO_WIFI_DIALOG";

    /**
     * Delay before a failed ping is sent again; a successful ping schedules nothing, so after
     * success the next ping waits for a connectivity change.
     */
    private static final long RETRY_PING_SERVER = 20 * 1000;       // 20 seconds
    /**
     * Delay before retrying token registration, used only after a transport failure while the
     * server counts as available.
     */
    private static final long RETRY_REGISTER_MSG_ID = 10 * 1000;   // 10 seconds

    private final Handler mHandler;
    private final ConnectivityManager mConnMgr;

    // ServerAvailability
    private long mLastStatusTime;
    /**
     * Becomes true only in the ping success path and is set false on loss of network or a failed
     * ping; the ping callbacks post a NetworkChangeEvent on each change they make.
     */
    private boolean mServerAvailable;
    /**
     * Null until the constructor's first processConnectivityChange call, then the type classified
     * from the active network.
     */
    private NetworkType mNetworkType;
    private final ClientCheckEvent mClientCheckEvent;
    /**
     * The in-flight ping and a queued retry act as guards: pingServer starts nothing while either
     * is set, and cancelPing clears both.
     */
    private Call<ClientCheckResponse> mPingCall;
    private boolean mPingRetryQueued;
    /**
     * Body of the latest successful ping; null until one succeeds, which the client-check getters
     * report as not successful, not compatible and flags off. It is never cleared when the network
     * drops.
     */
    private ClientCheckResponse mClientCheckResponse;

    // Firebase
    private String mMessageId;
    private Call<ResponseBody> mRegisterMsgIdCall;
    private boolean mRegisterMsgIdRetryQueued;
    /**
     * Whether the token still needs registering; starts true, set true by registerMsgId(true) and
     * cleared only by a successful registration response.
     */
    private boolean mRegisterMsgIdRqd;

    // Settings
    private boolean mStreamWifiOnly;
    /**
     * Both settings are read from default shared preferences at construction and afterwards change
     * only through their setters, which do not write them back.
     */
    private boolean mUploadWifiOnly;

    public enum NetworkType {
        NONE,       // Not connected
        MOBILE,     // Connected using non Wi-Fi adapter
        WIFI        // Connected using Wi-Fi or Ethernet adapter
    }

    NetworkMonitor(Video360Application application) {
        application.getVideo360Component().inject(this);
        mBus.register(this);

        mHandler = new Handler(Looper.getMainLooper());
        mConnMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        mClientCheckEvent = new ClientCheckEvent();
        mMessageId = MessagingService.getToken();
        Timber.d("Firebase_token = '" + (mMessageId == null ? "NULL" : mMessageId) + "'");
        // Starting true makes the first ping that finds the server reachable register the token.
        mRegisterMsgIdRqd = true;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        mStreamWifiOnly = pref.getBoolean(application.getString(R.string.settings_app_stream_wifi_key), false);
        mUploadWifiOnly = pref.getBoolean(application.getString(R.string.settings_app_upload_wifi_key), false);

        final IntentFilter connectivityChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Posts a NetworkChangeEvent only when the classified network type changed; its value is
        // the broadcast's own connected state, not mServerAvailable, which the later ping result
        // reports separately.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (processConnectivityChange()) {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
                    mBus.post(new NetworkChangeEvent(networkInfo.getState() == NetworkInfo.State.CONNECTED));
                }
            }
        }, connectivityChangeFilter);
        // Sets the initial network type and starts the first ping; the return value is ignored, so
        // no event is posted for the initial state.
        processConnectivityChange();
    }

    /**
     * Evict the idle connections of the pool in the background
     */
    private static class EvictConnections extends AsyncTask<ConnectionPool, Void, Void> {
        @Override
        protected Void doInBackground(ConnectionPool ... params) {
            params[0].evictAll();
            return null;
        }
    }

    /**
     * Drops the in-flight ping and any queued retry so pingServer can start fresh; the callbacks
     * then ignore the cancelled call because mPingCall no longer points at it.
     */
    private void cancelPing() {
        if (mPingCall != null) {
            mPingCall.cancel();
            mPingCall = null;
            Timber.i("cancelPing; outstanding request aborted");
        }
        if (mPingRetryQueued) {
            mHandler.removeCallbacks(mPingRetry);
            mPingRetryQueued = false;
            Timber.i("cancelPing; queued request removed");
        }
    }

    /**
     * Same as cancelPing for token registration; afterwards the call and retry guards in
     * registerMsgId pass again.
     */
    private void cancelRegisterMsgId() {
        if (mRegisterMsgIdCall != null) {
            mRegisterMsgIdCall.cancel();
            mRegisterMsgIdCall = null;
            Timber.i("cancelRegisterMsgId; outstanding request aborted");
        }
        if (mRegisterMsgIdRetryQueued) {
            mHandler.removeCallbacks(mRegisterMsgIdRetry);
            mRegisterMsgIdRetryQueued = false;
            Timber.i("cancelRegisterMsgId; queued request removed");
        }
    }

    /**
     * At most one ping is outstanding: nothing is sent while a request is pending or a retry is
     * queued.
     */
    private void pingServer() {
        if (!mPingRetryQueued && mPingCall == null) {
            Timber.i("pingServer; mServerAvailable: " + mServerAvailable);
            mPingCall = mVideo360RestService.getClientCheck();
            mPingCall.enqueue(mPingCallback);
        }
    }

    /**
     * Runs on every connectivity broadcast and from the ping callback; returns true when the
     * network type differs from the previous one, for example MOBILE to WIFI or WIFI to NONE, but
     * false for a reconnect on the same type.
     */
    private boolean processConnectivityChange() {
        cancelPing();
        cancelRegisterMsgId();

        boolean networkChange;
        NetworkInfo networkInfo = mConnMgr.getActiveNetworkInfo();
        NetworkType networkType;

        if (networkInfo != null && networkInfo.isConnected()) {
            Timber.i("NetworkInfo connected: " + networkInfo.isConnected());
            // Ethernet counts as WIFI, so wifi-only settings allow it; every other connected type
            // is MOBILE.
            networkType = (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
                ? NetworkType.WIFI : NetworkType.MOBILE;
            pingServer();
        } else {
            networkType = NetworkType.NONE;
            // Cleared without posting an event here; the receiver posts the type change instead.
            mServerAvailable = false;
            // Close idle sockets to free up pool connections
            ConnectionPool connectionPool = mOkHttpClient.connectionPool();
            Timber.i((networkInfo == null ? " NetworkInfo is null" : "NetworkInfo connected: " + networkInfo.isConnected()) + "ConnectionPool " + connectionPool.connectionCount());
            if (connectionPool.connectionCount() > 0) {
                new EvictConnections().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, connectionPool);
                Timber.d("evict all connections");
            }
            // A ping is still sent with no network; if it fails, retries run every 20 seconds
            // until the next connectivity change cancels them, and if it succeeds while the type
            // is NONE the callback reruns this method instead of reporting the server available.
            pingServer();
        }

        // Recorded so the log throttle in isServerAvailable counts from this change.
        mLastStatusTime = SystemClock.elapsedRealtime();
        networkChange = mNetworkType != networkType;
        mNetworkType = networkType;
        Timber.i("processConnectivityChange; changed: " + networkChange + ", mServerAvailable: " + mServerAvailable + ", mNetworkType: " + mNetworkType);

        return networkChange;
    }

    /**
     * Returns the same result as isServerAvailable with the stream wifi-only setting; when offline
     * it shows the no-Wi-Fi dialog whenever that setting is on, whatever the cause, and otherwise
     * the no-network dialog with the caller's listener.
     */
    public boolean checkConnectionWithErrorPopup(@NonNull final Context context,
                                                 @NonNull final FragmentManager fragmentManager,
                                                 @NonNull GenericDialogFragment.Listener listener) {
        boolean online = isServerAvailable(getStreamWifiOnly());
        if (!online) {
            if (getStreamWifiOnly()) {
                openNoWifiDialog(context, fragmentManager);
            } else {
                openNoNetworkDialog(context, fragmentManager, listener);
            }
        }

        return online;
    }

    /**
     * Closes either dialog by tag; a tag with no dialog is skipped.
     */
    public void dismissDialogs(@NonNull FragmentManager fragmentManager) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(NO_NETWORK_DIALOG);
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = (DialogFragment) fragmentManager.findFragmentByTag(NO_WIFI_DIALOG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Get the current Firebase message Id
     * @return Firebase message Id
     */
    @Nullable
    public String getFirebaseMessageId() {
        return mMessageId;
    }

    public NetworkType getNetworkType() {
        return mNetworkType;
    }

    /**
     * Get the region code
     *
     * @return the region code retrieved during the client check
     */
    @Nullable
    public String getRegionCode() {
        return null != mClientCheckResponse ? mClientCheckResponse.getRegionCode() : null;
    }

    public boolean getStreamWifiOnly() {
        return mStreamWifiOnly;
    }

    public boolean getUploadWifiOnly() {
        return mUploadWifiOnly;
    }

    /**
     * Checks if the client check was successfully completed from the server
     *
     * @return true if the client check was successful
     */
    public boolean isClientCheckSuccessful() {
        return null != mClientCheckResponse;
    }

    /**
     * If the client check is incomplete, then default to
     * compatible = false, until client check successfully completes.
     *
     * @return true if the client check reported the app as compatible
     */
    public boolean isClientCompatible() {
        return null != mClientCheckResponse && mClientCheckResponse.isCompatible();
    }

    public boolean isCommentDisable() {
        return null != mClientCheckResponse && mClientCheckResponse.isCommentDisable();
    }

    public boolean isAlteno() {
        return null != mClientCheckResponse && mClientCheckResponse.isAlteno();
    }

    /**
     * The 5000 ms check only throttles the log line and moves mLastStatusTime; the result comes
     * from mServerAvailable and the type. With the server available on MOBILE, wifiOnly true gives
     * false and wifiOnly false gives true; with NONE both give false.
     */
    public boolean isServerAvailable(boolean wifiOnly) {
        long now = SystemClock.elapsedRealtime();
        if (SystemClock.elapsedRealtime() - mLastStatusTime > 5000) {
            mLastStatusTime = now;
            Timber.i("isServerAvailable; mServerAvailable: " + mServerAvailable + ", mNetworkType: " + mNetworkType);
        }
        return mServerAvailable &&
                (wifiOnly ? mNetworkType == NetworkType.WIFI : mNetworkType != NetworkType.NONE);
    }

    /**
     * Dismisses any dialog already shown under the same tag first, so only one no-network dialog
     * is open.
     */
    public void openNoNetworkDialog(@NonNull Context context,
                                    @NonNull FragmentManager fragmentManager,
                                    @NonNull GenericDialogFragment.Listener listener) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(NO_NETWORK_DIALOG);
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = GenericDialogFragment.newInstance(context.getString(R.string.no_network_heading),
                context.getString(R.string.no_network_popup_message),
                R.string.rate_app_again_later,
                R.string.retry,
                listener);
        dialog.show(fragmentManager, NO_NETWORK_DIALOG);
    }

    /**
     * Same replace-by-tag step as the no-network dialog; the single OK button gets no listener.
     */
    public void openNoWifiDialog(@NonNull Context context,
                                 @NonNull FragmentManager fragmentManager) {
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag(NO_WIFI_DIALOG);
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = OneButtonDialog.newInstance(context.getString(R.string.no_wifi_heading),
                context.getString(R.string.no_wifi_message),
                R.string.ok, null);
        dialog.show(fragmentManager, NO_WIFI_DIALOG);
    }

    /**
     * Both callbacks first check that the call is still mPingCall, so results of cancelled or
     * superseded pings change nothing.
     */
    private final Callback<ClientCheckResponse> mPingCallback = new Callback<ClientCheckResponse>() {
        @Override
        public void onResponse(Call<ClientCheckResponse> call, Response<ClientCheckResponse> response) {
            if (call == mPingCall) {
                mPingCall = null;
                if (response.isSuccessful()) {
                    Timber.i("pingServer success; previous mServerAvailable: " + mServerAvailable);

                    // Kept to decide below whether the client-check data changed.
                    ClientCheckResponse previousResponse = mClientCheckResponse;
                    boolean registerMsgId = false;
                    mClientCheckResponse = response.body();
                    // update update available status
                    String updateType = mClientCheckResponse.getUpdateType();
                    // TextUtils.equals accepts null, so a missing update type maps to
                    // NOT_AVAILABLE like any other unknown value.
                    if (TextUtils.equals(updateType, "optional")) {
                        mUpdateManager.onUpdateStatusReceived(UpdateManager.UpdateState.AVAILABLE_OPTIONAL);
                    } else if (TextUtils.equals(updateType, "required")){
                        mUpdateManager.onUpdateStatusReceived(UpdateManager.UpdateState.AVAILABLE_REQUIRED);
                    } else {
                        mUpdateManager.onUpdateStatusReceived(UpdateManager.UpdateState.NOT_AVAILABLE);
                    }

                    // Only the change from unavailable to available posts an event and registers
                    // the token; repeated successes just refresh the stored response.
                    if (!mServerAvailable) {
                        // Defer since multiple network change events may be outstanding
                        if (mNetworkType == NetworkType.NONE) {
                            // The response and update state are already stored, but availability
                            // stays false and a fresh connectivity check with a new ping decides
                            // again.
                            processConnectivityChange();
                            return;
                        }
                        mServerAvailable = true;
                        mBus.post(new NetworkChangeEvent(mServerAvailable));
                        // Sends the registration only if it is still required; the local flag set
                        // next only feeds the log line.
                        registerMsgId(false);
                        registerMsgId = true;
                    }

                    // ClientCheckEvent is posted only when the stored data differs from the
                    // previous response.
                    boolean clientCheckResponseIsEqual = ClientCheckResponse.equals(previousResponse, mClientCheckResponse);
                    if (!clientCheckResponseIsEqual) {
                        // all client check data is not equal
                        mBus.post(mClientCheckEvent);
                    }

                    Timber.i("pingServer success; NetworkChange posted: " + registerMsgId + ", ClientCheck posted: " + !clientCheckResponseIsEqual);
                    Timber.d("pingServer: compatible: " + mClientCheckResponse.isCompatible() + ", upload: " + mClientCheckResponse.isUploadSupported()
                            + ", alteno: " + mClientCheckResponse.isAlteno() + ", comment disable: " + mClientCheckResponse.isCommentDisable());
                } else {
                    boolean post = false;
                    // A non-success response counts as server unavailable; the event is posted
                    // only on the true-to-false change, and a retry is queued either way.
                    if (mServerAvailable) {
                        mServerAvailable = false;
                        mBus.post(new NetworkChangeEvent(mServerAvailable));
                        post = true;
                    }
                    // postDelayed returns false if the looper is exiting, which leaves the flag
                    // false so a later pingServer is not blocked.
                    mPingRetryQueued = mHandler.postDelayed(mPingRetry, RETRY_PING_SERVER);
                    Timber.e("pingServer failed; code: " + response.code() + ", msg: " + response.message() +  ", NetworkChange posted: " + post);
                }
            }
        }

        @Override
        public void onFailure(Call<ClientCheckResponse> call, Throwable t) {
            if (call == mPingCall) {
                mPingCall = null;
                Timber.e("pingServer failed: " + t.toString());
                if (mServerAvailable) {
                    mServerAvailable = false;
                    mBus.post(new NetworkChangeEvent(mServerAvailable));
                }
                mPingRetryQueued = mHandler.postDelayed(mPingRetry, RETRY_PING_SERVER);
            }
        }
    };

    /**
     * A non-success registration response is only logged and not retried, leaving the flag set so
     * the next availability change or forced registration tries again.
     */
    private final Callback<ResponseBody> mRegisterMsgIdCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (call == mRegisterMsgIdCall) {
                mRegisterMsgIdCall = null;
                if (response.isSuccessful()) {
                    mRegisterMsgIdRqd = false;
                    Timber.i("registerMsgId success");
                } else {
                    Timber.e("registerMsgId failed; code: " + response.code() + ", msg: " + response.message());
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (call == mRegisterMsgIdCall) {
                mRegisterMsgIdCall = null;
                Timber.e("registerMsgId failed: " + t.toString());
                // Transport failures are retried every 10 seconds, but only while the server
                // counts as available.
                if (mServerAvailable) {
                    mRegisterMsgIdRetryQueued = mHandler.postDelayed(mRegisterMsgIdRetry, RETRY_REGISTER_MSG_ID);
                }
            }
        }
    };

    /**
     * Clears its flag before calling pingServer, whose guard would otherwise skip the ping.
     */
    private final Runnable mPingRetry = new Runnable() {
        @Override
        public void run() {
            mPingRetryQueued = false;
            pingServer();
        }
    };

    /**
     * Clears its flag first for the same reason, then sends only if registration is still
     * required.
     */
    private final Runnable mRegisterMsgIdRetry = new Runnable() {
        @Override
        public void run() {
            mRegisterMsgIdRetryQueued = false;
            registerMsgId(false);
        }
    };

    /**
     * rqd true forces a new registration; false only sends one still pending. Nothing happens
     * without a token, and while the server is unavailable the flag waits for the ping success
     * path to send it.
     */
    private void registerMsgId(boolean rqd) {
        if (mMessageId != null) {
            if (rqd) mRegisterMsgIdRqd = true;
            if (mServerAvailable && mRegisterMsgIdRqd && !mRegisterMsgIdRetryQueued && mRegisterMsgIdCall == null) {
                Timber.i("registerMsgId");
                mRegisterMsgIdCall = mVideo360RestV2Service
                        .registerMsgId(mVideo360HeaderConfig.getGuid(),
                                CustomPreferenceManager.isAgreeMarketingEvents(),
                                mMessageId);
                mRegisterMsgIdCall.enqueue(mRegisterMsgIdCallback);
            }
        }
    }

    /**
     * Cancels any registration in flight so the guard lets a fresh request through, then forces
     * one; if the server is unreachable, the flag stays set for the next successful ping.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        cancelRegisterMsgId();
        registerMsgId(true);
    }

    /**
     * Same sequence as login, so the registration is sent again after logout.
     */
    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        cancelRegisterMsgId();
        registerMsgId(true);
    }

    /**
     * Posts a NetworkChangeEvent with the unchanged server flag so listeners re-evaluate; on WIFI
     * the setting does not change the isServerAvailable result, so nothing is posted there.
     */
    public void setStreamWifiOnly(boolean streamWifiOnly) {
        if (mStreamWifiOnly != streamWifiOnly) {
            mStreamWifiOnly = streamWifiOnly;
            if (mNetworkType != NetworkType.WIFI) {
                mBus.post(new NetworkChangeEvent(mServerAvailable));
            }
        }
    }

    public void setUploadWifiOnly(boolean uploadWifiOnly) {
        if (mUploadWifiOnly != uploadWifiOnly) {
            mUploadWifiOnly = uploadWifiOnly;
            if (mNetworkType != NetworkType.WIFI) {
                mBus.post(new NetworkChangeEvent(mServerAvailable));
            }
        }
    }

    /**
     * Runs on the main looper via updateMessageId, like the retry runnables. The null-tolerant
     * compare skips an unchanged token; on change the old registration is cancelled and the new
     * token forced through, and a null token makes registerMsgId do nothing.
     */
    private final Runnable mUpdateMessageId = new Runnable() {
        @Override
        public void run() {
            final String messageId = MessagingService.getToken();
            if (!TextUtils.equals(mMessageId, messageId)) {
                Timber.i("Firebase message Id updated");
                cancelRegisterMsgId();
                mMessageId = messageId;
                registerMsgId(true);
            }
        }
    };

    /**
     * May be called from any thread; the token check itself runs later on the main looper.
     */
    public void updateMessageId() {
        mHandler.post(mUpdateMessageId);
    }
}
