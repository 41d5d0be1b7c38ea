/*
 * Resource-usage categories, each with a fixed integer code from 0 to 16 exposed through
 * ValueHolder; findByValue maps a code back to its constant.
 */
package com.gallevo.sdk.core;

public enum ResourceUsageType implements ValueHolder {
  NetworkUsage(0),
  GpsUsage(1),
  RecognizedActivityUsage(2),
  CPU(3),
  Geofence(4),
  InDetectionState(5),
  DistanceFromPreviousTrip(6),
  GeofenceRemoval(7),
  SignificantLocationIgnore(8),
  JobScheduler(9),
  TripStateMachineTransition(10),
  DriveResume(11),
  StorageUsage(12),
  PlayApiClient(13),
  PublicApiInstrumentation(14),
  CollisionCallbackLatency(15),
  /** The device's charging and network state when metrics are sent (DeviceStateMetricGenerator). */
  DeviceState(16)
  ;

  public final int value;

  private ResourceUsageType(int value) {
    this.value = value;
  }

  public static ResourceUsageType findByValue(int value) {
    // Each code needs its own case here; a constant added without a case is never returned.
    switch (value) {
      case 0:
        return NetworkUsage;
      case 1:
        return GpsUsage;
      case 2:
        return RecognizedActivityUsage;
      case 3:
        return CPU;
      case 4:
        return Geofence;
      case 5:
        return InDetectionState;
      case 6:
        return DistanceFromPreviousTrip;
      case 7:
        return GeofenceRemoval;
      case 8:
        return SignificantLocationIgnore;
      case 9:
        return JobScheduler;
      case 10:
        return TripStateMachineTransition;
      case 11:
        return DriveResume;
      case 12:
        return StorageUsage;
      case 13:
        return PlayApiClient;
      case 14:
        return PublicApiInstrumentation;
      case 15:
        return CollisionCallbackLatency;
      case 16:
        return DeviceState;
      default:
        // Codes outside 0 to 16 return null rather than throwing, so callers must check for null.
        return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
