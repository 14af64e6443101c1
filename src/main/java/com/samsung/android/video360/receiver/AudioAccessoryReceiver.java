/*
 * Turns wired-headset plug broadcasts and Bluetooth connection-state broadcasts into
 * AudioAccessoryState values. Each one is posted as an AudioAccessoryConnectivityEvent on the Otto
 * bus passed to the constructor. Only fully connected or fully disconnected states are posted;
 * other actions, unknown extra values and intermediate Bluetooth states post nothing.
 */
package com.samsung.android.video360.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.samsung.android.video360.event.AudioAccessoryConnectivityEvent;
import com.samsung.android.video360.model.AudioAccessoryState;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class AudioAccessoryReceiver extends BroadcastReceiver {

    private final Bus eventBus;

    public AudioAccessoryReceiver(Bus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no bus there is nowhere to post, so a null bus stops handling just as a missing
        // context or intent does, after logging which of the three were present.
        if (context == null || intent == null || eventBus == null) {
            Timber.e("onReceive: has context " + (context != null) + ", has intent " +
                    (intent != null) + ", has bus " + (eventBus != null));

            return;
        }

        final String action = intent.getAction();
        Timber.d("onReceive: action " + intent.getAction());

        AudioAccessoryState state = null;

        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            final int plugState = intent.getIntExtra("state", -1); // -1 is unknown

            // The "state" extra is 0 for unplugged and 1 for plugged; any other value, including
            // the -1 fallback, is only logged.
            switch (plugState) {
                case 0:
                    state = AudioAccessoryState.HEADSET_DISCONNECTED;
                    break;

                case 1:
                    state = AudioAccessoryState.HEADSET_CONNECTED;
                    break;

                default:
                    Timber.d("onReceive: unhandled state " + plugState);
                    break;
            }
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1); // -1 is unknown

            // Transitional values such as STATE_CONNECTING and STATE_DISCONNECTING fall to the
            // default branch, so only the final state is reported.
            switch (btState) {
                case BluetoothAdapter.STATE_DISCONNECTED:
                    state = AudioAccessoryState.BLUETOOTH_DISCONNECTED;
                    break;

                case BluetoothAdapter.STATE_CONNECTED:
                    state = AudioAccessoryState.BLUETOOTH_CONNECTED;
                    break;

                default:
                    Timber.d("onReceive: unhandled state " + btState);
                    break;
            }
        }

        // state stays null for unhandled actions and values, which keeps those broadcasts off the
        // bus.
        if (state != null) {
            eventBus.post(new AudioAccessoryConnectivityEvent(state));
        }
    }
}
