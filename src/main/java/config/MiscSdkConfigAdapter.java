package config;

import builder.MiscSdkConfigBuilder;
import com.gallevo.sdk.core.DataType;
import com.gallevo.sdk.core.DeviceBasedSdkConfig;
import com.gallevo.sdk.core.DeviceConfigBuilders;
import com.gallevo.sdk.core.ClientLogLevel;
import com.gallevo.sdk.core.MiscSdkConfig;
import com.gallevo.sdk.core.TripStartDetectorId;
import com.gallevo.sdk.core.UIKitLogConfig;
import com.gallevo.sdk.core.UIKitLogConfigBuilder;
import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import protocol.ProtocolWriter;
import thrift.ProtocolUtil;
import tripstart.DetectorIdSource;

/**
 * Reads and writes the misc struct of the SDK config (field 5), with its device-based and UI kit
 * log structs. Field ids follow the order of MiscSdkConfig's fields; an unknown field is skipped.
 */
public final class MiscSdkConfigAdapter {

    public void write(ProtocolWriter protocol, Object value) {
        MiscSdkConfig misc = (MiscSdkConfig) value;
        writeBool(protocol, "stop_significant_location_updates_on_teardown", 1, misc.stopSignificantLocationUpdatesOnTeardown);
        if (misc.clientLogLevel != null) {
            protocol.writeFieldBegin("client_log_level", 2, (byte) 8);
            protocol.writeI32(misc.clientLogLevel.value);
        }
        if (misc.additionalDataTypesToGenerate != null) {
            protocol.writeFieldBegin("additional_data_types_to_generate", 3, (byte) 15);
            protocol.writeListBegin((byte) 8, misc.additionalDataTypesToGenerate.size());
            for (Object type : misc.additionalDataTypesToGenerate) {
                protocol.writeI32(((DataType) type).getValue());
            }
        }
        writeBool(protocol, "collect_motion_data_on_ipad", 4, misc.collectMotionDataOnIpad);
        writeBool(protocol, "enable_wake_lock_on_android", 5, misc.enableWakeLockOnAndroid);
        writeBool(protocol, "compute_pgr_distance", 6, misc.computePgrDistance);
        writeBool(protocol, "enable_high_freq_gps_android", 7, misc.enableHighFreqGpsAndroid);
        writeBool(protocol, "compute_mount_fraction", 8, misc.computeMountFraction);
        DeviceBasedSdkConfig device = misc.deviceBasedSdkConfig;
        if (device != null) {
            protocol.writeFieldBegin("device_based_sdk_config", 9, (byte) 12);
            writeBool(protocol, "increase_alarm_frequency_android", 1, device.increaseAlarmFrequencyAndroid);
            writeBool(protocol, "use_wake_lock_android", 2, device.useWakeLockAndroid);
            writeBool(protocol, "use_exact_alarms_android", 3, device.useExactAlarmsAndroid);
            if (device.tripStartDetectorsAndroid != null) {
                protocol.writeFieldBegin("trip_start_detectors_android", 4, (byte) 15);
                protocol.writeListBegin((byte) 12, device.tripStartDetectorsAndroid.size());
                for (Object item : device.tripStartDetectorsAndroid) {
                    String detectorId = ((TripStartDetectorId) item).detectorId;
                    if (detectorId != null) {
                        protocol.writeFieldBegin("detector_id", 1, (byte) 11);
                        protocol.writeString(detectorId);
                    }
                    protocol.writeFieldStop();
                }
            }
            protocol.writeFieldStop();
        }
        writeBool(protocol, "beacon_vehicle_tagging_enabled", 10, misc.beaconVehicleTaggingEnabled);
        writeBool(protocol, "business_hours_enabled", 11, misc.businessHoursEnabled);
        writeBool(protocol, "enable_ios_crash_detection", 12, misc.enableIosCrashDetection);
        UIKitLogConfig uiKit = misc.uiKitLogConfig;
        if (uiKit != null) {
            protocol.writeFieldBegin("ui_kit_log_config", 13, (byte) 12);
            writeBool(protocol, "is_enabled", 1, uiKit.isEnabled);
            writeBool(protocol, "save_debug_data_enabled", 2, uiKit.saveDebugDataEnabled);
            protocol.writeFieldStop();
        }
        protocol.writeFieldStop();
    }

    public Object read(ProtocolWriter protocol) {
        MiscSdkConfigBuilder builder = new MiscSdkConfigBuilder();
        protocol.readStructBegin();
        for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
            switch (field.id) {
                case 1: builder.stopSignificantLocationUpdatesOnTeardown = readBool(protocol, field); break;
                case 2:
                    if (field.type == 8) {
                        builder.clientLogLevel = ClientLogLevel.findByValue(protocol.readI32());
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 15) {
                        TList list = protocol.readListBegin();
                        List<DataType> types = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            DataType type = DataType.findByValue(protocol.readI32());
                            if (type != null) {
                                types.add(type);
                            }
                        }
                        protocol.readListEnd();
                        builder.additionalDataTypesToGenerate = types;
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 4: builder.collectMotionDataOnIpad = readBool(protocol, field); break;
                case 5: builder.enableWakeLockOnAndroid = readBool(protocol, field); break;
                case 6: builder.computePgrDistance = readBool(protocol, field); break;
                case 7: builder.enableHighFreqGpsAndroid = readBool(protocol, field); break;
                case 8: builder.computeMountFraction = readBool(protocol, field); break;
                case 9:
                    if (field.type == 12) {
                        builder.deviceBasedSdkConfig = readDeviceBased(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                case 10: builder.beaconVehicleTaggingEnabled = readBool(protocol, field); break;
                case 11: builder.businessHoursEnabled = readBool(protocol, field); break;
                case 12: builder.enableIosCrashDetection = readBool(protocol, field); break;
                case 13:
                    if (field.type == 12) {
                        builder.uiKitLogConfig = readUiKit(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                default: ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        return new MiscSdkConfig(builder);
    }

    private static DeviceBasedSdkConfig readDeviceBased(ProtocolWriter protocol) {
        DeviceConfigBuilders.ConfigBuilder builder = new DeviceConfigBuilders.ConfigBuilder();
        protocol.readStructBegin();
        for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
            switch (field.id) {
                case 1: builder.increaseAlarmFrequencyAndroid = readBool(protocol, field); break;
                case 2: builder.useWakeLockAndroid = readBool(protocol, field); break;
                case 3: builder.useExactAlarmsAndroid = readBool(protocol, field); break;
                case 4:
                    if (field.type == 15) {
                        builder.tripStartDetectorsAndroid = readDetectorIds(protocol);
                    } else {
                        ProtocolUtil.skip(protocol, field.type);
                    }
                    break;
                default: ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        return new DeviceBasedSdkConfig(builder);
    }

    /** A list of structs holding one detector_id string (field 1). */
    public static List<TripStartDetectorId> readDetectorIds(ProtocolWriter protocol) {
        TList list = protocol.readListBegin();
        List<TripStartDetectorId> ids = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            DetectorIdSource source = new DetectorIdSource();
            protocol.readStructBegin();
            for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
                if (field.id == 1 && field.type == 11) {
                    source.detectorId = protocol.readString();
                } else {
                    ProtocolUtil.skip(protocol, field.type);
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            ids.add(new TripStartDetectorId(source));
        }
        protocol.readListEnd();
        return ids;
    }

    private static UIKitLogConfig readUiKit(ProtocolWriter protocol) {
        UIKitLogConfigBuilder builder = new UIKitLogConfigBuilder();
        protocol.readStructBegin();
        for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
            switch (field.id) {
                case 1: builder.first = readBool(protocol, field); break;
                case 2: builder.second = readBool(protocol, field); break;
                default: ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        return new UIKitLogConfig(builder);
    }

    static Boolean readBool(ProtocolWriter protocol, TField field) {
        if (field.type != 2) {
            ProtocolUtil.skip(protocol, field.type);
            return null;
        }
        return protocol.readBool();
    }

    static void writeBool(ProtocolWriter protocol, String name, int id, Boolean value) {
        if (value != null) {
            protocol.writeFieldBegin(name, id, (byte) 2);
            protocol.writeBool(value);
        }
    }
}
