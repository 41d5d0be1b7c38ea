/*
 * Holds a GPS location together with a distance and a speed in plain mutable fields.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

public final class LocationSample2 {
    public double distance;
    public double speed;
    public GPS location;
}
