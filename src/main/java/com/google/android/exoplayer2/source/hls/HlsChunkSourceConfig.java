/*
 * Holds three public mutable settings with defaults -1, true and null.
 */
package com.google.android.exoplayer2.source.hls;

public class HlsChunkSourceConfig {
    public int variantIndexOverride = -1;
    public boolean haveIndependentSegments = true;
    public String cameraID = null;
}
