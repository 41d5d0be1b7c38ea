package com.gallevo.sdk.data;

import com.gallevo.sdk.core.DataPoint;

/** One finished Bluetooth connection: the device, its classes, and when it connected and disconnected. */
public class GallevoBluetoothDevice extends DataPoint {

  public long connectionTimestamp;
  public long disconnectionTimestamp;
  public String deviceId;
  public int majorClass;
  public int minorClass;

  public GallevoBluetoothDevice() {
  }

  public GallevoBluetoothDevice(long connectionTimestamp, long disconnectionTimestamp,
      String deviceId, int majorClass, int minorClass) {
    this.connectionTimestamp = connectionTimestamp;
    this.disconnectionTimestamp = disconnectionTimestamp;
    this.deviceId = deviceId;
    this.majorClass = majorClass;
    this.minorClass = minorClass;
  }

  @Override
  public int uploadSizeBytes() {
    return 32 + (deviceId == null ? 0 : deviceId.length());
  }
}
