/*
 * Mutable holder of video width, height and codec codes, all zero by default.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

public class ResolutionData {
    public int height = 0;
    public int width = 0;

    public int videoCodecType = 0;
    public int audioCodecType = 0;

    public ResolutionData() {
    }
}
