/*
 * Immutable set of retention and expiry limits for one DataType, copied from a
 * CleanupConfigBuilder at construction. Every limit is a nullable Short, and equals and hashCode
 * treat null as a value of its own, so two configs with the same unset limits match. hashCode
 * folds the fields in declaration order with xor and multiplication, and it must cover the same
 * fields that equals compares.
 */
package com.gallevo.sdk.core;

import app.compat.AppUtils;
import app.widget.CleanupConfigBuilder;

public final class DataTypeCleanupConfig {

    /**
     * The data type.
     */
    public final DataType dataType;

    /**
     * Like the other limits this may be null; a null limit equals only another null and hashes as
     * 0.
     */
    public final Short maxNonTripRetentionDays;

    public final Short maxTripDataRetentionHours;

    public final Short minRetentionHours;

    public final Short expirationHours;

    public final Short drivingDurationLimitHours;

    public static final AppUtils parser = new AppUtils();

    /**
     * Each builder field is cast here, so a builder holding a value of another type fails at
     * construction with ClassCastException.
     */
    public DataTypeCleanupConfig(CleanupConfigBuilder builder) {
        this.dataType = (DataType) builder.dataType;
        this.maxNonTripRetentionDays = (Short) builder.maxNonTripRetentionDays;
        this.maxTripDataRetentionHours = (Short) builder.maxTripDataRetentionHours;
        this.minRetentionHours = (Short) builder.minRetentionHours;
        this.expirationHours = (Short) builder.expirationHours;
        this.drivingDurationLimitHours = (Short) builder.drivingDurationLimitHours;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof DataTypeCleanupConfig)) {
            return false;
        }

        final DataTypeCleanupConfig config = (DataTypeCleanupConfig) obj;
        final DataType dataType = this.dataType;
        final DataType dataType2 = config.dataType;
        // Passes when both references are the same, including both null, or when a non-null value
        // equals the other. A null on only one side fails the test, and any field that differs
        // falls through to the final return false.
        if (dataType == dataType2 || dataType != null && dataType.equals(dataType2)) {
            final Short maxNonTripRetention = this.maxNonTripRetentionDays;
            final Short maxNonTripRetention2 = config.maxNonTripRetentionDays;
            if (maxNonTripRetention == maxNonTripRetention2 || maxNonTripRetention != null && maxNonTripRetention.equals(maxNonTripRetention2)) {
                final Short maxTripDataRetention = this.maxTripDataRetentionHours;
                final Short maxTripDataRetention2 = config.maxTripDataRetentionHours;
                if (maxTripDataRetention == maxTripDataRetention2 || maxTripDataRetention != null && maxTripDataRetention.equals(maxTripDataRetention2)) {
                    final Short minRetention = this.minRetentionHours;
                    final Short minRetention2 = config.minRetentionHours;
                    if (minRetention == minRetention2 || minRetention != null && minRetention.equals(minRetention2)) {
                        final Short expiration = this.expirationHours;
                        final Short expiration2 = config.expirationHours;
                        if (expiration == expiration2 || expiration != null && expiration.equals(expiration2)) {
                            final Short drivingDuration = this.drivingDurationLimitHours;
                            final Short drivingDuration2 = config.drivingDurationLimitHours;

                            if (drivingDuration == drivingDuration2 || drivingDuration != null && drivingDuration.equals(drivingDuration2)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        final DataType dataType = this.dataType;
        int dataTypeHashCode = 0;
        if (dataType != null) {
            dataTypeHashCode = dataType.hashCode();
        }

        // Seeds the hash with the dataType hash (0 when null) xored with 0x1000193. Each later
        // step xors in the next field's hash and multiplies by -2128831035, and int overflow wraps
        // silently.
        int maxNonTripRetentionHashCode = dataTypeHashCode ^ (0x1000193);
        final Short maxNonTripRetention = this.maxNonTripRetentionDays;
        int maxNonTripRetentionDaysHashCode = 0;
        if (maxNonTripRetention != null) {
            maxNonTripRetentionDaysHashCode = maxNonTripRetention.hashCode();
        }

        // The variable names run one field behind: this value already mixes in
        // maxNonTripRetentionDays, multiplying once before the xor and once after it.
        int maxTripDataRetentionHashCode = ((maxNonTripRetentionHashCode * -2128831035) ^ maxNonTripRetentionDaysHashCode) * -2128831035;
        final Short maxTripDataRetention = this.maxTripDataRetentionHours;
        int maxTripDataRetentionHoursHashCode = 0;
        if (maxTripDataRetention != null) {
            maxTripDataRetentionHoursHashCode = maxTripDataRetention.hashCode();
        }

        // Short.hashCode is the short's own int value, so a limit of 24 contributes 24 to this
        // xor.
        int minRetentionHashCode = (maxTripDataRetentionHashCode ^ maxTripDataRetentionHoursHashCode) * -2128831035;
        final Short minRetention = this.minRetentionHours;
        int minRetentionHoursHashCode = 0;
        if (minRetention != null) {
            minRetentionHoursHashCode = minRetention.hashCode();
        }

        int expirationHashCode = (minRetentionHashCode ^ minRetentionHoursHashCode) * -2128831035;
        final Short expiration = this.expirationHours;
        int expirationHoursHashCode = 0;
        if (expiration != null) {
            expirationHoursHashCode = expiration.hashCode();
        }

        int drivingDurationHashCode = (expirationHashCode ^ expirationHoursHashCode) * -2128831035;
        final Short drivingDuration = this.drivingDurationLimitHours;
        int drivingDurationLimitHoursHashCode = 0;
        if (drivingDuration != null) {
            drivingDurationLimitHoursHashCode = drivingDuration.hashCode();
        }

        // The result depends on the order of the steps, so reordering them changes hash values,
        // though equal objects still hash equal.
        return (drivingDurationHashCode ^ drivingDurationLimitHoursHashCode) * -2128831035;
    }

    @Override
    public final String toString() {
        // Keys are written in snake_case rather than with the Java field names.
        return NetworkUtils.createLogBuilder("DataTypeCleanupConfig{data_type=")
                .append(this.dataType)
                .append(", ")
                .append("max_non_trip_retention_days=").append(this.maxNonTripRetentionDays)
                .append(", ")
                .append("max_trip_data_retention_hours=").append(this.maxTripDataRetentionHours)
                .append(", ")
                .append("min_retention_hours=").append(this.minRetentionHours)
                .append(", ")
                .append("expiration_hours=").append(this.expirationHours)
                .append(", ")
                .append("driving_duration_limit_hours=").append(this.drivingDurationLimitHours)
                .append("}")
                .toString();
    }

}
