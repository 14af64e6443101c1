/*
 * Maps audio-type strings to constants, with OTHER used for anything that does not match.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

public enum AudioType {
    BINAURAL("_binaural"),
    QUADRAPHONIC("quadraphonic"),
    M1SPATIAL("_m1spatial"),
    OTHER("other");

    private String mAudioType;

    AudioType(String type) {
        mAudioType = type;
    }

    /**
     * Compares each stored string exactly and with case. For example, "_binaural" gives BINAURAL
     * but "binaural" gives OTHER. A null or empty value also gives OTHER.
     */
    public static AudioType getByValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (AudioType t : AudioType.values()) {
                if (t.mAudioType.equals(value)) {
                    return t;
                }
            }
        }
        return OTHER;
    }

    public String getType() {
        return this.mAudioType;
    }
}
