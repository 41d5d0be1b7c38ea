package com.gallevo.sdk.core;

/**
 * Public mutable settings; unset fields stay false or null.
 */
public final class TripSettings {
  public boolean enabled;
  public boolean forced;
  public TripValidator location;
  public TripStateHolder driveState;
  /** The trip-end detector's state, set while a trip runs with it. */
  public boolean started;
  public SpeedWindowTracker speedTracker;
  public DisplacementDetector displacementDetector;
}
