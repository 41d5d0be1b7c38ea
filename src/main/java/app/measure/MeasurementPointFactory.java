package app.measure;

import clock.ElapsedClock;
import db.DebugLogger;

/** Constructs MeasurementPoint objects from a given ElapsedClock. */
public final class MeasurementPointFactory {
  public final ElapsedClock clock;

  public MeasurementPointFactory(ElapsedClock clock) {
    this.clock = clock;
  }

  /**
   * Each call consumes exactly one value of the shared sequence counter.
   */
  public MeasurementPoint nextPoint() {
    // Grab the time first, then the sequence number.
    long elapsedNanos = clock.now();
    // getAndIncrement returns the value before the increment.
    int number = DebugLogger.sequenceCounter.getAndIncrement();
    return new MeasurementPoint(elapsedNanos, number);
  }
}
