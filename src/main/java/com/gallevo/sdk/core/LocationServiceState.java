package com.gallevo.sdk.core;

/** Whether location services are on, off, or on without high accuracy. */
public enum LocationServiceState {
  On,
  Off,
  HighAccuracyOff
}
