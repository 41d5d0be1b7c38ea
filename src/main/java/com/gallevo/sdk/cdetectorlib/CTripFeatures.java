/*
 * Holds the address of native trip features and frees it at most once, on finalization while owned
 * is set, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Java handle to native trip features. */
public final class CTripFeatures {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s25154b9(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
