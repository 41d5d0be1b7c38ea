package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

/** Checks on a location sample before the SDK keeps it. */
public final class GpsUtil {

    private GpsUtil() {
    }

    /**
     * A sample is valid when its coordinates are real latitude and longitude values and its
     * horizontal accuracy is known (not negative).
     */
    public static boolean isValid(GPS gps) {
        return gps != null
                && !Double.isNaN(gps.latitude) && gps.latitude >= -90.0 && gps.latitude <= 90.0
                && !Double.isNaN(gps.longitude) && gps.longitude >= -180.0 && gps.longitude <= 180.0
                && gps.horizontalAccuracy >= 0.0;
    }
}
