package com.gallevo.sdk.core;

/** Whether the system's battery optimisation applies to the app. */
public enum BatteryOptimization {
  Unknown,
  Enabled,
  Disabled
}
