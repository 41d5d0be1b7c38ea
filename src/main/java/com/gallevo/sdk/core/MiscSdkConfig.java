/*
 * Immutable snapshot of miscellaneous SDK settings, read once from a MiscSdkConfigBuilder. Most
 * fields are boxed Booleans, so each can be true, false or null. equals, hashCode and toString
 * each walk the same thirteen fields in declaration order and treat null as a value of its own.
 * The additional data type list is exposed as an unmodifiable view, or as null when the builder
 * had none.
 */
package com.gallevo.sdk.core;

import builder.MiscSdkConfigBuilder;
import config.MiscSdkConfigAdapter;

import java.util.Collections;
import java.util.List;

public final class MiscSdkConfig {
    /**
     * One instance, created when this class is initialised, shared by every user of EMPTY.
     */
    public static final MiscSdkConfigAdapter EMPTY = new MiscSdkConfigAdapter();
    /**
     * Boxed, so null is kept apart from false; this applies to every Boolean field below.
     */
    public final Boolean stopSignificantLocationUpdatesOnTeardown;
    public final ClientLogLevel clientLogLevel;
    /**
     * Raw List whose element type is not checked; List.equals compares elements in order, so the
     * same items in a different order make two configs unequal.
     */
    public final List additionalDataTypesToGenerate;
    public final Boolean collectMotionDataOnIpad;
    public final Boolean enableWakeLockOnAndroid;
    public final Boolean computePgrDistance;
    public final Boolean enableHighFreqGpsAndroid;
    public final Boolean computeMountFraction;
    /**
     * Compared and hashed through DeviceBasedSdkConfig's own equals and hashCode, which must agree
     * with each other for this class's equality to hold.
     */
    public final DeviceBasedSdkConfig deviceBasedSdkConfig;
    public final Boolean beaconVehicleTaggingEnabled;
    public final Boolean businessHoursEnabled;
    public final Boolean enableIosCrashDetection;
    public final UIKitLogConfig uiKitLogConfig;

    /**
     * Each cast throws ClassCastException if the builder field holds another type; a null builder
     * field stays null, since no defaults are applied.
     */
    public MiscSdkConfig(MiscSdkConfigBuilder builder) {
        this.stopSignificantLocationUpdatesOnTeardown = (Boolean)builder.stopSignificantLocationUpdatesOnTeardown;
        this.clientLogLevel = (ClientLogLevel)builder.clientLogLevel;

        // unmodifiableList wraps without copying, so later edits made through the builder's list
        // still show here; only writes through this field are rejected.
        List list = (List)builder.additionalDataTypesToGenerate;
        List unmodifiableList;

        if (null == list) {
            // A null list stays null rather than becoming empty, so a config with no list and one
            // with an empty list compare unequal.
            unmodifiableList = null;
        } else {
            List wrapped = Collections.unmodifiableList(list);
            unmodifiableList = wrapped;
        }

        this.additionalDataTypesToGenerate = unmodifiableList;
        this.collectMotionDataOnIpad = (Boolean)builder.collectMotionDataOnIpad;
        this.enableWakeLockOnAndroid = (Boolean)builder.enableWakeLockOnAndroid;
        this.computePgrDistance = (Boolean)builder.computePgrDistance;
        this.enableHighFreqGpsAndroid = (Boolean)builder.enableHighFreqGpsAndroid;
        this.computeMountFraction = (Boolean)builder.computeMountFraction;
        this.deviceBasedSdkConfig = (DeviceBasedSdkConfig)builder.deviceBasedSdkConfig;
        this.beaconVehicleTaggingEnabled = (Boolean)builder.beaconVehicleTaggingEnabled;
        this.businessHoursEnabled = (Boolean)builder.businessHoursEnabled;
        this.enableIosCrashDetection = (Boolean)builder.enableIosCrashDetection;
        this.uiKitLogConfig = (UIKitLogConfig)builder.uiKitLogConfig;
    }

    /**
     * Checks the fields one at a time in declaration order and returns false at the first
     * mismatch.
     */
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (!(other instanceof MiscSdkConfig)) {
            return false;
        }

        final MiscSdkConfig that = (MiscSdkConfig) other;
        Boolean thisTeardown = this.stopSignificantLocationUpdatesOnTeardown;
        Boolean thatTeardown = that.stopSignificantLocationUpdatesOnTeardown;
        // A pair matches when both sides are the same reference, which covers both being null, or
        // when this side is non-null and equals the other; null against Boolean.FALSE fails, and
        // FALSE against FALSE passes.
        if ((thisTeardown == thatTeardown) || (thisTeardown != null && thisTeardown.equals(thatTeardown))) {
            ClientLogLevel thisLogLevel = this.clientLogLevel;
            ClientLogLevel thatLogLevel = that.clientLogLevel;
            // ClientLogLevel, DeviceBasedSdkConfig and UIKitLogConfig are compared with their own
            // equals, so those types decide matches for these three fields.
            if ((thisLogLevel == thatLogLevel) || (thisLogLevel != null && thisLogLevel.equals(thatLogLevel))) {
                List thisDataTypes = this.additionalDataTypesToGenerate;
                List thatDataTypes = that.additionalDataTypesToGenerate;
                if ((thisDataTypes == thatDataTypes) || (thisDataTypes != null && thisDataTypes.equals(thatDataTypes))) {
                    Boolean thisIpad = this.collectMotionDataOnIpad;
                    Boolean thatIpad = that.collectMotionDataOnIpad;
                    if ((thisIpad == thatIpad) || (thisIpad != null && thisIpad.equals(thatIpad))) {
                        Boolean thisWakeLock = this.enableWakeLockOnAndroid;
                        Boolean thatWakeLock = that.enableWakeLockOnAndroid;
                        if ((thisWakeLock == thatWakeLock) || (thisWakeLock != null && thisWakeLock.equals(thatWakeLock))) {
                            Boolean thisPgrDistance = this.computePgrDistance;
                            Boolean thatPgrDistance = that.computePgrDistance;
                            if ((thisPgrDistance == thatPgrDistance) || (thisPgrDistance != null && thisPgrDistance.equals(thatPgrDistance))) {
                                Boolean thisHighFreqGps = this.enableHighFreqGpsAndroid;
                                Boolean thatHighFreqGps = that.enableHighFreqGpsAndroid;
                                if ((thisHighFreqGps == thatHighFreqGps) || (thisHighFreqGps != null && thisHighFreqGps.equals(thatHighFreqGps))) {
                                    Boolean thisMountFraction = this.computeMountFraction;
                                    Boolean thatMountFraction = that.computeMountFraction;
                                    if ((thisMountFraction == thatMountFraction) || (thisMountFraction != null && thisMountFraction.equals(thatMountFraction))) {
                                        DeviceBasedSdkConfig thisDeviceConfig = this.deviceBasedSdkConfig;
                                        DeviceBasedSdkConfig thatDeviceConfig = that.deviceBasedSdkConfig;
                                        if ((thisDeviceConfig == thatDeviceConfig) || (thisDeviceConfig != null && thisDeviceConfig.equals(thatDeviceConfig))) {
                                            Boolean thisBeacon = this.beaconVehicleTaggingEnabled;
                                            Boolean thatBeacon = that.beaconVehicleTaggingEnabled;
                                            if ((thisBeacon == thatBeacon) || (thisBeacon != null && thisBeacon.equals(thatBeacon))) {
                                                Boolean thisBusinessHours = this.businessHoursEnabled;
                                                Boolean thatBusinessHours = that.businessHoursEnabled;
                                                if ((thisBusinessHours == thatBusinessHours) || (thisBusinessHours != null && thisBusinessHours.equals(thatBusinessHours))) {
                                                    Boolean thisIosCrash = this.enableIosCrashDetection;
                                                    Boolean thatIosCrash = that.enableIosCrashDetection;
                                                    if ((thisIosCrash == thatIosCrash) || (thisIosCrash != null && thisIosCrash.equals(thatIosCrash))) {
                                                        UIKitLogConfig thisUiKitLog = this.uiKitLogConfig;
                                                        UIKitLogConfig thatUiKitLog = that.uiKitLogConfig;
                                                        if ((thisUiKitLog == thatUiKitLog) || (thisUiKitLog != null && thisUiKitLog.equals(thatUiKitLog))) {
                                                            // Reached only when all thirteen fields matched.
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Folds each field into a running int, starting from 0x1000193: XOR with the field's hash,
     * then multiply by -2128831035, wrapping on overflow. Fields that are equal under equals hash
     * equally, so equal configs always share a hash.
     */
    public int hashCode() {
        int i = 0x1000193;

        Boolean teardown = this.stopSignificantLocationUpdatesOnTeardown;
        int teardownHash;
        if (teardown == null) {
            teardownHash = 0;
        } else {
            // Boolean hashes are 1231 for true and 1237 for false, and null contributes 0, so the
            // three states feed different values into the XOR.
            teardownHash = teardown.hashCode();
        }
        // Each step multiplies the running value, so position matters: swapping the values of two
        // Boolean fields usually changes the result.
        i = (i ^ teardownHash) * -2128831035;

        ClientLogLevel logLevel = this.clientLogLevel;
        int logLevelHash;
        if (logLevel == null) {
            logLevelHash = 0;
        } else {
            logLevelHash = logLevel.hashCode();
        }
        i = (i ^ logLevelHash) * -2128831035;

        List dataTypes = this.additionalDataTypesToGenerate;
        int dataTypesHash;
        if (dataTypes == null) {
            dataTypesHash = 0;
        } else {
            // List.hashCode combines element hashes in order, in line with the order-sensitive
            // equals.
            dataTypesHash = dataTypes.hashCode();
        }
        i = (i ^ dataTypesHash) * -2128831035;

        Boolean ipad = this.collectMotionDataOnIpad;
        int ipadHash;
        if (ipad == null) {
            ipadHash = 0;
        } else {
            ipadHash = ipad.hashCode();
        }
        i = (i ^ ipadHash) * -2128831035;

        Boolean wakeLock = this.enableWakeLockOnAndroid;
        int wakeLockHash;
        if (wakeLock == null) {
            wakeLockHash = 0;
        } else {
            wakeLockHash = wakeLock.hashCode();
        }
        i = (i ^ wakeLockHash) * -2128831035;

        Boolean pgrDistance = this.computePgrDistance;
        int pgrDistanceHash;
        if (pgrDistance == null) {
            pgrDistanceHash = 0;
        } else {
            pgrDistanceHash = pgrDistance.hashCode();
        }
        i = (i ^ pgrDistanceHash) * -2128831035;

        Boolean highFreqGps = this.enableHighFreqGpsAndroid;
        int highFreqGpsHash;
        if (highFreqGps == null) {
            highFreqGpsHash = 0;
        } else {
            highFreqGpsHash = highFreqGps.hashCode();
        }
        i = (i ^ highFreqGpsHash) * -2128831035;

        Boolean mountFraction = this.computeMountFraction;
        int mountFractionHash;
        if (mountFraction == null) {
            mountFractionHash = 0;
        } else {
            mountFractionHash = mountFraction.hashCode();
        }
        i = (i ^ mountFractionHash) * -2128831035;

        DeviceBasedSdkConfig deviceConfig = this.deviceBasedSdkConfig;
        int deviceConfigHash;
        if (deviceConfig == null) {
            deviceConfigHash = 0;
        } else {
            deviceConfigHash = deviceConfig.hashCode();
        }
        i = (i ^ deviceConfigHash) * -2128831035;

        Boolean beacon = this.beaconVehicleTaggingEnabled;
        int beaconHash;
        if (beacon == null) {
            beaconHash = 0;
        } else {
            beaconHash = beacon.hashCode();
        }
        i = (i ^ beaconHash) * -2128831035;

        Boolean businessHours = this.businessHoursEnabled;
        int businessHoursHash;
        if (businessHours == null) {
            businessHoursHash = 0;
        } else {
            businessHoursHash = businessHours.hashCode();
        }
        i = (i ^ businessHoursHash) * -2128831035;

        Boolean iosCrash = this.enableIosCrashDetection;
        int iosCrashHash;
        if (iosCrash == null) {
            iosCrashHash = 0;
        } else {
            iosCrashHash = iosCrash.hashCode();
        }
        i = (i ^ iosCrashHash) * -2128831035;

        UIKitLogConfig uiKitLog = this.uiKitLogConfig;
        int uiKitLogHash;
        if (uiKitLog == null) {
            uiKitLogHash = 0;
        } else {
            uiKitLogHash = uiKitLog.hashCode();
        }
        i = (i ^ uiKitLogHash) * -2128831035;

        return i;
    }

    /**
     * Keys are snake_case and appear in declaration order separated by ", "; null fields print as
     * "null" through StringBuilder.append(Object).
     */
    public String toString() {
        StringBuilder stringBuilder = NetworkUtils.createLogBuilder("MiscSdkConfig{");
        stringBuilder.append("stop_significant_location_updates_on_teardown=").append(this.stopSignificantLocationUpdatesOnTeardown).append(", ");
        stringBuilder.append("client_log_level=").append(this.clientLogLevel).append(", ");
        stringBuilder.append("additional_data_types_to_generate=").append(this.additionalDataTypesToGenerate).append(", ");
        stringBuilder.append("collect_motion_data_on_ipad=").append(this.collectMotionDataOnIpad).append(", ");
        stringBuilder.append("enable_wake_lock_on_android=").append(this.enableWakeLockOnAndroid).append(", ");
        stringBuilder.append("compute_pgr_distance=").append(this.computePgrDistance).append(", ");
        stringBuilder.append("enable_high_freq_gps_android=").append(this.enableHighFreqGpsAndroid).append(", ");
        stringBuilder.append("compute_mount_fraction=").append(this.computeMountFraction).append(", ");
        stringBuilder.append("device_based_sdk_config=").append(this.deviceBasedSdkConfig).append(", ");
        stringBuilder.append("beacon_vehicle_tagging_enabled=").append(this.beaconVehicleTaggingEnabled).append(", ");
        stringBuilder.append("business_hours_enabled=").append(this.businessHoursEnabled).append(", ");
        stringBuilder.append("enable_ios_crash_detection=").append(this.enableIosCrashDetection).append(", ");
        stringBuilder.append("ui_kit_log_config=").append(this.uiKitLogConfig).append("}");

        return stringBuilder.toString();
    }
}
