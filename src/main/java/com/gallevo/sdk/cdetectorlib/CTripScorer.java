/*
 * Holds the address of a native trip scorer and frees it at most once on finalization while owned,
 * then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native trip scorer. */
public final class CTripScorer {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s300530c(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
