/*
 * Player error kinds, each paired with an integer code: NONE is 0 and the others are negative.
 */
package com.samsung.android.video360.model;

public enum VideoPlayerError {

    COULD_NOT_DECODE_FIRST_FRAME(-7),
    NO_VIDEO_TRACK(-9),
    NONE(0),
    NOT_ENOUGH_AUDIO_TRACKS(-8),
    PLAYER(-1);

    private int error;

    VideoPlayerError(int error) {
        this.error = error;
    }

}
