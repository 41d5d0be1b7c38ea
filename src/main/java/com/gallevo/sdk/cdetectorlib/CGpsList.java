package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native list of GPS fixes. */
public final class CGpsList {
  /** Read by the data source upcall in cdetectorlibJNI; it carries no state of its own. */
  public static int classFlag;

  public transient long nativePtr;
  public transient boolean owned = true;

  public CGpsList(long cPtr) {
    nativePtr = cPtr;
  }

  public boolean add(CGps item) {
    cdetectorlibJNI.CGpsList_doAdd__SWIG_0(nativePtr, this, CGps.getHandle(item), item);
    return true;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CGpsList(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
