package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native fix. */
public class CGps {
  private transient long nativePtr;
  protected transient boolean owned;

  public CGps(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    nativePtr = cPtr;
  }

  /** Null maps to handle 0 so native code receives a null pointer. */
  public static long getHandle(CGps obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s353170c(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
