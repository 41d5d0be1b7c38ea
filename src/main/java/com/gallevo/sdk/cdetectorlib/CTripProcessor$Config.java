/*
 * Holds the address of a native processor configuration and frees it at most once on finalization
 * while owned, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Trip processor configuration. */
public final class CTripProcessor$Config {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s9cad45b_Config(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
