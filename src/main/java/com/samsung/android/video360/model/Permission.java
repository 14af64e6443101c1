/*
 * Tracks the outcome of runtime permission requests in a map from permission name to granted flag,
 * and persists the set of known names in SharedPreferences. On construction, each stored name is
 * re-checked with the system, so grants and revocations made outside the app are picked up.
 * Queries fall back to the system check. When one finds a newly granted permission, it updates the
 * map, posts a PermissionsGrantedEvent on the Bus through the main-thread handler, and schedules a
 * preference write. Writes run one at a time on an AsyncTask; a request that arrives during a
 * write sets a flag that triggers one more write when it finishes.
 */
package com.samsung.android.video360.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Permission {
    /**
     * Preference file and key under which the names of all known permissions are kept as a string
     * set. Only names are stored, not grant results.
     */
    private static final String PREF_FILE = "Permission";
    private static final String PREF_KEY = "all";

    /**
     * NEVER_ASKED means the name is absent from the map. DENIED is the fallback. DO_NOT_DISTURB
     * means the permission is known and denied, and the system reports that no rationale should be
     * shown. GRANTED means granted.
     */
    public enum State {
        NEVER_ASKED, DENIED, DO_NOT_DISTURB, GRANTED
    }

    private final PermissionsGrantedEvent mPermissionsGrantedEvent;
    private final Context mAppContext;
    private final Bus mBus;
    private final SharedPreferences mPrefs;
    private final Handler mMainHandler;
    /**
     * An absent key means never seen, false means known and denied, and true means granted. The
     * key set is what gets persisted.
     */
    private final Map<String, Boolean> mPermissions;

    /**
     * Together with mPrefUpdateRunning, this ensures that only one preference write is in flight
     * at a time. This one records whether another write was requested during the current one.
     */
    private boolean mPrefUpdateRequired;
    private boolean mPrefUpdateRunning;

    public Permission(Context context, Bus bus) {
        mAppContext = context.getApplicationContext();
        mBus = bus;
        // Mode 0 is Context.MODE_PRIVATE.
        mPrefs = mAppContext.getSharedPreferences(PREF_FILE, 0);
        // Main-looper handler, so bus posts and write scheduling run on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mPermissionsGrantedEvent = new PermissionsGrantedEvent();

        mPermissions = initializePermissions();
    }

    /**
     * Checks in order: the cached grant, then the system check, then the rationale flag for known
     * names. For example, a name stored as false with no rationale gives DO_NOT_DISTURB. The same
     * name with a rationale gives DENIED. An absent name that the system denies gives NEVER_ASKED.
     */
    public State getPermissionState(Activity activity, String permission) {
        Boolean permGranted = mPermissions.get(permission);
        State state = State.DENIED;

        if (Boolean.TRUE.equals(permGranted)) {
            state = State.GRANTED;

        } else if (ContextCompat.checkSelfPermission(mAppContext, permission) == PackageManager.PERMISSION_GRANTED) {
            state = State.GRANTED;

            // Caches the grant so later calls skip the system check.
            mPermissions.put(permission, true);
            generateGrantedEvent();

            // Only a previously absent key changes the persisted name set. A false-to-true change
            // leaves the set as it was, so no write is scheduled for it.
            if (permGranted == null) {
                // The user granted the permission through system settings.
                scheduleUpdate();
            }

        } else if (permGranted != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Requires the name to be known, because the rationale flag is false both after a
            // permanent refusal and before the first request.
            state = State.DO_NOT_DISTURB;

        } else if (permGranted == null) {
            state = State.NEVER_ASKED;
        }

        return state;
    }

    /**
     * Boolean form of the grant check, with the same cache update, event and write. It needs no
     * Activity because it never asks about a rationale.
     */
    public boolean isGranted(String permission) {
        Boolean permGranted = mPermissions.get(permission);
        boolean isPermissionGranted = Boolean.TRUE.equals(permGranted);

        if (!isPermissionGranted && ContextCompat.checkSelfPermission(mAppContext, permission) == PackageManager.PERMISSION_GRANTED) {
            // The user granted the permission from settings
            isPermissionGranted = true;

            mPermissions.put(permission, true);
            generateGrantedEvent();

            if (permGranted == null) {
                // The user granted the permission through system settings.
                scheduleUpdate();
            }
        }

        return isPermissionGranted;
    }

    /**
     * Pairs names with results by index up to the shorter array. For example, 3 names and 2
     * results process only the first 2.
     */
    public void processPermissionsResult(String[] permissions, int[] grantResults) {
        int count = Math.min(permissions.length, grantResults.length);
        boolean preferenceUpdateNeeded = false;
        boolean generateGrantedEvent = false;

        for (int i = 0; i < count; ++i) {
            String permission = permissions[i];
            boolean isGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);

            // put returns the previous value, or null when the name was absent.
            Boolean previousValue = mPermissions.put(permission, isGranted);

            // An event is raised only when a permission becomes granted. Previous false and now
            // granted raises one; previous true and still granted does not.
            generateGrantedEvent = generateGrantedEvent || (isGranted && !Boolean.TRUE.equals(previousValue));
            // A write is scheduled for a new name or a changed value. The null test comes first,
            // so the comparison never unboxes a null.
            preferenceUpdateNeeded = preferenceUpdateNeeded || previousValue == null || previousValue != isGranted;
        }

        if (preferenceUpdateNeeded) {
            scheduleUpdate();
        }

        if (generateGrantedEvent) {
            generateGrantedEvent();
        }
    }

    /**
     * Grant values are not stored, so each one is recomputed from the system at startup.
     */
    private Map<String, Boolean> initializePermissions() {
        Map<String, Boolean> map = new HashMap<>();

        Set<String> storedPermissions = mPrefs.getStringSet(PREF_KEY, null);
        if (storedPermissions != null) {
            for (String permission : storedPermissions) {
                boolean isGranted = (ContextCompat.checkSelfPermission(mAppContext, permission) == PackageManager.PERMISSION_GRANTED);
                map.put(permission, isGranted);
            }
        }

        return map;
    }

    /**
     * Removing the pending callback before posting collapses several requests made before it runs
     * into a single bus post.
     */
    private void generateGrantedEvent() {
        mMainHandler.removeCallbacks(mPermissionsGranted);
        mMainHandler.post(mPermissionsGranted);
    }

    /**
     * While no write is running, reposting collapses repeated requests into one pending runnable.
     */
    private void scheduleUpdate() {
        if (!mPrefUpdateRunning) {
            mMainHandler.removeCallbacks(mUpdatePrefs);
            mMainHandler.post(mUpdatePrefs);
        } else {
            // Write again once the running write has finished.
            mPrefUpdateRequired = true;
        }
    }

    private final Runnable mUpdatePrefs = new Runnable() {
        @Override
        public void run() {
            // Marks the write as running before it starts, so requests arriving in the meantime
            // only set the follow-up flag.
            mPrefUpdateRunning = true;
            mPrefUpdateRequired = false;

            // Copies the keys, so the background write uses its own set instead of the live map's
            // key view.
            Set<String> grantedPermissions = new HashSet<>(mPermissions.keySet());
            new WritePrefs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, grantedPermissions);
        }
    };

    private final Runnable mPermissionsGranted = new Runnable() {
        @Override
        public void run() {
            mBus.post(mPermissionsGrantedEvent);
        }
    };

    /**
     * Writes the name set on a pool thread. onPostExecute then runs on the main thread, clears the
     * running flag and starts a follow-up write if one was requested.
     */
    private class WritePrefs extends AsyncTask<Set<String>, Void, Void> {

        @SafeVarargs
        @Override
        protected final Void doInBackground(Set<String>... permissions) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putStringSet(PREF_KEY, permissions[0]);
            // commit blocks until the data is written, so onPostExecute runs only after the store
            // completes.
            editor.commit();
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            mPrefUpdateRunning = false;

            if (mPrefUpdateRequired) {
                // Runs directly instead of posting because onPostExecute is already on the main
                // thread. This captures the key set as it is now.
                mUpdatePrefs.run();
            }
        }
    }
}
