/*
 * Immutable holder of one AudioAccessoryState, set at construction and read back through getState.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.AudioAccessoryState;

public class AudioAccessoryConnectivityEvent {
    /**
     * Stored as passed, null included, with no check or copy.
     */
    private final AudioAccessoryState state;

    public AudioAccessoryConnectivityEvent(AudioAccessoryState state) {
        this.state = state;
    }

    public AudioAccessoryState getState() {
        return state;
    }
}
