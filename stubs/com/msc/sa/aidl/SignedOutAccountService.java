// Stand-in for the on-device account app's service (not served): it answers every token request
// as signed out (no account on the device), unless a test's own call to signIn() put a user there.
package com.msc.sa.aidl;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SignedOutAccountService extends ISAService.Stub {
    private static final String ERROR_NO_ACCOUNT = "SAC_0102";

    private final Map<String, ISACallback> callbacks = new HashMap<>();
    private Bundle signedInUser;
    private int nextCode;

    /** For tests only: the account data that later token requests answer with. */
    public void signIn(Bundle userData) {
        signedInUser = userData;
    }

    @Override
    public synchronized String registerCallback(String clientId, String clientSecret, String packageName,
            ISACallback callback) {
        String code = packageName + ":" + (++nextCode);
        callbacks.put(code, callback);
        return code;
    }

    @Override
    public boolean requestAccessToken(int requestId, String registrationCode, Bundle data) {
        ISACallback callback;
        synchronized (this) {
            callback = callbacks.get(registrationCode);
        }
        if (callback == null) return false;
        if (signedInUser != null) {
            callback.onReceiveAccessToken(requestId, true, new Bundle(signedInUser));
        } else {
            Bundle error = new Bundle();
            error.putString("error_code", ERROR_NO_ACCOUNT);
            error.putString("error_message", "no account signed in on this device");
            callback.onReceiveAccessToken(requestId, false, error);
        }
        return true;
    }

    @Override
    public synchronized boolean unregisterCallback(String registrationCode) {
        return callbacks.remove(registrationCode) != null;
    }
}
