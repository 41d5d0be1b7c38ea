/*
 * Sets six sensor flags on CSensors from SensorCapabilities.detect, one isAvailable lookup per
 * sensor name, done once at construction.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallevo.sdk.cdetectorlib.CSensors;

public final class SensorSetup extends CSensors {
    public SensorSetup(@NonNull final Context context) {
        final SensorCapabilities caps = SensorCapabilities.detect(context);
        this.setAccelerometer(caps.isAvailable("accelerometer"));
        this.setGps(caps.isAvailable("gps"));
        this.setGravity(caps.isAvailable("gravity"));
        this.setGyroscope(caps.isAvailable("gyroscope"));
        this.setMagnetometer(caps.isAvailable("magnetometer"));
        this.setProximity(caps.isAvailable("proximity"));
    }
}
