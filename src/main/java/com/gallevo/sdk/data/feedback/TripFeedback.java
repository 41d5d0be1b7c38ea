package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.TransportMode;
import com.gallevo.sdk.core.TravelerMode;

/** The user's word on a trip (tripTimestamp): false trip, or how it was travelled and in what role. */
public class TripFeedback extends DataPoint {

  public long tripTimestamp;
  public boolean falseTrip;
  public TransportMode transportationMode;
  public TravelerMode travelerMode;

  public TripFeedback() {
  }

  @Override
  public int uploadSizeBytes() {
    return 32;
  }
}
