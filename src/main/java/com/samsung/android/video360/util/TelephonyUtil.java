/*
 * Tells whether a phone call is ringing or in progress, and adds or removes a call-state listener,
 * all through one TelephonyManager cached in a static field. The manager is taken from the first
 * non-null context passed to isActiveCall or registerCallStateListener and then kept.
 * unregisterCallStateListener takes no context, so it works only after one of the other two
 * methods has obtained the manager.
 */
package com.samsung.android.video360.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import timber.log.Timber;

public class TelephonyUtil {
    private static TelephonyManager manager;

    /**
     * Ringing and off-hook count as active; idle, any other state, or no manager all give false.
     */
    public static boolean isActiveCall(Context context) {
        if (manager == null && context != null) {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        boolean result = true;
        if (manager != null) {
            int callState = manager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    result = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    result = false;
                    break;
                default:
                    Timber.e("isActiveCall: Unhandled state " + callState);
                    result = false;
                    break;
            }
        } else {
            result = false;
        }

        Timber.d("isActiveCall: " + result);
        return result;
    }

    public static boolean registerCallStateListener(Context context, PhoneStateListener listener) {
        Timber.d("registerCallStateListener");
        if (listener != null) {
            if (manager == null && context != null) {
                manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (manager != null) {
                // LISTEN_CALL_STATE makes the listener receive call-state changes; returning true
                // tells the caller that the registration was made.
                manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                return true;
            }
        }
        return false;
    }

    public static boolean unregisterCallStateListener(PhoneStateListener listener) {
        Timber.d("unregisterCallStateListener");
        if (manager != null && listener != null) {
            // LISTEN_NONE stops all callbacks for this listener.
            manager.listen(listener, PhoneStateListener.LISTEN_NONE);
            return true;
        }
        return false;
    }
}
