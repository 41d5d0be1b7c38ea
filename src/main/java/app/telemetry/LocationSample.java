/*
 * Holds a location plus attempt, success and failure counters, all starting at zero.
 */
package app.telemetry;

import android.location.Location;

public final class LocationSample {
    public Location location;
    public int attempts = 0;
    public int successes = 0;
    public int failures = 0;
}
