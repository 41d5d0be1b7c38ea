/*
 * Builds and serializes the upload record for an accident or a high-confidence near-accident. The
 * record holds the trip, the trip's events and collision info from the native library; a final
 * summary also carries sensor data around the event and the trip trail. createAccidentSummary
 * reads all of this from the DataStore, windowed relative to the event time, and returns null for
 * any other event. A partial summary ends its event range at the current clock and carries only
 * the trip, events and collision info. asMapForUpload relies on that split, because it reads
 * tripTrail and collisionSensorData only when isPartial is false.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.EventType;
import com.gallevo.sdk.core.SdkUtils;
import com.gallevo.sdk.core.SystemClockHolder;
import com.gallevo.sdk.core.NetworkUtils;
import com.gallevo.sdk.core.DataStore;
import com.gallevo.sdk.core.EventManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AccidentSummary extends DataPoint {

  /**
   * GPS looks 20 minutes back, motion and raw accelerometer look 20 seconds back, and all three
   * reach 20 seconds past the event.
   */
  public static final long TWENTY_MINS_MILLIS = TimeUnit.MINUTES.toMillis(20);
  public static final long TWENTY_SECS_MILLIS = TimeUnit.SECONDS.toMillis(20);

  public Trip trip;
  public List<Event> events;
  public List<TripTrail> tripTrail;
  public boolean isPartial;
  public int version;
  public CollisionSensorData collisionSensorData;
  public CollisionInfo collisionInfo;

  public static AccidentSummary createAccidentSummary(Event event, DataStore dataStore, Trip trip,
                                               boolean isPartial, int version) {
    if (event.eventType == EventType.Accident
        || EventManagerUtil.isHighConfidenceNearAccident(event)) {

      // A partial summary takes events up to the current clock, and a final one stops at the
      // trip's end decision time. trip must be non-null here.
      long endTs = isPartial ? SystemClockHolder.now() : trip.tripEndDecisionTimestamp;
      AccidentSummary accidentSummary = new AccidentSummary();
      accidentSummary.timestamp = event.timestamp;
      accidentSummary.trip = trip;
      accidentSummary.isPartial = isPartial;

      CollisionInfo collisionInfo = CollisionInfo.createCollisionInfoForEvent(event);
      // A missing CollisionInfo is only logged; the field stays null and asMapForUpload then omits
      // the "collisionInfo" key.
      if (collisionInfo == null) {
        SdkUtils.logDebug("AccidentSummary", "createAccidentSummary",
            NetworkUtils.createLogBuilder("Unable to get CollisionInfo from clib for event ts: ")
                .append(event.timestamp)
                .toString());
      }
      accidentSummary.collisionInfo = collisionInfo;

      // Events span the whole trip from its start to endTs, not just the window around the
      // accident.
      accidentSummary.events = dataStore.queryEvents(trip.timestamp, endTs, true);
      if (!isPartial) {
        long eventTimestamp = event.timestamp;
        // Example: an event at 1,800,000 ms gives GPS from 600,000 to 1,820,000 and motion and
        // accelerometer from 1,780,000 to 1,820,000.
        accidentSummary.collisionSensorData = new CollisionSensorData(
            dataStore.queryRange(GPS.class, eventTimestamp - TWENTY_MINS_MILLIS,
                eventTimestamp + TWENTY_SECS_MILLIS, -1),
            dataStore.queryRange(AccidentMotion.class, eventTimestamp - TWENTY_SECS_MILLIS,
                eventTimestamp + TWENTY_SECS_MILLIS, -1),
            dataStore.queryRange(AccidentRawAccelerometer.class, eventTimestamp - TWENTY_SECS_MILLIS,
                eventTimestamp + TWENTY_SECS_MILLIS, -1));
        // The trail always runs to tripEndDecisionTimestamp; this branch is only reached when
        // isPartial is false, so endTs equals that same bound.
        accidentSummary.tripTrail = dataStore.queryRange(TripTrail.class, trip.timestamp,
            trip.tripEndDecisionTimestamp, -1);
      }
      accidentSummary.version = version;

      return accidentSummary;
    } else {
      // Null marks an event that does not qualify for a summary, so callers must check for it.
      return null;
    }
  }

  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = new HashMap<String, Object>();
    // trip and events must be non-null; an empty events list yields an empty "events" array.
    map.put("trip", trip.asMapForUpload());

    List<Map<String, Object>> eventList = new ArrayList<Map<String, Object>>();
    for (Event event : events) {
      eventList.add(event.asMapForUpload());
    }
    map.put("events", eventList);
    if (collisionInfo != null) {
      map.put("collisionInfo", collisionInfo.asMapForUpload());
    }
    map.put("isPartial", isPartial);
    // A non-partial summary must have tripTrail and collisionSensorData set, as
    // createAccidentSummary guarantees on its non-partial path.
    if (!isPartial) {
      List<Map<String, Object>> tripTrailMapList = new ArrayList<Map<String, Object>>();
      final int tripTrailListSize = tripTrail.size();
      for (int i = 0; i < tripTrailListSize; ++i) {
        TripTrail t = tripTrail.get(i);
        tripTrailMapList.add(t.asMapForUpload());
      }
      map.put("trail", tripTrailMapList);
      map.put("collisionSensorData", collisionSensorData.asMapForUpload());
    }
    map.put("version", version);
    return map;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class match, so an AccidentSummary never equals a subclass instance.
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    AccidentSummary that = (AccidentSummary) o;

    if (isPartial != that.isPartial) return false;
    if (version != that.version) return false;
    if (!Objects.equals(trip, that.trip)) return false;
    if (!Objects.equals(events, that.events)) return false;
    if (!Objects.equals(tripTrail, that.tripTrail)) return false;
    if (!Objects.equals(collisionSensorData, that.collisionSensorData)) return false;
    return Objects.equals(collisionInfo, that.collisionInfo);

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (trip != null ? trip.hashCode() : 0);
    result = 31 * result + (events != null ? events.hashCode() : 0);
    result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
    result = 31 * result + (isPartial ? 1 : 0);
    result = 31 * result + version;
    result = 31 * result + (collisionSensorData != null ? collisionSensorData.hashCode() : 0);
    result = 31 * result + (collisionInfo != null ? collisionInfo.hashCode() : 0);
    return result;
  }

  /**
   * True for the six types whose stored rows feed a summary, either through the queries above or
   * as the trip and its events. Any other type, including null, gives false.
   */
  public static boolean isPartOfAccidentSummary(Class<? extends DataPoint> type) {
    return (type == GPS.class
        || type == Event.class
        || type == AccidentMotion.class
        || type == AccidentRawAccelerometer.class
        || type == Trip.class
        || type == TripTrail.class);
  }

  @Override
  public int uploadSizeBytes() {
    // A flat 153600 bytes (150 × 1024), independent of how many events or trail points are
    // present.
    return 153600;
  }
}
