package com.gallevo.sdk.core;

import android.location.Location;

import com.gallevo.sdk.data.GPS;

/**
 * Location helpers of the drive SDK: platform fixes to GPS points, distances on the earth's
 * surface, and the speed that counts as driving.
 */
public final class GeoUtils {

  /** Mean earth radius in metres. */
  private static final double EARTH_RADIUS_M = 6371008.8;

  /** Slowest speed, in m/s, that counts as a vehicle moving (5 mph, the trip's minDriveSpeedMPS). */
  private static final double MIN_VEHICLE_SPEED_MPS = 2.2351999282836914;

  private GeoUtils() {
  }

  /** Great-circle distance in metres between two points given in degrees. */
  public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
    double phi1 = Math.toRadians(lat1);
    double phi2 = Math.toRadians(lat2);
    double dPhi = Math.toRadians(lat2 - lat1);
    double dLambda = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
        + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
    return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** The same distance, in metres. */
  public static double distance(double lat1, double lon1, double lat2, double lon2) {
    return distanceMeters(lat1, lon1, lat2, lon2);
  }

  /** Whether the point's estimated speed is a driving speed. */
  public static boolean isVehicleSpeed(GPS gps) {
    return gps.estimatedSpeed >= MIN_VEHICLE_SPEED_MPS;
  }

  /** A raw GPS point of a platform fix; the smoothed fields and estimated speed stay unset. */
  public static GPS toGps(Location location) {
    GPS.Builder builder = new GPS.Builder()
        .setTimestamp(location.getTime())
        .setLatitude(location.getLatitude())
        .setLongitude(location.getLongitude())
        .setAltitude(location.getAltitude())
        .setHorizontalAccuracy(location.getAccuracy())
        .setRawSpeed(location.getSpeed())
        .setHeading(location.getBearing())
        .setCourse(location.getBearing());
    if (location.hasVerticalAccuracy()) {
      builder.setVerticalAccuracy(location.getVerticalAccuracyMeters());
    }
    return builder.build();
  }

  /** The sample's point with the filter's smoothed position and estimated speed filled in. */
  public static GPS toSmoothedGps(LocationSample sample) {
    return new GPS.Builder(sample.gps)
        .setTimestamp(sample.timestamp)
        .setSmoothedLatitude(sample.latitude)
        .setSmoothedLongitude(sample.longitude)
        .setEstimatedSpeed(sample.speed)
        .build();
  }
}
