package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** One line of the SDK's own log kept for upload. */
public class SdkLog extends DataPoint {

  public String message;

  public SdkLog() {
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (message == null ? 0 : message.length());
  }
}
