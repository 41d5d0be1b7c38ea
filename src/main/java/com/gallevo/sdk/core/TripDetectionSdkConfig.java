/*
 * Immutable snapshot of trip detection settings, copied field by field from a PartialSdkConfig.
 * Any field may be null, meaning the setting was not given, and the two list fields are wrapped as
 * unmodifiable views. equals and hashCode both cover all seventeen fields, and toString prints
 * them under snake_case keys. A new setting has to be added to the constructor, equals, hashCode
 * and toString together, or equal objects could print or hash differently.
 */
package com.gallevo.sdk.core;

import java.util.Collections;
import java.util.List;

public final class TripDetectionSdkConfig {
  public final Boolean transitClassifierEnabled;
  public final Boolean cyclingClassifierEnabled;
  public final Boolean driverPassengerDetectionEnabled;
  public final Integer inDetectionTimeoutSecsIos;
  public final LocationMode tripStartDetectionModeAndroid;
  public final ConfigPart2 tripStartDetectionModeIos;
  public final ConfigPart2 tripStartDetectionModeV2Ios;
  public final DvpConfig dvpConfig;
  public final List<LocationMode> tripStartDetectionModeAndroidV2;
  public final Boolean motorcycleFeatureEnabled;
  public final Boolean bluetoothTripStartEnabled;
  public final List<TripStartDetectorId> tripStartDetectorsAndroid;
  public final Boolean serverSidePublicTransportClassifierEnabled;
  public final Boolean beaconTripStartEnabled;
  public final DisplacementConfig activityTransition;
  public final Boolean tripInvalidationDuringIndetectionEnabled;
  public final GeoRestrictionConfig geoRestrictionConfig;

  /**
   * The builder's field names differ from the ones set here, so this assignment list, not the
   * names, defines which builder value lands in which setting.
   */
  public TripDetectionSdkConfig(PartialSdkConfig builder) {
    this.transitClassifierEnabled = builder.accidentEnabled;
    this.cyclingClassifierEnabled = builder.speedingEnabled;
    this.driverPassengerDetectionEnabled = builder.phoneUseEnabled;
    // Copied as a boxed Integer, so an absent timeout stays null rather than becoming 0.
    this.inDetectionTimeoutSecsIos = builder.sampleRate;
    this.tripStartDetectionModeAndroid = builder.sensorConfig;
    this.tripStartDetectionModeIos = builder.primaryThresholds;
    this.tripStartDetectionModeV2Ios = builder.secondaryThresholds;
    this.dvpConfig = builder.motionConfig;
    // unmodifiableList wraps the builder's list rather than copying it, so later changes to
    // builder.enabledTypes show through; a null list stays null.
    this.tripStartDetectionModeAndroidV2 = builder.enabledTypes == null ? null : Collections.unmodifiableList(builder.enabledTypes);
    this.motorcycleFeatureEnabled = builder.hardBrakeEnabled;
    this.bluetoothTripStartEnabled = builder.hardTurnEnabled;
    // Same wrapping as above for the detector id list, with null kept as null.
    this.tripStartDetectorsAndroid = builder.regions != null ? Collections.unmodifiableList(builder.regions) : null;
    this.serverSidePublicTransportClassifierEnabled = builder.overSpeedingEnabled;
    this.beaconTripStartEnabled = builder.debugEnabled;
    this.activityTransition = builder.uploadConfig;
    this.tripInvalidationDuringIndetectionEnabled = builder.cachingEnabled;
    this.geoRestrictionConfig = builder.logConfig;
  }

  @Override
  public final boolean equals(Object obj) {
    if(this == obj) {
      return true;
    } else if(obj == null) {
      return false;
    } else if(!(obj instanceof TripDetectionSdkConfig)) {
      return false;
    } else {
      TripDetectionSdkConfig other = (TripDetectionSdkConfig)obj;
      // The reference check covers the case where both values are null or the same object; only
      // otherwise is equals called, guarded against a null left-hand value.
      if(this.transitClassifierEnabled != other.transitClassifierEnabled && (this.transitClassifierEnabled == null || !this.transitClassifierEnabled.equals(other.transitClassifierEnabled))) {
        return false;
      } else if(this.cyclingClassifierEnabled != other.cyclingClassifierEnabled && (this.cyclingClassifierEnabled == null || !this.cyclingClassifierEnabled.equals(other.cyclingClassifierEnabled))) {
        return false;
      } else if(this.driverPassengerDetectionEnabled != other.driverPassengerDetectionEnabled && (this.driverPassengerDetectionEnabled == null || !this.driverPassengerDetectionEnabled.equals(other.driverPassengerDetectionEnabled))) {
        return false;
      } else if(this.inDetectionTimeoutSecsIos != other.inDetectionTimeoutSecsIos && (this.inDetectionTimeoutSecsIos == null || !this.inDetectionTimeoutSecsIos.equals(other.inDetectionTimeoutSecsIos))) {
        return false;
      } else if(this.tripStartDetectionModeAndroid != other.tripStartDetectionModeAndroid && (this.tripStartDetectionModeAndroid == null || !this.tripStartDetectionModeAndroid.equals(other.tripStartDetectionModeAndroid))) {
        return false;
      } else if(this.tripStartDetectionModeIos != other.tripStartDetectionModeIos && (this.tripStartDetectionModeIos == null || !this.tripStartDetectionModeIos.equals(other.tripStartDetectionModeIos))) {
        return false;
      } else if(this.tripStartDetectionModeV2Ios != other.tripStartDetectionModeV2Ios && (this.tripStartDetectionModeV2Ios == null || !this.tripStartDetectionModeV2Ios.equals(other.tripStartDetectionModeV2Ios))) {
        return false;
      } else if(this.dvpConfig != other.dvpConfig && (this.dvpConfig == null || !this.dvpConfig.equals(other.dvpConfig))) {
        return false;
      } else if(this.tripStartDetectionModeAndroidV2 != other.tripStartDetectionModeAndroidV2 && (this.tripStartDetectionModeAndroidV2 == null || !this.tripStartDetectionModeAndroidV2.equals(other.tripStartDetectionModeAndroidV2))) {
        return false;
      } else if(this.motorcycleFeatureEnabled != other.motorcycleFeatureEnabled && (this.motorcycleFeatureEnabled == null || !this.motorcycleFeatureEnabled.equals(other.motorcycleFeatureEnabled))) {
        return false;
      } else if(this.bluetoothTripStartEnabled != other.bluetoothTripStartEnabled && (this.bluetoothTripStartEnabled == null || !this.bluetoothTripStartEnabled.equals(other.bluetoothTripStartEnabled))) {
        return false;
      } else if(this.tripStartDetectorsAndroid != other.tripStartDetectorsAndroid && (this.tripStartDetectorsAndroid == null || !this.tripStartDetectorsAndroid.equals(other.tripStartDetectorsAndroid))) {
        return false;
      } else if(this.serverSidePublicTransportClassifierEnabled != other.serverSidePublicTransportClassifierEnabled && (this.serverSidePublicTransportClassifierEnabled == null || !this.serverSidePublicTransportClassifierEnabled.equals(other.serverSidePublicTransportClassifierEnabled))) {
        return false;
      } else if(this.beaconTripStartEnabled != other.beaconTripStartEnabled && (this.beaconTripStartEnabled == null || !this.beaconTripStartEnabled.equals(other.beaconTripStartEnabled))) {
        return false;
      } else if(this.activityTransition != other.activityTransition && (this.activityTransition == null || !this.activityTransition.equals(other.activityTransition))) {
        return false;
      } else if(this.tripInvalidationDuringIndetectionEnabled != other.tripInvalidationDuringIndetectionEnabled && (this.tripInvalidationDuringIndetectionEnabled == null || !this.tripInvalidationDuringIndetectionEnabled.equals(other.tripInvalidationDuringIndetectionEnabled))) {
        return false;
      } else {
        // The last field returns its comparison directly instead of falling through.
        return this.geoRestrictionConfig == other.geoRestrictionConfig || this.geoRestrictionConfig != null && this.geoRestrictionConfig.equals(other.geoRestrictionConfig);
      }
    }
  }

  // FNV-style mixing of every field's hash
  @Override
  public final int hashCode() {
    // For each field, the running value is XORed with that field's hash (0 when null) and
    // multiplied by -2128831035, with int overflow wrapping. A Boolean set to TRUE feeds in 1231,
    // while FALSE feeds in 1237.
    int hash = ((this.transitClassifierEnabled == null ? 0 : this.transitClassifierEnabled.hashCode()) ^ 16777619) * -2128831035;
    hash = (hash ^ (this.cyclingClassifierEnabled == null ? 0 : this.cyclingClassifierEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.driverPassengerDetectionEnabled == null ? 0 : this.driverPassengerDetectionEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.inDetectionTimeoutSecsIos == null ? 0 : this.inDetectionTimeoutSecsIos.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripStartDetectionModeAndroid == null ? 0 : this.tripStartDetectionModeAndroid.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripStartDetectionModeIos == null ? 0 : this.tripStartDetectionModeIos.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripStartDetectionModeV2Ios == null ? 0 : this.tripStartDetectionModeV2Ios.hashCode())) * -2128831035;
    hash = (hash ^ (this.dvpConfig == null ? 0 : this.dvpConfig.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripStartDetectionModeAndroidV2 == null ? 0 : this.tripStartDetectionModeAndroidV2.hashCode())) * -2128831035;
    hash = (hash ^ (this.motorcycleFeatureEnabled == null ? 0 : this.motorcycleFeatureEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.bluetoothTripStartEnabled == null ? 0 : this.bluetoothTripStartEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripStartDetectorsAndroid == null ? 0 : this.tripStartDetectorsAndroid.hashCode())) * -2128831035;
    hash = (hash ^ (this.serverSidePublicTransportClassifierEnabled == null ? 0 : this.serverSidePublicTransportClassifierEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.beaconTripStartEnabled == null ? 0 : this.beaconTripStartEnabled.hashCode())) * -2128831035;
    hash = (hash ^ (this.activityTransition == null ? 0 : this.activityTransition.hashCode())) * -2128831035;
    hash = (hash ^ (this.tripInvalidationDuringIndetectionEnabled == null ? 0 : this.tripInvalidationDuringIndetectionEnabled.hashCode())) * -2128831035;
    // Fields are mixed in a fixed order, so swapping the values of two fields changes the result.
    // Equal objects still hash alike because equals compares the same fields.
    return ((this.geoRestrictionConfig == null ? 0 : this.geoRestrictionConfig.hashCode()) ^ hash) * -2128831035;
  }

  @Override
  public final String toString() {
    // The keys use the snake_case setting names. tripStartDetectorsAndroid is printed under
    // trip_start_detectors_android.
    return NetworkUtils.createLogBuilder("TripDetectionSdkConfig{transit_classifier_enabled=").append(this.transitClassifierEnabled).append(", cycling_classifier_enabled=").append(this.cyclingClassifierEnabled).append(", driver_passenger_detection_enabled=").append(this.driverPassengerDetectionEnabled).append(", in_detection_timeout_secs_ios=").append(this.inDetectionTimeoutSecsIos).append(", trip_start_detection_mode_android=").append(this.tripStartDetectionModeAndroid).append(", trip_start_detection_mode_ios=").append(this.tripStartDetectionModeIos).append(", trip_start_detection_mode_v2_ios=").append(this.tripStartDetectionModeV2Ios).append(", dvp_config=").append(this.dvpConfig).append(", trip_start_detection_mode_android_v2=").append(this.tripStartDetectionModeAndroidV2).append(", motorcycle_feature_enabled=").append(this.motorcycleFeatureEnabled).append(", bluetooth_trip_start_enabled=").append(this.bluetoothTripStartEnabled).append(", trip_start_detectors_android=").append(this.tripStartDetectorsAndroid).append(", server_side_public_transport_classifier_enabled=").append(this.serverSidePublicTransportClassifierEnabled).append(", beacon_trip_start_enabled=").append(this.beaconTripStartEnabled).append(", activity_transition=").append(this.activityTransition).append(", trip_invalidation_during_indetection_enabled=").append(this.tripInvalidationDuringIndetectionEnabled).append(", geo_restriction_config=").append(this.geoRestrictionConfig).append("}").toString();
  }
}
