/*
 * Runs the UDP listener as a started Android service. onCreate creates a UDPCommandHandler and a
 * UDPReceiverThread that share the application's event bus, and starts the thread. onDestroy
 * cancels the thread before releasing the handler. Each start request is checked against the
 * mirroring preference. onFatalError switches that preference off and stops the service.
 */
package com.samsung.android.video360.service.udpreceiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.samsung.android.video360.Video360Application;

import timber.log.Timber;

/**
 * Service that listens to commands broadcast over the network on a particular UDP port.
 */
public class UDPReceiverService extends Service {

    private UDPReceiverThread mThread;
    private UDPCommandHandler mHandler;

    public static void start(Context context) {
        Timber.d("start: ");
        if (context != null) {
            context.startService(new Intent(context, UDPReceiverService.class));
        }
    }

    public static void stop(Context context) {
        Timber.d("stop: ");
        if (context != null) {
            context.stopService(new Intent(context, UDPReceiverService.class));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start and stop.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate: ");

        Video360Application application = Video360Application.getApplication();
        mHandler = new UDPCommandHandler(application, application.getEventBus(), this);
        mThread = new UDPReceiverThread(application, mHandler, application.getEventBus());
        mThread.start();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy: ");
        super.onDestroy();
        // Cancelling closes the socket, so a receive blocked in the thread fails and its loop
        // ends.
        mThread.cancel();
        mHandler.onDestroy();
    }

    public void onFatalError(String message) {
        Timber.d("onFatalError: msg " + message);
        VRMirrorUtil.setVRMirroring(this, false);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand: ");
        // When the preference is off, the service stops itself and asks not to be restarted.
        // Otherwise START_STICKY lets the system recreate it after it is killed.
        if (!VRMirrorUtil.isVRMirroringEnabled(this)) {
            Timber.d("onStartCommand: settings not enabled. Shutting down...");
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

}
