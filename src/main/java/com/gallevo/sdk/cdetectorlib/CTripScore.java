/*
 * Holds the address of a native trip score and frees it at most once on finalization while owned,
 * then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native trip score. */
public final class CTripScore {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s9a4b761(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
