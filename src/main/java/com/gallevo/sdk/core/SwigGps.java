/*
 * Wraps a GPS fix as a native CGps object created through the JNI binding. The GPS-based
 * constructor truncates altitude, heading, course and both accuracies to int, e.g. 12.9 becomes
 * 12, while coordinates, speeds and the timestamp pass unchanged.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.cdetectorlib.CGps;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.GPS;

public final class SwigGps extends CGps {
  public SwigGps(GPS gps) {
    this(gps.latitude,
      gps.longitude,
      (int) gps.altitude,
      gps.rawSpeed,
      (int) gps.heading,
      (int) gps.course,
      (int) gps.horizontalAccuracy,
      (int) gps.verticalAccuracy,
      gps.timestamp,
      gps.estimatedSpeed);
  }

  public SwigGps(double latitude,
    double longitude,
    int altitude,
    double rawSpeed,
    int heading,
    int course,
    int horizontalAccuracy,
    int verticalAccuracy,
    long timestamp,
    double estimatedSpeed) {
    // The true flag gives this Java wrapper ownership of the native object.
    super(cdetectorlibJNI.new_s353170c__SWIG_2(latitude,
      longitude,
      altitude,
      rawSpeed,
      heading,
      course,
      horizontalAccuracy,
      verticalAccuracy,
      timestamp,
      estimatedSpeed), true);
  }
}
