/*
 * Runs the network side of presentation mode in one of two roles, presenter or receiver, built on
 * the presentation library. Starting one role stops the other, and both take ports from user
 * config with fixed fallbacks. As receiver, incoming payloads go to the payload processor, which
 * drives the command handler, and replies such as load responses leave through transmitPayload.
 * When a presenter connects with a positive status interval, battery level and temperature are
 * monitored and sent on that interval until it disconnects or the receiver stops. Presenter-side
 * callbacks only log.
 */
package com.samsung.android.video360.presentationmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.UserConfig;
import com.samsung.dallas.libpresentation.Device;
import com.samsung.dallas.libpresentation.Presenter;
import com.samsung.dallas.libpresentation.Receiver;
import com.squareup.otto.Bus;

import java.io.IOException;

import org.json.JSONObject;

import timber.log.Timber;

public class PresentationModeManager {

    /**
     * Fallback TCP and UDP ports, used when user config returns -1.
     */
    private static final int SEND_PORT = 5000;
    private static final int BROADCAST_PORT = 5001;

    private Context mContext;

    private Presenter mPresenter;

    private Receiver mReceiver;

    private Handler mHandler;

    /** Host device battery status monitoring. */
    private int mBatteryLevel;
    private int mBatteryTemp;
    /**
     * Status report period in ms. A value above 0 also marks that the battery receiver is
     * registered and reports are scheduled, so teardown checks it before unregistering.
     */
    private int mStatusIntervalMs;

    private PresentationModeCommandHandler mCommandHandler;
    private PresentationModePayloadProcessor mPayloadProcessor;

    private Receiver.Listener mListenerReceiver = new Receiver.Listener() {
        @Override
        public void onError(boolean isTermination, String message) {
            Timber.d("onError; fatal: " + isTermination + ", msg: " + message);
        }

        @Override
        public void onPayloadReceived(String command, JSONObject data) {
            Timber.d("onPayloadReceived() command: " + command + " data: " + data);
            // Every remote command reaches the command handler through this one call.
            mPayloadProcessor.process(command, data);
        }

        @Override
        public void onPresenterConnected(Device presenter, int statusInterval) {
            Timber.d("onPresenterConnected; device: " + presenter.mHost + ":" + presenter.mPort +
                    ", statusInterval: " + statusInterval);

            if (statusInterval > 0) {
                // For example, an interval of 5 s becomes 5000 ms. Battery changes are a sticky
                // broadcast, so registering delivers the current state at once.
                mStatusIntervalMs = statusInterval * 1000; // converted from seconds to ms
                mHandler.postDelayed(mReportStatus, mStatusIntervalMs);
                mContext.registerReceiver(mBatteryMonitor, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } else {
                mStatusIntervalMs = 0;
            }
        }

        @Override
        public void onPresenterDisconnected() {
            Timber.d("onPresenterDisconnected");

            // Only undoes what onPresenterConnected set up; unregistering a receiver that was
            // never registered would throw.
            if (mStatusIntervalMs > 0) {
                mHandler.removeCallbacks(mReportStatus);
                mContext.unregisterReceiver(mBatteryMonitor);
                mStatusIntervalMs = 0;
            }
        }
    };

    private Presenter.Listener mListenerPresenter = new Presenter.Listener() {
        @Override
        public void onDeviceConnected(Device device) {
            Timber.d("onDeviceConnected: " + device.mHost + ":" + device.mPort);
        }

        @Override
        public void onDeviceDisconnected(Device device) {
            Timber.d("onDeviceDisconnected: " + device.mHost + ":" + device.mPort);
        }

        @Override
        public void onError(boolean isTermination, String message) {
            Timber.d("onError; fatal: " + isTermination + ", msg: " + message);
        }

        @Override
        public void onPayloadReceived(Device device, String command, JSONObject data) {
            Timber.d("onPayloadReceived; device: " +  device.mHost + ":" + device.mPort + ", cmd: " + command);
            if (data != null) {
                Timber.d("Data: " + data.toString());
            }
        }
    };

    /**
     * Handler callback to report the battery level and temperature to a connect presenter.
     */
    private Runnable mReportStatus = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after each report, so reports repeat until removeCallbacks runs. If
            // mReceiver is null the chain stops here.
            if (mReceiver != null) {
                Timber.d("Reporting status - Battery: " + mBatteryLevel + ", Temp: " + mBatteryTemp);
                mReceiver.transmitPayload(
                        "status",
                        PayloadUtil.INSTANCE.createStatusPayload(mBatteryLevel, mBatteryTemp)
                );
                mHandler.postDelayed(this, mStatusIntervalMs);
            } else {
                Timber.e("Report status runnable called with no Receiver!");
            }
        }
    };

    /** Broadcast receiver to monitor battery status. */
    private BroadcastReceiver mBatteryMonitor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Monitor battery changes based on arrival of sticky intent.
            mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Temperature arrives in tenths of a degree Celsius, and integer division gives whole
            // degrees, so 287 becomes 28.
            mBatteryTemp = batteryTemp / 10;
        }
    };

    /*
    * ******************************************** CONSTRUCTOR **************************************
    */
    public PresentationModeManager(Context context, Bus bus){
        mContext = context;

        // Created without a Looper argument, so status reports run on the constructing thread,
        // which must have a Looper.
        mHandler = new Handler();

        // The command handler and payload processor live as long as this manager and serve every
        // receiver started later.
        mCommandHandler = new PresentationModeCommandHandler(context, bus);

        mPayloadProcessor = new PresentationModePayloadProcessor(mCommandHandler);

    }

    /*
    * *************************************** PUBLIC METHODS ****************************************
    */

    public void broadcastPayload(String cmd, JSONObject data) {
        if (mPresenter != null) {
            Timber.d("Broadcast as Presenter - command:" + cmd + " payload:" + data);
            mPresenter.broadcastPayload(cmd, data);
        } else {
            Timber.e("broadcastPayload called with no active presenter");
        }
    }

    /**
     * Starts up the presenter, stopping the receiver first.
     *
     * @return True if the presenter is started, else false.
     */
    public boolean startPresenter() {
        // Returns true when a presenter is already running. Config values of -1 fall back to ports
        // 5000 and 5001, and priority is fixed at 0. The device name comes from the global
        // device-name setting, or from the app name when that is empty. An IOException leaves
        // mPresenter null and returns false, so a later call tries again.
        boolean result = true;

        if (mPresenter == null) {
            // Stopped first so that presenter and receiver never run together.
            stopReceiver();
            int tcpPort = UserConfig.INSTANCE.getTCPPort();
            if (tcpPort == -1) {
                tcpPort = SEND_PORT;
            }
            int udpPort = UserConfig.INSTANCE.getUDPPort();
            if (udpPort == -1) {
                udpPort = BROADCAST_PORT;
            }
            int priority = 0;
            String deviceName = Settings.Global.getString(mContext.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = mContext.getResources().getString(R.string.app_name);
            }
            try {
                mPresenter = new Presenter(mContext, tcpPort, udpPort, priority, deviceName, true, mListenerPresenter);
                Timber.d("Presenter started");
            } catch (IOException e) {
                Timber.e("Presenter start failed; WiFi network not connected");
                result = false;
            }
        } else {
            Timber.d("Presenter already running");
        }

        return result;
    }

    /**
     * Starts up the receiver, stopping the presenter first.
     *
     * @return True if the receiver is started, else false.
     */
    public boolean startReceiver() {
        // Same pattern as startPresenter, but it needs only a TCP port; the UDP fallback is used
        // by the presenter alone.
        boolean result = true;

        if (mReceiver == null) {
            stopPresenter();
            int tcpPort = UserConfig.INSTANCE.getTCPPort();
            if (tcpPort == -1) {
                tcpPort = SEND_PORT;
            }
            String deviceName = Settings.Global.getString(mContext.getContentResolver(), Settings.Global.DEVICE_NAME);
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = mContext.getResources().getString(R.string.app_name);
            }
            try {
                mReceiver = new Receiver(mContext, tcpPort, deviceName, true, true, mListenerReceiver);
                Timber.d("Receiver started");
            } catch (IOException e) {
                Timber.e("Receiver start failed; WiFi network not connected");
                result = false;
            }
        } else {
            Timber.d("Receiver already running");
        }

        return result;
    }

    public void stopPresenter() {
        if (mPresenter != null) {
            Timber.d("Stopping Presenter");
            mPresenter.close();
            // Nulling the field lets startPresenter build a fresh presenter and makes
            // transmitPayload fall through to the receiver.
            mPresenter = null;
        }
    }

    public void stopReceiver() {
        if (mReceiver != null) {
            Timber.d("Stopping Receiver");
            mReceiver.close();
            mReceiver = null;

            // Stop battery monitoring.
            if (mStatusIntervalMs > 0) {
                mHandler.removeCallbacks(mReportStatus);
                mContext.unregisterReceiver(mBatteryMonitor);
                mStatusIntervalMs = 0;
            }
        }
    }

    /**
     * Prefers the presenter, though the start methods keep at most one of the two fields non-null.
     * With neither set it only logs.
     */
    public void transmitPayload(String cmd, JSONObject data) {
        if (mPresenter != null) {
            Timber.d("Transmit as Presenter - command:" + cmd + " payload:" + data);
            mPresenter.transmitPayload(cmd, data);
        } else if (mReceiver != null) {
            Timber.d("Transmit as Receiver - command:" + cmd + " payload:" + data);
            mReceiver.transmitPayload(cmd, data);
        } else {
            Timber.e("Transmit payload called with no active Presenter/Receiver");
        }
    }
}
