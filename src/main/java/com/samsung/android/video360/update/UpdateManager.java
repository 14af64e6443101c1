/*
 * Tracks whether an app update is available and tells the rest of the app when that status
 * changes. The state starts as REQUEST_IN_PROGRESS. onUpdateStatusReceived sets it and posts a
 * CheckedForUpdateEvent on the UI thread. onApplicationCreated asks the chosen store connector on
 * a background thread, and a newer store version raises an optional update. That flag also keeps a
 * later NOT_AVAILABLE status from hiding the update. The postponed-dialog flag is read from and
 * written to the default shared preferences.
 */
package com.samsung.android.video360.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.vr.cardboard.ThreadUtils;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.UpdateDialog;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class UpdateManager {

    /** The app's version name, as the about and update screens show it. */
    static final String APP_VERSION = "3.0.33";

    /**
     * REQUEST_IN_PROGRESS means no status has arrived yet. The other three states are final
     * answers.
     */
    public enum UpdateState {
        AVAILABLE_REQUIRED,
        AVAILABLE_OPTIONAL,
        NOT_AVAILABLE,
        REQUEST_IN_PROGRESS
    }

    @Inject
    protected Bus mEventBus;

    /**
     * Volatile because the store-check thread writes it while UI code reads it.
     */
    private volatile UpdateState mUpdateType = UpdateState.REQUEST_IN_PROGRESS;
    /**
     * Loaded once in the constructor. After that, only setUpdateDialogPostponed changes it.
     */
    private boolean mIsUpdateDialogPostponed;
    /**
     * Set to true only, by the store-check thread, and read when a status arrives. It is never
     * cleared.
     */
    private volatile boolean mNewerVersionInStore;
    // Context
    @NonNull
    private final Context mContext;

    // Store connector
    @NonNull
    private final IStoreConnector mStoreConnector;

    private final SharedPreferences mSharedPreferences;

    public UpdateManager(@NonNull Context context) {
        mContext = context;

        final Video360Application application = Video360Application.getApplication();
        // Injection fills mEventBus, which onUpdateStatusReceived needs.
        application.getVideo360Component().inject(this);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        mIsUpdateDialogPostponed =
                mSharedPreferences.getBoolean(mContext.getString(R.string.settings_is_update_dialog_postponed),
                        false);

        Timber.i("init data: IsUpdateDialogPostponed = " + mIsUpdateDialogPostponed);

        mStoreConnector = StoreConnectorFactory.createStoreConnector(mContext);
    }

    /**
     * Shows the update dialog only for a required update. Optional updates show nothing here.
     */
    public void checkForCriticalUpdate(Activity activity) {
        if (isCriticalUpdateAvailable()) {
            UpdateDialog.createDialogUpdate(activity, R.string.settings_critical_update_card_body);
        }
    }

    public void goToStore() {
        mStoreConnector.openStore();
    }

    public boolean isCheckForUpdateCompleted() {
        return mUpdateType != UpdateState.REQUEST_IN_PROGRESS;
    }

    public boolean isCriticalUpdateAvailable() {
        return mUpdateType == UpdateState.AVAILABLE_REQUIRED;
    }

    /**
     * Logs an error and returns false while the check is still running, so callers should wait for
     * CheckedForUpdateEvent.
     */
    public boolean isUpdateAvailable() {
        final boolean isCompleted = isCheckForUpdateCompleted();
        if (isCompleted) {
            return (mUpdateType == UpdateState.AVAILABLE_OPTIONAL ||
                    mUpdateType == UpdateState.AVAILABLE_REQUIRED);
        }

        Timber.e("ERROR: isUpdateAvailable(): this method can be called only when check for update completed");
        return false;
    }

    /**
     * A required update counts as postponed whatever the stored preference says.
     */
    public boolean isUpdateDialogPostponed() {
        return mIsUpdateDialogPostponed || isCriticalUpdateAvailable();
    }

    /**
     * Asks the store for its published version off the main thread (the connectors block). A newer
     * one there offers an optional update, unless an update is required already.
     */
    public void onApplicationCreated() {
        // The connectors do blocking network I/O, so they run here. The listener is called on this
        // same thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mStoreConnector.checkStoreVersion(new IStoreVersionCheckListener() {
                        @Override
                        public void onStoreVersion(@Nullable String storeVersion) {
                            Timber.i("onStoreVersion: " + storeVersion + ", app " + APP_VERSION);
                            if (isNewerVersion(storeVersion, APP_VERSION)) {
                                mNewerVersionInStore = true;
                                // Keeps a required update from being downgraded to optional.
                                if (!isCriticalUpdateAvailable()) {
                                    onUpdateStatusReceived(UpdateState.AVAILABLE_OPTIONAL);
                                }
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    // A store page that can't be read leaves the update state to the client check.
                    Timber.e(e, "checkStoreVersion");
                }
            }
        }, "StoreVersionCheck").start();
    }

    /**
     * Compares dotted versions number by number: "3.0.40" is newer than "3.0.33"; null or text
     * without numbers is never newer.
     */
    static boolean isNewerVersion(@Nullable String version, String than) {
        // Splitting on runs of non-digits gives ["3","0","40"] against ["3","0","33"], and index 2
        // decides with 40 > 33. Missing parts count as 0, so "3.0" equals "3.0.0". A leading
        // non-digit gives an empty first part, also read as 0.
        if (version == null) {
            return false;
        }
        String[] a = version.trim().split("\\D+");
        String[] b = than.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Runs on both the store-check thread and callers' threads. The lock makes the read of
     * mNewerVersionInStore and the write of the state one step against other callers.
     */
    public void onUpdateStatusReceived(UpdateState updateStatus) {
        synchronized (this) {
            // A newer version in the store stays on offer when the client check asks for none.
            mUpdateType = updateStatus == UpdateState.NOT_AVAILABLE && mNewerVersionInStore
                    ? UpdateState.AVAILABLE_OPTIONAL : updateStatus;
        }
        // Otto's bus by default accepts posts only on the main thread, so the event is posted from
        // there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEventBus.post(new CheckedForUpdateEvent());
            }
        });
    }

    /**
     * apply writes the preference in the background. The field changes at once.
     */
    public void setUpdateDialogPostponed(boolean isUpdateDialogPostponed) {
        mIsUpdateDialogPostponed = isUpdateDialogPostponed;
        mSharedPreferences.edit().putBoolean(
                mContext.getString(R.string.settings_is_update_dialog_postponed),
                mIsUpdateDialogPostponed).apply();
    }
}
