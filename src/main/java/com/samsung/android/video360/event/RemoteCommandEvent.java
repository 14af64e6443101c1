/*
 * Mutable holder for one RemoteCommand; since the constructor takes no argument, the command stays
 * null until setRemoteCommand runs.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.RemoteCommand;

public class RemoteCommandEvent {

    private RemoteCommand remoteCommand;

    public RemoteCommand getRemoteCommand() {
        return remoteCommand;
    }

    public void setRemoteCommand(RemoteCommand remoteCommand) {
        this.remoteCommand = remoteCommand;
    }
}
