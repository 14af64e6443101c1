/*
 * Reads and sets the auto-presenter flag in the default SharedPreferences, keyed by a string
 * resource, and closes streams without throwing.
 */
package com.samsung.android.video360.service.presentationmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.samsung.android.video360.R;

import java.io.Closeable;
import java.io.IOException;

import timber.log.Timber;

public class PresentationModeUtil {

    public static final int DEFAULT_UDP_PORT = 5000;

    public static boolean isAutoPresenterEnabled(Context context) {
        boolean settingValue = false;

        // A null context, or a key that was never stored, yields false.
        if(context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            settingValue = sharedPreferences.getBoolean(context.getString(R.string.presenter_mode_full_key), false);
        }

        return settingValue;
    }

    public static void safeClose(Closeable closeable) {
        Timber.d("safeClose: ");
        // A null argument is skipped; an IOException from close is logged and swallowed, while
        // other exceptions still propagate.
        if (closeable != null) try {
            closeable.close();
        } catch (IOException ex) {
            Timber.e(ex, "safeClose: ");
        }
    }

    public static void setAutoPresenterEnabled(Context context) {
        // A null context makes this a no-op; the method can only turn the flag on, never off.
        if(context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Storing true turns the preference on, and commit
            // writes it synchronously.
            sharedPreferences.edit().putBoolean(context.getString(R.string.presenter_mode_full_key), true).commit();
        }
    }
}
