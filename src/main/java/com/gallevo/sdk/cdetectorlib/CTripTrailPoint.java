package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native trip trail point; the native memory is never owned here. */
public final class CTripTrailPoint {
  public transient long nativePtr;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        // Never owned, so finalize only forgets the pointer without any native delete.
        nativePtr = 0;
      }
    }
  }
}
