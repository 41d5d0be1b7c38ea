package builder;

/** The values a MiscSdkConfig is built from, as read from the SDK config's misc struct. */
public final class MiscSdkConfigBuilder {
    public Object stopSignificantLocationUpdatesOnTeardown;
    public Object clientLogLevel;
    public Object additionalDataTypesToGenerate;
    public Object collectMotionDataOnIpad;
    public Object enableWakeLockOnAndroid;
    public Object computePgrDistance;
    public Object enableHighFreqGpsAndroid;
    public Object computeMountFraction;
    public Object deviceBasedSdkConfig;
    public Object beaconVehicleTaggingEnabled;
    public Object businessHoursEnabled;
    public Object enableIosCrashDetection;
    public Object uiKitLogConfig;
}
