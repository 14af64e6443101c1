/*
 * Turns a broadcast's "cmd" string extra into a RemoteCommand and posts it on the Otto bus given
 * to the constructor. Values that map to RemoteCommand.UNKNOWN are dropped. Only the context and
 * the intent are checked before posting, so the bus must be non-null.
 */
package com.samsung.android.video360.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.video360.event.RemoteCommandEvent;
import com.samsung.android.video360.model.RemoteCommand;
import com.squareup.otto.Bus;

import timber.log.Timber;

public class RemoteCommandsReceiver extends BroadcastReceiver {

    public static final String ACTION_REMOTE_COMMAND = "com.samsung.android.video360.ACTION_REMOTE_COMMAND";

    public static final String CMD = "cmd";

    private final Bus mEventBus;

    /**
     * One event object is reused for every post, with its command overwritten just before each
     * post. A subscriber that keeps the event will see it change when the next command arrives.
     */
    private final RemoteCommandEvent mRemoteCommand;

    public RemoteCommandsReceiver(Bus eventBus) {
        mEventBus = eventBus;
        mRemoteCommand = new RemoteCommandEvent();
    }

    private void doHandleIntent(Intent intent) {
        final String remoteCmdStr = intent.getStringExtra(CMD);
        final RemoteCommand remoteCmd = RemoteCommand.getByValue(remoteCmdStr);

        Timber.d("doHandleIntent: " + remoteCmd);
        if (RemoteCommand.UNKNOWN != remoteCmd) {
            mRemoteCommand.setRemoteCommand(remoteCmd);
            mEventBus.post(mRemoteCommand);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("onReceive: ");
        if (context != null && intent != null) {
            doHandleIntent(intent);
        }
    }

}
