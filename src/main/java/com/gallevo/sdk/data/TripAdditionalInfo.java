package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** Extra detector output kept with a trip (under its start timestamp): the trip features for classification. */
public class TripAdditionalInfo extends DataPoint {

  public String tripFeaturesForDvp;

  public TripAdditionalInfo() {
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (tripFeaturesForDvp == null ? 0 : tripFeaturesForDvp.length());
  }
}
