package app.widget;

/** The values a data type's cleanup config (com.gallevo.sdk.core.DataTypeCleanupConfig) is built from. */
public final class CleanupConfigBuilder {
    public Object dataType;
    public Object maxNonTripRetentionDays;
    public Object maxTripDataRetentionHours;
    public Object minRetentionHours;
    public Object expirationHours;
    public Object drivingDurationLimitHours;
}
