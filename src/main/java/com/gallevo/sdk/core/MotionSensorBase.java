package com.gallevo.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Base of the SDK's sensor managers (MotionManager, RawMotionManager): registers itself for the
 * device's sensors by type and unregisters from all of them at once. start() and stop() run the
 * subclass's handleStart() and handleStop() unless the subclass replaces them.
 */
public abstract class MotionSensorBase implements SensorEventListener {

  public static final int MICROS_PER_SECOND = 1000000;

  private final Context context;

  private final SensorManager sensorManager;

  /** The sampling period the sensor delays are derived from, in microseconds. */
  protected int sampleRate = MICROS_PER_SECOND;

  public MotionSensorBase(Context context) {
    this.context = context;
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  public final Context getContext() {
    return context;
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

  /** Whether the device has a sensor of the type. */
  public final boolean hasSensor(int sensorType) {
    return sensorManager != null && sensorManager.getDefaultSensor(sensorType) != null;
  }

  public final boolean isSensorAvailable(int sensorType) {
    return hasSensor(sensorType);
  }

  /** Registers for the device's sensor of the type at the delay given; false when there is none. */
  public final boolean registerSensor(int sensorType, int delayUs) {
    if (sensorManager == null) {
      return false;
    }
    Sensor sensor = sensorManager.getDefaultSensor(sensorType);
    return sensor != null && sensorManager.registerListener(this, sensor, delayUs);
  }

  public final void unregisterSensors() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(this);
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
