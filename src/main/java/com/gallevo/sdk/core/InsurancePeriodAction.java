package com.gallevo.sdk.core;

/** What happened to an insurance period. */
public enum InsurancePeriodAction {
  Start,
  Stop
}
