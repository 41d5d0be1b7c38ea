package com.gallevo.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Base of the SDK's motion sensor readers (trip motion, raw accident motion): it registers this
 * listener for sensors of the device's SensorManager at a sampling period in microseconds, and
 * unregisters it from all of them at once. start and stop run handleStart and handleStop unless
 * a reader overrides them itself.
 */
public abstract class MotionSensorBase implements SensorEventListener {
    public static final int MICROS_PER_SECOND = 1000000;

    protected final Context context;
    protected final SensorManager sensorManager;
    /** The sampling base in microseconds that readers derive their periods from. */
    protected int sampleRate = MICROS_PER_SECOND;

    public MotionSensorBase(Context context) {
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        handleStart();
    }

    public void stop() {
        handleStop();
    }

    public void handleStart() {
    }

    public void handleStop() {
    }

    public final boolean hasSensor(int type) {
        return sensorManager != null && sensorManager.getDefaultSensor(type) != null;
    }

    public final boolean isSensorAvailable(int type) {
        return hasSensor(type);
    }

    /** Registers for the device's default sensor of the type; returns false when there is none. */
    public final boolean registerSensor(int type, int periodUs) {
        if (!hasSensor(type)) {
            return false;
        }
        return sensorManager.registerListener(this, sensorManager.getDefaultSensor(type), periodUs);
    }

    public final void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public abstract void onSensorChanged(SensorEvent event);
}
