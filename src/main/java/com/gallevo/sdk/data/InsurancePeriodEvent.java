package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.InsurancePeriod;
import com.gallevo.sdk.core.InsurancePeriodAction;

/** When an insurance period was started or stopped. */
public class InsurancePeriodEvent extends DataPoint {

  public InsurancePeriod insurancePeriod;
  public InsurancePeriodAction action;

  public InsurancePeriodEvent() {
  }

  public InsurancePeriodEvent(InsurancePeriod insurancePeriod, long timestamp,
      InsurancePeriodAction action) {
    this.insurancePeriod = insurancePeriod;
    this.timestamp = timestamp;
    this.action = action;
  }

  @Override
  public int uploadSizeBytes() {
    return 16;
  }
}
