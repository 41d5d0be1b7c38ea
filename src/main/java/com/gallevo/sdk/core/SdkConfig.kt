/*
 * Holds a device SDK configuration as a set of optional, nullable settings taken from a
 * SdkConfigBuilder, and writes them field by field to a BinaryProtocol. write walks the object
 * tree depth first: each present setting gets a header of wire name, numeric id and type code,
 * nested settings are written inline and then closed, and null settings are skipped with nothing
 * written. Two nested settings, misc and datastoreConfig, are handed to write methods on
 * MiscSdkConfig.EMPTY and DatastoreConfig.DEFAULT. equals, hashCode and toString all cover the
 * same twelve properties, and a single ADAPTER instance is exposed through the companion object.
 */
package com.gallevo.sdk.core

import com.microsoft.identity.common.internal.commands.a_2
import com.gallevo.sdk.core.Adapters.SdkConfigAdapter
import com.gallevo.sdk.core.Builders.SdkConfigBuilder
import protocol.BinaryProtocol
import java.util.Collections

/**
 * Every property is fixed at construction from the builder and may be null; an instance built from
 * an empty builder has twelve nulls, writes only the final stop, and equals any other such
 * instance.
 */
class SdkConfig(builder: SdkConfigBuilder) {
    /**
     * Each as cast keeps null as null but throws ClassCastException if the builder holds a value
     * of another type, so a wrong builder value fails here at construction rather than later in
     * write.
     */
    @JvmField val sdkKey: String? = builder.sdkKey as String?
    @JvmField val tripDetection: TripDetectionSdkConfig? = builder.tripDetection as TripDetectionSdkConfig?
    @JvmField val eventDetection: EventDetectionConfig? = builder.eventDetection as EventDetectionConfig?
    @JvmField val upload: UploadSdkConfig? = builder.upload as UploadSdkConfig?
    @JvmField val misc: MiscSdkConfig? = builder.misc as MiscSdkConfig?
    @JvmField val experimentId: String? = builder.experimentId as String?
    @JvmField val schemaVersion: Int? = builder.schemaVersion as Int?
    @JvmField val sdkLogConfig: SdkLogConfig? = builder.sdkLogConfig as SdkLogConfig?
    @JvmField val datastoreConfig: DatastoreConfig? = builder.datastoreConfig as DatastoreConfig?
    @JvmField val heartbeatConfig: DataRetention? = builder.heartbeatConfig as DataRetention?
    @JvmField val beaconUuid: String? = builder.beaconUuid as String?
    @JvmField val tripClassificationPrecedenceOrder: List<TripClassificationRule>? =
        (builder.tripClassificationPrecedenceOrder as List<TripClassificationRule>?)?.let {
            // unmodifiableList returns a read-only view, not a copy: callers cannot change the
            // list through this property, but later changes made to the builder's own list still
            // show through it.
            Collections.unmodifiableList(it)
        }

    // Writes every non-null field as a field header (name, id, type) followed by its value.
    fun write(protocol: BinaryProtocol) {
        // Top-level settings are written in id order 1 to 12, each only when non-null; a null
        // setting leaves no header at all, so null and absent produce the same output.
        if (this.sdkKey != null) {
            // Across this method type code 11 always goes with writeString, 8 with writeI32, 4
            // with writeDouble, 12 with a nested block, 13 with writeMapBegin and 15 with
            // writeListBegin.
            protocol.writeFieldBegin("sdk_key", 1, 11)
            protocol.writeString(sdkKey)
        }

        if (this.tripDetection != null) {
            // trip_detection is written as a nested block: its members use their own ids starting
            // again from 1, and the block ends with the zero byte at the bottom of this branch.
            protocol.writeFieldBegin("trip_detection", 2, 12)

            if (this.tripDetection.transitClassifierEnabled != null) {
                // Boolean members here go through a_2.z, which is given the protocol, the wire
                // name, the id, type code 2 and the value; the same code 2 also precedes
                // BoolWriter.writeBool elsewhere in this method.
                a_2.z(
                    protocol,
                    "transit_classifier_enabled",
                    1,
                    2,
                    tripDetection.transitClassifierEnabled
                )
            }

            if (this.tripDetection.cyclingClassifierEnabled != null) {
                a_2.z(
                    protocol,
                    "cycling_classifier_enabled",
                    2,
                    2,
                    tripDetection.cyclingClassifierEnabled
                )
            }

            // Members go out in the order of these blocks, not sorted by id:
            // driver_passenger_detection_enabled (id 5) comes before ids 3 and 4, and dvp_config
            // (id 7) comes after id 8.
            if (this.tripDetection.driverPassengerDetectionEnabled != null) {
                a_2.z(
                    protocol,
                    "driver_passenger_detection_enabled",
                    5,
                    2,
                    tripDetection.driverPassengerDetectionEnabled
                )
            }

            // The timeout is written as a raw Int under code 8, with no range check on the value.
            if (this.tripDetection.inDetectionTimeoutSecsIos != null) {
                protocol.writeFieldBegin("in_detection_timeout_secs_ios", 3, 8)
                protocol.writeI32(tripDetection.inDetectionTimeoutSecsIos)
            }

            if (this.tripDetection.tripStartDetectionModeAndroid != null) {
                protocol.writeFieldBegin("trip_start_detection_mode_android", 4, 8)
                // Enum settings are sent as their integer value under code 8, in the same form as
                // plain Int settings such as in_detection_timeout_secs_ios just above.
                protocol.writeI32(tripDetection.tripStartDetectionModeAndroid.value)
            }

            if (this.tripDetection.tripStartDetectionModeIos != null) {
                protocol.writeFieldBegin("trip_start_detection_mode_ios", 6, 8)
                protocol.writeI32(tripDetection.tripStartDetectionModeIos.value)
            }

            if (this.tripDetection.tripStartDetectionModeV2Ios != null) {
                protocol.writeFieldBegin("trip_start_detection_mode_v2_ios", 8, 8)
                protocol.writeI32(tripDetection.tripStartDetectionModeV2Ios.value)
            }

            if (this.tripDetection.dvpConfig != null) {
                // dvp_config is a block nested inside trip_detection; all four of its members are
                // optional and its ids restart at 1.
                protocol.writeFieldBegin("dvp_config", 7, 12)

                if (this.tripDetection.dvpConfig.enableFeatureGeneration != null) {
                    a_2.z(
                        protocol,
                        "enable_feature_generation",
                        1,
                        2,
                        tripDetection.dvpConfig.enableFeatureGeneration
                    )
                }

                if (this.tripDetection.dvpConfig.isProd != null) {
                    a_2.z(
                        protocol,
                        "is_prod",
                        2,
                        2,
                        tripDetection.dvpConfig.isProd
                    )
                }

                if (this.tripDetection.dvpConfig.enableMode != null) {
                    protocol.writeFieldBegin("enable_mode", 3, 8)
                    protocol.writeI32(tripDetection.dvpConfig.enableMode.value)
                }

                if (this.tripDetection.dvpConfig.detectorConfig != null) {
                    protocol.writeFieldBegin("detector_config", 4, 11)
                    protocol.writeString(tripDetection.dvpConfig.detectorConfig)
                }

                // This zero byte ends dvp_config; without it the trip_detection members that
                // follow would be written straight after dvp_config's members with nothing
                // separating the two levels.
                protocol.writeByte(0)
            }

            if (this.tripDetection.tripStartDetectionModeAndroidV2 != null) {
                // List settings write the header with code 15, then writeListBegin with the
                // element code and the count; the count comes from the same list that is iterated,
                // so it equals the number of items written, and an empty list writes only the two
                // headers.
                protocol.writeFieldBegin("trip_start_detection_mode_android_v2", 9, 15)

                // Nothing is written after the last item; the count given here is the only bound
                // on the items.
                protocol.writeListBegin(8, tripDetection.tripStartDetectionModeAndroidV2.size)
                for (_item in tripDetection.tripStartDetectionModeAndroidV2) {
                    protocol.writeI32(_item.value)
                }
            }

            // Ids 10 and 11 follow the list at id 9, and the remaining members continue in order
            // up to geo_restriction_config at id 17.
            if (this.tripDetection.motorcycleFeatureEnabled != null) {
                a_2.z(
                    protocol,
                    "motorcycle_feature_enabled",
                    10,
                    2,
                    tripDetection.motorcycleFeatureEnabled
                )
            }

            if (this.tripDetection.bluetoothTripStartEnabled != null) {
                a_2.z(
                    protocol,
                    "bluetooth_trip_start_enabled",
                    11,
                    2,
                    tripDetection.bluetoothTripStartEnabled
                )
            }

            if (this.tripDetection.tripStartDetectorsAndroid != null) {
                protocol.writeFieldBegin("trip_start_detectors_android", 12, 15)
                // Elements here are nested blocks (element code 12): each holds an optional
                // detector_id and ends with its own zero byte, so an element whose detectorId is
                // null is written as that zero byte alone.
                protocol.writeListBegin(12, tripDetection.tripStartDetectorsAndroid.size)
                for (_iter in tripDetection.tripStartDetectorsAndroid) {
                    if (_iter.detectorId != null) {
                        protocol.writeFieldBegin("detector_id", 1, 11)
                        protocol.writeString(_iter.detectorId)
                    }
                    protocol.writeByte(0)
                }
            }

            if (this.tripDetection.serverSidePublicTransportClassifierEnabled != null) {
                a_2.z(
                    protocol,
                    "server_side_public_transport_classifier_enabled",
                    13,
                    2,
                    tripDetection.serverSidePublicTransportClassifierEnabled
                )
            }

            if (this.tripDetection.beaconTripStartEnabled != null) {
                a_2.z(
                    protocol,
                    "beacon_trip_start_enabled",
                    14,
                    2,
                    tripDetection.beaconTripStartEnabled
                )
            }

            if (this.tripDetection.activityTransition != null) {
                // activity_transition nests three optional numeric members: two Int values and one
                // Double speed threshold, closed by its own zero byte.
                protocol.writeFieldBegin("activity_transition", 15, 12)

                if (this.tripDetection.activityTransition.enabledSinceOsApi != null) {
                    protocol.writeFieldBegin("enabled_since_os_api", 1, 8)
                    protocol.writeI32(tripDetection.activityTransition.enabledSinceOsApi)
                }

                if (this.tripDetection.activityTransition.inDriveSpeedThresholdMps != null) {
                    // Code 4 announces the Double that writeDouble then writes.
                    protocol.writeFieldBegin("in_drive_speed_threshold_mps", 2, 4)
                    protocol.writeDouble(tripDetection.activityTransition.inDriveSpeedThresholdMps)
                }

                if (this.tripDetection.activityTransition.inDriveSpeedThresholdCount != null) {
                    protocol.writeFieldBegin("in_drive_speed_threshold_count", 3, 8)
                    protocol.writeI32(tripDetection.activityTransition.inDriveSpeedThresholdCount)
                }

                protocol.writeByte(0)
            }

            if (this.tripDetection.tripInvalidationDuringIndetectionEnabled != null) {
                a_2.z(
                    protocol,
                    "trip_invalidation_during_indetection_enabled",
                    16,
                    2,
                    tripDetection.tripInvalidationDuringIndetectionEnabled
                )
            }

            if (this.tripDetection.geoRestrictionConfig != null) {
                // geo_restriction_config writes its Boolean through writeFieldBegin plus
                // BoolWriter.writeBool instead of a_2.z, still under code 2.
                protocol.writeFieldBegin("geo_restriction_config", 17, 12)

                if (this.tripDetection.geoRestrictionConfig.isEnabled != null) {
                    protocol.writeFieldBegin("is_enabled", 1, 2)
                    BoolWriter.writeBool(tripDetection.geoRestrictionConfig.isEnabled, protocol)
                }

                if (this.tripDetection.geoRestrictionConfig.locationVerificationPeriodSecs != null) {
                    protocol.writeFieldBegin("location_verification_period_secs", 2, 8)
                    protocol.writeI32(tripDetection.geoRestrictionConfig.locationVerificationPeriodSecs)
                }

                if (this.tripDetection.geoRestrictionConfig.lastKnownLocationQueryPeriodSecs != null) {
                    protocol.writeFieldBegin("last_known_location_query_period_secs", 3, 8)
                    protocol.writeI32(tripDetection.geoRestrictionConfig.lastKnownLocationQueryPeriodSecs)
                }

                protocol.writeByte(0)
            }

            // Closes trip_detection after all of its members and nested blocks have written their
            // own ends; moving it earlier would leave later members outside the block.
            protocol.writeByte(0)
        }

        if (this.eventDetection != null) {
            // event_detection nests a map, a list and four optional nested blocks, and is closed
            // by the zero byte at the end of this branch.
            protocol.writeFieldBegin("event_detection", 3, 12)

            if (this.eventDetection.enabledEvents != null) {
                protocol.writeFieldBegin("enabled_events", 1, 13)

                // Map settings write code 13, then writeMapBegin with key code, value code and
                // entry count; here each entry is an Int enum key followed by its String value, in
                // the map's own iteration order, with no separator between entries.
                protocol.writeMapBegin(8, 11, eventDetection.enabledEvents.size)
                for ((key, _iter) in eventDetection.enabledEvents) {
                    protocol.writeI32(key.value)
                    protocol.writeString(_iter)
                }
            }

            if (this.eventDetection.enabledEventTypes != null) {
                protocol.writeFieldBegin("enabled_event_types", 2, 15)

                // Each element is a nested block whose only member is the optional eventType (id
                // 1), closed by a zero byte.
                protocol.writeListBegin(12, eventDetection.enabledEventTypes.size)
                for (_item in eventDetection.enabledEventTypes) {
                    if (_item.eventType != null) {
                        protocol.writeFieldBegin("eventType", 1, 8)
                        protocol.writeI32(_item.eventType.value)
                    }

                    protocol.writeByte(0)
                }
            }

            if (this.eventDetection.accidentConfig != null) {
                protocol.writeFieldBegin("accident_config", 3, 12)

                if (this.eventDetection.accidentConfig.saveNearAccident != null) {
                    a_2.z(
                        protocol,
                        "save_near_accident",
                        1,
                        2,
                        eventDetection.accidentConfig.saveNearAccident
                    )
                }

                if (this.eventDetection.accidentConfig.uploadRawDataOnHighImpulse != null) {
                    // The wire name is the string given here, not the property name:
                    // uploadRawDataOnHighImpulse goes out as
                    // upload_raw_data_on_high_impulse_near_accident.
                    a_2.z(
                        protocol,
                        "upload_raw_data_on_high_impulse_near_accident",
                        2,
                        2,
                        eventDetection.accidentConfig.uploadRawDataOnHighImpulse
                    )
                }

                protocol.writeByte(0)
            }

            if (this.eventDetection.speedingConfig != null) {
                protocol.writeFieldBegin("speeding_config", 4, 12)

                if (this.eventDetection.speedingConfig.usePostedSpeedLimit != null) {
                    a_2.z(
                        protocol,
                        "use_posted_speed_limit",
                        1,
                        2,
                        eventDetection.speedingConfig.usePostedSpeedLimit
                    )
                }

                if (this.eventDetection.speedingConfig.speedMarginInMps != null) {
                    protocol.writeFieldBegin("speed_margin_in_mps", 2, 4)
                    protocol.writeDouble(eventDetection.speedingConfig.speedMarginInMps)
                }

                if (this.eventDetection.speedingConfig.overspeedingDurationInSeconds != null) {
                    // Type 6 pairs with writeI16, so overspeedingDurationInSeconds goes out in 16
                    // bits.
                    protocol.writeFieldBegin("overspeeding_duration_in_seconds", 3, 6)
                    protocol.writeI16(eventDetection.speedingConfig.overspeedingDurationInSeconds)
                }

                protocol.writeByte(0)
            }

            if (this.eventDetection.v3Config != null) {
                protocol.writeFieldBegin("v3_config", 5, 12)

                if (this.eventDetection.v3Config.enabledDetectors != null) {
                    // The property enabledDetectors is sent as enabled_detectors_map; its keys are
                    // Strings (code 11) and its values are nested blocks (code 12).
                    protocol.writeFieldBegin("enabled_detectors_map", 1, 13)

                    protocol.writeMapBegin(11, 12, eventDetection.v3Config.enabledDetectors.size)
                    for ((key, _iter) in eventDetection.v3Config.enabledDetectors) {
                        // Each key is written just before the members of its value block, and each
                        // value block closes with its own zero byte, so an entry whose value has
                        // no non-null members is the key plus one zero byte.
                        protocol.writeString(key)

                        if (_iter.eventDetectorId != null) {
                            protocol.writeFieldBegin("event_detector_id", 1, 11)
                            protocol.writeString(_iter.eventDetectorId)
                        }

                        if (_iter.eventType != null) {
                            protocol.writeFieldBegin("event_type", 2, 8)
                            protocol.writeI32(_iter.eventType.value)
                        }

                        if (_iter.isProd != null) {
                            a_2.z(protocol, "is_prod", 3, 2, _iter.isProd)
                        }

                        if (_iter.config != null) {
                            protocol.writeFieldBegin("config", 4, 11)
                            protocol.writeString(_iter.config)
                        }

                        protocol.writeByte(0)
                    }
                }

                // accident_config_map uses the same layout of a String key followed by a nested
                // value block; each value has two optional Boolean members.
                if (this.eventDetection.v3Config.accidentConfigMap != null) {
                    protocol.writeFieldBegin("accident_config_map", 2, 13)

                    protocol.writeMapBegin(
                        11,
                        12,
                        eventDetection.v3Config.accidentConfigMap.size
                    )
                    for ((key, _iter) in eventDetection.v3Config.accidentConfigMap) {
                        protocol.writeString(key)

                        if (_iter.saveNearAccident != null) {
                            protocol.writeFieldBegin("save_near_accident", 1, 2)
                            BoolWriter.writeBool(_iter.saveNearAccident, protocol)
                        }

                        if (_iter.uploadRawDataOnHighImpulse != null) {
                            a_2.z(
                                protocol,
                                "upload_raw_data_on_high_impulse_near_accident",
                                2,
                                2,
                                _iter.uploadRawDataOnHighImpulse
                            )
                        }

                        protocol.writeByte(0)
                    }
                }

                if (this.eventDetection.v3Config.obsoleteAccidentConfigV2 != null) {
                    protocol.writeFieldBegin("obsolete_accident_config_v2", 3, 12)

                    // obsolete_accident_config_v2 and accident_config_v2 below carry the same four
                    // member names and ids; this one sends its Booleans through a_2.z, the other
                    // through writeFieldBegin and BoolWriter.writeBool.
                    if (this.eventDetection.v3Config.obsoleteAccidentConfigV2.sendIntermediateCallback != null) {
                        a_2.z(
                            protocol,
                            "send_intermediate_callback",
                            1,
                            2,
                            eventDetection.v3Config.obsoleteAccidentConfigV2.sendIntermediateCallback
                        )
                    }

                    if (this.eventDetection.v3Config.obsoleteAccidentConfigV2.sendConfidenceNumber != null) {
                        a_2.z(
                            protocol,
                            "send_confidence_number",
                            2,
                            2,
                            eventDetection.v3Config.obsoleteAccidentConfigV2.sendConfidenceNumber
                        )
                    }

                    if (this.eventDetection.v3Config.obsoleteAccidentConfigV2.accidentLevelForRawDataUpload != null) {
                        protocol.writeFieldBegin("accident_level_for_raw_data_upload", 3, 8)
                        // accidentLevelForRawDataUpload is an enum sent as its integer value under
                        // code 8.
                        protocol.writeI32(
                            eventDetection.v3Config.obsoleteAccidentConfigV2.accidentLevelForRawDataUpload.value
                        )
                    }

                    if (this.eventDetection.v3Config.obsoleteAccidentConfigV2.sendMaxAccuracyConfirmationCallback != null) {
                        a_2.z(
                            protocol,
                            "send_max_accuracy_confirmation_callback",
                            4,
                            2,
                            eventDetection.v3Config.obsoleteAccidentConfigV2.sendMaxAccuracyConfirmationCallback
                        )
                    }

                    protocol.writeByte(0)
                }

                if (this.eventDetection.v3Config.accidentConfigV2 != null) {
                    protocol.writeFieldBegin("accident_config_v2", 4, 12)

                    if (this.eventDetection.v3Config.accidentConfigV2.sendIntermediateCallback != null) {
                        protocol.writeFieldBegin("send_intermediate_callback", 1, 2)
                        BoolWriter.writeBool(
                            eventDetection.v3Config.accidentConfigV2.sendIntermediateCallback,
                            protocol
                        )
                    }

                    if (this.eventDetection.v3Config.accidentConfigV2.sendConfidenceNumber != null) {
                        protocol.writeFieldBegin("send_confidence_number", 2, 2)
                        BoolWriter.writeBool(
                            eventDetection.v3Config.accidentConfigV2.sendConfidenceNumber,
                            protocol
                        )
                    }

                    if (this.eventDetection.v3Config.accidentConfigV2.accidentLevelForRawDataUpload != null) {
                        protocol.writeFieldBegin("accident_level_for_raw_data_upload", 3, 8)
                        protocol.writeI32(
                            eventDetection.v3Config.accidentConfigV2.accidentLevelForRawDataUpload.value
                        )
                    }

                    if (this.eventDetection.v3Config.accidentConfigV2.sendMaxAccuracyConfirmationCallback != null) {
                        protocol.writeFieldBegin("send_max_accuracy_confirmation_callback", 4, 2)
                        BoolWriter.writeBool(
                            eventDetection.v3Config.accidentConfigV2.sendMaxAccuracyConfirmationCallback,
                            protocol
                        )
                    }

                    protocol.writeByte(0)
                }

                // Closes v3_config after whichever of its four optional members were present.
                protocol.writeByte(0)
            }

            if (this.eventDetection.v4Config != null) {
                protocol.writeFieldBegin("v4_config", 6, 12)

                // car_event_detectors and motorcycle_event_detectors are lists of nested blocks
                // with the same member layout as the values of enabled_detectors_map:
                // event_detector_id, event_type, is_prod and config, ids 1 to 4.
                if (this.eventDetection.v4Config.carEventDetectors != null) {
                    protocol.writeFieldBegin("car_event_detectors", 1, 15)

                    protocol.writeListBegin(12, eventDetection.v4Config.carEventDetectors.size)
                    for (_item in eventDetection.v4Config.carEventDetectors) {
                        if (_item.eventDetectorId != null) {
                            protocol.writeFieldBegin("event_detector_id", 1, 11)
                            protocol.writeString(_item.eventDetectorId)
                        }

                        if (_item.eventType != null) {
                            protocol.writeFieldBegin("event_type", 2, 8)
                            protocol.writeI32(_item.eventType.value)
                        }

                        if (_item.isProd != null) {
                            a_2.z(protocol, "is_prod", 3, 2, _item.isProd)
                        }

                        if (_item.config != null) {
                            protocol.writeFieldBegin("config", 4, 11)
                            protocol.writeString(_item.config)
                        }

                        protocol.writeByte(0)
                    }
                }

                if (this.eventDetection.v4Config.motorcycleEventDetectors != null) {
                    protocol.writeFieldBegin("motorcycle_event_detectors", 2, 15)

                    protocol.writeListBegin(
                        12,
                        eventDetection.v4Config.motorcycleEventDetectors.size
                    )
                    for (_item in eventDetection.v4Config.motorcycleEventDetectors) {
                        if (_item.eventDetectorId != null) {
                            protocol.writeFieldBegin("event_detector_id", 1, 11)
                            protocol.writeString(_item.eventDetectorId)
                        }

                        if (_item.eventType != null) {
                            protocol.writeFieldBegin("event_type", 2, 8)
                            protocol.writeI32(_item.eventType.value)
                        }

                        if (_item.isProd != null) {
                            a_2.z(protocol, "is_prod", 3, 2, _item.isProd)
                        }

                        if (_item.config != null) {
                            protocol.writeFieldBegin("config", 4, 11)
                            protocol.writeString(_item.config)
                        }

                        protocol.writeByte(0)
                    }
                }

                if (this.eventDetection.v4Config.accidentConfig != null) {
                    // The v4 accidentConfig property goes out under the wire name
                    // accident_config_v2 with id 3 inside v4_config; ids are local to each block,
                    // so it does not clash with id 4 used for the same name inside v3_config.
                    protocol.writeFieldBegin("accident_config_v2", 3, 12)

                    if (this.eventDetection.v4Config.accidentConfig.sendIntermediateCallback != null) {
                        protocol.writeFieldBegin("send_intermediate_callback", 1, 2)
                        BoolWriter.writeBool(
                            eventDetection.v4Config.accidentConfig.sendIntermediateCallback,
                            protocol
                        )
                    }

                    if (this.eventDetection.v4Config.accidentConfig.sendConfidenceNumber != null) {
                        protocol.writeFieldBegin("send_confidence_number", 2, 2)
                        BoolWriter.writeBool(
                            eventDetection.v4Config.accidentConfig.sendConfidenceNumber,
                            protocol
                        )
                    }

                    if (this.eventDetection.v4Config.accidentConfig.accidentLevelForRawDataUpload != null) {
                        protocol.writeFieldBegin("accident_level_for_raw_data_upload", 3, 8)
                        protocol.writeI32(
                            eventDetection.v4Config.accidentConfig.accidentLevelForRawDataUpload.value
                        )
                    }

                    if (this.eventDetection.v4Config.accidentConfig.sendMaxAccuracyConfirmationCallback != null) {
                        protocol.writeFieldBegin("send_max_accuracy_confirmation_callback", 4, 2)
                        BoolWriter.writeBool(
                            eventDetection.v4Config.accidentConfig.sendMaxAccuracyConfirmationCallback,
                            protocol
                        )
                    }

                    protocol.writeByte(0)
                }

                // Closes v4_config; the zero byte that follows then closes event_detection.
                protocol.writeByte(0)
            }

            protocol.writeByte(0)
        }

        // upload nests lists, a map and three nested blocks; it ends with writeFieldStop rather
        // than the zero byte used to end the blocks above.
        if (this.upload != null) {
            protocol.writeFieldBegin("upload", 4, 12)

            if (this.upload.enabledTypes != null) {
                protocol.writeFieldBegin("enabled_types", 1, 15)

                // enabledTypes is a list of enums, each written as its integer value under element
                // code 8.
                protocol.writeListBegin(8, upload.enabledTypes.size)
                for (_item in upload.enabledTypes) {
                    protocol.writeI32(_item.value)
                }
            }

            if (this.upload.uploadAtEndOfTrip != null) {
                a_2.z(
                    protocol,
                    "upload_at_end_of_trip",
                    2,
                    2,
                    upload.uploadAtEndOfTrip
                )
            }

            if (this.upload.uploadFrequencyMinutes != null) {
                protocol.writeFieldBegin("upload_frequency_minutes", 3, 8)
                protocol.writeI32(upload.uploadFrequencyMinutes)
            }

            if (this.upload.summaryOnly != null) {
                // summary_only is a Boolean and, like the other upload Booleans with ids below 9,
                // goes through a_2.z.
                a_2.z(protocol, "summary_only", 4, 2, upload.summaryOnly)
            }

            if (this.upload.fullUploadOnAccident != null) {
                a_2.z(
                    protocol,
                    "full_upload_on_accident",
                    5,
                    2,
                    upload.fullUploadOnAccident
                )
            }

            if (this.upload.uploadOnlyOnWifi != null) {
                a_2.z(
                    protocol,
                    "upload_only_on_wifi",
                    6,
                    2,
                    upload.uploadOnlyOnWifi
                )
            }

            if (this.upload.enabledTypesConfig != null) {
                protocol.writeFieldBegin("enabled_types_config", 7, 13)

                // enabled_types_config maps an enum key, written as an Int, to a nested block;
                // inside each value dataType (id 4) is written before ids 1 to 3.
                protocol.writeMapBegin(8, 12, upload.enabledTypesConfig.size)
                for ((key, _iter) in upload.enabledTypesConfig) {
                    protocol.writeI32(key.value)

                    if (_iter.dataType != null) {
                        protocol.writeFieldBegin("dataType", 4, 8)
                        protocol.writeI32(_iter.dataType.value)
                    }

                    if (_iter.onlyOnWifi != null) {
                        protocol.writeFieldBegin("only_on_wifi", 1, 2)
                        BoolWriter.writeBool(_iter.onlyOnWifi, protocol)
                    }

                    if (_iter.onlyWhenCharging != null) {
                        protocol.writeFieldBegin("only_when_charging", 2, 2)
                        BoolWriter.writeBool(_iter.onlyWhenCharging, protocol)
                    }

                    if (_iter.onlyOnDebugUpload != null) {
                        protocol.writeFieldBegin("only_on_debug_upload", 3, 2)
                        BoolWriter.writeBool(_iter.onlyOnDebugUpload, protocol)
                    }

                    protocol.writeByte(0)
                }
            }

            if (this.upload.enabledTypesUploadConfig != null) {
                protocol.writeFieldBegin("enabled_types_upload_config", 8, 15)

                // Each element of enabled_types_upload_config has the same member layout and write
                // order as the values of enabled_types_config above.
                protocol.writeListBegin(12, upload.enabledTypesUploadConfig.size)
                for (_item in upload.enabledTypesUploadConfig) {
                    if (_item.dataType != null) {
                        protocol.writeFieldBegin("dataType", 4, 8)
                        protocol.writeI32(_item.dataType.value)
                    }

                    if (_item.onlyOnWifi != null) {
                        protocol.writeFieldBegin("only_on_wifi", 1, 2)
                        BoolWriter.writeBool(_item.onlyOnWifi, protocol)
                    }

                    if (_item.onlyWhenCharging != null) {
                        protocol.writeFieldBegin("only_when_charging", 2, 2)
                        BoolWriter.writeBool(_item.onlyWhenCharging, protocol)
                    }

                    if (_item.onlyOnDebugUpload != null) {
                        protocol.writeFieldBegin("only_on_debug_upload", 3, 2)
                        BoolWriter.writeBool(_item.onlyOnDebugUpload, protocol)
                    }

                    protocol.writeByte(0)
                }
            }

            if (this.upload.uploadRawDataOnFeedback != null) {
                protocol.writeFieldBegin("upload_raw_data_on_feedback", 9, 2)
                BoolWriter.writeBool(upload.uploadRawDataOnFeedback, protocol)
            }

            if (this.upload.enabledDebugDataTypesUploadConfig != null) {
                // Each element holds only the optional debug_data_type String and a closing zero
                // byte.
                protocol.writeFieldBegin("enabled_debug_data_types_upload_config", 10, 15)

                protocol.writeListBegin(
                    12,
                    upload.enabledDebugDataTypesUploadConfig.size
                )
                for (_item in upload.enabledDebugDataTypesUploadConfig) {
                    if (_item.debugDataType != null) {
                        protocol.writeFieldBegin("debug_data_type", 1, 11)
                        protocol.writeString(_item.debugDataType)
                    }

                    protocol.writeByte(0)
                }
            }

            if (this.upload.eventDataUploadConfig != null) {
                // event_data_upload_config nests a list of blocks and a list of Strings; its
                // element blocks and the block itself end with writeFieldStop.
                protocol.writeFieldBegin("event_data_upload_config", 11, 12)

                if (this.upload.eventDataUploadConfig.enabledUploadTypes != null) {
                    protocol.writeFieldBegin("enabled_upload_types", 1, 15)

                    protocol.writeListBegin(
                        12,
                        upload.eventDataUploadConfig.enabledUploadTypes.size
                    )
                    for (_item in upload.eventDataUploadConfig.enabledUploadTypes) {
                        if (_item.dataType != null) {
                            protocol.writeFieldBegin("dataType", 4, 8)
                            protocol.writeI32(_item.dataType.value)
                        }

                        if (_item.onlyOnWifi != null) {
                            a_2.z(
                                protocol,
                                "only_on_wifi",
                                1,
                                2,
                                _item.onlyOnWifi
                            )
                        }

                        if (_item.onlyWhenCharging != null) {
                            a_2.z(
                                protocol,
                                "only_when_charging",
                                2,
                                2,
                                _item.onlyWhenCharging
                            )
                        }

                        if (_item.onlyOnDebugUpload != null) {
                            a_2.z(
                                protocol,
                                "only_on_debug_upload",
                                3,
                                2,
                                _item.onlyOnDebugUpload
                            )
                        }

                        protocol.writeFieldStop()
                    }
                }

                if (this.upload.eventDataUploadConfig.eventDetectorIds != null) {
                    protocol.writeFieldBegin("event_detector_ids", 2, 15)

                    protocol.writeListBegin(
                        11,
                        upload.eventDataUploadConfig.eventDetectorIds.size
                    )
                    for (_item in upload.eventDataUploadConfig.eventDetectorIds) {
                        protocol.writeString(_item)
                    }
                }

                protocol.writeFieldStop()
            }

            if (this.upload.shouldUploadTripSummarySensorJoin != null) {
                protocol.writeFieldBegin("should_upload_trip_summary_sensor_join", 12, 2)
                BoolWriter.writeBool(upload.shouldUploadTripSummarySensorJoin, protocol)
            }

            if (this.upload.combinedSensorDataUploadConfig != null) {
                protocol.writeFieldBegin("combined_sensor_data_upload_config", 13, 12)

                // This block names itself with writeStructBegin before its members, as do
                // SdkLogConfig, HeartbeatConfig and each TripClassificationRule below; the other
                // nested blocks written directly in this method start straight with their first
                // member.
                protocol.writeStructBegin("CombinedSensorDataUploadConfig")
                if (this.upload.combinedSensorDataUploadConfig.enableHybridUpload != null) {
                    protocol.writeFieldBegin("enable_hybrid_upload", 1, 2)
                    BoolWriter.writeBool(
                        upload.combinedSensorDataUploadConfig.enableHybridUpload,
                        protocol
                    )
                }

                protocol.writeFieldStop()
            }

            // Closes upload after all of its members.
            protocol.writeFieldStop()
        }

        if (this.misc != null) {
            protocol.writeFieldBegin("misc", 5, 12)
            // Only the header for misc is written here; its members are written by the write
            // method of the shared MiscSdkConfig.EMPTY instance, which receives both the protocol
            // and this.misc.
            MiscSdkConfig.EMPTY.write(protocol, this.misc)
        }

        if (this.experimentId != null) {
            protocol.writeFieldBegin("experiment_id", 6, 11)
            protocol.writeString(experimentId)
        }

        if (this.schemaVersion != null) {
            protocol.writeFieldBegin("schema_version", 7, 8)
            protocol.writeI32(schemaVersion)
        }

        if (this.sdkLogConfig != null) {
            protocol.writeFieldBegin("sdk_log_config", 8, 12)

            // sdk_log_config holds four enum settings sent as Ints, two short counts under code 6
            // and one Int size; its written ids are 1, 2 and 4 to 8, with no id 3.
            protocol.writeStructBegin("SdkLogConfig")
            if (this.sdkLogConfig.saveLevel != null) {
                protocol.writeFieldBegin("save_level", 1, 8)
                protocol.writeI32(sdkLogConfig.saveLevel.value)
            }

            if (this.sdkLogConfig.uploadLevel != null) {
                protocol.writeFieldBegin("upload_level", 2, 8)
                protocol.writeI32(sdkLogConfig.uploadLevel.value)
            }

            if (this.sdkLogConfig.wifiStateCheck != null) {
                protocol.writeFieldBegin("wifi_state_check", 4, 8)
                protocol.writeI32(sdkLogConfig.wifiStateCheck.value)
            }

            if (this.sdkLogConfig.chargingStateCheck != null) {
                protocol.writeFieldBegin("charging_state_check", 5, 8)
                protocol.writeI32(sdkLogConfig.chargingStateCheck.value)
            }

            if (this.sdkLogConfig.maxRetentionDays != null) {
                // Code 6 here goes with ShortWriter.writeShort, just as it goes with writeI16 in
                // speeding_config.
                protocol.writeFieldBegin("max_retention_days", 6, 6)
                ShortWriter.writeShort(sdkLogConfig.maxRetentionDays, protocol)
            }

            if (this.sdkLogConfig.maxRetentionFiles != null) {
                protocol.writeFieldBegin("max_retention_files", 7, 6)
                ShortWriter.writeShort(sdkLogConfig.maxRetentionFiles, protocol)
            }

            if (this.sdkLogConfig.maxDirectorySize != null) {
                protocol.writeFieldBegin("max_directory_size", 8, 8)
                protocol.writeI32(sdkLogConfig.maxDirectorySize)
            }

            protocol.writeFieldStop()
        }

        if (this.datastoreConfig != null) {
            protocol.writeFieldBegin("datastore_config", 9, 12)
            // As with misc, only the header is written here, and the datastore settings are handed
            // with the protocol to the write method of DatastoreConfig.DEFAULT.
            DatastoreConfig.DEFAULT.write(protocol, this.datastoreConfig)
        }

        if (this.heartbeatConfig != null) {
            // The property is typed DataRetention but goes out as heartbeat_config and names
            // itself HeartbeatConfig; all three of its members are short values under code 6.
            protocol.writeFieldBegin("heartbeat_config", 10, 12)

            protocol.writeStructBegin("HeartbeatConfig")
            if (this.heartbeatConfig.jobFrequencyMinutesAndroid != null) {
                protocol.writeFieldBegin("job_frequency_minutes_android", 1, 6)
                ShortWriter.writeShort(heartbeatConfig.jobFrequencyMinutesAndroid, protocol)
            }

            if (this.heartbeatConfig.jobFrequencyMinutesIos != null) {
                protocol.writeFieldBegin("job_frequency_minutes_ios", 2, 6)
                ShortWriter.writeShort(heartbeatConfig.jobFrequencyMinutesIos, protocol)
            }

            if (this.heartbeatConfig.maxRetentionDays != null) {
                protocol.writeFieldBegin("max_retention_days", 3, 6)
                ShortWriter.writeShort(heartbeatConfig.maxRetentionDays, protocol)
            }

            protocol.writeFieldStop()
        }

        if (this.beaconUuid != null) {
            protocol.writeFieldBegin("beacon_uuid", 11, 11)
            protocol.writeString(beaconUuid)
        }

        if (this.tripClassificationPrecedenceOrder != null) {
            // Rules are written in list order, so the order held in
            // tripClassificationPrecedenceOrder is kept in the output.
            protocol.writeFieldBegin("trip_classification_precedence_order", 12, 15)

            protocol.writeListBegin(
                12,
                tripClassificationPrecedenceOrder.size
            )
            for (_item in tripClassificationPrecedenceOrder) {
                protocol.writeStructBegin("TripClassificationRule")
                // component_id and verdict are written for every rule with no null check, while
                // the two probability bounds below are written only when present.
                protocol.writeFieldBegin("component_id", 1, 11)
                protocol.writeString(_item.componentId)

                protocol.writeFieldBegin("verdict", 2, 8)
                protocol.writeI32(_item.verdict.value)

                if (_item.probabilityStart != null) {
                    // Both probability bounds are Doubles under code 4; a rule with neither is
                    // written as its first two members followed by the stop.
                    protocol.writeFieldBegin("probability_start", 3, 4)
                    protocol.writeDouble(_item.probabilityStart)
                }

                if (_item.probabilityEnd != null) {
                    protocol.writeFieldBegin("probability_end", 4, 4)
                    protocol.writeDouble(_item.probabilityEnd)
                }

                protocol.writeFieldStop()
            }
        }

        // Closes the SdkConfig itself; every branch above has closed its own nested block first,
        // so this stop belongs to the top level.
        protocol.writeFieldStop()
    }

    /**
     * Two configs are equal when all twelve properties are equal by ==, which is null-safe, so two
     * configs whose properties are all null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        // Kotlin classes are final unless declared open, and this one is not, so the is check
        // accepts only SdkConfig itself.
        if (other !is SdkConfig) {
            return false
        }

        // Nested settings compare through their own equals; the precedence list compares element
        // by element in order, as the List contract requires of the read-only view.
        return true && this.sdkKey == other.sdkKey &&
                this.tripDetection == other.tripDetection &&
                this.eventDetection == other.eventDetection &&
                this.upload == other.upload &&
                this.misc == other.misc &&
                this.experimentId == other.experimentId &&
                this.schemaVersion == other.schemaVersion &&
                this.sdkLogConfig == other.sdkLogConfig &&
                this.datastoreConfig == other.datastoreConfig &&
                this.heartbeatConfig == other.heartbeatConfig &&
                this.beaconUuid == other.beaconUuid &&
                this.tripClassificationPrecedenceOrder == other.tripClassificationPrecedenceOrder
    }

    // Folds the field hashes together with FNV constants.
    override fun hashCode(): Int {
        // Starts from 16777619; for each property in turn it XORs in that property's hash, or 0
        // when null, then multiplies by -2128831035. With sdkKey null, the first step gives
        // 16777619 xor 0 = 16777619, and 16777619 × -2128831035 wrapped to 32 bits is 84696351.
        var hash = 16777619

        hash = hash xor (if (this.sdkKey == null) 0 else this.sdkKey.hashCode())
        // Int multiplication wraps on overflow without error, so the running hash always stays in
        // Int range.
        hash *= -2128831035

        hash = hash xor (if (this.tripDetection == null) 0 else this.tripDetection.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.eventDetection == null) 0 else this.eventDetection.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.upload == null) 0 else this.upload.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.misc == null) 0 else this.misc.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.experimentId == null) 0 else this.experimentId.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.schemaVersion == null) 0 else this.schemaVersion.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.sdkLogConfig == null) 0 else this.sdkLogConfig.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.datastoreConfig == null) 0 else this.datastoreConfig.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.heartbeatConfig == null) 0 else this.heartbeatConfig.hashCode())
        hash *= -2128831035

        hash = hash xor (if (this.beaconUuid == null) 0 else this.beaconUuid.hashCode())
        hash *= -2128831035

        // The list's hash depends on element order, so the same rules in another order usually
        // hash differently, which fits equals treating order as significant.
        hash = hash xor (if (this.tripClassificationPrecedenceOrder == null) 0 else this.tripClassificationPrecedenceOrder.hashCode())
        hash *= -2128831035
        // hashCode folds exactly the properties equals compares, so equal configs always hash
        // equally.
        return hash
    }

    /**
     * Prints every property under its wire name, null ones included: StringBuilder.append writes a
     * null reference as null, so an empty config prints SdkConfig{sdk_key=null,
     * trip_detection=null, and so on through trip_classification_precedence_order=null}. Nested
     * settings print through their own toString.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SdkConfig")
        sb.append("{")
        sb.append("sdk_key=")
            .append(this.sdkKey)
        sb.append(", ")
        sb.append("trip_detection=")
            .append(this.tripDetection)
        sb.append(", ")
        sb.append("event_detection=")
            .append(this.eventDetection)
        sb.append(", ")
        sb.append("upload=")
            .append(this.upload)
        sb.append(", ")
        sb.append("misc=")
            .append(this.misc)
        sb.append(", ")
        sb.append("experiment_id=")
            .append(this.experimentId)
        sb.append(", ")
        sb.append("schema_version=")
            .append(this.schemaVersion)
        sb.append(", ")
        sb.append("sdk_log_config=")
            .append(this.sdkLogConfig)
        sb.append(", ")
        sb.append("datastore_config=")
            .append(this.datastoreConfig)
        sb.append(", ")
        sb.append("heartbeat_config=")
            .append(this.heartbeatConfig)
        sb.append(", ")
        sb.append("beacon_uuid=")
            .append(this.beaconUuid)
        sb.append(", ")
        sb.append("trip_classification_precedence_order=")
            .append(this.tripClassificationPrecedenceOrder)
        sb.append("}")
        return sb.toString()
    }

    companion object {
        @JvmField
        val ADAPTER = SdkConfigAdapter()
    }
}
