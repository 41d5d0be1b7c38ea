/*
 * Immutable value object for four accident settings, three nullable flags and an AccidentLevel,
 * read from a ConfigBuilder, with value equality, a hash and a labelled string. Equal objects
 * always hash alike because both methods use the same fields and treat null the same way.
 */
package com.gallevo.sdk.core;

import config.ConfigBuilder;

public final class AccidentConfigV2 {
    public final AccidentLevel accidentLevelForRawDataUpload;
    public final Boolean sendConfidenceNumber;
    public final Boolean sendIntermediateCallback;
    public final Boolean sendMaxAccuracyConfirmationCallback;

    /**
     * Each builder field is cast on the way in, so a builder holding a value of another type fails
     * here with ClassCastException; null values pass through and stay null.
     */
    public AccidentConfigV2(ConfigBuilder builder) {
        this.sendIntermediateCallback = (Boolean) builder.sendIntermediateCallback;
        this.sendConfidenceNumber = (Boolean) builder.sendConfidenceNumber;
        this.accidentLevelForRawDataUpload = (AccidentLevel) builder.accidentLevel;
        this.sendMaxAccuracyConfirmationCallback = (Boolean) builder.sendMaxAccuracyConfirmationCallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccidentConfigV2)) {
            return false;
        }
        AccidentConfigV2 accidentConfigV2 = (AccidentConfigV2) obj;
        Boolean bool = this.sendIntermediateCallback;
        Boolean bool2 = accidentConfigV2.sendIntermediateCallback;
        boolean z = true;
        // Fields are checked in the order intermediate callback, confidence number, level,
        // max-accuracy callback, and the first mismatch returns false; a null field equals only
        // another null.
        if (!(bool == bool2 || (bool != null && bool.equals(bool2)))) {
            return false;
        }
        Boolean bool3 = this.sendConfidenceNumber;
        Boolean bool4 = accidentConfigV2.sendConfidenceNumber;
        if (!(bool3 == bool4 || (bool3 != null && bool3.equals(bool4)))) {
            return false;
        }
        AccidentLevel accidentLevel = this.accidentLevelForRawDataUpload;
        AccidentLevel accidentLevel2 = accidentConfigV2.accidentLevelForRawDataUpload;
        // The level is compared with equals as well as identity, so an AccidentLevel that
        // overrides equals is honoured.
        if (!(accidentLevel == accidentLevel2 || (accidentLevel != null && accidentLevel.equals(accidentLevel2)))) {
            return false;
        }
        Boolean bool5 = this.sendMaxAccuracyConfirmationCallback;
        Boolean bool6 = accidentConfigV2.sendMaxAccuracyConfirmationCallback;
        if (!(bool5 == bool6 || (bool5 != null && bool5.equals(bool6)))) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.sendIntermediateCallback;
        int i = 16777619;
        // The fold starts from 16777619: each field's hash, 0 when null, is XORed in and then
        // multiplied by -2128831035, wrapping in int range. For example, a TRUE first flag gives
        // 1231 ^ 16777619 = 16778588 before the first multiply.
        int hashCode = ((bool == null ? 0 : bool.hashCode()) ^ i) * -2128831035;
        Boolean bool2 = this.sendConfidenceNumber;
        int hashCode2 = (hashCode ^ (bool2 == null ? 0 : bool2.hashCode())) * -2128831035;
        AccidentLevel accidentLevel = this.accidentLevelForRawDataUpload;
        int hashCode3 = (hashCode2 ^ (accidentLevel == null ? 0 : accidentLevel.hashCode())) * -2128831035;
        Boolean bool3 = this.sendMaxAccuracyConfirmationCallback;
        return ((bool3 != null ? bool3.hashCode() : 0) ^ hashCode3) * -2128831035;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccidentConfigV2");
        sb.append("{send_intermediate_callback=");
        sb.append(this.sendIntermediateCallback);
        sb.append(", send_confidence_number=");
        sb.append(this.sendConfidenceNumber);
        sb.append(", accident_level_for_raw_data_upload=");
        sb.append(this.accidentLevelForRawDataUpload);
        sb.append(", send_max_accuracy_confirmation_callback=");
        sb.append(this.sendMaxAccuracyConfirmationCallback);
        sb.append("}");
        return sb.toString();
    }
}
