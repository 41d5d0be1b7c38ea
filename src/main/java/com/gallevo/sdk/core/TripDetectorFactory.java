package com.gallevo.sdk.core;

import com.gallevo.sdk.data.Trip;

/**
 * Creates a classification result for a trip.
 */
public interface TripDetectorFactory {
  /**
   * Create the result for the given trip.
   */
  ClassificationResult createDetector(Trip trip);
}
