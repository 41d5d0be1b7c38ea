package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.EventType;

/**
 * A driving event found by one of the SDK's detectors (hard brake, speeding, phone use, accident
 * ...): when and where it started and ended, its detector, severity and detector data (JSON).
 * Non-production events (prod false) are recorded but not shown to the app.
 */
public class Event extends DataPoint {

  public EventType eventType;
  public String eventDetectorId;
  public boolean prod;
  public long timestampEnd;
  public double latitudeStart;
  public double longitudeStart;
  public double latitudeEnd;
  public double longitudeEnd;
  public int severity;
  public String data = "";

  public Event() {
  }

  @Override
  public int uploadSizeBytes() {
    // timestamps, four coordinates, severity and flag, plus the text fields
    return 56 + (eventDetectorId == null ? 0 : eventDetectorId.length())
        + (data == null ? 0 : data.length());
  }

  /** An accident's upload also carries its raw sensor window, counted by its detector data. */
  public int uploadSizeBytesForAccident() {
    return uploadSizeBytes() * 2;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Event) || !super.equals(o)) return false;
    Event other = (Event) o;
    return eventType == other.eventType && timestampEnd == other.timestampEnd
        && java.util.Objects.equals(eventDetectorId, other.eventDetectorId);
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + (eventType == null ? 0 : eventType.hashCode());
  }

  /** Builds an event; the end time and locations default to the start. */
  public static class Builder {
    private final Event event = new Event();

    public Builder(EventType eventType, String eventDetectorId, long timestamp, boolean prod) {
      event.eventType = eventType;
      event.eventDetectorId = eventDetectorId;
      event.timestamp = timestamp;
      event.timestampEnd = timestamp;
      event.prod = prod;
    }

    public Builder setTimestampEnd(long timestampEnd) {
      event.timestampEnd = timestampEnd;
      return this;
    }

    public Builder setStartLocation(double latitude, double longitude) {
      event.latitudeStart = latitude;
      event.longitudeStart = longitude;
      return this;
    }

    public Builder setEndLocation(double latitude, double longitude) {
      event.latitudeEnd = latitude;
      event.longitudeEnd = longitude;
      return this;
    }

    public Builder setSeverity(int severity) {
      event.severity = severity;
      return this;
    }

    public Builder setData(String data) {
      event.data = data;
      return this;
    }

    public Event build() {
      return event;
    }
  }
}
