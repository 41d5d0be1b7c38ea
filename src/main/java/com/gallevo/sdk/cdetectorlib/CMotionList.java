package com.gallevo.sdk.cdetectorlib;

/** Java handle to a native list of motion samples. */
public final class CMotionList {
  /** Read by the data source upcall in cdetectorlibJNI; it carries no state of its own. */
  public static int classFlag;

  public transient long nativePtr;
  public transient boolean owned = true;

  public CMotionList(long cPtr) {
    nativePtr = cPtr;
  }

  public boolean add(CMotion item) {
    cdetectorlibJNI.CMotionList_doAdd__SWIG_0(nativePtr, this, CMotion.getHandle(item), item);
    return true;
  }

  @Override
  public void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CMotionList(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }
}
