/*
 * Holds the address of a native scorer configuration and frees it at most once on finalization
 * while owned, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Trip scorer configuration. */
public final class CTripScorer$Config {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s300530c_Config(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
