package com.gallevo.sdk.cdetectorlib;

/** Java handle to the native set of sensors the device has. */
public class CSensors {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public CSensors() {
    swigCMemOwn = true;
    swigCPtr = cdetectorlibJNI.new_s54ab9e5();
  }

  public static long getCPtr(CSensors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void setGps(boolean value) {
    cdetectorlibJNI.s54ab9e5_gpsAvailable_set(swigCPtr, this, value);
  }

  public void setAccelerometer(boolean value) {
    cdetectorlibJNI.s54ab9e5_accelerometerAvailable_set(swigCPtr, this, value);
  }

  public void setGravity(boolean value) {
    cdetectorlibJNI.s54ab9e5_gravityAvailable_set(swigCPtr, this, value);
  }

  public void setGyroscope(boolean value) {
    cdetectorlibJNI.s54ab9e5_gyroscopeAvailable_set(swigCPtr, this, value);
  }

  public void setMagnetometer(boolean value) {
    cdetectorlibJNI.s54ab9e5_magnetometerAvailable_set(swigCPtr, this, value);
  }

  public void setProximity(boolean value) {
    cdetectorlibJNI.s54ab9e5_proximityAvailable_set(swigCPtr, this, value);
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          cdetectorlibJNI.delete_s54ab9e5(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }
}
