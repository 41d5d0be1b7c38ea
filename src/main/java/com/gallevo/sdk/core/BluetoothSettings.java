/*
 * Wraps one nullable hybrid-upload flag taken from a NetworkHelper and gives it value semantics:
 * two instances are equal when their flags are both null or equal, and hashCode agrees with that.
 */
package com.gallevo.sdk.core;

public final class BluetoothSettings {

    public final Boolean enableHybridUpload;

    public BluetoothSettings(NetworkHelper builder) {
        // The cast throws ClassCastException if target holds a non-Boolean; a null target is kept
        // as null.
        this.enableHybridUpload = (Boolean) builder.target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof BluetoothSettings)) return false;

        BluetoothSettings combinedSensorUploadConfig = (BluetoothSettings) o;

        return (this.enableHybridUpload == combinedSensorUploadConfig.enableHybridUpload || (this.enableHybridUpload != null && this.enableHybridUpload.equals(combinedSensorUploadConfig.enableHybridUpload)));
    }

    @Override
    public int hashCode() {
        final int multiplier = 0x811c9dc5;
        int hashCode = 0x01000193;
        // A null flag hashes as 0, so the result is 0x01000193 times 0x811c9dc5, with int overflow
        // wrapping.
        hashCode = (hashCode ^ (this.enableHybridUpload == null ? 0 : this.enableHybridUpload.hashCode())) * multiplier;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CombinedSensorDataUploadConfig{");
        builder.append("enable_hybrid_upload=").append(enableHybridUpload);
        builder.append("}");
        return builder.toString();
    }
}
