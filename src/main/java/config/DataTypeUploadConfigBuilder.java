package config;

/** The values an UploadSdkConfig is built from, as read from the SDK config's upload struct. */
public final class DataTypeUploadConfigBuilder {
    public Object enabledTypes;
    public Object uploadAtEndOfTrip;
    public Object uploadFrequencyMinutes;
    public Object summaryOnly;
    public Object fullUploadOnAccident;
    public Object uploadOnlyOnWifi;
    public Object enabledTypesConfig;
    public Object enabledTypesUploadConfig;
    public Object uploadRawDataOnFeedback;
    public Object enabledDebugDataTypesUploadConfig;
    public Object eventDataUploadConfig;
    public Object shouldUploadTripSummarySensorJoin;
    public Object combinedSensorDataUploadConfig;
}
