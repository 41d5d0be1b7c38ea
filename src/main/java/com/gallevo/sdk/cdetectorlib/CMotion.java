package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native motion sample. */
public class CMotion {
  private transient long nativePtr;
  protected transient boolean owned;

  public CMotion(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  /** Null maps to handle 0 so native code receives a null pointer. */
  public static long getHandle(CMotion obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_sa5d1081(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
