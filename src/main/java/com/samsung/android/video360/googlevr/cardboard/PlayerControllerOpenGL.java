/*
 * Registers a flipper widget that shows only the pause drawable with a media player through
 * addGlDrawable, and creates a cursor and a debug square on each surface change. The flipper gets
 * its image ids in the constructor, before any GL callback. The other two widgets are built in
 * onGlSurfaceChanged because their constructors make GL calls and need a current context.
 */
package com.samsung.android.video360.googlevr.cardboard;

import com.samsung.android.video360.R;
import com.samsung.android.video360.googlevr.cardboard.widget.GVRCursor;
import com.samsung.android.video360.googlevr.cardboard.widget.GVRDebugControl;
import com.samsung.android.video360.googlevr.cardboard.widget.GVRImageFlipper;
import com.samsung.android.video360.googlevr.cardboard.widget.GlDrawable;

public class PlayerControllerOpenGL implements GlDrawable {
    private CardboardMediaPlayer mPlayer;

    private GVRImageFlipper mGvrImageFlipper;
    private GVRCursor mGvrCursor;
    private GVRDebugControl mGvrDebugControl;

    public PlayerControllerOpenGL() {
        mGvrImageFlipper = new GVRImageFlipper();
        {
            int[] res = new int[1];
            res[0] = R.drawable.pause;
            mGvrImageFlipper.setImageResIds(res);
        }
    }

    /**
     * A null player is stored as is, and nothing is registered.
     */
    public void setMediaPlayer(CardboardMediaPlayer mediaPlayer) {
        mPlayer = mediaPlayer;

        if (mPlayer != null) {
            mPlayer.addGlDrawable(mGvrImageFlipper);
        }
    }

    @Override
    public void onGlSurfaceChanged(int width, int height) {
        mGvrCursor = new GVRCursor();
        mGvrDebugControl = new GVRDebugControl();
    }

    @Override
    public void onGlDraw(float[] mvpMatrix) {}

    @Override
    public void onGlRendererShutdown() {}
}
