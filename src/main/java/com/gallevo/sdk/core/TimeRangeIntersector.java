/*
 * Intersects three time spans: the result starts at the latest start and ends at the earliest end,
 * e.g. [0,10], [5,20] and [3,8] give [5,8].
 */
package com.gallevo.sdk.core;

public final class TimeRangeIntersector {

  public ThresholdTracker xTracker;
  public ThresholdTracker yTracker;
  public ThresholdTracker zTracker;
  public GpsSpan lastRange;

  public static GpsSpan intersect(GpsSpan startRange, GpsSpan endRange, GpsSpan midRange) {
    if (startRange == null || endRange == null || midRange == null) {
      return null;
    }

    long start = Math.max(Math.max(startRange.startTime, endRange.startTime), midRange.startTime);
    long end = Math.min(Math.min(startRange.endTime, endRange.endTime), midRange.endTime);

    GpsSpan intersection = new GpsSpan();
    intersection.startTime = start;
    intersection.endTime = end;

    // Disjoint spans give null; an equal start and end still yield a zero-length span.
    if (start > end) {
      return null;
    } else {
      return intersection;
    }
  }
}
