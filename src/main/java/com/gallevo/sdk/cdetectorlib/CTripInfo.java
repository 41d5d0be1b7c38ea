/*
 * Holds the address of native trip information and frees it at most once, on finalization while
 * owned is set, then zeroes it.
 */
package com.gallevo.sdk.cdetectorlib;

/** Java handle to native trip information. */
public final class CTripInfo {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_sdd8bb11(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
