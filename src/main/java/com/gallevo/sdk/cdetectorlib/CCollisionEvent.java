package com.gallevo.sdk.cdetectorlib;

import com.gallevo.sdk.core.NativeVehicleType;

/** Java handle to a native collision event made from a detector event. */
public class CCollisionEvent {
  private transient long nativePtr;
  protected transient boolean owned;

  public CCollisionEvent(CEvent event) {
    owned = true;
    nativePtr = cdetectorlibJNI.new_CCollisionEvent(CEvent.getHandle(event), event);
  }

  /** The native handle (SWIG's pointer), read as {@code a} by the collision code. */
  public long getA() {
    return nativePtr;
  }

  /** The returned event is a copy that the wrapper owns. */
  public CEvent toEvent() {
    return new CEvent(cdetectorlibJNI.CCollisionEvent_toEvent(nativePtr, this), true);
  }

  public ImpactSide getDirectionOfImpact() {
    return ImpactSide.swigToEnum(cdetectorlibJNI.CCollisionEvent_directionOfImpact_get(nativePtr, this));
  }

  public void setDirectionOfImpact(ImpactSide value) {
    cdetectorlibJNI.CCollisionEvent_directionOfImpact_set(nativePtr, this, value.swigValue());
  }

  public Sensitivity getCollisionSeverity() {
    return Sensitivity.swigToEnum(cdetectorlibJNI.CCollisionEvent_collisionSeverity_get(nativePtr, this));
  }

  public void setCollisionSeverity(Sensitivity value) {
    cdetectorlibJNI.CCollisionEvent_collisionSeverity_set(nativePtr, this, value.swigValue());
  }

  public ProgressStage getCallbackType() {
    return ProgressStage.swigToEnum(cdetectorlibJNI.CCollisionEvent_callbackType_get(nativePtr, this));
  }

  public void setCallbackType(ProgressStage value) {
    cdetectorlibJNI.CCollisionEvent_callbackType_set(nativePtr, this, value.swigValue());
  }

  public NativeVehicleType getVehicleType() {
    return NativeVehicleType.swigToEnum(cdetectorlibJNI.CCollisionEvent_vehicleType_get(nativePtr, this));
  }

  public void setVehicleType(NativeVehicleType value) {
    cdetectorlibJNI.CCollisionEvent_vehicleType_set(nativePtr, this, value.swigValue());
  }

  public short getConfidence() {
    return cdetectorlibJNI.CCollisionEvent_confidence_get(nativePtr, this);
  }

  public void setConfidence(short value) {
    cdetectorlibJNI.CCollisionEvent_confidence_set(nativePtr, this, value);
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CCollisionEvent(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
