package config;

/**
 * The values a DatastoreConfig is built from (the data store's retention settings), each null
 * when unset; kind is the builder's origin as its callers pass it.
 */
public final class DatastoreConfigBuilder {
    public final int kind;
    public Object customDataTypesCleanupAndroid;
    public Object customDataTypesCleanupIos;
    public Object maxDefaultNonTripRetentionDays;
    public Object maxDefaultTripDataRetentionHours;
    public Object defaultMinRetentionHours;
    public Object defaultExpirationHours;
    public Object defaultDrivingDurationLimitHours;

    public DatastoreConfigBuilder(int kind) {
        this.kind = kind;
    }
}
