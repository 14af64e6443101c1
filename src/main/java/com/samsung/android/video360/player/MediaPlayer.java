/*
 * Declares the contract of a media player. It covers querying state, error, position and duration,
 * driving the lifecycle and source, and notifying registered listeners of state changes.
 */
package com.samsung.android.video360.player;

import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;

public interface MediaPlayer {
    VideoPlayerState getPlayerState();

    VideoPlayerError getPlayerError();

    Throwable getThrowable();

    long getCurrentPosition();

    long getDuration();

    boolean initialize();

    boolean play();

    boolean pause();

    void destroy(boolean clearSource);

    boolean setSource(VideoPlayData data);

    boolean seekTo(long positionMs);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        /**
         * Receives both the previous and the next state, together with any error and throwable.
         */
        void onStateChanged(VideoPlayerState previous, VideoPlayerState next, VideoPlayerError error, Throwable throwable);
    }
}
