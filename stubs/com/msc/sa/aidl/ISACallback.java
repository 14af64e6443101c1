// Stand-in for the on-device account app's AIDL callback interface (not served).
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ISACallback extends IInterface {
    void onReceiveAccessToken(int requestId, boolean success, Bundle resultData);

    void onReceiveAuthCode(int requestId, boolean success, Bundle resultData);

    void onReceiveChecklistValidation(int requestId, boolean success, Bundle resultData);

    void onReceiveDisclaimerAgreement(int requestId, boolean success, Bundle resultData);

    void onReceivePasswordConfirmation(int requestId, boolean success, Bundle resultData);

    void onReceiveSCloudAccessToken(int requestId, boolean success, Bundle resultData);

    /**
     * Unlike generated AIDL stubs, it lacks onTransact, so no cross-process call reaches it.
     */
    abstract class Stub extends Binder implements ISACallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
