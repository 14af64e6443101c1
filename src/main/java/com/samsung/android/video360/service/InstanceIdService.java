package com.samsung.android.video360.service;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.samsung.android.video360.util.NetworkMonitor;

/**
 * Firebase instance id service used to update our base server only when token is changed.
 */

public class InstanceIdService extends FirebaseInstanceIdService {

    public InstanceIdService() {
    }

    @Override
    public void onTokenRefresh() {
        NetworkMonitor.INSTANCE.updateMessageId();
    }
}
