/*
 * Holds one immutable motion-sensor reading on top of the DataPoint base: acceleration, gyroscope,
 * roll/pitch/yaw, a quaternion, proximity and two timestamps. Instances are made through the
 * nested Builder, whose public fields or chained setters are filled and then passed by build() to
 * the private constructor, or copied from an existing reading by the copy constructor. For upload,
 * the acceleration, gyroscope and angle doubles are scaled by one million and truncated to int,
 * proximity is boxed, and quaternion keys are dropped from the map. Equality and hashing cover
 * every field, including the quaternion and receivedAtTimestamp.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.PayloadBuilder;

import java.util.Map;

/**
 * All sensor fields are final, so a reading cannot change after construction; to alter one, load
 * it into a Builder, change the value and build a new reading.
 */
public class Motion extends DataPoint {
    public final double accelerationX;
    public final double accelerationY;
    public final double accelerationZ;

    public final double gyroscopeX;
    public final double gyroscopeY;
    public final double gyroscopeZ;

    public final double roll;
    public final double pitch;
    public final double yaw;

    public final double quaternionX;
    public final double quaternionY;
    public final double quaternionZ;
    public final double quaternionW;

    public final boolean proximity;

    /**
     * Kept apart from the inherited timestamp; both are set by the constructors and both take part
     * in equals and hashCode, but asMapForUpload does not add this one to the map.
     */
    public final long receivedAtTimestamp;

    /**
     * Private, so within this class only Builder.build() calls it. The parameter order must match
     * build()'s argument list exactly, since thirteen doubles in a row would accept a swap without
     * any compile error.
     */
    private Motion(final double accelerationX,
                   final double accelerationY,
                   final double accelerationZ,
                   final double gyroscopeX,
                   final double gyroscopeY,
                   final double gyroscopeZ,
                   final double roll,
                   final double pitch,
                   final double yaw,
                   final double quaternionX,
                   final double quaternionY,
                   final double quaternionZ,
                   final double quaternionW,
                   final boolean proximity,
                   final long timestamp,
                   final long receivedAtTimestamp) {
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.accelerationZ = accelerationZ;
        this.gyroscopeX = gyroscopeX;
        this.gyroscopeY = gyroscopeY;
        this.gyroscopeZ = gyroscopeZ;
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
        this.quaternionX = quaternionX;
        this.quaternionY = quaternionY;
        this.quaternionZ = quaternionZ;
        this.quaternionW = quaternionW;
        this.proximity = proximity;
        this.timestamp = timestamp;
        this.receivedAtTimestamp = receivedAtTimestamp;
    }

    /**
     * Copies each Motion field from other after super(other), which Java requires to run first;
     * timestamp is not assigned here, so its value is whatever super(other) sets.
     */
    public Motion(final Motion other) {
        super(other);
        this.accelerationX = other.accelerationX;
        this.accelerationY = other.accelerationY;
        this.accelerationZ = other.accelerationZ;
        this.gyroscopeX = other.gyroscopeX;
        this.gyroscopeY = other.gyroscopeY;
        this.gyroscopeZ = other.gyroscopeZ;
        this.roll = other.roll;
        this.pitch = other.pitch;
        this.yaw = other.yaw;
        this.quaternionW = other.quaternionW;
        this.quaternionX = other.quaternionX;
        this.quaternionY = other.quaternionY;
        this.quaternionZ = other.quaternionZ;
        this.proximity = other.proximity;
        this.receivedAtTimestamp = other.receivedAtTimestamp;
    }

    @Override
    public int uploadSizeBytes() {
        // A constant estimate: every Motion reports the same size, whatever its field values.
        return 56;
    }

    /**
     * Planar acceleration length sqrt(x² + y²), ignoring Z; for x = 3 and y = 4 it returns 5.
     */
    public double accelerationXYMagnitude() {
        final double squaredX = Math.pow(accelerationX, 2);
        final double squaredY = Math.pow(accelerationY, 2);
        return Math.sqrt(squaredX + squaredY);
    }

    @Override
    public Map<String, Object> asMapForUpload() {
        // Starts from the base class map and puts this type's keys into it, so any key of the same
        // name already set by the base is replaced.
        final Map<String, Object> mapForUpload = super.asMapForUpload();
        // Scaling by 1e6 and casting to int truncates toward zero and keeps six decimal places:
        // 0.5 becomes 500000 and -1.2345678 becomes -1234567. Java's narrowing saturates, so
        // magnitudes above about 2147.48 become Integer.MAX_VALUE or MIN_VALUE, and NaN becomes 0.
        mapForUpload.put("accelerationX", (int) (accelerationX * 1e6));
        mapForUpload.put("accelerationY", (int) (accelerationY * 1e6));
        mapForUpload.put("accelerationZ", (int) (accelerationZ * 1e6));
        mapForUpload.put("gyroscopeX", (int) (gyroscopeX * 1e6));
        mapForUpload.put("gyroscopeY", (int) (gyroscopeY * 1e6));
        mapForUpload.put("gyroscopeZ", (int) (gyroscopeZ * 1e6));
        mapForUpload.put("roll", (int) (roll * 1e6));
        mapForUpload.put("pitch", (int) (pitch * 1e6));
        mapForUpload.put("yaw", (int) (yaw * 1e6));
        // Proximity is stored as a Boolean rather than being scaled like the numeric fields.
        mapForUpload.put("proximity", Boolean.valueOf(proximity));
        // quaternion components are not uploaded
        mapForUpload.remove("quaternionX");
        mapForUpload.remove("quaternionY");
        mapForUpload.remove("quaternionZ");
        mapForUpload.remove("quaternionW");
        return mapForUpload;
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof also rejects null, so no separate null check is needed; it accepts
        // subclasses, unlike the getClass comparison used by the other data types here.
        if (!(o instanceof Motion)) {
            return false;
        }
        final Motion motion = (Motion) o;
        // Base state is compared first and the doubles with ==, so each pair must match exactly;
        // two readings that differ only in a quaternion component are not equal, even though the
        // quaternion is kept out of the upload map.
        return (super.equals(motion)) &&
                (accelerationX == motion.accelerationX) &&
                (accelerationY == motion.accelerationY) &&
                (accelerationZ == motion.accelerationZ) &&
                (gyroscopeX == motion.gyroscopeX) &&
                (gyroscopeY == motion.gyroscopeY) &&
                (gyroscopeZ == motion.gyroscopeZ) &&
                (roll == motion.roll) &&
                (pitch == motion.pitch) &&
                (yaw == motion.yaw) &&
                (proximity == motion.proximity) &&
                (quaternionX == motion.quaternionX) &&
                (quaternionY == motion.quaternionY) &&
                (quaternionZ == motion.quaternionZ) &&
                (quaternionW == motion.quaternionW) &&
                (receivedAtTimestamp == motion.receivedAtTimestamp);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and XORs in the boxed hash of each field, covering the same
        // set of fields that equals compares.
        int hash = super.hashCode();
        hash ^= Double.valueOf(accelerationX).hashCode();
        hash ^= Double.valueOf(accelerationY).hashCode();
        hash ^= Double.valueOf(accelerationZ).hashCode();
        hash ^= Double.valueOf(gyroscopeX).hashCode();
        hash ^= Double.valueOf(gyroscopeY).hashCode();
        hash ^= Double.valueOf(gyroscopeZ).hashCode();
        hash ^= Double.valueOf(roll).hashCode();
        hash ^= Double.valueOf(pitch).hashCode();
        hash ^= Double.valueOf(yaw).hashCode();
        hash ^= Boolean.valueOf(proximity).hashCode();
        hash ^= Double.valueOf(quaternionX).hashCode();
        hash ^= Double.valueOf(quaternionY).hashCode();
        hash ^= Double.valueOf(quaternionZ).hashCode();
        hash ^= Double.valueOf(quaternionW).hashCode();
        hash ^= Long.valueOf(receivedAtTimestamp).hashCode();

        return hash;
    }

    @Keep
    public static Class<?> getBuilderClass() {
        return Builder.class;
    }

    /**
     * Mutable staging object for a Motion. Its fields are public and start at 0, 0.0 or false, so
     * any value never set is built as zero. Setters return the same builder for chaining, and each
     * build() call creates a new Motion from the current field values.
     */
    public static class Builder extends PayloadBuilder {
        public double accelerationX;
        public double accelerationY;
        public double accelerationZ;
        public double gyroscopeX;
        public double gyroscopeY;
        public double gyroscopeZ;
        public double roll;
        public double pitch;
        public double yaw;
        public double quaternionX;
        public double quaternionY;
        public double quaternionZ;
        public double quaternionW;
        public boolean proximity;
        public long timestamp;
        public long receivedAtTimestamp;

        public Builder() { }

        /**
         * Copies all sixteen values out of an existing reading, including the inherited timestamp,
         * so a changed copy can be built from it.
         */
        public Builder(Motion motion) {
            accelerationX = motion.accelerationX;
            accelerationY = motion.accelerationY;
            accelerationZ = motion.accelerationZ;
            gyroscopeX = motion.gyroscopeX;
            gyroscopeY = motion.gyroscopeY;
            gyroscopeZ = motion.gyroscopeZ;
            roll = motion.roll;
            pitch = motion.pitch;
            yaw = motion.yaw;
            quaternionX = motion.quaternionX;
            quaternionY = motion.quaternionY;
            quaternionZ = motion.quaternionZ;
            quaternionW = motion.quaternionW;
            proximity = motion.proximity;
            timestamp = motion.timestamp;
            receivedAtTimestamp = motion.receivedAtTimestamp;
        }

        @Override
        public Motion build() {
            // The arguments follow the private constructor's parameter order exactly; reordering
            // either side would swap values silently.
            return new Motion(
                    accelerationX,
                    accelerationY,
                    accelerationZ,
                    gyroscopeX,
                    gyroscopeY,
                    gyroscopeZ,
                    roll,
                    pitch,
                    yaw,
                    quaternionX,
                    quaternionY,
                    quaternionZ,
                    quaternionW,
                    proximity,
                    timestamp,
                    receivedAtTimestamp
            );
        }

        /**
         * Like every setter below, it only stores the value and returns this, with no range or NaN
         * check.
         */
        public Motion.Builder setAccelerationX(double accelerationX) {
            this.accelerationX = accelerationX;
            return this;
        }

        public Motion.Builder setAccelerationY(double accelerationY) {
            this.accelerationY = accelerationY;
            return this;
        }

        public Motion.Builder setAccelerationZ(double accelerationZ) {
            this.accelerationZ = accelerationZ;
            return this;
        }

        public Motion.Builder setGyroscopeX(double gyroscopeX) {
            this.gyroscopeX = gyroscopeX;
            return this;
        }

        public Motion.Builder setGyroscopeY(double gyroscopeY) {
            this.gyroscopeY = gyroscopeY;
            return this;
        }

        public Motion.Builder setGyroscopeZ(double gyroscopeZ) {
            this.gyroscopeZ = gyroscopeZ;
            return this;
        }

        public Motion.Builder setPitch(double pitch) {
            this.pitch = pitch;
            return this;
        }

        public Motion.Builder setProximity(boolean proximity) {
            this.proximity = proximity;
            return this;
        }

        public Motion.Builder setQuaternionW(double quaternionW) {
            this.quaternionW = quaternionW;
            return this;
        }

        public Motion.Builder setQuaternionX(double quaternionX) {
            this.quaternionX = quaternionX;
            return this;
        }

        public Motion.Builder setQuaternionY(double quaternionY) {
            this.quaternionY = quaternionY;
            return this;
        }

        public Motion.Builder setQuaternionZ(double quaternionZ) {
            this.quaternionZ = quaternionZ;
            return this;
        }

        public Motion.Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
            this.receivedAtTimestamp = receivedAtTimestamp;
            return this;
        }

        public Motion.Builder setRoll(double roll) {
            this.roll = roll;
            return this;
        }

        public Motion.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Motion.Builder setYaw(double yaw) {
            this.yaw = yaw;
            return this;
        }
    }
}
