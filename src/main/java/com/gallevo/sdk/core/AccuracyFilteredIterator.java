/*
 * Walks the data store's records of the given class between t1 and t2, flags GPS points whose
 * horizontal accuracy exceeds 65 for skipping when filtering is on, and keeps the most recently
 * returned point for getCurrent.
 */
package com.gallevo.sdk.core;

import com.gallevo.sdk.data.GPS;

public final class AccuracyFilteredIterator<T extends GPS> extends DataStoreIterator {

  private final boolean accuracyFilterEnabled;
  private T current;

  public AccuracyFilteredIterator(DataStore dataStore, long t1, long t2, boolean accuracyFilterEnabled, Class cls) {
    super(dataStore, cls, t1, t2);
    this.accuracyFilterEnabled = accuracyFilterEnabled;
    this.current = null;
  }

  private static final int ACCURACY_THRESHOLD = 65;

  @Override
  public final boolean shouldSkip(DataPoint dataPoint) {
    GPS gps = (GPS) dataPoint;
    return this.accuracyFilterEnabled && gps.horizontalAccuracy > ACCURACY_THRESHOLD;
  }

  @Override
  public final T next() {
    // getCurrent returns null until the first call to next.
    current = (T) super.next();
    return current;
  }

  public final T getCurrent() {
    return current;
  }

}
