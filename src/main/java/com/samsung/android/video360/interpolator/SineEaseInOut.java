/*
 * Android animation interpolator that eases in and out along half a cosine wave: input 0 gives 0,
 * 0.5 gives 0.5, and 1 gives 1.
 */
package com.samsung.android.video360.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SineEaseInOut implements Interpolator {

    public SineEaseInOut() {}

    public SineEaseInOut(Context context, AttributeSet attrs) {}

    private float inout(float t){
        return (float) (-0.5 *(Math.cos(Math.PI * t) - 1));
    }

    @Override
    public float getInterpolation(float input) {
        return inout(input);
    }

}
