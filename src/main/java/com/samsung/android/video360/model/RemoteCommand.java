package com.samsung.android.video360.model;

import android.text.TextUtils;

/**
 * Maps a command string to a constant with a case-sensitive match on type. Null, empty or
 * unmatched input gives UNKNOWN, and so does the literal "Unknown".
 */
public enum RemoteCommand {
    EXIT("exit"), UNKNOWN("Unknown");

    private String type;

    RemoteCommand(String type) {
        this.type = type;
    }

    public static RemoteCommand getByValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (RemoteCommand cmd: RemoteCommand.values()) {
                if (cmd.type.equals(value)) {
                    return cmd;
                }
            }
        }
        return UNKNOWN;

    }

    public String getType() {
        return type;
    }
}
