/*
 * Holds upload settings read from a DataTypeUploadConfigBuilder in final fields, with value-based
 * equality, hashing and a readable string form. The constructor casts each builder field to its
 * typed field and wraps the three lists and the map in unmodifiable views; null builder values
 * stay null. equals, hashCode and toString each go over the same thirteen fields, so any field
 * added must go into all three to keep equal objects hashing alike.
 */
package com.gallevo.sdk.core;

import config.DataTypeUploadConfigBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UploadSdkConfig {
    public final BluetoothSettings combinedSensorDataUploadConfig;
    public final List<DebugDataTypeUploadConfig> enabledDebugDataTypesUploadConfig;
    /**
     * Read-only view of the builder's list, or null when the builder had none.
     */
    public final List<DataType> enabledTypes;
    /**
     * Read-only view of the builder's map, or null when the builder had none.
     */
    public final Map<DataType, DataTypeUploadConfig> enabledTypesConfig;
    public final List<DataTypeUploadConfig> enabledTypesUploadConfig;
    public final EventDataUploadConfig eventDataUploadConfig;
    /**
     * The boxed Boolean fields can be null, which stays distinct from false in equals, hashCode
     * and toString.
     */
    public final Boolean fullUploadOnAccident;
    public final Boolean shouldUploadTripSummarySensorJoin;
    public final Boolean summaryOnly;
    public final Boolean uploadAtEndOfTrip;
    /**
     * May be null; no range is checked here.
     */
    public final Integer uploadFrequencyMinutes;
    public final Boolean uploadOnlyOnWifi;
    public final Boolean uploadRawDataOnFeedback;

    /**
     * Each cast throws ClassCastException if the builder field holds another type; no field is
     * validated or defaulted.
     */
    public UploadSdkConfig(DataTypeUploadConfigBuilder dataTypeUploadConfigBuilder) {
        Map map;
        List list = (List) dataTypeUploadConfigBuilder.enabledTypes;
        List list2 = null;
        // A null list stays null rather than becoming empty, so readers must check for null.
        if (list == null) {
            list = null;
        } else {
            // unmodifiableList returns a view, not a copy, so later changes to the builder's list
            // show through here, while writes through this field throw
            // UnsupportedOperationException.
            list = Collections.unmodifiableList(list);
        }
        this.enabledTypes = list;
        this.uploadAtEndOfTrip = (Boolean) dataTypeUploadConfigBuilder.uploadAtEndOfTrip;
        this.uploadFrequencyMinutes = (Integer) dataTypeUploadConfigBuilder.uploadFrequencyMinutes;
        this.summaryOnly = (Boolean) dataTypeUploadConfigBuilder.summaryOnly;
        this.fullUploadOnAccident = (Boolean) dataTypeUploadConfigBuilder.fullUploadOnAccident;
        this.uploadOnlyOnWifi = (Boolean) dataTypeUploadConfigBuilder.uploadOnlyOnWifi;
        // Same null-or-view handling as the lists.
        Map map2 = (Map) dataTypeUploadConfigBuilder.enabledTypesConfig;
        if (map2 == null) {
            map = null;
        } else {
            map = Collections.unmodifiableMap(map2);
        }
        this.enabledTypesConfig = map;
        List list3 = (List) dataTypeUploadConfigBuilder.enabledTypesUploadConfig;
        if (list3 == null) {
            list3 = null;
        } else {
            list3 = Collections.unmodifiableList(list3);
        }
        this.enabledTypesUploadConfig = list3;
        this.uploadRawDataOnFeedback = (Boolean) dataTypeUploadConfigBuilder.uploadRawDataOnFeedback;
        // list2 starts null, so a null builder list leaves this field null.
        List list4 = (List) dataTypeUploadConfigBuilder.enabledDebugDataTypesUploadConfig;
        if (list4 != null) {
            list2 = Collections.unmodifiableList(list4);
        }
        this.enabledDebugDataTypesUploadConfig = list2;
        // The config objects are stored by reference.
        this.eventDataUploadConfig = (EventDataUploadConfig) dataTypeUploadConfigBuilder.eventDataUploadConfig;
        this.shouldUploadTripSummarySensorJoin = (Boolean) dataTypeUploadConfigBuilder.shouldUploadTripSummarySensorJoin;
        this.combinedSensorDataUploadConfig = (BluetoothSettings) dataTypeUploadConfigBuilder.combinedSensorDataUploadConfig;
    }

    /**
     * Compares all thirteen fields with one null-safe rule: identical references, or a non-null
     * left side whose equals accepts the right; null matches only null.
     */
    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once; null and other types return false.
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            // The class is final, so instanceof matches only UploadSdkConfig itself, which keeps
            // equals symmetric.
            if (!(obj instanceof UploadSdkConfig)) {
                return false;
            }
            UploadSdkConfig dataTypeUploadConfig = (UploadSdkConfig) obj;
            List list = this.enabledTypes;
            List list2 = dataTypeUploadConfig.enabledTypes;
            // For boxed values == is tried first, which covers both-null and shared cached
            // instances such as Boolean.TRUE before equals runs.
            if ((list == list2 || (list != null && list.equals(list2))) && (this.uploadAtEndOfTrip == dataTypeUploadConfig.uploadAtEndOfTrip || (this.uploadAtEndOfTrip != null && this.uploadAtEndOfTrip.equals(dataTypeUploadConfig.uploadAtEndOfTrip)))) {
                Integer num = this.uploadFrequencyMinutes;
                Integer num2 = dataTypeUploadConfig.uploadFrequencyMinutes;
                if ((num == num2 || (num != null && num.equals(num2))) && (this.summaryOnly == dataTypeUploadConfig.summaryOnly || (this.summaryOnly != null && this.summaryOnly.equals(dataTypeUploadConfig.summaryOnly)))) {
                    Boolean bool = this.fullUploadOnAccident;
                    Boolean bool2 = dataTypeUploadConfig.fullUploadOnAccident;
                    if ((bool == bool2 || (bool != null && bool.equals(bool2))) && (this.uploadOnlyOnWifi == dataTypeUploadConfig.uploadOnlyOnWifi || (this.uploadOnlyOnWifi != null && this.uploadOnlyOnWifi.equals(dataTypeUploadConfig.uploadOnlyOnWifi)))) {
                        Map map = this.enabledTypesConfig;
                        Map map2 = dataTypeUploadConfig.enabledTypesConfig;
                        // Map and list equality is by contents, so configs wrapping different but
                        // equal collections compare equal.
                        if (map == map2 || (map != null && map.equals(map2))) {
                            List list3 = this.enabledTypesUploadConfig;
                            List list4 = dataTypeUploadConfig.enabledTypesUploadConfig;
                            if (list3 == list4 || (list3 != null && list3.equals(list4))) {
                                Boolean bool3 = this.uploadRawDataOnFeedback;
                                Boolean bool4 = dataTypeUploadConfig.uploadRawDataOnFeedback;
                                if (bool3 == bool4 || (bool3 != null && bool3.equals(bool4))) {
                                    List list5 = this.enabledDebugDataTypesUploadConfig;
                                    List list6 = dataTypeUploadConfig.enabledDebugDataTypesUploadConfig;
                                    if (list5 == list6 || (list5 != null && list5.equals(list6))) {
                                        EventDataUploadConfig eventDataUploadConfig2 = this.eventDataUploadConfig;
                                        EventDataUploadConfig eventDataUploadConfig3 = dataTypeUploadConfig.eventDataUploadConfig;
                                        if (eventDataUploadConfig2 == eventDataUploadConfig3 || (eventDataUploadConfig2 != null && eventDataUploadConfig2.equals(eventDataUploadConfig3))) {
                                            Boolean bool5 = this.shouldUploadTripSummarySensorJoin;
                                            Boolean bool6 = dataTypeUploadConfig.shouldUploadTripSummarySensorJoin;
                                            if (bool5 == bool6 || (bool5 != null && bool5.equals(bool6))) {
                                                BluetoothSettings bluetoothSettings = this.combinedSensorDataUploadConfig;
                                                BluetoothSettings bluetoothSettings2 = dataTypeUploadConfig.combinedSensorDataUploadConfig;
                                                if (bluetoothSettings == bluetoothSettings2 || (bluetoothSettings != null && bluetoothSettings.equals(bluetoothSettings2))) {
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
            // Reached when any one field differs.
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals: start from the first field's hash XOR
     * 16777619, multiply by -2128831035, then for each later field XOR in its hash and multiply
     * again, with null counted as 0.
     */
    @Override
    public final int hashCode() {
        List list = this.enabledTypes;
        // Int overflow wraps silently here. Because every field compared by equals is hashed
        // through its own hashCode, equal configs give equal hashes.
        int hashCode = ((((list == null ? 0 : list.hashCode()) ^ 16777619) * -2128831035) ^ (this.uploadAtEndOfTrip == null ? 0 : this.uploadAtEndOfTrip.hashCode())) * -2128831035;
        Integer num = this.uploadFrequencyMinutes;
        int hashCode2 = (hashCode ^ (num == null ? 0 : num.hashCode())) * -2128831035;
        Boolean bool = this.summaryOnly;
        int hashCode3 = (hashCode2 ^ (bool == null ? 0 : bool.hashCode())) * -2128831035;
        // A null Boolean contributes 0 while Boolean.TRUE contributes 1231 and FALSE 1237, so null
        // and false hash differently.
        Boolean bool2 = this.fullUploadOnAccident;
        int hashCode4 = (hashCode3 ^ (bool2 == null ? 0 : bool2.hashCode())) * -2128831035;
        Boolean bool3 = this.uploadOnlyOnWifi;
        int hashCode5 = (hashCode4 ^ (bool3 == null ? 0 : bool3.hashCode())) * -2128831035;
        Map map = this.enabledTypesConfig;
        int hashCode6 = (hashCode5 ^ (map == null ? 0 : map.hashCode())) * -2128831035;
        List list2 = this.enabledTypesUploadConfig;
        int hashCode7 = (hashCode6 ^ (list2 == null ? 0 : list2.hashCode())) * -2128831035;
        Boolean bool4 = this.uploadRawDataOnFeedback;
        int hashCode8 = (hashCode7 ^ (bool4 == null ? 0 : bool4.hashCode())) * -2128831035;
        List list3 = this.enabledDebugDataTypesUploadConfig;
        int hashCode9 = (hashCode8 ^ (list3 == null ? 0 : list3.hashCode())) * -2128831035;
        EventDataUploadConfig eventDataUploadConfig2 = this.eventDataUploadConfig;
        int hashCode10 = (hashCode9 ^ (eventDataUploadConfig2 == null ? 0 : eventDataUploadConfig2.hashCode())) * -2128831035;
        Boolean bool5 = this.shouldUploadTripSummarySensorJoin;
        int hashCode11 = (hashCode10 ^ (bool5 == null ? 0 : bool5.hashCode())) * -2128831035;
        BluetoothSettings bluetoothSettings = this.combinedSensorDataUploadConfig;
        // The multiply is applied once more after the last field.
        return (hashCode11 ^ (bluetoothSettings == null ? 0 : bluetoothSettings.hashCode())) * -2128831035;
    }

    /**
     * Renders every field under a snake_case label in the same order as equals; null fields print
     * as the text null and collections print through their own toString.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UploadSdkConfig{");
        // Example: an all-null config renders as UploadSdkConfig{enabled_types=null,
        // upload_at_end_of_trip=null, and so on up to combined_sensor_data_upload_config=null}.
        sb.append("enabled_types=");
        sb.append(this.enabledTypes);
        sb.append(", ");
        sb.append("upload_at_end_of_trip=");
        sb.append(this.uploadAtEndOfTrip);
        sb.append(", ");
        sb.append("upload_frequency_minutes=");
        sb.append(this.uploadFrequencyMinutes);
        sb.append(", ");
        sb.append("summary_only=");
        sb.append(this.summaryOnly);
        sb.append(", ");
        sb.append("full_upload_on_accident=");
        sb.append(this.fullUploadOnAccident);
        sb.append(", ");
        sb.append("upload_only_on_wifi=");
        sb.append(this.uploadOnlyOnWifi);
        sb.append(", ");
        sb.append("enabled_types_config=");
        sb.append(this.enabledTypesConfig);
        sb.append(", ");
        sb.append("enabled_types_upload_config=");
        sb.append(this.enabledTypesUploadConfig);
        sb.append(", ");
        sb.append("upload_raw_data_on_feedback=");
        sb.append(this.uploadRawDataOnFeedback);
        sb.append(", ");
        sb.append("enabled_debug_data_types_upload_config=");
        sb.append(this.enabledDebugDataTypesUploadConfig);
        sb.append(", ");
        sb.append("event_data_upload_config=");
        sb.append(this.eventDataUploadConfig);
        sb.append(", ");
        sb.append("should_upload_trip_summary_sensor_join=");
        sb.append(this.shouldUploadTripSummarySensorJoin);
        sb.append(", ");
        sb.append("combined_sensor_data_upload_config=");
        sb.append(this.combinedSensorDataUploadConfig);
        sb.append("}");
        return sb.toString();
    }

}
