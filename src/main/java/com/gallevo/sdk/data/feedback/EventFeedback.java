package com.gallevo.sdk.data.feedback;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.EventType;

/** The user's word on one event of a trip: whether it really happened. */
public class EventFeedback extends DataPoint {

  public long tripTimestamp;
  public long eventTimestamp;
  public EventType eventType;
  public boolean falseEvent;

  public EventFeedback() {
  }

  @Override
  public int uploadSizeBytes() {
    return 32;
  }
}
