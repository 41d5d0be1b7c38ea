package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native detector's event data: its id and event list. */
public class CEventData {
  public transient long nativePtr;
  protected transient boolean owned;

  public CEventData(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_sf79cf82(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
