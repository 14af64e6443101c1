/*
 * Holds one process-wide Resize instance, created when this class loads.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

import com.samsung.android.videoeditor.app.mediaplayer360.trimResize.Resize;

public class VPTrimApp {
    public static Resize gResize = new Resize();
}
