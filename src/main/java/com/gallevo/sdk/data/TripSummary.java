package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * What is reported of one trip: the trip, its events and trail, insight, speed-limit data, the
 * detectors that ran, and the tagged vehicle; trimmed to the upload budget (isTrimmed).
 */
public class TripSummary extends DataPoint {

  public Trip trip;
  public int tripSummaryVersion;
  public List<Event> events = new ArrayList<>();
  public List<TripTrail> tripTrail = new ArrayList<>();
  public TripInsight tripInsight;
  public byte[] speedLimitData;
  public List<DetectorInfo> prodDetectors = new ArrayList<>();
  public List<DetectorInfo> nonProdDetectors = new ArrayList<>();
  public Vehicle vehicle;
  public List<HighFreqGps> gpsList = new ArrayList<>();
  public List<Motion> motionList = new ArrayList<>();
  public List<DistractedDrivingPhoneState> distractedDrivingPhoneStateList = new ArrayList<>();
  public boolean isTrimmed;
  public boolean isSensorDataIncluded;
  public int maxNumEventsToUpload = 1000;
  public int maxNumTripTrailsToUpload = 5000;
  /** Copied from the upload settings: upload the summary without sensor data. */
  public Boolean summaryOnly;
  /** Copied from the SDK settings: the experiment this device takes part in. */
  public String experimentId;

  public TripSummary() {
  }

  /** Whether points of the type are reported in a trip summary (the trip, its events and trail). */
  public static boolean isPartOfTripSummary(Class<? extends DataPoint> type) {
    return type == Trip.class || type == Event.class || type == TripTrail.class
        || type == TripInsight.class || type == Vehicle.class || type == SpeedLimitDataPoint.class;
  }

  /** Whether points of the type are joined into a trip summary's sensor data. */
  public static boolean isPartOfTripSummarySensorJoin(Class<? extends DataPoint> type) {
    return type == HighFreqGps.class || type == Motion.class
        || type == DistractedDrivingPhoneState.class;
  }

  @Override
  public int uploadSizeBytes() {
    int size = 64;
    for (Event event : events) {
      size += event.uploadSizeBytes();
    }
    for (TripTrail point : tripTrail) {
      size += point.uploadSizeBytes();
    }
    return size;
  }
}
