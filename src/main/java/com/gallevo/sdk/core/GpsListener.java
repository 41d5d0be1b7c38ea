/*
 * Callback interface taking one GPS fix per onGps call, plus handleStop.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

/**
 * Receives GPS updates.
 */
public interface GpsListener {

    void onGps(GPS gps);

    void handleStop();
}
