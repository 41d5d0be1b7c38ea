package com.gallevo.sdk.data;

import com.gallevo.sdk.core.BatteryOptimization;
import com.gallevo.sdk.core.DataPoint;
import com.gallevo.sdk.core.DriveDetectionModeCode;
import com.gallevo.sdk.core.LocationServiceState;
import com.gallevo.sdk.core.PermissionState;
import com.gallevo.sdk.core.SdkEventType;

/**
 * A heartbeat of the SDK's health: set up or not, detection mode, permissions, location service,
 * power, network and Bluetooth state, and why it was collected.
 */
public class SdkHealth extends DataPoint {

  public boolean isSetup;
  public DriveDetectionModeCode driveDetectionMode;
  public PermissionState locationPermission;
  public PermissionState activityPermission;
  public PermissionState backgroundRestriction;
  public LocationServiceState locationService;
  public boolean isBatterySaver;
  public boolean isMobileDataEnabled;
  public boolean isWifiScanning;
  public boolean isAirplaneMode;
  public int batteryLevel;
  public int bucketStatus;
  public boolean isNetworkReachable;
  public boolean isBluetoothEnabled;
  public boolean isAutoTrackingPaused;
  public boolean isPreciseLocationDisabled;
  public String osVersion;
  public String sdkVersion;
  public SdkEventType sdkHealthReason;
  public BatteryOptimization batteryOptimizationStatus;

  public SdkHealth() {
  }

  @Override
  public int uploadSizeBytes() {
    return 96;
  }
}
