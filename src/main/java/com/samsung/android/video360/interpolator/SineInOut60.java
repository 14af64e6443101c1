/*
 * Interpolator that splits time into three equal segments. Each segment maps its local time t to
 * segment[0] + (segment[2]-segment[0])*t + 2t(1-t)*(segment[1]-segment[0]), so it runs from
 * segment[0] to segment[2] with a bend set by segment[1].
 */
package com.samsung.android.video360.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SineInOut60 implements Interpolator {
    /**
     * Each segment ends where the next one starts (0.37, then 0.888), so the output stays
     * continuous from 0 to 1.
     */
    private static final float[][] segments = new float[][]{new float[]{0, 0.01f, 0.37f}, new float[]{0.37f, 0.72f, 0.888f}, new float[]{0.888f, 0.9999f, 1}};

    public SineInOut60() {}

    public SineInOut60(Context context, AttributeSet attrs) {}

    @Override
    public float getInterpolation(float input) {
        float normalized_time = input / 1;
        float segmentSize = 1f / segments.length;
        int segmentId = (int) Math.floor(normalized_time * segments.length);
        // Input 1 gives floor(3)=3, which is clamped to the last segment with t=1 and returns
        // exactly 1.
        if(segmentId >= segments.length) segmentId = segments.length - 1;
        float t = (normalized_time - segmentSize * (float) segmentId) / segmentSize;
        float[] segment = segments[segmentId];
        float v1 = segment[1] - segment[0];
        float v2 = (segment[2] - segment[0]) * t;
        float v3 = t * (1.0f - t) * 2.0f * v1;
        // For input 0.5 the code picks segment 1 with t=0.5, giving 0.37 + 0.259 + 0.175 = 0.804.
        float numerator = segment[0] + v2 + v3;
        float range = 1;
        float factor = numerator * range;
        factor += 0;
        return factor;
    }
}
