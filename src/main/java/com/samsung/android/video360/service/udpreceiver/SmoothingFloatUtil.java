package com.samsung.android.video360.service.udpreceiver;

/**
 * Smooth a float value by giving different weights to the history
 */
public class SmoothingFloatUtil {
    private int mNextValueIndex;
    private final float[] mWeights;
    private final float[] mValues;

    /**
     *
     * @param weights The weights required. The first element in weights correspond to the immediate
     *                value put.
     */
    public SmoothingFloatUtil(float[] weights) {
        // Weights are copied, so later changes to the caller's array do not affect smoothing. A
        // null array gives zero weights, and getValue then always returns 0.
        mWeights = weights == null ? new float[0] : new float[weights.length];
        if (weights != null) {
            for (int i = 0; i < weights.length; i++) {
                mWeights[i] = weights[i];
            }
        }
        // One slot per weight makes the buffer exactly as long as the history the weights cover.
        mValues = new float[mWeights.length];
    }

    /**
     * Fills all values with values.
     * @param value initial value
     */
    public void fill(float value) {
        for (int i = 0; i < mValues.length; i++) {
            mValues[i] = value;
        }
    }

    /**
     * Put and replace value, independent of type of popping
     * @param value value to add to the "stack"
     */
    public void put(float value) {
        // With zero weights the buffer is empty and this throws ArrayIndexOutOfBoundsException.
        mValues[mNextValueIndex] = value;
        mNextValueIndex++;
        mNextValueIndex = mNextValueIndex == mValues.length ? 0 : mNextValueIndex;
    }

    /**
     * Get smoothed value.
     * @return smoothed value
     */
    public float getValue() {
        float result = 0;
        // Walks backwards from the newest value, so weights[0] applies to the latest put. Weights
        // {0.5, 0.3, 0.2} after puts 1, 2, 3 give 1.5 + 0.6 + 0.2 = 2.3.
        int valueIndex = mNextValueIndex - 1;

        for (int i = 0; i < mWeights.length; i++) {
            if (valueIndex < 0) {
                valueIndex = mValues.length - 1;
            }
            float curWeight = mWeights[i];
            float curValue = mValues[valueIndex];
            result += curWeight * curValue;
            valueIndex--;
        }

        return result;
    }
}
