/*
 * Holds one immutable screen-tap record, an angle and an in-app flag, on the DataPoint base. It is
 * made directly or through the nested Builder, which keeps values in public fields and hands them
 * to the public constructor.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.PayloadBuilder;

public class PhoneScreenTap extends DataPoint {
    public final int angle;
    public final boolean inApp;

    public PhoneScreenTap(long timestamp,
                          int angle,
                          boolean inApp) {
        // timestamp is the inherited DataPoint field, written directly here.
        this.timestamp = timestamp;
        this.angle = angle;
        this.inApp = inApp;
    }

    @Override
    public int uploadSizeBytes() {
        // A constant size estimate that does not depend on the field values.
        return 13;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a PhoneScreenTap; null is
        // rejected before the cast.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final PhoneScreenTap that = (PhoneScreenTap) o;

        if (angle != that.angle) return false;
        return inApp == that.inApp;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A standard 31-multiplier chain: with a base hash of 0, angle 90 and inApp true, the
        // result is (31*0 + 90)*31 + 1 = 2791.
        result = 31 * result + angle;
        result = 31 * result + (inApp ? 1 : 0);
        return result;
    }

    @Keep
    public static Class<?> getBuilderClass() {
        return Builder.class;
    }

    public static class Builder extends PayloadBuilder {
        public int angle;
        public boolean inApp;
        public long timestamp;

        public Builder() { }

        public Builder(PhoneScreenTap tap) {
            angle = tap.angle;
            inApp = tap.inApp;
            timestamp = tap.timestamp;
        }

        @Override
        public PhoneScreenTap build() {
            return new PhoneScreenTap(timestamp, angle, inApp);
        }

        public PhoneScreenTap.Builder setAngle(int angle) {
            this.angle = angle;
            return this;
        }

        public PhoneScreenTap.Builder setInApp(boolean inApp) {
            this.inApp = inApp;
            return this;
        }

        public PhoneScreenTap.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }
}
