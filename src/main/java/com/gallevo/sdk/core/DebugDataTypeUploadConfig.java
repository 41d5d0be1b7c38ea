/*
 * Value object wrapping one debug data type string taken from DebugDataTypeSettings, with
 * equality, hashing and a log string based only on that string.
 */
package com.gallevo.sdk.core;

import settings.DebugDataTypeSettings;

public final class DebugDataTypeUploadConfig {
    public final String debugDataType;

    public DebugDataTypeUploadConfig(DebugDataTypeSettings settings) {
        this.debugDataType = settings.debugDataType;
    }

    /**
     * Two configs are equal when their strings are the same reference, which includes both being
     * null, or when this string is non-null and equals the other; null against "x" gives false.
     */
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (!(other instanceof DebugDataTypeUploadConfig)) {
            return false;
        }

        final DebugDataTypeUploadConfig that = (DebugDataTypeUploadConfig) other;
        String debugDataType = this.debugDataType;
        String thatDebugDataType = that.debugDataType;
        if (debugDataType != thatDebugDataType) {
            if (null != debugDataType) {
                boolean equals = debugDataType.equals(thatDebugDataType);
                return equals;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Starts from 0x1000193, XORs in the string's hash (0 when null) and multiplies by -2128831035
     * with int wraparound, so equal strings always give equal hashes, as equals requires.
     */
    public int hashCode() {
        int i = 0x1000193;

        int dataTypeHash;

        if (debugDataType == null) {
            dataTypeHash = 0;
        } else {
            dataTypeHash = debugDataType.hashCode();
        }

        int code = (i ^ dataTypeHash) * -2128831035;

        return code;
    }

    public String toString() {
        StringBuilder stringBuilder = NetworkUtils.createLogBuilder("DebugDataTypeUploadConfig{");
        stringBuilder.append("debug_data_type=").append(this.debugDataType).append("}");

        return stringBuilder.toString();
    }
}
