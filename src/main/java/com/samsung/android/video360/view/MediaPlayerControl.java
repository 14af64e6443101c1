/*
 * Contract for driving a video player. It covers setup through initialize and teardown through
 * destroy, transport commands, seeking, looping, and queries for position, duration, state and the
 * last error. Several commands report success as a boolean, and the screen mesh methods are
 * deprecated.
 */
package com.samsung.android.video360.view;

import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.VideoPlayerState;

public interface MediaPlayerControl {

    boolean initialize();

    boolean start();

    boolean startNext();

    boolean startPrevious();

    boolean pause();

    void seekTo(long position);

    VideoPlayerState getPlayerState();

    Throwable getErrorStackTrace();

    long getCurrentPosition();

    boolean resetPlayerToCurrentPosition();

    long getDuration();

    void destroy(boolean blockUntilDestroyed);

    void setLooping(boolean looping);

    @Deprecated
    void setScreenMeshType(ScreenMeshType type);

    @Deprecated
    ScreenMeshType getScreenMeshType();

    @Deprecated
    ScreenMeshType[] getSupportedScreenMeshTypes();
}
