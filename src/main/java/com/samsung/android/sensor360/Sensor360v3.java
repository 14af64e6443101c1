/*
 * Turns head-tracker output into a stream of smoothed Quaternion rotations for RotationListener
 * callbacks. Each sensor event copies the HeadTracker's latest head view into mTmpMatrix under
 * matrixLock. A Handler task polls every 15 ms: it rotates that matrix 90 degrees about x,
 * converts it with Quaternion.matToQuat, blends it halfway with the previous result and sends it
 * to every listener. initialize must run first because it creates the Handler and stores the
 * Context. resumeSensor then registers and starts polling, and pauseSensor stops both.
 */
package com.samsung.android.sensor360;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.vrtoolkit.cardboard.sensors.DeviceSensorLooper;
import com.google.vrtoolkit.cardboard.sensors.HeadTracker;
import com.google.vrtoolkit.cardboard.sensors.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class Sensor360v3 implements SensorEventListener {
    private static final String TAG = "Sensor360v3";

    private Context mContext;
    private DeviceSensorLooper mDeviceSensorLooper;
    private HeadTracker mHeadTracker;
    private boolean mSensorAccuracyLow;
    /**
     * Add, remove and dispatch all hold mObject.
     */
    private List<RotationListener> mRotationListeners = new ArrayList<RotationListener>();
    /**
     * Last smoothed rotation, and the same instance is handed to listeners. It is reset to null on
     * register and unregister, so the next sample starts fresh instead of blending with an old
     * pose.
     */
    private Quaternion mQuat;
    /**
     * Created once by initialize and bound to that thread's looper. The sampling task runs there,
     * so initialize must precede resumeSensor and pauseSensor.
     */
    private Handler mHandler = null;
    private CalculateFusedOrientationTask mSampleTask;

    final private Object mObject = new Object();

    // delay between orientation samples, in ms
    private static final int TIMER_INTERVAL = 15;

    /**
     * Number of sampling ticks discarded after each resume, about 450 ms at 15 ms per tick.
     */
    private static final int SKIP_MEASURE_COUNT = 30;

    // sensor is measuring
    private boolean mSensorReady = false;

    // skip first sensor value because it gives initial value for calibration
    private int mSkipFirstMeasure = SKIP_MEASURE_COUNT;

    /**
     * volatile, so the sensor callbacks read the latest value written by registerSensor and
     * unregisterSensor.
     */
    private volatile boolean mRegistered = false;
    /**
     * mTmpMatrix holds the latest head view, mRotatedMatrix the fixed x rotation and mTmpMatrix2
     * their product. The first and last are touched only under matrixLock.
     */
    private float[] mTmpMatrix;
    private float[] mRotatedMatrix;
    private float[] mTmpMatrix2;
    private final Object matrixLock;

    public Sensor360v3() {
        super();
        mTmpMatrix = new float[16];
        mRotatedMatrix = new float[16];
        mTmpMatrix2 = new float[16];
        // setRotateEulerM takes degrees, so this builds a 90-degree rotation about x that is
        // applied to every head view before conversion.
        Matrix.setRotateEulerM(mRotatedMatrix, 0, 90, 0, 0);
        matrixLock = new Object();
    }

    /**
     * Returns early when the state is unchanged, so listeners hear only the switches between low
     * and good accuracy.
     */
    private void onSensorAccuracyChanged(boolean isLow) {
        if (isLow == mSensorAccuracyLow)
            return;

        mSensorAccuracyLow = isLow;
        
        for (int i = 0; i < mRotationListeners.size(); ++i)
            mRotationListeners.get(i).onSensorAccuracyChanged(mSensorAccuracyLow);
    }

    /**
     * Gives up with a logged error only when both the accelerometer and the gyroscope are absent.
     * The looper and head tracker are built on the first call and reused by later resumes, while
     * listening and tracking are restarted each time.
     */
    private void registerSensor(Context context, int samplingPeriodUs) {

        if (mRegistered)
            return;

        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyroscope = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        if (accelerometer == null && gyroscope == null) {
            Log.e(TAG, "TYPE_ACCELEROMETER TYPE_GYROSCOPE sensor not support!");
            return;
        }

        if (mDeviceSensorLooper == null) {
            mDeviceSensorLooper = new DeviceSensorLooper(sm, samplingPeriodUs);
        }
        
        if (mHeadTracker == null) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            mHeadTracker = new HeadTracker(mDeviceSensorLooper, new SystemClock(), display);
        }

        mDeviceSensorLooper.registerListener(this);
        mHeadTracker.startTracking();
        mQuat = null;
        
        mRegistered = true;
    }

    private void unregisterSensor(Context context) {
        if (!mRegistered)
            return;
        
        mDeviceSensorLooper.unregisterListener(this);
        mHeadTracker.stopTracking();
        
        mRegistered = false;
        mQuat = null;
    }

    /**
     * Stores the context on every call but creates the Handler only once.
     */
    public void initialize(Context context) {
        mContext = context;
        
        if (mHandler != null)
            return;
        
        mSensorAccuracyLow = false;
        mHandler = new Handler();
    }
    
    public boolean isSensorAccuracyLow() {
        return mSensorAccuracyLow;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Ignored while unregistered. LOW and UNRELIABLE count as low accuracy, MEDIUM and HIGH as
        // good, and any other value leaves the state alone.
        if (!mRegistered)
            return;
        
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                onSensorAccuracyChanged(true);
                break;

            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                onSensorAccuracyChanged(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized(matrixLock) {
            // Accuracy 0 is SensorManager.SENSOR_STATUS_UNRELIABLE, so such events are dropped and
            // mSensorReady keeps its value.
            if(event.accuracy == 0 || !mRegistered)
                return;

            // Resets to identity, then lets the head tracker write its latest head view. Setting
            // mSensorReady tells the sampling task that a matrix is available.
            Matrix.setIdentityM(mTmpMatrix, 0);
            mHeadTracker.getLastHeadView(mTmpMatrix, 0);
            mSensorReady = true;
        }
    }

    public void pauseSensor() {
        unregisterSensor(mContext);
        mSensorReady = false;
        mSkipFirstMeasure = SKIP_MEASURE_COUNT;
        // Removing the pending task stops the self-reposting loop, and resetting the counter makes
        // the next resume skip 30 ticks again.
        mHandler.removeCallbacks(mSampleTask);
    }

    public void registerRotationListener(RotationListener listener) {
        synchronized (mObject) {
            // A listener already present is not added twice, so each gets one callback per sample.
            if (!mRotationListeners.contains(listener))
                mRotationListeners.add(listener);
        }
    }

    /**
     * Only the middle argument is used. The first tick runs at once on the caller's thread, and
     * each tick then reposts itself.
     */
    public void resumeSensor(int unusedFirst, int samplingPeriodUs, int unusedLast) {
        // only the sampling period is used
        registerSensor(mContext, samplingPeriodUs);
        mSensorReady = false;
        mSkipFirstMeasure = SKIP_MEASURE_COUNT;
        mSampleTask = new CalculateFusedOrientationTask();
        mSampleTask.run();
    }

    public void unregisterRotationListener(RotationListener listener) {
        synchronized (mObject) {
            mRotationListeners.remove(listener);   
        }
    }

    private class CalculateFusedOrientationTask implements Runnable {
        @Override
        public void run() {
            // For the first SKIP_MEASURE_COUNT ticks mSensorReady is forced false, so nothing is
            // published. After 30 ticks the counter reaches 0, and the 31st tick publishes if a
            // sensor event arrived in the meantime.
            if (mSkipFirstMeasure > 0) {
                mSkipFirstMeasure--;
                mSensorReady = false;
            }

            if (mSensorReady) {
                synchronized(matrixLock) {
                    Matrix.multiplyMM(mTmpMatrix2, 0, mTmpMatrix, 0, mRotatedMatrix, 0);

                    // matToQuat reads the upper-left 3x3 of this 16-element product with a stride
                    // of four.
                    Quaternion quat = Quaternion.matToQuat(mTmpMatrix2);

                    if(mQuat == null) {
                        mQuat = quat;
                    } else {
                        // Blends each new sample halfway with the previous result, a simple
                        // smoothing that damps jitter at the cost of some lag.
                        mQuat = Quaternion.slerp(mQuat, quat, 0.5f);
                    }
                }

                // Holding mObject during dispatch keeps concurrent register or unregister calls
                // from changing the list mid-loop.
                synchronized (mObject) {
                    for (int i = 0; i < mRotationListeners.size(); ++i)
                        mRotationListeners.get(i).onRotationChanged(mQuat);
                }
            }

            // Reposts unconditionally, so only pauseSensor's removeCallbacks ends the loop.
            mHandler.postDelayed(mSampleTask, TIMER_INTERVAL); 
        }
    }
}
