package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.core.NativeEventType;
import com.gallevo.sdk.core.GpsAccuracy;

/** Java handle to a native detector event. */
public class CEvent {
  private transient long nativePtr;
  protected transient boolean owned;

  public CEvent(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  /** Null maps to handle 0 so native code receives a null pointer. */
  public static long getHandle(CEvent obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_sd54a3d9(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }

  public void setEventType(NativeEventType value) {
    cdetectorlibJNI.sd54a3d9_eventType_set(nativePtr, this, value.swigValue());
  }

  public NativeEventType getEventType() {
    return NativeEventType.swigToEnum(cdetectorlibJNI.sd54a3d9_eventType_get(nativePtr, this));
  }

  public void setEventDetectorId(String value) {
    cdetectorlibJNI.sd54a3d9_eventDetectorId_set(nativePtr, this, value);
  }

  public String getEventDetectorId() {
    return cdetectorlibJNI.sd54a3d9_eventDetectorId_get(nativePtr, this);
  }

  public void setTimestamp(long value) {
    cdetectorlibJNI.sd54a3d9_timestamp_set(nativePtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.sd54a3d9_timestamp_get(nativePtr, this);
  }

  public void setTimestampEnd(long value) {
    cdetectorlibJNI.sd54a3d9_timestampEnd_set(nativePtr, this, value);
  }

  public long getTimestampEnd() {
    return cdetectorlibJNI.sd54a3d9_timestampEnd_get(nativePtr, this);
  }

  public void setLatitudeStart(double value) {
    cdetectorlibJNI.sd54a3d9_latitudeStart_set(nativePtr, this, value);
  }

  public double getLatitudeStart() {
    return cdetectorlibJNI.sd54a3d9_latitudeStart_get(nativePtr, this);
  }

  public void setLongitudeStart(double value) {
    cdetectorlibJNI.sd54a3d9_longitudeStart_set(nativePtr, this, value);
  }

  public double getLongitudeStart() {
    return cdetectorlibJNI.sd54a3d9_longitudeStart_get(nativePtr, this);
  }

  public void setLatitudeEnd(double value) {
    cdetectorlibJNI.sd54a3d9_latitudeEnd_set(nativePtr, this, value);
  }

  public double getLatitudeEnd() {
    return cdetectorlibJNI.sd54a3d9_latitudeEnd_get(nativePtr, this);
  }

  public void setLongitudeEnd(double value) {
    cdetectorlibJNI.sd54a3d9_longitudeEnd_set(nativePtr, this, value);
  }

  public double getLongitudeEnd() {
    return cdetectorlibJNI.sd54a3d9_longitudeEnd_get(nativePtr, this);
  }

  public void setSeverity(GpsAccuracy value) {
    cdetectorlibJNI.sd54a3d9_severity_set(nativePtr, this, value.swigValue());
  }

  public GpsAccuracy getSeverity() {
    return GpsAccuracy.swigToEnum(cdetectorlibJNI.sd54a3d9_severity_get(nativePtr, this));
  }

  public void setData(String value) {
    cdetectorlibJNI.sd54a3d9_data_set(nativePtr, this, value);
  }

  public String getData() {
    return cdetectorlibJNI.sd54a3d9_data_get(nativePtr, this);
  }
}
