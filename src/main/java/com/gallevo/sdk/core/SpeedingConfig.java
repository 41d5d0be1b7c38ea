/*
 * Holds three nullable speeding settings, a flag, a margin and a duration, copied from a
 * TaggedAdapter, with field-by-field equality, a matching hash and a readable toString.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.core.Adapters.TaggedAdapter;

public final class SpeedingConfig {

    public final Boolean usePostedSpeedLimit;
    public final Double speedMarginInMps;
    public final Short overspeedingDurationInSeconds;

    /**
     * Each field is cast from a different adapter slot: value to Boolean, extra to Double, owner
     * to Short; a slot holding another type throws ClassCastException, while null is kept.
     */
    public SpeedingConfig(TaggedAdapter builder) {
        usePostedSpeedLimit = (Boolean) builder.value;
        speedMarginInMps = (Double) builder.extra;
        overspeedingDurationInSeconds = (Short) builder.owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof SpeedingConfig)) {
            return false;
        }

        SpeedingConfig other = (SpeedingConfig)o;
        // Each field matches when both are null, both are the same object, or equals holds; all
        // three must match.
        return (this.usePostedSpeedLimit == other.usePostedSpeedLimit ||
                    (this.usePostedSpeedLimit != null &&
                     this.usePostedSpeedLimit.equals(other.usePostedSpeedLimit)))
               &&

               (this.speedMarginInMps == other.speedMarginInMps ||
                (this.speedMarginInMps != null &&
                 this.speedMarginInMps.equals(other.speedMarginInMps)))
               &&

               (this.overspeedingDurationInSeconds == other.overspeedingDurationInSeconds
                ||
                (this.overspeedingDurationInSeconds != null &&
                 this.overspeedingDurationInSeconds.equals(other.overspeedingDurationInSeconds)));
    }

    @Override
    public int hashCode() {
        final int multiplier = 0x811c9dc5;
        int hashCode = 0x01000193;
        // Fields are mixed in a fixed order, each XORed in and then multiplied with int
        // wraparound, so equal configs hash alike and a null field contributes 0 before the
        // multiply.
        hashCode = ((hashCode ^
                    (this.usePostedSpeedLimit == null ? 0 : this.usePostedSpeedLimit.hashCode())) * multiplier);
        hashCode = ((hashCode ^
                    (this.speedMarginInMps == null ? 0 : this.speedMarginInMps.hashCode())) * multiplier);
        hashCode =
                ((hashCode ^
                 (this.overspeedingDurationInSeconds == null
                          ? 0
                          : this.overspeedingDurationInSeconds.hashCode())) * multiplier);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SpeedingConfig{");
        builder.append("use_posted_speed_limit=").append(usePostedSpeedLimit);
        builder.append(", speed_margin_in_mps=").append(speedMarginInMps);
        builder.append(", overspeeding_duration_in_seconds=").append(overspeedingDurationInSeconds);
        builder.append("}");
        return builder.toString();
    }
}
