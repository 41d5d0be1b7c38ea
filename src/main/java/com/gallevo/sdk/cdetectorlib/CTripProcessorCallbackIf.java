/*
 * Links native callback events to Java. The no-argument constructor creates a native object, owns
 * it and connects this Java object to it, so native events can reach overridable Java methods. The
 * same methods forward back to the native side when called from Java. Ownership is kept in
 * swigCMemOwn: delete, and finalize through it, free the native object only while the flag is set,
 * and the ownership methods flip the flag and inform the native side.
 */
package com.gallevo.sdk.cdetectorlib;

/** Trip data processor callback interface. */
public class CTripProcessorCallbackIf {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address. cMemoryOwn decides whether delete frees it.
   */
  public CTripProcessorCallbackIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null callback, which lets CTripProcessor accept no callback.
   */
  public static long getCPtr(CTripProcessorCallbackIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * synchronized, and it zeroes the address, so concurrent or repeated calls free the native
   * object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripProcessorCallbackIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CTripProcessorCallbackIf() {
    this(cdetectorlibJNI.new_CTripProcessorCallbackIf(), true);
    // Connects only after this(...) has stored the address, since the connect call needs swigCPtr
    // set.
    cdetectorlibJNI.CTripProcessorCallbackIf_director_connect(this, swigCPtr, true, true);
  }

  public void saveEvent(CEvent e) {
    cdetectorlibJNI.CTripProcessorCallbackIf_saveEvent(swigCPtr, this, CEvent.getHandle(e), e);
  }

  public void saveTripTrailPoint(CTripTrailPoint p) {
    // A null point is passed as address 0; otherwise its nativePtr is read directly.
    cdetectorlibJNI.CTripProcessorCallbackIf_saveTripTrailPoint(swigCPtr, this, p == null ? 0L : p.nativePtr, p);
  }

  public void walkingDetected(long timeUs) {
    cdetectorlibJNI.CTripProcessorCallbackIf_walkingDetected(swigCPtr, this, timeUs);
  }

  public void walkingStopped(long timeUs) {
    cdetectorlibJNI.CTripProcessorCallbackIf_walkingStopped(swigCPtr, this, timeUs);
  }

  public void leftTurnDetected(String turnDataJSON) {
      // The plain native call runs only for this exact class. Subclass instances take the explicit
      // variant, so the native base behaviour runs for them.
      if (getClass() == CTripProcessorCallbackIf.class) cdetectorlibJNI.CTripProcessorCallbackIf_leftTurnDetected(swigCPtr, this, turnDataJSON);
      else cdetectorlibJNI.CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(swigCPtr, this, turnDataJSON);
  }

  public void rightTurnDetected(String turnDataJSON) {
      if (getClass() == CTripProcessorCallbackIf.class) cdetectorlibJNI.CTripProcessorCallbackIf_rightTurnDetected(swigCPtr, this, turnDataJSON);
      else cdetectorlibJNI.CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(swigCPtr, this, turnDataJSON);
  }

  public void swigDirectorDisconnect() {
    // Clears ownership before delete, so delete only zeroes the address and leaves the native
    // object in place.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Tells the native side that Java no longer owns the object; finalize will then leave it
    // alone.
    cdetectorlibJNI.CTripProcessorCallbackIf_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CTripProcessorCallbackIf_change_ownership(this, swigCPtr, true);
  }
}
