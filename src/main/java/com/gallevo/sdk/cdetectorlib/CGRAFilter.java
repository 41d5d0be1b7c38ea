package com.gallevo.sdk.cdetectorlib;

/** Java handle to the native GPS restriction filter. The caller sets the native pointer and its ownership after construction. */
public class CGRAFilter {
  public transient long nativePointer;
  public transient boolean ownsNativeMemory;

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (ownsNativeMemory) {
          ownsNativeMemory = false;
          cdetectorlibJNI.delete_CGRAFilter(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }
}
