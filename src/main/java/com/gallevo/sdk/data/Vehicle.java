package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/**
 * The vehicle a trip was tagged with (timestamp is the trip's start), and what tagged it: the
 * connected Bluetooth stereo or a scanned beacon.
 */
public class Vehicle extends DataPoint {

  public String vehicleId = "";
  public String bluetoothAddress;
  public String connectedBluetoothStereoVehicleId;
  public String connectedBeaconVehicleId;
  public boolean isTaggedByBluetoothStereo;
  public boolean isTaggedByBeacon;
  public String beaconUuid;
  public int beaconMajor;
  public int beaconMinor;

  public Vehicle() {
  }

  @Override
  public int uploadSizeBytes() {
    return 16 + (vehicleId == null ? 0 : vehicleId.length());
  }

  @Override
  public String toString() {
    return "Vehicle{vehicleId=" + vehicleId + ", timestamp=" + timestamp + "}";
  }
}
