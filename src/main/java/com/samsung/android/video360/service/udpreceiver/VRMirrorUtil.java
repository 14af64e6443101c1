/*
 * Static helpers used by the receiver. They parse JSON and long values leniently, returning null
 * or -1 instead of throwing, and look up String values in JSON with a fallback. They also read and
 * write the shared-preference flag that enables command mirroring, and wrap angles into signed
 * ranges.
 */
package com.samsung.android.video360.service.udpreceiver;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.samsung.android.video360.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VRMirrorUtil {

    public static JSONObject getJSONObject(String value) {
        return getJSONObject(value, true);
    }

    /**
     * Returns null for null, empty or invalid text; debug=false only suppresses the error log.
     */
    public static JSONObject getJSONObject(String value, boolean debug) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                if (debug) {
                    Timber.e("getJSONObject: Error creating JSON Object " + value);
                }
            }
        }
        return null;
    }

    /**
     * Empty or unparsable text gives -1, so a real value of -1 cannot be told apart from a
     * failure.
     */
    public static long getLong(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                Timber.e(e, "getLong: ");
            }
        }
        return -1;
    }

    /**
     * Only String values are returned; a number such as {"k":5}, a missing key or a null object
     * yields defValue.
     */
    public static String getString(JSONObject jsonObject, String key, String defValue) {
        try {
            Object object = jsonObject != null && jsonObject.has(key) ? jsonObject.get(key) : null;
            defValue = object instanceof String ? (String) object : defValue;
        } catch (JSONException e) {
            Timber.e("getString: Error getting value for key " + key);
        }
        return defValue;
    }

    public static boolean isVRMirroringEnabled(Context context) {
        return context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.settings_receiver_mode_receive_commands_key), false);
    }

    public static void setVRMirroring(Context context, boolean isEnabled) {
        if (context != null) {
            // commit writes the preference synchronously before returning.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(context.getString(R.string.settings_receiver_mode_receive_commands_key), isEnabled)
                    .commit();
        }
    }

    // Up to 180, "keep as it is", else subtract 360
    public static float wrapRTo180Boundary(float rValue) {
        // Example: 270 becomes -90. Only one 360 is subtracted, so 600 becomes 240.
        return rValue <= 180 ? rValue : rValue - 360;
    }

    /**
     * Maps degrees onto -90 to 90, clamping the middle quadrants. Values up to 90 are kept, 120
     * becomes 90, 200 becomes -90, and 300 becomes -60.
     */
    public static float wrapRXTo90Boundary(float rx) {
        return rx <= 90 ? rx : rx <= 180 ? 90 : rx <= 270 ? -90 : rx - 360;
    }
}
