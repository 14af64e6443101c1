package com.samsung.android.video360.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.android.video360.Video360Application;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Push messaging service. Its token (the Firebase instance id token) is what NetworkMonitor
 * registers with the server as the device's message id.
 */
public class MessagingService extends Service {

    @Inject
    Picasso picasso;

    /**
     * Null while no token has been issued yet; InstanceIdService reports a new one.
     */
    public static String getToken() {
        // A build without a Firebase configuration has no instance id, so no token either.
        if (FirebaseApp.getApps(Video360Application.getApplication()).isEmpty()) {
            return null;
        }
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
