/*
 * Holds the address of a native forwarder and frees it at most once, on finalization and only
 * while owned is set, then zeroes the address.
 */
package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native sensors buffered forwarder. */
public final class CSensorsBufferedForwarder {
  public transient long nativePtr;
  public transient boolean owned;

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CSensorsBufferedForwarder(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
