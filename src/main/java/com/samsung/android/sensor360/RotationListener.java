/*
 * Callback contract for receiving each rotation update as a Quaternion and accuracy changes, plus
 * named delay-level constants.
 */
package com.samsung.android.sensor360;

public interface RotationListener {
    public static final int SENSOR_DELAY_FASTEST = 1;
    public static final int SENSOR_DELAY_GAME = 1;
    public static final int SENSOR_DELAY_NORMAL = 3;
    public static final int SENSOR_DELAY_UI = 2;

    public void onRotationChanged(final Quaternion quat);
    public void onSensorAccuracyChanged(boolean isLow);
}
