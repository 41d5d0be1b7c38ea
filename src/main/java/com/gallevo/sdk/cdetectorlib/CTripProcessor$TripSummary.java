/*
 * Holds the address of a native trip summary and frees it at most once on finalization while
 * owned, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Overall trip summary. */
public final class CTripProcessor$TripSummary {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_s9cad45b_TripSummary(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
