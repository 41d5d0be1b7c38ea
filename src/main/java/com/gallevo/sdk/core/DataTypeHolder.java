/*
 * Holds one DataType taken from a NetworkHelper's target, and compares, hashes and prints by that
 * value alone.
 */
package com.gallevo.sdk.core;

public final class DataTypeHolder {
    public final DataType dataType;

    public DataTypeHolder(NetworkHelper builder) {
        // The cast throws ClassCastException if target holds another type; a null target gives a
        // null dataType.
        this.dataType = (DataType) builder.target;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DataTypeHolder)) {
            return false;
        }
        DataTypeHolder other = (DataTypeHolder) obj;
        // Unequal unless both fields are the same reference, including both null, or
        // dataType.equals reports a match.
        if (this.dataType != other.dataType && (this.dataType == null || !this.dataType.equals(other.dataType))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i;
        if (this.dataType == null) {
            i = 0;
        } else {
            i = this.dataType.hashCode();
        }
        // A null dataType feeds 0 into the mix, so all null-holding instances hash alike, just as
        // equals treats them as equal.
        return (i ^ 0x1000193) * -2128831035;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = NetworkUtils.createLogBuilder("ZDRDataTypeStruct{dataType=");
        return stringBuilder.append(this.dataType).append("}").toString();
    }
}
