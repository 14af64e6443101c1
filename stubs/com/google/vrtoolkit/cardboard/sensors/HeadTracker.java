// Stand-in for the Google VR SDK (not served): keeps the last head view matrix from the game
// rotation vector, turned for the display's rotation.
package com.google.vrtoolkit.cardboard.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

public class HeadTracker implements SensorEventListener {
    private final DeviceSensorLooper looper;
    private final Display display;
    private final float[] headView = new float[16];
    private final float[] rotation = new float[16];

    /**
     * The clock is ignored; the SDK tracker uses it to predict the pose ahead.
     */
    public HeadTracker(DeviceSensorLooper looper, SystemClock clock, Display display) {
        this.looper = looper;
        this.display = display;
        Matrix.setIdentityM(headView, 0);
    }

    public void startTracking() {
        looper.registerListener(this);
        looper.start();
    }

    public void stopTracking() {
        looper.unregisterListener(this);
        looper.stop();
    }

    public synchronized void getLastHeadView(float[] matrix, int offset) {
        System.arraycopy(headView, 0, matrix, offset, 16);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the game rotation vector is read; the SDK tracker fuses accelerometer and gyroscope
        // readings itself.
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_GAME_ROTATION_VECTOR) return;
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        float degrees = 0;
        switch (display == null ? Surface.ROTATION_0 : display.getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        synchronized (this) {
            Matrix.setRotateM(headView, 0, degrees, 0, 0, 1);
            Matrix.multiplyMM(headView, 0, headView, 0, rotation, 0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
