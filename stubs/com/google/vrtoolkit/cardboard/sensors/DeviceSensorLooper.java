// Stand-in for the Google VR SDK (not served): registers the motion sensors once and hands each
// event on to every registered listener.
package com.google.vrtoolkit.cardboard.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceSensorLooper {
    private static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GAME_ROTATION_VECTOR};

    private final SensorManager sensorManager;
    private final int samplingPeriodUs;
    private final List<SensorEventListener> listeners = new ArrayList<>();
    private boolean running;

    private final SensorEventListener dispatcher = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            for (SensorEventListener l : snapshot()) l.onSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            for (SensorEventListener l : snapshot()) l.onAccuracyChanged(sensor, accuracy);
        }
    };

    public DeviceSensorLooper(SensorManager sensorManager, int samplingPeriodUs) {
        this.sensorManager = sensorManager;
        this.samplingPeriodUs = samplingPeriodUs;
    }

    private synchronized List<SensorEventListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public synchronized void registerListener(SensorEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void unregisterListener(SensorEventListener listener) {
        listeners.remove(listener);
    }

    void start() {
        if (running) return;
        running = true;
        // Registration passes no Handler, so events arrive on the main looper; the SDK class
        // starts its own sensor thread for them.
        for (int type : SENSOR_TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) sensorManager.registerListener(dispatcher, sensor, samplingPeriodUs);
        }
    }

    void stop() {
        if (!running) return;
        running = false;
        sensorManager.unregisterListener(dispatcher);
    }
}
