/*
 * Maps the command strings used on the wire to enum constants, with UNSUPPORTED as the fallback
 * for anything unmatched.
 */
package com.samsung.android.video360.presentationmode;

import android.text.TextUtils;

public enum PresentationModeCommand {

    HAND_POS ("handpos"),
    HEAD_POS ("headpos"),
    HEAD_POS2 ("headpos2"),
    LOAD_AND_PLAY ("load"),
    LOOP ("loop"),
    PAUSE ("pause"),
    PLAY ("play"),
    SEEK_TO ("seekTo"),
    STOP ("stop"),
    PLAYLIST ("playlist"),
    UNSUPPORTED ("");

    private String mCmd;
    PresentationModeCommand(String cmd) {
        mCmd = cmd;
    }

    /**
     * Scans the constants in declaration order with an exact, case-sensitive match. "Load" or null
     * give UNSUPPORTED, and so does "", which matches UNSUPPORTED's own value.
     */
    public static PresentationModeCommand getByValue(String value) {

        for (PresentationModeCommand c: PresentationModeCommand.values()) {
            if (TextUtils.equals(value, c.mCmd)) {
                return c;
            }
        }

        return UNSUPPORTED;
    }
}
