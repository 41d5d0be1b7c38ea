/*
 * Callback contract for accident-related sensor data, with one method each for motion samples, raw
 * accelerometer samples and barometer readings.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.Barometer;

public interface AccidentSensorListener {
  public void onMotion(AccidentMotion accMotion);

  public void onRawAccelerometer(AccidentRawAccelerometer accRawAcc);

  public void onBarometer(Barometer baro);
}
