package com.samsung.android.video360.presentationmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.samsung.android.video360.R;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This class has utility methods.
 */
public class PresentationModeUtil {
    /**
     * Scheme prefix for load commands that load videos that are downloaded to Videos folder.
     */
    public static String SCHEME_DOWNLOADED_VIDEO = "downloaded://";

    /**
     * Scheme prefix used for local files.
     */
    public static String SCHEME_FILE = "file://";

    /**
     * Scheme prefix for load commands that load local videos.
     */
    public static String SCHEME_LOCAL_VIDEO = "localvideo://";

    /**
     * Creates a JSONObject from given string containing JSON markup.
     *
     * @param s         String containing JSON markup
     * @param logErrors Set to true to log any JSONExceptions.
     * @return JSONObject created from string, null if creating fails
     */
    public static JSONObject getJSONObject(String s, boolean logErrors) {
        // Stays null for a null or empty string as well as for malformed JSON, so callers must
        // null-check the result either way.
        JSONObject jo = null;

        if (!TextUtils.isEmpty(s)) {
            try {
                jo = new JSONObject(s);
            } catch (JSONException e) {
                // Only the failure is logged; the exception itself is swallowed in both modes.
                if (logErrors) {
                    Timber.e("getJSONObject: Error creating JSON Object " + s);
                }
            }
        }

        return jo;
    }

    /**
     * Creates a JSONObject from given string containing JSON markup, any JSONExceptions are
     * logged.
     *
     * @param s String containing JSON markup
     * @return JSONObject created from string, null if creating fails
     */
    public static JSONObject getJSONObject(String s) {
        return getJSONObject(s, true);
    }

    /**
     * Gets a value as a long type.
     *
     * @param s String that contains a long type.
     * @return Long value parsed from string, -1 if there was an error parsing the number.
     */
    public static long getLong(String s) {
        // -1 doubles as the error value, so a string that really holds "-1" can't be told apart
        // from a parse failure.
        long value = -1;
        if (!TextUtils.isEmpty(s)) {
            // Catches any exception, so overflow such as "9223372036854775808" and non-numeric
            // text both yield -1.
            try {
                value = Long.parseLong(s);
            } catch (Exception e) {
                Timber.e(e, "getLong: ");
            }
        }

        return value;
    }

    /**
     * Gets a value as a string type. If the value of the key is not a string then the default
     * value is returned.
     *
     * @param jo           JSONObject from which to get the value.
     * @param key          Key for which to get the value.
     * @param defaultValue Value returned if key is not found.
     * @return String value.
     */
    public static String getString(JSONObject jo, String key, String defaultValue) {
        Object o = null;
        String s = defaultValue;

        try {
            // A missing key, a null object and a JSON null all leave o null and fall through to
            // the default.
            if (jo != null && jo.has(key)) {
                o = jo.get(key);
            }

            // Non-string values such as numbers or booleans are not converted; the default is
            // returned instead.
            if (o instanceof String) {
                s = (String) o;
            }
        } catch (JSONException e) {
            Timber.e("getString: Error getting value for key " + key);
        }

        return s;
    }

    /**
     * Indicates if the application was launched in receiver mode, which is all messages are
     * received from another compatible device instead of locally through the UI.
     *
     * @param context Context.
     */
    public static boolean isReceiverModeEnabled(Context context) {
        boolean enabled = false;
        // A null context reads as receiver mode being off rather than failing.
        if (context != null) {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            enabled =
                    sharedPreferences.getBoolean(
                            context.getString(R.string.settings_receiver_mode_receive_commands_key),
                            false);
        }

        return enabled;
    }

    /**
     * Wraps rotation R in x,y,z to a boundary o within 180 degrees.
     *
     * @param r Rotation.
     * @return Rotation wrapped to 180 degree boundary.
     */
    public static float wrapRTo180Boundary(float r) {
        // Only values above 180 are shifted, once: 270 becomes -90, but 540 becomes 180 and inputs
        // below -180 are left as they are.
        r = r <= 180 ? r : r - 360;
        return r;
    }

    /**
     * Wraps rotation RX to one of the boundaries 0, +90, -90, 180.
     *
     * @param rx Rotation x.
     * @return Rotation x wrapped to a 0, +90, -90, 180 boundary.
     */
    public static float wrapRXTo90Boundary(float rx) {
        // Values in 90..180 clamp to 90 and 180..270 clamp to -90; above 270 it shifts down, e.g.
        // 300 becomes -60.
        if (rx <= 90) {
            return rx;
        } else if (rx <= 180) {
            return 90;
        } else if (rx <= 270) {
            return -90;
        } else {
            return rx - 360;
        }
    }
}
