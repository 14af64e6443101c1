/*
 * Player states, each holding a readable name string, for example "PlayComplete" for
 * PLAY_COMPLETE.
 */
package com.samsung.android.video360.model;

public enum VideoPlayerState {

    BUFFERING("Buffering"),
    ERROR("Error"),
    IDLE("Idle"),
    LOADING("Loading"),
    PAUSED("Paused"),
    PLAYING("Playing"),
    PLAY_COMPLETE("PlayComplete"),
    UNDEFINED("Undefined");

    private final String name;

    VideoPlayerState(String name) {
        this.name = name;
    }

}
