/*
 * Holds one beacon sighting, a uuid string with major, minor and signal strength, on the DataPoint
 * base, with value-based equality and a readable toString.
 */
package com.gallevo.sdk.data;

import android.support.v4.media.StringHelpers;

import androidx.annotation.NonNull;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.NetworkUtils;

public class ScannedBeaconInfo extends DataPoint {
    /**
     * Uuid of the beacon represented as a string
     */
    public String uuid;

    /**
     * The major value of the beacon
     */
    public int major;

    /**
     * The minor value of the beacon
     */
    public int minor;

    /**
     * Received Signal Strength Indicator
     */
    public int rssi;

    /**
     * Sets every field, including the inherited timestamp; the no-arg constructor instead leaves
     * uuid null and the ints 0, which equals and hashCode both handle.
     */
    public ScannedBeaconInfo(final String uuid, final int major, final int minor, final int rssi,
                             final long timestamp) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    public ScannedBeaconInfo() { }

    @Override
    public int uploadSizeBytes() {
        // Always reports 0, unlike the nonzero sizes of the other data types here.
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final ScannedBeaconInfo that = (ScannedBeaconInfo) o;

        if (major != that.major) return false;
        if (minor != that.minor) return false;
        if (rssi != that.rssi) return false;
        // Null-safe uuid check: two null uuids count as equal, while a null and a non-null uuid do
        // not.
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null uuid contributes 0, which matches the null handling in equals.
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + rssi;
        return result;
    }

    /**
     * Never returns null; the base text comes from NetworkUtils.createLogBuilder.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = NetworkUtils.createLogBuilder("ScannedBeaconInfo{");
        builder.append("uuid=").append(uuid);
        builder.append(", major=").append(major);
        builder.append(", minor=").append(minor);
        builder.append(", rssi=").append(rssi);
        builder.append(", timestamp=");
        return StringHelpers.o(builder, timestamp, "}");
    }
}
