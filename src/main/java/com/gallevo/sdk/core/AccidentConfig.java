/*
 * Immutable value object holding two nullable accident flags copied from a BooleanPair, with
 * field-by-field equality, a matching hash and a labelled string form.
 */
package com.gallevo.sdk.core;

public final class AccidentConfig {
    public final Boolean saveNearAccident;
    public final Boolean uploadRawDataOnHighImpulse;

    /**
     * The pair must not be null; its first value becomes saveNearAccident and its second
     * uploadRawDataOnHighImpulse, and either may be null.
     */
    public AccidentConfig(BooleanPair booleanPair) {
        this.saveNearAccident = booleanPair.first;
        this.uploadRawDataOnHighImpulse = booleanPair.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccidentConfig)) {
            return false;
        }
        AccidentConfig accidentConfig = (AccidentConfig) obj;
        Boolean bool = this.saveNearAccident;
        Boolean bool2 = accidentConfig.saveNearAccident;
        boolean z = true;
        // Null-safe comparison: two nulls match, a null never matches a non-null value, and
        // otherwise Boolean.equals decides.
        if (!(bool == bool2 || (bool != null && bool.equals(bool2)))) {
            return false;
        }
        Boolean bool3 = this.uploadRawDataOnHighImpulse;
        Boolean bool4 = accidentConfig.uploadRawDataOnHighImpulse;
        if (!(bool3 == bool4 || (bool3 != null && bool3.equals(bool4)))) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.saveNearAccident;
        int i = 16777619;
        // Each field's hash (0 for null, 1231 for TRUE, 1237 for FALSE) is XORed into the running
        // value and multiplied by -2128831035, with int overflow wrapping, so the order of the
        // fields changes the result.
        int hashCode = ((bool == null ? 0 : bool.hashCode()) ^ i) * -2128831035;
        Boolean bool2 = this.uploadRawDataOnHighImpulse;
        return ((bool2 != null ? bool2.hashCode() : 0) ^ hashCode) * -2128831035;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccidentConfig");
        sb.append("{save_near_accident=");
        sb.append(this.saveNearAccident);
        sb.append(", upload_raw_data_on_high_impulse_near_accident=");
        sb.append(this.uploadRawDataOnHighImpulse);
        sb.append("}");
        return sb.toString();
    }
}
